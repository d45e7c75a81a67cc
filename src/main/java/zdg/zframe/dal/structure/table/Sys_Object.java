/*
 * Holds one metadata record: scalar columns such as IDs, names, record and grid sources and
 * display or update modes, plus in-memory links to its controls, template and script, and a set of
 * execution counters. Each column lives in a public field declared at the end of the class, and a
 * get/set pair reads or writes that same field, so direct field access and the accessors always
 * see the same value. The constructor passes the key and display member names to the inherited
 * setters and forces Authentication to false. The counters feed getavrage_sumallexcution, which
 * divides the summed time by the execution count.
 */
package zdg.zframe.dal.structure.table;

import java.util.ArrayList;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279009L;

	/**
	 * These three flags start true and change only when a caller assigns them; no method in this
	 * class reads or writes them.
	 */
	public boolean AlowDoactionBeforeSave = true;
	public boolean AlowDoactionBeforeDelete = true;
	public boolean AlowDoaction = true;

	/**
	 * Null until a caller fills it, so code that iterates it must check for null first.
	 */
	public ArrayList<Sys_Object_Control> ControlList = null;

	public Sys_Object_Template sysObjectTemplate = null;
	public Sys_Object_Script sysObjectScript = null;

	/**
	 * Authentication is set here so that getAuthentication returns false rather than null on a new
	 * object; no other Boolean column gets a default.
	 */
	public Sys_Object() {
		this.setValueMember("Sys_Object_ID");
		this.setDiplayMember("Name");
		Authentication = false;
	}

	public int getSys_Object_ID()

	{

		return Sys_Object_ID;

	}

	public void setSys_Object_ID(int value)

	{

		Sys_Object_ID = value;

	}

	public int getSys_System_ID()

	{

		return Sys_System_ID;

	}

	public void setSys_System_ID(int value)

	{

		Sys_System_ID = value;

	}

	public String getSys_Object_Name()

	{

		return Sys_Object_Name;

	}

	public void setSys_Object_Name(String value)

	{

		Sys_Object_Name = value;

	}

	public String getSys_Object_Caption()

	{

		return Sys_Object_Caption;

	}

	public void setSys_Object_Caption(String value)

	{

		Sys_Object_Caption = value;

	}

	public String getRecord_Source()

	{

		return Record_Source;

	}

	public void setRecord_Source(String value)

	{

		Record_Source = value;

	}

	public String getGrid_Source()

	{

		return Grid_Source;

	}

	public void setGrid_Source(String value)

	{

		Grid_Source = value;

	}

	public int getSys_Design_Pattern_ID()

	{

		return Sys_Design_Pattern_ID;

	}

	public void setSys_Design_Pattern_ID(int value)

	{

		Sys_Design_Pattern_ID = value;

	}

	/**
	 * Returns the boxed value, which is null until setValidator runs; assigning that to a
	 * primitive boolean throws NullPointerException.
	 */
	public Boolean getValidator()

	{

		return Validator;

	}

	public void setValidator(Boolean value)

	{

		Validator = value;

	}

	public int getAlternative_Sys_Object_ID()

	{

		return Alternative_Sys_Object_ID;

	}

	public void setAlternative_Sys_Object_ID(int value)

	{

		Alternative_Sys_Object_ID = value;

	}

	public String getDataBaseObjectName()

	{

		return DataBaseObjectName;

	}

	public void setDataBaseObjectName(String value)

	{

		DataBaseObjectName = value;

	}

	public int getRuleID()

	{

		return RuleID;

	}

	public void setRuleID(int value)

	{

		RuleID = value;

	}

	public int getReportRuleID()

	{

		return ReportRuleID;

	}

	public void setReportRuleID(int value)

	{

		ReportRuleID = value;

	}

	public int getShowMode()

	{

		return ShowMode;

	}

	public void setShowMode(int value)

	{

		ShowMode = value;

	}

	public Boolean getAuthentication()

	{

		return Authentication;

	}

	public void setAuthentication(Boolean value)

	{

		Authentication = value;

	}

	public int getUpdateMode()

	{

		return UpdateMode;

	}

	public void setUpdateMode(int value)

	{

		UpdateMode = value;

	}

	public int getLTR()

	{

		return LTR;

	}

	public void setLTR(int value)

	{

		LTR = value;

	}

	public String getGridSelectText()

	{

		return GridSelectText;

	}

	public void setGridSelectText(String value)

	{

		GridSelectText = value;

	}

	public int getConcurrencyMode()

	{

		return ConcurrencyMode;

	}

	public void setConcurrencyMode(int value)

	{

		ConcurrencyMode = value;

	}

	public String getCacheKey()

	{

		return CacheKey;

	}

	public void setCacheKey(String value)

	{

		CacheKey = value;

	}

	public String getGridSessionName()

	{

		return GridSessionName;

	}

	public void setGridSessionName(String value)

	{

		GridSessionName = value;

	}

	public String getCSSClass()

	{

		return CSSClass;

	}

	public void setCSSClass(String value)

	{

		CSSClass = value;

	}

	public String getHeader_Tag()

	{

		return Header_Tag;

	}

	public void setHeader_Tag(String value)

	{

		Header_Tag = value;

	}

	public int getGrid_Load_Mode()

	{

		return Grid_Load_Mode;

	}

	public void setGrid_Load_Mode(int value)

	{

		Grid_Load_Mode = value;

	}

	public String getGrid_Select_Count()

	{

		return Grid_Select_Count;

	}

	public void setGrid_Select_Count(String value)

	{

		Grid_Select_Count = value;

	}

	public String getObject_Guid()

	{

		return Object_Guid;

	}

	public void setObject_Guid(String value)

	{

		Object_Guid = value;

	}

	public int getSys_Package_ID()

	{

		return Sys_Package_ID;

	}

	public void setSys_Package_ID(int value)

	{

		Sys_Package_ID = value;

	}

	/**
	 * Starts at 0 explicitly, the same value an uninitialized int field would have.
	 */
	public int NEW_ACTION = 0;

	public int getNEW_ACTION()

	{

		return NEW_ACTION;

	}

	public void setNEW_ACTION(int value)

	{

		NEW_ACTION = value;

	}

	/**
	 * Every counter starts at zero except the execution count, which starts at 1 so the average
	 * below never divides by zero unless a caller resets it to 0.
	 */
	public long statistics_minexcutetime = 0;
	public long statistics_maxexcutetime = 0;
	public long statistics_callilligal = 0;
	public long statistics_excutioncount = 1;
	public long statistics_sumallexcution = 0;
	public long statistics_countdefaultoutput = 0;
	public long statistics_errorcount = 0;

	// Average execution time; 0 when no executions are counted
	public long getavrage_sumallexcution() {
		// Integer division truncates: a sum of 1000 over 3 executions yields 333. With the
		// starting count of 1, the result is the raw sum until the count is raised.
		if (this.statistics_excutioncount != 0)
			return statistics_sumallexcution / statistics_excutioncount;
		else
			return 0;

	}

	/**
	 * Column storage behind the accessors above: ints default to 0, and Strings and Booleans to
	 * null, until set.
	 */
	public int Sys_Object_ID;
	public int Sys_System_ID;
	public String Sys_Object_Name;
	public String Sys_Object_Caption;
	public String Record_Source;
	public String Grid_Source;
	public int Sys_Design_Pattern_ID;
	public Boolean Validator;
	public int Alternative_Sys_Object_ID;
	public String DataBaseObjectName;
	public int RuleID;
	public int ReportRuleID;
	public int ShowMode;
	public Boolean Authentication;
	public int UpdateMode;
	public int LTR;
	public String GridSelectText;
	public int ConcurrencyMode;
	public String CacheKey;
	public String GridSessionName;
	public String CSSClass;
	public String Header_Tag;
	public int Grid_Load_Mode;
	public String Grid_Select_Count;
	public String Object_Guid;
	public int Sys_Package_ID;

}
