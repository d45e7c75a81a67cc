/*
 * Holds a proxy server entry: two int ids, a url string, a description and an int active marker.
 * Each is a public field with matching accessors.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Proxy_Server  extends InfrastructureObject { 
	public Sys_Proxy_Server(){
		setValueMember("Sys_Proxy_Server_ID");
		setDiplayMember("Name");
	}		
	public  int Sys_Proxy_Server_ID ;
	public   int  getSys_Proxy_Server_ID ( ){
		return Sys_Proxy_Server_ID;
		}
	public void setSys_Proxy_Server_ID (int value){
		this.Sys_Proxy_Server_ID=value;
		}
	/**
	 * A second int id separate from the key. Both default to 0.
	 */
	public  int Proxy_Server_ID ;
	public   int  getProxy_Server_ID ( ){
		return Proxy_Server_ID;
		}
	public void setProxy_Server_ID (int value){
		this.Proxy_Server_ID=value;
		}
	/**
	 * Url kept as a plain String. It is not parsed or validated here.
	 */
	public  String Proxy_Server_Url ;
	public   String  getProxy_Server_Url ( ){
		return Proxy_Server_Url;
		}
	public void setProxy_Server_Url (String value){
		this.Proxy_Server_Url=value;
		}
	public  String Description ;
	public   String  getDescription ( ){
		return Description;
		}
	public void setDescription (String value){
		this.Description=value;
		}
	/**
	 * Active state stored as an int, not a Boolean, so it defaults to 0. Any nonzero meaning is up
	 * to readers; nothing here limits it to 0 or 1.
	 */
	public  int IS_Active ;
	public   int  getIS_Active ( ){
		return IS_Active;
		}
	public void setIS_Active (int value){
		this.IS_Active=value;
		}
}
