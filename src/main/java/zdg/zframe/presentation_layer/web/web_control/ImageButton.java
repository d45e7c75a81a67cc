/*
 * Renders an image-type input button. The flow matches the other controls: an invisible button
 * yields an empty string, and a control registered under type id 100 takes over rendering when
 * present. Otherwise the tag is built from the inherited fields and metadata. Value (exposed as
 * Text), ToolTip and Src pass through StringUtils.encodeHtml before they are written.
 * ByPassValidation, true by default, adds formnovalidate to the end of the tag, so the browser
 * skips form validation when this button submits.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class ImageButton extends ZWebControl{
    
     
     
    public  String Src     =  "";
    /**
     * Written as an encoded title attribute only when it is not blank.
     */
    public  String ToolTip   =  "";
 
    public ImageButton(ZWebPage ParentPage)
   {

         super(ParentPage);
        this.ZFControlTypeID            = 100;
        this.ParentWebPage = ParentPage;
        NeedCloseTag    =   false;
        OpenTag         = " <Input type=\"image\""; 
    }
    
     public  void    setSrc(String value)
    {
         Src = value;
    }

    public  String    getSrc()
    {
         return Src;
    }
 
     public  void    setToolTip(String value)
    {
         ToolTip = value;
    }

    public  String    getToolTip()
    {
         return ToolTip;
    }
    
    
    /**
     * Text is an alias for the inherited Value, which renders as the Value attribute of the input.
     */
    public  String    getText()
    {
         return Value;
    }
    
    public  void    setText(String value)
    {
         this.Value = value;
    }
 
    /**
     * Defaults to true, so formnovalidate is emitted unless a caller turns it off.
     */
    public boolean  ByPassValidation = true; 
    public  boolean       getByPassValidation() 
    {
        return ByPassValidation;
    }
    public  void         setByPassValidation(boolean bypassmode) 
    {
         ByPassValidation = bypassmode;
    } 
    
    
    
    
   @Override
   public  String renderControl()
   {
         if (!Visible) return "";
      // The lookup key is "100". When a control is found, it renders this button through
      // Internal_Control and nothing below runs.
      ZWebControl CControl  = RegisterControlList.get(String.valueOf(ZFControlTypeID )) ;
       if (CControl != null)
       {
           CControl.Internal_Control     =   this ;
           return CControl.renderControl();
       }
       
       String  ZFID    =  "";
       String  ZCP       = "";
         // Same rule as the other controls: ZID and ZCP come only from non-blank metadata, and
         // quotes in the caption are replaced by spaces.
         if (SysControl!=null)
         {
             if(SysControl.Control_Name.trim().length()>0)
            ZFID  =  " ZID=\"" + SysControl.Control_Name.trim() +"\" ";

             if (SysControl.Control_Caption.trim().length()>0)
               ZCP    =  " ZCP = \""+SysControl.Control_Caption.trim().replace('"',' ')+"\""; 
         }
        StringBuilder Sb= new StringBuilder() ; 

        Sb.append(OpenTag); 
           Sb.append(" ID = \"" +  ID.trim() +"\"");
           Sb.append(" Name = \""+ Name.trim()+"\"");
            Sb.append(ZFID);
            Sb.append(ZCP);
            
           // Value is trimmed before encoding. A value that is only whitespace writes no
           // attribute.
           if (Value.trim().length()>0)
            Sb.append(" Value = \""+StringUtils.encodeHtml(Value.trim())+"\"");

           if (ToolTip.trim().length()>0)
            Sb.append(" title = \""+StringUtils.encodeHtml(ToolTip.trim())+"\"");

            if(CSSClass.trim().length()>0) 
            Sb.append(" Class = \"" +  CSSClass.trim()+"\"");

           // CSS_Elements joins an existing Style attribute or opens its own, and the flag ensures
           // it is written once.
           boolean AddCssElement       =   false;
            if (SysControl!=null &&SysControl.CSS_Elements.trim().length()>0)
                AddCssElement = true;
            
            if (CSSAttribute.size()>0)
            {
                 Sb.append(" Style = \" ");
                for (int a=0;a<=CSSAttribute.size()-1;a++)
                {
                    Sb.append( CSSAttribute.get(a).AttributeName + ":" +CSSAttribute.get(a).AttributeValue+"; " );   
                }
                 if (AddCssElement)
                 {
                        Sb.append(SysControl.CSS_Elements) ;  
                       AddCssElement = false;
                 }
                Sb.append("\" ");
            }
             if (AddCssElement)
             {
                 Sb.append(" Style = \" ");
                    Sb.append(" "+SysControl.CSS_Elements + " ");   
                    AddCssElement = false;
                    Sb.append("\" ");
             }
                
         
 
            if (SysControl!=null &&SysControl.HTML_Elements.trim().length()>0)
            { 
                Sb.append(" "+SysControl.HTML_Elements.trim()+"  ");
            }

             // This metadata title is separate from ToolTip. When both are present, the tag
             // carries two title attributes.
             if (SysControl!=null &&SysControl.Tooltip!=null) 
            {
                Sb.append(" title=\""+SysControl.Tooltip+"\" ");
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
            // Src is encoded and always written, so an empty Src gives src="".
            Sb.append(" src=\""+StringUtils.encodeHtml(Src)+"\"  ");
 
            if (Disable )
                {Sb.append(" disabled ");}
 
            // Branch order matters here. With NeedCloseTag set, ByPassValidation is ignored. With
            // the constructor's defaults (no close tag, bypass on), the tag ends with "
            // formnovalidate >". With bypass off, it ends with ">".
            if (NeedCloseTag)
            {

                Sb.append(">");
                if (InnerText.trim().length()>0)
                Sb.append(InnerText); 
                Sb.append(CloseTag);                       
            }
            else if (ByPassValidation)
            {

                Sb.append(" formnovalidate >");
            }
            else
            Sb.append(">  ");   



            return Sb.toString();
    }

}
