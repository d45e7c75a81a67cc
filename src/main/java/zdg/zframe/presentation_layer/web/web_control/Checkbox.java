/*
 * Renders one HTML checkbox input wrapped in a span with its label, and decides whether it is
 * ticked. getChecked combines the Checked field with posted request values when canchange is
 * false. renderControl calls getChecked, so a render during a postback can turn Checked on. Each
 * render also registers the control's Name with the parent page's control bag.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class Checkbox extends ZWebControl {

    public boolean Checked = false;
    /**
     * When false, getChecked reads the request and may set Checked to true; it never sets it back
     * to false.
     */
    public boolean canchange = true;

    /**
     * True for items built by CheckBoxList. It suppresses the default tick that a value of 1 or
     * true would otherwise give.
     */
    public boolean ischildobject = false;

    public boolean getIsChild() {
        return ischildobject;
    }

    public void setIsChild(boolean v) {
        ischildobject = v;
    }

    /**
     * No closing tag is emitted because OpenTag is a void input element. Type id 4 is the key for
     * a registered replacement renderer.
     */
    public Checkbox(ZWebPage ParentPage) 
    {
        super(ParentPage);
        ControlTypeID = "4";
        ParentWebPage = ParentPage;
        NeedCloseTag = false;
        OpenTag = "  <Input type=\"checkbox\" ";
        ZFControlTypeID = 4;
    }

    public void setChecked(boolean Check) {

        Checked = Check;

    }

    public boolean getChecked() {
        if (!canchange) {
            // Posted values under Name are compared exactly with Value. When several checkboxes
            // share one name, each is ticked only if its own value was posted.
            String[] Parv = ParentWebPage.getHttpServletRequest().getParameterValues(Name);
            if (Parv != null) {
                for (int a = 0; a < Parv.length; a++) {
                    if (Parv[a].equals(Value)) {
                        Checked = true;
                        break;
                    } // end if 
                } // end for 

            } // end if 
        } // end if         

        return Checked;

    } // end function 

    @Override
    public String renderControl() {
        if (!Visible) {
            return "";
        }
        // A renderer registered under type id 4 replaces this output entirely.
        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }
        String ZFID = "";
        String ZCP = "";
        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                ZFID = "ZID=\"" + SysControl.Control_Name.trim() + "\"  ";
            }
            if (SysControl.Control_Caption.trim().length() > 0) {
                ZCP = " ZCP = \""+SysControl.Control_Caption.trim().replace('"', ' ')+"\"  ";
            }
        }
        StringBuilder Sb = new StringBuilder();
   
         Sb.append("<Span Class=\"CheckBoxTitle\">");
         Sb.append(OpenTag);
        Sb.append(" ID = \"" + ID.trim() + "\"");
        Sb.append(" Name = \"" + Name.trim() + "\"");
        Sb.append(" ZFT = \"" + String.valueOf(ZFControlTypeID) + "\"");
         Sb.append(ZFID);
          Sb.append(ZCP);
        if (Value.trim().length() > 0) {
            Sb.append(" Value = \"" +  StringUtils.encodeHtml(Value.trim() )+ "\"");
        }
        if (CSSClass.trim().length() > 0) {
            Sb.append(" Class = \"" + CSSClass.trim() + "\"");
        }
        if (SysControl != null && SysControl.Tooltip != null) {
            Sb.append(" title=\"" + SysControl.Tooltip+"\" ");
        }
        boolean AddCssElement = false;
        // CSS_Elements goes inside the same Style attribute as the CSSAttribute entries when there
        // are any, otherwise into a Style attribute of its own. Clearing the flag keeps it from
        // being written twice.
        if (SysControl != null && SysControl.CSS_Elements.trim().length() > 0) {
            AddCssElement = true;
        }
        if (CSSAttribute.size() > 0) {
            Sb.append(" Style = \" ");
            int SizeCssAttribute = CSSAttribute.size();
            for (int a = 0; a <= (SizeCssAttribute - 1); a++) {
                Sb.append(CSSAttribute.get(a).AttributeName + ":" + CSSAttribute.get(a).AttributeValue + "; ");
            }
            if (AddCssElement) {
                Sb.append(SysControl.CSS_Elements);
                AddCssElement = false;
            }
            Sb.append("\" ");
        } 
        if (AddCssElement) {
            Sb.append(" Style = \" ");
            Sb.append(" " + SysControl.CSS_Elements + " ");
            AddCssElement = false;
            Sb.append("\" ");
        }
        if (SysControl != null && SysControl.HTML_Elements.trim().length() > 0) {
            Sb.append(" " + SysControl.HTML_Elements.trim() + "  ");

        }

        if (ControlAttribute.size() > 0) {
            int SizeControlAttribute = ControlAttribute.size();
            for (int a = 0; a <= (SizeControlAttribute - 1); a++) {
                Sb.append(ControlAttribute.get(a).AttributeName + " = \"" + ControlAttribute.get(a).AttributeValue + "\" ");
            }

        }
        if (JavaCallFunction.size() > 0) {
            int SizeJavaCallFunction = JavaCallFunction.size();
            for (int a = 0; a <= (SizeJavaCallFunction - 1); a++) {
                Sb.append(JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue + "\" ");
            }
        }
        if (ZFrameData != null && ZFrameData.trim().length() > 0) {
            Sb.append(ZFrameData);
        }
        if (Disable || ReadOnly) {
            Sb.append(" disabled ");
        }
        // Mcheck avoids writing checked twice when both the real state and the value-based default
        // apply.
        boolean Mcheck = false;
       
        if (getChecked()) {
            Mcheck = true;
            Sb.append(" checked=\"checked\" ");
        }
         
        // A standalone checkbox whose trimmed Value is 1 or true, in any letter case, renders
        // ticked even when getChecked returns false.
        if (!ischildobject && (Value.trim().equals("1") || (Value.trim().toLowerCase().equals("true"))) && !Mcheck) {
            Sb.append(" checked=\"checked\" ");
        }
        Sb.append("> ");
       Sb.append(StringUtils.encodeHtml(InnerText));
       Sb.append("</span> \n");
        // Each render calls addToControlBag with Name, so a CheckBoxList whose items share one
        // name makes this call with the same name once per item.
        ParentWebPage.addToControlBag(Name);
        return Sb.toString();
    }

} // end class
