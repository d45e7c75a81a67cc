/*
 * Renders a right-to-left masked text input followed by an inline script that attaches a jQuery UI
 * datepicker to it. renderControl first defers to any control registered in RegisterControlList
 * under type id 6. Otherwise it builds the input's attributes from the control's own fields and
 * its SysControl settings, then reads LanguageTag to choose the datepicker locale and date format.
 * The constructor fixes the opening tag, so every render starts from the same masked input markup.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

/**
* کنترل تقویم شمسی
*/
public class PersianCalendar extends ZWebControl {

    /**
     * Holds either a locale code alone, such as "fa", or a locale and a datepicker format joined
     * by '>', such as "fa>dd/mm/yy"; empty keeps the default locale and the format "yy/mm/dd".
     */
    public String LanguageTag ="";

    public String getLanguageTag() {
        return LanguageTag;
    }

    public void setLanguageTag(String value) {
        LanguageTag = value;
    }

    public PersianCalendar(ZWebPage ParentPage) {
        super(ParentPage);
        ZFControlTypeID = 6;
        ParentWebPage = ParentPage;
        NeedCloseTag = false;
        // The tag is left open here because renderControl appends the attributes and the closing
        // '>' itself; with NeedCloseTag false no end tag follows the input.
        OpenTag = "  <Input Type=\"Text\" Dir=\"rtl\" placeholder=\"0000/00/00\" data-mask=\"9999/99/99\" data-mask-selectonfocus=\"true\" autocomplete=\"off\"  ";

    }

    /**
     * رندر کردن کنترل
     */
    @Override
    public String renderControl() {
        
        if (Visible == false) return "";
        
        // A control registered under this type id, looked up by its decimal string "6", takes over
        // rendering: it receives this instance through Internal_Control, and its output is
        // returned in place of the markup built below.
        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }

        String ZFID , ZCP;
        ZFID = "";
        ZCP = "";
        if (SysControl != null) 
        {
            if (SysControl.Control_Name.trim().length()>0)
            {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim()+ "\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0)
            {
                // Double quotes in the caption become spaces so the caption cannot end the ZCP
                // attribute value early.
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('\"',' ') + "\"";
            }
        }

        StringBuilder Sb = new StringBuilder();
        Sb.append(OpenTag);
        Sb.append(" ID = \"" + ID.trim() + "\"");
        Sb.append(" Name = \"" + Name.trim() + "\"");
        Sb.append(ZFID);
        Sb.append(ZCP);
        
        if (Value.trim().length() > 0) 
        {
            Sb.append(" Value = \"" + StringUtils.encodeHtml(Value.trim()) + "\"");
        }

        boolean AddCssElement = false;
        if (SysControl != null)
        {
            if (SysControl.CSS_Elements.trim().length() > 0) 
            {
                AddCssElement = true;
            }
        }

        // CSSAttribute pairs and SysControl.CSS_Elements share one Style attribute. Clearing
        // AddCssElement after use stops the block below from writing a second Style attribute;
        // that block only runs when there are no CSSAttribute pairs.
        if (CSSAttribute.size() > 0) 
        {
            Sb.append(" Style = \" ");
            int SizeCssAttribute = CSSAttribute.size();
            for (int a = 0; a <= SizeCssAttribute - 1; a++) 
            {
                Sb.append(CSSAttribute.get(a).AttributeName + ":" + CSSAttribute.get(a).AttributeValue + "; "); 
            }
            if (AddCssElement) 
            {
                Sb.append(SysControl.CSS_Elements);
                AddCssElement = false;
            }
            Sb.append("\" ");  
        }

        if (AddCssElement) 
        {
            Sb.append(" Style = \" ");
            Sb.append(" " + SysControl.CSS_Elements + " ");
            AddCssElement = false;
            Sb.append("\" ");
        }

        if (SysControl != null) 
        {
            if (SysControl.HTML_Elements.trim().length() > 0) 
            {
                Sb.append(" " + SysControl.HTML_Elements.trim() + "  ");    
            }
        }

        if (ControlAttribute.size() > 0) 
        {
            int SizeControlAttribute = ControlAttribute.size();
            for (int a = 0; a <= SizeControlAttribute - 1; a++) 
            {
                Sb.append(ControlAttribute.get(a).AttributeName + " = \"" + ControlAttribute.get(a).AttributeValue + "\" ");
            }
        }

        if (SysControl != null)
        {
            if (SysControl.Tooltip != null)
            {
                Sb.append(" title=\"" + SysControl.Tooltip + "\" ");    
            }
        }

        if (JavaCallFunction.size() > 0) 
        {
            int SizeJavaCallFunction = JavaCallFunction.size();
            for (int a = 0; a <= SizeJavaCallFunction - 1; a++) 
            {
                Sb.append(JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue + "\" ");
            }
        }

        /*** برای چک کردن مثلا چک باکس ها که نیاز به فیکس کردن دارند*/
        Sb.append(" onchange=\"fixvalidatezframe(this);\"");

        if (ZFrameData != null && ZFrameData.trim().length() > 0) 
        {
            Sb.append(ZFrameData);
        }
        if (Disable) //غیرفعال شدن کنترل
        {
            Sb.append(" disabled ");
        }
        if (ReadOnly) 
        {
            Sb.append(" ReadOnly ");
        }
        // Closes the input's start tag; the datepicker script is appended right after it.
        Sb.append(" > ");
        
        String LNG = "";
        String FormatText = "yy/mm/dd";
        // Example: "fa>dd/mm/yy" splits into LNG "fa" and FormatText "dd/mm/yy", while " ar " with
        // no '>' gives LNG "ar" and keeps the format "yy/mm/dd".
        if(LanguageTag.trim().length() > 0)
        {
            CharSequence C = ">";
            if(LanguageTag.contains(C))
            {
                String[] S = LanguageTag.split(">");
                LNG = S[0];
                FormatText = S[1];
            }
            else
            {
                LNG = LanguageTag.trim();
            }
        }
        // Any casing of "en" maps to the empty key, which in jQuery UI's regional table holds the
        // default English settings.
        if (LNG.toLowerCase().trim().equals("en") == true)
        {
            LNG = "";
        }
        // The regional settings are copied into a new object and then overridden by dateFormat and
        // showButtonPanel, so FormatText wins over the locale's own format; the script runs on
        // document ready and finds the input by its ID.
        Sb.append("<script type=\"text/javascript\">$(function() { var options = $.extend({}, \n                $.datepicker.regional[\"" + LNG + "\"], {  \n" + "                    dateFormat: '" + FormatText + "',\t\t\t\t\n"+
         "\t\t         showButtonPanel: true, \n" + "                } \n" + "            );    " + "$('#" + ID + "').datepicker(options);});" +
                        "</script>");

        return Sb.toString();
    }
}
