/*
 * Renders one metadata-defined form into a mobile page. generateForm loads the Sys_Object row for
 * Form_ID from the cache or the database. When that object requires authentication, it stops
 * without output unless the token holds a non-zero USER_ID. Design pattern 1 without a record key
 * yields a grid from GridCreator; otherwise the controls are loaded, filtered per control for the
 * user and rendered by ServerSide_MobileFormGenerator, and the result is added to the page's
 * ContainerPanel as a LiteralControl. The private access helpers read the page and user fields, so
 * generateForm must set them first.
 */
package zdg.zframe.device.mobile.form_controller;

import java.util.ArrayList;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level1;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level2;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.device.mobile.component.MobileWebPage;
import zdg.zframe.device.mobile.component.ZFrame_Standard_Form_Parameter;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;
import zdg.zframe.webtoken.TokenManager;

public class ViewController
{

 /**
  * Runs the metadata queries for the form object, its controls and the access tables.
  */
 private Metadata_DataBase_Handler  CDataProvider = null;
 
public CacheManagement  CCacheManagement=new CacheManagement();
public Sys_Object Sys_Object = null;
public MobileWebPage  Main_Mobile_Page = null;

public int Method_Call = 0;
public ZFrame_Standard_Form_Parameter Request_Parameter = null;

/**
 * Set from the token only for objects that require authentication; the per-control filter reads
 * it.
 */
public int User_ID = 0;
	
 
public ViewController()
{  
	CDataProvider = new  Metadata_DataBase_Handler();
	}

public void generateForm(MobileWebPage WebPage,int Method,ZFrame_Standard_Form_Parameter Parameter) 
{
	
	
	Main_Mobile_Page = WebPage;
		Method_Call = Method;
		Request_Parameter = Parameter;
		
		
		
		int Sys_Object_ID = Request_Parameter.Form_ID;
		
		// Cache key per form; for example, Form_ID 42 gives ZFrameForm42.
		String CashFormName = "ZFrameForm" + String.valueOf(Sys_Object_ID);
		
		DataTable _tableObject = null;
		
	  try
		{
			// A failed cache read is logged and treated as a miss, so the row is fetched from the
			// database below.
			_tableObject = (DataTable) CCacheManagement.getCacheData(Main_Mobile_Page,CashFormName);
		}
		catch (Exception ex)
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + ex.getMessage() ,1001,"ViewController : FormID :" + String.valueOf(Sys_Object_ID),ex);
		}
		
		//'....LOAD OBJECT............
		if (_tableObject == null)
		{
				_tableObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(Sys_Object_ID));
				CCacheManagement.setCacheValue(Main_Mobile_Page,CashFormName, _tableObject);
		}
		
		

		//'...........Set Object..........................
		if (_tableObject != null)
		{
			
			// Only the first row is used; the query selects a single Sys_Object_ID.
			Sys_Object  CSysObject = new Sys_Object();
			CSysObject.fill(_tableObject.getDataRow(0));
			
			
			
			Sys_Object = CSysObject;
			
			
			//'....................................Authentication..................
			if(CSysObject.Authentication==true)
		{
			
				try {
					// A missing token value makes toString throw, and a non-numeric one makes
					// Integer.valueOf throw; both are caught and, like a zero ID, end the method
					// before anything is added to the page.
					String MUSERIDFORSECURITYCHECK=TokenManager.getTokenValue(Main_Mobile_Page, "USER_ID").toString();
					User_ID=Integer.valueOf(MUSERIDFORSECURITYCHECK); 
					
					if(User_ID==0)
						return;
				}
				catch(Exception ex)
				{
					return;
				}
				
			
			
			
		}
			
			//'....................................Create Grid Table From Source..........................................
			
			boolean GenrateForm_Action = true;
			
			 // The grid appears only for design pattern 1 when Key_ID is "0" or null; any other
			 // key or pattern renders the control form instead.
			 if (CSysObject.Sys_Design_Pattern_ID == 1 && ("0".equals(Parameter.Key_ID) || Parameter.Key_ID == null))
			 {  
				 
				LiteralControl Main_Grid=new LiteralControl(Main_Mobile_Page);
				 
				 
				 String hc=new GridCreator().generateMainFormGrid(Parameter,CSysObject);
				 
				 Main_Grid.InnerText= hc;
				 ((MobileWebPage)Main_Mobile_Page).ContainerPanel.Controls.add( Main_Grid);
				 
				 // Clearing the flag keeps the control form from also being added after the grid.
				 GenrateForm_Action = false ; 
			 }
				
				 
			//'.....................Create Form Control From Metadata......................
			 if(GenrateForm_Action)
			 {
				String ColumsInQuery = " SYS_OBJECT_CONTROL_ID,ACTIVE, CONTROL_NAME, CONTROL_CAPTION, DATABASE_KEY, SYS_CONTROL_TYPE_ID, DATA_LENGTH, MIN_VALUE, MAX_VALUE,  CONTROL_LOCATION_X, CONTROL_LOCATION_Y, CONTROL_HEIGHT, CONTROL_WIDTH, SEQUENCE_NUMBER, INPUTVALUE, DATABASEVALUE, REQUIREDFIELDTEXT, REQUIREDFIELDREGULAR, CSSCLASS, VALIDATORCSSCLASS, TAG, FINDFORMID,  SYS_DEFAULT_VALUE_ID, SYS_DATA_TYPE_ID, TEXTMODE, JAVASCRIPTACTION, CACHEKEY, READONLY, ATTRIBUTES1, ATTRIBUTES2, ATTRIBUTES3, DISABLE, TOOLTIP, RELATED_CONTROL_ID, HTML_ELEMENTS, CSS_ELEMENTS ";

				// The cached copy holds every control before access filtering, so filtering runs
				// again on each call.
				String CashControlsName = "ZFrameMobileFormControl" + String.valueOf(Sys_Object_ID);

				DataTable _tableObjectControl = null;
				
				DataTable _tableTemplate = null;
				try {
					// Any exception is ignored and the table stays null, so the query below runs.
					_tableObjectControl = (DataTable) CCacheManagement.getCacheData(Main_Mobile_Page,CashControlsName);

					 

				} catch (Exception e) {
				}

				if (_tableObjectControl == null) {
					// Rows arrive in Sequence_Number order, and the filter keeps that order
					// because it copies rows one by one.
					_tableObjectControl = CDataProvider.executeDataTable(" Select " + ColumsInQuery
							+ " from Sys_Object_Control " + "Where Sys_Object_ID ="
							+ String.valueOf(CSysObject.getSys_Object_ID()) + "  Order By Sequence_Number ");

					 CCacheManagement.setCacheValue(Main_Mobile_Page,CashControlsName, _tableObjectControl);



				}

			 
				 
				//'....Remove Not Access Level Control.................................

				if(CSysObject.Authentication)
				{
					  _tableObjectControl = checkSecurityAccessToControl(_tableObjectControl);
					

				}
				
				



				//'....................................Create Server Mode Form......................
				
				ServerSide_MobileFormGenerator CServerFrom = new ServerSide_MobileFormGenerator();
				
				
				 String hc=CServerFrom.createMobileForm(Parameter,CSysObject ,_tableObjectControl );
				 
				
				 LiteralControl Main_Grid=new LiteralControl(Main_Mobile_Page);
				 
				 Main_Grid.InnerText= hc;
				 ((MobileWebPage)Main_Mobile_Page).ContainerPanel.Controls.add( Main_Grid);
				 
			
			 }

		}



	}

