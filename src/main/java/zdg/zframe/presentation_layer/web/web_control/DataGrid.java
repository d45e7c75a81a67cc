/*
 * Renders a bound DataTable as an HTML grid with paging, header sorting, row selection, an
 * optional per-column search row and an optional tree layout, and reads the grid's state back from
 * the next request. State travels in hidden inputs named by a prefix plus the control ID
 * (__RecordID, __SortMode, __SortColumn, __PageNumber, __PageSize, __EVENTARGUMENT), which the
 * render methods write and the accessors parse. renderControl hands off to a registered
 * replacement control when one exists. Otherwise it calls Custom_Render for a DataSource that
 * already holds one page, with the total set by SetCustomRecordCount, or defaultRender, which
 * filters, sorts and pages the whole table in memory. Both renderers first apply the user's column
 * profile and overwrite fields such as DataSource, PageNumber and ViewFilter as they run.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.infrastructure.ZFrameResultSetMetaData;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.filter.GridFilter;

/**
 * Grid control bound to a DataTable through the inherited DataSource field. Rendering replaces
 * DataSource with profiled or filtered tables, appends to ColumnsName and rewrites the paging and
 * sort fields. Rendering the same instance twice therefore starts from whatever state the first
 * render left behind.
 */
public class DataGrid extends ZWebBindingControl
{

   /**
    * Dictionary instance used only for getDevelopmentTitle on header captions when multi-language
    * mode is off or LanguageID is 1. Translated captions go through the static
    * LanguageDictionary.getTranslateText instead.
    */
   private LanguageDictionary Cdic = null;
   /**
    * Number of records shown in the pager's count cell. defaultRender sets it to the row count,
    * and again after search filtering. SetCustomRecordCount sets it to the full total when the
    * DataSource holds only one page. Custom_Render relies on it to choose single-page or
    * multi-page output and to compute the last page.
    */
   public int Table_Record_Count=0;
   /**
    * Chooses which client function the select buttons call: __doPostBackgrid when true,
    * __doPostBackgridControl when false. Both receive the same arguments.
    */
   public boolean IsDefaultGrid=false;
   /**
    * Set to true by checkEventAction when the posted event argument contains "Page$". Nothing in
    * this class resets it, so once set it stays true for the life of the instance.
    */
   public boolean OnPageChanging=false;
   /**
    * Set by checkEventAction when the posted event contains "Select$". It is never cleared here.
    */
   public boolean OnSelecting=false;
   /**
    * Set by checkEventAction when the posted event contains "Sort$". It is never cleared here.
    */
   public boolean OnSorting=false;
   /**
    * Set by checkEventAction when the posted event contains "Size$". No markup produced in this
    * class posts that prefix; the page-size box goes through a separate client function.
    */
   public boolean OnSizeChanging=false;
   /**
    * When non-null, every non-boolean data cell is produced by GridFilterControl.createRecord
    * instead of an HTML-encoded span. The call passes the whole row, the column name and the row
    * index.
    */
   public GridFilter GridFilterControl=null;
   /**
    * Replaces any previous filter control with a fresh GridFilter initialised from the given code.
    * Call it before rendering so that cell output goes through the new filter.
    */
   public void setGridFilter(String FilterCode)
   {
       GridFilterControl=new GridFilter();
       GridFilterControl.initWithStyle(FilterCode);
       
   }
   
   public boolean getIsDefaultGrid(){return IsDefaultGrid;}
   public void setIsDefaultGrid(boolean val){ IsDefaultGrid = val;}
   /**
    * Type id 10 is the key renderControl uses to look up a registered replacement renderer in
    * RegisterControlList. OpenTag and CloseTag feed the base class. The render methods here write
    * their own Div and Table markup.
    */
   public DataGrid(ZWebPage ParentPage) 
   {
       super(ParentPage);
       Cdic=new LanguageDictionary();
       ParentWebPage=ParentPage;
       NeedCloseTag=true;  
       ZFControlTypeID=10;
       OpenTag="  <Table ";
       CloseTag="</Table> \n";
  
   }
 
   /**
    * Gates two things: the per-user column-profile lookup in GetCustomDataTable, and the
    * customization button at the end of the pager.
    */
   public boolean CanCustomization=true;
   public boolean getCanCustomization(){return CanCustomization;}
   public void setCanCustomization(boolean valuec){CanCustomization=valuec;}
   
   
   /**
    * Returns the posted __PageNumber+ID value when present and numeric, else the PageNumber field.
    * Unlike the renderers, it leaves the field untouched. Example: a posted "3" gives 3; a posted
    * "x" throws NumberFormatException, which is caught, so PageNumber is returned.
    */
   public int getCurrentPageNumber()
   {
       int rt=PageNumber;
       try
       {
            // The try also covers a missing request object, which falls back to the field as well.
            if (ParentWebPage.getHttpServletRequest().getParameter("__PageNumber" + ID) != null)
            rt=Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageNumber" + ID));
        }
        catch (Exception e) {}
        return rt;
   }
   
   
   /**
    * Returns the posted __SortColumn+ID value when present, else the SortColumn field, without
    * changing the field. Any exception while reading the request yields the field.
    */
   public String getCurrentSortColumns()
   {
       String rt=SortColumn;
        try
        {
            if (ParentWebPage.getHttpServletRequest().getParameter("__SortColumn" + ID) != null)
            rt=ParentWebPage.getHttpServletRequest().getParameter("__SortColumn" + ID);
        }
        catch (Exception e)
        {
        }
        return rt;
   }
   
   
    /**
     * Raises the inherited doChange only when the previous render marked the grid as active and an
     * event argument was posted. Parameters are read by Name, while the renderers write them with
     * ID, so both must match for this to see the values. Any failure is swallowed, and then no
     * flag is set and doChange is not called.
     */
    @Override
    public void checkEventAction()
    {
         try {
                // SelectedValue and Value are overwritten even when nothing was posted, so both
                // become null if __RecordID+Name is absent.
                SelectedValue   = ParentWebPage.getHttpServletRequest().getParameter("__RecordID" + Name);
                Value = ParentWebPage.getHttpServletRequest().getParameter("__RecordID" + Name);
                String Event = ParentWebPage.getHttpServletRequest().getParameter("__EVENTARGUMENT" + Name);
                // The __Acevent hidden input is only written when the DataSource had rows, so an
                // empty grid never reports an action.
                String OnActionStart = ParentWebPage.getHttpServletRequest().getParameter("__Acevent" + Name);

                // A missing __Acevent gives null here, and the resulting NullPointerException is
                // caught below, skipping the event entirely.
                if (OnActionStart.equals("1")) {
                    if (Event.trim().length() > 0) {

                        // Substring tests rather than prefix tests, and not exclusive. An argument
                        // such as "Select$Page$1" would set both OnSelecting and OnPageChanging.
                        if(Event.contains("Page$"))
                          OnPageChanging=true;
                        if(Event.contains("Select$"))
                          OnSelecting=true;
                        if(Event.contains("Sort$"))
                          OnSorting=true;
                        if(Event.contains("Size$"))
                          OnSizeChanging=true;
                        // doChange runs once per matching post, after the flags are set, so
                        // handlers it triggers can read which kind of event occurred.
                        doChange();
                    }
                }

            } catch (Exception e) {
            }
    }

    
    /**
     * 1 gives dir="ltr" and a left-aligned pager. Every other value, including the default 0,
     * gives dir="rtl" and a right-aligned pager.
     */
    public int LTR;

    public int getLTR() {
        return LTR;
    }

    public void setLTR(int value) {
        LTR = value;
    }

    /**
     * When blank at render time, the grid writes its own event and state hidden inputs, reads the
     * posted state, and then sets this to its own ID. The sort, select and paging scripts then
     * post to __EVENTTARGET/__EVENTARGUMENT plus this grid's ID. When preset, those inputs are not
     * written, posted state is not read, and the scripts target the named form's fields.
     */
    public String ParentFormName = "";

    public String getParentFormName() {
        return ParentFormName;
    }

    public void setParentFormName(String value) {
        ParentFormName = value;
    }

    public String AlternatingRowStyle = "";

    public String getAlternatingRowStyle() {
        return AlternatingRowStyle;
    }
    /**
     * When true, the pager shows "(current-max)" beside the page buttons; when false, an empty
     * cell of half the width takes its place.
     */
    public boolean ShowPageOf = true;
    public void setShowPageOf(boolean valuepageoff){ShowPageOf=valuepageoff;}
    public boolean getShowPageOf(){return ShowPageOf;}
    public void setAlternatingRowStyle(String value) {
        AlternatingRowStyle = value;
    }

    /**
     * Caption of the select buttons and the select column header. The literal "null", in any case
     * and with surrounding spaces, hides the header text and the buttons, and
     * getFirestColumnsVisibility then hides the whole select column.
     */
    public String SelectedText = "";

    public String getSelectedText() {
        return SelectedText;
    }

    public void setSelectedText(String value) {
        SelectedText = value;
    }

    /**
     * Looks up the display text for the current selection by scanning rows in order and comparing
     * column 0's string to SelectedValue. It returns column 1 of the first match. Example: rows
     * (5,"A") and (7,"B") with SelectedValue "7" give "B". A blank value, no match, or any
     * exception (null SelectedValue or DataSource, fewer than two columns) gives "-".
     */
    public String getValueText() {
        try {
            if (SelectedValue.trim().length() > 0) {
                for (int a = 0; a < DataSource.getRowCount(); a++) {
                    if (DataSource.getDataRow(a).getColumns(0).StringData().equals(SelectedValue)) {
                        return DataSource.getDataRow(a).getColumns(1).StringData();
                    }
                }
                return "-";
            } else {
                return "-";
            }
        } catch (Exception e) {
            return "-";
        }
    }

