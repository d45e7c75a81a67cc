/*
 * Keeps every JWT bag in a static map keyed by its random UUID token, and forwards value writes
 * and reads to the bag for a given token.
 */
package zdg.zframe.token.jwt;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class JWT_Provider {

	/**
	 * Shared by all requests. Each new key first drops the bags that have expired.
	 */
	public static Map<String,JWT> JWT_List = new ConcurrentHashMap<String,JWT>();
	
    public static String createNewKey(){
    	
    	JWT_List.values().removeIf(Bag -> !Bag.timeIsValid());
    	JWT NowKey = new JWT();
    	NowKey.JWT_KeyToken = UUID.randomUUID().toString();
    	JWT_List.put(NowKey.JWT_KeyToken, NowKey);
    	return NowKey.JWT_KeyToken;
    	
    }
    
    public static boolean setValue(String Token,String Key,Object Value) {
    	try {
    		  // For an unknown token get() returns null and the call throws; the catch turns that
    		  // into false here and into null in getValue.
    		  return JWT_List.get(Token).setValue(Key, Value);
    		
    	}
    	catch(Exception ex) {
    		return false;
    	}
    }
    
    public static Object getValue(String Token,String Key) {
    	try {
    		  return JWT_List.get(Token).getValue(Key);    		
    	}
    	catch(Exception ex) {
    		return null;
    	}
    }

	
}
