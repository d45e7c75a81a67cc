/*
 * Holds one connection log entry: the user ID and name, a credential string, connection date and
 * time, IP and MAC address strings, and exit date and time. The values are reached through public
 * fields or getters and setters. The constructor registers Sys_Connection_Log_ID as the value
 * member. Every string starts as null, so ExitDate and ExitTime stay null until a caller sets
 * them.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Connection_Log extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279117L;


	/**
	 * A long key, while Sys_User_ID is an int, which caps user IDs at 2147483647.
	 */
	public long  Sys_Connection_Log_ID;
	public  int Sys_User_ID;
	public String UserName;
	public  String UserPass;
	/**
	 * Dates and times are separate strings with no format enforced, so any text the caller
	 * supplies is stored unchanged.
	 */
	public String Connection_Date;
	public String Connection_Time;
	/**
	 * Address strings are stored as given, with no format check on either.
	 */
	public  String IP_Address;
	public String Mac_Address;
	public String ExitDate;
	public String ExitTime;
	

	
	public Sys_Connection_Log(){
		setValueMember( "Sys_Connection_Log_ID");
		setDiplayMember( "Name");
	}


	public long getSys_Connection_Log_ID() {
		return Sys_Connection_Log_ID;
	}


	public void setSys_Connection_Log_ID(long sys_Connection_Log_ID) {
		 Sys_Connection_Log_ID = sys_Connection_Log_ID;
	}


	public int getSys_User_ID() {
		return Sys_User_ID;
	}


	public void setSys_User_ID(int sys_User_ID) {
		 Sys_User_ID = sys_User_ID;
	}


	public String getUserName() {
		return UserName;
	}


	public void setUserName(String userName) {
		 UserName = userName;
	}


	public String getUserPass() {
		return UserPass;
	}


	public void setUserPass(String userPass) {
		 UserPass = userPass;
	}


	public String getConnection_Date() {
		return Connection_Date;
	}


	public void setConnection_Date(String connection_Date) {
		 Connection_Date = connection_Date;
	}


	public String getConnection_Time() {
		return Connection_Time;
	}


	public void setConnection_Time(String connection_Time) {
		 Connection_Time = connection_Time;
	}


	public String getIP_Address() {
		return IP_Address;
	}


	public void setIP_Address(String iP_Address) {
		 IP_Address = iP_Address;
	}


	public String getMac_Address() {
		return Mac_Address;
	}


	public void setMac_Address(String mac_Address) {
		 Mac_Address = mac_Address;
	}


	public String getExitDate() {
		return ExitDate;
	}


	public void setExitDate(String exitDate) {
		 ExitDate = exitDate;
	}


	public String getExitTime() {
		return ExitTime;
	}


	public void setExitTime(String exitTime) {
		 ExitTime = exitTime;
	}

}
