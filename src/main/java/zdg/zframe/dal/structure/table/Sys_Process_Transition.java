/*
 * Describes a move between two process states: a long key, from and to state ids, a name, a
 * description, condition text and a query. Values pass straight through public fields and their
 * accessors.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Process_Transition extends InfrastructureObject {
	public Sys_Process_Transition(){
		setValueMember("Sys_Process_Transition_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279021L;
	/**
	 * The key is a long while the state ids are int, so the key's range is wider than the ids it
	 * links.
	 */
	public  long Sys_Process_Transition_ID ;
	public   long  getSys_Process_Transition_ID ( ){
		return Sys_Process_Transition_ID;
		}
	public void setSys_Process_Transition_ID (long value){
		this.Sys_Process_Transition_ID=value;
		}
	/**
	 * Holds a state id; together with To_Sys_Process_State_ID it gives the direction of the move.
	 * Nothing here stops both from being equal.
	 */
	public  int From_Sys_Process_State_ID ;
	public   int  getFrom_Sys_Process_State_ID ( ){
		return From_Sys_Process_State_ID;
		}
	public void setFrom_Sys_Process_State_ID (int value){
		this.From_Sys_Process_State_ID=value;
		}
	public  int To_Sys_Process_State_ID ;
	public   int  getTo_Sys_Process_State_ID ( ){
		return To_Sys_Process_State_ID;
		}
	public void setTo_Sys_Process_State_ID (int value){
		this.To_Sys_Process_State_ID=value;
		}
	public  String TransitionName ;
	public   String  getTransitionName ( ){
		return TransitionName;
		}
	public void setTransitionName (String value){
		this.TransitionName=value;
		}
	public  String Description ;
	public   String  getDescription ( ){
		return Description;
		}
	public void setDescription (String value){
		this.Description=value;
		}
	/**
	 * Condition kept as plain text. It is not evaluated here; any meaning comes from whatever
	 * reads it.
	 */
	public  String Transition_Condition ;
	public   String  getTransition_Condition ( ){
		return Transition_Condition;
		}
	public void setTransition_Condition (String value){
		this.Transition_Condition=value;
		}
	/**
	 * Query text stored verbatim and never executed by this class.
	 */
	public  String TransitionQuery ;
	public   String  getTransitionQuery ( ){
		return TransitionQuery;
		}
	public void setTransitionQuery (String value){
		this.TransitionQuery=value;
		}
}
