/*
 * Caches translation and design text from metadata tables in static maps and resolves display text
 * from them. The constructor loads control name/caption pairs once for linear caption lookups.
 * loadLanguageText fills a SYS_DIC map keyed "language-type-id" plus one fallback map per object
 * type, and loadControlInAllLanguage fills a map keyed "language-controlname". The two
 * getTranslateText overloads try the translation first, then design text, then a fixed string or
 * the caller's text. In the shown code each cache is built once and never refreshed.
 */
package zdg.zframe.multilingual;

import java.util.HashMap;
import java.util.Map;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;

public class LanguageDictionary {
	/**
	 * Shared by all loaders; whichever of the constructor or the two loaders runs first creates
	 * it.
	 */
	private static Metadata_DataBase_Handler CDataProvider = null;
	
	/**
	 * Holds rows of (CONTROL_NAME, CONTROL_CAPTION) whose caption is non-blank and differs from
	 * the name; it stays null until a LanguageDictionary is constructed.
	 */
	public static DataTable AllWordDataTable = null;
	
	public static Map<String, String> Sys_Application_Word = null;
	public static Map<String, String> Sys_Object = null;
	
	public static Map<String, String> Sys_Object_Control = null;
	public static Map<String, String> Sys_Work_flow = null;
	public static Map<String, String> Sys_Work_flow_form = null;
	
	public static Map<String, String> Required_Text = null;
	
	public static Map<String, String> Execute_Message = null;
	public static Map<String, String> Error_Message = null;	
	public static Map<String, String> Befor_Execute = null;
	
	public static Map<String, String> Sys_System = null;
	
	
	
	
	
	/**
	 * Set only by the constructor; while it is still 0 the caption lookups scan nothing and return
	 * their input unchanged.
	 */
	private static int RowCount = 0; 
	
	public LanguageDictionary() {	
		if(AllWordDataTable == null) { 
			CDataProvider = new Metadata_DataBase_Handler(); 
			// The three queries return the same columns and differ only in the string-length
			// function each database type accepts: LENGTH, length, or LEN.
			if( ApplicationInformation.ProjectDataBaseType ==2) {
				AllWordDataTable =  CDataProvider.executeDataTable(" SELECT DISTINCT  CONTROL_NAME ,CONTROL_CAPTION FROM  SYS_OBJECT_CONTROL WHERE CONTROL_NAME <> CONTROL_CAPTION AND  LENGTH(LTRIM(RTRIM( CONTROL_CAPTION))) > 0  "); 
			}else 
			if( ApplicationInformation.ProjectDataBaseType ==4 || ApplicationInformation.ProjectDataBaseType ==5) {
				AllWordDataTable =  CDataProvider.executeDataTable("  SELECT DISTINCT  CONTROL_NAME ,CONTROL_CAPTION FROM  SYS_OBJECT_CONTROL WHERE CONTROL_NAME <> CONTROL_CAPTION AND  length(LTRIM(RTRIM( CONTROL_CAPTION))) > 0 ");   
			}else {
				AllWordDataTable =  CDataProvider.executeDataTable(" SELECT DISTINCT  CONTROL_NAME ,CONTROL_CAPTION FROM  SYS_OBJECT_CONTROL WHERE CONTROL_NAME <> CONTROL_CAPTION AND  LEN(LTRIM(RTRIM( CONTROL_CAPTION))) > 0  "); 
			}			

			RowCount = AllWordDataTable.getRowCount(); 
		}
	}
	
	/**
	 * Compares the trimmed, lower-cased name column with the trimmed, lower-cased Value and
	 * returns the first match's caption as stored. With no match, Value is returned exactly as
	 * passed.
	 */
	public String getDevelopmentTitle(String Value) {
		for(int i=0 ; i<RowCount ; i++) {
			String V1 = AllWordDataTable.getDataRow(i).getColumnData(0).toString().trim().toLowerCase();			 
			if(V1.equals(Value.trim().toLowerCase())) {
				return AllWordDataTable.getDataRow(i).getColumnData(1).toString();
			}
		}
		return Value; 
	}
	
	/**
	 * Static twin of getDevelopmentTitle, used as the last fallback of getTranslateText(int,
	 * String).
	 */
	public static String getDevelopmentTitleText(String Value) {
		for(int i=0 ; i<RowCount ; i++) {
			String V1 = AllWordDataTable.getDataRow(i).getColumnData(0).toString().trim().toLowerCase();			 
			if(V1.equals(Value.trim().toLowerCase())) {
				return AllWordDataTable.getDataRow(i).getColumnData(1).toString();
			}
		}
		return Value; 
	}
	
	
	//--------------------------------------------------------------------------------------
	
