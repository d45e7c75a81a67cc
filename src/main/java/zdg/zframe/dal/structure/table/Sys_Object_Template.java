/*
 * Holds a named template for an object: int key, owning object id, name, template text and an
 * active flag. Each has a public field with getter and setter, and the constructor registers the
 * key and "Name" with the inherited setters.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object_Template extends InfrastructureObject {
	public Sys_Object_Template(){
		setValueMember("Sys_Object_Template_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279018L;
	public  int Sys_Object_Template_ID ;
	public   int  getSys_Object_Template_ID ( ){
		return Sys_Object_Template_ID;
		}
	public void setSys_Object_Template_ID (int value){
		this.Sys_Object_Template_ID=value;
		}
	public  int Sys_Object_ID ;
	public   int  getSys_Object_ID ( ){
		return Sys_Object_ID;
		}
	public void setSys_Object_ID (int value){
		this.Sys_Object_ID=value;
		}
	public  String Name ;
	public   String  getName ( ){
		return Name;
		}
	public void setName (String value){
		this.Name=value;
		}
	/**
	 * Text body kept as-is; no parsing or validation happens here.
	 */
	public  String TemplateData ;
	public   String  getTemplateData ( ){
		return TemplateData;
		}
	public void setTemplateData (String value){
		this.TemplateData=value;
		}
	/**
	 * Boolean wrapper, so it is null until set. Unboxing it unchecked throws NullPointerException.
	 */
	public  Boolean Active ;
	public   Boolean  getActive ( ){
		return Active;
		}
	public void setActive (Boolean value){
		this.Active=value;
		}
}
