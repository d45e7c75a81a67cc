/*
 * Builds the HTML for a mobile form card: a header with the form caption, then a body that embeds
 * the control metadata as the JSON variable js_fromControl, an empty control_Container fieldset
 * and a script calling ZF_CreateFrom.
 */
package zdg.zframe.device.mobile.form_controller;

import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.device.mobile.component.ZFrame_Standard_Form_Parameter;
import zdg.zframe.infrastructure.DataTable;

//Builds the HTML card that hosts the form controls
public class ServerSide_MobileFormGenerator
{
  
  public  ServerSide_MobileFormGenerator()
  {}

  public String createMobileForm(ZFrame_Standard_Form_Parameter Parameter , Sys_Object Sys_object , DataTable Sys_Object_Controls)
  {
    StringBuilder Sb=new StringBuilder();
   
   
    
    Sb.append("<div class=\"card\">\n\n" );
    
    
    Sb.append("  <h2 class=\"card-header info-color white-text  py-4\">\n" );
    
   
    Sb.append("    <strong> " + Sys_object.Sys_Object_Caption + " </strong>\n"  );
    
    
    Sb.append("  </h2>");
    
    
    //'Close Header
    Sb.append("<div class=\"card-body px-lg-5 pt-0\">");
     
    
     Sb.append("<Script>");
    
     // Emitted ahead of the ZF_CreateFrom script, so the variable already exists when that later
     // script runs; ViewController passes the control rows after any access filtering.
     Sb.append("var js_fromControl = " + Sys_Object_Controls.toJson() + "; ");
     
     Sb.append("</Script>");
     
     
     
     //'....Control Container
    Sb.append("<fieldset id=\"control_Container\">");
    //'....Close Control...
    Sb.append("</fieldset>");

    
    Sb.append("<Script>");
    
    Sb.append( " ZF_CreateFrom();" );
   
    Sb.append("</Script>");
    
     
    
    
    Sb.append("</div>"); //div end body
   
 
    
    
    
    return Sb.toString();
    
  }



}
