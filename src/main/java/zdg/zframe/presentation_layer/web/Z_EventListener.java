/*
 * Callback contract with one method, onChanging, that receives a Z_OnChangeEvent.
 */
package zdg.zframe.presentation_layer.web;

public interface Z_EventListener {
  void onChanging(Z_OnChangeEvent e );
}