	public static Map<String, String> FULLCONTROLDIC = null; 
	/**
	 * Builds language-specific control text from Sys_Dic rows of object type 5, e.g. language 2
	 * and control btnSave give key "2-btnSave"; later duplicates overwrite earlier ones. The map
	 * is assigned before the query, so a failed query leaves it empty and it is not loaded again.
	 */
	private static synchronized void loadControlInAllLanguage() {
		if(FULLCONTROLDIC == null) {
			FULLCONTROLDIC = new HashMap<String, String>(); 
			if(CDataProvider == null) {
				CDataProvider = new Metadata_DataBase_Handler();
			}
			try {
				DataTable TableDic =  CDataProvider.executeDataTable("  select distinct D.Sys_Language_ID , C.Control_Name , D.Text from  Sys_Dic D   inner join Sys_Object_Control C on C.Sys_Object_Control_ID = D.Sys_ID   where  D.Sys_Dic_Object_Type_ID = 5 "); 
				if(TableDic != null && TableDic.getRowCount() > 0) {
					int RowCount = TableDic.getRowCount(); 
					for(int i=0;i<RowCount;i++) {
						String Language_Id = TableDic.getDataRow(i).getColumnData(0).toString().trim();
						String DesignText = TableDic.getDataRow(i).getColumnData(1).toString().trim(); 
						String TText = 	TableDic.getDataRow(i).getColumnData(2).toString().trim(); 
						String Key =  Language_Id +"-" + DesignText;  
						FULLCONTROLDIC.put(Key , TText);
					}
				}	
			}catch (Exception e) {
			}
		}
	}
	
	
	//--------------------------------------------------------------------------------------

	
	//SYS_Dic_Object_Type_ID   --> Map Document
	//1;"Application Word"; 
	//2;"WorkFlow";
	//3;"WorkFlow Form";
	//4;"object";
	//5;"Control";
	//6;"Required Text";
	//7;"Execute Message";
	//8;"Error Message";
	//9;"Befor Execute";
	//10;"System";
	
	
	//---------------------------------------------------------------------------------------
	
