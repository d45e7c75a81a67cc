/*
 * Renders a data grid as HTML: a table with a row-number and select-button column, sortable header
 * links, an optional search row, the page's rows and a paging bar. Each public doRender overload
 * reads request settings (actionid, search, searchitem_ entries, sortMode, sortColumn, check,
 * pageNumber, pageSize) from a Dictionary list into instance fields. It then fills dataSource from
 * a form's grid source, a control's data source, a Sys_Grid definition or a passed table, and
 * calls doInternalRender. doInternalRender checks grid, form and control access, applies the
 * user's saved column profile, filters and sorts, and joins the header, body and footer. The
 * rendering helpers read only the fields set by doRender, so doRender must run first. Access
 * rights are cached in the page context's token store, and grid group lists are cached through
 * CacheManagement.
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
 * 
 * Grid control
 *
 */
public class GridControlLookUpForm {
	/**
	 * Metadata database handler that runs the access-level queries in getAccessLevelToForm and
	 * getAccessLevelToControl.
	 */
	Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();

	/**
	 * The page is wrapped in a ZContext so that the access checks read the USER_ID and UGL tokens
	 * through it and store computed rights in it.
	 */
	public GridControlLookUpForm(ZWebPage page) {
		ChannelContext = new ZContext(page);
	}

	/**
	 * Turns a column name into the header title shown in createHeader, through
	 * getDevelopmentTitle.
	 */
	private LanguageDictionary Cdic = new LanguageDictionary();
	/**
	 * Set by every doRender overload. It serves as the HTML id, the prefix of row ids, the first
	 * argument of every manageGridAction call, the profile lookup key and the name of an exported
	 * table.
	 */
	private String gridName = "";// for pass parent grid name
	/**
	 * When non-null, createBody hands each data cell to it instead of writing encoded text. It is
	 * created from a START_GRID_STYLE section of a query or from a Sys_Grid's Grid_Style_Code.
	 */
	private GridFilter filterManager = null;
	/**
	 * True when the database has already returned only the current page. createBody then starts at
	 * row 0 and numbers rows from the page offset, instead of slicing in memory.
	 */
	private boolean IS_Pagination = false;
	/**
	 * Decides whether the paging bar gets the customization button built by gridCustomAction.
	 */
	private boolean canCustomization = true;

	public void setCanCustomization(boolean v) {
		this.canCustomization = v;
	}

	public boolean getCanCustomization() {
		return this.canCustomization;
	}

	/**
	 * Appended to the id of each row's select button and of the page number and page size inputs.
	 */
	private String ID = "0";

	public void setID(String Value) {
		this.ID = Value;
	}

	public String getID() {
		return this.ID;
	}

	/**
	 * Written out as the mode attribute. doRender sets it to 1 for a form grid, 2 for a control
	 * grid and 3 for a Sys_Grid; the passed-table overload leaves it unchanged.
	 */
	private Integer mmode = 0;

	/**
	 * set mode of grid 0 = Undefeined 1 = Main 2 = DependControl
	 * 
	 * @param Value
	 */

	public void setMode(Integer Value) {
		this.mmode = Value;
	}

	public Integer getMode() {
		return mmode;
	}

	/**
	 * When true, the paging bar shows "(current-max)"; otherwise it shows an empty cell of fixed
	 * width.
	 */
	private boolean showPageOf = true;

	public void setShowPageOf(boolean Value) {
		this.showPageOf = Value;
	}

	public boolean getShowPageof() {
		return this.showPageOf;
	}

	/**
	 * Only the value 1 gives a dir="ltr" table and a left-aligned pager; any other value renders
	 * right to left.
	 */
	private int LTR = 0;

	/**
	 * set false=0 current Layout , true =1 , LTR Layout
	 * 
	 * @param Value
	 */
	public void setLTR(int Value) {
		this.LTR = Value;
	}

	public int getLTR() {
		return this.LTR;
	}

	/**
	 * Form id, written out as fGridID. It is also the form id used by the query and by the cache
	 * key written in getAccessLevelToForm.
	 */
	private int sys_object_idA = 0;

	public void setSysObjectID(int Value) {
		sys_object_idA = Value;
	}

	public int getSysObjectID() {
		return sys_object_idA;
	}

	/**
	 * Written out as the gridId attribute. It is set by the control path and reset to 0 by the
	 * Sys_Grid path.
	 */
	private int sys_object_control_id = 0;

	public void setSysObjectControlID(int Value) {
		sys_object_control_id = Value;
	}

	public int getSysObjectControlID() {
		return sys_object_control_id;
	}

	/**
	 * Overwritten by each doRender from the "search" parameter. When true, searchitem_ entries are
	 * collected and createHeader adds the search row.
	 */
	private boolean showSearch = true;

	public void setShowSearch(boolean Value) {
		showSearch = Value;
	}

	public boolean getShowSearch() {
		return showSearch;
	}

	/**
	 * Holds the text that followed START_GRID_STYLE in a query; this text is what
	 * GridFilter.initWithStyle receives.
	 */
	private String gridFilter = "";

	public void setGridFilter(String Value) {// use for Grid Filter
		gridFilter = Value;
	}

	public String getGridfilter() {
		return gridFilter;
	}

	/**
	 * The table being rendered. checkUserProfiler and checkFilter may replace it. When it is null
	 * or empty, the header has no rows and the body and footer are empty.
	 */
	private DataTable dataSource = null;

	public void setDataSource(DataTable Value) {
		dataSource = Value;
	}

	public DataTable getDataSource() {
		return dataSource;
	}

	private String selectedText = "";

	public void setSelectedText(String Value) {
		selectedText = Value;
	}

	public String getSelectedText() {
		return selectedText;
	}

	/**
	 * Zero is rejected here and in each doRender, because createFooter and the record-count step
	 * divide by this value.
	 */
	private int pageSize = 10;

