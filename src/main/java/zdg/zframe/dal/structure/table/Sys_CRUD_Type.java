/*
 * Holds a single ID and name pair; the constructor registers Sys_CRUD_Type_ID as the value member
 * and Name as the display member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_CRUD_Type extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279115L;


	public int  Sys_CRUD_Type_ID;
	public  String Name;
	

	
	/**
	 * Here the display member string matches a field declared in this class, Name.
	 */
	public Sys_CRUD_Type(){
		setValueMember( "Sys_CRUD_Type_ID");
		setDiplayMember( "Name");
	}


	public int getSys_CRUD_Type_ID() {
		return Sys_CRUD_Type_ID;
	}


	public void setSys_CRUD_Type_ID(int sys_CRUD_Type_ID) {
		this.Sys_CRUD_Type_ID = sys_CRUD_Type_ID;
	}


	public String getName() {
		return Name;
	}


	public void setName(String name) {
		this.Name = name;
	}


	
}
