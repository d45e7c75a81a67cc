/*
 * Renders a data grid as an HTML table string, with clickable sort headers, an optional search
 * row, per-row checkbox and button cells, and a pager whose controls call the client function
 * manageGridAction with a numeric action code. Each public doRender overload reads the request
 * parameters (search items, sort, checked ids, page number and size) into fields and loads or
 * receives a DataTable. All of them then hand over to doInternalRender, which checks access,
 * applies the user's column profile, hidden columns, filtering and sorting, and joins header, body
 * and footer. Results live in instance fields, and SearchObjects, HideColumns and columnsNames
 * only ever grow, so each instance is meant to render one grid.
 */
package zdg.zframe.presentation_layer.grid_controller;

import java.util.ArrayList;
import java.util.Collections;

import zdg.zframe.Dictionary;
import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.cache.CoreStruct;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level1;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level2;
import zdg.zframe.dal.structure.table.Sys_Grid;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.infrastructure.ZFrameResultSetMetaData;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.interface_rule.GridRule;
import zdg.zframe.presentation_layer.interface_rule.GridRuleManagment;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.QueryParser;
import zdg.zframe.tools.DictionaryManagement;
import zdg.zframe.webtoken.TokenManager;

/**
 * Holds the state of one grid render; the access checks read NowGrid, NowObject and NowControl,
 * which the doRender overloads set before loading data.
 */
public class GridControl {

	
	// This Class Write For create Grid With Dynamic Style And Dynamic Language 

  
     Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler() ; 
     /**
      * Language id passed to LanguageDictionary.getTranslateText for each header caption; stays 1
      * unless the constructor reads a Language_ID token.
      */
     public  int     LanguageID = 1;
	/**
	 * Reads language and direction from the page tokens only when multi-language is enabled.
	 * Language_ID is parsed first, so if it is missing or not a number the exception also skips
	 * the LTR token and both keep their defaults.
	 */
	public GridControl(ZWebPage page){
		this.ChannelContext = new ZContext(page);
		try{
			if(ApplicationInformation.IS_Multi_Language > 0){
			try{
				// A missing token makes toString throw, which the inner catch absorbs.
				LanguageID = Integer.valueOf(ChannelContext.getTokenValue("Language_ID").toString());
				String LTR = ChannelContext.getTokenValue("LTR").toString();
				if(LTR != null){
					this.LTR = Integer.valueOf(LTR);
				}
			}catch(Exception ex){}
			
		}else{
			// With LTR 0, createHeader emits dir="rtl" and the pager table is aligned right.
			this.LTR = 0;
		}
	 }catch(Exception ex){}
	}
	
	private LanguageDictionary Cdic = new LanguageDictionary();


	/**
	 * Used as the HTML id of the grid div, the prefix of row ids, the first argument of every
	 * manageGridAction call, the profile lookup key and the sheet name of the printed table.
	 */
	private String gridName = "";

	/**
	 * When set, body cells are rendered through createRecord instead of as plain encoded text; it
	 * is set by getDataSourceWithOutGridFilter when the query carries a style part, and always in
	 * the system-grid overload.
	 */
	private GridFilter filterManager = null;
	
	// for dynamic Query
	private boolean   IS_Pagination = false;
	
	// For Grid  Customization 
	private boolean   canCustomization = true ;
	
	/**
	 * Controls whether getPagingViewTable adds the customization button that opens gridcustom.gcs.
	 */
	public void setCanCustomization(boolean Value){
		this.canCustomization = Value;
	}
	public boolean getCanCustomization(){
		return  this.canCustomization ;
	}
	
	
	
	/**
	 * 
	 * string ID
	 */
	private String ID = "0";

	/**
	 * The id is put into the checkbox id, the row button id (prefixed cmd) and the __PageNumber
	 * and __PageSize input ids, so grids on one page need distinct ids to keep those inputs apart.
	 */
	public void setID(String Value) {
		ID = Value;
	}

	public String getID() {
		return ID;
	}

	/**
	 * 
	 * Mode(1 form main grid, 2 control grid, 3 system grid)
	 */
	private Integer mode = 0;

	/**
	 * Each doRender except the one taking a DataTable overwrites this (1, 2 or 3), so the value
	 * set here only survives on that path; it is echoed as the mode attribute.
	 */
	public void setMode(Integer Value) {
		mode = Value;
	}

	public Integer getMode() {
		return mode;
	}

	/**
	 * 
	 * ShowPageOf
	 */
	private boolean showPageOf = true;

	/**
	 * When false, the "(current-max)" page span is replaced by an empty cell.
	 */
	public void setShowPageOf(boolean Value) {
		showPageOf = Value;
	}

	public boolean getShowPageof() {
		return (showPageOf);
	}

	/**
	 * 
	 * LTR or RTL
	 */
	private int LTR = 0;

	/**
	 * Only 1 gives a left-to-right table; any other value renders right-to-left.
	 */
	public void setLTR(int Value) {
		this.LTR = Value;
	}

	public int getLTR() {
		return LTR;
	}

	/**
	 * 
	 * sys_object_ID
	 */
	private int sys_object_id = 0;

	/**
	 * 
	 * @param Value
	 */
	public void setSysObjectID(int Value) {
		// Echoed as the fGridID attribute; getAccessLevelToForm also builds its query and its
		// stored cache key from this field.
		this.sys_object_id = Value;
	}

	/**
	 * 
	 * @return int
	 */
	public int getSysObjectID() {
		return this.sys_object_id;
	}

	/**
	 * 
	 * sys_object_control_ID
	 */
	private int sys_object_control_id = 0;

	/**
	 * 
	 * @param Value
	 */
	public void setSysObjectControlID(int Value) {
		// Echoed as the gridId attribute of the grid div.
		this.sys_object_control_id = Value;
	}

	/**
	 * 
	 * @return int
	 */
	public int getSysObjectControlID() {
		return this.sys_object_control_id;
	}

	/**
	 * 
	 * string ShowSearch
	 */
	private boolean showSearch = true;

	/**
	 * Every doRender overload overwrites showSearch from the "search" parameter, so a value set
	 * here before rendering is replaced.
	 */
	public void setShowSearch(boolean Value) {
		this.showSearch = Value;
	}

	public boolean getShowSearch() {
		return this.showSearch;
	}

	/**
	 * 
	 * gridfilter
	 */
	private String gridFilter = "";

	/**
	 * Holds the style text found after the START_GRID_STYLE marker of a data-source query.
	 */
	public void setGridFilter(String Value) {
		gridFilter = Value;
	}

	public String getGridfilter() {
		return gridFilter;
	}

	/**
	 * 
	 * string DataSource
	 */
	private DataTable dataSource = null;

	/**
	 * Every doRender overload replaces this table, either by running a query or with its passed
	 * table.
	 */
	public void setDataSource(DataTable Value) {

		this.dataSource = Value;
	}

	public DataTable getDataSource() {
		return dataSource;
	}

	/**
	 * 
	 * selectedText In Grid
	 */
	private String selectedText = "";

	public void setSelectedText(String Value) {
		this.selectedText = Value;
	}

	public String getSelectedText() {
		return selectedText;
	}

	/**
	 * 
	 * page size of Grid
	 */
	private int pageSize = 10;

