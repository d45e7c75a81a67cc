/*
 * Describes one web service endpoint for a system: its URL address, action URL, name, namespace
 * and envelope prefix, held in public fields with pass-through accessors. Both IDs are boxed
 * Integers and start null. The constructor gives Sys_WebService_ID to the base class as the value
 * member and Name as the display member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_WebService extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279037L;
	public Integer Sys_WebService_ID;	
	public Integer getSys_WebService_ID() {
		return  Sys_WebService_ID;
	}
	public void setSys_WebService_ID(Integer value) {
		this. Sys_WebService_ID = value;
	}

	public Integer Sys_System_ID;	
	public Integer getSys_System_ID() {
		return  Sys_System_ID;
	}
	public void setSys_System_ID(Integer value) {
		this. Sys_System_ID = value;
	}

	/**
	 * UrlAddress and ActionUrl are separate strings; nothing here joins them or checks that they
	 * are well formed.
	 */
	public String UrlAddress;	
	public String getUrlAddress() {
		return  UrlAddress;
	}
	public void setUrlAddress(String value) {
		this. UrlAddress = value;
	}

	public String ActionUrl;	
	public String getActionUrl() {
		return  ActionUrl;
	}
	public void setActionUrl(String value) {
		this. ActionUrl = value;
	}

	public String Name;	
	public String getName() {
		return  Name;
	}
	public void setName(String value) {
		this. Name = value;
	}

	public String NameSpace;	
	public String getNameSpace() {
		return  NameSpace;
	}
	public void setNameSpace(String value) {
		this. NameSpace = value;
	}

	public String EnvelopePrefix;	
	public String getEnvelopePrefix() {
		return  EnvelopePrefix;
	}
	public void setEnvelopePrefix(String value) {
		this. EnvelopePrefix = value;
	}

	public Sys_WebService() {
		this.setValueMember("Sys_WebService_ID");
		this.setDiplayMember("Name");
	}
}
