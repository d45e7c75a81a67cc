/*
 * Renders an HTML button of type reset whose label is Text, placed between the start tag and a
 * closing "</button>". renderControl hands over to any control registered in RegisterControlList
 * under this control's type id. Otherwise it writes the id, name, value, class, style and extra
 * attributes from the control and its SysControl settings.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class ResetButton extends ZWebControl {

    /**
     * Label written between the tags as given, while Value passes through encodeHtml.
     */
    public String Text = "";
    public String  getText()
    {
        return Text;
    }

    public void setText(String value)
    {
        Text = value;
    }

    public ResetButton(ZWebPage ParentPage) {
        super(ParentPage);
        ZFControlTypeID = 90;
        ParentWebPage = ParentPage;
        // NeedCloseTag true is what makes renderControl write the closing '>', then Text and
        // CloseTag.
        NeedCloseTag = true;
        OpenTag = "  <Button type=\"reset\" ";
        CloseTag = "</button>";
    }

    @Override
    public String renderControl() {
        
        if (Visible == false) return "";
        
        // Lookup by the string "90"; a registered control receives this instance through
        // Internal_Control and produces the markup instead.
        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }

        String ZCP ,ZFID;
        ZCP = "";
        ZFID = "";

        if (SysControl != null)
        {
            if (SysControl.Control_Name.trim().length() > 0)
            {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0)
            {
                // Quotes in the caption become spaces to keep the ZCP value inside its quotes.
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('\"', ' ') + "\"";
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
        // One Style attribute carries both the CSSAttribute pairs and SysControl.CSS_Elements.
        // Example: pairs color=red and width=10px with CSS_Elements "margin:0" give Style = "
        // color:red; width:10px; margin:0". AddCssElement is then cleared so the fallback below
        // does not repeat them.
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
        // Runs only when there are no CSSAttribute pairs, giving a Style attribute that holds
        // CSS_Elements alone.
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
        // With NeedCloseTag false, the returned string stops after the attributes, without '>',
        // label or end tag.
        if (NeedCloseTag)
        {
            Sb.append(" > ");
            Sb.append(Text);
            Sb.append(CloseTag);
        }
        return Sb.toString();
    }
}
