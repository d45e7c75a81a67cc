/*
 * Holds one grid's settings in sixteen public fields: ids, the number, name and title, the data
 * source and record count query texts, style and CSS settings, a session name, a rule id, a
 * description and three int settings. Each getter or setter reads or writes its field directly,
 * with no validation or derived values. The constructor registers Sys_Grid_ID as the value member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Grid extends InfrastructureObject {
	/**
	 * Sys_Grid_Access declares a field with the same name.
	 */
	public int Sys_Grid_ID;
	
	/**
	 * Sys_Notification also carries a Sys_System_ID, but as a nullable Integer rather than this
	 * primitive int.
	 */
	public int Sys_System_ID;
	
	/**
	 * This is kept as a String, so no numeric parsing or ordering happens here.
	 */
	public String Grid_Number;
	
	public String Grid_Name;
	
	public String Grid_Title;
	
	/**
	 * This is an int setting rather than query text, and it defaults to 0.
	 */
	public int PaginationQuery;
	
	public String Grid_DataSource;
	
	public String Grid_Style_Code;
	
	/**
	 * It is held as text only; this class neither runs it nor checks it.
	 */
	public String Record_Count_Query;
	
	public String SelectionTextButton;
	
	public String Grid_Session_Name;
	
	public int GridRuleID;
	
	public String Description;
	
	public String CssClass;
	
	/**
	 * It is stored as an int with no range check in the setter, and reads 0 after construction.
	 */
	public int Authentication;
	
	/**
	 * Like Authentication, this is an int that starts at 0 and accepts any value.
	 */
	public int ShowSelectCheck;
	
	public Sys_Grid()
	{
		super();
		setValueMember("Sys_Grid_ID");
		setDiplayMember("Name");
	}
	
	public int getSys_Grid_ID() {
		return Sys_Grid_ID;
	}

	public void setSys_Grid_ID(int value) {
			Sys_Grid_ID = value;
	}

	public int getSys_System_ID() {
		return Sys_System_ID;
	}

	public void setSys_System_ID(int value) {
			Sys_System_ID = value;
	}

	public String getGrid_Number() {
		return Grid_Number;
	}

	public void setGrid_Number(String value) {
			Grid_Number = value;
	}

	public String getGrid_Name() {
		return Grid_Name;
	}

	public void setGrid_Name(String value) {
			Grid_Name = value;
	}

	public String getGrid_Title() {
		return Grid_Title;
	}

	public void setGrid_Title(String value) {
			Grid_Title = value;
	}

	public int getPaginationQuery() {
		return PaginationQuery;
	}

	public void setPaginationQuery(int value) {
			PaginationQuery = value;
	}

	public String getGrid_DataSource() {
		return Grid_DataSource;
	}

	public void setGrid_DataSource(String value) {
			Grid_DataSource = value;
	}

	public String getGrid_Style_Code() {
		return Grid_Style_Code;
	}

	public void setGrid_Style_Code(String value) {
			Grid_Style_Code = value;
	}

	public String getRecord_Count_Query() {
		return Record_Count_Query;
	}

	public void setRecord_Count_Query(String value) {
			Record_Count_Query = value;
	}

	public String getSelectionTextButton() {
		return SelectionTextButton;
	}

	public void setSelectionTextButton(String value) {
			SelectionTextButton = value;
	}

	public String getGrid_Session_Name() {
		return Grid_Session_Name;
	}

	public void setGrid_Session_Name(String value) {
			Grid_Session_Name = value;
	}

	public int getGridRuleID() {
		return GridRuleID;
	}

	public void setGridRuleID(int value) {
			GridRuleID = value;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String value) {
			Description = value;
	}

	public String getCssClass() {
		return CssClass;
	}

	public void setCssClass(String value) {
			CssClass = value;
	}

	public int getAuthentication() {
		return Authentication;
	}

	public void setAuthentication(int value) {
			Authentication = value;
	}

	public int getShowSelectCheck() {
		return ShowSelectCheck;
	}

	public void setShowSelectCheck(int value) {
			ShowSelectCheck = value;
	}

}
