/*
 * Records one occurrence of a process transition. It links the transition id, a source and target
 * object each with a long key, and an application log id, alongside text date and time, an active
 * flag, a trace code and a change count. All values are public fields with same-named accessors
 * and no logic.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Process_Transition_L extends InfrastructureObject {
	public Sys_Process_Transition_L(){
		setValueMember("Sys_Process_Transition_L_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279022L;
	/**
	 * Primitive longs, so every unset key or link reads as 0.
	 */
	public  long Sys_Process_Transition_L_ID ;
	public   long  getSys_Process_Transition_L_ID ( ){
		return Sys_Process_Transition_L_ID;
		}
	public void setSys_Process_Transition_L_ID (long value){
		this.Sys_Process_Transition_L_ID=value;
		}
	public  long Sys_Process_Transition_ID ;
	public   long  getSys_Process_Transition_ID ( ){
		return Sys_Process_Transition_ID;
		}
	public void setSys_Process_Transition_ID (long value){
		this.Sys_Process_Transition_ID=value;
		}
	/**
	 * Date and Time are separate Strings with no parsing. Any combined timestamp has to be built
	 * by the caller.
	 */
	public  String Date ;
	public   String  getDate ( ){
		return Date;
		}
	public void setDate (String value){
		this.Date=value;
		}
	public  String Time ;
	public   String  getTime ( ){
		return Time;		}
	public void setTime (String value){
		this.Time=value;
		}
	public  int From_Sys_Object_ID ;
	public   int  getFrom_Sys_Object_ID ( ){
		return From_Sys_Object_ID;
		}
	public void setFrom_Sys_Object_ID (int value){
		this.From_Sys_Object_ID=value;
		}
	/**
	 * Long key stored beside From_Sys_Object_ID. Its accessors keep the Form spelling, so callers
	 * must use getForm_Sys_Object_KeyID and setForm_Sys_Object_KeyID.
	 */
	public  long Form_Sys_Object_KeyID ;
	public   long  getForm_Sys_Object_KeyID ( ){
		return Form_Sys_Object_KeyID;
		}
	public void setForm_Sys_Object_KeyID (long value){
		this.Form_Sys_Object_KeyID=value;
		}
	public  int To_Sys_Object_ID ;
	public   int  getTo_Sys_Object_ID ( ){
		return To_Sys_Object_ID;
		}
	public void setTo_Sys_Object_ID (int value){
		this.To_Sys_Object_ID=value;
		}
	public  long To_Sys_Object_KeyID ;
	public   long  getTo_Sys_Object_KeyID ( ){
		return To_Sys_Object_KeyID;
		}
	public void setTo_Sys_Object_KeyID (long value){
		this.To_Sys_Object_KeyID=value;
		}
	public  long Sys_Application_Log_ID ;
	public   long  getSys_Application_Log_ID ( ){
		return Sys_Application_Log_ID;
		}
	public void setSys_Application_Log_ID (long value){
		this.Sys_Application_Log_ID=value;
		}
	/**
	 * Boolean wrapper, null until set. Unboxing it unchecked throws NullPointerException.
	 */
	public  Boolean Active ;
	public   Boolean  getActive ( ){
		return Active;
		}
	public void setActive (Boolean value){
		this.Active=value;
		}
	/**
	 * Long value defaulting to 0. No derivation or check happens here.
	 */
	public  long TraceCode ;
	public   long  getTraceCode ( ){
		return TraceCode;
		}
	public void setTraceCode (long value){
		this.TraceCode=value;
		}
	/**
	 * Primitive int counter defaulting to 0. It changes only when the setter or field is written;
	 * nothing here increments it.
	 */
	public  int ChangeCount ;
	public   int  getChangeCount ( ){
		return ChangeCount;
		}
	public void setChangeCount (int value){
		this.ChangeCount=value;
		}
}
