/*
 * Renders a label as an HTML span whose body is the label text. setText writes both InnerText and
 * Value, and renderControl prefers Value for the body. As with the other controls, an invisible
 * label yields an empty string, and a control registered under type id 20 takes over rendering
 * when present.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class Lable extends ZWebControl{
    
     
     
    
    public Lable(ZWebPage ParentPage)
   {

        super(ParentPage);
        this.ZFControlTypeID = 20;   // Label
        this.ParentWebPage = ParentPage;
        // renderControl appends CloseTag without checking this flag, so the span is always closed.
        NeedCloseTag = true;
        OpenTag = "  <Span  ";
        CloseTag =   "</Span>  ";
    }
    
   public  String    getText()
    {
         return InnerText;
    }
    
    /**
     * Keeping Value and InnerText equal makes rendering take the encoded Value path. If InnerText
     * is set directly while Value stays blank, InnerText is written raw instead.
     */
    public  void    setText(String value)
    {
        InnerText = value;
        Value = value;
         
    }
 
   @Override
   public  String renderControl()
   {
        if (!Visible) return "";
        // The registry key is "20". A registered control renders this label through
        // Internal_Control.
        ZWebControl CControl  = RegisterControlList.get(String.valueOf(ZFControlTypeID )) ;
       if (CControl != null)
       {
           CControl.Internal_Control     =   this ;
           return CControl.renderControl();
       }
         String  ZFID  =  "";
         String  ZCP    =  "";


         if (SysControl!=null)
         {
             if(SysControl.Control_Name.trim().length()>0)
            ZFID  =  "ZID=\"" + SysControl.Control_Name.trim() +"\"";

             if (SysControl.Control_Caption.trim().length()>0)
               ZCP    =  " ZCP = \""+SysControl.Control_Caption.trim().replace('"',' ')+"\""; 
         }
 
        StringBuilder Sb= new StringBuilder() ; 

        Sb.append(OpenTag); 
           Sb.append(" ID = \"" +  ID.trim() +"\"");
           Sb.append(" Name = \""+ Name.trim()+"\"");
           Sb.append(ZFID);

           Sb.append(ZCP);

            if(CSSClass.trim().length()>0) 
            Sb.append(" Class = \"" +  CSSClass.trim()+"\"");

            if (CSSAttribute.size()>0)
            {
                 Sb.append(" Style = \" ");
                for (int a=0;a<=CSSAttribute.size()-1;a++)
                {
                    Sb.append( CSSAttribute.get(a).AttributeName + ":" +CSSAttribute.get(a).AttributeValue+"; " );   
                }
                Sb.append("\" ");
            }
               
            if (ControlAttribute.size()>0)
            { 
                for (int a=0;a<=ControlAttribute.size()-1;a++)
                {
                    Sb.append( ControlAttribute.get(a).AttributeName + " = \"" +ControlAttribute.get(a).AttributeValue+"\" " );
                }
            }
             if (JavaCallFunction.size()>0)
            {
                
                for (int a=0;a<=JavaCallFunction.size()-1;a++)
                {
                    Sb.append( JavaCallFunction.get(a).AttributeName + " = \"" +JavaCallFunction.get(a).AttributeValue+"\" " );
                }
            }
            if (ZFrameData!=null && ZFrameData.trim().length()>0)
            {
                Sb.append(ZFrameData);
            }            
            if (Disable )
                 {Sb.append(" disabled ");}
 
            // The opening tag ends here. Unlike the image controls, no Value attribute is written,
            // because Value becomes the span body.
            Sb.append(" >");
            
            // The body comes from Value, HTML-encoded and not trimmed, when Value has non-blank
            // text. Otherwise InnerText is appended unencoded. For example, a Value of "  " falls
            // through to InnerText.
            if (Value.trim().length()>0)
                Sb.append(StringUtils.encodeHtml(Value)); 
            else
                Sb.append(InnerText); 
  
            Sb.append(CloseTag);   

            return Sb.toString();
    }

}
