/*
 * Keeps a process-wide map of named DataTable results. Lookups, clearing and storing all key it by
 * the name trimmed and upper-cased, so " orders" and "ORDERS" share one entry.
 */
package zdg.zframe.cache;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataTable;

public class BusinessApplicationCacheManagement 
{
    /**
     * Writing to this map directly skips the trim and upper-casing that the methods below apply to
     * keys.
     */
    public static Map<String, BusinessApplicationCacheStructure> CacheData= new HashMap<String, BusinessApplicationCacheStructure>() ;
    
    public static BusinessApplicationCacheStructure getCache(String KeyName)
    {
        try
        {
            // A null key throws inside the try and yields null, the same as a name with no entry.
            return  CacheData.get(KeyName.trim().toUpperCase());
        }
        catch (Exception ex)
        {
            return null;
        }  
    }
    
    public static DataTable getCacheData(String KeyName) 
    {
        try
        {
            // Returns null for an unknown name, because reading CacheData from the missing entry
            // throws. It also returns null for an entry whose table was cleared.
            return  CacheData.get(KeyName.trim().toUpperCase()).CacheData;
        }
        catch (Exception ex)
        {
            return null;
        }        
    }
    
    
    public static void clearCacheData(String KeyName)
    {
        try
        { 
          
            // A blank name is skipped, and an unknown name throws and is ignored. Clearing drops
            // only the table, so getCache still finds the entry.
            if (KeyName.trim().length()>0)
            CacheData.get(KeyName.trim().toUpperCase()).clearCache();
            
          
        }
        catch (Exception ex)
        {
         //no Cache for this query
        
        }   
        
    }
    
    public static void setCacheData(DataTable Data,String KeyName)
    {
        // When CacheManagement.CacheUsing is false, nothing is stored or updated.
        if (CacheManagement.CacheUsing)
        {
         // Keeps the time of day only: 14:05:09.123 gives 140509123, and the date is not kept.
         DateTimeFormatter dtf = DateTimeFormatter.ofPattern("HHmmssSSS");
         LocalDateTime now = LocalDateTime.now();  
         String TimeV=dtf.format(now); 

         BusinessApplicationCacheStructure m_loadCacheData= CacheData.get(KeyName.trim().toUpperCase());

         if (m_loadCacheData==null)
         {
            BusinessApplicationCacheStructure m_BCacheData=new  BusinessApplicationCacheStructure();

            m_BCacheData.setCacheName(KeyName);
            m_BCacheData.setNeedtoUpdate(false);
            m_BCacheData.setUpdateTime(TimeV);
            m_BCacheData.setCacheData(Data);


            CacheData.put(KeyName.trim().toUpperCase(), m_BCacheData);
         }
         else
         {
            // An existing entry keeps its name and NeedtoUpdate flag; only the time and the table
            // are replaced.
            m_loadCacheData.UpdateTime=TimeV;
            m_loadCacheData.CacheData=Data;
         }
        }
        
    }
    
    
}
