/*
 * Turns a DataTable into a group of Radio controls. renderControl shows them as a table with a
 * fixed number of cells per row, as 30-item slides with page buttons, or inside a searchable
 * dropdown panel. setDataSource builds Items, one radio per row, all sharing the list's ID as
 * their name. setSeletedDataSource then marks at most one item checked, from the posted request or
 * from a table of selected values. renderControl copies Disable and ReadOnly onto each item and
 * concatenates their output. Calls need that order, since selection and rendering only see items
 * already built.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

/**
 * لیست رادیو باتن ها
 */
public class RadioBoxList extends ZWebBindingControl {

    /**
     * تنظیم کردن تعداد ستون هایی که در هر ردیف نمایش داده میشوند که ارزش پیش فرض 5 است
     * در صورتیکه کمتر از صفر شود بصورت کمبوباکس وب فرم نمایش داده خواهد شد
     */
    public int ColumnsCountView = 5;
    /**
     * Index passed to Language for the dropdown's button caption and search placeholder. It is
     * refreshed from the page's "Language_ID" token on each render and kept as is when that token
     * is missing or not a number.
     */
    private int LanguageID = 1;

    public RadioBoxList(ZWebPage ParentPage) {

        super(ParentPage);
        ZFControlTypeID = 16;
    }
    /**
     * مجموعه ای از آیتم های کنترل
     * این مجموعه توسط کنترل مدیریت میشوند 
     * بصورت اتوماتیک باید مدیریت و ایجاد شوند
     * کاربر اقدام به افزودن به مجموعه نکند اما در صورتیکه تمایل داشت میتواند از مجموعه اینجا دسترسی بگیرد
     */
    public ArrayList<Radio> Items = new ArrayList<Radio>();
    /**
     * Set only through setDataSource; the table and slide layouts of renderControl need it
     * non-null and otherwise emit nothing.
     */
    private DataTable DataSource = null;

    @Override
    public DataTable getDataSource() {
        return DataSource;
    }

    @Override
    public void setDataSource(DataTable value) {
        // Items are rebuilt from scratch, so any checked state set earlier is lost and
        // setSeletedDataSource must run again after this.
        Items.clear();
        DataSource = value;

        // The table must not be null, since getRowCount is called outside the try; an empty table
        // leaves Items empty.
        for (int a = 0; a < DataSource.getRowCount(); a++) {
            // A row that throws, for example on a null cell, is skipped without adding an item.
            try {
                Radio RadioItem = new Radio(ParentWebPage);
                RadioItem.ID = ID;
                // Giving every item the list's ID as its name makes them one radio group, so the
                // browser submits a single value under that name.
                RadioItem.Name = ID;
                // Column names come from row 0 and are matched, trimmed and lower-cased, against
                // the lower-cased ValueMember and DisplayMember. If no column matches, the item's
                // Value or InnerText keeps its default.
                int ColumnsCount = DataSource.getDataRow(0).columns().length;
                for (int c = 0; c < ColumnsCount; c++) {
                    String CName = DataSource.getDataRow(0).getColumnName(c).trim().toLowerCase();
                    if (CName.equals(ValueMember.toLowerCase())) {
                        RadioItem.Value = DataSource.getDataRow(a).getColumnData(c).toString();
                    }
                    if (CName.equals(DisplayMember.toLowerCase())) {
                        RadioItem.InnerText = DataSource.getDataRow(a).getColumnData(c).toString();
                    }
                }
                RadioItem.Checked = false;
                Items.add(RadioItem);
            } catch (Exception ertht) {
            }
        }
    }

