/*
 * Renders an autocomplete search box as an HTML table that wraps two inputs. A hidden input under
 * Name carries the stored Value, and a visible text input under Name plus "txt" shows DiplayValue
 * and calls the client-side autocompletefx helper on focus. renderControl returns an empty string
 * when the control is hidden, and hands off to any renderer registered under type id 19. Otherwise
 * it builds the attributes from the control's own lists and from SysControl, which may be null.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class SearchText extends ZWebControl {

    public SearchText(ZWebPage ParentPage) {
        super(ParentPage);
        // renderControl uses this type id as the key when it looks up a registered replacement
        // renderer.
        ZFControlTypeID = 19;
    }

    /**
     * TagValue is only stored and returned; renderControl never reads it.
     */
    public String TagValue = "";

    public void setTagValue(String value) {
        TagValue = value;
    }

    public String getTagValue() {
        return TagValue;
    }

    /**
     * Text shown in the visible input, while Value holds what the hidden input posts;
     * renderControl clears this field when Value is blank.
     */
    public String DiplayValue = "";

    public String getDiplayValue() {
        return DiplayValue;
    }

    public void setDiplayValue(String value) {
        DiplayValue = value;
    }

    public String OnClientClick = "";

    public String getOnClientClick() {
        return OnClientClick;
    }

    public void setOnClientClick(String value) {
        OnClientClick = value;
    }

    /**
     * Inserted unquoted as the last argument of the autocompletefx call in the onfocus handler, so
     * it must be a valid script expression such as a function name.
     */
    public String onkeyup = "";

    public String getOnkeyup() {
        return onkeyup;
    }

    public void setOnkeyup(String value) {
        onkeyup = value;
    }

    @Override
    public String renderControl() {

        if (Visible == false) {
            return "";
        }

        // When a control is registered under this type id, it renders in place of this one and
        // reaches this control through Internal_Control.
        ZWebControl CControl = RegisterControlList.get(String.valueOf(this.ZFControlTypeID));

        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }

        String WidthStyleText = "";
        if (SysControl != null) {
            if (SysControl.Control_Width > 0) {
                WidthStyleText = String.valueOf(SysControl.Control_Width);
                WidthStyleText = "Style=\"width:" + WidthStyleText + "px;\"";
            }
        }

        String ZFID = "";
        String ZCP = "";

        String ZFIDTXT = "";
        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                // The hidden input gets the system control name as ZID, plus ZTYPE 9 and the
                // numeric control id as ZCID. The visible input gets the same name with a "_TXT"
                // suffix so the two inputs can be told apart.
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ZTYPE=\"9\" ZCID=\"" + String.valueOf(SysControl.Sys_Object_Control_ID) + "\" ";
                ZFIDTXT = " ZID=\"" + SysControl.Control_Name.trim() + "_TXT\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0) {
                // Double quotes in the caption become spaces, so the caption can't end the ZCP
                // attribute early.
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
            }
        }
        StringBuilder Sb = new StringBuilder();

        // A blank CSSClass falls back to FindBoxtable; a non-blank CSSClass also replaces the
        // textboxSearchText class on the visible input further down.
        if (CSSClass.trim().length() == 0) {
            Sb.append("<Table class=\"FindBoxtable\" ");
        } else {
            Sb.append("<Table class=\"" + CSSClass + "\" ");
        }

        boolean AddCssElement = false;

        if (SysControl != null) {
            if (SysControl.CSS_Elements.trim().length() > 0) {
                AddCssElement = true;
            }
        }
        //************* CSS Attribute
        if (CSSAttribute.size() > 0) {
            // CSSAttribute pairs are written as name:value; and any CSS_Elements text is folded
            // into the same style attribute. The flag is then cleared so the block below doesn't
            // write a second style attribute.
            Sb.append(" Style = \" ");
            int _SizetTSSAttr = CSSAttribute.size();
            for (int a = 0; a <= (_SizetTSSAttr - 1); a++) {
                Sb.append((CSSAttribute.get(a).AttributeName + (":" + (CSSAttribute.get(a).AttributeValue + "; "))));
            }

            if (AddCssElement) {
                Sb.append(SysControl.CSS_Elements);
                AddCssElement = false;
            }
            Sb.append("\" ");
        }

        // The flag is still set here only when CSSAttribute is empty, so CSS_Elements gets a style
        // attribute of its own.
        if (AddCssElement) {
            Sb.append(" Style = \" ");
            Sb.append(" " + SysControl.CSS_Elements + " ");
            AddCssElement = false;
            Sb.append("\" ");
        }