/**
 * Returns a new table with the same metadata that holds the rows the user may view; a null or
 * empty list is returned unchanged. A row is dropped only when a level-2 result exists and its
 * CanView is false.
 */
private DataTable checkSecurityAccessToControl(DataTable ControlList)
{
	if(ControlList!=null&& ControlList.getRowCount()>0)
	{
		DataTable ViewList = new DataTable(ControlList.getMetaData());
		int RowCount=ControlList.getRowCount();

		for(int a = 0;a < RowCount;a++)
		{
			Sys_Object_Control  NowControl = new Sys_Object_Control();
			NowControl .fill(ControlList.getDataRow(a) );



			Sys_Accessibility_Level2  AccValue=getAccessLevelToControl(User_ID,NowControl .Sys_Object_Control_ID );      
			if(AccValue!=null)if(!AccValue.CanView )  continue;
			ViewList.addRow(ControlList.getDataRow(a ));
		}
		return ViewList;
	}
	return ControlList;
}

/**
 * Combines the form-level permissions of all the user's groups by OR: if one group can view and
 * another can edit, the result allows both. The merged result is stored in the token under M_CCF
 * plus the object ID and returned from there on later calls.
 */
private Sys_Accessibility_Level1 getAccessLevelToForm(int UserID)
{

	//'....................Check In Cache.............
	Object CashData = TokenManager.getTokenValue(Main_Mobile_Page,"M_CCF" + Sys_Object.Sys_Object_ID);
	if (CashData != null)
	{
		
		Sys_Accessibility_Level1 Rt=(Sys_Accessibility_Level1)CashData;

		return Rt;

	}



	//'..................Default........................
	Sys_Accessibility_Level1  Rt = new Sys_Accessibility_Level1();

	// Every permission starts false, so a user with no group row for this form gets none.
	Rt.Sys_Accessibility_Level1_ID = 0;
	Rt.Sys_Object_ID = Sys_Object.Sys_Object_ID;
	Rt.Sys_UserGroup_ID = 0;
	Rt.CanDelete = false;
	Rt.CanEdit = false;
	Rt.CanExport = false;
	Rt.CanInsert = false;
	Rt.CanReport = false;
	Rt.CanView = false;

	DataTable TableAccessLevel1 = CDataProvider.executeDataTable("Select A1.* from Sys_Accessibility_Level1 " +
	" A1 " +
	"Inner Join Sys_UserGroupList " +
	" UGL " +
	"on UGL.Sys_UserGroup_ID = A1.Sys_UserGroup_ID " +
	"Where UGL.SYS_User_ID = " + String.valueOf(UserID) + " " +
	"And A1.Sys_Object_ID = " + String.valueOf(Sys_Object.Sys_Object_ID));

	DataConvertor<Sys_Accessibility_Level1>  ZDataConvertorSys_Accessibility_Level1 = new DataConvertor<Sys_Accessibility_Level1>();

	 ArrayList<Sys_Accessibility_Level1> LevelList = ZDataConvertorSys_Accessibility_Level1.convert(TableAccessLevel1,Sys_Accessibility_Level1.class);
	 
	 for(int a = 0; a<LevelList.size();a++)
	 {
		 if(LevelList.get(a).CanDelete==true)
		 {Rt.CanDelete = true;}
		 if(LevelList.get(a).CanEdit==true)
		 {Rt.CanEdit = true;}
		 
		 if(LevelList.get(a).CanExport==true)
		 {Rt.CanExport = true;}
		
		 if(LevelList.get(a).CanInsert==true)
		 {Rt.CanInsert = true;}
		 
		 if(LevelList.get(a).CanReport==true)
		 {Rt.CanReport = true;}
		 
		 if(LevelList.get(a).CanView==true)
		 {Rt.CanView = true;}
		 
	 }
	 TokenManager.setTokenValue(Main_Mobile_Page,"M_CCF" + Sys_Object.Sys_Object_ID,Rt);


	return Rt;
}