	public static Map<String, String>	LanguageTextData = null; 
	public static synchronized void loadLanguageText() {
		//loads only once, while LanguageTextData is still null
		if(LanguageTextData == null) {
			// Assigned before any query runs, so a failed load leaves an empty map and later calls
			// do not retry.
			LanguageTextData = new HashMap<String, String>();   
			if(CDataProvider == null) {
				CDataProvider = new Metadata_DataBase_Handler();
			}
			try {
					
				// SELECT * is read by position: column 1 is language, 2 object type, 3 object id
				// and 4 text, so a change in the table's column order breaks the keys. Language 1,
				// type 4 and id 57 give the key "1-4-57".
				DataTable TableDic =  CDataProvider.executeDataTable(" SELECT * FROM SYS_DIC "); 
				if(TableDic != null && TableDic.getRowCount() > 0) {
					int RowCount = TableDic.getRowCount(); 
					for(int i=0;i<RowCount;i++) {
						String Language_Id = TableDic.getDataRow(i).getColumnData(1).toString().trim();
						String Object_Type = TableDic.getDataRow(i).getColumnData(2).toString().trim(); 
						String Object_ID = 	TableDic.getDataRow(i).getColumnData(3).toString().trim(); 
						String Text = 	TableDic.getDataRow(i).getColumnData(4).toString().trim(); 
						
						String Key =  Language_Id +"-" + Object_Type + "-" + Object_ID ; 						
 						LanguageTextData.put(Key , Text);
					}
				}					
			}
			catch(Exception xe) {} ;
			 
			
			// Each design table loads in its own try, so one failing table leaves only its own map
			// empty while the rest still load.
			try {
				Sys_Application_Word = new HashMap<String, String>();
				// Column 0 is the word id and column 2 is its text, used for object type 1.
				DataTable T_SYS_Application_Word =  CDataProvider.executeDataTable(" SELECT * FROM SYS_APPLICATION_WORD    "); 				
				if(T_SYS_Application_Word != null && T_SYS_Application_Word.getRowCount() > 0) {
					int RowCount = T_SYS_Application_Word.getRowCount(); 
					
					for(int i=0;i<RowCount;i++) {
						String Sys_Application_Word_ID = T_SYS_Application_Word.getDataRow(i).getColumnData(0).toString().trim(); 
						String Text = T_SYS_Application_Word.getDataRow(i).getColumnData(2).toString().trim(); 
						
						Sys_Application_Word.put(Sys_Application_Word_ID,Text); 
					}
				}
			}catch(Exception xs) {};
						
			try {
				
				Sys_Object = new HashMap<String, String>(); 
				DataTable T_SYS_OBJECT =  CDataProvider.executeDataTable(" SELECT * FROM SYS_OBJECT  "); 				
				if(T_SYS_OBJECT != null && T_SYS_OBJECT.getRowCount() > 0) {
					int RowCount = T_SYS_OBJECT.getRowCount(); 
					
					for(int i=0;i<RowCount;i++) {
						String Object_ID = T_SYS_OBJECT.getDataRow(i).getColumnData(0).toString().trim(); 
						String Text = T_SYS_OBJECT.getDataRow(i).getColumnData(3).toString().trim(); 
						
						Sys_Object.put(Object_ID,Text); 
					}
				}
			}
			catch (Exception e) {
			}
					
			try {
			
				// Two maps come from one query: column 4 serves object type 5 and column 18 serves
				// type 6, both keyed by control id.
				Sys_Object_Control = new HashMap<String, String>(); 
				Required_Text = new HashMap<String, String>();  
				DataTable T_Sys_Object_control =  CDataProvider.executeDataTable(" SELECT * FROM SYS_OBJECT_CONTROL "); 				
				if(T_Sys_Object_control != null && T_Sys_Object_control.getRowCount() > 0) {
					int RowCount = T_Sys_Object_control.getRowCount(); 
					
					for(int i=0;i<RowCount;i++) {
						String Object_ID = T_Sys_Object_control.getDataRow(i).getColumnData(0).toString().trim(); 
						String Text = T_Sys_Object_control.getDataRow(i).getColumnData(4).toString().trim(); 
						String Requird = T_Sys_Object_control.getDataRow(i).getColumnData(18).toString().trim(); 
						
						
						Sys_Object_Control.put(Object_ID,Text); 
						Required_Text.put(Object_ID, Requird); 
					}
				}
			}
			catch  (Exception e) {
			}
					
			try {
				Sys_Work_flow = new HashMap<String, String>(); 
				DataTable T_SYS_WorkFlow =  CDataProvider.executeDataTable(" SELECT * FROM SYS_WORKFLOW  "); 				
				if(T_SYS_WorkFlow != null && T_SYS_WorkFlow.getRowCount() > 0) {
					int RowCount = T_SYS_WorkFlow.getRowCount(); 
					
					for(int i=0;i<RowCount;i++) {
						String Object_ID = T_SYS_WorkFlow.getDataRow(i).getColumnData(0).toString().trim(); 
						String Text = T_SYS_WorkFlow.getDataRow(i).getColumnData(4).toString().trim(); 
						
						Sys_Work_flow.put(Object_ID,Text); 
					}
				}
			}
			catch (Exception e) {
			}
					
			try {
			
				Sys_Work_flow_form = new HashMap<String, String>(); 
				DataTable T_SYS_WorkFlow_Form =  CDataProvider.executeDataTable(" SELECT * FROM SYS_WORKFLOWFORM  "); 				
				if(T_SYS_WorkFlow_Form != null && T_SYS_WorkFlow_Form.getRowCount() > 0) {
					int RowCount = T_SYS_WorkFlow_Form.getRowCount(); 
					
					for(int i=0;i<RowCount;i++) {
						String Object_ID = T_SYS_WorkFlow_Form.getDataRow(i).getColumnData(0).toString().trim(); 
						String Text = T_SYS_WorkFlow_Form.getDataRow(i).getColumnData(5).toString().trim(); 
						
						Sys_Work_flow_form.put(Object_ID,Text); 
					}
				}
			}
			catch (Exception e) {
			}
					
			try {
				Sys_System = new HashMap<String, String>(); 
				DataTable T_SYS_SYSTEM =  CDataProvider.executeDataTable(" SELECT * FROM SYS_SYSTEM  "); 			
				if(T_SYS_SYSTEM != null && T_SYS_SYSTEM.getRowCount() > 0) {
					int RowCount = T_SYS_SYSTEM.getRowCount(); 
					
					for(int i=0;i<RowCount;i++) {
						String Object_ID = T_SYS_SYSTEM.getDataRow(i).getColumnData(0).toString().trim(); 
						String Text = T_SYS_SYSTEM.getDataRow(i).getColumnData(2).toString().trim(); 
						
						Sys_System.put(Object_ID,Text); 
					}
				}
			}
			catch (Exception e) {
			}
					
	
			// One SYS_OBJECT_QUERY row feeds three maps keyed by query id: column 5 for type 7,
			// column 6 for type 8 and column 7 for type 9.
			try {
			
				Execute_Message = new HashMap<String, String>(); 
				Error_Message = new HashMap<String, String>(); 
				Befor_Execute = new HashMap<String, String>(); 
				
				
				DataTable T_SYS_QUERY =  CDataProvider.executeDataTable(" SELECT * FROM SYS_OBJECT_QUERY  "); 			
				if(T_SYS_QUERY != null && T_SYS_QUERY.getRowCount() > 0) {
					int RowCount = T_SYS_QUERY.getRowCount(); 
					
					for(int i=0;i<RowCount;i++) {
						String Object_ID = T_SYS_QUERY.getDataRow(i).getColumnData(0).toString().trim(); 
						String Exc = T_SYS_QUERY.getDataRow(i).getColumnData(5).toString().trim(); 
						String Error = T_SYS_QUERY.getDataRow(i).getColumnData(6).toString().trim(); 
						String Bef_M = T_SYS_QUERY.getDataRow(i).getColumnData(7).toString().trim(); 
						
						Execute_Message.put(Object_ID, Exc); 
						Error_Message.put(Object_ID, Error); 
						Befor_Execute.put(Object_ID, Bef_M); 
					}
				}
			}catch (Exception e) {
			}
		}
	}

	
	/**
	 * Loads the caches on first use, then tries the translation key, e.g. (1, 4, 57) looks up
	 * "1-4-57". If that misses, it falls back to the design map for the type, here
	 * Sys_Object.get("57"), and finally to "UNDEFINE OBJECT DIC SERVICE".
	 */
	public static String getTranslateText(int languageid , int objecttype , int objectidvalue) {
		loadLanguageText();

		
		String objectid =  objectidvalue +"" ; 
		try {
			String rt = LanguageTextData.get(languageid +"-" + objecttype + "-" + objectid);
			if(rt != null) {
				return rt; 
			}
		}catch (Exception e) {
			
		}
		String RawTextdataFromDesignTable = ""; 
		
		// Type codes follow the SYS_Dic_Object_Type_ID map above. A type outside 1–10 keeps the
		// initial empty string, which is returned instead of the fixed fallback.
		switch (objecttype) {
			case 1: 	RawTextdataFromDesignTable = Sys_Application_Word.get(objectid); break; 
			case 2: 	RawTextdataFromDesignTable = Sys_Work_flow.get(objectid); break; 
			case 3:     RawTextdataFromDesignTable = Sys_Work_flow_form.get(objectid); break; 
			case 4:     RawTextdataFromDesignTable = Sys_Object.get(objectid); break; 
			case 5:     RawTextdataFromDesignTable = Sys_Object_Control.get(objectid); break; 
			case 6:     RawTextdataFromDesignTable = Required_Text.get(objectid); break; 
			case 7:     RawTextdataFromDesignTable = Execute_Message.get(objectid); break; 
			case 8:     RawTextdataFromDesignTable = Error_Message.get(objectid); break; 
			case 9:     RawTextdataFromDesignTable = Befor_Execute.get(objectid); break; 
			case 10:    RawTextdataFromDesignTable = Sys_System.get(objectid); break; 
	    }
		
		if(RawTextdataFromDesignTable != null) {
			return RawTextdataFromDesignTable; 
		}
		return "UNDEFINE OBJECT DIC SERVICE" ; 
	}
	
	/**
	 * Reads FULLCONTROLDIC without locking once it exists; otherwise it runs the synchronized
	 * loader and retries. For example, (2, "btnSave") looks up "2-btnSave". DeveloperText is not
	 * trimmed here, though the loader trimmed control names.
	 */
	public static String getTranslateText(int languageid , String DeveloperText) {
		if(FULLCONTROLDIC != null) {
			String rt = FULLCONTROLDIC.get(languageid +"-" + DeveloperText);
			if(rt != null) {
				return rt; 
			}
		}
		
		loadControlInAllLanguage(); 
		
		String rt = FULLCONTROLDIC.get(languageid +"-" + DeveloperText);
		if(rt != null) {
			return rt; 
		}

		
		// Falls back to the caption table, which returns the text unchanged when no caption
		// matches or no LanguageDictionary has been constructed.
		DeveloperText = getDevelopmentTitleText(DeveloperText); 
		
		return DeveloperText;
	}
	
	
	
}
