/*
 * Records workflow transitions each time a form record is saved. For every active process state
 * tied to the form's object, it first updates the log rows that lead into that state from a
 * predecessor form's record, linking them to the current record. It then writes or updates a log
 * row for each outgoing transition whose condition passes. Reads go through the metadata handler,
 * while conditions and transition queries run through the Manipulation instance set up in the
 * constructor. Each log write takes its own log connection with auto-commit off and hands it back
 * to ApplicationLog with a success flag.
 */
package zdg.zframe.statemachine_workflow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import zdg.zframe.application_utilities.PersianCalendar;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.dal.structure.table.Sys_Process_State;
import zdg.zframe.dal.structure.table.Sys_Process_Transition;
import zdg.zframe.dal.structure.table.Sys_Process_Transition_L;
import zdg.zframe.dal.structure.table.Sys_Process_Transition_LC;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.QueryParser;

public class ProcessWorkflow {

	/**
	 * Used only by getSystemObjectRecordSourceQuery to extract the target table name from an
	 * object's insert query.
	 */
	QueryParser CQueryParser = new QueryParser();

	private static boolean init=false;
	
	public DataTable Convert;

	public int SystemID = 0 ;

	/**
	 * Configured with the system ID and context in the constructor, so conditions and transition
	 * queries run with the form's control values bound.
	 */
	private Manipulation CBusinessDataManipulation = new Manipulation();

	private ZContext Context = null;

	/**
	 * Backs executeDataTable, which serves every metadata read and every log read in this class.
	 */
	Metadata_DataBase_Handler CMetaDataDp = new Metadata_DataBase_Handler();
	
	/**
	 * Copies the system ID and context onto the Manipulation instance so that later condition and
	 * transition queries use them.
	 */
	public ProcessWorkflow(int System_ID , ZContext ChannelContext) {
		this.SystemID = System_ID ;
		this.Context = ChannelContext ;
		this.CBusinessDataManipulation.SystemID = System_ID ;
		this.CBusinessDataManipulation.WebPage = this.Context ;
	}

	public Connection getLogConnection() {
		Connection Cnn_log = ApplicationLog.getlogDBConnection();
		return Cnn_log;
	}

