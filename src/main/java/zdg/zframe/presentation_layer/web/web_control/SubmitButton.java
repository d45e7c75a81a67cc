/*
 * Renders a submit button as a single input tag built from the control's own fields and, when
 * present, its SysControl settings. renderControl returns an empty string for a hidden control and
 * defers to any renderer registered under type id 89. Otherwise it writes the open tag, then ID,
 * Name, Value, class, style, HTML text, extra attributes, script handlers, ZFrameData, tooltip and
 * disabled, in that order.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class SubmitButton extends ZWebControl {

    /**
     * The button label is held in Value, so getText and setText read and write that field.
     */
    public String getText() {
        return Value;
    }

    public void setText(String value) {
        Value = value;

    }

    public SubmitButton(ZWebPage ParentPage) {
        super(ParentPage);
        this.ZFControlTypeID = 89;
        ParentWebPage = ParentPage;
        // There is no close tag, because the label goes in the Value attribute rather than between
        // tags.
        NeedCloseTag = false;
        OpenTag = "  <input type=\"Submit\" ";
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
                // The trimmed system control name becomes the ZID attribute.
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ";
            }
            // The caption is checked for null before trimming, and double quotes in it become
            // spaces so they can't close the ZCP attribute.
            if (SysControl.Control_Caption != null) {
                if (SysControl.Control_Caption.trim().length() > 0) {
                    ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
                }
            }
        }
        StringBuilder Sb = new StringBuilder();
        Sb.append(OpenTag);
        Sb.append((" ID = \"" + (ID.trim() + "\"")));
        Sb.append((" Name = \"" + (Name.trim() + "\"")));
        Sb.append(ZFID);
        Sb.append(ZCP);
        // A blank Value adds no Value attribute, so the browser shows its default submit label.
        if (Value.trim().length() > 0) {
            Sb.append((" Value = \"" + (StringUtils.encodeHtml(Value.trim()) + "\"")));
        }
        if (CSSClass.trim().length() > 0) {
            Sb.append((" Class = \"" + (CSSClass.trim() + "\"")));
        }

        boolean AddCssElement = false;
        if (SysControl != null) {
            if (SysControl.CSS_Elements != null) {
                if (SysControl.CSS_Elements.trim().length() > 0) {
                    AddCssElement = true;
                }
            }
        }
        //************* CSS Attribute
        if (CSSAttribute.size() > 0) {
            // CSSAttribute pairs and CSS_Elements share one style attribute; clearing the flag
            // stops the next block from adding a second one.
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

        // The flag is still set here only when CSSAttribute was empty.
        if (AddCssElement) {
            Sb.append(" Style = \" ");
            Sb.append(" " + SysControl.CSS_Elements + " ");
            AddCssElement = false;
            Sb.append("\" ");
        }

//************* HTML Attribute
        if (SysControl != null) {
            if (SysControl.HTML_Elements != null) {
                if (SysControl.HTML_Elements.trim().length() > 0) {
                    Sb.append((" " + SysControl.HTML_Elements.trim() + "  "));
                }
            }
        }
///************* Extra Attribute
        if (ControlAttribute.size() > 0) {
            int _SizeControlAttribute = ControlAttribute.size();
            for (int a = 0; a <= (_SizeControlAttribute - 1); a++) {
                // Extra attributes, and the script handlers below, are written as name="value"
                // pairs in list order.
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
                // ZFrameData is appended as given, so it must already be formatted attribute text.
                Sb.append(ZFrameData);
            }
        }

        ///************* Tooltip
        if (SysControl != null) {
            if (SysControl.Tooltip != null) {
                Sb.append((" title=\"" + (SysControl.Tooltip + "\" ")));
            }
        }

        //**********************DISABLED****************
        if (Disable) {
            Sb.append(" disabled ");
        }

        // The constructor sets NeedCloseTag to false, so the else branch runs unless a caller
        // changes it. When it is true, Value is placed between the tag and CloseTag.
        if (NeedCloseTag == true) {
            Sb.append(" > ");
            Sb.append(Value);
            Sb.append(CloseTag);
        } else {
            Sb.append(" > ");
        }

        return Sb.toString();
    }

    
}
