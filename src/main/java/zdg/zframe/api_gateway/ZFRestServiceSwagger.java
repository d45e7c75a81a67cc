/*
 * Reads REST function metadata and its parameters from metadata tables and maps the rows into
 * entity lists. Each query creates its own Metadata_DataBase_Handler, runs plain SQL and converts
 * the resulting DataTable into the entity class with DataConvertor.
 */
package zdg.zframe.api_gateway;

import java.util.ArrayList;

import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.dal.structure.table.Sys_REST_Function_Param;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;

public class ZFRestServiceSwagger {
	
	//得到接口参数
	public ArrayList<Sys_REST_Function_Param> getFunctionParameter(Long Rest_Function_ID ){
		// 查询
		Metadata_DataBase_Handler  CDP = new Metadata_DataBase_Handler () ;
		// Parameters come back ordered by INDEXNUMBER; a null ID is concatenated as the text null,
		// so the clause matches no rows.
		DataTable _tblList= CDP.executeDataTable( "  select * from SYS_REST_FUNCTION_PARAM where SYS_REST_FUNCTION_ID = " + String.valueOf(Rest_Function_ID)  + "  order by INDEXNUMBER " );
		DataConvertor<Sys_REST_Function_Param> rt=new DataConvertor<Sys_REST_Function_Param> () ;
		return rt.convert(_tblList, Sys_REST_Function_Param.class);
	
			 
	}
	
	//得到所有方法
	public ArrayList<Sys_REST_Function> getAllRestService(){
			// 查询
			Metadata_DataBase_Handler  CDP = new Metadata_DataBase_Handler () ;
			// Every REST function is returned, sorted by BASEURL.
			DataTable _tblList= CDP.executeDataTable( " select * from SYS_REST_FUNCTION  order by BASEURL " );
			DataConvertor<Sys_REST_Function> rt=new DataConvertor<Sys_REST_Function> () ;
			return rt.convert(_tblList, Sys_REST_Function.class);
		
				 
		}

}
