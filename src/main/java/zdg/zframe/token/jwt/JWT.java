/*
 * Holds one session's key/value data in memory with a sliding idle timeout: each successful read
 * or write resets Last_Session_Access_Time, and every access first checks that no more than
 * Session_Time_Out minutes have passed since then.
 */
package zdg.zframe.token.jwt;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class JWT {
	
	public int Session_Time_Out = 15;
	public String JWT_KeyToken = ""; 
	public String JWT_Authentication_Key =""; 
	public LocalTime Last_Session_Access_Time;
	public Map<String,Object>C_Data = new HashMap<>();
	
	
	
	public JWT() {
	 this.Last_Session_Access_Time =  LocalTime.now();	
	 
	}
	  
	public void clear() {
		this.C_Data.clear();
		this.Last_Session_Access_Time =  LocalTime.now();		
	}
	
	public boolean setValue(String Key,Object Value) {
		if(timeIsValid()) {
			this.Last_Session_Access_Time =  LocalTime.now();
			Object NowObject = null;
			try {
				 NowObject = C_Data.get(Key);	
			}
			catch(Exception ex) {}
			
			if(NowObject==null)
			{
				C_Data.put(Key,Value);
				return true;
			}
			else
			{
				C_Data.replace(Key,Value);
				return true;
			}
			
		}
		return false;
	}
	
	public Object getValue(String Key) {
		if(timeIsValid()) {
			this.Last_Session_Access_Time =  LocalTime.now();
			return C_Data.get(Key);
		}
		else
			return null;
	}
	
	public String getStringValue(String Key) {
		if(timeIsValid()) {
			this.Last_Session_Access_Time =  LocalTime.now();
			// A missing key gives null.
			return Objects.toString(C_Data.get(Key), null);
		}
		else
			return null;
	}
	
	/**
	 * Counts whole minutes, so with the default 15 a gap of 15 minutes 59 seconds is still valid
	 * and 16 minutes is not. A failed check does not reset the time, so the bag stays expired
	 * until clear().
	 */
	boolean timeIsValid() {	   
	      long DefValue = ChronoUnit.MINUTES.between(this.Last_Session_Access_Time, LocalTime.now());
	      if(DefValue>this.Session_Time_Out)
	      {
	    	  return false;
	      }
		return true;
	}
	
}
