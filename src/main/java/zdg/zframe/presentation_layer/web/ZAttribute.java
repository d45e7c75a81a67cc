/*
 * Holds one name/value pair, used by controls for element attributes, style properties and event
 * function entries; both parts start as empty strings.
 */
package zdg.zframe.presentation_layer.web;

public class ZAttribute
{
	public String AttributeName = "";
	public String AttributeValue = "";
	
	public String getAttributeName(){
		return AttributeName;
	}
	
	public void setAttributeName(String Value){
		AttributeName = Value;
	}
	
	public String getAttributeValue(){
		return AttributeValue;
	}
	
	public void setAttributeValue(String Value){
		AttributeValue = Value;
	}

}
