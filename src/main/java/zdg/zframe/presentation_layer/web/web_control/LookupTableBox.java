/*
 * Renders a lookup box bound to a data source: a hidden input holds the key from column 0 of the
 * first row, and each later column gets a visible text input. Each text input calls
 * LoadlookupTable on keydown, passing this box's Sys_Control_ID, its column index and the ids of
 * any related controls. An optional button runs the OnClientClick template, with its @FXNAME@ and
 * @CONTROL@ placeholders filled from the same loop. If a replacement renderer is registered for
 * this type id, it produces the markup instead.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class LookupTableBox extends ZWebBindingControl {
    /**
     * Dictionary that maps each data-source column name to the placeholder title of its text
     * input.
     */
    private LanguageDictionary Cdic = null;

    public LookupTableBox(ZWebPage ParentPage) {
        super(ParentPage);
        this.ZFControlTypeID = 8;
        this.Cdic = new LanguageDictionary();
    }
 
    public String OnClientClick = "";

    public String getOnClientClick() {
        return OnClientClick;
    }

    public void setOnClientClick(String value) {
        OnClientClick = value;
    } 
    
    /**
     * Written into each text input's CSS class and passed as the first LoadlookupTable argument,
     * so client script can tell lookup boxes apart.
     */
    public int Sys_Control_ID = 0;

    public int getSys_Control_ID() {
        return Sys_Control_ID;
    }

    public void setSys_Control_ID(int value) {
        Sys_Control_ID = value;
    }    

    /**
     * Only honoured when the box is not ReadOnly; a read-only box never gets the button.
     */
    public boolean ShowButton = true;

    public void setShowButton(boolean val) {
        ShowButton = val;
    }

    public boolean getShowButton() {
        return ShowButton;
    }

    @Override
    public String renderControl() {
        if (!Visible) {
            return "";
        }

        // A registered control for this type id takes over rendering, with Internal_Control
        // pointed back at this box.
        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }

        // ZFID and ZCP stay empty without a SysControl, so the hidden input then carries only id,
        // name and value.
        String ZFID = "";
        String ZCP = "";
        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ZTYPE=\"9\" ZCID=\"" + String.valueOf(SysControl.Sys_Object_Control_ID) + "\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0) {
                // Double quotes in the caption become spaces so they cannot end the attribute
                // value early.
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
            }
        }

        StringBuilder Sb = new StringBuilder();
        Sb.append("");
        // With no data source nothing is rendered and the empty string is returned.
        if (DataSource != null) {
            if (DataSource.getRowCount() > 0) {
                // Value is replaced only when a row exists; with zero rows the value set earlier
                // is kept.
                Value = DataSource.getDataRow(0).getColumnData(0).toString();
            }
            Sb.append("<input id=\"" + ID + "\"  " + ZFID + "  " + ZCP + " name=\"" + Name + "\"  value=\"" + StringUtils.encodeHtml(Value) + "\" type=\"hidden\">");
            if (CSSClass.trim().length() > 0) {
                Sb.append("<Table class=\"" + CSSClass.trim() + "\">");
            } else {
                Sb.append("<Table class=\"FormBinding\">");
            }
            Sb.append("<Tr>");
            try {
                // Column 0 is the key in the hidden input, so the loop below starts at 1; with one
                // column or fewer no text inputs are made.
                int ColumnsCount = DataSource.getMetaData().getColumnCount();
                boolean recoredExist = false;
                boolean Is_RelationControl = false;
                if (DataSource.getRowCount() != 0) {
                    recoredExist = true;
                }
                String ReadOnlyString = "";
                if (ReadOnly) {
                    ReadOnlyString = "ReadOnly";
                }
                String FirestControl = "";
                String AppendControlList = "";
                // Input ids and names are the box's own plus the column index, e.g. ID "lk" gives
                // text inputs "lk1", "lk2".
                for (int a = 1; a < ColumnsCount; a++) {
                    String ValueTextRecord = "";
                    if (recoredExist) {
                        ValueTextRecord = DataSource.getDataRow(0).getColumnData(a).toString();
                    }
                    if (a == 1) {
                        FirestControl = ID + String.valueOf(a);
                    }
                    // ArgData is rebuilt the same way on every pass, so after the loop
                    // AppendControlList holds the value from the last column.
                    String ArgData = "";
                    if (SysControl != null) {
                        if (SysControl.Related_Control_ID != null) {
                            String RelatedControl = SysControl.Related_Control_ID.trim();
                            // Names split on commas are looked up one by one; a name with no
                            // matching control adds nothing. The separator comma is added only
                            // when the control is found and is not the last name.
                            if (RelatedControl.contains(",")) {
                                Is_RelationControl = true;
                                String[] Clist = RelatedControl.split(",");
                                for (int h = 0; h < Clist.length; h++) {
                                    Sys_Object_Control NowControlRelated = FormFactory.controlByName(Clist[h]);
                                    if (NowControlRelated != null) {
                                        ArgData += "'" + NowControlRelated.Control.ID + "'";
                                        if (h != (Clist.length - 1)) {
                                            ArgData += ",";
                                        }
                                    }
                                }
                            } else {
                                // A non-null Related_Control_ID marks the box as related even if
                                // the named control is not found.
                                Is_RelationControl = true;
                                Sys_Object_Control NowControlRelated = FormFactory.controlByName(RelatedControl);
                                if (NowControlRelated != null) {
                                    ArgData += "'" + NowControlRelated.Control.ID + "'";
                                }
                            }
                        }
                    }
                    // A leading comma lets the list follow the fourth LoadlookupTable argument,
                    // e.g. related ids A and B give ,'A','B'.
                    if (ArgData.trim().length() > 0) {
                        ArgData = "," + ArgData;
                    }
                    AppendControlList = ArgData;
                    Sb.append("<Td align=\"Center\">");
                    String TitleText = Cdic.getDevelopmentTitle(DataSource.getMetaData().getColumnName(a).trim());
                    // Quotes are stripped from the title so the placeholder attribute stays well
                    // formed.
                    Sb.append("<input id=\"" + ID + String.valueOf(a) + "\" name=\"" + Name + String.valueOf(a) + "\" placeholder=\"" + TitleText.replaceAll("\"", "") + "\"   class=\"InputText" + Sys_Control_ID + "_" + String.valueOf(a) + "\"   onkeydown=\"LoadlookupTable(" + Sys_Control_ID + "," + String.valueOf(a) + ",event.keyCode,'" + ID + "' " + ArgData + " );\"   " + ZFrameData + "  value=\"" + StringUtils.encodeHtml(ValueTextRecord) + "\"  " + ReadOnlyString + "  type=\"Text\">");
                    Sb.append("</Td>");
                }
                Sb.append("<Td align=\"Center\">");
                if (ReadOnlyString.trim().length() == 0) {
                    if (ShowButton) {
                        String funcName = "FindFormLookupTable";
                        if (Is_RelationControl) {
                            funcName = "FindFormLookupTablevar";
                        }
                        // AppendControlList gets a leading quote, so with first input "lk1" and
                        // related ids A and B, @CONTROL@ becomes lk1','A','B'; without related ids
                        // it becomes lk1'.
                        if (AppendControlList.trim().length() == 0) {
                            AppendControlList = "'";
                        } else {
                            AppendControlList = "'" + AppendControlList;
                        }

                        Sb.append("<input name=\"" + Name + "cmd\" ID=\"" + Name + "cmd\"  onclick=\"" + OnClientClick.replace("@FXNAME@", funcName).replace("@CONTROL@", FirestControl + AppendControlList) + "\" class=\"commandFindBoxtable\" type=\"Button\">");
                    }
                }
                // Hidden companion input named Name + "txt", rendered whether or not the button is
                // shown.
                Sb.append("<input name=\"" + Name + "txt\" ID=\"" + Name + "txt\"  type=\"hidden\" style=\"display: none;\" >");
                Sb.append("</Td>");
            } catch (Exception e) {
            }
            // These closing tags sit outside the try, so the row and table are closed even if
            // building the cells throws.
            Sb.append("</Tr>");
            Sb.append("</Table>");
        }
        return Sb.toString();
    }

}
