/*
 * Holds one row of permission-style flags tied to an object id through Sys_Object_ID. Every flag
 * is a Boolean exposed three ways: a public field, a getter and a setter, all reading and writing
 * the same storage. The constructor passes the key field name and "Name" to the inherited setters
 * before any field is assigned.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object_Rule_Control extends InfrastructureObject {
	/**
	 * Passes the key column name as the value member and "Name" as the display member to the
	 * inherited setters; sibling table classes follow the same pattern with their own key names.
	 */
	public Sys_Object_Rule_Control(){
		setValueMember("Sys_Object_Rule_Control_ID");
		setDiplayMember("Name");
	}
	/**
	 * Matters only if the class is serialized through its parent. In that case, changing this
	 * value makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -12798461279015L;
	/**
	 * A primitive int, so an unassigned key reads as 0, never null; callers cannot tell "unset"
	 * from an id of 0.
	 */
	public  int Sys_Object_Rule_Control_ID ;
	public   int  getSys_Object_Rule_Control_ID ( ){
		return Sys_Object_Rule_Control_ID;
		}
	public void setSys_Object_Rule_Control_ID (int value){
		this.Sys_Object_Rule_Control_ID=value;
		}
	/**
	 * Link to the owning object row. Like the key, it defaults to 0.
	 */
	public  int Sys_Object_ID ;
	public   int  getSys_Object_ID ( ){
		return Sys_Object_ID;
		}
	public void setSys_Object_ID (int value){
		this.Sys_Object_ID=value;
		}
	/**
	 * Each R flag is a Boolean wrapper, so it starts as null and has three states. Unboxing a null
	 * flag in an if or with ! throws NullPointerException, so check for null before testing it.
	 */
	public  Boolean RNew ;
	public   Boolean  getRNew ( ){
		return RNew;
		}
	public void setRNew (Boolean value){
		this.RNew=value;
		}
	public  Boolean RSave ;
	public   Boolean  getRSave ( ){
		return RSave;
		}
	public void setRSave (Boolean value){
		this.RSave=value;
		}
	public  Boolean RDelete ;
	public   Boolean  getRDelete ( ){
		return RDelete;
		}
	public void setRDelete (Boolean value){
		this.RDelete=value;
		}
	public  Boolean RSearch ;
	public   Boolean  getRSearch ( ){
		return RSearch;
		}
	public void setRSearch (Boolean value){
		this.RSearch=value;
		}
	public  Boolean RPrint ;
	public   Boolean  getRPrint ( ){
		return RPrint;
		}
	public void setRPrint (Boolean value){
		this.RPrint=value;
		}
	/**
	 * Keeps the RFirest spelling in the field and both accessors; any reflective or name-based
	 * lookup must use it exactly.
	 */
	public  Boolean RFirest ;
	public   Boolean  getRFirest ( ){
		return RFirest;
		}
	public void setRFirest (Boolean value){
		this.RFirest=value;
		}
	public  Boolean RBack ;
	public   Boolean  getRBack ( ){
		return RBack;
		}
	public void setRBack (Boolean value){
		this.RBack=value;
		}
	public  Boolean RNext ;
	public   Boolean  getRNext ( ){
		return RNext;
		}
	public void setRNext (Boolean value){
		this.RNext=value;
		}
	public  Boolean REnd ;
	public   Boolean  getREnd ( ){
		return REnd;
		}
	public void setREnd (Boolean value){
		this.REnd=value;
		}
	/**
	 * RExcelGrid and RExcelReport are two independent flags; setting one does not touch the other.
	 */
	public  Boolean RExcelGrid ;
	public   Boolean  getRExcelGrid ( ){
		return RExcelGrid;
		}
	public void setRExcelGrid (Boolean value){
		this.RExcelGrid=value;
		}
	public  Boolean RExcelReport ;
	public   Boolean  getRExcelReport ( ){
		return RExcelReport;
		}
	public void setRExcelReport (Boolean value){
		this.RExcelReport=value;
		}
	public  Boolean RDesign ;
	public   Boolean  getRDesign ( ){
		return RDesign;
		}
	public void setRDesign (Boolean value){
		this.RDesign=value;
		}
	public  Boolean RHelp ;
	public   Boolean  getRHelp ( ){
		return RHelp;
		}
	public void setRHelp (Boolean value){
		this.RHelp=value;
		}
	public  Boolean RRefresh ;
	public   Boolean  getRRefresh ( ){
		return RRefresh;
		}
	public void setRRefresh (Boolean value){
		this.RRefresh=value;
		}
	public  Boolean RImport ;
	public   Boolean  getRImport ( ){
		return RImport;
		}
	public void setRImport (Boolean value){
		this.RImport=value;
		}
	public  Boolean RWorkFlow ;
	public   Boolean  getRWorkFlow ( ){
		return RWorkFlow;
		}
	public void setRWorkFlow (Boolean value){
		this.RWorkFlow=value;
		}
}
