/*
 * Builds a group of child Checkbox controls from a bound DataTable and renders them as HTML in one
 * of three layouts. setDataSource creates one item per row, taking its value and label from the
 * ValueMember and DisplayMember columns. setSeletedDataSource must run after it, because it ticks
 * items by matching their values against the first column of a second table and, on postback,
 * against posted request values. renderControl hands off to a registered renderer if one exists.
 * Otherwise it draws a grid table for fewer than 100 source rows, splits larger sets into 30-item
 * slides with paging buttons, or draws a searchable dropdown panel when ColumnsCountView is
 * negative.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class CheckBoxList extends ZWebBindingControl {


    /**
     * Count of columns per row in table view (default 5); -1 renders a dropdown list instead
     */
    public int ColumnsCountView = 5;
    /**
     * Language used for captions in the dropdown layout. renderControl replaces it with the page's
     * Language_ID token when that parses as an integer; otherwise the previous value, initially 1,
     * stays.
     */
    private int LanguageID = 1;

    /**
     * Type id 15 is the key renderControl uses to look up a registered replacement renderer in
     * RegisterControlList.
     */
    public CheckBoxList(ZWebPage ParentPage) {
        super(ParentPage);
        ZFControlTypeID = 15;

    }

    /**
     * Child checkboxes in row order. setDataSource clears and refills this list, and every render
     * copies this control's Disable and ReadOnly flags onto each item.
     */
    public ArrayList<Checkbox> Items = new ArrayList<>();
    public DataTable DataSource = null;
    /**
     * Set by setSeletedDataSource. Only the first column of each row is read, as a value to tick.
     */
    public DataTable SelectDataSource = null;

    @Override
    public DataTable getDataSource() {
        return DataSource;
    }

    public DataTable getSelectDataSource() {
        return SelectDataSource;
    }

    @Override
    public void setDataSource(DataTable value) {
        // Clearing first means a second call replaces the items rather than appending to them.
        Items.clear();
        DataSource = value;
        for (int a = 0; a < DataSource.getRowCount(); a++) {
            // Any exception while building a row, such as a null cell whose toString fails, drops
            // that row silently and the loop continues with the next.
            try {
                // Every item gets the same ID and Name, this control's ID plus C, so all ticked
                // values post under one parameter name. The same string is what the select-all
                // buttons pass to CheckBoxCheckDo.
                Checkbox CCheckItem = new Checkbox(ParentWebPage);
                CCheckItem.ID = ID + "C";
                CCheckItem.Name = ID + "C";
                // Column names are read from row 0 and matched case-insensitively after trimming
                // the column name, so a member name with surrounding spaces never matches. A
                // column matching neither member is ignored, and the item keeps whatever Value or
                // InnerText it started with.
                int ColumnsCount = DataSource.getDataRow(0).columns().length;

                for (int c = 0; c < ColumnsCount; c++) {
                    String CName = DataSource.getDataRow(0).getColumnName(c).trim().toLowerCase();

                    if (CName.equals(ValueMember.toLowerCase())) {
                        CCheckItem.Value = DataSource.getDataRow(a).getColumnData(c).toString();
                    }
                    if (CName.equals(DisplayMember.toLowerCase())) {
                        CCheckItem.InnerText = DataSource.getDataRow(a).getColumnData(c).toString();
                    }
                }
                CCheckItem.Checked = false;
                // With canchange false, Checkbox.getChecked also ticks the item when the posted
                // request carries its value, so a user's selection is kept on postback.
                CCheckItem.canchange = false;
                // Marking the item as a child stops Checkbox from auto-ticking it just because its
                // value is 1 or true.
                CCheckItem.setIsChild(true);
                Items.add(CCheckItem);
            } catch (Exception e) {

            }
        }
    }

    public void setSeletedDataSource(DataTable SeletedTable) {
        // A null table changes nothing, leaving SelectDataSource and the ticks as they were.
        if (SeletedTable != null) {
            SelectDataSource = SeletedTable;
            int RowCount = SeletedTable.getRowCount();
            for (int a = 0; a < RowCount; a++) {
                String SeletedValue = SeletedTable.getDataRow(a).getColumnData(0).toString();
                for (int c = 0; c < Items.size(); c++) {
                    // Items are compared by exact string equality on Value. The first match is
                    // ticked and the break moves on to the next selected value, so when Items
                    // holds duplicate values only the first one is ticked.
                    if (Items.get(c).Value.equals(SeletedValue)) {
                        Items.get(c).canchange = false;
                        Items.get(c).Checked = true;
                        break;
                    } // end if 
                    // The request check runs for each item examined before a match, or for every
                    // item when the selected value matches none. Example: with items A, B, C and
                    // selected value B, the posted values are checked for A only, then B is ticked
                    // and the loop stops.
                    if (ParentWebPage.Ispostback) {
                        String[] CheckValuefromRequest = ParentWebPage.getHttpServletRequest().getParameterValues(Items.get(c).Name);
                        try {
                            if (CheckValuefromRequest != null) {
                                for (int i = 0; i < CheckValuefromRequest.length; i++) {
                                    if (CheckValuefromRequest[i].equals(Items.get(c).Value)) {
                                        Items.get(c).canchange = false;
                                        Items.get(c).Checked = true;
                                    }// end if 
                                } // for
                            }// end if 

                        } catch (Exception e) {
                        }
                    }// ispost back 
                }// for c 
            } // for a
        } // if 

    } // function

    @Override
    public String renderControl() {

        // An invisible control renders as an empty string without touching items, language or
        // column settings.
        if (!Visible) {
            return "";
        }
        // A renderer registered under type id 15 takes over entirely, with this control passed to
        // it through Internal_Control.
        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }
        String ZFID = "";
        String ZCP = "";
        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                ZFID = "ZID=\"" + SysControl.Control_Name.trim() + "\"";
            }
            if (SysControl.Control_Caption.trim().length() > 0) {
                // Double quotes in the caption become spaces so they cannot end the attribute
                // value early.
                ZCP =" ZCP = \""+SysControl.Control_Caption.trim().replace('"', ' ')+"\"";
            }
        }

        try {
            LanguageID = Integer.valueOf(ParentWebPage.getTokenValue("Language_ID").toString());
        } catch (Exception e) {

        }

        if (SysControl != null) {
            try {
                // DeveloperTag overrides the column count only when a SysControl is attached and
                // the tag parses as an integer; otherwise the field keeps its current value. A tag
                // of -1 or below switches to the dropdown layout.
                ColumnsCountView = Integer.valueOf(DeveloperTag);
            } catch (Exception e) {

            }
        }
        StringBuilder Sb = new StringBuilder();
        // Zero or more selects the grid or slide layouts. A null DataSource in this branch yields
        // an empty string.
        if (ColumnsCountView > -1) {
            if (DataSource != null) {

                // The threshold counts DataSource rows, not Items, so rows dropped by
                // setDataSource still count toward it.
                if (DataSource.getRowCount() < 100) {
                    
                    String ClassValue = "";
                    if (CSSClass.trim().length() > 0) {
                        ClassValue = "class=\"" + CSSClass+"\"";

                    }
                   if (SysControl != null && SysControl.Tooltip != null) {
                            ClassValue = ClassValue + " title=\"" + SysControl.Tooltip+"\" ";
                    }
                   Sb.append("<Table "+ClassValue+" "+ZFID+"  "+ZCP+" Id=\"" + ID + "\"> \n");
                  
                    Sb.append("<Tr> \n");
                    for (int a = 0; a < Items.size(); a++) {

                        Items.get(a).Disable = Disable;
                        Items.get(a).ReadOnly = ReadOnly;

                        Sb.append("<td align=\"right\">");
                        Sb.append(Items.get(a).renderControl());
                        Sb.append("</td>");
                        if ((a + 1) >= ColumnsCountView) {
                            // A row ends after every ColumnsCountView cells. Example with 5: after
                            // the items at indexes 4 and 9 the row closes and a new one opens. The
                            // last row is closed after the loop even if it is short or empty.
                            if (((a + 1) % ColumnsCountView) == 0) {
                                Sb.append("</Tr> \n");
                                Sb.append("<Tr> \n");
                            }
                        }
                    } // for a

                    Sb.append("</Tr> \n");
                    Sb.append("</table> \n");

                } else {
                    ///////////////////////////////////////////////////////////// List Slide
                    int itemCount = Items.size();
                    int counter = 0;
                    // Hidden field holding the index of the shown slide, starting at 0. Its id is
                    // the last argument each paging button passes to BindingFormNavigatePage.
                    Sb.append("<input type=\"hidden\" name=\"" + ID + "lastslideid\" id=\"" + ID + "lastslideid\" value=\"" + 0 + "\" > ");
                    Sb.append("<div id=\"mainslide" + ID.trim() + "\" >");
                    Sb.append("<div id=\"Slide0" + ID.trim() + "\" class=\"childslide\" style=\"display: block;\">");

                    Sb.append("<Table Id=\"" + ID + "\" style=\"width:100%\"> \n");
                    Sb.append("<Tr> \n");
                    // Ceiling of items over 30. Example: 95 items gives (95+29)/30 = 4 slides
                    // holding 30, 30, 30 and 5 items.
                    int PageCount = (itemCount + 29) / 30;
                    int ResetCounter = 0;
                    for (int a = 0; a < itemCount; a++) {

                        // At indexes 30, 60 and so on, the current slide is closed and a hidden
                        // one is opened. The a >= 29 test skips index 0, whose slide was opened
                        // before the loop. Every slide's table reuses this control's ID as its Id.
                        if ((a % 30) == 0) {
                            if (a >= 29) {
                                counter++;
                                Sb.append("</Tr> \n");
                                Sb.append("</table> \n");
                                Sb.append("</div>");
                                Sb.append("<div id=\"Slide" + counter + ID.trim() + "\" class=\"childslide\" style=\"display: none;\">");
                                Sb.append("<Table Id=\"" + ID + "\" style=\"width:100%\"> \n");
                                Sb.append("<Tr> \n");
                                // Column counting restarts on each slide so that each slide begins
                                // with a fresh row.
                                ResetCounter = 0;
                            }
                        }
                        Items.get(a).Disable = Disable;
                        Items.get(a).ReadOnly = ReadOnly;
                        Sb.append("<td align=\"right\">");
                        Sb.append(Items.get(a).renderControl());
                        Sb.append("</td>");
                        if ((ResetCounter + 1) >= ColumnsCountView) {
                            if (((ResetCounter + 1) % ColumnsCountView) == 0) {
                                Sb.append("</Tr> \n");
                                Sb.append("<Tr> \n");
                            }
                        }
                        ResetCounter++;
                    } // for a

                    Sb.append("</Tr> \n");
                    Sb.append("</table> \n");
                    Sb.append("</div>");

                    // Buttons are drawn only when there is more than one slide. Each button names
                    // its slide as Slide followed by the zero-based index and the control ID. The
                    // final closing div ends mainslide in both branches.
                    if (PageCount > 1) {
                        Sb.append("<div>");
                        Sb.append("</div><div ><Table id=\"paging" + ID.toString() + "\"  style=\"width:100%\">");
                        Sb.append("<Tr>");
                        for (int a = 1; a <= PageCount; a++) {
                            Sb.append("<Td>");
                            if (a == PageCount) {
                                Sb.append("<input class=\"NavigateButton\" id=\"navigatebutton" + String.valueOf(a) + ID.trim() + "\" type=\"Button\" value=\"" + String.valueOf(a) + "\" onclick=\"BindingFormNavigatePage('Slide" + String.valueOf(a - 1) + ID.trim() + "','mainslide" + ID.trim() + "','navigatebutton" + ID.trim() + "'," + String.valueOf(a) + ",'" + ID.trim() + "lastslideid')\" >");

                            } else {
                                Sb.append("<input class=\"NavigateButton\" id=\"navigatebutton" + String.valueOf(a) + ID.trim() + "\" type=\"Button\" value=\"" + String.valueOf(a) + "\" onclick=\"BindingFormNavigatePage('Slide" + String.valueOf(a - 1) + ID.trim() + "','mainslide" + ID.trim() + "','navigatebutton" + String.valueOf(a) + ID.trim() + "'," + String.valueOf(a) + ",'" + ID.trim() + "lastslideid')\" >");
                            }
                            Sb.append("</Td>");

                            // Button rows wrap after every 20 buttons, at a = 20, 40 and so on.
                            if (a >= 20) {
                                if (a % 20 == 0) {
                                    Sb.append("</Tr>");
                                    Sb.append("<Tr>");
                                }
                            }
                        }
                        Sb.append("</Tr>");
                        Sb.append("</Table></div>");
                        Sb.append("</div>");
                    } else {
                        Sb.append("</div>");
                    }
                }// end slide list

            }

        } else {
            // Dropdown layout: a button toggles a panel holding a search box, select-all and
            // deselect-all buttons, and every item. All are labelled in LanguageID's language,
            // except that ButtonCaptionList, when set, replaces the button's caption.
            Sb.append("<Table style=\"text-align: left; \"  id=\"" + ID + "\" " + ZFID + " " + ZCP + " >");
            Sb.append("<Tr class=\"tddata\" >");
            Sb.append("<td align=\"right\" >");
            Sb.append(" <div class=\"dropdown\">");

            if (ButtonCaptionList.trim().length() > 0) {
                Sb.append("      <input type=\"button\" onclick=\"showfilterpanelcombo('" + ID + "')\" class=\"dropbtn\" value=\" " + ButtonCaptionList + " \">");
            } else {
                Sb.append("      <input type=\"button\" onclick=\"showfilterpanelcombo('" + ID + "')\" class=\"dropbtn\" value=\" " + Language.viewList(LanguageID) + " \">");
            }

            Sb.append("      <div id=\"myDropdown\" class=\"dropdown-content\" align=\"right\">");
            Sb.append("   <Table style=\"width:100%;\"> ");
            Sb.append("   <tr><td colspan=\"2\"> ");
            Sb.append("          <input type=\"text\" placeholder=\"" + Language.seacrh(LanguageID) + "\" id=\"myInput\" class=\"ComboSearchInput\" autocomplete=\"off\" onkeyup=\"filterFunction('" + ID + "')\">");
            Sb.append("   </td></tr> ");
            Sb.append("<tr>");
            Sb.append("<td>");
            String Dis = " ";
            // Disable or ReadOnly disables only the two bulk buttons here; the items get the same
            // flags copied below.
            if (Disable || ReadOnly) {
                Dis = "disabled";
            }
            Sb.append("<input style=\"width:100%;\" type=\"button\"  value=\"" + Language.selectAll(LanguageID) + "\"  onclick=\"CheckBoxCheckDo(true,'" + ID + "C');\" " + Dis + " >");
            Sb.append("</td>");
            Sb.append("<td>");
            Sb.append("<input style=\"width:100%;\" type=\"button\"  value=\"" + Language.deselectAll(LanguageID) + "\"  onclick=\"CheckBoxCheckDo(false,'" + ID + "C');\" " + Dis + " >");
            Sb.append("</td>");
            Sb.append("</tr> ");
            Sb.append("   </Table> ");
            for (int a = 0; a < Items.size(); a++) {

                Items.get(a).Disable = Disable;
                Items.get(a).ReadOnly = ReadOnly;
                Sb.append(Items.get(a).renderControl());
            } // for a
            Sb.append(" </div>");
            Sb.append(" </div>");
            Sb.append("</td>");
            Sb.append("</Tr>");
            Sb.append("</Table>");
        }
        return Sb.toString();
    } // function 

} // class
