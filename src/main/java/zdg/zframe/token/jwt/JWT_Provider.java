package zdg.zframe.token.jwt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JWT_Provider {

	/**
	 * Shared HashMap with no locking, and entries are never removed, so expired bags stay in
	 * memory.
	 */
	public static Map<String,JWT> JWT_List = new HashMap<String,JWT>();
	
    public static String createNewKey(){
    	
    	JWT NowKey = new JWT();
    	// A random UUID serves as the lookup key for the bag.
    	NowKey.JWT_KeyToken = UUID.randomUUID().toString();
    	JWT_List.put(NowKey.JWT_KeyToken, NowKey);
    	return NowKey.JWT_KeyToken;
    	
    }
    
    public static boolean setValue(String Token,String Key,Object Value) {
    	try {
    		  // An unknown token gives a NullPointerException that the catch turns into false.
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