	/**
	 * Public entry point. Any exception thrown while handling the workflow is caught and dropped
	 * here, so the caller's save continues whatever happens.
	 */
	public void createWorkflowProcessLog(Sys_Object Form, Sys_Object_Control[] ControlList, int ActionID, long RecordID,	long Sys_Application_Log_ID) {
		try {
			handelWorkflowprocess(Form, ControlList , ActionID , RecordID , Sys_Application_Log_ID);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Loads the active states bound to the form's object and handles each one independently, in
	 * list order. A null table or null list means there is nothing to do.
	 */
	private void handelWorkflowprocess(Sys_Object Form, Sys_Object_Control[] ControlList, int ActionID,
			long RecordID, long Sys_Application_Log_ID) {
		DataTable Table = executeDataTable("Select * from Sys_Process_State  ST Where ST.Active = 1 And  ST.Sys_Object_ID = " + String.valueOf(Form.Sys_Object_ID));

		if (Table != null) {
			DataConvertor<Sys_Process_State> ZConvert = new DataConvertor<Sys_Process_State>();
			ArrayList<Sys_Process_State> CStateList = ZConvert.convert(Table, Sys_Process_State.class);
			if (CStateList != null) {
				for(int i = 0 ; i<=CStateList.size()-1 ; i++) {
					handelWorkflowInSelectedState(CStateList.get(i) , Form , ControlList , ActionID , RecordID , Sys_Application_Log_ID) ;
				}
			}
		}

	}

	/**
	 * Handles one state in two passes: incoming transitions first, then outgoing ones. The order
	 * matters because the incoming pass may set TraceCode, which the outgoing rows then reuse.
	 */
	private void handelWorkflowInSelectedState(Sys_Process_State State, Sys_Object Form,
			Sys_Object_Control[] ControlList, int ActionID, long RecordID, long Sys_Application_Log_ID) {

		// The first control is taken to hold the current record's key. A non-numeric value throws
		// here, and createWorkflowProcessLog absorbs it, so nothing is logged for any state.
		long NowRecordID =Long.parseLong(ControlList[0].InputValue);

		ArrayList<Sys_Process_Transition_L> ArLog = new ArrayList<Sys_Process_Transition_L>();

		// Zero means no trace code yet. It is set from an incoming log row, or else generated
		// before the first outgoing row is written.
		long TraceCode = 0 ;

		DataConvertor<Sys_Process_Transition> ZConverterTransition = new DataConvertor<Sys_Process_Transition>(); 
		// Transitions ending in this state feed the incoming pass. Those starting from it, loaded
		// next, feed the outgoing pass.
		DataTable TbLTOTransaction = executeDataTable(" Select * from Sys_Process_Transition Where  To_Sys_Process_State_ID = " +String.valueOf(State.Sys_Process_State_ID));
		ArrayList<Sys_Process_Transition> ToTransitionList = ZConverterTransition.convert(TbLTOTransaction , Sys_Process_Transition.class);
		
		DataTable TbLFROMTransaction = executeDataTable("Select * from Sys_Process_Transition Where  From_Sys_Process_State_ID = " + String.valueOf(State.Sys_Process_State_ID));
		ArrayList<Sys_Process_Transition> FromTransitionList = ZConverterTransition.convert(TbLFROMTransaction , Sys_Process_Transition.class);

		if (ToTransitionList != null) {
			for (int i = 0; i <= ToTransitionList.size() - 1; i++) {
				// The source state of the incoming transition identifies which predecessor object
				// sent records toward this form.
				Sys_Process_State StateData =  getStateData(ToTransitionList.get(i).From_Sys_Process_State_ID);
				if (StateData != null) {
					int FromSysObjectIDToThisState = StateData.Sys_Object_ID ;
					// The predecessor's key control name must also appear among the current form's
					// controls, carrying the predecessor record's key.
					String KeyID = getKeyIDFromSysObject(FromSysObjectIDToThisState);
					if (KeyID.length() > 0) {
						long ForegignKeyValue = 0 ;
						// The first control with a matching name wins. If its value fails to
						// parse, ForegignKeyValue stays 0.
						for(int controlIndex = 0 ; controlIndex <= ControlList.length-1 ; controlIndex++) {
							if(ControlList[controlIndex].Control_Name.equals(KeyID)) {
								try {
									ForegignKeyValue = Long.parseLong(ControlList[controlIndex].InputValue);
								}catch (Exception e) {
									
								}
								
								break ;
							}
								
						}
						
						// Zero covers both cases, no matching control and an unparsable value, and
						// the transition is then skipped.
						if(ForegignKeyValue != 0) {
						
							// Selects the log rows written when the predecessor record left along
							// this transition toward this form's object.
							DataTable TableTransactionLog = executeDataTable("Select * from Sys_Process_Transition_L Where Sys_Process_Transition_ID = "
											+ String.valueOf(ToTransitionList.get(i).Sys_Process_Transition_ID) + " And From_Sys_Object_ID= "
											+ String.valueOf(FromSysObjectIDToThisState) + "  And Form_Sys_Object_KeyID = "
											+ String.valueOf(ForegignKeyValue) + " And To_Sys_Object_ID = "
											+ String.valueOf(Form.Sys_Object_ID));

						DataConvertor<Sys_Process_Transition_L> ZConverterTransitionlog = new DataConvertor<Sys_Process_Transition_L>();
						ArrayList<Sys_Process_Transition_L> LogData = ZConverterTransitionlog.convert(TableTransactionLog,Sys_Process_Transition_L.class);

						if (LogData != null) {
							for (int LogIndex = 0; LogIndex <= LogData.size() - 1; LogIndex++) {
								
								// Each row overwrites TraceCode, so with several rows the last
								// one's code is the one carried to the outgoing rows.
								TraceCode = LogData.get(LogIndex).TraceCode ;
								
								LogData.get(LogIndex).To_Sys_Object_KeyID = NowRecordID;
								// A row whose source and target objects differ is deactivated once
								// the target record exists. A transition that loops back to the
								// same object keeps its row active.
								if(LogData.get(LogIndex).To_Sys_Object_ID != LogData.get(LogIndex).From_Sys_Object_ID)
									LogData.get(LogIndex).Active = false ;
								
								ArLog.add(LogData.get(LogIndex));
								// Each row is saved at once on its own log connection,
								// independently of the others.
								updateSysProcessTransitionL(LogData.get(LogIndex));
							}
						}
					  }
					}
				}
			}
		}
		
		// Find From Log [from this state]
		if(FromTransitionList!=null){
			for (int i = 0; i <= FromTransitionList.size() - 1; i++) {
				Sys_Process_State StateData =  getStateData(FromTransitionList.get(i).To_Sys_Process_State_ID);

				if (StateData != null) {
					// A blank condition counts as satisfied. Otherwise the condition query must
					// return at least one row to be satisfied.
					if(FromTransitionList.get(i).Transition_Condition.trim().length()==0 || executeCondation(FromTransitionList.get(i).Transition_Condition , ControlList)) {
						// CreateTraceCode 
						if(TraceCode==0)
							TraceCode = createTraceCode() ;
						
					// Looks for a log row this same record already wrote along this transition.
					// Finding one switches the path from insert to update.
					DataTable TableTransactionLog = executeDataTable("Select * from Sys_Process_Transition_L Where Sys_Process_Transition_ID = "
																	+ String.valueOf(FromTransitionList.get(i).Sys_Process_Transition_ID) 
																	+ " And From_Sys_Object_ID = "
																	+ String.valueOf(Form.Sys_Object_ID) 
																	+" And Form_Sys_Object_KeyID = " 
																	+ String.valueOf(NowRecordID));
					
					DataConvertor<Sys_Process_Transition_L> ZConverterTransitionlog = new DataConvertor<Sys_Process_Transition_L>();
					ArrayList<Sys_Process_Transition_L> LastLogExist = ZConverterTransitionlog.convert(TableTransactionLog,Sys_Process_Transition_L.class);
					
					// New rows start active with ChangeCount 0. To_Sys_Object_KeyID stays 0 until
					// the target form saves and its incoming pass fills it in.
					Sys_Process_Transition_L ClogData = new Sys_Process_Transition_L() ;
					ClogData.Sys_Process_Transition_L_ID = 0 ;
					ClogData.TraceCode = TraceCode ;
					ClogData.Active = true ;
					DateTimeFormatter dtf = DateTimeFormatter.ofPattern("HH:mm:ss");  
				       LocalDateTime now = LocalDateTime.now();
				       String TimeV = dtf.format(now);
					// The date comes from PersianCalendar with commas replaced by slashes. The
					// time is formatted HH:mm:ss, for example 14:05:09.
					ClogData.Date = PersianCalendar.getCurrentShamsidate().replace(",", "/") ;
					ClogData.Time = TimeV ;
					ClogData.ChangeCount = 0 ;
					ClogData.To_Sys_Object_KeyID = 0 ;
					ClogData.Sys_Application_Log_ID = Sys_Application_Log_ID ;
					ClogData.Form_Sys_Object_KeyID = NowRecordID ;
					ClogData.From_Sys_Object_ID = Form.Sys_Object_ID ;
					ClogData.Sys_Process_Transition_ID = FromTransitionList.get(i).Sys_Process_Transition_ID ;
					ClogData.To_Sys_Object_ID = StateData.Sys_Object_ID ;
					
					boolean ISUpdate = false ;
					// On a resave, the freshly built row is replaced by the first existing row,
					// which keeps its original date, time and trace code. Its ChangeCount goes up
					// by one, for example 2 becomes 3, and a change record pointing at it is
					// inserted.
					if(LastLogExist != null&&LastLogExist.size()>0) { // Update
						ISUpdate = true ;
						ClogData = LastLogExist.get(0);
						ClogData.ChangeCount = ClogData.ChangeCount+1 ;
						
						Sys_Process_Transition_LC CSys_Process_Transition_LC_Data = new Sys_Process_Transition_LC() ;
						CSys_Process_Transition_LC_Data.Sys_Process_Transition_LC_ID = 0 ;
						CSys_Process_Transition_LC_Data.Sys_Application_Log_ID = Sys_Application_Log_ID ;
						CSys_Process_Transition_LC_Data.Sys_Process_Transition_L_ID = ClogData.Sys_Process_Transition_L_ID ;
						insertSysProcessTransitionLChange(CSys_Process_Transition_LC_Data);
					}
					
					if(!ISUpdate)
						insertSysProcessTransitionL(ClogData);
					
					if(ISUpdate)
						updateSysProcessTransitionL(ClogData);
					
					// If Does not Exist 
					
					if(!ISUpdate) {
						// The transition query runs only when the log row is first inserted, so
						// resaving the same record does not repeat its effects.
						if(FromTransitionList.get(i).TransitionQuery.trim().length()>0) {
							executeTransitionQuery(FromTransitionList.get(i).TransitionQuery , ControlList) ;
						}
					}
					
					}
				} 
			}
		}
	}

	/**
	 * Builds a query prefix of the form "Select * from T Where K = ", to which the caller appends
	 * a key value. It returns an empty string when the object is missing or no table name can be
	 * found.
	 */
	private String getSystemObjectRecordSourceQuery(int Sys_Object_ID) {
		DataTable TableSysObject = executeDataTable("select * from Sys_Object where Sys_Object_ID = " + String.valueOf(Sys_Object_ID));
		Sys_Object CSysObject = new Sys_Object();
		if (TableSysObject != null) {
			if (TableSysObject.getRowCount() > 0) {
				CSysObject.fill(TableSysObject.getDataRow(0));
			} else
				CSysObject = null;
		} else {
			CSysObject = null;

		}
		
		if (CSysObject != null) {
			
			String TableName = "" ;
			// A non-blank DataBaseObjectName takes precedence. Otherwise the table name is parsed
			// from the object's query whose Sys_CRUD_Type_ID is 1.
			if(CSysObject.DataBaseObjectName.trim().length()>0) {
				TableName = CSysObject.DataBaseObjectName ;
			}else {
			DataTable QueryTable = executeDataTable(" select * from Sys_Object_Query Where Sys_Object_ID = "
					+ String.valueOf(Sys_Object_ID) + " And Sys_CRUD_Type_ID = 1 ");
			DataConvertor<Sys_Object_Query> ZDataConvertorQuery = new DataConvertor<Sys_Object_Query>();
			ArrayList<Sys_Object_Query> QueryList = ZDataConvertorQuery.convert(QueryTable, Sys_Object_Query.class);

			

			if (QueryList != null && QueryList.size() > 0) {
				String InsertQuery = QueryList.get(0).Query;
				if(InsertQuery.trim().length()>0) {
					
					String InsertTableName = CQueryParser.getInsertTableName(InsertQuery);
					TableName = InsertTableName;
					if (InsertTableName.trim().length() > 0)
						CSysObject.DataBaseObjectName = InsertTableName;
				}
			}
		}

			if (TableName.trim().length()==0)
				return "";

			DataTable TableControlList = executeDataTable(" Select * from Sys_Object_Control Where Sys_Object_ID ="+ String.valueOf(Sys_Object_ID));
			DataConvertor<Sys_Object_Control> ZDataConvertorSys_Object_Control = new DataConvertor<Sys_Object_Control>();

			ArrayList<Sys_Object_Control> ControlList = ZDataConvertorSys_Object_Control.convert(TableControlList, Sys_Object_Control.class);

			if (ControlList != null) {
				// The object's first control supplies the key column. For table Orders and first
				// control Order_ID, the result is "Select * from Orders Where Order_ID = ".
				String KeyID = ControlList.get(0).Control_Name;
				String ResultQuery = "Select * from " + TableName + " Where " + KeyID + " = ";
				
				return ResultQuery;

			}
		}

		return "";
	}

	/**
	 * Returns the name of the object's first control, or an empty string when the list is null.
	 * Callers treat the empty string as meaning the object has no key.
	 */
	private String getKeyIDFromSysObject(int Sys_Object_ID) {
		DataTable TableControlList = executeDataTable(" Select * from Sys_Object_Control Where Sys_Object_ID = "+ String.valueOf(Sys_Object_ID));
		DataConvertor<Sys_Object_Control> ZDataConvertorSys_Object_Control = new DataConvertor<Sys_Object_Control>();
		ArrayList<Sys_Object_Control> ControlList = ZDataConvertorSys_Object_Control.convert(TableControlList, Sys_Object_Control.class);
		if (ControlList != null) {
			String KeyID = ControlList.get(0).Control_Name;
			return KeyID;
			}
		return "";
	}

	/**
	 * Returns the state filled from the first matching row, or null when no row matches.
	 */
	private Sys_Process_State getStateData(int StateID) {
		DataTable TableState = executeDataTable(" Select * from Sys_Process_State Where Sys_Process_State_ID = "+ String.valueOf(StateID));
		if (TableState.getRowCount() > 0) {
			Sys_Process_State CSys_Process_State = new Sys_Process_State();
			CSys_Process_State.fill(TableState.getDataRow(0));
			return CSys_Process_State;
		}
		return null;
	}
	
	/**
	 * True exactly when the condition query, run with the control values, returns at least one
	 * row.
	 */
	private boolean executeCondation(String QueryCode, Sys_Object_Control[] ControlList) {
		
		DataTable _table  = this.CBusinessDataManipulation.executeDataTable(QueryCode, ControlList) ;
		if(_table!=null && _table.getRowCount()>0)
			return true ;
		return false ;
	}

	private void executeTransitionQuery(String QueryCode, Sys_Object_Control[] ControlList) {
		//Insert , Update , Delete
		this.CBusinessDataManipulation.execute(QueryCode, ControlList);
		
	}
	
	private Object getPropertyValue(Sys_Object_Control[] ControlList, String propertyname) {
		
		for(int i=0 ; i<=ControlList.length-1 ;i++) {
			if(ControlList[i].Control_Name.trim().toLowerCase().equals(propertyname.toLowerCase().trim().replace("@", ""))) {

				if(ControlList[i].InputValue!=null) {
					// For control types 4 and 5, the value is read from the HTTP request rather
					// than from InputValue. "on", "1" and "true" become "1", anything else or a
					// missing parameter becomes "0", and the result is written back to InputValue.
					if(ControlList[i].Sys_Control_Type_ID == 4 || ControlList[i].Sys_Control_Type_ID == 5) //check or check box
					{
					    String RtValue = ControlList[0].Control.getParent().getHttpServletRequest().getParameter(ControlList[i].Control.Name);
					    if(RtValue == null)
					    	RtValue="0";
					    else
					    {
					    	if(RtValue.equals("on") || RtValue.equals("1") || RtValue.equals("true")) 
					    		RtValue="1";
					    	else
					    		RtValue="0";
					    }
					    
					    ControlList[i].InputValue=RtValue ;
					   return  RtValue ;
					}
					else
					{
						String RtValue = ControlList[i].InputValue.trim();
						return RtValue ;
					}
				}
				else
				{
				// When the control has no input value, its stored database value is returned
				// instead.
				String RtValue = ControlList[i].DataBaseValue;
				return RtValue;
				}
			}
		}
		return null;
	}
	
	/**
	 * Formats the current time as yyyyMMddHHmmssSSS and parses it as a 17-digit number, which fits
	 * in a long. Two calls within the same millisecond yield the same code.
	 */
	private long createTraceCode() {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");  
		LocalDateTime now = LocalDateTime.now();
		String TimeV = dtf.format(now);
		long TraceCodeValue = Long.parseLong(TimeV);
		return TraceCodeValue ;
	}
	
	/**
	 * Inserts a new log row. Parameters are bound by position in the column order of the
	 * statement, and the success flag is set only after execute returns.
	 */
	public void insertSysProcessTransitionL(Sys_Process_Transition_L Data) {
		boolean SetCommit = false;
		PreparedStatement m_PreparedStatement = null;
		PreparedStatement m_PreparedStatementgetMaxID = null;
		Connection	m_Connection=null;
		try {
		
			m_Connection=getLogConnection();
			// With auto-commit off, the outcome depends on the flag passed when the connection is
			// released in the finally block.
			m_Connection.setAutoCommit(false);

			String NativeQuery = "INSERT INTO Sys_Process_Transition_L (Sys_Process_Transition_ID,Date,Time,From_Sys_Object_ID,Form_Sys_Object_KeyID,To_Sys_Object_ID,To_Sys_Object_KeyID,Sys_Application_Log_ID,Active,TraceCode,ChangeCount)VALUES( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? )";
			m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
			m_PreparedStatement.setDouble(1,Data.Sys_Process_Transition_ID );
			m_PreparedStatement.setString(2,Data.Date );
			m_PreparedStatement.setString(3,Data.Time );
			m_PreparedStatement.setInt(4,Data.From_Sys_Object_ID );
			m_PreparedStatement.setDouble(5,Data.Form_Sys_Object_KeyID );
			m_PreparedStatement.setInt(6,Data.To_Sys_Object_ID );
			m_PreparedStatement.setDouble(7,Data.To_Sys_Object_KeyID );
			m_PreparedStatement.setDouble(8,Data.Sys_Application_Log_ID );
			m_PreparedStatement.setBoolean(9,Data.Active );
			m_PreparedStatement.setDouble(10,Data.TraceCode);
			m_PreparedStatement.setInt(11,Data.ChangeCount );

			m_PreparedStatement.execute();

			SetCommit = true;

		}
		catch(SQLException ex) {
			 ex.getMessage();
		}
		finally {
		if (m_PreparedStatement != null) {
			try {
				m_PreparedStatement.close();
			} catch (SQLException ex) {
				
			}
		}

		// Runs whether the insert succeeded or failed, so the connection is always handed back
		// along with the flag.
		removeConnectionFormInUseListLog(m_Connection , SetCommit);
	  }

	}

	/**
	 * Overwrites every column of the row named by Sys_Process_Transition_L_ID, bound as the
	 * twelfth parameter. The other eleven parameters use the same order as the insert.
	 */
	public void updateSysProcessTransitionL(Sys_Process_Transition_L Data) {
		boolean SetCommit = false;
		PreparedStatement m_PreparedStatement=null;
		Connection m_Connection=null;
		try {
			
			m_Connection=getLogConnection();
			m_Connection.setAutoCommit(false);
			String NativeQuery = "UPDATE Sys_Process_Transition_L  SET Sys_Process_Transition_ID = ? , Date = ? ,Time = ? ,From_Sys_Object_ID = ? ,Form_Sys_Object_KeyID = ? ,To_Sys_Object_ID = ? ,To_Sys_Object_KeyID = ? ,Sys_Application_Log_ID = ? ,Active = ? ,TraceCode = ? ,ChangeCount = ? WHERE Sys_Process_Transition_L_ID = ?";
			m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
			m_PreparedStatement.setDouble(1,Data.Sys_Process_Transition_ID );
			m_PreparedStatement.setString(2,Data.Date );
			m_PreparedStatement.setString(3,Data.Time );
			m_PreparedStatement.setInt(4,Data.From_Sys_Object_ID );
			m_PreparedStatement.setDouble(5,Data.Form_Sys_Object_KeyID );
			m_PreparedStatement.setInt(6,Data.To_Sys_Object_ID );
			m_PreparedStatement.setDouble(7,Data.To_Sys_Object_KeyID );
			m_PreparedStatement.setDouble(8,Data.Sys_Application_Log_ID );
			m_PreparedStatement.setBoolean(9,Data.Active );
			m_PreparedStatement.setDouble(10,Data.TraceCode );
			m_PreparedStatement.setInt(11,Data.ChangeCount );
			m_PreparedStatement.setDouble(12,Data.Sys_Process_Transition_L_ID);
			m_PreparedStatement.execute();
			SetCommit = true;
		} catch (SQLException e) {
			
		} finally {

			if (m_PreparedStatement != null) {
				try {
					m_PreparedStatement.close();
				} catch (SQLException e) {

				}
			}
			removeConnectionFormInUseListLog(m_Connection , SetCommit);
		}

	}
	
	/**
	 * Inserts a change record tying a resaved log row to the current application log entry. It
	 * follows the same connection and flag handling as the insert.
	 */
	public void insertSysProcessTransitionLChange(Sys_Process_Transition_LC Data) {
		boolean SetCommit = false;
		PreparedStatement m_PreparedStatement = null;
		Connection m_Connection=null;
		try {

			m_Connection=getLogConnection();
			m_Connection.setAutoCommit(false);

			String NativeQuery = "INSERT INTO Sys_Process_Transition_LC  ( Sys_Process_Transition_L_ID,Sys_Application_Log_ID) VALUES(?,?)";
			m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
			m_PreparedStatement.setDouble(1, Data.Sys_Process_Transition_L_ID);
			m_PreparedStatement.setDouble(2, Data.Sys_Application_Log_ID);

			m_PreparedStatement.execute();
			SetCommit = true;

		} catch (SQLException e) {
			

		} finally {
			if (m_PreparedStatement != null) {

				try {
					m_PreparedStatement.close();
				} catch (SQLException e) {
					
				}
			}

			removeConnectionFormInUseListLog(m_Connection , SetCommit);
		}

	}
	
	public DataTable executeDataTable(String Query) {
		return CMetaDataDp.executeDataTable(Query);
	}

	/**
	 * Returns the connection to ApplicationLog together with the success flag, and passes back
	 * ApplicationLog's result.
	 */
	public static boolean removeConnectionFormInUseListLog(Connection Cnn, boolean SetCommit) {
		return ApplicationLog.removeConnectionFormInUseList(Cnn, SetCommit);
	}

}
