/*
 * Turns the rows of a form's grid source query into an HTML fragment that holds a Tabulator grid
 * and its startup script. The query runs through a Manipulation set up with the form's system ID
 * and the request page. The first result row supplies the column list and the table's JSON
 * supplies the data. The first column becomes a hidden key whose name is passed to ZM_SelectRecord
 * on row click or double tap.
 */
package zdg.zframe.device.mobile.form_controller;

import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.device.mobile.component.ZFrame_Standard_Form_Parameter;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.relational_database.Manipulation;

public class GridCreator
{
 /**
  * Maps each raw column name to the header title shown in the grid.
  */
 private LanguageDictionary Cdic=new LanguageDictionary();
 
public GridCreator(){}
 
 public String generateMainFormGrid(ZFrame_Standard_Form_Parameter Parameter,Sys_Object   FormObject)
	{
		 Manipulation CDataManipulation=new Manipulation();  
		
		 CDataManipulation.SystemID=FormObject.Sys_System_ID;
		 CDataManipulation.WebPage =  Parameter.page();
		 
		 
		
		//'..........................Table of Data.........................
		DataTable  tbl=CDataManipulation.executeDataTableByWebPageRequest(FormObject.Grid_Source);
		
		StringBuilder Code=new StringBuilder();
		
		Code.append("<Style>"+
	  		  "  .tabulator-col-title {\n"+"  text-align: center;\n"+"} </Style>");
		Code.append( "<div  style=\"direction:rtl;\" id=\"formgridview\"></div> \n");
		
		
		
		
		// With no table or no rows, only the empty container div and the ZF_init call are
		// returned, so no column model is read from a missing first row.
		if(tbl!=null&& tbl.getRowCount()>0)
		{
			Code.append("<Script> \n");
			Code.append(" var clmodel = [ ");
			
			String Key_ID="";
			
			
			
			
			int ColumnsCount=tbl.getDataRow(0).columns().length;
			for(int a=0;a   < ColumnsCount;a++)
			{ 
								
				String TranslateText=Cdic.getDevelopmentTitle(tbl.getDataRow(0).getColumnName(a).toString().trim());
				String OrginText=tbl.getDataRow(0).getColumnName(a).toString().trim();
				String Type="String";
				
				// For columns ID, Name, Price: ID is hidden and kept as Key_ID, while Name and
				// Price become centered, string-sorted columns with text header filters.
				if(a==0)
				{
					//'...............Database Key ID (hidden column).........................................
					Code.append("{title:\""+	TranslateText	+"\", field:\""+OrginText+"\", visible:false ,  width:0}");	
					Key_ID=OrginText; 
				}
				else
				{
						Code.append("{title:\""+TranslateText+"\", field:\""+OrginText+"\"" + " ,  sorter:\""+ Type +"\"  , align:\"center\" , headerFilter:\"input\" }"); 
				}
				
				
				
				// Commas go only between entries, so the last column closes the array without a
				// trailing comma.
				if(a<ColumnsCount-1)
					{Code.append(",\n"  );}
				else
					{Code.append("\n"  );}
				
				
			}
			 
			
			Code.append("]; \n ");
			
			
			  Code.append(" var tabledata = ");
			 Code.append( tbl.toJson() );
			 Code.append(  "; \n ");
			 
			 
			 
			 // selectable:1 allows one selected row at a time; both handlers pass the row and the
			 // hidden key column's name to ZM_SelectRecord.
			 Code.append(
					 " var gridtable = new Tabulator(\"#formgridview\" , {" 
						 
							+" \tselectable:1, pagination:\"local\", height:\"100%\" , responsiveLayout:\"collapse\" ,  layout:\"fitDataFill\" ,  rowClick:function(e, row){\n"
							
							+"ZM_SelectRecord(e, row , '" +Key_ID+"'); "
							
							+"        row.toggleSelect(); //toggle row selected state on row click\n"  +
							
							"    },"    
							+" rowDblTap:function(e, row){\n"+ " ZM_SelectRecord(e, row , '" +Key_ID+"'); }  }"
							+" ); \n"    
			  
			 
			 );
			 
			 
			 
			   
			 
				 Code.append(" gridtable.setColumns(clmodel); " );
				 Code.append(" gridtable.setData(tabledata); " );
			
			
			
			Code.append("</Script> \n");     
			
			}
		Code.append("<script> \n");  
		Code.append("ZF_init(" +String.valueOf( FormObject.Sys_Object_ID ) +"); \n");  
		Code.append("</script> \n");  
		
		
		return Code.toString();
		
	}
	 
}
