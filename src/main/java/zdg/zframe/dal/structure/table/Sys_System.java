/*
 * Describes one system: its name and title, a database type ID, a connection string, user name,
 * password, server address, schema, port, a JDBCCnn string, an application URL, an LTR value, a
 * sort order, an active flag and a connection pool count. All values sit in public fields with
 * accessors that only copy them. Nothing here builds a connection from these parts or checks that
 * they agree with each other. The constructor registers Sys_System_ID as the value member and Name
 * as the display member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_System extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279032L;
	public int Sys_System_ID;	
	public int getSys_System_ID() {
		return  Sys_System_ID;
	}
	public void setSys_System_ID(int value) {
		this. Sys_System_ID = value;
	}

	public String Name;	
	public String getName() {
		return  Name;
	}
	public void setName(String value) {
		this. Name = value;
	}

	public String Title;	
	public String getTitle() {
		return  Title;
	}
	public void setTitle(String value) {
		this. Title = value;
	}

	public int Sys_DataBase_Type_ID;	
	public int getSys_DataBase_Type_ID() {
		return  Sys_DataBase_Type_ID;
	}
	public void setSys_DataBase_Type_ID(int value) {
		this. Sys_DataBase_Type_ID = value;
	}

	/**
	 * Kept apart from the server address, port, schema and JDBCCnn fields; changing one of them
	 * does not update the others.
	 */
	public String DataBaseConnectionString;	
	public String getDataBaseConnectionString() {
		return  DataBaseConnectionString;
	}
	public void setDataBaseConnectionString(String value) {
		this. DataBaseConnectionString = value;
	}

	public String DataBaseUserName;	
	public String getDataBaseUserName() {
		return  DataBaseUserName;
	}
	public void setDataBaseUserName(String value) {
		this. DataBaseUserName = value;
	}

	/**
	 * Stored and returned as plain text with no encoding or masking in this class. Because the
	 * field is public, any holder of the object can read it directly.
	 */
	public String DataBasePassword;	
	public String getDataBasePassword() {
		return  DataBasePassword;
	}
	public void setDataBasePassword(String value) {
		this. DataBasePassword = value;
	}

	public String DataBaseServerAddress;	
	public String getDataBaseServerAddress() {
		return  DataBaseServerAddress;
	}
	public void setDataBaseServerAddress(String value) {
		this. DataBaseServerAddress = value;
	}

	public String DataBaseSchemaName;	
	public String getDataBaseSchemaName() {
		return  DataBaseSchemaName;
	}
	public void setDataBaseSchemaName(String value) {
		this. DataBaseSchemaName = value;
	}

	/**
	 * A primitive int, so an unset port reads 0 rather than null.
	 */
	public int DataBasePort;	
	public int getDataBasePort() {
		return  DataBasePort;
	}
	public void setDataBasePort(int value) {
		this. DataBasePort = value;
	}

	public String ApplicationUrl;	
	public String getApplicationUrl() {
		return  ApplicationUrl;
	}
	public void setApplicationUrl(String value) {
		this. ApplicationUrl = value;
	}

	public String JDBCCnn;	
	public String getJDBCCnn() {
		return  JDBCCnn;
	}
	public void setJDBCCnn(String value) {
		this. JDBCCnn = value;
	}

	public int LTR;	
	public int getLTR() {
		return  LTR;
	}
	public void setLTR(int value) {
		this. LTR = value;
	}

	public int SortOrder;	
	public int getSortOrder() {
		return  SortOrder;
	}
	public void setSortOrder(int value) {
		this. SortOrder = value;
	}

	/**
	 * The accessors keep the field's exact spelling, getis_Active and setis_Active, which differs
	 * from the IS_Active spelling in Sys_Server_Config.
	 */
	public int is_Active;	
	public int getis_Active() {
		return  is_Active;
	}
	public void setis_Active(int value) {
		this. is_Active = value;
	}

	/**
	 * Starts at 0, and no minimum or maximum is enforced when it is set.
	 */
	public int Connection_pool_count;	
	public int getConnection_pool_count() {
		return  Connection_pool_count;
	}
	public void setConnection_pool_count(int value) {
		this. Connection_pool_count = value;
	}

	public Sys_System() {
		this.setValueMember("Sys_System_ID");
		this.setDiplayMember("Name");
	}
}