	/**
	 * Zero is ignored and the previous size (default 10) is kept, because pageSize is the divisor
	 * of the page counts in doRender and createFooter.
	 */
	public void setPageSize(int Value) {

		if (Value != 0) {
			this.pageSize = Value;
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 
	 * page number of Grid
	 */
	private int pageNumber = 1;

	/**
	 * Accepts any value; doRender later overwrites it when a non-zero pageNumber parameter is
	 * present.
	 */
	public void setPageNumber(int Value) {

		this.pageNumber = Value;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * 
	 * selectedID
	 */
	public String selectedId = "";

	public String getSelectedId() {
		return this.selectedId;
	}

	/**
	 * A body row whose first column text equals this id gets class="selected".
	 */
	public void setSelectedId(String Value) {
		this.selectedId = Value;
	}

	/**
	 * 
	 * 
	 * SelectedText
	 */
	private String CheckSelected = "";

	/**
	 * Built by createHeader as "NAME;" for every column after the first, hidden ones included, and
	 * passed to the customization page; it is never reset, so rendering twice repeats the names.
	 */
	public String columnsNames = "";
	private String sortColumn = "";
	private String sortMode = "ASC";

	private DataTable profilderTable = null;

	/**
	 * CheckSelected is a ';'-separated id list and callers append ';' to the value, so the match
	 * must cover a whole id. Example: list "12;7;" and value "7;" give ";12;7;" containing ";7;",
	 * true; value "2;" looks for ";2;" and is false.
	 */
	private boolean checkExist(String Value) {

		if (this.CheckSelected != null) {
			return (";" + this.CheckSelected).contains(";" + Value);
		} else {
			return false;
		}
	}

	/**
	 * Adds the checkbox column; only the system-grid overload changes it, from
	 * Sys_Grid.getShowSelectCheck.
	 */
	private boolean ShowSelected = true;

	String StrAction = "";

	/**
	 * Parsed from the "actionid" parameter; 8 is the code the print button sends, and it makes
	 * doRender store the loaded table for export.
	 */
	int actionId = 0;

	/**
	 * Set once any searchitem_ parameter is seen; it makes sorting run checkFilter first.
	 */
	boolean CheckSearch = false;

	String activeSearchControl = "";

	/**
	 * Search values keyed by column name with the searchitem_ prefix removed; entries are appended
	 * on every doRender call and are never cleared.
	 */
	ArrayList<Dictionary> SearchObjects = new ArrayList<Dictionary>();

	public boolean mainGrid = false;

	// is only for maximun count of pagination ;
	private int MaximumPageNumber = 0;

	// IsComue From DataBase
	private int sysGridId = 0;

	/**
	 * 0 = not sorted, 1 = ascending, 2 = descending; set by sorting and read by createHeader to
	 * flip the direction of the sorted column's link.
	 */
	private int ISortMode = 0;
	private String ISortColumns = "";

	/**
	 * A null at any of these three levels means that level's access check passes without a lookup.
	 */
	private Sys_Grid NowGrid = null;
	private Sys_Object NowObject = null;
	private Sys_Object_Control NowControl = null;
	ZContext ChannelContext = null;
	
	CacheManagement CCacheManagement = new CacheManagement() ;

	/**
	 * Grants access when there is no grid or the grid needs no authentication. Otherwise the user
	 * needs a non-zero USER_ID and at least one group id from the dot-separated UGL token that
	 * equals the first column of a row in the grid's access table. Example: UGL "3.7" against rows
	 * 5 and 7 matches on 7 and returns true.
	 */
	boolean checkGridAccess() {

		if (this.NowGrid == null) {
			return true;
		} else {

			if (this.NowGrid != null) {
				if (this.NowGrid.Authentication == 0) {
					return true;
				} else {
					 long  UserID = 0 ;
					 try
					 {
						 // A missing or non-numeric USER_ID leaves 0, which denies access on the
						 // next check.
						 UserID = Long.valueOf(TokenManager.getTokenValue(this.ChannelContext, "USER_ID").toString());
					 }catch(Exception ex){}
					 
					 
				 	
					if (UserID == 0) {
						return false;
					}
                    
					 // The key depends only on the grid, so the group table is loaded once and
					 // shared by every user; the per-user comparison happens below on each call.
					 String CacheKey = "ZFrameGridFunction" + String.valueOf(this.NowGrid.Sys_Grid_ID); 
					 Object   CacheData = CCacheManagement.getCacheData(this.ChannelContext, CacheKey) ;
					 if(CacheData == null){
					 Metadata_DataBase_Handler Mdbh = new Metadata_DataBase_Handler() ; 
					 DataTable Ctable = Mdbh.executeDataTable(" select Sys_UserGroup_ID from Sys_Grid_Access where Sys_Grid_ID = " + this.NowGrid.Sys_Grid_ID) ;
					 CCacheManagement.setCacheValue(ChannelContext, CacheKey, Ctable);
					  CacheData = Ctable ;
					 }
						  // Group ids in the token are separated by dots, hence the escaped split
						  // pattern.
						  String[] UserGroupList =  TokenManager.getTokenValue(ChannelContext,"UGL").toString().split("\\."); 
						  
						  // A null table from the query is stored and read back as null, which
						  // denies access.
						  if(CacheData == null)
						  {
							  return false ;
						  }                             
						  
						  DataTable GridGroupAccTable  =(DataTable) CacheData;
						  // Compares as strings, so a group id must match the table's text
						  // exactly.
						  for(int a = 0 ; a< GridGroupAccTable.getRowCount() ;a++){
							  
							  for(int c = 0 ; c< UserGroupList.length ; c++){
								  
								  if(GridGroupAccTable.getDataRow(a).getColumnData(0).toString().equals(UserGroupList[c]) ){
									  return true ;
								  }
								  
							  }
							  
						  }
				
				}
			}
		}
		return false;
	}

	/**
	 * Only a form flagged for authentication is checked; the user's rights are merged over all of
	 * the user's groups, and CanView alone decides. A missing USER_ID leaves 0, which still runs
	 * the lookup.
	 */
	boolean checkFormAcess() {

		if (this.NowObject == null) {
			return true;
		} else {
			// Here Check Access To Level1 Objects From DataBase

			if (this.NowObject.Authentication) {
				
				int UserID = 0 ; 
				try{ 
				 UserID = Integer.valueOf(TokenManager.getTokenValue(this.ChannelContext, "USER_ID").toString());
				}catch(Exception ex){}
				
				// Results are kept in a page token by getAccessLevelToForm, so later checks in the
				// same context reuse them.
				Sys_Accessibility_Level1 Lv1 = this.getAccessLevelToForm(UserID, this.NowObject.Sys_Object_ID);
				if (Lv1.CanView) {
					return true;
				} else {
					return false;
				}

			} else {
				return true;
			}

		}
	}

	/**
	 * The authentication flag comes from NowObject when a form is being rendered, otherwise from
	 * the form that owns the control; only then are the control rights looked up.
	 */
	boolean checkControlAccess() {

		if (this.NowControl == null) {
			return true;
		} else {
			
			// A control grid renders without its form, so its rights follow the form that holds the control
			Sys_Object ControlForm = (this.NowObject != null) ? this.NowObject : CoreStruct.getSysObjectWithID(this.NowControl.Sys_Object_ID);

			if (ControlForm.Authentication) {
				int UserID = 0 ; 
				try{ 
				 UserID = Integer.valueOf(TokenManager.getTokenValue(this.ChannelContext, "USER_ID").toString());
				}catch(Exception ex){}
				
				// A control id of 0 is granted view without a query inside
				// getAccessLevelToControl.
				Sys_Accessibility_Level2 Lv1 = this.getAccessLevelToControl(UserID, this.NowControl.Sys_Object_Control_ID);
				if (Lv1.CanView) {
					return true;
				} else {
					return false;
				}

			} else {
				return true;
			}

		
		}
	}

	
	/**
	 * 
	 * @param controlData
	 * @param page
	 * @param Value
	 * @param valueTitle
	 * @param DataSource
	 * @param formDataSource
	 * @param forBindingForm
	 * @return
	 */
	
	public String doRender(Sys_Object_Control controlData, ZWebPage page,
			String Value, String valueTitle, DataTable DataSource,
			DataTable formDataSource, boolean forBindingForm) {

		// Adapts a control render to the form-style overload: only the first row of formDataSource
		// becomes the parameter list, and with no rows the list is empty, so search, sort and
		// paging keep their defaults. A null form routes to the control branch.
		NowControl = controlData;
		ArrayList<Dictionary> m = new ArrayList<Dictionary>();
		if ((formDataSource != null) && (formDataSource.getRowCount() > 0)) {
			m = formDataSource.getDataRow(0).getDictionary();
		}
		return doRender(controlData, null, page, m);

	}

	/**
	 * 
	 * @param controlData
	 * @param form
	 * @param page
	 * @param parameter
	 * @return
	 */
	public String doRender(Sys_Object_Control controlData, Sys_Object form,
			ZWebPage page, ArrayList<Dictionary> parameter) {

		// Both fields are set before loading so the print step and doInternalRender check form and
		// control rights together.
		this.NowControl = controlData;
		this.NowObject = form;

		try {
			// A missing or non-numeric actionid leaves actionId unchanged.
			this.actionId = Integer.valueOf(DictionaryManagement
					.getValueInList(parameter, "actionid"));
		} catch (Exception ex) {

		}

	
		// Boolean.valueOf yields true only for "true" in any letter case; any other value, or a
		// missing parameter, turns the search row off.
		activeSearchControl = DictionaryManagement.getValueInList(parameter,
				"search");

		if (activeSearchControl != null) {
			try {
				showSearch = Boolean.valueOf(activeSearchControl);
			} catch (Exception ex) {
				showSearch = false;
			}

		} else {
			showSearch = false;
		}

		if (showSearch) {
			// The prefix is 11 characters, and the strict length test skips a name that is exactly
			// the prefix. Example: parameter searchitem_NAME=abc becomes the search entry
			// NAME=abc.
			int c = "searchitem_".length();

			for (int a = 0; a < parameter.size(); a++) {
				if (parameter.get(a).Name.length() > c) {
					if (parameter.get(a).Name.substring(0, c).equals(
							"searchitem_")) {
						SearchObjects.add(new Dictionary(parameter.get(a).Name
								.substring(c), parameter.get(a).Value));
						this.CheckSearch = true;
					}

				}
			}

		}

		// Any sortMode other than "asc", ignoring case, sorts descending in sorting.
		this.sortMode = DictionaryManagement.getValueInList(parameter,
				"sortMode");

		if (this.sortMode == null) {
			this.sortMode = "ASC";
		}

		this.sortColumn = DictionaryManagement.getValueInList(parameter,
				"sortColumn");
		if (this.sortColumn == null) {
			this.sortColumn = "";
		}

		CheckSelected = DictionaryManagement.getValueInList(parameter, "check");

		if (CheckSelected == null) {
			CheckSelected = "";
		}

		// A zero or non-numeric page number keeps the current value (default 1); negative numbers
		// are accepted.
		String pageNumberValue = DictionaryManagement.getValueInList(parameter,
				"pageNumber");
		if (pageNumberValue != null) {

			try {
				if (Integer.valueOf(pageNumberValue) != 0) {
					pageNumber = Integer.valueOf(pageNumberValue);
				}
			} catch (Exception ex) {

			}
		}

		
		
		// Same rule for page size: zero or non-numeric keeps the current size.
		String pageSizeValue = DictionaryManagement.getValueInList(parameter,
				"pageSize");

		if (pageSizeValue != null) {

			try {
				if (Integer.valueOf(pageSizeValue) != 0) {
					pageSize = Integer.valueOf(pageSizeValue);
				}
				 
				 
			} catch (Exception ex) {

			}

		}

		// here Start Create Grid
		Manipulation dbh =  new Manipulation();
		
		Sys_Object parentForm = null;

		dbh.WebPage = page;

		String QueryForExcute = "";

		// Form branch: mode 1 and the form's Grid_Source; the grid counts as the main grid.
		if (form != null) {

			this.mode = 1;
			QueryForExcute = this.getDataSourceWithOutGridFilter(form.Grid_Source);
			dbh.SystemID = form.Sys_System_ID;
			dbh.WebPage = page;
			this.gridName = form.Sys_Object_Name;
			this.sys_object_id = form.Sys_Object_ID;
			this.mainGrid = true;

		} else {
			// Control branch: mode 2 with pagination off, and the grid is named after the owning
			// form plus the control name, so controls on different forms get different ids.
			this.mode = 2;
			this.IS_Pagination = false ;
			QueryForExcute = this.getDataSourceWithOutGridFilter(controlData.Control_DataSource);
			parentForm = CoreStruct.getSysObjectWithID(controlData.Sys_Object_ID);
			dbh.SystemID = parentForm.Sys_System_ID;

			dbh.WebPage = page;
			gridName = parentForm.Sys_Object_Name
					+ controlData.Control_Name;
			this.sys_object_control_id = controlData.Sys_Object_Control_ID;
			this.mainGrid = false;
		}

		// The data is loaded before any access check; the checks run afterwards, in the print step
		// and in doInternalRender.
		this.dataSource = dbh.executeDataTableByDictionery(QueryForExcute,parameter);
	
		
		// Print only happens for action 8 and when every access check passes. Any exception, for
		// example a null dataSource in setName, is swallowed and nothing is stored.
		if(this.actionId == 8 && this.checkGridAccess() && this.checkFormAcess() && this.checkControlAccess()){
			// this for Print Grid 
			try{
			
				Object tableListPointer = page.getTokenValue("ZFrameXLSGRIDDATA");
				ArrayList<DataTable>  tableList ;
				if(tableListPointer != null){
					tableList = (ArrayList<DataTable>) tableListPointer;
				}
				else
				{
					tableList = new ArrayList<DataTable>();
				 }
				this.dataSource.setName(this.gridName);
				// Tables accumulate in the ZFrameXLSGRIDDATA token, so several grids printed in
				// one request are all kept, each named after its grid.
				tableList.add(this.dataSource);
				page.setTokenValue("ZFrameXLSGRIDDATA", tableList);
				 
			}
		  catch(Exception ex){}
		}
		
		
		
		// doInternalRender checks access again and returns the markup or the access message.
		return doInternalRender(page);

	}

	/**
	 * 
	 * @param GridObject
	 * @param page
	 * @param parameter
	 * @return
	 */
	public String doRender(Sys_Grid GridObject, ZWebPage page,
			ArrayList<Dictionary> parameter) {
		
		// System-grid render: the data comes from a rule class, from a paged query when
		// Record_Count_Query is set, or from the plain query.
		this.NowGrid = GridObject;
       
		
		// Only this overload turns the checkbox column off, when getShowSelectCheck is 0 or less.
		if(GridObject.getShowSelectCheck() > 0){
			ShowSelected = true;
		}else{
			ShowSelected = false;
		}
		
		try {
			this.actionId = Integer.valueOf(DictionaryManagement
					.getValueInList(parameter, "actionid"));
		} catch (Exception ex) {

		}		
		
		// Echoed as the sysgridid attribute so the client can name the grid row in its requests.
		this.sysGridId = GridObject.Sys_Grid_ID ;
		activeSearchControl = DictionaryManagement.getValueInList(parameter,
				"search");

		if (activeSearchControl != null) {
			try {
				showSearch = Boolean.valueOf(activeSearchControl);
			} catch (Exception ex) {
				showSearch = false;
			}

		} else {
			showSearch = false;
		}

		if (showSearch) {
			int c = "searchitem_".length();

			for (int a = 0; a < parameter.size(); a++) {
				if (parameter.get(a).Name.length() > c) {
					if (parameter.get(a).Name.substring(0, c).equals(
							"searchitem_")) {
						SearchObjects.add(new Dictionary(parameter.get(a).Name
								.substring(c), parameter.get(a).Value));
						this.CheckSearch = true;
					}

				}
			}

		}

		this.sortMode = DictionaryManagement.getValueInList(parameter,
				"sortMode");

		if (this.sortMode == null) {
			this.sortMode = "ASC";
		}

		this.sortColumn = DictionaryManagement.getValueInList(parameter,
				"sortColumn");
		if (this.sortColumn == null) {
			this.sortColumn = "";
		}

		CheckSelected = DictionaryManagement.getValueInList(parameter, "check");

		if (CheckSelected == null) {
			CheckSelected = "";
		}

		String pageNumberValue = DictionaryManagement.getValueInList(parameter,
				"pageNumber");
		if (pageNumberValue != null) {

			try {
				if (Integer.valueOf(pageNumberValue) != 0) {
					pageNumber = Integer.valueOf(pageNumberValue);
				}

			} catch (Exception ex) {

			}

		}

		

		String pageSizeValue = DictionaryManagement.getValueInList(parameter,
				"pageSize");

		if (pageSizeValue != null) {

			try {
				if (Integer.valueOf(pageSizeValue) != 0) {
					pageSize = Integer.valueOf(pageSizeValue);
				}
			} catch (Exception ex) {

			}

		}

		// here Start Create Grid
		Manipulation dbh =  new Manipulation();

		Sys_Object parentForm = null;

		dbh.WebPage = page;

		String QueryForExcute = "";

		this.mode = 3;
		QueryForExcute = this.getDataSourceWithOutGridFilter(GridObject.Grid_DataSource);
		dbh.SystemID = GridObject.Sys_System_ID;

		dbh.WebPage = page;
		gridName = GridObject.Grid_Name ;
		this.sys_object_control_id = 0;
		this.mainGrid = false;

		
		// Built from Grid_Style_Code and replaces any filter manager set while stripping the
		// query, so body cells on this path always go through createRecord.
		this.filterManager = new GridFilter() ; 
		filterManager.initWithStyle(GridObject.Grid_Style_Code);
		 
		// With a rule id, the rule class supplies the table and no query or record count runs; if
		// no rule class is found, dataSource keeps its earlier value.
		if(GridObject.GridRuleID !=  0){
			
			// This Grid Have Rule
			// Read Rule 
			GridRule NewInstance  =  GridRuleManagment.getRuleClass(GridObject.GridRuleID) ;
			
			if(NewInstance != null){
				NewInstance.parameter = parameter ;
			
				this.dataSource = NewInstance.manageGridAction() ;
			}
			
		
		}else{
		
		
		// A non-blank count query switches to server-side paging: its single value sets
		// MaximumPageNumber and only the current page is fetched.
		if((GridObject.Record_Count_Query != null )  &&  (GridObject.Record_Count_Query.trim().length() > 0))
		{
			   // User Pagination
			
			
		     DataTable CTableMaxPage =  dbh.executeDataTableByDictionery(GridObject.Record_Count_Query, parameter) ;
		     
		     if(CTableMaxPage != null){
		    	 
		    	 // Update Max Pagination record 
		    	 if(CTableMaxPage.getRowCount() == 1){

		    		 
		    		 // The first column of the single row is parsed as an integer; a non-numeric
		    		 // value throws out of doRender, since nothing here catches it.
		    		 int full_recordCount  = Integer.valueOf(CTableMaxPage.getDataRow(0).getColumnData(0).toString()); 
		    		 
		    		 // Ceiling division. Example: 25 records and page size 10 give 25/10 = 2, and
		    		 // the remainder 5 raises it to 3. With 5 records it stays 0, and createFooter
		    		 // then computes it from the row count.
		    		 MaximumPageNumber = (full_recordCount / this.pageSize  ); 
		    		 
		    		 if(full_recordCount > this.pageSize){
		    			 
		    			 int q = full_recordCount  % this.pageSize ;
		    			 if(q > 0 ){
		    				 MaximumPageNumber +=1 ;
		    			 }
		    			
		    		 }
		    		
		    	 }
		    	
		     }
		     
		     // Here Call Query With Dynamic Pagination Query 
			 QueryForExcute = this.getQueryForExcuteQueryWithPagination(QueryForExcute) ; 
			 // With IS_Pagination true, createBody starts at row 0 and numbers rows from the page
			 // offset, since the table already holds just one page.
			 this.dataSource =  dbh.executeDataTableByDictionery(QueryForExcute,parameter);
			 this.IS_Pagination = true ;		
			
		}
		else
		{
			// Call Query With Normal Execute Type , without Pagination 
			this.dataSource = dbh.executeDataTableByDictionery(QueryForExcute,parameter);
		}
		
		
		}

// Same print step as the form overload, run after the system-grid data is loaded.
if(this.actionId == 8 && this.checkGridAccess() && this.checkFormAcess() && this.checkControlAccess()){
			
			// this for Print Grid 
			try{
			
				Object tableListPointer = page.getTokenValue("ZFrameXLSGRIDDATA");
				ArrayList<DataTable>  tableList ;
				if(tableListPointer != null){
					tableList = (ArrayList<DataTable>) tableListPointer;
				}
				else
				{
					tableList = new ArrayList<DataTable>();
				 }
				this.dataSource.setName(this.gridName);
				tableList.add(this.dataSource);
				page.setTokenValue("ZFrameXLSGRIDDATA", tableList);
				 
			}
		  catch(Exception ex){}
		}
	

		return doInternalRender(page);
	}

	/**
	 * 
	 * @param passDataSource
	 * @param page
	 * @param passGridName
	 * @param parameter
	 * @return
	 */
	public String doRender(DataTable passDataSource,
			ZWebPage page, String passGridName, ArrayList<Dictionary> parameter) {

		// Renders a table the caller already holds; no grid, form or control is set here, so the
		// access checks pass unless an earlier call on this instance set those fields.
		activeSearchControl = DictionaryManagement.getValueInList(parameter,
				"search");

		if (activeSearchControl != null) {
			try {
				showSearch = Boolean.valueOf(activeSearchControl);
			} catch (Exception ex) {
				showSearch = false;
			}

		} else {
			showSearch = false;
		}

		if (showSearch) {
			int c = "searchitem_".length();

			for (int a = 0; a < parameter.size(); a++) {
				if (parameter.get(a).Name.length() > c) {
					if (parameter.get(a).Name.substring(0, c).equals(
							"searchitem_")) {
						SearchObjects.add(new Dictionary(parameter.get(a).Name
								.substring(c), parameter.get(a).Value));
						this.CheckSearch = true;
					}

				}
			}

		}

		String mainGridStr = DictionaryManagement.getValueInList(parameter,
				"mainGrid");
		
		// mainGrid changes only when the parameter is present; otherwise the previous value stays.
		if (mainGridStr != null) {
			
			try{
			this.mainGrid = Boolean.valueOf(mainGridStr);
			}catch(Exception ex){
				this.mainGrid = false ;
			}
		}
		
		// The passed name becomes the element id and the profile key, as gridName does in the
		// other overloads.
		this.gridName = passGridName;

		this.sortMode = DictionaryManagement.getValueInList(parameter,
				"sortMode");

		if (this.sortMode == null) {
			this.sortMode = "ASC";
		}

		this.sortColumn = DictionaryManagement.getValueInList(parameter,
				"sortColumn");
		if (this.sortColumn == null) {
			this.sortColumn = "";
		}

		CheckSelected = DictionaryManagement.getValueInList(parameter, "check");

		if (CheckSelected == null) {
			CheckSelected = "";
		}

		String pageNumberValue = DictionaryManagement.getValueInList(parameter,
				"pageNumber");
		if (pageNumberValue != null) {

			try {
				if (Integer.valueOf(pageNumberValue) != 0) {
					pageNumber = Integer.valueOf(pageNumberValue);
				}

			} catch (Exception ex) {

			}

		}

		String pageSizeValue = DictionaryManagement.getValueInList(parameter,
				"pageSize");

		if (pageSizeValue != null) {

			try {
				if (Integer.valueOf(pageSizeValue) != 0) {
					pageSize = Integer.valueOf(pageSizeValue);
				}
			} catch (Exception ex) {

			}

		}

		// The passed table is used as is; mode keeps its previous value.
		this.dataSource = passDataSource;

		return doInternalRender(page);
	}

	/**
	 * 
	 * @param page
	 * @return
	 */
	private String doInternalRender(ZWebPage page) {

		// Access is checked once more before any markup is built, whichever overload called.
		boolean Do = false;

		if (this.checkGridAccess() && this.checkFormAcess()
				&& this.checkControlAccess()) {
			Do = true;
		}
         
		if (Do == false) {
			// The caller gets this plain text instead of grid markup.
			return "Check Security Access";
		}

		StringBuilder sB = new StringBuilder();
		
		String gridNameforprofiler = this.gridName ;
	
		Integer userId = 0;
try{
		// A missing or non-numeric USER_ID throws here, which skips the profile step; the grid
		// then keeps its original columns.
		userId = Integer.valueOf(page.getTokenValue("USER_ID").toString());
		this.checkUserProfiler(gridNameforprofiler, userId);
}catch(Exception ex){

}

		// here Check HideColumns of Dynamic Grid!
		
		this.checkGridVisible() ;
		
		String checkBoxSelectedValue = "";

		// Filtering and sorting must come before createHeader, which reads row 0 and ISortMode.
		// createHeader also replaces a null NowGrid, which createBody and createFooter read
		// without a null check.
		this.sorting();

		String Header = this.createHeader();

		String Body = this.createBody();

		String Footer = this.createFooter();

		// The hidden input carries the checked id list so it survives the round trip; it is
		// attribute-encoded because it comes from the request.
		sB.append("<input type=\"hidden\" id=\"list" + this.gridName
				+ "\" value=\"" + encodeAttribute(CheckSelected) + "\"> \n");

		// The div attributes carry the state the client sends back on its next request: max page,
		// search flag, sort, page size and number, mode and the three ids.
		sB.append("<div class=\"zgrid\" maxPage=\""
				+ String.valueOf(MaximumPageNumber) + "\"  mainGrid=\""
				+ String.valueOf(this.mainGrid) + "\"  search=\""
				+ this.showSearch + "\"  sortMode=\"" + encodeAttribute(this.sortMode)
				+ "\" sortCol=\"" + encodeAttribute(this.sortColumn) + "\"  pageSize=\""
				+ this.pageSize + "\" pageNumber=\"" + this.pageNumber
				+ "\"  gridName=\"" + this.gridName + "\" gridId=\""
				+ this.getSysObjectControlID() + "\" fGridID=\""
				+ this.getSysObjectID() + "\"  id=\"" + this.gridName
				+ "\" mode=\""
				+ String.valueOf(this.mode) + "\"    sysgridid=\""
				+ String.valueOf(this.sysGridId) + "\"  > \n");

		sB.append(Header);
		sB.append(Body);
		sB.append(Footer);
		// The closing tags pair with the <Table> that createHeader always opens, even when the
		// data is empty.
		sB.append("</Table> <!-- End of Table Grid ! -->\n");
		sB.append("</div> <!-- End Of div Grid --> \n");

		return sB.toString();

	}

	/**
	 * With a profile row for this user and grid, rebuilds dataSource with the original first
	 * column followed by the profile's enabled columns in profile order. Column 3 of the first
	 * profile row holds entries like "1:NAME:on;2:PRICE:on;3:CODE:off", which yield columns
	 * [first, NAME, PRICE].
	 */
	public void checkUserProfiler(String gridName, int userId) {

		if (userId != 0) {

			Metadata_DataBase_Handler mDataProvider = new Metadata_DataBase_Handler();

			String Query = " SELECT * FROM SYS_GRID_PROFILE WHERE SYS_USER_ID = @lnguserid AND GRIDNAME = @strname ";

			ArrayList<Dictionary> paramList = new ArrayList<Dictionary>();

			paramList.add(new Dictionary("userid", userId));

			paramList.add(new Dictionary("name", gridName));

			this.profilderTable = mDataProvider.executeDataTableByDictionery(Query, paramList);

			if ((profilderTable != null) && (profilderTable.getRowCount() > 0)) {

				String valueColumnsStruct = profilderTable.getDataRow(0).getColumnData(3).toString();

				// There Is User Profiler
				String Data = this.sortColumnsView(valueColumnsStruct);

				// Each kept entry is order:columnName:on, and the second field is the column name
				// that is looked up.
				String[] ColumnsData = Data.split(";");

				ArrayList ColHeader = new ArrayList();
				try{

				// The original first column always stays first, because it is the row key used for
				// selection and the row buttons.
				ColHeader.add(dataSource.getMetaData().getColumnName(0).toString());

				for (int a = 0; a < ColumnsData.length; a++) {

					String[] ColumnsInfo = ColumnsData[a].split(":");
					ColHeader.add(ColumnsInfo[1]);

				}
				ZFrameResultSetMetaData MyMdata = new ZFrameResultSetMetaData(ColHeader);
				DataTable CrtTable = new DataTable(MyMdata);

				int RowC =this.dataSource.getRowCount();
				// An empty dataSource throws here; the catch then leaves the original table in
				// place.
				int ColC = this.dataSource.getDataRow(0).columns().length;

				for (int a = 0; a < RowC; a++) {

					DataRow R = new DataRow(CrtTable);

					for (int j = 0; j < ColHeader.size(); j++) {

						for (int i = 0; i < ColC; i++) {

							// Names are compared case-sensitively; a profile name that matches no
							// data column adds no cell to the rows.
							if (((String) ColHeader.get(j)).equals(dataSource.getMetaData().getColumnName(i))) {

								R.AddColumns(dataSource.getDataRow(a).getColumns(i));

							}

						}
					}

					CrtTable.addRow(R);

				}

				// Any exception inside the try keeps the original dataSource unchanged.
				this.dataSource = CrtTable;
				}catch(Exception ex){}
			}

		}

	}
	
	/**
	 * Upper-cased, trimmed names of hidden columns; the header, body and footer skip them, and the
	 * footer subtracts their count from its colspan.
	 */
	public ArrayList<String>  HideColumns = new  ArrayList<String>() ; 
	
	/**
	 * Only a grid with a style code hides columns; with a null NowGrid the exception is caught and
	 * nothing is hidden. Example: an entry "NAME:ZVS=false" hides NAME.
	 */
	private void checkGridVisible(){
		
		
		// Style code entries are separated by '#'; entries marked ZVS=false name a hidden column before ':'
		
		try{
		
		if(this.NowGrid.Grid_Style_Code != null){
			if(this.NowGrid.Grid_Style_Code.trim().length() > 0){
				String[] DataList = this.NowGrid.Grid_Style_Code.split("#");
			
				for(int a = 0 ; a< DataList.length ; a++){
					
					if(DataList[a].contains("ZVS=false")){
						// An entry that has ZVS=false but no ':' makes substring throw, and the
						// catch then drops the remaining entries.
						int indexofstart = DataList[a].indexOf(":");
						
						String ColName = DataList[a].substring(0,indexofstart);
						
						this.HideColumns.add(ColName.replace(":", "").toUpperCase().trim());
					}
				}
				
			}
		}
		
		}catch(Exception ex){}
		
	}

	private String createHeader() {

		StringBuilder Sb = new StringBuilder();
		// Only LTR 1 gives a left-to-right table; the table is opened whether or not there are
		// rows.
		if (this.LTR == 1) {
			Sb.append("<Table dir=\"ltr\" class=\"Grid\" cellspacing=\"0\" rules=\"all\" border=\"1\">");
		} else {
			Sb.append("<Table dir=\"rtl\" class=\"Grid\" cellspacing=\"0\" rules=\"all\" border=\"1\">");
		}

		// A grid without a Sys_Grid gets a default one whose "-" button text shows the row button
		// column; createBody and createFooter depend on NowGrid being set here.
		if (this.NowGrid == null) {

			this.NowGrid = new Sys_Grid();
			this.NowGrid.SelectionTextButton = "-";
		}

		// An empty text also differs from "null", so the button column still shows.
		if (NowGrid.SelectionTextButton == null) {

			this.NowGrid.SelectionTextButton = "";

		}

		// With no rows only the opening table tag is produced, and createBody and createFooter
		// return empty strings too.
		if ((this.dataSource != null) && (this.dataSource.getRowCount() > 0)) {

			Sb.append("<thead>");
			Sb.append("<tr>");

			int columnsCount = this.dataSource.getDataRow(0).columns().length;

			// Column 0 is the row key and gets no header of its own. Its header spans the leading
			// cells: a row number cell always, a checkbox cell when ShowSelected, and a button
			// cell unless the button text is "null" in any case, giving a colspan of 3, 2 or 1.
			for (int a = 0; a < columnsCount; a++) {

				if (a == 0) {

					if (this.ShowSelected == true) {

						if(!this.NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")){

							Sb.append("<th colspan=\"3\" style=\"width:40px;\" align=\"Center\">");
							Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> انتخاب </span>");
							Sb.append("</th>");
						}else{


							Sb.append("<th colspan=\"2\" style=\"width:40px;\" align=\"Center\">");
							Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> انتخاب </span>");
							Sb.append("</th>");
						}


					} else {
						
						if(!this.NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")){
							Sb.append("<th colspan=\"2\" style=\"width:40px;\" align=\"Center\">");
							Sb.append("<span class=\"title\" style=\"color:#ffffff;\"> انتخاب </span>");
							Sb.append("</th>");
						}else{
							Sb.append("<th colspan=\"1\" style=\"width:40px;\" align=\"Center\">");
							Sb.append("<span class=\"title\" style=\"color:#ffffff;\">  </span>");
							Sb.append("</th>");
						}
						
					}

				} else {

					if (a != 0) {
						// Names are collected before the hidden check, so hidden columns still
						// reach the customization page.
						this.columnsNames = this.columnsNames
								+ this.dataSource.getDataRow(0).getColumnName(a)
								.toString().trim() + ";";
					}

					String cName = this.dataSource.getDataRow(0).getColumnName(a).toString().toLowerCase().trim() ; 
					
					if(this.HideColumns.contains(cName.toUpperCase().trim())){
						
						continue ;
					}
					
					Sb.append("<th>");

					// If this column is currently sorted ascending, the link asks for 'des' so a
					// second click reverses it; every other column asks for 'asc'. Action 1 is the
					// header click.
					if (this.sortColumn.toLowerCase().trim().equals(
							this.dataSource.getDataRow(0).getColumnName(a)
							.toString().toLowerCase().trim())
							&& this.ISortMode == 1) {
						
								Sb.append("<a href=\"javascript:manageGridAction('"
										+ this.gridName
										+ "',1,'"
										+ this.dataSource.getDataRow(0)
										.getColumnName(a).toString().trim()
										+ "','des');\"><span >"
										+ LanguageDictionary.getTranslateText(this.LanguageID,
												this.dataSource.getDataRow(0)
												.getColumnName(a)
												.toString().trim())
												+ "<span></a>");

					} else {
						
					      Sb.append("<a href=\"javascript:manageGridAction('"
										+ this.gridName
										+ "',1,'"
										+ this.dataSource.getDataRow(0)
										.getColumnName(a).toString().trim()
										+ "','asc');\"><span >"
										+ LanguageDictionary.getTranslateText(this.LanguageID,
												this.dataSource.getDataRow(0)
												.getColumnName(a)
												.toString().trim())
												+ "<span></a>");

					}

					Sb.append("</th>");

				}

			}
			Sb.append("</tr>");

			// The search row keeps the same leading colspan as the header, and its button sends
			// action 6.
			if (this.showSearch) {

				Sb.append("<tr>");
				for (int a = 0; a < columnsCount; a++) {
					if (a == 0) {
						if (this.ShowSelected) {
							
							if(!this.NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")){
							
							Sb.append("<th colspan=\"3\" style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");
                            
							Sb.append("<input type=\"button\" value=\"search\" onclick=\"manageGridAction('"
											+ this.gridName
											+ "',6,'null','null');\" ></input>");
							Sb.append("</th>");
							}else{

								Sb.append("<th colspan=\"2\" style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");

								Sb.append("<input type=\"button\" value=\"search\" onclick=\"manageGridAction('"
										+ this.gridName
										+ "',6,'null','null');\" ></input>");
								Sb.append("</th>");
							}
						} else {
							
						   
							if(!this.NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")){
								Sb.append("<th colspan=\"2\" style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");

								Sb.append("<input type=\"button\" value=\"search\" onclick=\"manageGridAction('"
										+ this.gridName
										+ "',6,'null','null');\" ></input>");
										Sb.append("</th>");
							}else{
								Sb.append("<th colspan=\"1\" style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");

								Sb.append("<input type=\"button\" value=\"search\" onclick=\"manageGridAction('"
										+ this.gridName
										+ "',6,'null','null');\" ></input>");
										Sb.append("</th>");
							}
							
							
						}

					} else {

						String cName = this.dataSource.getDataRow(0).getColumnName(a).toString().toLowerCase().trim() ; 

						if(this.HideColumns.contains(cName.toUpperCase().trim())){
							
							continue ;
						}
						Sb.append("<th>");
						// Gtagname
						String Cvalue = this.dataSource.getDataRow(0).getColumnName(a).toString().trim();

						// Each input is tagged with the grid name and column name in gtagSearch
						// and prefilled with that column's current search value.
						Sb
						.append("<input gridname=\""
								+ this.gridName
								+ "\" gtagSearch=\""
								+ Cvalue
								+ "\" type=\"text\" class=\"searchText\" value=\""
								+ encodeAttribute(getSearchText(Cvalue)) + "\">");
						Sb.append("</th>");
					}
				}

				Sb.append("</tr>");
			}

			Sb.append("</thead>");
		}
		return Sb.toString();
	}

	/**
	 * String.valueOf turns null into "null". Ampersands are replaced first so the entities added
	 * later are not encoded twice. Example: a"b becomes a&quot;b.
	 */
	private String encodeAttribute(String Value) {
		return String.valueOf(Value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Names are matched case-insensitively after trimming; the first match wins and no match gives
	 * "".
	 */
	private String getSearchText(String Columns) {
		for (int a = 0; a < SearchObjects.size(); a++) {
			if (SearchObjects.get(a).Name.toLowerCase().trim().equals(
					Columns.trim().toLowerCase())) {

				return SearchObjects.get(a).Value;

			} else {
				continue;
			}

		}

		return "";

	}

	/**
	 * Row 0 acts as the filter template. Each search value is set as its column's condition with
	 * operation "*", and a row is kept when IsInFilterWithOperation accepts it against row 0.
	 * Column names are matched case-insensitively.
	 */
	private void checkFilter() {

		if ((this.dataSource != null) && (this.dataSource.getRowCount() > 0)) {
			int colCount = this.dataSource.getDataRow(0).columns().length;

			for (int a = 0; a < SearchObjects.size(); a++) {

				for (int c = 0; c < colCount; c++) {

					if (this.dataSource
							.getDataRow(0)
							.getColumnName(c)
							.toLowerCase()
							.trim()
							.equals(
									SearchObjects.get(a).Name.toLowerCase()
									.trim())) {

						this.dataSource.getDataRow(0).getColumns(c)
						.setFilterCondition(
								SearchObjects.get(a).Value);
						this.dataSource.getDataRow(0).getColumns(c)
						.setFilterOperation("*");

					}

				}

			}

			// The filtered table reuses the source metadata, so column names and order stay the
			// same.
			DataTable FilterTable = new DataTable(this.dataSource.m_MetaData);
			for (int a = 0; a < this.dataSource.getRowCount(); a++) {

				if (this.dataSource.getDataRow(a).IsInFilterWithOperation(
						this.dataSource.getDataRow(0))) {
					FilterTable.addRow(this.dataSource.getDataRow(a));
				}

			}
			if (FilterTable.getRowCount() > 0) {

				this.dataSource = FilterTable;

			} else {
				// When nothing matches, one row with every column blanked is kept, so
				// createHeader, which needs at least one row, still draws the header, the search
				// inputs and the pager.
				FilterTable.addRow(this.dataSource.getDataRow(0));
				for (int a = 0; a < colCount; a++) {

					FilterTable.getDataRow(0).setColumnData(a, "");

				}

				this.dataSource = FilterTable;
			}

		}

	}

	/**
	 * Filters before sorting, so only kept rows are sorted; the whole table is sorted before
	 * createBody takes out the page.
	 */
	private void sorting() {

		if (CheckSearch) {
			this.checkFilter();
		}

		// Unlike search names, the column name must match exactly, including case; an unknown name
		// leaves the order unchanged and ISortMode at 0.
		if ((this.sortColumn != null) && (this.sortColumn.trim().length() > 0)
				&& (this.dataSource != null) && (this.dataSource.getRowCount() > 0)) {

			int SortID = -1;

			for (int a = 0; a < this.dataSource.getDataRow(0).columns().length; a++) {
				if (this.dataSource.getDataRow(0).getColumns(a).getName()
						.equals(this.sortColumn)) {
					ISortColumns = this.sortColumn;
					SortID = a;
					break;
				}
			}

			if (SortID != -1) {
				// Only "asc", ignoring case, sorts ascending; every other mode sorts descending.
				if (this.sortMode.toLowerCase().trim().equals("asc")) {
					this.dataSource.sort(SortID);

					this.ISortMode = 1;

				} else {
					this.dataSource.disendingSort(SortID);
					this.ISortMode = 2;

				}
			}

		}

	}

	/**
	 * Emits the rows of the current page. Without server paging it slices in memory. Example: page
	 * 3 with size 10 gives start 20 and end 29, and the loop stops after row 29.
	 */
	private String createBody() {
		if ((this.dataSource != null) && (this.dataSource.getRowCount() > 0)) {
			StringBuilder Sb = new StringBuilder();

			int columnsCount = this.dataSource.getDataRow(0).columns().length;

			// A page past the last row gives a start at or beyond the row count, so no rows are
			// written while header and footer still render.
			int startIndex = (pageNumber - 1) * pageSize;
			int endIndex = startIndex + pageSize - 1;

			// With server paging the table already holds only this page, so it starts at row 0 and
			// the break below is skipped.
			if (this.IS_Pagination){startIndex = 0 ;}
			
			for (int a = startIndex; a < this.dataSource.getRowCount(); a++) {

				String rowName = this.gridName + "_row" + String.valueOf(a);

				// The first column is the row key, compared as text against selectedId.
				if (this.dataSource.getDataRow(a).getColumnData(0).toString()
						.equals(selectedId)) {
					Sb.append("<tr  id=\"" + rowName
							+ "\" class=\"selected\"> ");

				} else {
					Sb.append("<tr id=\"" + rowName + "\"> ");
				}

				for (int c = 0; c < columnsCount; c++) {
					if (c == 0) {

						if(!this.IS_Pagination){
							
							Sb.append("<td align=\"Center\">");
						}
						else
						{
							Sb.append("<td align=\"Center\">");
						}

						if(!this.IS_Pagination){
							Sb.append("<span class=\"title\">" + String.valueOf((a + 1)) + "</span>");
						}else{
							// Shows the absolute row number. Example: page 3, size 10, local row 0
							// is shown as 21.
							Sb.append("<span class=\"title\">" + String.valueOf(((pageNumber-1) *  pageSize) + (a + 1)) + "</span>");
						}
							
						Sb.append("</td>");

						if (this.ShowSelected) {

							Sb.append("<td align=\"Center\">");

							// -----------if control is select then select do rend checkBox
							String Check = "";

							// ';' is appended so checkExist matches the whole id.
							if (checkExist(this.dataSource.getDataRow(a)
									.getColumnData(0).toString()
									+ ";")) {
								Check = " checked ";
							}

							// The checkbox sends action 3 with the row key and the element itself.
							Sb
							.append("<input type=\"checkbox\" id=\""
									+ this.ID
									+ "\" value=\""
									+ this.dataSource.getDataRow(a)
									.getColumnData(0).toString()
									+ "\" onclick=\"manageGridAction('"
									+ this.gridName + "',3,'"
									+ this.dataSource.getDataRow(a).getColumnData(0).toString()
									+ "',this)\" " + Check + " >");

							Sb.append("</td>");

						}

						// The row button sends action 2 with the row key and the row element id.
						if(!(this.NowGrid.SelectionTextButton.toLowerCase().trim().equals("null"))){
							
							Sb.append("<td align=\"Center\">");

							Sb.append("<input type=\"button\" class=\"GridButton\" id=\"cmd"
									+ this.ID
									+ "\" onclick=\"manageGridAction('"
									+ this.gridName
									+ "',2,'"
									+ this.dataSource.getDataRow(a)
									.getColumnData(0).toString()
									+ "','"
									+ rowName
									+ "')\" >");

							Sb.append("</td>");	
						}
						
					} else {

						String cName = this.dataSource.getDataRow(0).getColumnName(c).toString().toLowerCase().trim() ; 

						if(this.HideColumns.contains(cName.toUpperCase().trim())){
							
							continue ;
						}
						
						Sb.append("<td>");

						// The filter manager gets the row, the column name and the row index, and
						// returns the cell markup.
						if (this.filterManager != null) {
							Sb.append(this.filterManager.createRecord(this.dataSource.getDataRow(a),this.dataSource.getDataRow(a).getColumnName(c),a));
						} else {
							Sb.append("<span class=\"title\">"
									+ StringUtils.encodeHtml(this.dataSource.getDataRow(a)
									.getColumnData(c).toString()) + "</span>");
						}
						Sb.append("</td>");
					}

				}
				// An empty hidden row with id "a" plus the row id follows each data row.
				Sb.append("</tr><tr  id=\"a" + rowName
						+ "\" style=\"display:none;\"></tr>");

				if (!this.IS_Pagination) {
				
					
					// Stops after the last row of the page; endIndex is inclusive.
					if(a>=endIndex){
                 		break ;
                     	}
                      }

			}
			return Sb.toString();
		} else {

			return "";
		}

	}

	/**
	 * One pager row spanning the whole table, with the page count worked out when server paging
	 * did not provide one.
	 */
	private String createFooter() {
		
		
		
		if ((this.dataSource != null) && (this.dataSource.getRowCount() > 0)) {
			StringBuilder Sb = new StringBuilder();

			// The column count already includes column 0, which stands for the row number cell, so
			// only the checkbox and button cells are added. Example: 5 columns with 1 hidden,
			// checkbox and button give 5-1+2 = 6, matching the header's 3 + 3.
			int colspan = this.dataSource.getDataRow(0).columns().length - this.HideColumns.size() ;

			Sb.append("<tr class=\"pgr\">");

			if (this.ShowSelected) {

				if(!this.NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")){
				
					Sb.append("<td colspan=\"" + String.valueOf(colspan + 2)
							+ "\">");
				}else{
					Sb.append("<td colspan=\"" + String.valueOf(colspan + 1)
							+ "\">");
				}

			} else {
				
				if(!this.NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")){
					Sb.append("<td colspan=\"" + String.valueOf(colspan + 1)
							+ "\">");
				}else{
					Sb.append("<td colspan=\"" + String.valueOf(colspan )
							+ "\">");
				}
				
			}

			int maxPage = 0;

			// Ceiling division of the row count. Example: 25 rows with size 10 give 3, 20 rows
			// give 2, 7 rows give 0, raised to 1. The result is stored so later reads agree.
			if (this.MaximumPageNumber == 0) {
				maxPage = this.dataSource.getRowCount() / this.pageSize;

				if (maxPage == 0) {
					maxPage = 1;

				} else {
					if (this.dataSource.getRowCount() > this.pageSize) {
						int c = this.dataSource.getRowCount() % pageSize;

						if (c > 0) {
							maxPage++;
						}
					}
				}
				this.MaximumPageNumber = maxPage;
			} else {

				maxPage = this.MaximumPageNumber;
			}

			Sb.append(getPagingViewTable(maxPage, pageNumber));

			Sb.append("</td>");
			Sb.append("</tr>");

			return Sb.toString();
		} else {

			return "";
		}


	}

	/**
	 * Sorts the entries as strings and keeps those whose third field is "on". Example:
	 * "2:B:on;1:A:on;3:C:off" becomes "1:A:on;2:B:on;".
	 */
	private String sortColumnsView(String V) {

		String[] H = V.split(";");
		ArrayList<String> al = new ArrayList<String>();

		for (int a = 0; a < H.length; a++) {
			al.add(H[a]);
		}

		// This is a string sort, so "10:X:on" comes before "2:Y:on".
		Collections.sort(al);

		String RT = "";

		for (int i = 0; i < al.size(); i++) {

			String NowRecord = (String) al.get(i).toString();

			String Col[] = NowRecord.split(":");

			// An entry with fewer than three fields throws here; doInternalRender's catch then
			// skips the whole profile step.
			if (Col[2].equals("on")) {
				RT += al.get(i).toString() + ";";
			}

		}
		return RT;
	}

	/**
	 * The marker is 16 characters long, so the style starts just after it. Example: "SELECT a FROM
	 * t START_GRID_STYLE x#y" returns "SELECT a FROM t " and stores "x#y". A marker at index 0 is
	 * not treated as a marker, and a null query throws.
	 */
	private String getDataSourceWithOutGridFilter(String Query) {

		// Returns the query without its style part
		// and loads the style code into the filter manager when present
		 
		int Indexof_Style = Query.indexOf("START_GRID_STYLE");
		if (Indexof_Style > 0) {
			this.setGridFilter(Query.substring(Indexof_Style + 16));
			this.filterManager = new GridFilter() ; 
			filterManager.initWithStyle(this.getGridfilter());
			return Query.substring(0, Indexof_Style);
		} else {
			return Query;
		}

	}

	/**
	 * Builds the pager buttons plus the page and size inputs, the customization button and the
	 * print button.
	 */
	private String getPagingViewTable(int MaxPageCount, int SelectPageIndex) {

		StringBuilder Sb = new StringBuilder();

		if (this.LTR == 1) {
			Sb
			.append("<table style=\"width:100%\" ><tr ><td style=\"width:90%;\"  align=\"right\" ><Table align=\"left\" >");
		} else {
			Sb
			.append("<table style=\"width:100%\" ><tr ><td style=\"width:90%;\"  align=\"right\" ><Table align=\"right\" >");
		}
		Sb.append("<Tr>");

		// A jump-to-first button appears only once page 1 has left the window (current page above
		// 6) and there are more than 10 pages.
		if (SelectPageIndex > 6) {
			if (MaxPageCount > 10) {
				Sb
				.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\"1\"   onclick=\"manageGridAction('"
						+ this.gridName
						+ "',4,1,'0')\"> </td>");
			}
		}

		boolean ShowEndPage = true;

		// Window of pages current-5 to current+5, clipped at 1 and at the last page. Example:
		// current 8 of 20 shows 1, then 3 to 13 with 8 highlighted, then 20.
		for (int a = (SelectPageIndex - 5); a <= (SelectPageIndex + 5); a++) {

			if (a > 0) {

				if (a > MaxPageCount) {
					ShowEndPage = false;
					break;

				} else {
					if (a != SelectPageIndex) {
						Sb
						.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\""
								+ String.valueOf(a)
								+ "\"   onclick=\"manageGridAction('"
								+ this.gridName
								+ "',4,"
								+ a
								+ ",'0')\"> </td>");
					} else {
						Sb
						.append("<Td> <input type=\"button\" Class=\"NavigateButtonSeclect\" value=\""
								+ String.valueOf(a) + "\" > </td>");
					}
				}

			}

		}

		// Adds a jump-to-last button only when the window stayed inside the page count and more
		// than five pages lie past the current one.
		if (!this.IS_Pagination) {
			if (ShowEndPage) {
				if ((MaxPageCount - SelectPageIndex) > 5) {
					Sb
					.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\""
							+ String.valueOf(MaxPageCount)
							+ "\"   onclick=\"manageGridAction('"
							+ this.gridName
							+ "',4,"
							+ MaxPageCount
							+ ",'0')\"> </td>");
				}
			}
		}else{
			if (ShowEndPage) {
				if ((MaxPageCount - SelectPageIndex) > 5) {
					Sb
					.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\""
							+ String.valueOf(MaxPageCount)
							+ "\"   onclick=\"manageGridAction('"
							+ this.gridName
							+ "',4,"
							+ MaxPageCount
							+ ",'0')\"> </td>");
				}
			}
		}

		
		Sb.append("</Tr>");

		Sb.append("</table></td>");

		// Shows "(current-max)" when showPageOf is on.
		if (this.showPageOf) {
			Sb
			.append("<Td align=\"left\" style=\"width:100px;\"><span class=\"SpanGridPaging\" style=\"width:100px;white-space:nowrap;\" > ("
					+ String.valueOf(SelectPageIndex) + "-"
					+ MaxPageCount
					+ ")" + "   </span></td>");
		} else {
			Sb.append("<Td align=\"left\" style=\"width:50px;\"></td>");
		}
		Sb
		.append(	"<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		Sb.append(	"<span class=\"SpanGridPaging\"  style=\"width:100px;white-space:nowrap;\">  |  </span>");
		Sb.append(	"</Td>");

		Sb
		.append(	"<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		// This is the row count of dataSource, which with server paging is the number of rows on
		// this page.
		Sb.append(	"<span class=\"SpanGridPaging\"  style=\"width:100px;white-space:nowrap;\"> ("+ this.dataSource.getRowCount() + ") </span>");
		Sb.append(	"</Td>");

		Sb
		.append(	"<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		Sb.append(	"<img  src =\"Images/Control/PageNumber.png\" >");
		Sb.append(	"</Td>");
		Sb
		.append(	"<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");

		// Page number input: a change sends action 4 with the element and the flag '1', whereas
		// the page buttons send the number itself with '0'.
		Sb
		.append(	"<input type=\"number\" ID=\"__PageNumber" + this.ID + "\" Name=\"__PageNumber" + this.ID + "\"     value=\""+ SelectPageIndex + "\"  step=\"1\" min=\"1\" max=\""
				+ MaxPageCount
				+ "\"  onchange=\"manageGridAction('"
				+ this.gridName + "',4,this,'1')\">");
		Sb.append(	"</Td>");

		Sb
		.append(	"<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		Sb.append(	"<img  src =\"Images/Control/PageCount.png\">");
		Sb.append(	"</Td>");
		Sb
		.append(     "<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");

		// Page size input: a change sends action 5 with the element.
		Sb.append("<input type=\"number\" value=\"" + this.getPageSize() + "\"  min=\"1\" max=\"100000\"  onchange=\"manageGridAction('"
				+ this.gridName
				+ "',5,this,'1')\" id=\"__PageSize"
				+ this.ID + "\" name=\"__PageSize" + this.ID + "\">");

		
		Sb.append(	"</Td>");

		// Shown only when customization is allowed.
		if(this.canCustomization){
			Sb.append(	"<Td >");
			Sb.append( "<input type=\"button\" class=\"GridCustomization\" " + this.gridCustomAction() + " >");
			Sb.append("</Td>");
		}
		
		
		Sb.append("</Td>");
		
		
		Sb.append(	"<Td >");
		// The print button sends action 8, which makes doRender store the table in
		// ZFrameXLSGRIDDATA.
		Sb.append( "<input type=\"button\" class=\"GridCustomizationPrint\" " + this.printThisGrid() + " >");
		Sb.append("</Td>");
		
	
		Sb.append("</tr></table>");

		return Sb.toString();
	}

	/**
	 * Opens the customization page with the grid name and the collected column names as query
	 * arguments.
	 */
	private String gridCustomAction() {

		StringBuilder Sb = new StringBuilder();

		// Quotes and spaces are removed because the value sits inside a single-quoted script
		// string in an unquoted onclick attribute, where a space would end the attribute.
		String Parameter = "?Name=" + this.gridName.trim() + "&Columns="
		+ this.columnsNames.replace("\"", "").replace("'", "").replace(
				" ", "");

		Sb.append("onclick =openNewPageAndRefresh('gridcustom.gcs" + Parameter
				+ "')");

		return Sb.toString();
	}
	
	/**
	 * Sends action 8, then opens EXCEL.xlsx in a new window once the returned promise resolves.
	 */
	private String printThisGrid() {

		StringBuilder Sb = new StringBuilder();

		Sb.append("onclick=\"manageGridAction('"+this.gridName +"',8,0,'0').then(() => window.open('EXCEL.xlsx','_blank')) ;\"");
		return Sb.toString();
	}
	

	// This Function is Get Access Level for Form ---> ID Is Sys_Obejct_ID
	private Sys_Accessibility_Level1 getAccessLevelToForm(int UserID,
			int SysObjectID) {
		// Rights are read from a page token when present; otherwise they are merged over the
		// user's groups and stored. The lookup uses the argument's id, while the query and the
		// stored key use sys_object_id.
		Object CashData =  this.ChannelContext.getTokenValue("M_CCF"+ String.valueOf(SysObjectID));

		if(CashData != null){
			Sys_Accessibility_Level1   Rt = (Sys_Accessibility_Level1) CashData; 
			return Rt ;
		}

		// Every right starts false, so a user with no matching group rows gets no rights.
		Sys_Accessibility_Level1  Rt = new   Sys_Accessibility_Level1 (); 
		Rt.Sys_Accessibility_Level1_ID = 0 ;
		Rt.Sys_Object_ID = this.sys_object_id ;
		Rt.Sys_UserGroup_ID =0 ;
		Rt.CanDelete = false ;
		Rt.CanEdit = false ;
		Rt.CanExport = false ;
		Rt.CanInsert = false ;
		Rt.CanReport = false ;
		Rt.CanView = false  ;

		// TableAccessLevel1 Contain Data For Form Accessibility 
		// And This fuction Use For Merge Data For TableAccessLevel1 Info 

		DataTable TableAccessLevel1 = this.CDataProvider.executeDataTable("Select A1.* from Sys_Accessibility_Level1  A1 Inner Join Sys_UserGroupList  UGL on UGL.Sys_UserGroup_ID = A1.Sys_UserGroup_ID Where UGL.SYS_User_ID = " +String.valueOf(UserID) + " And A1.Sys_Object_ID = " + String.valueOf(this.sys_object_id));
		 
		  
		DataConvertor<Sys_Accessibility_Level1> ZDataConvertorSys_Accessibility_Level1 = new DataConvertor<Sys_Accessibility_Level1>();
		ArrayList<Sys_Accessibility_Level1> LevelList = ZDataConvertorSys_Accessibility_Level1.convert(TableAccessLevel1, Sys_Accessibility_Level1.class);

		// Rights are ORed across groups. Example: one group with edit only and another with view
		// only give both edit and view.
		for(int a = 0 ; a<LevelList.size(); a++){
			
			if(LevelList.get(a).CanDelete==true){
				Rt.CanDelete = true ;
			}
			
			if(LevelList.get(a).CanEdit==true){
				Rt.CanEdit = true ;
			}
			
			if(LevelList.get(a).CanExport==true){
				Rt.CanExport = true ;
			}
			
			if(LevelList.get(a).CanInsert==true){
				Rt.CanInsert = true ;
			}
			
			if(LevelList.get(a).CanReport==true){
				Rt.CanReport = true ;
			}
			
			if(LevelList.get(a).CanView==true){
				Rt.CanView = true ;
			}

		}

		// Kept for later checks in the same context.
		this.ChannelContext.setTokenValue("M_CCF" + this.sys_object_id, Rt);
		return Rt;

	}
	
	/**
	 * Rights for one control, cached in a page token under M_CCC plus the control id.
	 */
	private Sys_Accessibility_Level2 getAccessLevelToControl(int UserID, int Sys_Control_ID) {
		Object CashData =   this.ChannelContext.getTokenValue("M_CCC" + Sys_Control_ID);

		if(CashData != null){
			Sys_Accessibility_Level2   Rt = (Sys_Accessibility_Level2) CashData; 
			return Rt ;
		}

		// The query returns only rows with CANVIEW = 1, so CanView becomes true whenever any row
		// comes back.
		String Query = " Select l2.* from  Sys_Accessibility_Level2  L2   Inner Join Sys_Accessibility_Level1  l1 On L1.Sys_Accessibility_Level1_ID = L2.Sys_Accessibility_Level1_ID  inner Join Sys_UserGroupList  UGL ON UGL.Sys_UserGroup_ID = L1.Sys_UserGroup_ID  inner Join SYS_User  U on U.SYS_User_ID = UGL.SYS_User_ID  Where U.SYS_User_ID = " +  String.valueOf(UserID) + " And L2.Sys_Object_Control_ID =" + String.valueOf(Sys_Control_ID) + " AND  L2.CANVIEW = 1 ";

		Sys_Accessibility_Level2  Rt = new   Sys_Accessibility_Level2 (); 
		Rt.Sys_Accessibility_Level1_ID = 0 ;
		Rt.Sys_Accessibility_Level2_ID =0 ;
		Rt.CanEdit = false  ;
		Rt.CanView = false  ;
		Rt.Sys_Object_Control_ID = Sys_Control_ID  ;
		
		// Control id 0 is granted view and edit without a query and without caching.
		if(Sys_Control_ID == 0 ){
			Rt.CanEdit = true  ;
			Rt.CanView = true  ;

			return Rt ;
		}
		DataTable TableAccessLevel2  =  this.CDataProvider.executeDataTable(Query);
		DataConvertor<Sys_Accessibility_Level2> ZDataConvertorSys_Accessibility_Level2 = new DataConvertor<Sys_Accessibility_Level2>();
		ArrayList<Sys_Accessibility_Level2> DataList = ZDataConvertorSys_Accessibility_Level2.convert(TableAccessLevel2,Sys_Accessibility_Level2.class); 
 
		// CanView and CanEdit are ORed over the returned rows, as in the form-level merge.
		if((DataList != null) && (DataList.size() > 0)){
			for(int a = 0 ; a<=  DataList.size() -1  ; a++){

				if(DataList.get(a).CanView == true){
					Rt.CanView = true ;
				}
				if(DataList.get(a).CanEdit == true){
					Rt.CanEdit = true ;
				}
			}
		}
		
		// Kept for later checks in the same context.
		this.ChannelContext.setTokenValue("M_CCC"+Sys_Control_ID, Rt);
		return Rt ;
	}
	
	
	

	/**
	 * Wraps the query so the database returns only the current page; database type ids other than
	 * "1", "2" and "5" get the query back unchanged.
	 */
	private String getQueryForExcuteQueryWithPagination(String Query){
		
		
		// This  Function  Do Pagination To QUery 
		
		String QueryForPagination = Query;

		// This Is For Oracle Type Pagination 
		if(ApplicationInformation.DataBaseTypeID.equals("2")){
		  // Rownum form. Example: page 3 with size 10 keeps rownum below 31, then Row_Index from
		  // 21 up, which is rows 21 to 30. Row_Index is added as an extra column of each result
		  // row.
		  QueryForPagination = "SELECT * FROM (     SELECT  a.* , rownum Row_Index  ";
		  QueryForPagination   +=  "    FROM     ( " + Query  + "    ) a ";
		  QueryForPagination   +=  "    WHERE rownum < ((" + String.valueOf(this.pageNumber ) + " * " + String.valueOf(this.pageSize ) +") + 1 )" +" ) ";

		  QueryForPagination  += " WHERE Row_Index  >= ((( "+ String.valueOf(this.pageNumber) + "-1) * " + String.valueOf(this.pageSize)+") + 1)";

		}else if(ApplicationInformation.DataBaseTypeID.equals("1") || ApplicationInformation.DataBaseTypeID.equals("5")){
			// This Is For Sql Server Type Pagination
			// ... ORDER BY column OFFSET n ROWS FETCH NEXT m ROWS ONLY
			int startoffset = (pageNumber - 1) * pageSize ;
			
			String SortColumn = " Order by  " + this.sortColumn + (this.sortMode.toLowerCase().trim().equals("asc") ? " asc" : " desc") ;
			// only a plain column name may be placed in the ORDER BY clause
			if(this.sortColumn.trim().length() == 0 || !this.sortColumn.trim().matches("[\\p{L}\\p{N}_.\\[\\]]+")){
				// OFFSET requires an ORDER BY, so the first select column is used when the sort
				// column is empty or is not a plain name.
				String[] Columns = new QueryParser().getSelectColumns(Query);
				SortColumn = " order by " + Columns[0] ; 
			}
			
			 // Example: page 3 with size 10 gives OFFSET 20 ROWS FETCH NEXT 10 ROWS ONLY.
			 QueryForPagination = Query + SortColumn +  " OFFSET " + startoffset + " ROWS FETCH NEXT "+ String.valueOf(pageSize) + " ROWS ONLY ";
			
		}

		
		// The caller marks IS_Pagination after this, so createBody treats the result as one page.
		return QueryForPagination;
		
		
	}
	
	
	

}