    public void setSeletedDataSource(DataTable SeletedTable) {

        //ابتدا چک کردن اگر درخواست پست بک باشد اینجا سلکتد مقدار میگیرد
        for (int c = 0; c < Items.size(); c++) {
            // On postback the parameter named after the items is read. Because every item shares
            // one name, each item is compared with the same posted value; the first match is
            // checked and the method returns without looking at SeletedTable.
            if (ParentWebPage.Ispostback) {
                String CheckValuefromRequest = ParentWebPage.getHttpServletRequest().getParameter(Items.get(c).Name);
                try {
                    if (Items.get(c).Value.equals(CheckValuefromRequest)) {
                        Items.get(c).Checked = true;
                        return;
                    }
                } catch (Exception Erhrthr) {
                }
            }
        }

        // Reached when the request is not a postback or nothing posted matched. Only column 0 of
        // each row is used: the first row with a matching item wins, that item is checked and the
        // method returns, so at most one item is marked. Items already checked are not cleared.
        if (SeletedTable != null) {
            int RowCount = SeletedTable.getRowCount();
            for (int a = 0; a < RowCount; a++) {

                String SeletedValue = SeletedTable.getDataRow(a).getColumnData(0).toString();
                for (int c = 0; c < Items.size(); c++) {
                    if (Items.get(c).Value.equals(SeletedValue)) {
                        Items.get(c).Checked = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * رندر کردن رادیو باتن در قالب جدول
     */
    @Override
    public String renderControl() {
        if (Visible == false) {
            return "";
        }
        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }
        String ZFID, ZCP;
        ZFID = "";
        ZCP = "";
        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ";
            }
            if (SysControl.Control_Caption.trim().length() > 0) {
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('\"', ' ') + "\"";
            }
        }

        try {
            // Parsed from the page token on each render; a failing parse keeps the previous
            // LanguageID.
            LanguageID = Integer.valueOf(ParentWebPage.getTokenValue("Language_ID").toString());
        } catch (Exception Erth) {
        }

        if (DeveloperTag.trim().length() > 0) {
            //اگر تگ توسعه دهنده عددی باشد به عنوان تعداد ستون ها استفاده میشود
            try {
                // A numeric DeveloperTag such as "3" overrides ColumnsCountView, and "-1" switches
                // to the dropdown. Text that is not a whole number, including one with surrounding
                // spaces, is ignored and the previous value stays.
                ColumnsCountView = Integer.valueOf(DeveloperTag);
            } catch (Exception Hrth) {
            }
        }

        StringBuilder Sb = new StringBuilder();
        // Any value from 0 up takes the table or slide layout; negative values take the dropdown
        // branch below.
        if (ColumnsCountView > -1) 
        {
            if ((DataSource != null)) {
                // Fewer than 30 rows render as one table; 30 or more are split into slides of 30
                // items.
                if (DataSource.getRowCount() < 30) {

                    String ClassValue = "";
                    if (CSSClass.trim().length() > 0) {
                        ClassValue = "class=\"" + CSSClass + "\"";
                    }

                    Sb.append("<Table " + ClassValue + " Id=\"" + ID + "\" " + ZFID + "  " + ZCP + " > \n");
                    Sb.append("<Tr> \n");
                    for (int a = 0; a < Items.size(); a++) {
                        Items.get(a).Disable = Disable;
                        Items.get(a).ReadOnly = ReadOnly;
                        Sb.append("<td align=\"right\">");
                        Sb.append(Items.get(a).renderControl());
                        Sb.append("</td>");

                        // Row break after every ColumnsCountView cells. With 7 items and 3
                        // columns, rows close after the 3rd and 6th items and the last row holds
                        // the 7th. When the count divides evenly, the final close leaves an empty
                        // row.
                        if ((a + 1) >= ColumnsCountView) {
                            if ((a + 1) % ColumnsCountView == 0) {
                                Sb.append("</Tr> \n");
                                Sb.append("<Tr> \n");
                            }
                        }
                    }
                    Sb.append("</Tr> \n");
                    Sb.append("</table> \n");
                } else {
                    int itemCount = Items.size();
                    int counter = 0;
                    // Hidden field "<ID>lastslideid" starts at 0 and its id is passed to
                    // BindingFormNavigatePage by each page button.
                    Sb.append("<input type=\"hidden\" name=\"" + ID + "lastslideid\" id=\"" + ID + "lastslideid\" value=\"" + 0 + "\" > ");
                    Sb.append("<div id=\"mainslide" + ID.trim() + "\" >");
                    Sb.append("<div id=\"Slide" + counter + ID.trim() + "\" class=\"childslide\" style=\"display: block;\">");
                    Sb.append("<Table Id=\"" + ID + "\" style=\"width:100%\"> \n");
                    Sb.append("<Tr> \n");

                    // Ceiling division: 65 items give (65+29)/30 = 3 pages holding 30, 30 and 5
                    // items, while exactly 30 items give 1 page and no buttons.
                    int PageCount = (itemCount + 29) / 30;
                    int ResetCounter = 0;
                    for (int a = 0; a < itemCount; a++) {
                        // At each multiple of 30 except 0, the current slide's table and div are
                        // closed and a hidden slide is opened. ResetCounter restarts so row breaks
                        // count from the slide's first item.
                        if (a % 30 == 0) {
                            if (a >= 29) {
                                counter++;
                                Sb.append("</Tr> \n");
                                Sb.append("</table> \n");
                                Sb.append("</div>");
                                Sb.append("<div id=\"Slide" + counter + ID.trim() + "\" class=\"childslide\" style=\"display: none;\">");
                                Sb.append("<Table Id=\"" + ID + "\" style=\"width:100%\"> \n");
                                Sb.append("<Tr> \n");
                                ResetCounter=0;
                            }
                        }
                        Items.get(a).Disable = Disable;
                        Items.get(a).ReadOnly = ReadOnly;
                        Sb.append("<td align=\"right\">");
                        Sb.append(Items.get(a).renderControl());
                        Sb.append("</td>");

                        // Same row-break rule as the single table, counted within the current
                        // slide.
                        if ((ResetCounter + 1) >= ColumnsCountView) {
                            if ((ResetCounter + 1) % ColumnsCountView == 0) {
                                Sb.append("</Tr> \n");
                                Sb.append("<Tr> \n");
                            }
                        }
                        ResetCounter++;
                    }
                    Sb.append("</Tr> \n");
                    Sb.append("</table> \n");
                    Sb.append("</div>");

                    if (PageCount > 1) {
                        Sb.append("<div>");
                        
                        Sb.append("</div><div ><Table id=\"paging" + ID.toString() + "\"  style=\"width:100%\">");
                        Sb.append("<Tr>");
                        // Buttons are numbered from 1, and button a passes the id of slide a-1
                        // together with the container and hidden field ids; after every 20 buttons
                        // a new row starts.
                        for (int a = 1; a <= PageCount; a++) {
                            Sb.append("<Td>");
                            if (a==PageCount)
                            {
                                Sb.append("<input class=\"NavigateButton\" id=\"navigatebutton" + String.valueOf(a) + ID.trim() + "\" type=\"Button\" value=\"" + String.valueOf(a) + "\" onclick=\"BindingFormNavigatePage('Slide" + String.valueOf(a - 1) + ID.trim() + "','mainslide" + ID.trim() + "','navigatebutton" + ID.trim() + "'," + String.valueOf(a) + ",'" + ID.trim() + "lastslideid')\" >");
                            }
                            else
                            {
                                Sb.append("<input class=\"NavigateButton\" id=\"navigatebutton" + String.valueOf(a) + ID.trim() + "\" type=\"Button\" value=\"" + String.valueOf(a) + "\" onclick=\"BindingFormNavigatePage('Slide" + String.valueOf(a - 1) + ID.trim() + "','mainslide" + ID.trim() + "','navigatebutton" + String.valueOf(a) + ID.trim() + "'," + String.valueOf(a) + ",'" + ID.trim() + "lastslideid')\" >");
                            }
                            Sb.append("</Td>");
                            if (a >= 20)
                            {
                                if (a % 20 ==0)
                                {
                                    Sb.append("</Tr>");
                                    Sb.append("<Tr>");
                                }
                            }
                            
                        }
                        Sb.append("</Tr>");
                        Sb.append("</Table></div>");
                        // Closes the mainslide container opened before the first slide.
                        Sb.append("</div>");
                    } else {
                        // With a single page there are no buttons, and this only closes the
                        // mainslide container.
                        Sb.append("</div>");
                    }
                }
            }
        } else {
            // Dropdown layout: a button opens the panel through showfilterpanelcombo, and the text
            // box calls filterFunction on each key press, both given the list's ID. The button
            // caption is ButtonCaptionList when set, otherwise the language's default.
            Sb.append("<Table style=\"text-align: left; \" id=\"" + ID + "\" >");
            Sb.append("<Tr class=\"tddata\" >");
            Sb.append("<td align=\"right\" >");
            Sb.append(" <div class=\"dropdown\">");
            if (ButtonCaptionList.trim().length() > 0) {
                Sb.append("      <input type=\"button\" onclick=\"showfilterpanelcombo('" + ID + "')\" class=\"dropbtn\" value=\" " + ButtonCaptionList + " \">");
            } else {
                Sb.append("      <input type=\"button\" onclick=\"showfilterpanelcombo('" + ID + "')\" class=\"dropbtn\" value=\" " + Language.viewList(LanguageID) + " \">");
            }

            Sb.append("      <div id=\"myDropdown\" class=\"dropdown-content\" align=\"right\">");
            Sb.append("          <input type=\"text\" placeholder=\"" + Language.seacrh(LanguageID) + "\" id=\"myInput\" class=\"ComboSearchInput\" autocomplete=\"off\" onkeyup=\"filterFunction('" + ID + "')\">");
            // All items go straight into the panel, without table cells or row breaks.
            for (int a = 0; a < Items.size(); a++) {
                Items.get(a).Disable = Disable;
                Items.get(a).ReadOnly = ReadOnly;
                Sb.append(Items.get(a).renderControl());
            }

            Sb.append(" </div>");
            Sb.append(" </div>");
            Sb.append("</td>");
            Sb.append("</Tr>");
            Sb.append("</Table>");
        }
        return Sb.toString();
    }
}
