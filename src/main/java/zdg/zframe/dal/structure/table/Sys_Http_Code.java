/*
 * Pairs an HTTP status code with a description under a boxed Integer key.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Http_Code extends InfrastructureObject {
	/**
	 * The value-member string uses the same upper-case HTTP spelling as this field.
	 */
	public Integer Sys_HTTP_Code_ID;
	
	/**
	 * This is an Integer, so null is allowed, and nothing keeps it within the HTTP status range.
	 */
	public Integer Http_Code;
	
	public String Description;
	
	public Sys_Http_Code()
	{
		super();
		setValueMember("Sys_HTTP_Code_ID");
		setDiplayMember("Name");
	}
	
	public Integer getSys_HTTP_Code_ID() {
		return Sys_HTTP_Code_ID;
	}

	public void setSys_HTTP_Code_ID(Integer value) {
		Sys_HTTP_Code_ID = value;
	}

	public Integer getHttp_Code() {
		return Http_Code;
	}

	public void setHttp_Code(Integer value) {
		Http_Code = value;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String value) {
		Description = value;
	}

	
}
