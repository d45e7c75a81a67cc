/*
 * Renders a lookup box as a one-row table. The table holds a hidden input with the chosen key
 * under Name, a visible text input showing DiplayValue that starts autocompletefx on focus, and an
 * optional button that runs OnClientClick. The ZID, ZTYPE, ZCID and ZCP markers come from
 * SysControl when it is present, and a renderer registered for type 9 replaces all of this. Any
 * exception during rendering is logged and rethrown.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class FindObjectBox extends ZWebControl{

	public FindObjectBox(ZWebPage ParentPage) {
		super(ParentPage);
		ZFControlTypeID = 9;
	}
		
	public String TagValue="";
	public void setTagValue(String value) { TagValue =value; }
	public String getTagValue() { return TagValue; }
	
	
	public String DiplayValue ="";
	public String getDiplayValue() { return DiplayValue; }
	public void setDiplayValue(String value) { DiplayValue =value; }
	
	
	public String OnClientClick ="";
	public String getOnClientClick() { return OnClientClick; }
	public void setOnClientClick(String value) { OnClientClick =value; }
	
  	
	
	public String onkeyup ="";
	public String getOnkeyup() { return onkeyup; }
	public void setOnkeyup(String value) { onkeyup =value; }
	
	
	/**
	 * The button is also left out whenever ReadOnly is set, whatever this flag says.
	 */
	public boolean ShowButton = true;
	public void setShowButton(boolean val) { ShowButton = val; }
	public boolean getShowButton() { return ShowButton; }
	
	@Override
	public String renderControl() {

		try {
			if(!Visible) {
				return "";
			}
			
			//Check For Register Control
			ZWebControl CControl =  RegisterControlList.get(String.valueOf(ZFControlTypeID));
			if(CControl != null) {
				CControl.Internal_Control = this; 
				return CControl.renderControl();
			}
			
			String WidthStyleText = "";
			
			if(SysControl!= null) {
				if(SysControl.Control_Width>0) {
					WidthStyleText = String.valueOf(SysControl.Control_Width);
					WidthStyleText = "Style=\"width:"+WidthStyleText+"px;\"";
				}
			}
			
			String ZFID ="";
			String ZCP ="";
			String ZFIDTXT ="";
			if(this.SysControl != null ){
				if(SysControl.Control_Name.trim().length()>0){
					// The hidden input carries ZID with type 9 and the SysControl id, and the text
					// input gets the same ZID with a _TXT suffix, so both halves can be found from
					// one control name.
					ZFID = " ZID=\""+SysControl.Control_Name.trim()+"\" ZTYPE=\"9\" ZCID=\""+String.valueOf(SysControl.Sys_Object_Control_ID)+"\" ";
					ZFIDTXT = " ZID=\""+SysControl.Control_Name.trim()+"_TXT\" ";
				}
				if(SysControl.Control_Caption.trim().length()>0){
					ZCP = " ZCP = \""+SysControl.Control_Caption.trim().replace('"',' ')+"\"";
				}	
			}
			
			StringBuilder  Sb= new StringBuilder();
			
			// A non-blank CSSClass replaces the default class on both the table and the text
			// input.
			if(this.CSSClass.trim().length()==0) {
				Sb.append("<Table class=\"FindBoxtable\" ");
			}else {
				Sb.append("<Table class=\""+this.CSSClass+"\" ");
			}
			
			boolean AddCssElement = false;
			if(this.SysControl != null ){
				if(SysControl.CSS_Elements.trim().length()>0){
					AddCssElement = true;
				}
			}
				
			// At most one Style attribute is written. CSS_Elements joins the CSSAttribute list
			// when that list has entries, and clearing AddCssElement stops the next block from
			// adding a second Style attribute.
			if(CSSAttribute.size()>0) {
				Sb.append(" Style = \" ");
				int SizeCssAttribute = CSSAttribute.size();
				for(int a=0;a<=SizeCssAttribute-1;a++){
					Sb.append(CSSAttribute.get(a).AttributeName + ":" + CSSAttribute.get(a).AttributeValue +"; ");
				}
				if(AddCssElement) {
					Sb.append(SysControl.CSS_Elements);
					AddCssElement = false;
				}
				Sb.append("\" ");
			}
			if(AddCssElement) {
				Sb.append(" Style = \" ");
				Sb.append(" "+SysControl.CSS_Elements+" ");
				AddCssElement = false;
				Sb.append("\" ");
			} 
			
			if(this.SysControl != null ){
				if(SysControl.HTML_Elements.trim().length()>0){
					Sb.append(" "+SysControl.HTML_Elements.trim()+"  ");		
				}
			}
			
			Sb.append(" > ");
			
			Sb.append("<tr>");
			
			Sb.append("<td>");
					String DisableString = "";
					if(Disable){ 
						DisableString = "disabled";
					}
					
					String ReadOnlyString = "";
					if(ReadOnly){ 
						ReadOnlyString = "ReadOnly" ;
					}
					 
					// A null Value becomes empty, and an empty Value blanks DiplayValue, so the
					// box never shows text without a key behind it.
					if(this.Value==null){
						this.Value="";
					}
					
					if(this.Value != null && this.Value.trim().length()==0){
						DiplayValue="";	
					}
					
					//triger JavaScript to Control 
					  StringBuilder JavaScript = new StringBuilder();
				    if(this.JavaCallFunction.size()>0) {
				    	int SizeJavaCallFunction = JavaCallFunction.size();
				    	for(int a=0;a<=SizeJavaCallFunction-1;a++){
				    		JavaScript.append( JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue +"\" ");
						}
				    }
					String ToolTipText = "";
					
					if(this.SysControl != null ){
						if(this.SysControl.Tooltip != null ){
							ToolTipText = " title=\""+this.SysControl.Tooltip+"\" ";
						}
					} 
					
					String CssTextData= "class=\"textboxFindBoxtable\"";
					if(this.CSSClass.trim().length()>0) {
						CssTextData = "class=\""+this.CSSClass+"\"";
					}

					Sb.append("<div class=\"form-group\" > "); 
					// The visible input is Name+txt and the hidden key input is Name;
					// autocompletefx receives both, so renaming one side breaks the pairing.
					Sb.append(" <div class=\"autocomplete\" style=\"width:100%;\"><input name=\""+Name+"\"  "+ZFID+" "+ZCP+" ID=\"" +Name+"\" value=\""+StringUtils.encodeHtml(Value)+"\" type=\"Hidden\">" );
					// With no SysControl the placeholder is empty and the control id is passed as
					// null. onkeyup is put as-is into the autocompletefx call, so an
					// empty value leaves that argument blank.
					Sb.append("<input "+ZFIDTXT+" autocomplete=\"off\"   value=\""+StringUtils.encodeHtml(DiplayValue)+"\"   dir=\"rtl\"  " + CssTextData + "   id=\"" +Name+"txt\" type=\"text\" name=\""+Name+"txt\" placeholder=\""+(SysControl != null ? SysControl.Control_Caption : "")+"\"   onfocus=\"autocompletefx("+Name+"txt,"+(SysControl != null ? String.valueOf(SysControl.Sys_Object_Control_ID) : "null")+",this,'"+Name+"',"+onkeyup+"); \"" + JavaScript.toString() +DisableString+" " +ToolTipText+ReadOnlyString+" "+ZCP+"  "+ZFrameData+" ></div></div>"  ); 
					 
			Sb.append("</td>");
			Sb.append("<td>");
			// ReadOnlyString is empty only when ReadOnly is false, so a read-only box shows no
			// button, while a disabled box shows the button with the disabled attribute.
			if(ReadOnlyString.trim().length()==0)
			{
				if(ShowButton) {
					Sb.append("<input name=\""+ Name+ "cmd\" ID=\""+ Name+ "cmd\"  onclick=\""+OnClientClick+"\" class=\"commandFindBoxtable\" type=\"Button\"  " +DisableString+" >");
				}
			}
			Sb.append("</td>");
			Sb.append("</tr>");
			Sb.append("</table>");
			
			return Sb.toString();
	
		}catch (Exception ex) {
			// The control name is logged before the exception is rethrown, so the record shows
			// which control failed and the caller still receives the failure.
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Erorr On Generate Control : "+ SysControl.Control_Name , ZFControlTypeID);
			throw ex;
		}
		

	}

}
