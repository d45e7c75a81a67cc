/*
 * Describes a REST function: owning system, name, base url, auth flag, query, call method, default
 * and error output text, HTTP codes, version and workflow marker. Every value is a public field
 * with accessors. Extra fields outside the accessor pattern hold group-access text and running
 * statistics. ISWorkFlowActive turns the nullable USE_IN_WORKFLOW into true or false, and
 * getavrage_sumallexcution divides the summed total by the execution count. No code here updates
 * the statistics fields; they start at 0.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_REST_Function extends InfrastructureObject {
	public Sys_REST_Function(){
		setValueMember("Sys_REST_Function_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279025L;
	public  Integer Sys_REST_Function_ID ;
	public   Integer  getSys_REST_Function_ID ( ){
		return Sys_REST_Function_ID;
		}
	public void setSys_REST_Function_ID (Integer value){
		this.Sys_REST_Function_ID=value;
		}
	public  Integer Sys_System_ID ;
	public   Integer  getSys_System_ID ( ){
		return Sys_System_ID;
		}
	public void setSys_System_ID (Integer value){
		this.Sys_System_ID=value;
		}
	public  String FunctionName ;
	public   String  getFunctionName ( ){
		return FunctionName;
		}
	public void setFunctionName (String value){
		this.FunctionName=value;
		}
	public  String BaseUrl ;
	public   String  getBaseUrl ( ){
		return BaseUrl;
		}
	public void setBaseUrl (String value){
		this.BaseUrl=value;
		}
	/**
	 * Boolean wrapper that is null until set. Check for null before unboxing.
	 */
	public  Boolean Authentication ;
	public   Boolean  getAuthentication ( ){
		return Authentication;
		}
	public void setAuthentication (Boolean value){
		this.Authentication=value;
		}
	public  Integer Function_RuleID ;
	public   Integer  getFunction_RuleID ( ){
		return Function_RuleID;
		}
	public void setFunction_RuleID (Integer value){
		this.Function_RuleID=value;
		}
	public  String Function_Query ;
	public   String  getFunction_Query ( ){
		return Function_Query;
		}
	public void setFunction_Query (String value){
		this.Function_Query=value;
		}
	/**
	 * Nullable Integer. Nothing here maps its values to request methods.
	 */
	public  Integer Call_Method ;
	public   Integer  getCall_Method ( ){
		return Call_Method;
		}
	public void setCall_Method (Integer value){
		this.Call_Method=value;
		}
	public  String Function_Description ;
	public   String  getFunction_Description ( ){
		return Function_Description;
		}
	public void setFunction_Description (String value){
		this.Function_Description=value;
		}
	public  Boolean OTTAction ;
	public   Boolean  getOTTAction ( ){
		return OTTAction;
		}
	public void setOTTAction (Boolean value){
		this.OTTAction=value;
		}
	public  String default_output ;
	public   String  getDefault_output ( ){
		return default_output;
		}
	public void setDefault_output (String value){
		this.default_output=value;
		}
	public  String error_output ;
	public   String  getError_output ( ){
		return error_output;
		}
	public void setError_output (String value){
		this.error_output=value;
		}
	/**
	 * Success and error codes are nullable Integers stored as given; nothing here checks them
	 * against HTTP ranges.
	 */
	public  Integer Http_Sucess_Code ;
	public   Integer  getHttp_Sucess_Code ( ){
		return Http_Sucess_Code;
		}
	public void setHttp_Sucess_Code (Integer value){
		this.Http_Sucess_Code=value;
		}
	public  Integer Http_Error_Code ;
	public   Integer  getHttp_Error_Code ( ){
		return Http_Error_Code;
		}
	public void setHttp_Error_Code (Integer value){
		this.Http_Error_Code=value;
		}
	public  Integer Sys_Execute_Model_ID ;
	public   Integer  getSys_Execute_Model_ID ( ){
		return Sys_Execute_Model_ID;
		}
	public void setSys_Execute_Model_ID (Integer value){
		this.Sys_Execute_Model_ID=value;
		}
	public  String FunctionVersion ;
	public   String  getFunctionVersion ( ){
		return FunctionVersion;
		}
	public void setFunctionVersion (String value){
		this.FunctionVersion=value;
		}
	/**
	 * Read by ISWorkFlowActive, which treats only values above 0 as active.
	 */
	public  Integer USE_IN_WORKFLOW ;
	public   Integer  getUSE_IN_WORKFLOW ( ){
		return USE_IN_WORKFLOW;
		}
	public void setUSE_IN_WORKFLOW (Integer value){
		this.USE_IN_WORKFLOW=value;
		}
	public  String Description ;
	public   String  getDescription ( ){
		return Description;
		}
	public void setDescription (String value){
		this.Description=value;
		}

	/**
	 * Returns true only when USE_IN_WORKFLOW is non-null and greater than 0. For example, 2 gives
	 * true, while 0 and -1 give false. A null value throws NullPointerException when unboxed for
	 * the comparison; the catch swallows it and control falls through to false.
	 */
	public Boolean ISWorkFlowActive() {
		try {
			if (USE_IN_WORKFLOW > 0)
				return true;
		}
		catch (Exception ex) {

		}

		return false;
	}

	/**
	 * Starts as an empty string, not null, and has no accessor; callers read and write the field
	 * directly.
	 */
	public String UserGroupAccess = "";

	/**
	 * Starts null. Code that iterates it must check for null first.
	 */
	public String[] UserGroupAccessList = null;

	/**
	 * Public long counters, all starting at 0 and written only from outside this class. Nothing
	 * here locks them, so concurrent writers must coordinate.
	 */
	public long statistics_minexcutetime = 0;
	public long statistics_maxexcutetime = 0;
	public long statistics_excutioncount = 0;
	public long statistics_sumallexcution = 0;
	public long statistics_countdefaultoutput = 0;
	public long statistics_errorcount = 0;

	/**
	 * Returns the truncated mean of the summed total over the execution count. The zero check
	 * returns 0 instead of throwing ArithmeticException when no executions are counted.
	 */
	public long getavrage_sumallexcution() {
		if (statistics_excutioncount != 0) {
			// Long division truncates: a sum of 10 over a count of 3 returns 3.
			return statistics_sumallexcution / statistics_excutioncount;
		}
		else
			return 0;
	}
}
