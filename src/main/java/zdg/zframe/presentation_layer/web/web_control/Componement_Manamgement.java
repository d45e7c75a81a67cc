/*
 * Looks up a component's code by its numeric id, reading the cache first and falling back to the
 * SYS_COMPONENT table. A failure while reading the cache is logged and treated as a miss, and the
 * query result, whether or not it has rows, is stored back under the same key. The first column of
 * the first row is returned decoded from Base64 as UTF-8 when it passes Base64.isBase64. It is
 * returned as raw text when it does not pass or decoding throws, and an empty string is returned
 * when there are no rows.
 */
package zdg.zframe.presentation_layer.web.web_control;

import org.apache.commons.codec.binary.Base64;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.context.ZContext;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;

public class Componement_Manamgement 

{
    public CacheManagement CCacheManagement= new CacheManagement();
    private Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
    
    public String getComponenetCode(long Componenemt_ID, ZContext context)
    {
        // The cache key is ZFrameComponenet followed by the id, so each component is cached
        // separately.
        String CashFormName = "ZFrameComponenet"+String.valueOf(Componenemt_ID);
        DataTable _tableObject =null;
      
        try {
            _tableObject = (DataTable) CCacheManagement.getCacheData(context, CashFormName);
        } catch (Exception ex) {
           
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, context.IPAddress + "Error :" + ex.getMessage() , 1001, "UI_FORM_FACTOTY_LOAC_COMPONENET : CreateComponenetInRequest"+String.valueOf(Componenemt_ID) , ex);
                
        }
        if(_tableObject==null)
        {
            
            _tableObject = CDataProvider.executeDataTable("Select CODE from SYS_COMPONENT Where SYS_COMPONENT_ID = "+String.valueOf(Componenemt_ID));
            CCacheManagement.setCacheValue(context, CashFormName, _tableObject);
        }
         if(_tableObject!=null && _tableObject.getRowCount()> 0)
         {
               byte[] b64dt= _tableObject.getDataRow(0).getColumnData(0).toString().getBytes();
             String Code= "";
             try 
             {
              if(Base64.isBase64(b64dt))   
              {
                 Code =  new String( (Base64.decodeBase64(b64dt)), "utf-8");
              }  
              else
              {  
                  Code=_tableObject.getDataRow(0).getColumnData(0).toString();
              }
             }
             catch (Exception  ex ) 
             {
               Code=_tableObject.getDataRow(0).getColumnData(0).toString();
             }
            return Code;
         }
         else
             return "";
        
    }
    
    
    
}
