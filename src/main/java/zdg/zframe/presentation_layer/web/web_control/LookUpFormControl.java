/*
 * Renders a lookup field as a client-side picker. When the control is visible, renderControl first
 * offers its rendering to a renderer registered under type id "29". Without one, it returns the
 * markup from defaultControlScript. That markup posts the selected key (Value) in a hidden input
 * named after Name and shows the label (DiplayValue) in a hidden display input. Before building
 * the markup, renderControl blanks DiplayValue whenever Value is blank, and this change stays on
 * the field after the call.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class LookUpFormControl extends ZWebControl
{

    /**
     * No open or close tags are set, since the whole markup is produced as a string during
     * rendering.
     */
    public LookUpFormControl(ZWebPage ParentPage)
    {
        super(ParentPage);
        ZFControlTypeID = 29;
    }
    public String TagValue = "";

    public void setTagValue(String value)
    {
        TagValue = value;
    }

    public String getTagValue()
    {
        return TagValue;
    }
    /**
     * The label for the current key. It is HTML-encoded into the showRes input and reset to ""
     * during rendering whenever Value is blank.
     */
    public String DiplayValue = "";

    public String getDiplayValue()
    {
        return DiplayValue;
    }

    public void setDiplayValue(String value)
    {
        DiplayValue = value;
    }
    public String OnClientClick = "";

    public String getOnClientClick()
    {
        return OnClientClick;
    }

    public void setOnClientClick(String value)
    {
        OnClientClick = value;
    }
    public String onkeyup = "";

    public String getOnkeyup()
    {
        return onkeyup;
    }

    public void setOnkeyup(String value)
    {
        onkeyup = value;
    }
    public boolean ShowButton = true;

    public void setShowButton(boolean val)
    {
        ShowButton = val;
    }

    public boolean getShowButton()
    {
        return ShowButton;
    }

    @Override
    public String renderControl()
    {
        // A hidden control returns an empty string before any registered renderer is consulted.
        if (Visible == false)
        {
            return "";
        }
        //We check that user has defined new rendering method
        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        String Data;
        if (CControl != null)
        {
            // Internal_Control is set first so the registered renderer reads this picker's values.
            CControl.Internal_Control = this;
            Data = CControl.renderControl();
            return Data;
        }
        String WidthStyleText = "";
        if (SysControl != null && SysControl.Control_Width > 0)
        {
            WidthStyleText = String.valueOf(SysControl.Control_Width);
            WidthStyleText = "Style=\"width:" + WidthStyleText + "px;\"";
        }
        String ZFID = "";
        String ZCP = "";
        String ZFIDTXT = "";
        if (SysControl != null)
        {
            if (SysControl.Control_Name.trim().length() > 0)
            {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ZTYPE=\"9\" ZCID=\"" + String.valueOf(SysControl.Sys_Object_Control_ID) + "\" ";
                ZFIDTXT = " ZID=\"" + SysControl.Control_Name.trim() + "_TXT\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0)
            {
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
            }
        }
        StringBuilder Sb = new StringBuilder();
        if (this.CSSClass.trim().length() == 0)
        {
            Sb.append("<Table class=\"FindBoxtable\" ");
        } else
        {
            Sb.append("<Table class=\"" + this.CSSClass + "\" ");
        }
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
        if (SysControl != null && SysControl.HTML_Elements.trim().length() > 0)
        {
            Sb.append(" " + SysControl.HTML_Elements.trim() + "  ");
        }
        Sb.append(" > ");
        Sb.append("<tr>");
        Sb.append("<td>");
        String DisableString = "";
        if (Disable == true)
        {
            DisableString = "disabled";
        }
        String ReadOnlyString = "";
        if (ReadOnly == true)
        {
            ReadOnlyString = "ReadOnly";
        }

        // This keeps a label from being shown with no key behind it. For example, Value " " leaves
        // DiplayValue "" and renders showRes with value="". The reset happens before
        // defaultControlScript reads DiplayValue.
        if (this.Value.trim().length() == 0)
        {  this.DiplayValue = "";
            
        }
        StringBuilder JavaScript = new StringBuilder();
        if (JavaCallFunction.size() > 0)
        {
            int SizeJavaCallFunction = JavaCallFunction.size();
            for (int a = 0; a <= SizeJavaCallFunction - 1; a++)
            {
                JavaScript.append(this.JavaCallFunction.get(a).AttributeName + " = \"" + this.JavaCallFunction.get(a).AttributeValue + "\" ");
            }
        }
        String ToolTipText = "";
        if (SysControl != null && SysControl.Tooltip != null)
        {
            ToolTipText = " title=\"" + StringUtils.encodeHtml(SysControl.Tooltip) + "\" ";
        }
        String CssTextData = "class=\"textboxFindBoxtable\"";

        if (this.CSSClass.trim().length() > 0)
        {
            CssTextData = "class=\"" + this.CSSClass + "\"";
        }
        Sb.append("<div class=\"form-group\" > ");
        // Without a bound system control the caption is empty and the control id is 0.
        Sb.append(" <div class=\"autocomplete\" style=\"width:100%;\"><input name=\"" + Name + "\"  " + ZFID + " " + ZCP + " ID=\"" + Name + "\" value=\"" + StringUtils.encodeHtml(Value) + "\" type=\"Hidden\">" + "<input " + ZFIDTXT + " autocomplete=\"off\" "
                + "  value=\"" + StringUtils.encodeHtml(DiplayValue) + "\"  "
                + " dir=\"rtl\"  "
                + CssTextData + "   id=\"" + Name + "txt\" type=\"text\" name=\"" + Name + "txt\" placeholder=\"" + StringUtils.encodeHtml(SysControl != null ? SysControl.Control_Caption : "") + "\""
                + "   " + "onfocus=\"autocompletefxGrid(" + Name + "txt," + (SysControl != null ? SysControl.Sys_Object_Control_ID : 0) + ",this,'" + Name + "'," + this.onkeyup + "); \"" + JavaScript.toString() + DisableString + " " + ToolTipText + ReadOnlyString + " " + ZCP + "  " + this.ZFrameData + " >"
                + "</div></div>");
        Sb.append("</td>");
        Sb.append("<td>");
        if (ReadOnlyString.trim().length() == 0 && ShowButton == true)
        {
            Sb.append("<input name=\"" + this.Name + "cmd\" ID=\"" + this.Name + "cmd\"  onclick=\"" + this.OnClientClick + "\" class=\"commandFindBoxtable\" type=\"Button\"  " + DisableString + " >");
        }
        Sb.append("</td>");
        Sb.append("</tr>");
        Sb.append("</table>");
        // The picker markup is what gets rendered; the table markup above is not used
        String Control_Script = defaultControlScript();
        return Control_Script;
    }

    /**
     * Builds the picker markup from the caption and Sys_Object_Control_ID of SysControl (an empty
     * caption and id 0 when none is bound). The key input is posted under this control's Name.
     */
    private String defaultControlScript()
    {
        // When Disable or ReadOnly is set, the onclick that calls initiatePicker is left out, so
        // clicking the field does not open the picker, and the two visible pickerInput fields get
        // disabled or readonly. The hidden resId input is never disabled, so the key is still
        // posted. The element ids are literal; only the resId input's name and zcid and the values
        // vary per instance. The content section has a menu of three data-filter options (title,
        // record_number, advanced) and a flip card whose records list, pagination and advanced
        // filter form are emitted empty, apart from the form's Confirm button.
        String Control_Script = "  <div class=\"pickerContainer\">\n" +
                "            <div class=\"pickerField\" aria-label=\"Picker Field\">\n" +
                "                <label for=\"pickerInput\">" + StringUtils.encodeHtml(this.SysControl != null ? this.SysControl.Control_Caption : "") + "</label>\n" +
                "                <div class=\"pickerSearchField\"" + ((Disable || ReadOnly) ? "" : " onclick=\"initiatePicker(this)\"") + ">\n" +
                "                    <div class=\"pickerSearchBtn\" aria-label=\"Search Button\">\n" +
                "                        <i class=\"fa fa-search pickerSearchIcon\" aria-hidden=\"true\"></i>\n" +
                "                    </div>\n" +
                "                    <input type=\"text\" class=\"pickerInput\" id=\"inputName\"" + (Disable ? " disabled" : "") + (ReadOnly ? " readonly" : "") + ">\n" +
                "                    <input type=\"text\" class=\"pickerInput\" id=\"inputRec\"" + (Disable ? " disabled" : "") + (ReadOnly ? " readonly" : "") + ">\n" +
                "                    \n" +
                "\n" +
                "                    <input type=\"text\" class=\"pickerInput\" name=\"showRes\" id=\"showRes\"" + " value=\"" + StringUtils.encodeHtml(this.DiplayValue) + "\"" + " style=\"pointer-events: none; display: none;\">\n" +
                "\n" +
                "                    <!-- hidden input: -->\n" +
                "                    <input type=\"text\" name=\""+ this.Name + "\" id=\"resId\" zcid=\"" +
                String.valueOf(this.SysControl != null ? this.SysControl.Sys_Object_Control_ID : 0) + "\" value=\"" + StringUtils.encodeHtml(this.Value) + "\" style=\"display: none;\">\n" +
                "                </div>\n" +
                "            </div>\n" +
                "    \n" +
                "            <div class=\"pickerContent\">\n" +
                "\n" +
                "                <div class=\"burgerMenuContainer\" aria-label=\"Burger Menu\">\n" +
                "                    <i class=\"fa fa-bars burgerMenu\" style=\"font-size: larger; margin-left: 5px;\"></i>\n" +
                "                    <i class=\"fa fa-close\" style=\"font-size: larger;  cursor: pointer; margin-right: 5px;\" id=\"closeDet\"></i>\n" +
                "    \n" +
                "                    <div class=\"filterOptions\">\n" +
                "                        <!-- <div class=\"filterOption\" data-filter=\"name\">Filter by Name</div> -->\n" +
                "                        <div class=\"filterOption\" data-filter=\"title\" id=\"nameFilter\">\u0641\u06cc\u0644\u062a\u0631 \u0628\u0631\u0627\u0633\u0627\u0633 \u0639\u0646\u0648\u0627\u0646</div>\n" +
                "                        <div class=\"filterOption\" data-filter=\"record_number\" id=\"recFilter\">\u0641\u06cc\u0644\u062a\u0631 \u0628\u0631\u0627\u0633\u0627\u0633 \u0634\u0645\u0627\u0631\u0647 \u0631\u06a9\u0648\u0631\u062f</div>\n" +
                "                        <div class=\"filterOption\" data-filter=\"advanced\" id=\"advancedFilterOption\">\u0641\u06cc\u0644\u062a\u0631\u06cc\u0646\u06af \u067e\u06cc\u0634 \u0631\u0641\u062a\u0647</div>\n" +
                "                    </div>\n" +
                "                </div>\n" +
                "    \n" +
                "                <!-- Flip Card for Front and Back Content -->\n" +
                "                <div class=\"flipCard\">\n" +
                "                    <div class=\"flipCardInner\">\n" +
                "                        <!-- Front Content (Default View - Records) -->\n" +
                "                        <div class=\"flipCardFront\">\n" +
                "                            <div class=\"recordsContainer\">\n" +
                "                                <!-- This is where the records will be displayed -->\n" +
                "                            </div>\n" +
                "                            <div class=\"pagination\">\n" +
                "                                <!-- pages = records / 10 -->\n" +
                "                            </div>\n" +
                "                        </div>\n" +
                "    \n" +
                "                        <!-- Back Content (Advanced Filter View) -->\n" +
                "                        <div class=\"flipCardBack\">\n" +
                "                            <h3 style=\"padding: 5px;\n" +
                "                            margin-top: 10px !important;\n" +
                "                            margin-bottom: 0px !important;\n" +
                "                            background: white;\n" +
                "                            box-shadow: 5px 5px 10px lightgray;\n" +
                "                            \">Advanced Filtering</h3>\n" +
                "                            <div id=\"advancedFilterForm\">\n" +
                "                                <!-- WILL BE GENERATED WITH JAVASCRIPT -->\n" +
                "                                <button type=\"button\" class=\"confirmButton\">Confirm</button>\n" +
                "                            </div>\n" +
                "                        </div>\n" +
                "                    </div>\n" +
                "                </div>\n" +
                "    \n" +
                "            </div>\n" +
                "        </div>";

        return Control_Script;

    }
}
