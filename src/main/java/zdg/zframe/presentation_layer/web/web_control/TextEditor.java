/*
 * Renders a rich text editor in three parts: a script tag that loads TinyMCE from the
 * application's web address, an init script that binds the editor to this control's ID, and the
 * TextArea holding the HTML-encoded Value, which the editor replaces. renderControl returns an
 * empty string when the control is hidden and defers to a renderer registered under type id 21.
 * Height, width and language come from SysControl when set; the rest of the editor setup is fixed
 * text.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class TextEditor extends ZWebControl {

    public TextEditor(ZWebPage ParentPage) {
        super(ParentPage);
        this.ZFControlTypeID = 21;
        ParentWebPage = ParentPage;
        // Value goes inside the TextArea, so a close tag is needed.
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
        // The default height is 300 and no width line is written. With Control_Height 400 and
        // Control_Width 0, this gives "  height: 400,\n" and no width entry.
        String Hight = "  height: 300,\n";
        String width = "";
        // SysControl may be null here, in which case height and width keep their defaults.
        if (SysControl != null && SysControl.Control_Height > 0) {
            Hight = "  height: " + String.valueOf(SysControl.Control_Height) + ",\n";
        }
        if (SysControl != null && SysControl.Control_Width > 0) {
            width = " width:" + String.valueOf(SysControl.Control_Width) + ", \n";
        }
        String ZFID = "";
        String ZCP = "";

        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0) {
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
            }
        }
        String Language = "language : 'en' ,\n";

        // SysControl.Tag, when not null, replaces 'en' as the editor language code.
        if (SysControl != null && SysControl.Tag != null) {
            Language = "language : '" + SysControl.Tag + "', \n";
        }

        StringBuilder Sb = new StringBuilder();

        // The script path is the configured domain address followed directly by
        // "tinymce/tinymce.min.js", so that address needs its trailing slash.
        Sb.append("<script src=\"" + ApplicationInformation.DomainAddressOnWebServer + "tinymce/tinymce.min.js\"></script>");

        // The selector is "#" plus the trimmed ID, the same value written as the TextArea's ID
        // below, so ID must be non-blank for the editor to attach to this TextArea. Both scripts
        // are written again on every render.
        Sb.append(("<script>"
                + "tinymce.init({\n" + "  oninit : \"loadtxteditor\" ,  " + "onchange_callback : \"OnChangeHandlertinymce\" ,  " + "selector: '#" + ID.trim() + "',\n"
                + Language
                + Hight + width + "  plugins: [ \"image\", \"code\", \"table\", \"link\", \"media\", \"codesample\"],"
                + "  toolbar1: 'undo redo | insert | styleselect | bold italic | alignleft aligncenter alignright alignjustify | bullist numlist outdent indent | link image',\n"
                + "  toolbar2: 'print preview media | forecolor backcolor emoticons | codesample | fontselect',\n"
                + "  image_advtab: true,\n"
                + "  templates: [\n"
                + "    { title: 'Test template 1', content: 'Test 1' },\n"
                + "    { title: 'Test template 2', content: 'Test 2' }\n"
                + "  ],\n"
                + "  content_css: [\n"
                + "  ]\n"
                + " });</script>"));

        Sb.append(OpenTag);
        Sb.append((" ID = \"" + (ID.trim() + "\"")));
        Sb.append((" Name = \"" + (Name.trim() + "\"")));
        Sb.append(ZFID);
        Sb.append(ZCP);

        // The TextArea always gets 20 columns and 2 rows; the editor's size comes from the height
        // and width set in the script above.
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
            // CSSAttribute pairs and CSS_Elements share one style attribute; clearing the flag
            // stops the next block from writing a second one.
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
                // Extra attributes and script handlers are written as name="value" pairs in list
                // order.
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

        //**********************DISABLED****************
        if (Disable) {
            Sb.append(" disabled ");
        }

        //**********************ReadOnly****************
        if (ReadOnly) {
            Sb.append(" ReadOnly ");
        }

        Sb.append(" >");
        // Unlike TextArea, Value is not trimmed before encoding, so the stored HTML reaches the
        // editor with its whitespace intact.
        Sb.append(StringUtils.encodeHtml(Value));

        Sb.append(CloseTag);

        return Sb.toString();

    }

}
