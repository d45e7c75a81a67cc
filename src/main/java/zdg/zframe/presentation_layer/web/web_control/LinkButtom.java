/*
 * Renders a link as an anchor that always opens its target in a new tab. If the control is hidden,
 * renderControl returns an empty string. Otherwise it first looks in RegisterControlList for a
 * replacement renderer registered under the type id "99". If one is found, it hands this link to
 * that renderer and returns its output. If none is found, it writes the anchor itself: identity
 * attributes, styles, the bound SysControl's extra attributes and tooltip, the caller-supplied
 * attributes and event handlers, and finally the href from Src and the InnerText caption.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class LinkButtom extends ZWebControl
{

    /**
     * Type id 99 is the key used to look up a replacement renderer. NeedCloseTag with these tags
     * makes renderControl's output an opening "<a " and a closing "</a>" around the caption.
     */
    public LinkButtom(ZWebPage ParentPage)
    {
        super(ParentPage);
        ZFControlTypeID = 99;
        ParentWebPage = ParentPage;
        NeedCloseTag = true;
        OpenTag = "<a ";
        CloseTag = "</a>  ";
    }

    /**
     * The text is stored in the inherited InnerText, so it is what renderControl wraps in the
     * Title span.
     */
    public String getText()
    {
        String Data = InnerText;
        return Data;
    }

    public void setText(String value)
    {
        InnerText = value;
    }

    /**
     * Becomes the href, HTML-encoded at render time; left at its default, the anchor gets href="".
     */
    private String Src = "";

    public String getSrc()
    {
        return Src;
    }

    public void setSrc(String value)
    {
        Src = value;
    }

    @Override
    public String renderControl()
    {
        if (Visible == false)
        {
            return "";
        }
        //We check that user has defined new rendering method
        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        String Data;
        if (CControl != null)
        {
            // Internal_Control must be set before delegating so the registered renderer can read
            // this link's state instead of its own.
            CControl.Internal_Control = this;
            Data = CControl.renderControl();
            return Data;
        }
        StringBuilder Sb = new StringBuilder();
        String ZFID = "";
        String ZCP = "";
        // Without a bound SysControl, neither ZID nor ZCP is written. Double quotes in the caption
        // become spaces so they cannot end the attribute early, e.g. Say "Hi" renders as ZCP =
        // "Say  Hi ".
        if (SysControl != null)
        {
            if (SysControl.Control_Name.trim().length() > 0)
            {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0)
            {
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
            }
        }
        Sb.append(OpenTag);

        // ID and Name are trimmed but not encoded, and are written even when empty.
        Sb.append(" ID = \"" + ID.trim() + "\"");
        Sb.append(" Name = \"" + Name.trim() + "\"");
        Sb.append(ZFID);
        Sb.append(ZCP);
        if (Value.trim().length() > 0)
        {
            Sb.append(" Value = \"" + StringUtils.encodeHtml(Value.trim()) + "\"");
        }

        if (this.CSSClass.trim().length() > 0)
        {
            Sb.append(" Class = \"" + CSSClass.trim() + "\"");
        }
        // CSS_Elements from SysControl is merged into the same Style attribute when CSSAttribute
        // has entries, and otherwise gets a Style of its own. Clearing the flag keeps it from
        // being written twice. Example: CSSAttribute color=red with CSS_Elements "margin:0;" gives
        // Style = " color:red; margin:0;".
        boolean AddCssElement = false;
        if (SysControl != null && SysControl.CSS_Elements.trim().length() > 0)
        {
            AddCssElement = true;
        }
        if (CSSAttribute.size() > 0)
        {
            Sb.append(" Style = \" ");
            int SizeCssAttribute = this.CSSAttribute.size();
            for (int a = 0; a <= SizeCssAttribute - 1; a++)
            {
                Sb.append(this.CSSAttribute.get(a).AttributeName + ":" + this.CSSAttribute.get(a).AttributeValue + "; ");
            }
            if (AddCssElement == true)
            {
                Sb.append(SysControl.CSS_Elements);
                AddCssElement = false;
            }
            Sb.append("\" ");
        }
        if (AddCssElement == true)
        {
            Sb.append(" Style = \" ");
            Sb.append(" " + SysControl.CSS_Elements + " ");
            AddCssElement = false;
            Sb.append("\" ");
        }
        // HTML_Elements is inserted as raw attribute text, unencoded.
        if (SysControl != null && SysControl.HTML_Elements.trim().length() > 0)
        {
            Sb.append(" " + SysControl.HTML_Elements.trim() + "  ");
        }
        if (SysControl != null && SysControl.Tooltip != null)
        {
            Sb.append(" title=\"" + StringUtils.encodeHtml(SysControl.Tooltip) + "\" ");
        }
        // Attribute names and values from ControlAttribute and JavaCallFunction are written as
        // they are, without HTML encoding, in list order.
        if (ControlAttribute.size() > 0)
        {
            int SizeControlAttribute = this.ControlAttribute.size();
            for (int a = 0; a <= SizeControlAttribute - 1; a++)
            {
                Sb.append(this.ControlAttribute.get(a).AttributeName + " = \"" + this.ControlAttribute.get(a).AttributeValue + "\" ");
            }
        }
        if (JavaCallFunction.size() > 0)
        {
            int SizeJavaCallFunction = JavaCallFunction.size();
            for (int a = 0; a <= SizeJavaCallFunction - 1; a++)
            {
                Sb.append(this.JavaCallFunction.get(a).AttributeName + " = \"" + this.JavaCallFunction.get(a).AttributeValue + "\" ");
            }
        }
        // ZFrameData is appended raw with no separating space, so it must start with its own
        // whitespace.
        if (ZFrameData != null && ZFrameData.trim().length() > 0)
        {
            Sb.append(ZFrameData);
        }
        if (Disable == true)
        {
            Sb.append(" disabled ");
        }

        // The target is fixed to a new tab whatever the caller sets; only the href varies.
        Sb.append(" target=\"_blank\" href= \"" + StringUtils.encodeHtml(this.getSrc()) + "\" ");
        Sb.append(" > \n ");
        // A blank caption produces no span at all. A non-blank one is inserted untrimmed and
        // unencoded, so it may carry markup.
        if (this.InnerText.trim().length() > 0)
        {
            Sb.append("<span class=\"Title\"> \n ");
            Sb.append(this.InnerText);
            Sb.append("</span> \n ");
        }
        Sb.append(CloseTag);

        return Sb.toString();
    }
}