	public void setPageSize(int Value) {
		if (Value != 0) {
			pageSize = Value;
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * One-based page. createBody starts at (pageNumber - 1) * pageSize, so page 3 with size 10
	 * covers rows 20 to 29.
	 */
	private int pageNumber = 1;

	public void setPageNumber(int Value) {
		pageNumber = Value;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * A row whose first column text equals this value is given class="selected".
	 */
	public String selectedId = "";

	public String getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(String Value) {
		selectedId = Value;
	}

	/**
	 * Raw value of the "check" parameter. It is written into the hidden input list<gridName> and
	 * searched by CheckExist.
	 */
	private String CheckSelected = "";

	/**
	 * createHeader appends each column name except the first, followed by ';'. gridCustomAction
	 * sends the result as Columns.
	 */
	public String columnsNames = "";
	private String sortColumn = "";
	/**
	 * Any value other than "asc" in any case sorts descending, both in sorting and in the SQL
	 * Server style ORDER BY.
	 */
	private String sortMode = "ASC";
	/**
	 * The SYS_GRID_PROFILE rows loaded for the current user and grid; column 3 of the first row
	 * holds the column layout.
	 */
	private DataTable profilderTable = null;
	/**
	 * Zero means no total is known yet. createFooter then derives the page count from the rows in
	 * dataSource and stores it here.
	 */
	private int MaximumPageNumber = 0;
	/**
	 * Id of the Sys_Grid, written out as the sysgridid attribute. It stays 0 for form, control and
	 * passed-table grids.
	 */
	private int SysGridID = 0;

	private boolean CheckExist(String Value) {

		// The test is a plain substring match, so with CheckSelected "12;15" the value "2" also
		// returns true.
		if (CheckSelected != null) {
			return CheckSelected.contains(Value);
		}
		return false;
	}

	/**
	 * Set only by the Sys_Grid overload, from getShowSelectCheck(). It changes the colspan of the
	 * first header cell and of the footer cell.
	 */
	private boolean ShowSelected = true;

	String StrAction = "";
	/**
	 * Parsed from "actionid". The value 8 makes doRender add the fetched table to the page's
	 * ZFrameXLSGRIDDATA list; printThisGrid sends that action.
	 */
	int actionId = 0;
	/**
	 * Set once any searchitem_ parameter is found, which makes sorting run checkFilter first.
	 */
	boolean CheckSearch = false;
	String activeSearchControl = "";
	/**
	 * One entry per search field: the name after the "searchitem_" prefix and the text that was
	 * typed.
	 */
	ArrayList<Dictionary> SearchObjects = new ArrayList<Dictionary>();
	/**
	 * Written out as the mainGrid attribute. It is true only for the form path, or when the
	 * passed-table path reads "true" from the mainGrid parameter.
	 */
	public boolean mainGrid = false;
	/**
	 * Set by sorting. createHeader reads 1 to make the active column's link ask for 'des' on the
	 * next click.
	 */
	private int ISortMode = 0; // 0=no 1=asc 2=desc

	private String ISortColumns = "";

	/**
	 * NowGrid, NowObject and NowControl drive the three access checks, and a null value leaves
	 * that level unrestricted. createHeader replaces a null NowGrid with a default one.
	 */
	private Sys_Grid NowGrid = null;
	private Sys_Object NowObject = null;
	private Sys_Object_Control NowControl = null;

	ZContext ChannelContext = null;

	/**
	 * Caches the Sys_Grid_Access rows of each grid, so the group table is queried once per grid
	 * id.
	 */
	CacheManagement CCacheManagement = new CacheManagement();

	/**
	 * Check access to grid
	 * 
	 * @return
	 */
	boolean checkGridAccess() {

		// No grid definition, or a grid with Authentication 0, is open to everyone. Otherwise the
		// user needs a non-zero USER_ID token and must share a group with the grid's allowed
		// Sys_UserGroup_ID rows.
		if (NowGrid == null) {
			return true;
		}

		if (NowGrid != null) {

			if (NowGrid.Authentication == 0) {
				return true;
			}

			long UserID = 0;
			try {
				// A missing or non-numeric token leaves UserID at 0, which denies access in the
				// next step.
				UserID = Long.valueOf(TokenManager.getTokenValue(ChannelContext, "USER_ID").toString());
			} catch (Exception ex) {
			}

			if (UserID == 0) {
				return false;
			}

			// get granted
			String CacheKey = "ZFrameGridFunction" + String.valueOf(NowGrid.Sys_Grid_ID);
			// The cached table is keyed by grid id only, so every user shares it; the user's own
			// groups are compared afterwards.
			Object CacheData = CCacheManagement.getCacheData(ChannelContext, CacheKey);
			if (CacheData == null) {
				Metadata_DataBase_Handler Mdbh = new Metadata_DataBase_Handler();
				DataTable Ctable = Mdbh.executeDataTable(
						" select Sys_UserGroup_ID from Sys_Grid_Access where Sys_Grid_ID = " + NowGrid.Sys_Grid_ID);
				CCacheManagement.setCacheValue(ChannelContext, CacheKey, Ctable);
				CacheData = Ctable;
			}

			// The UGL token lists group ids separated by dots; the regex escape makes the split
			// use a literal dot.
			String[] UserGroupList = TokenManager.getTokenValue(ChannelContext, "UGL").toString().split("\\.");
			if (CacheData == null) {
				return false;
			}

			DataTable GridGroupAccTable = (DataTable) CacheData;

			// The first column of each allowed row is compared as text with each of the user's
			// group ids. For example, UGL "3.7" and allowed rows {7} return true on the first
			// match.
			for (int a = 0; a < GridGroupAccTable.getRowCount(); a++) {
				for (int c = 0; c < UserGroupList.length; c++) {
					if (GridGroupAccTable.getDataRow(a).getColumnData(0).toString().equals(UserGroupList[c])) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Check Access Form
	 * 
	 * @return
	 */
	boolean checkFormAcess() {

		// No form means no restriction. A form with Authentication set needs CanView in the rights
		// merged over all the user's groups for that form.
		if (NowObject == null) {
			return true;
		}

		if (NowObject.Authentication == true) {

			int UserID = 0;
			try {
				// If the token cannot be parsed, UserID stays 0 and the rights lookup still runs
				// with that id.
				UserID = Integer.valueOf(TokenManager.getTokenValue(ChannelContext, "USER_ID").toString());
			} catch (Exception ex) {
			}

			Sys_Accessibility_Level1 Lv1 = getAccessLevelToForm(UserID, NowObject.Sys_Object_ID);
			if (Lv1.CanView == true) {
				return true;
			}

			return false;// Access Limited
		}

		return true; // No Limit
	}

	boolean checkControlAccess() {

		if (NowControl == null) {
			return true;
		}

		// A control grid renders without its form, so its rights follow the form that holds the control
		Sys_Object ControlForm = (NowObject != null) ? NowObject : CoreStruct.getSysObjectWithID(NowControl.Sys_Object_ID);

		// The Authentication flag of the resolved form decides whether the control's own level-2
		// rights are checked at all.
		if (ControlForm.Authentication == true) {

			int UserID = 0;
			try {
				UserID = Integer.valueOf(TokenManager.getTokenValue(ChannelContext, "USER_ID").toString());
			} catch (Exception ex) {
			}

			// Control id 0 short-circuits to full rights inside getAccessLevelToControl, so only
			// real controls reach the level-2 query.
			Sys_Accessibility_Level2 Lv1 = getAccessLevelToControl(UserID, NowControl.Sys_Object_Control_ID);
			if (Lv1.CanView == true) {
				return true;
			}

			return false;// Access Limited
		}

		return true; // No Limit
	}

	/**
	 * Generate HTML Code Of GRID - Id : Use for ID of Grid (Button Action ID) -
	 * Data Source : Use For Show Data In Grid - get Form Data : For Access Manager
	 * to field of form
	 * 
	 * @return
	 */
	public String doRender(Sys_Object_Control controlData, ZWebPage page, String value, String valueTitle,
			DataTable Datasource, DataTable formDatasource, boolean forBindingForm) {

		// Only the first row of formDatasource becomes the parameter list. Without rows the list
		// is empty and every setting read from it keeps its default; the call then takes the
		// control path, since Form is null.
		NowControl = controlData;

		ArrayList<Dictionary> m = new ArrayList<Dictionary>();

		if (formDatasource != null && formDatasource.getRowCount() > 0) {
			m = formDatasource.getDataRow(0).getDictionary();

		}
		return doRender(controlData, null, page, m);

	}

	/**
	 * Do Render Base On ControlData
	 * 
	 * @param controlData  : control
	 * @param Form         : Form
	 * @param page         : Web Page
	 * @param parameter-@Parameter : for cast control data if query of control is
	 *                     standard query
	 * @return
	 */
	public String doRender(Sys_Object_Control controlData, Sys_Object Form, ZWebPage page,
			ArrayList<Dictionary> parameter) {
		// A non-null Form gives a main grid (mode 1) built from Form.Grid_Source. Otherwise the
		// control's data source gives mode 2, with the system id and name prefix taken from the
		// control's parent form.
		NowControl = controlData;
		NowObject = Form;

		try {
			// A missing or non-numeric actionid leaves actionId unchanged.
			actionId = Integer.valueOf(DictionaryManagement.getValueInList(parameter, "actionid"));
		} catch (Exception ex) {
		}

		activeSearchControl = DictionaryManagement.getValueInList(parameter, "search");
		if (activeSearchControl != null) {
			try {
				// Boolean.valueOf does not throw; any text other than "true", ignoring case, gives
				// false.
				showSearch = Boolean.valueOf(activeSearchControl);
			} catch (Exception ex) {
				showSearch = false;
			}
		} else {
			showSearch = false;
		}

		if (showSearch) // get Search String
		{
			// c is the prefix length. A parameter "searchitem_City" with value "Par" adds the
			// entry ("City", "Par"); a name equal to the bare prefix is skipped, because its
			// length must exceed c.
			int c = "searchitem_".length();
			for (int a = 0; a < parameter.size(); a++) {

				if (parameter.get(a).Name.length() > c) {
					if (parameter.get(a).Name.substring(0, c).equals("searchitem_")) {
						SearchObjects.add(new Dictionary(parameter.get(a).Name.substring(c), parameter.get(a).Value));
						CheckSearch = true;
					}
				}
			}
		}

		sortMode = DictionaryManagement.getValueInList(parameter, "sortMode");

		// ASC is the default when the parameter is absent.
		if (sortMode == null) {
			sortMode = "ASC";
		}
		sortColumn = DictionaryManagement.getValueInList(parameter, "sortColumn");
		if (sortColumn == null) {
			sortColumn = "";
		}
		// ===================
		CheckSelected = DictionaryManagement.getValueInList(parameter, "check");
		// Null becomes the empty string so that CheckExist and the hidden input never see null.
		if (CheckSelected == null) {
			CheckSelected = "";
		}
		// ===================

		// take page number
		String pageNumberValue = DictionaryManagement.getValueInList(parameter, "pageNumber");
		if (pageNumberValue != null) {
			try {
				// Zero or unparsable text keeps the previous page number, which is 1 on a new
				// instance.
				if (Integer.valueOf(pageNumberValue) != 0) {
					pageNumber = Integer.valueOf(pageNumberValue);
				}
			} catch (Exception ex) {

			}
		}

		// take page Size
		String pageSizeValue = DictionaryManagement.getValueInList(parameter, "pageSize");
		if (pageSizeValue != null) {
			try {
				// Zero or unparsable text keeps the previous size, which keeps pageSize away from
				// the zero divisor used in createFooter.
				if (Integer.valueOf(pageSizeValue) != 0) {
					pageSize = Integer.valueOf(pageSizeValue);
				}
			} catch (Exception ex) {

			}
		}

		// ===================

		// getting data from database

		Manipulation dbh = new Manipulation();

		Sys_Object ParentForm = null;
		dbh.WebPage = page;
		String QueryForExcute = "";

		if (Form != null) {
			mmode = 1;// set to main
			// Splits off any START_GRID_STYLE section; that call also sets gridFilter and
			// filterManager.
			QueryForExcute = getDataSourceWithOutGridFilter(Form.Grid_Source);
			dbh.SystemID = Form.Sys_System_ID;// get System ID Of Grid
			dbh.WebPage = page;

			gridName = Form.Sys_Object_Name;
			sys_object_idA = Form.Sys_Object_ID;
			mainGrid = true;
		} else {
			mmode = 2;// set to Control (normal control)
			// get Style Grid
			IS_Pagination = false;
			// Control grids are always paged in memory: the full result is fetched and createBody
			// slices out the page.
			QueryForExcute = getDataSourceWithOutGridFilter(controlData.Control_DataSource);

			ParentForm = CoreStruct.getSysObjectWithID(controlData.Sys_Object_ID);

			// ParentForm comes from CoreStruct by the control's Sys_Object_ID and supplies the
			// system the query runs against.
			dbh.SystemID = ParentForm.Sys_System_ID;
			dbh.WebPage = page;

			// Combining the form and control names keeps grid ids distinct when one form holds
			// several grid controls.
			gridName = ParentForm.Sys_Object_Name + controlData.Control_Name;
			sys_object_control_id = controlData.Sys_Object_Control_ID;
			mainGrid = false;
		}

		dataSource = dbh.executeDataTableByDictionery(QueryForExcute, parameter);

		// For action 8, and only when all three access checks pass, the whole fetched table, named
		// gridName, is appended to the list kept in the page token ZFrameXLSGRIDDATA. Any
		// exception is swallowed so the grid still renders.
		if (actionId == 8 && checkGridAccess() && checkFormAcess() && checkControlAccess()) {
			try {
				Object tableListPointer = page.getTokenValue("ZFrameXLSGRIDDATA");
				ArrayList<DataTable> tableList;
				if (tableListPointer != null) {
					tableList = (ArrayList<DataTable>) tableListPointer;
				} else {
					tableList = new ArrayList<DataTable>();
				}
				dataSource.setName(gridName);
				tableList.add(dataSource);
				// add to
				page.setTokenValue("ZFrameXLSGRIDDATA", tableList);
			} catch (Exception ex) {

			}

		}

		// Rendering runs the access checks again and returns a notice instead of the grid when
		// they fail.
		return doInternalRender(page);
	}

	/**
	 * for DependGrid
	 */
	public String doRender(Sys_Grid GridObject, ZWebPage page, ArrayList<Dictionary> parameter) {

		NowGrid = GridObject;

		// for show check boxs
		if (GridObject.getShowSelectCheck() > 0) {
			ShowSelected = true;
		} else {
			ShowSelected = false;
		}

		try {
			actionId = Integer.valueOf(DictionaryManagement.getValueInList(parameter, "actionid"));
		} catch (Exception ex) {
		}

		SysGridID = GridObject.Sys_Grid_ID;

		activeSearchControl = DictionaryManagement.getValueInList(parameter, "search");
		if (activeSearchControl != null) {
			try {
				showSearch = Boolean.valueOf(activeSearchControl);
			} catch (Exception ex) {
				showSearch = false;
			}
		} else {
			showSearch = false;
		}

		if (showSearch) // get Search String
		{
			int c = "searchitem_".length();
			for (int a = 0; a < parameter.size(); a++) {

				if (parameter.get(a).Name.length() > c) {
					if (parameter.get(a).Name.substring(0, c).equals("searchitem_")) {
						SearchObjects.add(new Dictionary(parameter.get(a).Name.substring(c), parameter.get(a).Value));
						CheckSearch = true;
					}
				}
			}
		}

		sortMode = DictionaryManagement.getValueInList(parameter, "sortMode");

		if (sortMode == null) {
			sortMode = "ASC";
		}
		sortColumn = DictionaryManagement.getValueInList(parameter, "sortColumn");
		if (sortColumn == null) {
			sortColumn = "";
		}
		// ===================
		CheckSelected = DictionaryManagement.getValueInList(parameter, "check");
		if (CheckSelected == null) {
			CheckSelected = "";
		}
		// ===================

		// take page number
		String pageNumberValue = DictionaryManagement.getValueInList(parameter, "pageNumber");
		if (pageNumberValue != null) {
			try {
				if (Integer.valueOf(pageNumberValue) != 0) {
					pageNumber = Integer.valueOf(pageNumberValue);
				}
			} catch (Exception ex) {

			}
		}

		// take page Size
		String pageSizeValue = DictionaryManagement.getValueInList(parameter, "pageSize");
		if (pageSizeValue != null) {
			try {
				if (Integer.valueOf(pageSizeValue) != 0) {
					pageSize = Integer.valueOf(pageSizeValue);
				}
			} catch (Exception ex) {

			}
		}

		// getting data from database

		Manipulation dbh = new Manipulation();

		Sys_Object ParentForm = null;
		dbh.WebPage = page;
		String QueryForExcute = "";

		// Mode 3 marks a dependent grid defined by Sys_Grid rather than by a form or control.
		mmode = 3;// set to Dependit
		// get Style Grid
		QueryForExcute = getDataSourceWithOutGridFilter(GridObject.Grid_DataSource);

		dbh.SystemID = GridObject.Sys_System_ID;
		dbh.WebPage = page;

		gridName = GridObject.Grid_Name;
		// A Sys_Grid has no control, so gridId is rendered as 0.
		sys_object_control_id = 0;
		mainGrid = false;

		// This is created after the query is split, so Grid_Style_Code replaces any filter built
		// from a START_GRID_STYLE section.
		filterManager = new GridFilter();
		filterManager.initWithStyle(GridObject.Grid_Style_Code);

		// get data for Grid
		if (GridObject.GridRuleID != 0) {
			// rule class for grid
			GridRule NewInstance = GridRuleManagment.getRuleClass(GridObject.GridRuleID);
			if (NewInstance != null) {
				NewInstance.parameter = parameter;
				dataSource = NewInstance.manageGridAction();
			}
		} else {
			// With a count query, the database pages the data. MaximumPageNumber is the ceiling of
			// count / pageSize; for example, 25 rows at size 10 give 25 / 10 = 2, plus 1 for the
			// remainder 5, which makes 3.
			if (GridObject.Record_Count_Query != null && GridObject.Record_Count_Query.trim().length() > 0) {
				// execute GridObject.Record_Count_Query
				DataTable CTableMaxPage = dbh.executeDataTableByDictionery(GridObject.Record_Count_Query, parameter);
				if (CTableMaxPage != null) {
					if (CTableMaxPage.getRowCount() == 1) {
						// Only a result with exactly one row is read, and its first column must
						// parse as an int. Otherwise MaximumPageNumber stays 0 and createFooter
						// derives it from the rows.
						int full_recordCount = Integer.valueOf(CTableMaxPage.getDataRow(0).getColumnData(0).toString());
						MaximumPageNumber = full_recordCount / pageSize;
						if (full_recordCount > pageSize) {
							int q = full_recordCount % pageSize;
							if (q > 0) {
								MaximumPageNumber++;
							}
						}
					}
				}
				// QueryForExcuteQueryWithPagination return pagination query
				QueryForExcute = getQueryForExcuteQueryWithPagination(QueryForExcute);
				// after pagination
				dataSource = dbh.executeDataTableByDictionery(QueryForExcute, parameter);
				IS_Pagination = true;
			} else {
				// Without a count query, all rows are fetched and createBody pages them in memory.
				dataSource = dbh.executeDataTableByDictionery(QueryForExcute, parameter);
			}
		}

		// Export works as in the form and control path: action 8 with full access appends the
		// table to ZFrameXLSGRIDDATA.
		if (actionId == 8 && checkGridAccess() && checkFormAcess() && checkControlAccess()) {
			try {
				Object tableListPointer = page.getTokenValue("ZFrameXLSGRIDDATA");
				ArrayList<DataTable> tableList;
				if (tableListPointer != null) {
					tableList = (ArrayList<DataTable>) tableListPointer;
				} else {
					tableList = new ArrayList<DataTable>();
				}
				dataSource.setName(gridName);
				tableList.add(dataSource);
				// add to
				page.setTokenValue("ZFrameXLSGRIDDATA", tableList);
			} catch (Exception ex) {
				;
			}

		}

		return doInternalRender(page);
	}

	/**
	 * Render from a given data source
	 */
	public String doRender(DataTable passDataSource, ZWebPage page, String passGridName,
			ArrayList<Dictionary> parameter) {
		// Renders a table supplied by the caller. None of NowGrid, NowObject or NowControl is set
		// here, so on a new instance all three access checks pass.
		activeSearchControl = DictionaryManagement.getValueInList(parameter, "search");
		if (activeSearchControl != null) {
			try {
				showSearch = Boolean.valueOf(activeSearchControl);
			} catch (Exception ex) {
				showSearch = false;
			}
		} else {
			showSearch = false;
		}

		if (showSearch) // get Search String
		{
			int c = "searchitem_".length();
			for (int a = 0; a < parameter.size(); a++) {

				if (parameter.get(a).Name.length() > c) {
					if (parameter.get(a).Name.substring(0, c).equals("searchitem_")) {
						SearchObjects.add(new Dictionary(parameter.get(a).Name.substring(c), parameter.get(a).Value));
						CheckSearch = true;
					}
				}
			}
		}

		// check this grid is main or depend
		String mainGridStr = DictionaryManagement.getValueInList(parameter, "mainGrid");
		if (mainGridStr != null) {

			try {
				// Boolean.valueOf yields false for any text other than "true"; an absent parameter
				// keeps the current value.
				mainGrid = Boolean.valueOf(mainGridStr);
			} catch (Exception ex) {
				mainGrid = false;
			}

		}

		gridName = passGridName;

		sortMode = DictionaryManagement.getValueInList(parameter, "sortMode");

		if (sortMode == null) {
			sortMode = "ASC";
		}
		sortColumn = DictionaryManagement.getValueInList(parameter, "sortColumn");
		if (sortColumn == null) {
			sortColumn = "";
		}
		// ===================
		CheckSelected = DictionaryManagement.getValueInList(parameter, "check");
		if (CheckSelected == null) {
			CheckSelected = "";
		}
		// ===================

		// take page number
		String pageNumberValue = DictionaryManagement.getValueInList(parameter, "pageNumber");
		if (pageNumberValue != null) {
			try {
				if (Integer.valueOf(pageNumberValue) != 0) {
					pageNumber = Integer.valueOf(pageNumberValue);
				}
			} catch (Exception ex) {
			}
		}

		// take page Size
		String pageSizeValue = DictionaryManagement.getValueInList(parameter, "pageSize");
		if (pageSizeValue != null) {
			try {
				if (Integer.valueOf(pageSizeValue) != 0) {
					pageSize = Integer.valueOf(pageSizeValue);
				}
			} catch (Exception ex) {

			}
		}

		// ===================

		dataSource = passDataSource;

		return doInternalRender(page);
	}

	/**
	 * Internal Render Grid Content
	 * 
	 * @param page
	 * @return
	 */
	private String doInternalRender(ZWebPage page) {

		boolean Do = false;
		// All three levels must grant access; the grid, form and control checks are each
		// evaluated.
		if (checkGridAccess() == true && checkFormAcess() == true && checkControlAccess() == true) {
			Do = true;
		}

		if (Do == false) {
			// This text is returned instead of the whole grid markup.
			return "Check Security Access";
		}

		StringBuilder sB = new StringBuilder();

		String gridNameforprofiler = gridName;

		// for Check User Profiler.
		Integer userId = 0;

		try {
			// The profile is applied only when USER_ID parses to an int; any failure skips it and
			// leaves dataSource as it is.
			userId = Integer.valueOf(page.getTokenValue("USER_ID").toString());

			checkUserProfiler(gridNameforprofiler, userId);

		} catch (Exception ex) {
		}

		String checkBoxSelectedValue = "";

		// Filtering and sorting run before createHeader, because the header reads ISortMode to
		// choose each link's direction.
		sorting();

		// createHeader must run before createBody and createFooter: it replaces a null NowGrid and
		// a null SelectionTextButton, which the other two read.
		String Header = createHeader();
		String Body = createBody();
		String Footer = createFooter();

		// The hidden input list<gridName> carries the checked selection back to the client script,
		// encoded for the attribute.
		sB.append("<input type=\"hidden\" id=\"list" + gridName + "\" value=\"" + encodeAttribute(CheckSelected)
				+ "\"> \n");
		// These attributes expose the grid's state (page, size, sort, mode and ids) to the
		// client-side manageGridAction. maxPage already holds the value createFooter computed.
		sB.append("<div class=\"zgrid\" maxPage=\"" + String.valueOf(MaximumPageNumber) + "\"  mainGrid=\""
				+ String.valueOf(mainGrid) + "\"  search=\"" + showSearch + "\"  sortMode=\""
				+ encodeAttribute(sortMode) + "\" sortCol=\"" + encodeAttribute(sortColumn) + "\"  pageSize=\""
				+ pageSize + "\" pageNumber=\"" + pageNumber
				+ "\"  gridName=\"" + gridName + "\" gridId=\"" + getSysObjectControlID() + "\" fGridID=\""
				+ getSysObjectID() + "\"  id=\"" + gridName + "\" mode=\"" + String.valueOf(mmode) + "\"    sysgridid=\""
				+ String.valueOf(SysGridID) + "\"  > \n");

		sB.append(Header);
		sB.append(Body);
		sB.append(Footer);

		// createHeader always opens the Table element, even with no rows, so it is closed here
		// unconditionally.
		sB.append("</Table> <!-- End of Table Grid ! -->\n");
		sB.append("</div> <!-- End Of div Grid --> \n");

		return sB.toString();
	}

	public void checkUserProfiler(String gridName, int userId) {
		// A user id of 0 skips the profile, so anonymous views keep the original column order.
		if (userId != 0) {
			Metadata_DataBase_Handler mDataProvider = new Metadata_DataBase_Handler();
			String Query = " SELECT * FROM SYS_GRID_PROFILE WHERE SYS_USER_ID = @lnguserid AND GRIDNAME = @strname ";

			ArrayList<Dictionary> paramList = new ArrayList<>();
			paramList.add(new Dictionary("userid", Integer.valueOf(userId)));
			paramList.add(new Dictionary("name", gridName));

			// The user id and grid name are passed as a parameter list to
			// executeDataTableByDictionery.
			profilderTable = mDataProvider.executeDataTableByDictionery(Query, paramList);
			if (profilderTable != null) {
				// get profiler from profiler table
				if (profilderTable.getRowCount() > 0) {
					// have profiler
					String valueColumnsStruct = profilderTable.getDataRow(0).getColumnData(3).toString();
					// sortColumnsView keeps only entries flagged "on" and orders them. It runs
					// outside the try below, so its exceptions reach the catch in
					// doInternalRender.
					String Data = sortColumnsView(valueColumnsStruct);
					String[] ColumnsData = Data.split(";");
					ArrayList<String> ColHeader = new ArrayList<String>();
					try {
						// add column 0 given
						ColHeader.add(dataSource.getMetaData().getColumnName(0).toString());
						for (int a = 0; a < ColumnsData.length; a++) {
							String[] ColumnsInfo = ColumnsData[a].split(":");
							// The second field of an entry is the column name; for example,
							// "1:Price:on" adds Price.
							ColHeader.add(ColumnsInfo[1]);
						}

						ZFrameResultSetMetaData MyMdata = new ZFrameResultSetMetaData(ColHeader);
						DataTable CrtTable = new DataTable(MyMdata);

						int RowC = dataSource.getRowCount();
						// The number of data columns is taken from the first row.
						int ColC = dataSource.getDataRow(0).columns().length;

						for (int a = 0; a < RowC; a++) {
							DataRow R = new DataRow(CrtTable);
							// Profile columns are visited in profile order, and each takes the
							// cell of the data column with exactly the same name. A name with no
							// match adds no cell.
							for (int j = 0; j < ColHeader.size(); j++) {
								for (int i = 0; i < ColC; i++) {
									if (ColHeader.get(j).equals(dataSource.getMetaData().getColumnName(i))) {
										R.AddColumns(dataSource.getDataRow(a).getColumns(i));
									}

								}
							}

							CrtTable.addRow(R);

						}

						// The rebuilt table replaces dataSource only if every row was built; any
						// exception leaves the original table.
						dataSource = CrtTable;

					} catch (Exception ex) {
						// error attach to profiler
					}

				}

			}
		}
	}

	/**
	 * create header of grid
	 * 
	 * @return
	 */
	private String createHeader() {
		StringBuilder Sb = new StringBuilder();

		// LTR 1 gives a left-to-right table; every other value gives right-to-left.
		if (LTR == 1) {
			Sb.append("<Table dir=\"ltr\" class=\"Grid\" cellspacing=\"0\" rules=\"all\" border=\"1\">");
		} else {
			Sb.append("<Table dir=\"rtl\" class=\"Grid\" cellspacing=\"0\" rules=\"all\" border=\"1\">");
		}

		// create header
		if (NowGrid == null) {// no grid style exit
			// A default grid whose select text is "-" keeps the select button column for form,
			// control and passed-table grids.
			NowGrid = new Sys_Grid();
			NowGrid.SelectionTextButton = "-";// set default selection is - (-)
		}
		if (NowGrid.SelectionTextButton == null) {
			NowGrid.SelectionTextButton = "";
		}

		if (dataSource != null && dataSource.getRowCount() > 0) {
			Sb.append("<thead>"); // Start Header Cell

			Sb.append("<tr>"); // Start Row

			// The column count comes from the first row, and the same count is used by createBody
			// and createFooter.
			int columnsCount = dataSource.getDataRow(0).columns().length;

			for (int a = 0; a < columnsCount; a++) {
				// The first data column has no title, because it is shown as the row-number cell
				// plus the select-button cell; hence colspan 2.
				if (a == 0) {
					if (ShowSelected == true) {
						Sb.append("<th colspan=\"2\" style=\"width:40px;\" align=\"Center\">"); // For Marked as Selected
						Sb.append("<span class=\"title\" >  </span>");// -Marked as Selected
						Sb.append("</th>");
					} else {
						// The literal text "null" (any case, trimmed) in SelectionTextButton hides
						// the select button column, so the first header cell narrows to colspan 1.
						if (!NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")) {
							Sb.append("<th colspan=\"2\" style=\"width:40px;\" align=\"Center\">"); // For Marked as Selected
							Sb.append("<span class=\"title\" >  </span>");// -Marked as Selected
							Sb.append("</th>");
						} else {
							Sb.append("<th colspan=\"1\" style=\"width:40px;\" align=\"Center\">"); // For Marked as Selected
							Sb.append("<span class=\"title\" >  </span>");// -Marked as Selected
							Sb.append("</th>");
						}
					}

				} else {
					// not show nelected column
					if (a != 0) {
						// Collected for gridCustomAction, which sends it as the Columns argument.
						columnsNames += dataSource.getDataRow(0).getColumnName(a).toString().trim() + ";";
					}

					Sb.append("<th>");

					String CName = dataSource.getDataRow(0).getColumnName(a).toString().toLowerCase().trim();
					// Clicking the active ascending column requests 'des'; every other column, or
					// a descending one, requests 'asc'. The action code is 1.
					if (sortColumn.toLowerCase().trim().equals(CName) && ISortMode == 1) {
						Sb.append("<a href=\"javascript:manageGridAction(" + "'" + gridName + "'" + ",1,"
								+ "'" + dataSource.getDataRow(0).getColumnName(a).toString().trim() + "'" + ","
								+ "'des');\"><span >" + Cdic.getDevelopmentTitle(
										dataSource.getDataRow(0).getColumnName(a).toString().trim())
								+ "<span></a>");
					} else {
						Sb.append("<a href=\"javascript:manageGridAction(" + "'" + gridName + "'" + ",1," + "'"
								+ dataSource.getDataRow(0).getColumnName(a).toString().trim() + "'" + ","
								+ "'asc');\"><span >" + Cdic.getDevelopmentTitle(
										dataSource.getDataRow(0).getColumnName(a).toString().trim())
								+ "<span></a>");
					}
					Sb.append("</th>");
				}

			}

			Sb.append("</tr>"); // Ending Row

			// create Show Search Column By Check Show Search
			if (showSearch) {
				Sb.append("<tr>");

				for (int a = 0; a < columnsCount; a++) {
					if (a == 0) {

						if (ShowSelected == true) {
							if (!NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")) {
								Sb.append("<th colspan=\"3\" style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");
								Sb.append("<input type=\"button\" value=\"search\" onclick=\"manageGridAction(" + "'"
										+ gridName + "'" + ",6," + "'null'" + "," + "'null');\" ></input>");
								Sb.append("</th>");
							} else {
								Sb.append("<th colspan=\"2\" style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");
								Sb.append("<input type=\"button\" value=\"search\" onclick=\"manageGridAction(" + "'"
										+ gridName + "'" + ",6," + "'null'" + "," + "'null');\" ></input>");
								Sb.append("</th>");
							}

						} else {
							if (!NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")) {
								Sb.append("<th colspan=\"2\" style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");
								Sb.append("<input type=\"button\" value=\"search\" onclick=\"manageGridAction(" + "'"
										+ gridName + "'" + ",6," + "'null'" + "," + "'null');\" ></input>");
								Sb.append("</th>");
							} else {
								Sb.append("<th colspan=\"1\" style=\"width:50px;\" align=\"Center\" class=\"selecttd\">");
								Sb.append("<input type=\"button\" value=\"search\" onclick=\"manageGridAction(" + "'"
										+ gridName + "'" + ",6," + "'null'" + "," + "'null');\" ></input>");
								Sb.append("</th>");
							}
						}

					} else {
						Sb.append("<th>");
						String Cvalue = dataSource.getDataRow(0).getColumnName(a).toString().trim();

						Sb.append("<input gridname=\"" + gridName + "\" gtagSearch=\"" + Cvalue
								+ "\" type=\"text\" class=\"searchText\" value=\"" + encodeAttribute(getSearchText(Cvalue))
								+ "\">");

						Sb.append("</th>");
					}
				}
				Sb.append("</tr>");

			}

			Sb.append("</thead>"); // -Ending Header Cell
		}

		return Sb.toString();
	}

	/**
	 * encode text for use inside an HTML attribute value
	 * 
	 * @param value
	 * @return
	 */
	private static String encodeAttribute(String value) {
		// String.valueOf turns null into the text "null". The five HTML special characters are
		// replaced by entities, so a"b becomes a&quot;b.
		String text = String.valueOf(value);
		StringBuilder Sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
			case '&':
				Sb.append("&amp;");
				break;
			case '<':
				Sb.append("&lt;");
				break;
			case '>':
				Sb.append("&gt;");
				break;
			case '"':
				Sb.append("&quot;");
				break;
			case '\'':
				Sb.append("&#39;");
				break;
			default:
				Sb.append(ch);
			}
		}
		return Sb.toString();
	}

	private String getSearchText(String Columns) {
		for (int a = 0; a < SearchObjects.size(); a++) {
			// Names are compared ignoring case and surrounding spaces; the first match wins, and
			// no match gives "".
			if (SearchObjects.get(a).Name.toLowerCase().trim().equals(Columns.trim().toLowerCase())) {
				return SearchObjects.get(a).Value;
			}
		}
		return "";
	}

	/**
	 * datasource filter after receive action
	 */
	private void checkFilter() {

		// Row 0 acts as the filter template: each search value is stored as its column's filter
		// condition with operation "*". Every row is then tested against row 0.
		if (dataSource != null && dataSource.getRowCount() > 0) {

			int colCount = dataSource.getDataRow(0).columns().length;
			for (int a = 0; a < SearchObjects.size(); a++) {
				for (int c = 0; c < colCount; c++) {
					// Column names are matched ignoring case and surrounding spaces, so "City"
					// matches a search item named "city ".
					if (dataSource.getDataRow(0).getColumnName(c).toLowerCase().trim()
							.equals(SearchObjects.get(a).Name.toLowerCase().trim())) {
						dataSource.getDataRow(0).getColumns(c).setFilterCondition(SearchObjects.get(a).Value);
						dataSource.getDataRow(0).getColumns(c).setFilterOperation("*");
					}
				}
			}
			// get filter Table
			DataTable FilterTable = new DataTable(dataSource.m_MetaData);
			for (int a = 0; a < dataSource.getRowCount(); a++) {
				if (dataSource.getDataRow(a).IsInFilterWithOperation(dataSource.getDataRow(0))) {
					FilterTable.addRow(dataSource.getDataRow(a));
				}
			}

			// When at least one row passes, the filtered table replaces dataSource.
			if (FilterTable.getRowCount() > 0) {
				dataSource = FilterTable;
			} else { // set row with empty value
				// When nothing passes, a single row with every cell blanked is kept, so the header
				// and search row still render.
				FilterTable.addRow(dataSource.getDataRow(0));
				for (int a = 0; a < colCount; a++) {
					FilterTable.getDataRow(0).setColumnData(a, "");
				}
				dataSource = FilterTable;
			}
		}

	}

	/**
	 * Sort and Search Data with Column Value
	 * 
	 */
	private void sorting() {
		// Check Search

		if (CheckSearch == true) {
			// Filtering runs before sorting, so only the rows that remain get sorted.
			checkFilter();
		}

		// Sorting needs a non-blank column name and at least one row.
		if (sortColumn != null && sortColumn.trim().length() > 0 && dataSource != null && dataSource.getRowCount() > 0) {
			int SortID = -1;

			// check column exist
			for (int a = 0; a < dataSource.getDataRow(0).columns().length; a++) {
				// The sort column is matched by exact, case-sensitive name, unlike the
				// case-insensitive comparison used in createHeader.
				if (dataSource.getDataRow(0).getColumns(a).getName().equals(sortColumn)) {
					ISortColumns = sortColumn;
					SortID = a;
					break;
				}
			}

			// sorting
			if (SortID != -1) {
				// "asc" in any case sorts ascending and sets ISortMode to 1; anything else sorts
				// descending and sets it to 2.
				if (sortMode.toLowerCase().trim().equals("asc")) {
					// sorting
					dataSource.sort(SortID);
					ISortMode = 1;
				} else {
					dataSource.disendingSort(SortID);
					ISortMode = 2;
				}
			}
		}

	}

	/**
	 * Create Body of grid
	 * 
	 * @return
	 */
	private String createBody() {
		if (dataSource != null && dataSource.getRowCount() > 0) {
			StringBuilder Sb = new StringBuilder();
			int columnsCount = dataSource.getDataRow(0).columns().length;

			// The in-memory window is inclusive: page 2 with size 10 gives startIndex 10 and
			// endIndex 19.
			int startIndex = (pageNumber - 1) * pageSize;
			int endIndex = startIndex + pageSize - 1;

			if (IS_Pagination) {
				// Under database paging the table already holds only the current page, so the loop
				// starts at its first row.
				startIndex = 0;
			}
			for (int a = startIndex; a < dataSource.getRowCount(); a++) {

				String rowName = gridName + "_row" + String.valueOf(a);

				// The row id uses the grid name and the row index, so ids stay unique within one
				// grid.
				if (dataSource.getDataRow(a).getColumnData(0).toString().equals(selectedId)) {
					Sb.append("<tr id=\"" + rowName + "\" class=\"selected\"> ");
				} else {
					Sb.append("<tr id=\"" + rowName + "\"> ");
				}

				for (int c = 0; c < columnsCount; c++) {
					if (c == 0) {
						// In-memory rows are numbered a + 1. Database-paged rows add the page
						// offset, so row 0 of page 3 at size 10 shows 21.
						if (!IS_Pagination) {
							Sb.append("<td align=\"Center\">");
							Sb.append("<span class=\"title\">" + String.valueOf(a + 1) + "</span>");
							Sb.append("</td>");
						} else {
							Sb.append("<td align=\"Center\">");
							Sb.append(
									"<span class=\"title\">" + String.valueOf((pageNumber - 1) * pageSize + (a + 1))
											+ "</span>");
							Sb.append("</td>");
						}

						// The select button sends the first two columns, encoded as JavaScript
						// arguments, with action 2. Its rows therefore need at least two columns.
						if (!NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")) {
							Sb.append("<td align=\"Center\">");

							Sb.append("<input type=\"button\" class=\"GridButton\" id=\"cmd" + ID
									+ "\" onclick=\"manageGridActionforsearch('" + gridName + "',2,'"
									+ StringUtils.encodeJsArgument(dataSource.getDataRow(a).getColumnData(0).toString()) + "','"
									+ StringUtils.encodeJsArgument(dataSource.getDataRow(a).getColumnData(1).toString()) + "')\" >");

							Sb.append("</td>");
						}
					} else {
						Sb.append("<td>");

						// With a filter manager, the cell is rendered from the whole row, the
						// column name and the row index; otherwise the text is HTML-encoded.
						if (filterManager != null) {
							Sb.append(filterManager.createRecord(dataSource.getDataRow(a),
									dataSource.getDataRow(a).getColumnName(c), a));
						} else {
							Sb.append("<span class=\"title\">"
									+ StringUtils.encodeHtml(dataSource.getDataRow(a).getColumnData(c).toString()) + "</span>");
						}

						Sb.append("</td>");
					}
				}

				// Ending Row
				Sb.append("</tr>");

				// break size for big data
				if (!IS_Pagination) {
					// In-memory paging stops after endIndex. A startIndex past the last row
					// produces no rows at all.
					if (a >= endIndex) {
						break;
					}
				}
			}

			// return this body table
			return Sb.toString();
		}

		return "";
	}

	/**
	 * The footer spans the data columns plus the extra selection columns, and holds the paging
	 * bar.
	 */
	private String createFooter() {
		if (dataSource != null && dataSource.getRowCount() > 0) {
			StringBuilder Sb = new StringBuilder();

			int colspan = dataSource.getDataRow(0).columns().length;
			Sb.append("<tr class=\"pgr\">");// Paging

			// the ColumnSpan Column
			if (ShowSelected == true) {
				// Two extra columns are added when both the select-check flag and the select
				// button are on, one when only one of them is on, and none otherwise.
				if (!NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")) {
					Sb.append("<td colspan=\"" + String.valueOf(colspan + 2) + "\">");
				} else {
					Sb.append("<td colspan=\"" + String.valueOf(colspan + 1) + "\">");
				}
			} else {
				if (!NowGrid.SelectionTextButton.toLowerCase().trim().equals("null")) {
					Sb.append("<td colspan=\"" + String.valueOf(colspan + 1) + "\">");
				} else {
					Sb.append("<td colspan=\"" + String.valueOf(colspan) + "\">");
				}

			}

			int maxPage = 0;

			// No known total: the page count comes from the rows. For example, 25 rows at size 10
			// give 2, plus 1 for the remainder, which makes 3; 5 rows give 0, which becomes 1.
			if (MaximumPageNumber == 0) { // for not have record count of data base
				maxPage = dataSource.getRowCount() / pageSize;
				if (maxPage == 0) {
					maxPage = 1;
				} else {
					if (dataSource.getRowCount() > pageSize) {
						int c = dataSource.getRowCount() % pageSize;
						if (c > 0) {
							maxPage++;
						}
					}
				}
				// Stored so that the maxPage attribute, written after this method runs, carries
				// the same count.
				MaximumPageNumber = maxPage;
			} else {
				maxPage = MaximumPageNumber;
			}

			Sb.append(getPagingViewTable(maxPage, pageNumber));

			Sb.append("</td>");

			Sb.append("</tr>");

			// return this body table
			return Sb.toString();
		}

		return "";
	}

	/**
	 * Format Column view
	 * 
	 * @param V
	 * @return
	 */
	private String sortColumnsView(String V) {
		// For example, "2:Name:on;1:Id:off" sorts to "1:Id:off", "2:Name:on" and returns
		// "2:Name:on;". Sorting compares whole entry strings, so "10:..." comes before "2:...".
		String[] H = V.split(";");
		ArrayList<String> al = new ArrayList<String>();
		for (int a = 0; a < H.length; a++) {
			al.add(H[a]);
		}
		Collections.sort(al);
		String RT = "";

		for (int i = 0; i < al.size(); i++) {

			String NowRecord = al.get(i).toString();

			String[] Col = NowRecord.split(":");
			// if column oN
			if (Col[2].equals("on")) {
				RT = RT + al.get(i).toString() + ";";
			}

		}
		return RT;
	}

	/**
	 * after 'START_GRID_STYLE' get Style
	 * 
	 * @param Query
	 * @return
	 */
	private String getDataSourceWithOutGridFilter(String Query) {
		// Only a marker after position 0 is honoured. For example, "select a from t
		// START_GRID_STYLE x" runs "select a from t " and uses " x" as the style; 16 is the
		// marker's length.
		int Indexof_Style = Query.indexOf("START_GRID_STYLE");
		if (Indexof_Style > 0) {
			setGridFilter(Query.substring(Indexof_Style + 16));
			filterManager = new GridFilter();
			filterManager.initWithStyle(getGridfilter());
			return Query.substring(0, Indexof_Style);
		}

		return Query;
	}

	/**
	 * Generate Pagination View
	 * 
	 * @param MaxPageCount
	 *            :max page
	 * @param SelectPageIndex
	 *            :selected index
	 * @return
	 */
	private String getPagingViewTable(int MaxPageCount, int SelectPageIndex) {

		StringBuilder Sb = new StringBuilder();

		// The pager aligns left for LTR 1 and right otherwise, following the grid direction.
		if (LTR == 1) {
			Sb.append("<table style=\"width:100%\" ><tr ><td style=\"width:90%;\"  align=\"right\" ><Table align=\"left\" >");

		} else {
			Sb.append("<table style=\"width:100%\" ><tr ><td style=\"width:90%;\"  align=\"right\" ><Table align=\"right\" >");
		}

		Sb.append("<Tr>");

		// A jump-to-first button appears only when page 1 is outside the window (current page
		// above 6) and there are more than 10 pages.
		if (SelectPageIndex > 6) {
			if (MaxPageCount > 10) {
				Sb.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\"1\"   onclick=\"manageGridAction("
						+ "'" + gridName + "'" + ",4,1,'0')\"> </td>");
			}
		}

		boolean ShowEndPage = true;
		// The window runs from five pages before to five after the current page, skipping values
		// below 1. For example, current 8 of 20 shows buttons 3 to 13, with 8 shown as selected.
		for (int a = SelectPageIndex - 5; a <= SelectPageIndex + 5; a++) {
			if (a > 0) {
				if (a > MaxPageCount) {
					// Passing the last page clears ShowEndPage, because that page is already in
					// the window.
					ShowEndPage = false;
					break;
				}

				if (a != SelectPageIndex) {
					Sb.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\"" + String.valueOf(a)
							+ "\"   onclick=\"manageGridAction(" + "'" + gridName + "'" + ",4," + a
							+ ",\'0')\"> </td>");
				} else {
					Sb.append("<Td> <input type=\"button\" Class=\"NavigateButtonSeclect\" value=\"" + String.valueOf(a)
							+ "\" > </td>");
				}

			}
		}

		if (!IS_Pagination) {
			if (ShowEndPage == true) {
				// The jump-to-last button is added only when the last page lies beyond the window.
				// For example, current 8 of 20 adds a button for 20, since 20 - 8 = 12 > 5.
				if (MaxPageCount - SelectPageIndex > 5) {
					// betwen button
					Sb.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\""
							+ String.valueOf(MaxPageCount) + "\"   onclick=\"manageGridAction(" + "'" + gridName + "'"
							+ ",4," + MaxPageCount + ",\'0')\"> </td>");
				}
			}
		} else {
			if (ShowEndPage == true) {
				if (MaxPageCount - SelectPageIndex > 5) {
					// betwen button
					Sb.append("<Td> <input type=\"button\" Class=\"NavigateButton\" value=\""
							+ String.valueOf(MaxPageCount) + "\"   onclick=\"manageGridAction(" + "'" + gridName + "'"
							+ ",4," + MaxPageCount + ",\'0')\"> </td>");
				}
			}
		}

		Sb.append("</Tr>");

		Sb.append("</table></td>");
		// For example, page 2 of 7 shows "(2-7)".
		if (showPageOf) {
			Sb.append("<Td align=\"left\" style=\"width:100px;\">"
					+ "<span class=\"SpanGridPaging\" style=\"width:100px;white-space:nowrap;\" > ("
					+ String.valueOf(SelectPageIndex) + "-" + MaxPageCount + ")   </span></td>");
		} else {
			Sb.append("<Td align=\"left\" style=\"width:50px;\"></td>");
		}
		// record count
		Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		Sb.append("<span class=\"SpanGridPaging\"  style=\"width:100px;white-space:nowrap;\">  |  </span>");
		Sb.append("</Td>");

		Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		// Counts the rows in dataSource, which under database paging is only the current page.
		Sb.append("<span class=\"SpanGridPaging\"  style=\"width:100px;white-space:nowrap;\"> ("
				+ dataSource.getRowCount() + ") </span>");
		Sb.append("</Td>");

		Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		Sb.append("<img  src =\"Images/Control/PageNumber.png\" >");
		Sb.append("</Td>");

		Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");

		// The page number input sends action 4 with itself as the argument and '1' as the last
		// flag; page buttons send action 4 with a number and '0'.
		Sb.append("<input type=\"number\" " + "ID=\"__PageNumber" + ID + "\" Name=\"__PageNumber" + ID + "\"     "
				+ "value=\"" + SelectPageIndex + "\" " + " step=\"1\" min=\"1\" max=\"" + MaxPageCount
				+ "\"  onchange=\"manageGridAction(" + "'" + gridName + "'" + ",4,this,'1')\"" + ">");

		Sb.append("</Td>");

		Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		Sb.append("<img  src =\"Images/Control/PageCount.png\">");
		Sb.append("</Td>");

		Sb.append("<Td class=\"pgginfo\" align=\"left\" style=\"width:50px;\" >");
		// The page size input sends action 5 when changed.
		Sb.append("<input type=\"number\" " + "value=\"" + getPageSize() + "\" " + " min=\"1\" max=\"100000\"  "
				+ "onchange=\"manageGridAction(" + "'" + gridName + "'" + ",5,this,'1')\" "
				+ "id=\"__PageSize" + ID + "\" " + "name=\"__PageSize" + ID + "\"" + ">");
		Sb.append("</Td>");

		// for grid customization
		if (canCustomization) {
			Sb.append("<Td >");
			Sb.append("<input type=\"button\" class=\"GridCustomization\" " + gridCustomAction() + " >");
			Sb.append("</Td>");
		}

		Sb.append("</Td>");
		Sb.append("<Td >");
		// The print button requests action 8, which stores the grid's table for export, and
		// afterwards opens EXCEL.xlsx in a new window.
		Sb.append("<input type=\"button\" class=\"GridCustomizationPrint\" " + printThisGrid() + " >");
		Sb.append("</Td>");

		Sb.append("</tr></table>");

		return Sb.toString();

	}

	/**
	 * grid customization action
	 * 
	 * @return
	 */
	private String gridCustomAction() {

		StringBuilder Sb = new StringBuilder();
		// Quotes and spaces are removed from the column list because the handler is written into
		// an unquoted onclick attribute, where a space would end the value.
		String Parameter = "?Name=" + gridName.trim() + "&Columns="
				+ columnsNames.replace("\"", "").replace("'", "").replace(" ", "");
		Sb.append("onclick =openNewPageAndRefresh('gridcustom.gcs" + Parameter + "')");

		return Sb.toString();

	}

	/**
	 * print grid
	 * 
	 * @return
	 */
	private String printThisGrid() {
		StringBuilder Sb = new StringBuilder();
		Sb.append("onclick=\"manageGridAction('" + gridName + "',8,0,'0').then(() => window.open('EXCEL.xlsx','_blank')) ;\"");
		return Sb.toString();
	}

	private Sys_Accessibility_Level1 getAccessLevelToForm(int UserID, int SysObjectID) {

		// Rights are cached in the context tokens under M_CCF plus the form id, so the query runs
		// once per form.
		Object CashData = ChannelContext.getTokenValue("M_CCF" + String.valueOf(SysObjectID));
		if (CashData != null) {
			Sys_Accessibility_Level1 Rt = (Sys_Accessibility_Level1) CashData;
			return Rt;
		}

		// Every right starts as false and is then ORed over the user's groups. For example, one
		// group that can only view and another that can only edit give view and edit.
		Sys_Accessibility_Level1 Rt = new Sys_Accessibility_Level1();
		Rt.Sys_Accessibility_Level1_ID = 0;
		Rt.Sys_Object_ID = sys_object_idA;
		Rt.Sys_UserGroup_ID = 0;
		Rt.CanDelete = false;
		Rt.CanEdit = false;
		Rt.CanExport = false;
		Rt.CanInsert = false;
		Rt.CanReport = false;
		Rt.CanView = false;

		// Rows are joined through Sys_UserGroupList, so each row is one group of the user with
		// rights on this form.
		DataTable TableAccessLevel1 = CDataProvider.executeDataTable(
				"Select A1.* from Sys_Accessibility_Level1  A1 Inner Join Sys_UserGroupList  UGL on UGL.Sys_UserGroup_ID = A1.Sys_UserGroup_ID Where UGL.SYS_User_ID = "
						+ String.valueOf(UserID) + " And A1.Sys_Object_ID = " + String.valueOf(sys_object_idA));

		DataConvertor<Sys_Accessibility_Level1> ZDataConvertorSys_Accessibility_Level1 = new DataConvertor<Sys_Accessibility_Level1>();
		ArrayList<Sys_Accessibility_Level1> LevelList = ZDataConvertorSys_Accessibility_Level1
				.convert(TableAccessLevel1, Sys_Accessibility_Level1.class);

		for (int a = 0; a < LevelList.size(); a++) {
			if (LevelList.get(a).CanDelete == true) {
				Rt.CanDelete = true;
			}
			if (LevelList.get(a).CanEdit == true) {
				Rt.CanEdit = true;
			}
			if (LevelList.get(a).CanExport == true) {
				Rt.CanExport = true;
			}
			if (LevelList.get(a).CanInsert == true) {
				Rt.CanInsert = true;
			}
			if (LevelList.get(a).CanReport == true) {
				Rt.CanReport = true;
			}
			if (LevelList.get(a).CanView == true) {
				Rt.CanView = true;
			}
		}

		// The merged rights are stored for later checks through the same context.
		ChannelContext.setTokenValue("M_CCF" + sys_object_idA, Rt);
		return Rt;
	}

	private Sys_Accessibility_Level2 getAccessLevelToControl(int UserID, int Sys_Control_ID) {
		// Control rights are cached under M_CCC plus the control id.
		Object CashData = ChannelContext.getTokenValue("M_CCC" + Sys_Control_ID);
		if (CashData != null) {
			Sys_Accessibility_Level2 Rt = (Sys_Accessibility_Level2) CashData;
			return Rt;
		}

		// The query returns only level-2 rows with CANVIEW = 1, reached through the level-1 rows
		// of the user's groups.
		String Query = " Select l2.* from  Sys_Accessibility_Level2  L2  "
				+ " Inner Join Sys_Accessibility_Level1  l1 On L1.Sys_Accessibility_Level1_ID = L2.Sys_Accessibility_Level1_ID "
				+ " inner Join Sys_UserGroupList  UGL ON UGL.Sys_UserGroup_ID = L1.Sys_UserGroup_ID "
				+ " inner Join SYS_User  U on U.SYS_User_ID = UGL.SYS_User_ID "
				+ " Where U.SYS_User_ID = " + String.valueOf(UserID) + " And L2.Sys_Object_Control_ID ="
				+ String.valueOf(Sys_Control_ID) + " AND  L2.CANVIEW = 1 ";

		Sys_Accessibility_Level2 Rt = new Sys_Accessibility_Level2();
		Rt.Sys_Accessibility_Level1_ID = 0;
		Rt.Sys_Accessibility_Level2_ID = 0;
		Rt.CanEdit = false;
		Rt.CanView = false;
		Rt.Sys_Object_Control_ID = Sys_Control_ID;

		// Control id 0 stands for the form itself, so full rights are returned at once, without
		// querying or caching.
		if (Sys_Control_ID == 0) {// form level , security check from form and iside form Layout
			Rt.CanEdit = true;
			Rt.CanView = true;
			return Rt;
		}

		DataTable TableAccessLevel2 = CDataProvider.executeDataTable(Query);
		DataConvertor<Sys_Accessibility_Level2> ZDataConvertorSys_Accessibility_Level2 = new DataConvertor<Sys_Accessibility_Level2>();
		ArrayList<Sys_Accessibility_Level2> DataList = ZDataConvertorSys_Accessibility_Level2
				.convert(TableAccessLevel2, Sys_Accessibility_Level2.class);

		// Rights are ORed over all returned rows; with no rows, both stay false and viewing is
		// denied.
		if (DataList != null) {
			if (DataList.size() > 0) {
				for (int a = 0; a <= DataList.size() - 1; a++) {
					if (DataList.get(a).CanView == true) {
						Rt.CanView = true;
					}
					if (DataList.get(a).CanEdit == true) {
						Rt.CanEdit = true;
					}
				}
			}
		}

		ChannelContext.setTokenValue("M_CCC" + Sys_Control_ID, Rt);
		return Rt;
	}

	private String getQueryForExcuteQueryWithPagination(String Query) {
		String QueryForPagination = Query;

		// For DataBaseTypeID "2", rownum wrapping selects rows (pageNumber - 1) * pageSize + 1
		// through pageNumber * pageSize; for example, page 3 at size 10 gives rows 21 to 30.
		if (ApplicationInformation.DataBaseTypeID.equals("2") == true) {
			QueryForPagination = "SELECT * FROM (" + "     SELECT  a.* , rownum Row_Index "
					+ "     FROM     ( " +

					Query +

					"    ) a " +

					"    WHERE rownum < ((" + String.valueOf(pageNumber) + " * " + String.valueOf(pageSize) + ") + 1 )"
					+

					" ) " +

					" WHERE Row_Index  >= ((( " + String.valueOf(pageNumber) + "-1) * " + String.valueOf(pageSize)
					+ ") + 1)";
		}

		else if (ApplicationInformation.DataBaseTypeID.equals("1") == true || ApplicationInformation.DataBaseTypeID.equals("5")) {
			// Jut For MSSQL SERVER
			int startoffset = (pageNumber - 1) * pageSize;
			String SortColumn = " Order by  " + sortColumn + (sortMode.toLowerCase().trim().equals("asc") ? " asc" : " desc");

			// only plain column names are put into the query
			if (sortColumn.trim().length() == 0 || !sortColumn.trim().matches("[\\p{L}\\p{N}_.\\[\\]]+")) {
				// get first column
				String[] Columns = new QueryParser().getSelectColumns(Query);
				SortColumn = " order by " + Columns[0];
			}

			QueryForPagination = Query + SortColumn +
					" OFFSET " + startoffset + " ROWS FETCH NEXT " + String.valueOf(pageSize) + " ROWS ONLY ";
		}

		return QueryForPagination;
	}

}
