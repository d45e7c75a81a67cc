/*
 * Renders a configurable control whose output is picked by its SysControl: Attributes1 is parsed
 * as a rule id and Attributes2 as a component template id, each 0 when missing or not numeric.
 * With no template, a non-empty Tag with rule 0 is returned as markup. Otherwise a fresh instance
 * of the registered CustomControl whose Control_Type_ID equals the rule id renders in its place.
 * With a template, the code is loaded through Componement_Manamgement. In both markup paths,
 * @Name@ placeholders are filled from the form's controls.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.interface_rule.CustomControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class CustomControl extends ZWebBindingControl{
   
    /**
     * getExtraData returns this map itself, so entries that callers add stay on this control.
     */
    private final Map<String, Object> extarData  =new HashMap<>();
    public Map < String, Object > getExtraData()
    {
        return extarData;
    }
    
    
    
    /**
     * Set on a delegated instance to point back at the control that created it.
     */
    public CustomControl EnginControl = null;
    public CustomControl(ZWebPage ParentPage)
    {
        super(ParentPage);
        ZFControlTypeID = 28;
    }
    /**
     * On registry entries, this is compared against the rule id from Attributes1 to pick which
     * class renders.
     */
    public int Control_Type_ID = 0;
    @Override
    public String  renderControl()
    {
        if(this.SysControl !=null)
        {
             int Control_Rule_ID  = 0;
             int Componenet_Template_ID=0;
             
             try
             {
                Control_Rule_ID = Integer.valueOf(SysControl.Attributes1);
             } catch (Exception e){}
               
               try
               {
                        Componenet_Template_ID= Integer.valueOf(SysControl.Attributes2);
               } catch (Exception e) {}

                if(Componenet_Template_ID==0)
                {
                    if((SysControl.Tag!=null && SysControl.Tag.trim().length() >0 ) && (Control_Rule_ID==0))
                    {
                        String rtCode = SysControl.Tag;
                        if(rtCode.contains("@"))
                        {
                            if(this.FormFactory!=null && this.FormFactory.ControlList!=null)
                            {
                                for(int a=0; a <this.FormFactory.ControlList.size(); a++)
                                {
                                    // Each @Control_Name@ is replaced with that control's
                                    // DataBaseValue, HTML-encoded. Replacement matches literal
                                    // text, not a pattern, and placeholders that name no control
                                    // stay in the output.
                                    rtCode = rtCode.replace("@"+this.FormFactory.ControlList.get(a).Control_Name+"@",StringUtils.encodeHtml(this.FormFactory.ControlList.get(a).DataBaseValue));
                                }
                            }
                        }
                        return rtCode;
                    }
                    else
                    {
                      if(CustomControlList.Control_List!=null)
                      {
                          for(int a = 0; a < CustomControlList.Control_List.size(); a++)
                          {
                              if(CustomControlList.Control_List.get(a).Control_Type_ID==Control_Rule_ID)
                              {
                                  try
                                  {
                                      // newInstance needs an accessible no-argument constructor on
                                      // the registered class. The new instance receives this
                                      // control's SysControl and DataSource, a back reference to
                                      // this control, and the registry entry as RefObject. Only
                                      // the first matching entry is used.
                                      CustomControl CC = (CustomControl) CustomControlList.Control_List.get(a).getClass().newInstance();
                                      CC.SysControl=this.SysControl;
                                      CC.EnginControl=this;
                                      CC.RefObject = CustomControlList.Control_List.get(a);
                                      CC.DataSource = this.DataSource;
                                        return CC.renderControl();
                                  }
                                  catch (InstantiationException  ex)
                                  {
                                    Logger.getLogger(CustomControl.class.getName()).log(Level.SEVERE, null, ex);
                                    return "Error ";
                                  }
                                  catch (IllegalAccessException  ex) 
                                  {
                                    Logger.getLogger(CustomControl.class.getName()).log(Level.SEVERE, null, ex);
                                    return "Error ";
                                  
                                  }
                              }
                          }
                          // No registered rule matched, so an empty div carrying the control name
                          // is emitted as a placeholder.
                          return "<div id=\"" +SysControl.Control_Name + "\" ZID=\"" + SysControl.Control_Name + "\" ZIDC=\"CustomControl\" > </div>";
                      }
                    }
                }
                 else
                {

                    Componement_Manamgement ComponenetData = new Componement_Manamgement();
                       // FormFactory.WebPage serves as the cache context for the component lookup.
                       String Componenet_Data_Code = ComponenetData.getComponenetCode(Componenet_Template_ID,this.FormFactory.WebPage);
                       if(Componenet_Data_Code!=null && Componenet_Data_Code.trim().length() > 0)
                       {
                          String rtCode = Componenet_Data_Code; 
                        if(rtCode.contains("@"))
                        {
                            if(this.FormFactory!=null && this.FormFactory.ControlList!=null)
                            {
                                for(int a=0; a <this.FormFactory.ControlList.size(); a++)
                                {
                                    rtCode = rtCode.replace("@"+this.FormFactory.ControlList.get(a).Control_Name+"@",StringUtils.encodeHtml(this.FormFactory.ControlList.get(a).DataBaseValue));
                                }
                               // After control values, each @Property@ of SysControl is replaced
                               // with its value; a property whose value is null or fails to read
                               // is skipped. These property substitutions run only when
                               // FormFactory and its ControlList are present.
                               String[] Property_array  =  SysControl.getPropertyNames();
                               for(int a=0; a <Property_array.length; a++)
                                {
                                    try
                                    {
                                          rtCode = rtCode.replace("@"+Property_array[a]+"@",this.SysControl.getPropertyValue(Property_array[a]).toString() );
                                    } catch(Exception e){}
                                }
                            }
                         }
                        return rtCode;
                       }
                      
                }
            
        }
        // Reached when SysControl is null, when the registry list is null, or when the template
        // code is empty.
        return " Control Render Not Found In Custom Control Check Attributes1 In Main Control Atrib ";
    }
    
}
