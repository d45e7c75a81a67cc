/*
 * Renders a multi-line text box as a TextArea element whose body holds the trimmed, HTML-encoded
 * Value. renderControl returns an empty string when the control is hidden and defers to a renderer
 * registered under type id 7 if there is one. Otherwise it builds the tag from ID, Name,
 * SysControl data, the CSS lists, extra attributes, script handlers and the state flags.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class TextArea extends ZWebControl {

    public TextArea(ZWebPage ParentPage) {
        super(ParentPage);
        this.ZFControlTypeID = 7;
        ParentWebPage = ParentPage;
        // The text goes between OpenTag and CloseTag, so a close tag is needed.
        NeedCloseTag = true;
        OpenTag = " <TextArea Type=\"Text\" ";
        CloseTag = " </TextArea>";
    }

    @Override
    public String renderControl() {
        if (Visible == false) {
            return "";
        }

        ZWebControl CControl = RegisterControlList.get(String.valueOf(this.ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }
        String ZFID = "";
        String ZCP = "";

        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0) {
                // Double quotes in the caption become spaces, so they can't end the ZCP attribute.
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
            }
        }
        StringBuilder Sb = new StringBuilder();
        Sb.append(OpenTag);
        Sb.append((" ID = \"" + (ID.trim() + "\"")));
        Sb.append((" Name = \"" + (Name.trim() + "\"")));
        Sb.append(ZFID);
        Sb.append(ZCP);

        // Every TextArea gets 20 columns and 2 rows; nothing in this method changes them.
        Sb.append((("cols=\"20\" rows=\"2\"")));

        if (CSSClass.trim().length() > 0) {
            Sb.append((" Class = \"" + (CSSClass.trim() + "\"")));
        }

        boolean AddCssElement = false;
        if (SysControl != null) {
            if (SysControl.CSS_Elements.trim().length() > 0) {
                AddCssElement = true;
            }
        }
        //************* CSS Attribute
        if (CSSAttribute.size() > 0) {
            // CSSAttribute pairs and CSS_Elements share one style attribute; the flag is cleared
            // so the block below adds no second one.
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

        // This block runs only when CSSAttribute is empty and CSS_Elements has text.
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
///************* Extra Attribute
        if (ControlAttribute.size() > 0) {
            int _SizeControlAttribute = ControlAttribute.size();
            for (int a = 0; a <= (_SizeControlAttribute - 1); a++) {
                Sb.append((ControlAttribute.get(a).AttributeName + (" = \"" + (ControlAttribute.get(a).AttributeValue + "\" "))));
            }
        }

///************* Js Function
        if (this.JavaCallFunction.size() > 0) {
            int _SizeJavaCallFunction = JavaCallFunction.size();
            for (int a = 0; a <= (_SizeJavaCallFunction - 1); a++) {
                Sb.append((JavaCallFunction.get(a).AttributeName + (" = \"" + (JavaCallFunction.get(a).AttributeValue + "\" "))));
            }
        }
        ///************* ZFrameData
        if (ZFrameData != null) {
            if (ZFrameData.trim().length() > 0) {
                // ZFrameData is appended as given, with no added space or quoting.
                Sb.append(ZFrameData);
            }
        }

        //**********************DISABLED****************
        if (Disable) {
            Sb.append(" disabled ");
        }

        ///************* Tooltip
        if (SysControl != null) {
            if (SysControl.Tooltip != null) {
                Sb.append((" title=\"" + (SysControl.Tooltip + "\" ")));
            }
        }

        //**********************ReadOnly****************
        if (ReadOnly) {
            // ReadOnly keeps the text selectable and posted with the form, unlike disabled above.
            Sb.append(" ReadOnly ");
        }

        Sb.append(" >");
        // Value is trimmed before encoding, so leading and trailing spaces and line breaks in the
        // stored text are dropped from the box.
        Sb.append(StringUtils.encodeHtml(Value.trim()));

        Sb.append(CloseTag);

        return Sb.toString();

    }

}