    /**
     * Returns the page count for the current DataSource and, as a side effect, replaces PageSize
     * with a posted __PageSize+ID. The count is rounded up only when at least one full page
     * exists. Example: 25 rows with size 10 gives 25/10=2, then the remainder 5 raises it to 3. 5
     * rows gives 0, not 1, and 0 rows gives 0. A page size of 0 throws ArithmeticException from
     * the division, which this method does not catch.
     */
    public int getMaxPage() {
        try {
            if (ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID) != null) {
                PageSize = Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID));
            }
        } catch (Exception e) {
        }

        int RowCount = DataSource.getRowCount();
        int m_pagenumber = PageNumber;
        int m_pagesize = PageSize;

        int m_startRecord = (m_pagenumber - 1) * m_pagesize;
        int m_endRecord = m_startRecord + m_pagesize;
        int m_maxPage = (RowCount / m_pagesize);
        if (m_maxPage >= 1) {
            if (RowCount % m_pagesize > 0) {
                m_maxPage++;
            }
        }
        return m_maxPage;

    }

    /**
     * Key of the selected record, compared as a string with column 0 of each row. Equal rows get
     * the "select" class, and it is written back in the __RecordID hidden input.
     */
    public String SelectedValue = "";

    public String getSelectedValue() {
        return SelectedValue;
    }

    public void setSelectedValue(String value) {
        SelectedValue = value;
    }

    public String FooterStyle = "";

    public String getFooterStyle() {
        return FooterStyle;
    }

    public void setFooterStyle(String value) {
        FooterStyle = value;
    }

    /**
     * Rows per page; renderers replace it with a posted __PageSize+ID. defaultRender only pages
     * when the row count exceeds it.
     */
    public int PageSize = 10;

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int value) {
        PageSize = value;
    }

    /**
     * One-based page index. Renderers overwrite it from the posted number box and then from a
     * "Page$n" event. defaultRender resets it to 1 when its start row lies past the end of the
     * data.
     */
    public int PageNumber = 1;

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int value) {
        this.PageNumber = value;
    }

    /**
     * Column name to sort on, matched case-insensitively and after trimming against each visible
     * column's name during the header pass. No match leaves the data unsorted.
     */
    public String SortColumn = "";

    public String getSortColumn() {
        return SortColumn;
    }

    public void setSortColumn(String value) {
        this.SortColumn = value;
    }

    /**
     * Compared case-insensitively with "asc": that gives an ascending sort and a DESC toggle link
     * on the header. Any other value sorts descending and offers ASC.
     */
    public String SortMode = "ASC";

    public String getSortMode() {
        return SortMode;
    }

    public void setSortMode(String value) {
        SortMode = value;
    }

    public String HeaderStyle = "";

    public String getHeaderStyle() {
        return HeaderStyle;
    }

    public void setHeaderStyle(String value) {
        HeaderStyle = value;
    }

    public String PagerStyle = "pgr";

    public String getPagerStyle() {
        return PagerStyle;
    }

    public void setPagerStyle(String value) {
        PagerStyle = value;
    }

    public String RowStyle = "";

    public String getRowStyle() {
        return RowStyle;
    }

    public void setRowStyle(String value) {
        RowStyle = value;
    }

    public String SelectedRowStyle = "";

    public String getSelectedRowStyle() {
        return SelectedRowStyle;
    }

    public void setSelectedRowStyle(String value) {
        SelectedRowStyle = value;
    }

    /**
     * One character per column, read by index: '1' shows column a, and any other character hides
     * it. When blank, the renderers fill it with '0' for column 0 and '1' for the rest, so 4
     * columns give "0111" and the key column stays hidden. A shorter string also limits how many
     * columns are rendered at all.
     */
    public String ViewFilter = "";

    public String getViewFilter() {
        return ViewFilter;
    }

    public void setViewFilter(String value) {
        ViewFilter = value;
    }

    /**
     * Adds a search row under the header and filters rows in memory by the posted per-column
     * criteria. renderControl also switches it on when SysControl.Attributes1 is "1". In tree mode
     * it widens the leading cell run by Max_Deep_Tree+1.
     */
    public boolean SearchMode = false;
    public boolean getSearchMode() {
        return SearchMode;
    }
    /**
     * When false, select buttons get display:none and, outside search mode, the select column is
     * hidden by CSS. renderControl sets it false when SysControl.Attributes2 is "1".
     */
    public boolean ShowButton = true;
    public void setSearchMode(boolean value) {
        SearchMode = value;
    }
    
    
 /**
  * Reads the selected key from __RecordID+ID and also stores it in Value. Returns "0" when the
  * parameter is absent or reading the request fails, so callers never get null. defaultRender and
  * Custom_Render use it as the starting SelectedValue.
  */
 @Override
    public String getValue()
    {
      try
      {
           if (ParentWebPage.getHttpServletRequest().getParameter("__RecordID"+ this.ID)!=null)
           {
              Value = ParentWebPage.getHttpServletRequest().getParameter("__RecordID"+ this.ID);
              if (Value==null)
                 Value="0";
              
              return  Value;
           }
          return "0";
      }
      catch(Exception e)
      {
          return "0";
      }
    
    }
    
    
    public boolean ShowSelectButton=true;
 /**
  * Semicolon-terminated list of column names 1..n, built during each header pass; column 0 is left
  * out. It is passed on the customization URL. The field is only appended to, so a second render
  * on the same instance repeats the names.
  */
 private String ColumnsName="";
 
 
   /**
    * Language used for search-menu labels and header translation. It is refreshed from the page
    * token "Language_ID" at the start of each render and kept as is when the token is missing or
    * not numeric. Value 1 always uses the development titles.
    */
   private int LanguageID = 1;
    /**
     * Chosen by renderControl: true sends rendering to Custom_Render, false to defaultRender.
     * SetCustomRecordCount switches it on.
     */
    public boolean CustomRender=false;
    
    public boolean getCustomRender(){return CustomRender;}
    public void setCustomRender(boolean value){ CustomRender=value;}
    
 /**
  * Entry point for page rendering. Order matters: the SysControl attributes adjust SearchMode and
  * ShowButton before the body is built. The visibility style is computed after the body, because
  * defaultRender or Custom_Render may assign the default CSS class the style's selector uses.
  * Hidden grids return an empty string.
  */
 @Override
    public String renderControl() 
    {
         if (!Visible)
          return "";
        
         // A replacement renderer registered under this type id ("10") takes over completely. It
         // receives this grid as Internal_Control, and none of the logic below runs.
         ZWebControl CControl=RegisterControlList.get(String.valueOf(ZFControlTypeID));
         if (CControl!=null)
         {
              CControl.Internal_Control=this;
              return CControl.renderControl() ;
         }
        
         // SysControl's attribute strings act as switches; only the exact value "1" changes
         // anything, and null or other values keep the current settings.
         if (SysControl != null) {
            if (SysControl.Attributes1 != null) {
                if (SysControl.Attributes1.equals("1")) {
                    SearchMode = true;
                }
            }
            if (SysControl.Attributes2 != null) {
                if (SysControl.Attributes2.equals("1")) {
                   ShowButton = false;
                }
            }
        }
         
         
         // Exactly one renderer runs; both read the same request fields and produce the same outer
         // structure.
         String rtCode="";
         if(CustomRender)
         rtCode= Custom_Render();
         else
         rtCode= defaultRender();
         
         
         
         
        // The optional style block goes before the grid markup so it applies to the select column
        // as soon as the table is parsed.
        return   getFirestColumnsVisibility() + rtCode;
         
    }

 /**
  * Returns a CSS rule that hides every .selecttd cell inside this grid's class when search mode is
  * off and the buttons are hidden, either because ShowButton is false or SelectedText is "null".
  * Otherwise it returns an empty string. Example: CSSClass "FormGridDiv" yields ".FormGridDiv
  * .Grid  .selecttd{ display: none !important;}". The rule is skipped in search mode, so the
  * header's select cell is kept there.
  */
 private String getFirestColumnsVisibility(){
     if( (SearchMode!=true) && ((ShowButton!=true) || SelectedText.toLowerCase().trim().equals("null")) ){
       StringBuilder Sb = new StringBuilder();
       Sb.append("<style> \n");
       Sb.append("." + this.CSSClass + " .Grid  .selecttd{ ");
       Sb.append("display: none !important;");
       Sb.append("} \n ");
       Sb.append("</style>");
       return Sb.toString();
     }
     return "";
 }
 
 
 
 
     /**
      * Deepest tree level reported by the DataSource in the last tree-mode render. Leading cells
      * in tree rows use it to add Max_Deep_Tree+1 extra cells when SearchMode is on.
      */
     public int Max_Deep_Tree=0;
    /**
     * Renders the whole DataSource with in-memory search filtering, sorting and paging, or as a
     * tree when the data supports it. Sequence: column profile, outer Div, hidden state inputs and
     * posted-state parsing, page size, header, optional search row with filtering, sort, then body
     * and pager. Each step reads fields the previous one set, so the order cannot be rearranged.
     * Without data rows only an empty table is produced.
     */
    private String defaultRender()
    {
      try {
            // A missing or non-numeric token leaves LanguageID at its previous value.
            LanguageID = Integer.valueOf(ParentWebPage.getTokenValue("Language_ID").toString());
        } catch (Exception e) {
        }

        String ZFID = "";
        String ZCP = "";

        // ZID and ZCP attributes identify the control to client code. Double quotes in the caption
        // become spaces, so the attribute's own quotes stay balanced.
        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                ZFID = "ZID=\"" + SysControl.Control_Name.trim() + "\"";
            }

            if (SysControl.Control_Caption.trim().length() > 0) {
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
            }

        }

        // Runs first because it can replace DataSource with a reduced column set. The ViewFilter
        // defaults, column counts and header below must all see the profiled table.
        GetCustomDataTable();
        boolean RiseEvent = false;
        StringBuilder Sb = new StringBuilder();
        Sb.append("<Div align=\"Right\"");

        // The default class is written back to CSSClass, so the style rule built later by
        // getFirestColumnsVisibility uses the same selector as this Div.
        if (this.CSSClass.trim().length() > 0) {
            Sb.append(" Class = \"" + this.CSSClass.trim() + "\"");
        } else {
            Sb.append(" Class = \"FormGridDiv\"");
            CSSClass = "FormGridDiv";
        }

        // Inline style is assembled from name:value pairs in list order, each followed by "; ".
        // The values are appended as given.
        if (this.CSSAttribute.size() > 0) {

            Sb.append(" Style = \" ");
            int SizeCssAttribute = CSSAttribute.size();
            for (int a = 0; a <= SizeCssAttribute - 1; a++) {
                Sb.append(CSSAttribute.get(a).AttributeName + ":" + CSSAttribute.get(a).AttributeValue + "; ");
            }
            Sb.append("\" ");
        }

        // Extra HTML attributes and script handlers are appended verbatim as name="value" pairs
        // after the style.
        if (this.ControlAttribute.size() > 0) {
            int SizeControlAttribute = ControlAttribute.size();
            for (int a = 0; a <= SizeControlAttribute - 1; a++) {
                Sb.append(ControlAttribute.get(a).AttributeName + " = \"" + ControlAttribute.get(a).AttributeValue + "\" ");
            }

        }

        if (this.JavaCallFunction.size() > 0) {
            int SizeJavaCallFunction = JavaCallFunction.size();
            for (int a = 0; a <= SizeJavaCallFunction - 1; a++) {
                Sb.append(JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue + "\" ");
            }

        }
        if (this.Disable) {
            Sb.append(" disabled ");
        }

        Sb.append(">");

        // The value is a placeholder because Value can still change while posted events are parsed
        // below. The real, HTML-encoded value is substituted into the finished string at the end.
        Sb.append("<input Type=\"Hidden\"  " + ZFID + " " + ZCP + "  ID=\"" + ID + "\" " + "Name=\"" + Name + "\" " + "Value = \"" + "@RESERVVALUEFORCHANGE@" + "\" >");

        // Only a grid without a parent form writes and reads its own state fields. A grid inside a
        // named form renders with its current field values and posts through that form's fields.
        if (this.ParentFormName.trim().length() == 0) {
            RiseEvent = true;
            Sb.append("<input Type=\"Hidden\" ID=\"__EVENTTARGET" + ID + "\" Name=\"__EVENTTARGET" + ID + "\">");
            Sb.append("<input Type=\"Hidden\" ID=\"__EVENTARGUMENT" + ID + "\" Name=\"__EVENTARGUMENT" + ID + "\">");
            if(this.DataSource != null){
              if(this.DataSource.getRowCount()>0){
                // Marks the grid as active for checkEventAction on the next request. It is omitted
                // when there is no data, so an empty grid raises no events.
                Sb.append("<input Type=\"Hidden\" ID=\"__Acevent" + ID + "\" Name=\"__Acevent" + ID + "\"  value=\"1\">");
              }
            }
            
            
            // Starts from the posted key, or "0" when none was posted, before a Select$ event can
            // override it.
            SelectedValue = getValue();
            String UserAction= ParentWebPage.getHttpServletRequest().getParameter("__EVENTARGUMENT" + ID);
            try {
                // A posted page number that is not an integer is ignored and PageNumber keeps its
                // value.
                if (ParentWebPage.getHttpServletRequest().getParameter("__PageNumber" + ID) != null) {
                    PageNumber = Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageNumber" + ID));
                                
                }
            } catch (Exception e) {
            }

            try {
                if (ParentWebPage.getHttpServletRequest().getParameter("__RecordID" + ID) != null) {
                    Value = ParentWebPage.getHttpServletRequest().getParameter("__RecordID" + ID);
                }
            } catch (Exception e) {
            }


            try {
                if (ParentWebPage.getHttpServletRequest().getParameter("__SortMode" + ID) != null) {
                    SortMode = ParentWebPage.getHttpServletRequest().getParameter("__SortMode" + ID);
                }
            } catch (Exception e) {
            }

            try {
                if (ParentWebPage.getHttpServletRequest().getParameter("__SortColumn" + ID) != null) {
                    SortColumn = ParentWebPage.getHttpServletRequest().getParameter("__SortColumn" + ID);
                }
            } catch (Exception e) {
            }

            // Event arguments are '$'-separated and applied after the hidden fields, so a click
            // overrides the remembered state. "Select$42" sets SelectedValue and Value to "42".
            // "Sort$name$DESC" sets SortColumn "name" and SortMode "DESC". "Page$3" sets
            // PageNumber 3. "Search" matches nothing and only triggers filtering. Missing parts
            // throw and are caught: "Sort$name" still sets SortColumn but keeps the old SortMode.
            try {
                if (UserAction != null) {

                    String[] Data = UserAction.split("\\$");
                    if (Data[0].toLowerCase().equals("select")) {
                        try {

                            SelectedValue = Data[1];
                            Value = Data[1];
                        } catch (Exception e) {
                        }
                    } else {
                        if (Data[0].toLowerCase().equals("sort")) {
                            SortColumn = Data[1];
                            SortMode = Data[2];
                        } else {
                            if (Data[0].toLowerCase().equals("page")) {
                                PageNumber = Integer.valueOf(Data[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // State is written back HTML-encoded, so the next post carries the selection and sort
            // even when no event occurs.
            Sb.append("<input Type=\"Hidden\" ID=\"__RecordID" + ID + "\" Name=\"__RecordID" + ID + "\"     value=\"" + StringUtils.encodeHtml(SelectedValue) + "\" >");
            Sb.append("<input Type=\"Hidden\" ID=\"__SortMode" + ID + "\" Name=\"__SortMode" + ID + "\"     value=\"" + StringUtils.encodeHtml(SortMode) + "\" >");
            Sb.append("<input Type=\"Hidden\" ID=\"__SortColumn" + ID + "\" Name=\"__SortColumn" + ID + "\"     value=\"" + StringUtils.encodeHtml(SortColumn) + "\" >");
            // From here on the scripts in the header, rows and pager address this grid's own
            // __EVENTTARGET and __EVENTARGUMENT fields.
            ParentFormName = this.ID;
        }

        try {
            // Read for both standalone and form-hosted grids, after the state block, so the number
            // box in the pager always controls the page size.
            if (ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID) != null) {
                PageSize = Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID));
               
            }
        } catch (Exception e) {
        }

        
        if (LTR == 1) {
            Sb.append("<Table dir=\"ltr\" class=\"Grid\" cellspacing=\"0\" rules=\"all\" border=\"1\">");
        } else {
            Sb.append("<Table dir=\"rtl\" class=\"Grid\" cellspacing=\"0\" rules=\"all\" border=\"1\">");
        }

        // Tree mode is decided by the DataSource itself. When createWithDeepStyleTree reports a
        // tree, rows render hierarchically with no paging.
        boolean TreeMode=false; 
        if (DataSource != null) {
            if (DataSource.getRowCount() > 0) {

                int RowCount = DataSource.getRowCount();
                // The count is taken before search filtering and replaced by the filtered count
                // further down when search mode is on.
                Table_Record_Count=RowCount;
                 TreeMode=DataSource.createWithDeepStyleTree(); 
                 Max_Deep_Tree=DataSource.getMaxDeep();
                

                // Built from the first row's column count, so it only appears when data exists,
                // and it persists in the field for later renders.
                if (ViewFilter.trim().length() == 0) {
                    for (int a = 0; a < DataSource.getDataRow(0).columns().length; a++) {
                        if (a == 0) {
                            ViewFilter = ViewFilter + "0";
                        } else {
                            ViewFilter = ViewFilter + "1";
                        }
                    }
                }

                // Loops use the smaller of the column count and the ViewFilter length, so
                // substring(a, a+1) below never runs past the ViewFilter string.
                int ColumnsCount = Integer.min(DataSource.getDataRow(0).columns().length, ViewFilter.length());

               
                Sb.append("<thead>");

                // Counts visible data columns plus one. The pager cell spans HeaderCellCount+2 to
                // cover the number and select columns as well.
                int HeaderCellCount = 1;
                Sb.append("<tr>");
                // Index 0 doubles as "no sort", so a SortColumn equal to column 0's name never
                // triggers a sort.
                int SortColumnsIndex = 0;
                for (int a = 0; a < ColumnsCount; a++) 
                {
                        if (a == 0) 
                        {
                            // A tree needs Max_Deep+1 leading header cells so that rows of every
                            // depth line up. A flat grid needs one. The select header follows in
                            // both cases.
                            if(TreeMode){
                                for(int q=0;q<DataSource.Max_Deep+1;q++){
                                   Sb.append("<th style=\"width:40px;\" align=\"Center\">");
                                   Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> </span>");
                                   Sb.append("</th>");
                                }
                            }else{
                                Sb.append("<th style=\"width:40px;\" align=\"Center\">");
                                Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> </span>");
                                Sb.append("</th>");
                            }
                            Sb.append("<th style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");
                             // "null" suppresses the caption only; the header cell itself remains
                             // so that columns stay aligned.
                             if(!SelectedText.toLowerCase().trim().equals("null"))
                            {
                                Sb.append("<span class=\"title\" style=\"color:#ffffff;\" >" + SelectedText +" </span>");
                            }
                            Sb.append("</th>");
                        }
                        // Column visibility check; hidden columns still pass through the
                        // ColumnsName step below.
                        String Check = ViewFilter.substring(a, a + 1);
                        if (Check.equals("1")) 
                        {
                              HeaderCellCount++;
                                Sb.append("<th>");
                                String SFMODE = "";
                                // Builds the sort argument the header link posts, toggling
                                // direction for the active column. Example: with SortColumn "Name"
                                // and SortMode "asc", the Name header posts "Sort$name$DESC" and
                                // every other header posts "Sort$<column>$ASC". Names are
                                // lowercased, which still matches because the comparison is
                                // case-insensitive.
                                if (SortColumn.toLowerCase().trim().equals(DataSource.getDataRow(0).getColumnName(a).toLowerCase().trim().toString())) 
                                {
                                    SortColumnsIndex = a;
                                    if (SortMode.toLowerCase().trim().equals("asc"))
                                    {
                                        SFMODE = DataSource.getDataRow(0).getColumnName(a).toLowerCase().trim().toString() + "$DESC";
                                    }
                                     else 
                                     {
                                        SFMODE = DataSource.getDataRow(0).getColumnName(a).toLowerCase().trim().toString() + "$ASC";
                                    }

                                } 
                                else 
                                {
                                    SFMODE = DataSource.getDataRow(0).getColumnName(a).toLowerCase().trim().toString() + "$ASC";
                                }

                                // Translation applies only when the application is multi-language
                                // and the current language is not 1; otherwise the development
                                // title is shown.
                                if (ApplicationInformation.IS_Multi_Language != 0 && LanguageID != 1) 
                                {
                                    Sb.append("<a href=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" + this.ParentFormName + "' ,'" + this.Name + "','Sort$" + SFMODE + "')\"><span >" +LanguageDictionary.getTranslateText(LanguageID, DataSource.getDataRow(0).getColumnName(a).toString().trim()) + "<span></a>");
                                } else 
                                {
                                    Sb.append("<a href=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +          this.ParentFormName + "' ,'" + this.Name + "','Sort$" + SFMODE + "')\"><span >" +  this.Cdic.getDevelopmentTitle(DataSource.getDataRow(0).getColumnName(a).toString().trim()) + "<span></a>");
                                }

                                Sb.append("</th>");

                        }

                        // Column 0 is left out of the list handed to the customization page.
                        if(a!=0)
                        {
                        this.ColumnsName=this.ColumnsName+DataSource.getDataRow(0).getColumnName(a).toString().trim()+";";
                        }
                       
                }


                Sb.append("</tr>");
                Sb.append("</thead>");


                // The search row holds a search button under the select column and, under each
                // visible column, a text box, an operator button, hidden operator and is-one-of
                // fields, and a popup menu with a script. The posted values then drive the row
                // filter that follows.
                if (this.SearchMode) 
                {
                    Sb.append("<tr>");
                    // Text boxes call DosearchGrid with this ID on key press, so it must match the
                    // search button's id. A SysControl's Control_Name replaces the fixed default.
                    String SearchButtonID="__cmdsearchbuttongrid_ac";
                    if(this.SysControl!=null){
                        SearchButtonID=this.SysControl.Control_Name;
                    }
                    
                     for (int a = 0; a < ColumnsCount; a++) 
                     {
                        if(a==0)
                        {
                            // Leading cells mirror the header's count, Max_Deep+1 in tree mode or
                            // one otherwise, so the search inputs sit under their columns.
                            if(TreeMode){
                                 for(int q=0;q<DataSource.Max_Deep+1;q++){
                                    Sb.append("<td style=\"width:40px;\" align=\"Center\">");
                                    Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> </span>");
                                    Sb.append("</td>");
                                    }
                            }else{
                                    Sb.append("<td style=\"width:40px;\" align=\"Center\">");
                                    Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> </span>");
                                    Sb.append("</td>");                                    
                            }
                            
                            // The search button posts the argument "Search". No branch in the
                            // event parsing acts on it; the page reloads and the filter below is
                            // applied.
                            Sb.append("<td style=\"width:50px;\" align=\"Center\">");
                                    Sb.append("<input id=\""+SearchButtonID+"\" value=\""+Language.seacrh(LanguageID)+"\" onclick=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +  this.ParentFormName + "' ,'" + this.Name + "','Search')\" class=\"GridButtonSearch\" type=\"button\">");
                                    Sb.append("</td>");
                        }
                        
                        
                        
                        String Check = ViewFilter.substring(a, a + 1);

                        if (Check.equals("1")) 
                        {             
                                Sb.append("<td align=\"Center\">");
                                // Field names combine the grid Name, a fixed suffix and the column
                                // index. The same names are read back from the request on the next
                                // render, so renaming one side breaks the round trip.
                                String SearchTextName=this.Name+"SearchindexFillDataCheck"+String.valueOf(a);
                                String SearchTextFilterName=this.Name+"SearchindexFillDataCheckFilter"+String.valueOf(a);
                                String SearchTextFilterRule=this.Name+"SearchindexFillDataCheckFilterRule"+String.valueOf(a);
                                String SearchTextFilterDiv=this.Name+"SearchindexFillDataCheckFilterDiv"+String.valueOf(a);
                                String SearchTextFilterDivItem=this.Name+"SearchindexFillDataCheckFilterDivItem"+String.valueOf(a);
                                String SearchTextFilterRuleIsOneOf=this.Name+"SearchTextFilterRuleIsOneOf"+String.valueOf(a);
                             
                              
                                // Posted filter inputs for column a; each is null when the field
                                // was not part of the request.
                                String ValueForSearch= ParentWebPage.getHttpServletRequest().getParameter(SearchTextName);
                                String FilterOPreation=ParentWebPage.getHttpServletRequest().getParameter(SearchTextFilterRule);
                                String FilterOPreationIsOneOfValue=ParentWebPage.getHttpServletRequest().getParameter(SearchTextFilterRuleIsOneOf);
                                
                                // Filter criteria are stored on the first data row's column
                                // objects, which later serve as the comparison template for every
                                // row. A posted text with no operator defaults to "*".
                                if (ValueForSearch==null) {
                                    ValueForSearch="";
                                }else
                                {
                                    this.DataSource.getDataRow(0).getColumns(a).setFilterCondition(ValueForSearch);
                                    if (FilterOPreation==null) {
                                        FilterOPreation="*";
                                    }
                                    this.DataSource.getDataRow(0).getColumns(a).setFilterOperation(FilterOPreation);
                                    
                                }
                                
                                // Keeps a non-null operator for the button label and hidden field
                                // even when no search text was posted.
                                if (FilterOPreation==null) {
                                    FilterOPreation="*";
                                    
                                }
                                
                                
                                // An is-one-of value of at least two characters overrides the
                                // operator with "?". It is decoded in three stages: Base64 to
                                // UTF-8 text, URL-decoding, then a JSON object whose "type"
                                // selects its fields. Type "4" carries "values"; other types carry
                                // "fromvalue" and "tovalue". Only UnsupportedEncodingException and
                                // ParseException are caught here. A non-numeric type or a JSON
                                // value that is not an object throws out of the render.
                                if ((FilterOPreationIsOneOfValue != null) && (FilterOPreationIsOneOfValue.trim().length()>=2)) {
                                    //is one of filter
                                    FilterOPreation = "?";
                                    DataSource.getDataRow(0).getColumns(a).setIsActiveIsOneOf(true);
                                    DataSource.getDataRow(0).getColumns(a).setFilterOperation(FilterOPreation);
                                    String Code1 = DataGrid.DecodeBase64(FilterOPreationIsOneOfValue);
                                    String Code = "";
                                    try {
                                        Code = URLDecoder.decode(Code1, "UTF-8");
                                    } catch (UnsupportedEncodingException ex) {
                                        Logger.getLogger(DataGrid.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                    try {

                                        Object obj = new JSONParser().parse(Code);
                                        JSONObject jo = (JSONObject) obj;
                                        String Typefilter = (String) jo.get("type");
                                        DataSource.getDataRow(0).getColumns(a).setIsOneOfType(Integer.valueOf(Typefilter));

                                        if (Typefilter.equals("4")) {
                                            String Contenet = (String) jo.get("values");
                                            DataSource.getDataRow(0).getColumns(a).setIsOneOfContenet(Contenet);
                                        } else {

                                            String fromvalue = (String) jo.get("fromvalue");
                                            String tovalue = (String) jo.get("tovalue");
                                            DataSource.getDataRow(0).getColumns(a).setFromValue(fromvalue);
                                            DataSource.getDataRow(0).getColumns(a).setToValue(tovalue);

                                        }
                                    } catch (ParseException ex) {
                                        Logger.getLogger(DataGrid.class.getName()).log(Level.SEVERE, null, ex);
                                    }

                                    // The condition is set to the still-encoded value, replacing
                                    // any text condition stored above, and the hidden field echoes
                                    // it back unchanged.
                                    DataSource.getDataRow(0).getColumns(a).setFilterCondition(FilterOPreationIsOneOfValue);



                                    
                                } else {
                                    // A short or absent is-one-of value is normalised to empty, so
                                    // the hidden field never carries null.
                                    FilterOPreationIsOneOfValue="";
                                }
                                
                                boolean FilterActive=false;
                                String FilterActiveClass = "cmdfilteroperation";
                                // The operator button gets the active style when either a search
                                // text or an is-one-of filter is present. Otherwise the operator
                                // resets to "*".
                                if ((FilterOPreationIsOneOfValue!=null) &&(ValueForSearch!=null)) {
                                    if ( (FilterOPreationIsOneOfValue.trim().length() > 1) || (ValueForSearch.length() > 0)) {
                                        FilterActive = true;
                                        FilterActiveClass = "cmdfilteroperationactive";
                                    } else {
                                        FilterOPreation = "*";
                                    }
                                }
                                
                                     
                                
                                
                                
                                                                // Text box, operator button and hidden fields are
                                                                // HTML-encoded echoes of the posted values, so the
                                                                // criteria survive the reload.
                                                                Sb.append("<table Style=\"width:100%\"><tr class=\"pgr\"><td Style=\"width:100%\">");
                                                                Sb.append("<input  type=\"text\"  onkeydown=\"DosearchGrid('"+SearchButtonID+"',event.keyCode);\"  class=\"InputTextGridSearch\" Name=\""+ SearchTextName +"\" ID=\""+SearchTextName+"\" value=\""+StringUtils.encodeHtml(ValueForSearch)+"\">");
                                                                Sb.append("</td><td>");
                                                                Sb.append("<input class=\""+FilterActiveClass+"\" type=\"button\" id=\""+ SearchTextFilterName +"\" value=\""+StringUtils.encodeHtml(FilterOPreation) +"\">");
                                                                Sb.append("<input type=\"hidden\" id=\""+ SearchTextFilterRule +"\" name=\""+ SearchTextFilterRule +"\" value=\""+StringUtils.encodeHtml(FilterOPreation) +"\">");
                                                                Sb.append("<input type=\"hidden\" id=\""+ SearchTextFilterRuleIsOneOf +"\" name=\""+ SearchTextFilterRuleIsOneOf +"\" value=\""+StringUtils.encodeHtml(FilterOPreationIsOneOfValue) +"\">");
                                                                Sb.append("<div id='"+ SearchTextFilterDiv +"'  class='itemsfiltermenuControler'>");
                                                                    
                                                                                                                                                              
                                                                                      // Every menu item's text begins with its operator
                                                                                      // symbol. The script takes the first two characters
                                                                                      // of the item text as the operator ("!=", ">=", or
                                                                                      // "* " with its trailing space), so the symbols must
                                                                                      // stay at the very start of each item.
                                                                                      Sb.append("<ul id='"+ SearchTextFilterDivItem +"' class='itemsfiltermenu'>\n"
                                                                                                + "<li title=\""+Language.likeText(LanguageID)+"\" >* "+Language.likeText(LanguageID)+"  <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input  class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" >  </li><br>\n"   
                                                                                                + "<li title=\""+Language.startWith(LanguageID)+"\" >*| "+Language.startWith(LanguageID)+" <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"  
                                                                                                + "<li title=\""+Language.endWith(LanguageID)+"\" >|* "+Language.endWith(LanguageID)+" <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"  
                                                                                                + "<li title=\""+Language.equalTo(LanguageID)+"\" >= "+Language.equalTo(LanguageID)+" <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n" 
                                                                                                + "<li title=\""+Language.notEqualTo(LanguageID)+"\">!= "+Language.notEqualTo(LanguageID)+" <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n" 
                                                                                                + "<li title=\""+Language.greaterThan(LanguageID)+"\">> "+Language.greaterThan(LanguageID)+"<input type=\"text\" value=\"\" class=\"textsearchgrid\">  <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n" 
                                                                                                + "<li title=\""+Language.lessThan(LanguageID)+"\">< "+Language.lessThan(LanguageID)+"  <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"   
                                                                                                + "<li title=\""+Language.lessThanOrEqualTo(LanguageID)+"\"><= "+Language.lessThanOrEqualTo(LanguageID)+" <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input  class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"  
                                                                                                + "<li title=\""+Language.greaterThanOrEqualTo(LanguageID)+"\">>=  "+Language.greaterThanOrEqualTo(LanguageID)+" <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"  
                                                                                                + "<li title=\"Is One Of \">? IS One Of  <input class=\"cmdisOneof\" type=\"button\" value=\"Create Filter\" id=\"cmdisOneof\" > </li><br>\n" 
                                                                                                + "<li >  Close Filter  <input class=\"cmdClose\" type=\"button\" value=\"Close\" id=\"setclose\" > </li><br>\n" 
                                                                                                + "</ul>");

                                                                Sb.append("</div>");
                                                                Sb.append("</td></tr></table>");
                                                                
                                                                // jQuery handlers: the operator button toggles the
                                                                // popup at the click position. An OK button copies
                                                                // its item's operator and text into the hidden rule
                                                                // field, the button label and the search box. Close
                                                                // hides the popup, and "Create Filter" calls
                                                                // createisoneOfFilter with the hidden is-one-of
                                                                // field's id.
                                                                Sb.append("<script>\n\n"
                                                                                                            + "\t\t      $(\"#"+SearchTextFilterName+"\").bind(\"click\",function(e){\n"
                                                                                                            + "\t\t\t\t  e.preventDefault();\t\t\t\t  \n"
                                                                                                            + "\t\t\t\t  $(\"#"+SearchTextFilterDiv+"\").css(\"left\",e.pageX);\n"
                                                                                                            + "\t\t\t\t  $(\"#"+SearchTextFilterDiv+"\").css(\"top\",e.pageY);\t\t\t\t   \n"
                                                                                                            + "\t\t\t\t  $(\"#"+SearchTextFilterDiv+"\").fadeToggle(200);      \n"
                                                                                                            + "\t\t\t\t});\n"
                                                                                                            + "\n"
                                                                                                            + "\n"
                                                                                                            + "\t\t\t     $(\"#"+SearchTextFilterDivItem+" > li #close \").click(function(){\n"
                                                                                                            + "                                  var txtdtda = $(this).parent('li').children(\".textsearchgrid\").val() ;\n"
                                                                                                            + "\t\t\t\t\t$(\"#"+SearchTextFilterRule+"\").val( $(this).parent('li').text().substring(0,2) );\n"
                                                                                                            + "\t\t\t\t\t$(\"#"+SearchTextFilterName+"\").val( $(this).parent('li').text().substring(0,2) );\n"
                                                                                                            + "\t\t\t\t\t$(\"#"+SearchTextName+"\").val(txtdtda);\n"
                                                                                                            + "\t\t\t\t\t$(\"#"+SearchTextFilterDiv+"\").fadeOut(200);      \n"
                                                                                                            + "\t\t\t\t});\n"
                                                                                                            + "\t\t\t     $(\"#"+SearchTextFilterDivItem+" > li #setclose \").click(function(){\n"
                                                                                                            + "\t\t\t\t\t$(\"#"+SearchTextFilterDiv+"\").fadeOut(200);      \n"
                                                                                                            + "\t\t\t\t});\n"
                                                                                                            + "\t\t\t     $(\"#"+SearchTextFilterDivItem+" > li #cmdisOneof \").click(function(){\n"
                                                                                                            + "                                          createisoneOfFilter('"+SearchTextFilterRuleIsOneOf+"');\t"                                            
                                                                                                            + "\t\t\t\t\t$(\"#"+SearchTextFilterDiv+"\").fadeOut(200);      \n"
                                                                                                            + "\t\t\t      });\n"
                                                                                                            + "  \n"
                                                                                                            + "</script>");




                                Sb.append("</td>");
                        }
                         
                     }
                     
                      Sb.append("</tr>");
                 
                      // the first row's columns carry the filter conditions
                      DataTable FilterTable=new DataTable(DataSource.m_MetaData);
                      // Each row, including row 0 itself, is checked against row 0's stored
                      // criteria, and matches are copied in order into a new table with the same
                      // metadata.
                      for(int i=0;i<DataSource.getRowCount();i++)
                    {
                         if(DataSource.getDataRow(i).IsInFilterWithOperation(DataSource.getDataRow(0)))
                            FilterTable.addRow(DataSource.getDataRow(i));
                    }
                      
                      // The filtered table replaces DataSource for the rest of this render and
                      // stays in the field afterwards. The row count and displayed record count
                      // are updated to match.
                      DataSource=FilterTable;
                     RowCount = DataSource.getRowCount();
                     Table_Record_Count=RowCount;
                 
                }

                // Sorting runs after filtering, so only the rows that passed are reordered, and
                // before paging, so pages follow the sorted order.
                if(SortColumnsIndex!=0)
                {
                  if(SortMode.toLowerCase().trim().equals("asc"))
                        DataSource.sort(SortColumnsIndex);
                    else
                        DataSource.disendingSort(SortColumnsIndex);  
                }
               
                
                
                // In tree mode only depth-0 rows are emitted here, numbered 1, 2, 3… by
                // Counter_top_Row, and each is followed by its descendants through
                // AddChildRowInTreeModel. All rows render and no pager row is written.
                if(TreeMode){
                
                    int Counter_top_Row=1;
                    for(int c=0;c<RowCount;c++){
                     if(DataSource.getDataRow(c).getDeepTree()==0){
                
                // Row attributes: id gridr_<index>, leveltree C_<top number> so client code can
                // group a top row with its children, and HL 0 for the top level.
                if (DataSource.getDataRow(c).getColumnData(0).toString().equals(SelectedValue)) 
                {
                    Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\"  class=\"select\" leveltree=\"C_"+String.valueOf(Counter_top_Row)+"\" HL=\"0\">");
                } else 
                {
                    // (c + 2) % 2 equals c % 2, so rows with an even DataSource index get "alt".
                    // Child rows are skipped in this loop but still count in c, so striping can
                    // repeat between top rows.
                    if ((c + 2) % 2 == 0) 
                    {
                        Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\" class=\"alt\" leveltree=\"C_"+String.valueOf(Counter_top_Row)+"\"  HL=\"0\" >");
                    } else 
                    {
                        Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\" leveltree=\"C_"+String.valueOf(Counter_top_Row)+"\"  HL=\"0\">");
                    }
                }

                for (int a = 0; a < ColumnsCount; a++) 
                {

                    if (a == 0) 
                    {
                            
                            // Leading cell run is Max_Deep+t+1 cells: q=0 shows the top-row
                            // number, q=1 the select button, and the rest stay blank. With t=1
                            // that matches the header's Max_Deep+1 blanks plus the select cell. In
                            // search mode t grows to Max_Deep_Tree+1.
                            int t=1;
                            if (SearchMode) {
                                t=Max_Deep_Tree+1;
                            }
                            
                            
                                for( int q=0;q<=DataSource.Max_Deep+t;q++){
                                if(q==0){
                                    Sb.append("<td align=\"Center\">");
                                    Sb.append("<span class=\"title\">" + String.valueOf(c + 1) + "</span>");
                                    Sb.append("</td>");
                                    
                                }else{
                                    if(q==1){
                                    Sb.append("<td align=\"Center\" class=\"selecttd\" >");
                                    String VisibleStyle="";
                                    try
                                    {
                                        // The button stays in the markup but is hidden with
                                        // display:none when buttons are switched off, so column
                                        // counts stay the same.
                                        if((ShowButton!=true) || SelectedText.toLowerCase().trim().equals("null")){
                                            VisibleStyle="style=\"display: none;\"";
                                        }
                                    }catch(Exception E)
                                    {
                                        
                                    }
                                    if(IsDefaultGrid){
                                        // The select script receives the "Select$" argument with
                                        // column 0, the trimmed key, and column 1 with single
                                        // quotes removed, each JavaScript-encoded. The hidden
                                        // GridRecordValue input lets client code read the row key.
                                        Sb.append("<input value=\""+StringUtils.encodeHtml(SelectedText)+"\"  onclick=\"javascript:__doPostBackgrid('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name+ "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) +"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim())+"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim())+"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                    }else{
                                        Sb.append("<input value=\""+StringUtils.encodeHtml(SelectedText)+"\"  onclick=\"javascript:__doPostBackgridControl('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name+ "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) +"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim())+"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim())+"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                    }
                                    Sb.append("<input type=\"hidden\" class=\"GridRecordValue\" value=\""+StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(0).toString())+"\" >");
                                    Sb.append("</td>");
                                    
                                    }else{
                                       Sb.append("<td align=\"Center\">");
                                    Sb.append("<span class=\"title\"></span>");
                                    Sb.append("</td>"); 
                                    }
                                }
                              }
                        
                    }
                    String Check = ViewFilter.substring(a, a + 1);
                    
                    if(Check.equals("1"))
                    {
                        Sb.append("<td>");
                        
                        // Only the exact strings "true" and "false" render as a checkbox, checked
                        // for "true". Values such as "TRUE" or "1" fall through to text.
                        if(((DataSource.getDataRow(c).getColumnData(a).toString().equals("true"))) ||   ((DataSource.getDataRow(c).getColumnData(a).toString().equals("false")))  )
                        {
                            String CheckV="";
                            if(Boolean.valueOf(DataSource.getDataRow(c).getColumnData(a).toString().trim()))
                             CheckV=" checked=\"checked\" ";
                            
                            Sb.append("<Input type=\"checkbox\" "+CheckV+">");
                        }else
                        {
                           
                            if(GridFilterControl!=null){
                                  Sb.append(GridFilterControl.createRecord(DataSource.getDataRow(c),DataSource.getDataRow(c).getColumnName(a),c));
                            }else{
                            Sb.append("<span class=\"title\">" + StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(a).toString()) + "</span>");

                            }
                        }
                        
                        Sb.append("</td>");
                    } 
                }

                // Each data row is followed by an empty hidden row agridr_<index> that client code
                // can fill or reveal.
                Sb.append("</tr><tr id=\"agridr_"+ String.valueOf(c) +"\" style=\"display:none\"></tr>");
                 // Depth counting for children starts at 0 and their codes are prefixed with this
                 // top row's number, for example children of top row 2 become 2-1, 2-2.
                 AddChildRowInTreeModel( Sb,DataSource.getDataRow(c),0,String.valueOf(Counter_top_Row) );
                 Counter_top_Row++;
                     }   
                 }
                }else{
                
                
               
                // Data that fits in one page renders every row and a pager fixed at page 1 of 1.
                if (RowCount <= this.PageSize) 
                {
                    for (int c = 0; c < RowCount; c++) 
                    {
                        if (DataSource.getDataRow(c).getColumnData(0).toString().equals(SelectedValue)) 
                        {
                            Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\"  class=\"select\">");
                        } else 
                        {
                            if ((c + 2) % 2 == 0) 
                            {
                                Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\"  class=\"alt\">");
                            } else 
                            {
                                Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\"  >");
                            }
                        }

                        for (int a = 0; a < ColumnsCount; a++) 
                        {
                           
                            if (a == 0) 
                            {
                                Sb.append("<td align=\"Center\">");
                                // Row number is the absolute index plus one, so numbering follows
                                // the sorted and filtered order.
                                Sb.append("<span class=\"title\">" + String.valueOf(c + 1) + "</span>");
                                Sb.append("</td>");
                                Sb.append("<td align=\"Center\" class=\"selecttd\" >");
                                String VisibleStyle="";
                                    try
                                    {
                                        if((ShowButton!=true) || SelectedText.toLowerCase().trim().equals("null")){
                                            VisibleStyle="style=\"display: none;\"";
                                        }
                                    }catch(Exception E)
                                    {
                                        
                                    }
                                    
                                    if(IsDefaultGrid){
                                       Sb.append("<input value=\""+StringUtils.encodeHtml(SelectedText)+"\"  onclick=\"javascript:__doPostBackgrid('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name+ "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) +  "','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim())+"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim())+"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                    }else{
                                        Sb.append("<input value=\""+StringUtils.encodeHtml(SelectedText)+"\"  onclick=\"javascript:__doPostBackgridControl('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name+ "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) +  "','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim())+"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim())+"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                    }
                                   
                                    Sb.append("<input type=\"hidden\" class=\"GridRecordValue\" value=\""+StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(0).toString())+"\" >");
                                Sb.append("</td>");
                            }
                            String Check = ViewFilter.substring(a, a + 1);
                            if(Check.equals("1"))
                            {
                                Sb.append("<td>");
                                if(((DataSource.getDataRow(c).getColumnData(a).toString().equals("true"))) ||   ((DataSource.getDataRow(c).getColumnData(a).toString().equals("false")))  )
                                {
                                    String CheckV="";
                                    if(Boolean.valueOf(DataSource.getDataRow(c).getColumnData(a).toString().trim()))
                                     CheckV=" checked=\"checked\" ";

                                    Sb.append("<Input type=\"checkbox\" "+CheckV+">");
                                }else
                                {
                                    if(GridFilterControl!=null){
                                       Sb.append(GridFilterControl.createRecord(DataSource.getDataRow(c),DataSource.getDataRow(c).getColumnName(a),c));
                                    }else{
                                    Sb.append("<span class=\"title\">" + StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(a).toString()) + "</span>");
                                    }
                                }
                                Sb.append("</td>");
                            } 
                        }

                        Sb.append("</tr><tr id=\"agridr_"+ String.valueOf(c) +"\" style=\"display:none\"></tr>");
                    }


                    // Pager row spans all columns; getPagingViewTable is called only when rows
                    // exist.
                    Sb.append("<tr class=\"pgr\">");
                    Sb.append("<td align=\"right\" Colspan=\"" + String.valueOf(HeaderCellCount+2) + "\">");

                        if (RowCount > 0) 
                        {
                            Sb.append(this.getPagingViewTable(1,1));
                        }

                    Sb.append("</td>");
                    Sb.append("</tr>");
                }
                else
                 {
                    
                    
                     // Computes the row window for the requested page. Example: 25 rows, size 10,
                     // page 3 gives start 20 and end 30, clipped to 25. The maximum page is
                     // 25/10=2, rounded up to 3 because of the remainder. The code reaches this
                     // branch only when RowCount exceeds PageSize, so at least one full page
                     // exists and the rounding always applies.
                     int m_pagenumber = PageNumber;
                     int m_pagesize = PageSize;
                    
                     int m_startRecord = (m_pagenumber - 1) * m_pagesize;
                     int m_endRecord = m_startRecord + m_pagesize;
                     int m_maxPage = (RowCount / m_pagesize);

                    if (m_maxPage >= 1) 
                    {
                        if (RowCount % m_pagesize > 0) 
                        {
                            m_maxPage++;

                        }
                    }

                    if (RowCount < m_endRecord) 
                    {
                        m_endRecord = RowCount;
                    }


                    // A page past the data, such as page 5 of 25 rows, falls back to page 1 with
                    // rows 0–9. PageNumber itself is updated, so the pager and number box show 1.
                    if (m_startRecord > RowCount) 
                    {
                        PageNumber = 1;
                        m_pagenumber = 1;
                        m_startRecord = (m_pagenumber - 1) * m_pagesize;
                        m_endRecord = m_startRecord + m_pagesize;
                        m_maxPage = (RowCount / m_pagesize);

                        if (m_maxPage >= 1) 
                        {
                            if (RowCount % m_pagesize > 0) 
                            {
                                m_maxPage++;
                            }
                        }


                    }

                  
                    
                    
                    
                    // Rows render from start up to end, exclusive, by absolute index, so ids and
                    // row numbers continue across pages; page 2 of size 10 starts at row number
                    // 11.
                    for (int c = m_startRecord; c < m_endRecord; c++) 
                    {

                        if (DataSource.getDataRow(c).getColumnData(0).toString().equals(SelectedValue)) 
                        {
                            Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\" class=\"select\">");
                        } else 
                        {
                            if ((c + 2) % 2 == 0) 
                            {
                                Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\" class=\"alt\">");
                            } else 
                            {
                                Sb.append("<tr id=\"gridr_"+ String.valueOf(c) +"\" >");
                            }
                        }

                        for (int a = 0; a < ColumnsCount; a++) 
                        {

                            if (a == 0) 
                            {
                                Sb.append("<td align=\"Center\">");
                                Sb.append("<span class=\"title\">" + String.valueOf(c + 1) + "</span>");
                                Sb.append("</td>");
                                Sb.append("<td align=\"Center\" class=\"selecttd\" >");
                                String VisibleStyle="";
                                    try
                                    {
                                        if((ShowButton!=true) || SelectedText.toLowerCase().trim().equals("null")){
                                            VisibleStyle="style=\"display: none;\"";
                                        }
                                    }catch(Exception E)
                                    {
                                        
                                    }
                                    if(IsDefaultGrid){
                                         // Unlike the unpaged branch, the button caption here is
                                         // inserted without HTML encoding.
                                         Sb.append("<input value=\""+SelectedText+"\"  onclick=\"javascript:__doPostBackgrid('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name+ "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim()) +"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) +"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim()) +"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                    }else{
                                        Sb.append("<input value=\""+SelectedText+"\"  onclick=\"javascript:__doPostBackgridControl('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name+ "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim()) +"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) +"','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim()) +"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                    }
                                   
                                    Sb.append("<input type=\"hidden\" class=\"GridRecordValue\" value=\""+StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(0).toString())+"\" >");
                                Sb.append("</td>");
                            }
                            String Check = ViewFilter.substring(a, a + 1);
                            if(Check.equals("1"))
                            {
                                Sb.append("<td>");
                                if(((DataSource.getDataRow(c).getColumnData(a).toString().equals("true"))) ||   ((DataSource.getDataRow(c).getColumnData(a).toString().equals("false")))  )
                                {
                                    String CheckV="";
                                    if(Boolean.valueOf(DataSource.getDataRow(c).getColumnData(a).toString()))
                                     CheckV=" checked=\"checked\" ";

                                    Sb.append("<Input type=\"checkbox\" "+CheckV+">");
                                }else
                                {
                                    if(GridFilterControl!=null){
                                       Sb.append(GridFilterControl.createRecord(DataSource.getDataRow(c),DataSource.getDataRow(c).getColumnName(a),c));
                                    }else{
                                    Sb.append("<span class=\"title\">" + StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(a).toString()) + "</span>");
                                    }
                                }
                                
                                Sb.append("</td>");
                            } 
                        }

                        Sb.append("</tr><tr id=\"agridr_"+ String.valueOf(c) +"\" style=\"display:none\"></tr>");
                    }
                    Sb.append("<tr class=\"pgr\">");
                    Sb.append("<td align=\"right\" Colspan=\"" + String.valueOf(HeaderCellCount+2) + "\">");

                    if (RowCount > 0) 
                        {
                            // The pager receives the possibly reset page number and the computed
                            // maximum.
                            Sb.append(this.getPagingViewTable(m_maxPage,m_pagenumber));
                        }

                    Sb.append("</td>");
                    Sb.append("</tr>");
                }
            }
            }
        }
        
        
        
        Sb.append("</Table>");
        Sb.append("</div>");

        // Value may be null when nothing was posted and no event set it; "0" is substituted in
        // that case.
        String VValue = "0";
        try {
            if (Value != null) {
                VValue = Value;
            }
        } catch (Exception e) {
        }
        // Fills the placeholder in the grid's main hidden input now that Value is final.
        return Sb.toString().replace("@RESERVVALUEFORCHANGE@", StringUtils.encodeHtml(VValue));

    }

    /**
     * Builds the pager: page buttons from SelectPageIndex-5 to +5, clipped to 1..MaxPageCount. A
     * "1" button is added when the window starts after page 1 and there are more than 10 pages,
     * and a last-page button when pages remain beyond the window. Example: 20 pages, page 10 gives
     * 1, 5–15, 20. 3 pages, page 1 gives 1–3 with no extra buttons. Then come the "(page-max)"
     * text, the record count, page-number and page-size boxes, and the customization button.
     */
    private String getPagingViewTable(int MaxPageCount,int SelectPageIndex) {
        StringBuilder Sb = new StringBuilder();
        if (LTR == 1) {
            Sb.append("<table style=\"width:100%\" ><tr ><td style=\"width:90%;\"  align=\"right\" ><Table align=\"left\" >");
        } else {
            Sb.append("<table style=\"width:100%\" ><tr ><td style=\"width:90%;\"  align=\"right\" ><Table align=\"right\" >");
        }

     

        Sb.append("<Tr>");

       
                
                // Page 1 is outside the window only when the current page exceeds 6; the extra
                // button also needs more than 10 pages.
                if(SelectPageIndex>6){
                    if(MaxPageCount>10){
                    Sb.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\""+"1"+"\"   onclick=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "','"+"Page$1"+"')\"   ></td>");
                    }
                }
                boolean ShowEndPage=true;
                for(int a=SelectPageIndex-5;a<=SelectPageIndex+5;a++){
                    if(a>0){
                        // Reaching a page past the maximum means the last page is already in the
                        // window, so the separate last-page button is suppressed.
                        if(a>MaxPageCount){
                            ShowEndPage=false;
                            break;
                        }
                    // The current page uses the NavigateButtonSeclect class, but it still posts
                    // "Page$n" when clicked.
                    if(a!=SelectPageIndex){
                        Sb.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\""+String.valueOf(a)+"\"    onclick=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "','"+"Page$"+String.valueOf(a)+"')\"   ></td>");
                    }else{
                        Sb.append("<Td> <input type=\"button\" Class=\"NavigateButtonSeclect\" value=\""+String.valueOf(a)+"\"    onclick=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "','"+"Page$"+String.valueOf(a)+"')\"   ></td>");
                    }
                    }
                }
                
                if(ShowEndPage==true){
                    // When the loop completes, the window ends at current+5 ≤ max; a gap of
                    // exactly 5 already shows the last page, so only a larger gap adds the button.
                    if((MaxPageCount-SelectPageIndex)>5){
                    Sb.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\""+String.valueOf(MaxPageCount)+"\"   onclick=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "','"+"Page$"+String.valueOf(MaxPageCount)+"')\"   ></td>");
                    }    
                }
                
                

        Sb.append("</Tr>");


       
        Sb.append("</table></td>"); 
        
        if(ShowPageOf){
        // Shows the current and maximum page, for example " (3-10) ".
        Sb.append("<Td align=\"left\" style=\"width:100px;\"><span class=\"SpanGridPaging\" style=\"width:100px;white-space:nowrap;\" > ("+String.valueOf(SelectPageIndex)+"-"+String.valueOf(MaxPageCount)+")   </span></td>");
        }else{
        Sb.append("<Td align=\"left\" style=\"width:50px;\"></td>");
        }
        Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
         Sb.append("<span class=\"SpanGridPaging\"  style=\"width:100px;white-space:nowrap;\">  |  </span>");
        Sb.append("</Td>");
        Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
         // Shows Table_Record_Count, which is the filtered row total in defaultRender and the
         // value from SetCustomRecordCount in Custom_Render.
         Sb.append("<span class=\"SpanGridPaging\"  style=\"width:100px;white-space:nowrap;\"> ("+this.Table_Record_Count+") </span>");
        Sb.append("</Td>");
        // DataGrid Page Number
        Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
        // Image path is resolved against the configured web-server domain address.
        Sb.append("<img  src =\""+ApplicationInformation.DomainAddressOnWebServer+"Images/Control/PageNumber.png\" >");
        Sb.append("</Td>");
        Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");

        // Page-number box with min 1 and max MaxPageCount. It is named __PageNumber+ID, which the
        // renderers and page accessors read on the next request. The last argument to
        // __doPostBackPageing is written without quotes, so the script receives it as an
        // identifier rather than a string.
        Sb.append("<input type=\"number\" ID=\""+"__PageNumber" +ID+ "\" "+"Name=\""+ "__PageNumber" +ID+ "\"     value=\"" + String.valueOf(PageNumber) + "\"  step=\"1\" min=\"1\" max=\""+MaxPageCount+"\"  onchange=\"javascript:__doPostBackPageing('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "'," + "__PageNumber" +this.ID.trim()+ ")\">");
        Sb.append("</Td>");
        // DataGrid Page Count
        Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
        Sb.append("<img  src =\"" +ApplicationInformation.DomainAddressOnWebServer+ "Images/Control/PageCount.png\">");
        Sb.append("</Td>");
        Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
        
        // Page-size box with limits 1 to 100000 enforced by the browser only. Its name
        // __PageSize+ID is what the renderers, GetCurrentPageSize and GetSelectedPageSize read.
        Sb.append("<input type=\"number\" value=\"" + String.valueOf(PageSize) + "\"  min=\"1\" max=\"100000\"  onchange=\"javascript:__doPostBackPageingSize('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name  + "'," + "__PageSize" +this.ID + ")\" id=\"" + "__PageSize" + this.ID + "\" name=\"" + "__PageSize" + this.ID + "\">");
        Sb.append("</Td>");
        // The customization button is only added inside the pager, so it appears only when the
        // grid has rows.
        if (CanCustomization) {
            Sb.append("<Td >");
            Sb.append("<input type=\"button\" class=\"GridCustomization\" " + GridCustomAction() + " >");
            Sb.append("</Td>");
        }

        Sb.append("</tr></table>");
        return Sb.toString();
    }

    private String GetCustomePage() {
        if (CanCustomization) {
            StringBuilder Sb = new StringBuilder();
            Sb.append("<table style=\"width:100%\"><tr>");
            Sb.append("<Td  style=\"width:100%;text-align:left \" >");
            Sb.append("<input type=\"button\" class=\"GridCustomization\" " + GridCustomAction() + " >");
            Sb.append("</Td>");
            Sb.append("</tr></table>");
            return Sb.toString();
        } else {
            return "";
        }
    }

    
    /**
     * Returns the posted __PageSize+ID when present and numeric, else the PageSize field, without
     * changing the field. Unlike GetSelectedPageSize, the fallback is the field rather than 10.
     */
    public int GetCurrentPageSize()
    {
        int rt=PageSize;
        try
        {
            if (ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID) != null) {
                    
                    rt = Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID));
                }

                
                
            
        } catch (Exception E) { }
    return rt;
   }
    
    
    /**
     * Builds an onclick attribute that opens gridcustom.gcs with the grid name and its column
     * list. Quotes and spaces are stripped from the columns because the attribute value is
     * unquoted and a space would end it. Example: Name "g1" and ColumnsName "Title;Price;" give
     * openNewPageAndRefresh('gridcustom.gcs?Name=g1&Columns=Title;Price;').
     */
    private String GridCustomAction() {
        StringBuilder Sb = new StringBuilder();
        String Parameter = "?Name=" + this.Name.trim() + "&Columns=" + ColumnsName.replace("\"", "") .replace("'", "").replace(" ", "");
        
        Sb.append("onclick =openNewPageAndRefresh('gridcustom.gcs" + Parameter + "')");
        return Sb.toString();
        
    }

    /**
     * Applies the user's saved column profile by rebuilding DataSource with column 0 followed by
     * the profile's enabled columns. The profile string is cached in the page token under the grid
     * Name. When the token is empty, it is loaded from SYS_GRID_PROFILE for the token's User_ID
     * and this grid name. "NODATA" marks a user with no profile so later renders skip the query.
     * Without a valid non-zero User_ID it returns before caching anything.
     */
    public void GetCustomDataTable() {
        if (CanCustomization) {
            String UserGridViewData = null;
            try {
                // A missing token throws on toString and is caught, leaving the value null; an
                // empty string is treated the same way.
                UserGridViewData = ParentWebPage.getTokenValue(Name).toString();
                if (UserGridViewData != null) {
                    if (UserGridViewData.trim().length() == 0) {
                        UserGridViewData = null;
                    }
                }

            } catch (Exception e) {
            }

            if (UserGridViewData == null) {
                Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
                int Active_User_ID = 0;
                try {
                    Active_User_ID = Integer.valueOf(ParentWebPage.getTokenValue("User_ID").toString());
                    if (Active_User_ID == 0) {
                        return;
                    }
                } catch (Exception ex) {
                    return;
                }

                int RecordID = 0;
                DataTable CTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_GRID_PROFILE WHERE SYS_USER_ID = " + String.valueOf(Active_User_ID) + " AND GRIDNAME = '" + Name + "'");
                // Only a single matching profile row is used; none or several leave the value
                // null, which is then cached as "NODATA". Column index 3 holds the profile string.
                if (CTable != null && CTable.getRowCount() == 1) {
                    RecordID = Integer.valueOf(CTable.getDataRow(0).getColumnData(0).toString());
                    UserGridViewData = CTable.getDataRow(0).getColumnData(3).toString();
                    ParentWebPage.setTokenValue(Name, UserGridViewData);
                }
            }

            if (UserGridViewData == null) {
                ParentWebPage.setTokenValue(Name, "NODATA");
                return;
            } else if (UserGridViewData.equals("NODATA")) {
                return;
            } else {
                // Profile entries are sorted and filtered before the try below, so a malformed
                // entry that makes SortColumnsView throw escapes this method.
                String Data = SortColumnsView(UserGridViewData);
                String[] ColumnsData = Data.split(";");
                ArrayList<String> ColHeader = new ArrayList<>();
                try {
                    // Column 0, the record key, always comes first, so selection keeps working
                    // after the rebuild.
                    ColHeader.add(DataSource.getMetaData().getColumnName(0).toString());

                    for (int a = 0; a < ColumnsData.length; a++) {
                        // Each entry's second ':'-separated field is a column name; an entry with
                        // fewer fields throws, is caught, and leaves DataSource unchanged.
                        String[] ColumnsInfo = ColumnsData[a].split(":");
                        ColHeader.add(ColumnsInfo[1]);

                    }
                    ZFrameResultSetMetaData MyMdata = new ZFrameResultSetMetaData(ColHeader);
                    DataTable CrtTable = new DataTable(MyMdata);
                    int RowC = DataSource.getRowCount();
                    // Reading row 0 also throws on an empty or null DataSource, which likewise
                    // leaves it unchanged.
                    int ColC = DataSource.getDataRow(0).columns().length;
                    for (int a = 0; a < RowC; a++) {
                        DataRow R = new DataRow(CrtTable);

                        // For each profile header, every original column with the same name is
                        // copied in header order. A name found twice adds two cells, and a name
                        // found nowhere adds none, so rows can end up shorter than the header
                        // list.
                        for (int j = 0; j < ColHeader.size(); j++) {
                            for (int i = 0; i < ColC; i++) {
                                if (ColHeader.get(j).equals(DataSource.getMetaData().getColumnName(i))) {
                                    R.AddColumns(this.DataSource.getDataRow(a).getColumns(i));
                                }
                            }

                        }
                        CrtTable.addRow(R);
                    }
                    // Replaces the bound table only when the whole rebuild succeeded.
                    DataSource = CrtTable;
                } catch (Exception e) {
                }
            }

        }

    }

    /**
     * Orders profile entries and keeps only those whose third ':'-separated field is "on", joined
     * with a trailing ';'. The sort is on whole strings, so the leading field decides the order.
     * If that field is numeric, "10:…" sorts before "2:…". An entry with fewer than three fields
     * throws ArrayIndexOutOfBoundsException to the caller.
     */
    private String SortColumnsView(String V) {
        String[] H = V.split(";");
        ArrayList<String> al = new ArrayList<>();
        for (int a = 0; a < H.length; a++) {
            al.add(H[a]);
        }
        Collections.sort(al);
        String RT = "";
        for (int i = 0; i < al.size(); i++) {
            String NowRecord = al.get(i).toString();
            String[] Col = NowRecord.split(":");
            if (Col[2].equals("on")) {
                RT = RT + al.get(i).toString() + ";";
            }
        }
        return RT;
    }

    /**
     * Renders a DataSource that already holds a single page, with the overall total in
     * Table_Record_Count. It mirrors defaultRender's state handling, header and search row but has
     * no tree mode and never slices rows. Row numbers are offset by the page start, and page-count
     * decisions use the stored total instead of the row count. It also merges SysControl's
     * CSS_Elements and HTML_Elements into the outer Div.
     */
    private String Custom_Render() {
        try {
            LanguageID = Integer.valueOf(ParentWebPage.getTokenValue("Language_ID").toString());
        } catch (Exception e) {
        }

        String ZFID = "";
        String ZCP = "";

        if (SysControl != null) {
            if (SysControl.Control_Name.trim().length() > 0) {
                ZFID = "ZID=\"" + SysControl.Control_Name.trim() + "\"";
            }

            if (SysControl.Control_Caption.trim().length() > 0) {
                ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"";
            }

        }

        GetCustomDataTable();
        boolean RiseEvent = false;
        StringBuilder Sb = new StringBuilder();
        Sb.append("<Div align=\"Right\"");

        if (this.CSSClass.trim().length() > 0) {
            Sb.append(" Class = \"" + this.CSSClass.trim() + "\"");
        } else {
            Sb.append(" Class = \"FormGridDiv\"");
            CSSClass = "FormGridDiv";
        }

        // CSS_Elements is either appended inside the Style attribute built from CSSAttribute or,
        // when there are no attributes, emitted as its own Style attribute. Clearing the flag
        // after use keeps the Div to a single Style attribute.
        boolean AddCssElement = false;
        if (SysControl != null) {
            if (SysControl.CSS_Elements.trim().length() > 0) {
                AddCssElement = true;
            }
        }

        if (this.CSSAttribute.size() > 0) {

            Sb.append(" Style = \" ");
            int SizeCssAttribute = CSSAttribute.size();
            for (int a = 0; a <= SizeCssAttribute - 1; a++) {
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

        // HTML_Elements from SysControl are inserted into the Div tag as raw, trimmed markup.
        if (SysControl != null) {
            if (SysControl.HTML_Elements.trim().length() > 0) {
                Sb.append(" " + SysControl.HTML_Elements.trim() + "  ");
            }
        }

        if (this.ControlAttribute.size() > 0) {
            int SizeControlAttribute = ControlAttribute.size();
            for (int a = 0; a <= SizeControlAttribute - 1; a++) {
                Sb.append(ControlAttribute.get(a).AttributeName + " = \"" + ControlAttribute.get(a).AttributeValue + "\" ");
            }

        }

        if (this.JavaCallFunction.size() > 0) {
            int SizeJavaCallFunction = JavaCallFunction.size();
            for (int a = 0; a <= SizeJavaCallFunction - 1; a++) {
                Sb.append(JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue + "\" ");
            }

        }
        if (this.Disable) {
            Sb.append(" disabled ");
        }

        Sb.append(">");

        Sb.append("<input Type=\"Hidden\" " + ZFID + "  " + ZCP + "  ID=\"" + ID + "\" " + "Name=\"" + Name + "\" " + "Value = \"" + "@RESERVVALUEFORCHANGE@" + "\" >");

        // Same posted-state handling as in defaultRender. The caller uses the resulting
        // PageNumber, SortColumn and SortMode only for display here, since the rows must already
        // match them.
        if (this.ParentFormName.trim().length() == 0) {
            RiseEvent = true;
            Sb.append("<input Type=\"Hidden\" ID=\"__EVENTTARGET" + ID + "\" Name=\"__EVENTTARGET" + ID + "\">");
            Sb.append("<input Type=\"Hidden\" ID=\"__EVENTARGUMENT" + ID + "\" Name=\"__EVENTARGUMENT" + ID + "\">");
            if(DataSource!=null){
                   if(DataSource.getRowCount()>0){
                       Sb.append("<input Type=\"Hidden\" ID=\"__Acevent"+ID +"\" Name=\"__Acevent"+ID+"\"  value=\"1\">");
                   }
            }
            
            SelectedValue = getValue();
            
            String UserAction= ParentWebPage.getHttpServletRequest().getParameter("__EVENTARGUMENT" + ID);

            try {
                if (ParentWebPage.getHttpServletRequest().getParameter("__PageNumber" + ID) != null) {
                    PageNumber = Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageNumber" + ID));

                }
            } catch (Exception e) {
            }

            try {
                if (ParentWebPage.getHttpServletRequest().getParameter("__RecordID" + ID) != null) {
                    Value = ParentWebPage.getHttpServletRequest().getParameter("__RecordID" + ID);
                }
            } catch (Exception e) {
            }

            try {
                if (ParentWebPage.getHttpServletRequest().getParameter("__SortMode" + ID) != null) {
                    SortMode = ParentWebPage.getHttpServletRequest().getParameter("__SortMode" + ID);
                }
            } catch (Exception e) {
            }

            try {
                if (ParentWebPage.getHttpServletRequest().getParameter("__SortColumn" + ID) != null) {
                    SortColumn = ParentWebPage.getHttpServletRequest().getParameter("__SortColumn" + ID);
                }
            } catch (Exception e) {
            }

            try {
                if (UserAction != null) {

                    String[] Data = UserAction.split("\\$");
                    if (Data[0].toLowerCase().equals("select")) {
                        try {

                            SelectedValue = Data[1];
                            Value = Data[1];
                        } catch (Exception e) {
                        }
                    } else {
                        if (Data[0].toLowerCase().equals("sort")) {
                            SortColumn = Data[1];
                            SortMode = Data[2];
                        } else {
                            if (Data[0].toLowerCase().equals("page")) {
                                PageNumber = Integer.valueOf(Data[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            Sb.append("<input Type=\"Hidden\" ID=\"__RecordID" + ID + "\" Name=\"__RecordID" + ID + "\"     value=\"" + StringUtils.encodeHtml(SelectedValue) + "\" >");
            Sb.append("<input Type=\"Hidden\" ID=\"__SortMode" + ID + "\" Name=\"__SortMode" + ID + "\"     value=\"" + StringUtils.encodeHtml(SortMode) + "\" >");
            Sb.append("<input Type=\"Hidden\" ID=\"__SortColumn" + ID + "\" Name=\"__SortColumn" + ID + "\"     value=\"" + StringUtils.encodeHtml(SortColumn) + "\" >");
            ParentFormName = this.ID;
        }

        try {
            if (ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID) != null) {
                PageSize = Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID));
            
            }
        } catch (Exception e) {
        }

        if (LTR == 1) {
            Sb.append("<Table dir=\"ltr\" class=\"Grid\" cellspacing=\"0\" rules=\"all\" border=\"1\">");
        } else {
            Sb.append("<Table dir=\"rtl\" class=\"Grid\" cellspacing=\"0\" rules=\"all\" border=\"1\">");
        }

        // Unlike defaultRender, Table_Record_Count is not touched here, so it must have been set
        // before rendering, for example through SetCustomRecordCount.
        if (DataSource != null) {
            if (DataSource.getRowCount() > 0) {

                if (ViewFilter.trim().length() == 0) {
                    for (int a = 0; a < DataSource.getDataRow(0).columns().length; a++) {
                        if (a == 0) {
                            ViewFilter = ViewFilter + "0";
                        } else {
                            ViewFilter = ViewFilter + "1";
                        }
                    }
                }

                int ColumnsCount = Integer.min(DataSource.getDataRow(0).columns().length, ViewFilter.length());

                int HeaderCellCount = 1;
                Sb.append("<thead>");
                Sb.append("<tr>");
                int SortColumnsIndex = 0;
                // A single leading header cell is written, since this renderer has no tree layout.
                for (int a = 0; a < ColumnsCount; a++) {
                    if (a == 0) {
                            Sb.append("<th style=\"width:40px;\" align=\"Center\">");
                            Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> </span>");
                            Sb.append("</th>");
                            Sb.append("<th style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");
                            if(!SelectedText.toLowerCase().trim().equals("null"))
                            {
                                Sb.append("<span class=\"title\" style=\"color:#ffffff;\" >" + SelectedText + " </span>");
                            }
                            Sb.append("</th>");
                    }
                    String Check = ViewFilter.substring(a, a + 1);
                    if (Check.equals("1")) {
                        HeaderCellCount++;
                        Sb.append("<th>");
                        String SFMODE = "";
                        if (SortColumn.toLowerCase().trim().equals(DataSource.getDataRow(0).getColumnName(a).toLowerCase().trim().toString())) {
                            SortColumnsIndex = a;
                            if (SortMode.toLowerCase().trim().equals("asc")) {
                                SFMODE = DataSource.getDataRow(0).getColumnName(a).toLowerCase().trim().toString() + "$DESC";
                            } else {
                                SFMODE = DataSource.getDataRow(0).getColumnName(a).toLowerCase().trim().toString() + "$ASC";
                            }

                        } else {
                            SFMODE = DataSource.getDataRow(0).getColumnName(a).toLowerCase().trim().toString() + "$ASC";
                        }

                        
                         if (ApplicationInformation.IS_Multi_Language != 0 && LanguageID != 1) {
                        Sb.append("<a href=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +        this.ParentFormName + "' ,'" + this.Name + "','Sort$" + SFMODE + "')\"><span >" + LanguageDictionary.getTranslateText(LanguageID, DataSource.getDataRow(0).getColumnName(a).toString().trim()) + "<span></a>");
                         } else {
                        Sb.append("<a href=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +        this.ParentFormName + "' ,'" + this.Name + "','Sort$" + SFMODE + "')\"><span >" + Cdic.getDevelopmentTitle(DataSource.getDataRow(0).getColumnName(a).toString().trim()) + "<span></a>");
                         }

                        
                        Sb.append("</th>");
                    }
                    if (a != 0) {
                        this.ColumnsName = this.ColumnsName + DataSource.getDataRow(0).getColumnName(a).toString().trim() + ";";
                    }
                }

                Sb.append("</tr>");
                Sb.append("</thead>");

                // Builds the same search inputs and filter state as defaultRender. The filtering
                // that follows only narrows the rows of the current page and does not change
                // Table_Record_Count.
                if (this.SearchMode) {
                    Sb.append("<tr>");
                    String SearchButtonID = "__cmdsearchbuttongrid_ac";
                    if (this.SysControl != null) {
                        SearchButtonID = this.SysControl.Control_Name;
                    }

                    for (int a = 0; a < ColumnsCount; a++) {
                        if (a == 0) {
                                Sb.append("<td style=\"width:40px;\" align=\"Center\">");
                                Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> </span>");
                                Sb.append("</td>");
                                Sb.append("<td style=\"width:50px;\" align=\"Center\">");
                                Sb.append("<input id=\"" + SearchButtonID + "\" value=\"" + Language.seacrh(LanguageID) + "\" onclick=\"javascript:__doPostBack('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +         this.ParentFormName + "' ,'" + this.Name + "','Search')\" class=\"GridButtonSearch\" type=\"button\">");
                                Sb.append("</td>");
                        }

                        String Check = ViewFilter.substring(a, a + 1);

                        if (Check.equals("1")) {
                            Sb.append("<td align=\"Center\">");
                            String SearchTextName = this.Name + "SearchindexFillDataCheck" + String.valueOf(a);
                            String SearchTextFilterName = this.Name + "SearchindexFillDataCheckFilter" + String.valueOf(a);
                            String SearchTextFilterRule = this.Name + "SearchindexFillDataCheckFilterRule" + String.valueOf(a);
                            String SearchTextFilterDiv = this.Name + "SearchindexFillDataCheckFilterDiv" + String.valueOf(a);
                            String SearchTextFilterDivItem = this.Name + "SearchindexFillDataCheckFilterDivItem" + String.valueOf(a);
                            String SearchTextFilterRuleIsOneOf = this.Name + "SearchTextFilterRuleIsOneOf" + String.valueOf(a);

                            String ValueForSearch = ParentWebPage.getHttpServletRequest().getParameter(SearchTextName);
                            String FilterOPreation = ParentWebPage.getHttpServletRequest().getParameter(SearchTextFilterRule);
                            String FilterOPreationIsOneOfValue = ParentWebPage.getHttpServletRequest().getParameter(SearchTextFilterRuleIsOneOf);

                            if (ValueForSearch == null) {
                                ValueForSearch = "";
                            } else {
                                this.DataSource.getDataRow(0).getColumns(a).setFilterCondition(ValueForSearch);
                                if (FilterOPreation == null) {
                                    FilterOPreation = "*";
                                }
                                this.DataSource.getDataRow(0).getColumns(a).setFilterOperation(FilterOPreation);

                            }

                            if (FilterOPreation == null) {
                                FilterOPreation = "*";

                            }

                            // Same three-stage is-one-of decoding as in defaultRender; only
                            // encoding and JSON parse errors are caught.
                            if (FilterOPreationIsOneOfValue != null && FilterOPreationIsOneOfValue.trim().length() >= 2) {
                                FilterOPreation = "?";
                                DataSource.getDataRow(0).getColumns(a).setIsActiveIsOneOf(true);
                                DataSource.getDataRow(0).getColumns(a).setFilterOperation(FilterOPreation);

                                String Code1 = DataGrid.DecodeBase64(FilterOPreationIsOneOfValue);
                                String Code = "";
                                try {
                                    Code = URLDecoder.decode(Code1, "UTF-8");
                                } catch (UnsupportedEncodingException ex) {
                                    Logger.getLogger(DataGrid.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                try {

                                    Object obj = new JSONParser().parse(Code);
                                    JSONObject jo = (JSONObject) obj;
                                    String Typefilter = (String) jo.get("type");
                                    DataSource.getDataRow(0).getColumns(a).setIsOneOfType(Integer.valueOf(Typefilter));

                                    if (Typefilter.equals("4")) {
                                        
                                        String Contenet = (String) jo.get("values");
                                        DataSource.getDataRow(0).getColumns(a).setIsOneOfContenet(Contenet);
                                    } else {

                                        String fromvalue = (String) jo.get("fromvalue");
                                        String tovalue = (String) jo.get("tovalue");
                                        DataSource.getDataRow(0).getColumns(a).setFromValue(fromvalue);
                                        DataSource.getDataRow(0).getColumns(a).setToValue(tovalue);

                                    }
                                } catch (ParseException ex) {
                                    Logger.getLogger(DataGrid.class.getName()).log(Level.SEVERE, null, ex);
                                }

                                DataSource.getDataRow(0).getColumns(a).setFilterCondition(FilterOPreationIsOneOfValue);

                            } else {
                                FilterOPreationIsOneOfValue = "";
                            }

                            boolean FilterActive = false;
                            String FilterActiveClass = "cmdfilteroperation";
                            if (FilterOPreationIsOneOfValue != null && ValueForSearch != null) {
                                // Here the test is a length above 0, but after the normalisation
                                // above the value is either empty or at least 2 characters, so the
                                // outcome matches defaultRender.
                                if ((FilterOPreationIsOneOfValue.trim().length() > 0) || (ValueForSearch.length() > 0)) {
                                    FilterActive = true;
                                    FilterActiveClass = "cmdfilteroperationactive";
                                } else {
                                    FilterOPreation = "*";
                                }
                            }

                            Sb.append("<table Style=\"width:100%\"><tr class=\"pgr\"><td Style=\"width:100%\">");
                            Sb.append("<input  type=\"text\"  onkeydown=\"DosearchGrid('" + SearchButtonID + "',event.keyCode);\"  class=\"InputTextGridSearch\" Name=\"" + SearchTextName + "\" ID=\"" + SearchTextName + "\" value=\"" + StringUtils.encodeHtml(ValueForSearch) + "\">");
                            Sb.append("</td><td>");
                            Sb.append("<input class=\"" + FilterActiveClass + "\" type=\"button\" id=\"" + SearchTextFilterName + "\" value=\"" + StringUtils.encodeHtml(FilterOPreation) + "\">");
                            Sb.append("<input type=\"hidden\" id=\"" + SearchTextFilterRule + "\" name=\"" + SearchTextFilterRule + "\" value=\"" + StringUtils.encodeHtml(FilterOPreation) + "\">");
                            Sb.append("<input type=\"hidden\" id=\"" + SearchTextFilterRuleIsOneOf + "\" name=\"" + SearchTextFilterRuleIsOneOf + "\" value=\"" + StringUtils.encodeHtml(FilterOPreationIsOneOfValue) + "\">");
                            Sb.append("<div id='" + SearchTextFilterDiv + "'  class='itemsfiltermenuControler'>");

                            Sb.append("<ul id='" + SearchTextFilterDivItem + "' class='itemsfiltermenu'>\n"
                                    + "<li title=\"" + Language.likeText(LanguageID) + "\" >* " + Language.likeText(LanguageID) + "  <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input  class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" >  </li><br>\n"
                                    + "<li title=\"" + Language.startWith(LanguageID) + "\" >*| " + Language.startWith(LanguageID) + " <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"
                                    + "<li title=\"" + Language.endWith(LanguageID) + "\" >|* " + Language.endWith(LanguageID) + " <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"
                                    + "<li title=\"" + Language.equalTo(LanguageID) + "\" >= " + Language.equalTo(LanguageID) + " <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"
                                    + "<li title=\"" + Language.notEqualTo(LanguageID) + "\">!= " + Language.notEqualTo(LanguageID) + " <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"
                                    + "<li title=\"" + Language.greaterThan(LanguageID) + "\">> " + Language.greaterThan(LanguageID) + "<input type=\"text\" value=\"\" class=\"textsearchgrid\">  <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"
                                    + "<li title=\"" + Language.lessThan(LanguageID) + "\">< " + Language.lessThan(LanguageID) + "  <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\" type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"
                                    + "<li title=\"" + Language.lessThanOrEqualTo(LanguageID) + "\"><= " + Language.lessThanOrEqualTo(LanguageID) + " <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input  class=\"searchgridok\"  type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"
                                    + "<li title=\"" + Language.greaterThanOrEqualTo(LanguageID) + "\">>=  " + Language.greaterThanOrEqualTo(LanguageID) + " <input type=\"text\" value=\"\" class=\"textsearchgrid\"> <input class=\"searchgridok\"  type=\"button\" value=\"OK\" id=\"close\" > </li><br>\n"
                                    + "<li title=\"Is One Of \">? IS One Of  <input class=\"cmdisOneof\" type=\"button\" value=\"Create Filter\" id=\"cmdisOneof\" > </li><br>\n"
                                    + "<li >  Close Filter  <input class=\"cmdClose\" type=\"button\" value=\"Close\" id=\"setclose\" > </li><br>\n"
                                    + "</ul>");

                            Sb.append("</div>");
                            Sb.append("</td></tr></table>\n");
                            Sb.append("<script>\n\n"
                                    + "\t\t      $(\"#" + SearchTextFilterName + "\").bind(\"click\",function(e){\n"
                                    + "\t\t\t\t  e.preventDefault();\t\t\t\t  \n"
                                    + "\t\t\t\t  $(\"#" + SearchTextFilterDiv + "\").css(\"left\",e.pageX);\n"
                                    + "\t\t\t\t  $(\"#" + SearchTextFilterDiv + "\").css(\"top\",e.pageY);\t\t\t\t   \n"
                                    + "\t\t\t\t  $(\"#" + SearchTextFilterDiv + "\").fadeToggle(200);      \n"
                                    + "\t\t\t\t});\n"
                                    + "\n"
                                    + "\n"
                                    + "\t\t\t     $(\"#" + SearchTextFilterDivItem + " > li #close \").click(function(){\n"
                                    + "                                  var txtdtda = $(this).parent('li').children(\".textsearchgrid\").val() ;\n"
                                    + "\t\t\t\t\t$(\"#" + SearchTextFilterRule + "\").val( $(this).parent('li').text().substring(0,2) );\n"
                                    + "\t\t\t\t\t$(\"#" + SearchTextFilterName + "\").val( $(this).parent('li').text().substring(0,2) );\n"
                                    + "\t\t\t\t\t$(\"#" + SearchTextName + "\").val(txtdtda);\n"
                                    + "\t\t\t\t\t$(\"#" + SearchTextFilterDiv + "\").fadeOut(200);      \n"
                                    + "\t\t\t\t});\n"
                                    + "\t\t\t     $(\"#" + SearchTextFilterDivItem + " > li #setclose \").click(function(){\n"
                                    + "\t\t\t\t\t$(\"#" + SearchTextFilterDiv + "\").fadeOut(200);      \n"
                                    + "\t\t\t\t});\n"
                                    + "\t\t\t     $(\"#" + SearchTextFilterDivItem + " > li #cmdisOneof \").click(function(){\n"
                                    + "                                          createisoneOfFilter('" + SearchTextFilterRuleIsOneOf + "');\t"
                                    + "\t\t\t\t\t$(\"#" + SearchTextFilterDiv + "\").fadeOut(200);      \n"
                                    + "\t\t\t      });\n"
                                    + "  \n"
                                    + "</script>");

                            Sb.append("</td>");
                        }

                    }

                    Sb.append("</tr>");

                    // the first row's columns carry the filter conditions
                    DataTable FilterTable=new DataTable(DataSource.m_MetaData);
                    // Rows of the supplied page are checked against row 0's criteria and copied in
                    // order into a new table that replaces DataSource.
                    for(int i=0;i<DataSource.getRowCount();i++)
                    {
                         if(DataSource.getDataRow(i).IsInFilterWithOperation(DataSource.getDataRow(0)))
                            FilterTable.addRow(DataSource.getDataRow(i));
                    }
                      
                     DataSource=FilterTable;
                }

                // Sorts only the rows of the supplied page.
                if (SortColumnsIndex != 0) {
                    if (SortMode.toLowerCase().trim().equals("asc")) {
                        DataSource.sort(SortColumnsIndex);
                    } else {
                        DataSource.disendingSort(SortColumnsIndex);
                    }
                }

                // When the total fits in one page, every supplied row is shown and the pager is
                // fixed at 1 of 1.
                if (this.Table_Record_Count <= this.PageSize) {

                    // Offset for row numbers. Example: page 3 with size 10 gives 20, so the first
                    // row is numbered 21.
                    int startrecordvalue = (PageNumber - 1) * PageSize;
                    for (int c = 0; c < DataSource.getRowCount(); c++) {
                        if (DataSource.getDataRow(c).getColumnData(0).toString().equals(this.SelectedValue)) {
                            Sb.append("<tr id=\"gridr_" + String.valueOf(c) + "\" class=\"select\">");
                        } else {
                            if ((c + 2) % 2 == 0) {
                                Sb.append("<tr id=\"gridr_" + String.valueOf(c) + "\" class=\"alt\">");
                            } else {
                                Sb.append("<tr id=\"gridr_" + String.valueOf(c) + "\" >");
                            }
                        }

                        for (int a = 0; a < ColumnsCount; a++) {

                            if (a == 0) {
                                Sb.append("<td align=\"Center\">");
                                Sb.append("<span class=\"title\">" + String.valueOf(startrecordvalue + c + 1) + "</span>");
                                Sb.append("</td>");
                                Sb.append("<td align=\"Center\" class=\"selecttd\" >");
                                String VisibleStyle="";
                                    try
                                    {
                                        if((ShowButton!=true) || SelectedText.toLowerCase().trim().equals("null")){
                                            VisibleStyle="style=\"display: none;\"";
                                        }
                                    }catch(Exception E)
                                    {
                                        
                                    }
                                if(IsDefaultGrid){
                                Sb.append("<input value=\""+SelectedText+"\"  onclick=\"javascript:__doPostBackgrid('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) + "','" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim()) + "','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim()) +"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                }else{
                                Sb.append("<input value=\""+SelectedText+"\"  onclick=\"javascript:__doPostBackgridControl('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) + "','" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim()) + "','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim()) +"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                }
                                
                                Sb.append("<input type=\"hidden\" class=\"GridRecordValue\" value=\"" + StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(0).toString()) + "\" >");
                                Sb.append("</td>");
                            }
                            String Check = ViewFilter.substring(a, a + 1);
                            if (Check.equals("1")) {
                                Sb.append("<td>");
                                if (((DataSource.getDataRow(c).getColumnData(a).toString().equals("true"))) || ((DataSource.getDataRow(c).getColumnData(a).toString().equals("false")))) {
                                    String CheckV = "";
                                    if (Boolean.valueOf(DataSource.getDataRow(c).getColumnData(a).toString().trim())) {
                                        CheckV = " checked=\"checked\" ";
                                    }
                                    Sb.append("<Input type=\"checkbox\" " + CheckV + ">");
                                } else {
                                    if (GridFilterControl != null) {
                                        Sb.append(GridFilterControl.createRecord(DataSource.getDataRow(c), DataSource.getDataRow(c).getColumnName(a), c));
                                    } else {
                                        Sb.append("<span class=\"title\">" + StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(a).toString()) + "</span>");

                                    }
                                }
                                Sb.append("</td>");
                            }
                        }

                        Sb.append("</tr><tr id=\"agridr_" + String.valueOf(c) + "\" style=\"display:none\"></tr>");
                    }
                    Sb.append("<tr class=\"pgr\">");
                    Sb.append("<td align=\"right\" Colspan=\"" + String.valueOf(HeaderCellCount+2) + "\">");

                    if (this.Table_Record_Count > 0) {
                        Sb.append(this.getPagingViewTable(1, 1));
                    }
                    Sb.append("</td>");
                    Sb.append("</tr>");
                } else {
                    // Every supplied row is rendered, from 0 to the DataSource row count. The page
                    // count comes from the stored total: 95 records with size 10 gives 9, rounded
                    // up to 10.
                    int m_pagenumber = PageNumber;
                    int m_pagesize = PageSize;

                    int m_startRecord = 0;
                    int m_endRecord = DataSource.getRowCount();
                    int m_maxPage = (this.Table_Record_Count / m_pagesize);

                    if (m_maxPage >= 1) {
                        if (this.Table_Record_Count % m_pagesize > 0) {
                            m_maxPage++;
                        }
                    }
                    
                    int startrecordvalue = (PageNumber - 1) * PageSize;
                    for (int c = m_startRecord; c < m_endRecord; c++) {

                        // Ids use the index within the supplied page, so they restart at gridr_0
                        // on every page while the visible numbers continue.
                        if (DataSource.getDataRow(c).getColumnData(0).toString().equals(this.SelectedValue)) {
                            Sb.append("<tr id=\"gridr_" + String.valueOf(c) + "\" class=\"select\">");
                        } else {
                            if ((c + 2) % 2 == 0) {
                                Sb.append("<tr id=\"gridr_" + String.valueOf(c) + "\" class=\"alt\">");
                            } else {
                                Sb.append("<tr id=\"gridr_" + String.valueOf(c) + "\" >");
                            }
                        }

                        for (int a = 0; a < ColumnsCount; a++) {

                            if (a == 0) {
                                
                                Sb.append("<td align=\"Center\">");
                                Sb.append("<span class=\"title\">" + String.valueOf(startrecordvalue + c + 1) + "</span>");
                                Sb.append("</td>");
                                Sb.append("<td align=\"Center\" class=\"selecttd\" >");
                                String VisibleStyle="";
                                    try
                                    {
                                        if((ShowButton!=true) || SelectedText.toLowerCase().trim().equals("null")){
                                            VisibleStyle="style=\"display: none;\"";
                                        }
                                    }catch(Exception E)
                                    {
                                        
                                    }
                                if(IsDefaultGrid){
                                Sb.append("<input value=\"" + SelectedText + "\"  onclick=\"javascript:__doPostBackgrid('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim()) + "','" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) + "','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim()) +"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");
                                }else{
                                Sb.append("<input value=\"" + SelectedText + "\"  onclick=\"javascript:__doPostBackgridControl('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +      this.ParentFormName + "' ,'" + this.Name + "','Select$" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString().trim()) + "','" + StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(0).toString()) + "','"+StringUtils.encodeJsArgument(DataSource.getDataRow(c).getColumnData(1).toString().replace("'","").trim()) +"');\" class=\"GridButton\"  "+VisibleStyle+" type=\"button\">");    
                                }
                                
                                Sb.append("<input type=\"hidden\" class=\"GridRecordValue\" value=\"" + StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(0).toString()) + "\" >");
                                Sb.append("</td>");
                            }

                            String Check = ViewFilter.substring(a, a + 1);
                            if (Check.equals("1")) {
                                Sb.append("<td>");
                                if (((DataSource.getDataRow(c).getColumnData(a).toString().equals("true"))) || ((DataSource.getDataRow(c).getColumnData(a).toString().equals("false")))) {
                                    String CheckV = "";
                                    if (Boolean.valueOf(DataSource.getDataRow(c).getColumnData(a).toString())) {
                                        CheckV = " checked=\"checked\" ";
                                    }
                                    Sb.append("<Input type=\"checkbox\" " + CheckV + ">");
                                } else {
                                    if (GridFilterControl != null) {
                                        Sb.append(GridFilterControl.createRecord(DataSource.getDataRow(c), DataSource.getDataRow(c).getColumnName(a), c));
                                    } else {
                                        Sb.append("<span class=\"title\">" + StringUtils.encodeHtml(DataSource.getDataRow(c).getColumnData(a).toString()) + "</span>");
                                    }
                                }
                                Sb.append("</td>");
                            }
                        }

                        Sb.append("</tr> <tr id=\"agridr_" + String.valueOf(c) + "\" style=\"display:none\"></tr> ");
                    }

                    Sb.append("<tr class=\"pgr\">");
                    Sb.append("<td align=\"right\" Colspan=\"" + String.valueOf(HeaderCellCount+2) + "\">");
                    if (this.Table_Record_Count > 0) {
                        // The pager receives the posted page number as is; no clamping against
                        // m_maxPage is done here.
                        Sb.append(this.getPagingViewTable(m_maxPage,m_pagenumber));
                    }
                    Sb.append("</td>");
                    Sb.append("</tr>");

                }
            }
        }
        Sb.append("</Table>");
        Sb.append("</div>");
        String VValue = "0";
        try {
            if (Value != null) {
                VValue = Value;
            }
        } catch (Exception e) {
        }

        return Sb.toString().replace("@RESERVVALUEFORCHANGE@", StringUtils.encodeHtml(VValue));

    }

    /**
     * Determines the requested page before rendering and stores it in PageNumber. A posted
     * "Page$n" event argument takes precedence, then __PageNumber+ID, and with neither the result
     * is 1. Values below 1 become 1. Example: "Page$0" gives 1; "Sort$x$ASC" falls through to the
     * number box. A non-numeric page in the event is caught and also falls through.
     */
    public int GetSelectedPageNumber()
    {try
    {
       String UserAction= ParentWebPage.getHttpServletRequest().getParameter("__EVENTARGUMENT" + ID);
       if(UserAction!=null)
       {
        String[] Data = UserAction.split("\\$");
        if((Data[0]).toLowerCase().equals("page"))
        {
         PageNumber =Integer.valueOf(Data[1]);
         if(PageNumber<1)
         PageNumber=1;    
         return PageNumber;
        }
       }
    } catch (Exception E){}
    
      try
            {
                // When only the event branch failed, a missing number box gives 1 without updating
                // PageNumber.
                if (ParentWebPage.getHttpServletRequest().getParameter("__PageNumber" + ID) != null) {
                    PageNumber = Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageNumber" + ID));
                }
                else
                    return 1;
                
                if(PageNumber<1)
                PageNumber=1;
                
                return PageNumber;
            } catch (Exception E) {
             return 1;
            }
    }
    
    /**
     * Returns the posted __PageSize+ID and stores it in PageSize, or 10 when it is absent or not
     * numeric. The fallback is the constant 10, not the current field. Zero and negative values
     * are returned as posted.
     */
    public int GetSelectedPageSize()
    {
         try
            {
                if (ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID) != null) {
                    PageSize = Integer.valueOf(ParentWebPage.getHttpServletRequest().getParameter("__PageSize" + ID));
                    return PageSize;
                }
                return 10;
            } catch (Exception E) {
             return 10;
            }
    }

    /**
     * Supplies the total record count for a DataSource that holds only the current page and
     * switches rendering to Custom_Render. Call it before renderControl, since Custom_Render's
     * paging reads this count.
     */
    public void  SetCustomRecordCount(int value)
    {
        this.Table_Record_Count=value;
        this.CustomRender=true;
    }
           
    /**
     * Encodes text as UTF-8 and then Base64, for example "abc" gives "YWJj". Text that is empty
     * after trimming gives "-". A null argument throws NullPointerException from the trim.
     */
    public static String Getbase64Data(String Data)
    {
        if(Data.trim().length()==0)
            return "-";
        
        try {
            byte[] Bufferdata = Data.getBytes("UTF-8");
            
            return  Base64.encodeBase64String(Bufferdata); 
            
        } catch (UnsupportedEncodingException ex) {
            // The error is logged under DiagnosticViewer's logger name, not this class's.
            Logger.getLogger(DiagnosticViewer.class.getName()).log(Level.SEVERE, null, ex);
            return "-";
        }
    
    }  
    
    /**
     * Reverses Getbase64Data, for example "YWJj" gives "abc", and returns "-" for blank input. The
     * input bytes come from the platform default charset, which works for Base64 text because it
     * is ASCII. The decoded bytes are read as UTF-8. In the is-one-of filter, a "-" result reaches
     * the JSON parser, fails, and is logged as a ParseException.
     */
    public static String DecodeBase64(String Data)
    {
        if(Data.trim().length()==0)
            return "-";
        
        try {
            byte[] Bufferdata = Data.getBytes();
            
             byte[] rtbyte=Base64.decodeBase64(Bufferdata);
             return new String(rtbyte , "UTF-8"); 
            
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(DiagnosticViewer.class.getName()).log(Level.SEVERE, null, ex);
            return "-";
        }
    
    }

    /**
     * Writes each child of dataRow, followed by its descendants, depth first and in list order.
     * Codes are hierarchical: child 3 of "2-1" is "2-1-3". leveltree points to the parent's code
     * and HL holds the nesting level, 1 for children of a top row and one more per level. The
     * Counter_top_Row parameter carries that level, not a row counter.
     */
    private void AddChildRowInTreeModel( StringBuilder Sb, DataRow dataRow, int Counter_top_Row,String PCode) {
        int NOLevel=Counter_top_Row+1;
         // Recomputed from row 0 of DataSource with the same rule as the caller, so child rows
         // have as many data cells as the top rows.
         int ColumnsCount = Integer.min(DataSource.getDataRow(0).columns().length, ViewFilter.length());
        
        for(int c=0;c<dataRow.ChildRowInTree.size();c++){
         String Code=PCode+"-"+String.valueOf(c+1);
          if (dataRow.ChildRowInTree.get(c).getColumnData(0).toString().equals(SelectedValue)) 
                {
                    Sb.append("<tr id=\"gridr_" + Code + "\" class=\"select\" leveltree=\"C_"+PCode+"\" HL=\""+String.valueOf(NOLevel)+"\">");
                } else 
                {
                    // Striping follows the child's position among its siblings, so the first child
                    // of every parent is "alt".
                    if ((c + 2) % 2 == 0) 
                    {
                      Sb.append("<tr id=\"gridr_" + Code + "\" class=\"alt\" leveltree=\"C_"+PCode+"\" HL=\""+String.valueOf(NOLevel)+"\">");
                    } else 
                    {
                     Sb.append("<tr id=\"gridr_" + Code + "\" leveltree=\"C_"+PCode+"\" HL=\""+String.valueOf(NOLevel)+"\">");
                    }
                }
                
                for (int a=0; a<ColumnsCount;a++ )
                {
                    if (a == 0) 
                    { 
                          int t=1;
                            if (SearchMode) {
                                t=Max_Deep_Tree+1;
                            }  
                        // Leading cells follow the child's depth. With Deep=1 the run is a blank
                        // cell at q=0, the child's code at q=1, the select button at q=2, then
                        // blanks. Deeper rows are indented to the right, and the run has the same
                        // length as a top row's.
                        for(int q=0;q<=DataSource.Max_Deep+t;q++)
                                {
                                  int Deep=dataRow.ChildRowInTree.get(c).getDeepTree();
                                 if(q==Deep)
                                 {
                                    Sb.append("<td align=\"Center\" style=\"width:50px\">"); 
                                    Sb.append(" <span class=\"title\">" + Code + "</span>");
                                    Sb.append("</td>");
                                 }else if(q==Deep+1)
                                 {
                                    Sb.append("<td align=\"Center\" class=\"selecttd\" >");
                                    String VisibleStyle="";
                                    try
                                    {
                                        if((ShowButton!=true) || SelectedText.toLowerCase().trim().equals("null")){
                                            VisibleStyle="style=\"display: none;\"";
                                        }
                                    }catch(Exception E)
                                    {
                                        
                                    }
                                    if(IsDefaultGrid){
                                     Sb.append("<input value=\""+StringUtils.encodeHtml( SelectedText)+"\"  onclick=\"javascript:__doPostBackgrid('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +     this.ParentFormName + "' ,'" + this.Name+ "','Select$" + StringUtils.encodeJsArgument(dataRow.ChildRowInTree.get(c).getColumnData(0).toString()) +"','"+StringUtils.encodeJsArgument(dataRow.ChildRowInTree.get(c).getColumnData(0).toString().trim())+"','"+StringUtils.encodeJsArgument(dataRow.ChildRowInTree.get(c).getColumnData(1).toString().replace("'","").trim())+"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">"); 
                                    }else{
                                      Sb.append("<input value=\""+StringUtils.encodeHtml( SelectedText)+"\"  onclick=\"javascript:__doPostBackgridControl('__EVENTTARGET" + this.ParentFormName + "','" + "__EVENTARGUMENT" +     this.ParentFormName + "' ,'" + this.Name+ "','Select$" + StringUtils.encodeJsArgument(dataRow.ChildRowInTree.get(c).getColumnData(0).toString()) +"','"+StringUtils.encodeJsArgument(dataRow.ChildRowInTree.get(c).getColumnData(0).toString().trim())+"','"+StringUtils.encodeJsArgument(dataRow.ChildRowInTree.get(c).getColumnData(1).toString().replace("'","").trim())+"');\" class=\"GridButton\" "+VisibleStyle+" type=\"button\">");  
                                    }
                                     
                                    Sb.append("<input type=\"hidden\" class=\"GridRecordValue\" value=\""+StringUtils.encodeHtml(dataRow.ChildRowInTree.get(c).getColumnData(0).toString())+"\" >");
                                    Sb.append("</td>");
                                 }else{
                                   Sb.append("<td align=\"Center\">"); 
                                   Sb.append("<span class=\"title\"></span>");
                                   Sb.append("</td>"); 
                                 }
                                }
                                
                              }

                    String Check = ViewFilter.substring(a, a + 1);
                    
                    if(Check.equals("1"))
                    {
                        Sb.append("<td>");
                        
                        if(((dataRow.ChildRowInTree.get(c).getColumnData(a).toString().equals("true"))) || ((dataRow.ChildRowInTree.get(c).getColumnData(a).toString().equals("false"))))
                        {
                            String CheckV="";
                            if(Boolean.valueOf(dataRow.ChildRowInTree.get(c).getColumnData(a).toString().trim()))
                             CheckV=" checked=\"checked\" ";
                            
                            Sb.append("<Input type=\"checkbox\" "+CheckV+">");
                        }else
                        {
                          if(GridFilterControl!=null){
                          // createRecord receives the sibling index c, not a DataSource index, for
                          // child rows.
                          Sb.append( GridFilterControl.createRecord(dataRow.ChildRowInTree.get(c),dataRow.ChildRowInTree.get(c).getColumnName(a),c));
                          }else{
                             Sb.append("<span class=\"title\">" + StringUtils.encodeHtml(dataRow.ChildRowInTree.get(c).getColumnData(a).toString()) + "</span>");
                          }
                        }
                        
                        Sb.append("</td>");
                    } 
                }

                Sb.append("</tr> <tr id=\"agridr_" + Code + "\" style=\"display:none;\"></tr> ");
                 // Recurses into the child's own children, passing the child's code as the new
                 // prefix and the next level; rows without children end the recursion.
                 AddChildRowInTreeModel( Sb,dataRow.ChildRowInTree.get(c),NOLevel,Code );

        }
              
                
    }

}
