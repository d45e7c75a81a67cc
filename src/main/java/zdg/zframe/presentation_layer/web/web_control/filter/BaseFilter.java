/*
 * Holds one column name and its display template.
 */
package zdg.zframe.presentation_layer.web.web_control.filter;

public class BaseFilter {

	public String ColName;
	public String Contenet;
	
	public BaseFilter() {
		
	}
}