//************* HTML Attribute
        if (SysControl != null) {
            if (SysControl.HTML_Elements.trim().length() > 0) {
                Sb.append((" " + SysControl.HTML_Elements.trim() + "  "));
            }
        }

        Sb.append(" > ");

        Sb.append("<tr>");
        Sb.append("<td>");

        String DisableString = "";
        if (Disable) {
            DisableString = "disabled";
        }
        String ReadOnlyString = "";
        if (ReadOnly) {
            ReadOnlyString = "ReadOnly";
        }
        // A blank or whitespace-only Value blanks the display text, so the visible box shows
        // nothing when no value is held; this changes the field itself, not just the output.
        if (Value.trim().length() == 0) {
            DiplayValue = "";
        }

        StringBuilder JavaScript = new StringBuilder();

        if (JavaCallFunction.size() > 0) {
            int _SizetTSSAttr = JavaCallFunction.size();
            for (int a = 0; a <= (_SizetTSSAttr - 1); a++) {
                // Each entry becomes a name="value" attribute on the visible input, such as
                // onchange="f()".
                JavaScript.append((JavaCallFunction.get(a).AttributeName + (" = \"" + (JavaCallFunction.get(a).AttributeValue + "\" "))));
            }
        }

        String ToolTipText = "";
        if (SysControl != null) {
            if (SysControl.Tooltip != null) {
                ToolTipText = " title=\"" + SysControl.Tooltip + "\" ";
            }
        }

        String CssTextData = "class=\"textboxSearchText\"";
        if (CSSClass.trim().length() > 0) {
            CssTextData = "class=\"" + CSSClass + "\"";
        }

        // With no SysControl the placeholder is empty and the control id is passed as null.
        String PlaceholderText = "";
        String ControlIDText = "null";
        if (SysControl != null) {
            PlaceholderText = SysControl.Control_Caption;
            ControlIDText = String.valueOf(SysControl.Sys_Object_Control_ID);
        }
        Sb.append("<div class=\"form-group\" > ");

        // Value and DiplayValue are HTML-encoded, while Name, the placeholder text and onkeyup are
        // written unchanged. For Name "City", control id 42 and onkeyup "cityKey", the focus
        // handler reads autocompletefx(Citytxt,42,this,'City',cityKey).
        Sb.append(" <div class=\"autocomplete\" style=\"width:100%;\"><input name=\"" + Name + "\"  " + ZFID + " " + ZCP + " ID=\"" + Name + "\" value=\"" + StringUtils.encodeHtml(Value) + "\" type=\"Hidden\">"
                + "<input  " + ZFIDTXT + " autocomplete=\"off\"   value=\""
                + StringUtils.encodeHtml(DiplayValue) + "\"   dir=\"rtl\"  " + CssTextData 
                + "   id=\"" + Name + "txt\" type=\"text\" name=\"" + Name + "txt\" placeholder=\"" + PlaceholderText + "\"   onfocus=\"autocompletefx(" + Name + "txt," + ControlIDText + ",this,'"
                + Name + "'," + onkeyup + "); \"" + JavaScript.toString() + DisableString + " " + ToolTipText + ReadOnlyString
                + " " + ZCP + "  " + ZFrameData + " ></div></div>");
        Sb.append("</td>");
        Sb.append("</tr>");

        Sb.append("</table>");

        return Sb.toString();
    }

}
