/*
 * Holds one notification definition: an Integer key, system and object ids, a name and caption, a
 * load query text, an active setting, an interval, and URL and image address strings. Every
 * numeric field is a boxed Integer, so a new object holds nulls rather than zeros.
 * Sys_Notification_Group stores this key under the same name, alongside a user group id.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Notification extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279007L;

	public Integer Sys_Notification_ID;
	
	public Integer Sys_System_ID;
	
	public Integer Sys_Object_ID;
	
	public String Name;
	
	/**
	 * It is stored as text only; this class neither runs the query nor checks it.
	 */
	public String LoadQuery;
	
	public String Caption;
	
	/**
	 * This is an Integer, unlike the int Active in Sys_Language, so null is possible besides any
	 * number.
	 */
	public Integer Active;
	
	/**
	 * No unit or range is applied here; the setter stores any Integer, including null or negative
	 * values.
	 */
	public Integer Interval;
	
	/**
	 * These are plain strings, and no URL or path check is made.
	 */
	public String UrlAddress;
	
	public String ImageAddress;
	 
	public Sys_Notification()
	{
		super();
		setValueMember("Sys_Notification_ID");
		setDiplayMember("Name");
	}
	
	public Integer getSys_Notification_ID() {
		return Sys_Notification_ID;
	}

	public void setSys_Notification_ID(Integer value) {
			Sys_Notification_ID = value;
	}

	public Integer getSys_System_ID() {
		return Sys_System_ID;
	}

	public void setSys_System_ID(Integer value) {
			Sys_System_ID = value;
	}

	public Integer getSys_Object_ID() {
		return Sys_Object_ID;
	}

	public void setSys_Object_ID(Integer value) {
			Sys_Object_ID = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
			Name = value;
	}

	public String getLoadQuery() {
		return LoadQuery;
	}

	public void setLoadQuery(String value) {
			LoadQuery = value;
	}

	public String getCaption() {
		return Caption;
	}

	public void setCaption(String value) {
			Caption = value;
	}

	public Integer getActive() {
		return Active;
	}

	public void setActive(Integer value) {
			Active = value;
	}

	public Integer getInterval() {
		return Interval;
	}

	public void setInterval(Integer value) {
			Interval = value;
	}

	public String getUrlAddress() {
		return UrlAddress;
	}

	public void setUrlAddress(String value) {
			UrlAddress = value;
	}

	public String getImageAddress() {
		return ImageAddress;
	}

	public void setImageAddress(String value) {
			ImageAddress = value;
	}

}
