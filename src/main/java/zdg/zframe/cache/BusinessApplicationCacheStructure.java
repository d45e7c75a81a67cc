/*
 * Holds one named cache entry: its table, a needs-update flag and the time text from when it was
 * stored.
 */
package zdg.zframe.cache;

import zdg.zframe.infrastructure.DataTable;

public class BusinessApplicationCacheStructure 
{
    /**
     * setCacheName stores this trimmed and upper-cased. The getter normalizes it again and throws
     * if the name was never set.
     */
    public String CacheName;
    public DataTable CacheData;
    public boolean NeedtoUpdate;
    public String  UpdateTime;
    
    public String getCacheName() 
    {
       return this.CacheName.trim().toUpperCase();
    }

    public void setCacheName(String value) 
    {
        this.CacheName = value.trim().toUpperCase();
    }

    public  void setCacheData(DataTable value) 
    {
         this.CacheData=value;
    }
    
    public DataTable getCacheData() 
    {
        return this.CacheData;
    }

    public boolean getNeedtoUpdate() 
    {
        return this.NeedtoUpdate;
    }

    public  void setNeedtoUpdate(boolean value) 
    {
         this.NeedtoUpdate=value;
    }

    public String getUpdateTime() 
    {
        return this.UpdateTime;
    }

    public  void setUpdateTime(String value) 
    {
         this.UpdateTime=value;
    }
    
   /**
    * Drops only the table; the name, flag and time stay as they were.
    */
   public  void clearCache() 
   {
         this.CacheData=null;
    }
    
  
}
