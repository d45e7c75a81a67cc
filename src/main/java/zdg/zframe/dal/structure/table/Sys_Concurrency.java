/*
 * Holds one concurrency entry: an object ID, record ID, user ID, query mode, lock flag, lock
 * timestamp string and session ID. The values are reached through public fields or getters and
 * setters. The constructor registers member names, with Sys_Object_ID as the display member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Concurrency extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279116L;


	/**
	 * There is no key field in this class, and nothing here checks combinations of object, record,
	 * user and session.
	 */
	public int  Sys_Object_ID;
	public long RecordID;
	public  int Sys_User_ID;
	public int QueryModeID;
	/**
	 * A primitive boolean, unlike the Boolean flags in the permission classes, so it defaults to
	 * false and can never be null. Its getter is getLock rather than isLock.
	 */
	public boolean Lock;
	/**
	 * Kept as a string, with no date-time format enforced here.
	 */
	public String LockDateTime;
	public  String SessionID;
	
	
	public Sys_Concurrency(){
		setValueMember( "Sys_Concurrency_ID");
		setDiplayMember( "Sys_Object_ID");
	}


	public int getSys_Object_ID() {
		return Sys_Object_ID;
	}


	public void setSys_Object_ID(int sys_Object_ID) {
		 Sys_Object_ID = sys_Object_ID;
	}


	public long getRecordID() {
		return RecordID;
	}


	public void setRecordID(long recordID) {
		 RecordID = recordID;
	}


	public int getSys_User_ID() {
		return Sys_User_ID;
	}


	public void setSys_User_ID(int sys_User_ID) {
		 Sys_User_ID = sys_User_ID;
	}


	public int getQueryModeID() {
		return QueryModeID;
	}


	public void setQueryModeID(int queryModeID) {
		 QueryModeID = queryModeID;
	}


	public boolean getLock() {
		return Lock;
	}


	public void setLock(boolean lock) {
		 Lock = lock;
	}


	public String getLockDateTime() {
		return LockDateTime;
	}


	public void setLockDateTime(String lockDateTime) {
		 LockDateTime = lockDateTime;
	}


	public String getSessionID() {
		return SessionID;
	}


	public void setSessionID(String sessionID) {
		 SessionID = sessionID;
	}

	
	
}