/**
 * Gives view and edit rights for one control. The query keeps only rows with CANVIEW = 1, so
 * CanView becomes true when any of the user's groups grants the control, and CanEdit when one of
 * those rows also grants editing; no rows leave both false. Results are cached in the token under
 * M_CCC plus the control ID alone.
 */
private Sys_Accessibility_Level2 getAccessLevelToControl(int UserID , int Sys_Control_ID)
{
	//'....................Check In Cache.............
	 
	Object CashData = TokenManager.getTokenValue(Main_Mobile_Page,"M_CCC" + Sys_Control_ID);
	if (CashData != null)
	{
		
		Sys_Accessibility_Level2 Rt=(Sys_Accessibility_Level2)CashData;

		return Rt;

	}

	String Query = " Select l2.* from " + " Sys_Accessibility_Level2 " + " L2 " + "  Inner Join Sys_Accessibility_Level1 " + " l1 On L1.Sys_Accessibility_Level1_ID = L2.Sys_Accessibility_Level1_ID " + " inner Join Sys_UserGroupList " + " UGL ON UGL.Sys_UserGroup_ID = L1.Sys_UserGroup_ID " + " inner Join SYS_User " + " U on U.SYS_User_ID = UGL.SYS_User_ID " + " Where U.SYS_User_ID = " + String.valueOf(UserID) + " And L2.Sys_Object_Control_ID =" + String.valueOf(Sys_Control_ID) + " AND  L2.CANVIEW = 1 ";

	Sys_Accessibility_Level2 Rt = new Sys_Accessibility_Level2();

	Rt.Sys_Accessibility_Level1_ID = 0;
	Rt.Sys_Accessibility_Level2_ID = 0;

	Rt.CanEdit = false;
	Rt.CanView = false;
	Rt.Sys_Object_Control_ID = Sys_Control_ID;

	// Control ID 0 always gets full rights and returns before the query and before anything is
	// cached.
	if (Sys_Control_ID == 0)
	{
		Rt.CanEdit = true;
		Rt.CanView = true;
		return Rt;
	}

	 
	
	DataTable TableAccessLevel2 = CDataProvider.executeDataTable(Query);
	
	DataConvertor<Sys_Accessibility_Level2> ZDataConvertorSys_Accessibility_Level2 =new DataConvertor<Sys_Accessibility_Level2>();
	
	 ArrayList<Sys_Accessibility_Level2> DataList=ZDataConvertorSys_Accessibility_Level2.convert(TableAccessLevel2,Sys_Accessibility_Level2.class );
	
	
	if(DataList !=null && DataList.size()>0)
	{
		for(int a = 0 ; a<=DataList.size()-1; a++)
		{
					if(DataList.get(a).CanView==true)Rt.CanView = true;
					if(DataList.get(a).CanEdit==true)Rt.CanEdit = true;
			 
		}
	}
	
	TokenManager.setTokenValue(Main_Mobile_Page,"M_CCC" + Sys_Control_ID,Rt);

	return Rt;
}


}
