/*
 * Pairs a grid column name with its display template.
 */
package zdg.zframe.presentation_layer.grid_controller;

public class BaseFilter {

  public String ColName;
  public String Contenet;

}
