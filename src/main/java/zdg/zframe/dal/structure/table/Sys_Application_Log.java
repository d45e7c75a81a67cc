/*
 * Holds one application log entry: the object, user, action and record it refers to, a date and a
 * time as strings, a link to a connection log entry, and free-form data. The values are reached
 * through public fields or getters and setters. The constructor registers the ID field name as the
 * value member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Application_Log extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279113L;


	/**
	 * The key is a long while the object and user IDs are ints, so values are not interchangeable
	 * between them without a range check.
	 */
	public long  Sys_Application_Log_ID;
	public int  Sys_Object_ID;
	/**
	 * Date and time are kept as separate strings, and this class enforces no format on either.
	 */
	public  String DateValue;
	public String TimeValue;
	public  int Sys_User_ID;
	public int ActionID;
	public long RecordID;
	/**
	 * Declared long like Sys_Connection_Log.Sys_Connection_Log_ID, so the value copies across
	 * without narrowing.
	 */
	public long Sys_Connection_Log_ID;
	/**
	 * Free-form payload stored as given.
	 */
	public  String Data;
	

	
	public Sys_Application_Log(){
		setValueMember( "Sys_Application_Log_ID");
		setDiplayMember( "Name");
	}


	public long getSys_Application_Log_ID() {
		return Sys_Application_Log_ID;
	}


	public void setSys_Application_Log_ID(long sys_Application_Log_ID) {
		 Sys_Application_Log_ID = sys_Application_Log_ID;
	}


	public int getSys_Object_ID() {
		return Sys_Object_ID;
	}


	public void setSys_Object_ID(int sys_Object_ID) {
		 Sys_Object_ID = sys_Object_ID;
	}


	public String getDateValue() {
		return DateValue;
	}


	public void setDateValue(String dateValue) {
		 DateValue = dateValue;
	}


	public String getTimeValue() {
		return TimeValue;
	}


	public void setTimeValue(String timeValue) {
		 TimeValue = timeValue;
	}


	public int getSys_User_ID() {
		return Sys_User_ID;
	}


	public void setSys_User_ID(int sys_User_ID) {
		 Sys_User_ID = sys_User_ID;
	}


	public int getActionID() {
		return ActionID;
	}


	public void setActionID(int actionID) {
		 ActionID = actionID;
	}


	public long getRecordID() {
		return RecordID;
	}


	public void setRecordID(long recordID) {
		 RecordID = recordID;
	}


	public long getSys_Connection_Log_ID() {
		return Sys_Connection_Log_ID;
	}


	public void setSys_Connection_Log_ID(long sys_Connection_Log_ID) {
		 Sys_Connection_Log_ID = sys_Connection_Log_ID;
	}


	public String getData() {
		return Data;
	}


	public void setData(String data) {
		 Data = data;
	}

}
