/*
 * Renders one radio input with its label text, wrapped in a span of class Title, and registers the
 * input's name with the parent page each time it is rendered. The checked state lives in Checked:
 * setChecked and RadioBoxList write it directly, getChecked may overwrite it from Value, and
 * renderControl reads the field as it stands. A control registered in RegisterControlList under
 * this type id replaces the built-in markup.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

/**
 * کنترل رادیو باتن
 */
public class Radio extends ZWebControl {

     /**
      * Read by renderControl to emit the checked attribute; Value alone does not set it unless
      * getChecked is called first.
      */
     public boolean Checked = false;

    /**
     * تنظیم کردن چک بودن کنترل یا نبودن
     * @param Check
     */
    public void setChecked(boolean Check) {
        Checked = Check;   
    }

    /**
     * گرفتن چک بودن یا نبودن کنترل
     */
    public boolean getChecked() {
        // As a side effect the field is updated from Value: "1", "true" or "on" in any case set
        // it, and "0", "false" or "off" clear it. An empty Value, or any other text such as "yes",
        // leaves the stored flag unchanged.
        if (Value.trim().length() > 0) {
            if (Value.trim().equals("1") || Value.trim().toLowerCase().equals("true") || Value.trim().toLowerCase().equals("on")) 
            {
                Checked = true;
            } else if (Value.trim().equals("0") || Value.trim().toLowerCase().equals("false") || Value.trim().toLowerCase().equals("off")) 
            {
                Checked = false;
            }
        }
        return Checked;
    }

    public Radio(ZWebPage ParentPage) {

        super(ParentPage);
        ZFControlTypeID = 5;
        ParentWebPage = ParentPage;
        NeedCloseTag = false;
        // Left open so renderControl can add attributes; the label text follows the closing '>',
        // and NeedCloseTag false means the input gets no end tag.
        OpenTag = "  <Input type=\"radio\" ";
    }

    /**
     * رندر کردن رادیو باتن
     */
    @Override
    public String renderControl() {
        if (Visible == false) return "";
        
        // Same override lookup as the other controls, keyed by the string "5"; a registered
        // control receives this radio through Internal_Control.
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
            if (SysControl.Control_Name.trim().length() > 0) 
            {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0)
            {
                // Quotes become spaces so the caption stays inside its attribute value.
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('\"', ' ') + "\"";
            }
        }
        StringBuilder Sb = new StringBuilder();
        // The span wraps both the input and its label text and is closed after InnerText.
        Sb.append("<Span Class=\"Title\">");
        Sb.append(OpenTag);
        Sb.append(" ID = \"" + ID.trim() + "\"");
        Sb.append(" Name = \"" + Name.trim() + "\"");
        Sb.append(ZFID);
        Sb.append(ZCP);
        if (Value.trim().length() > 0) 
        {
                 Sb.append(" Value = \"" + StringUtils.encodeHtml(Value.trim()) + "\"");
        }
        
        if (CSSClass.trim().length() > 0) 
        {
            Sb.append(" Class = \"" + CSSClass.trim() + "\"");
        }

        boolean AddCssElement = false;
        if (SysControl != null) 
        {
            if (SysControl.CSS_Elements.trim().length() > 0) 
            {
                AddCssElement = true;
            }
        }

        // Inline CSS pairs and SysControl.CSS_Elements are merged into a single Style attribute.
        // AddCssElement is cleared so the fallback block below does not add a second one.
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

        if (JavaCallFunction.size() > 0) 
        {
            int SizeJavaCallFunction = JavaCallFunction.size();
            for (int a = 0; a <= SizeJavaCallFunction - 1; a++)
            {
                Sb.append(JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue + "\" ");
            }
        }

        if (SysControl != null)
        {
            if (SysControl.Tooltip != null)
            {
                Sb.append(" title=\"" + SysControl.Tooltip + "\" ");
            }
        }

        if (ZFrameData != null && ZFrameData.trim().length() > 0) 
        {
            Sb.append(ZFrameData);
        }
        
        if (Disable)
        {
            Sb.append(" disabled ");
        }
        // Uses the field directly; getChecked is not called here, so a Value of "1" only checks
        // the radio if something has copied it into Checked.
        if (Checked) 
        {
            Sb.append(" checked ");
        }
        Sb.append(" >  ");
        // InnerText is HTML-encoded and placed after the input inside the span, acting as the
        // visible label.
        Sb.append(StringUtils.encodeHtml(InnerText));
        Sb.append("</span>");
        ParentWebPage.addToControlBag(Name);//افزودن کنترل به بگ کنترلها برای برگرداندن مقادیر
        return Sb.toString();
    }
}
