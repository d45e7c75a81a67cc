/*
 * Builds Excel workbooks with Apache POI from database results. The export path runs in a fixed
 * order over shared fields: exportExcel opens the template's first sheet or a new sheet,
 * dataEntryInDataTable runs the query into the Data grid under a header row, insertDataInExcelFile
 * writes that grid from the top-left cell, and exportExcelFile saves the workbook, leaving the
 * outcome text in ExecuteMessage. insertDataSet instead fills a template: cells holding pr{Name}
 * get that parameter's value, and cells holding #!Table.Column expand downward, one row per data
 * row, keeping the marker cell's style.
 */
package zdg.zframe.xlsx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import zdg.zframe.Dictionary;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.relational_database.Manipulation;

public class CustomExcelReport {
		
		private int ColumnsCount;
		private Object[][] Data;
		private DataTable table;
		private XSSFSheet sheet1;
		private FileInputStream file = null;
		private XSSFWorkbook yourworkbook;
		public String ExecuteMessage = "";
	
		private boolean exportExcel(String TemplateFileAddress,String DestinationFileAddress,String SQLQuery,int SystemID) {
		   file = null;
		   ExecuteMessage ="";
		   try {
               // A blank template path starts a new workbook with one sheet named DataTable;
               // otherwise the template's first sheet is filled. A null path throws and is
               // reported as false.
               if(TemplateFileAddress.trim().length() == 0 ) {  
               yourworkbook = new XSSFWorkbook();
               sheet1 = yourworkbook.createSheet("DataTable");
               }
               else {
        	   importExcelFile(TemplateFileAddress,0);
               }
			dataEntryInDataTable(SQLQuery, SystemID);
			insertDataInExcelFile(0,0);
			exportExcelFile(DestinationFileAddress);
			ExecuteMessage = "Excute Export To Excel Success";
			return true;
		   }
		   catch(Exception ex) {
			   ExecuteMessage = ex.getMessage();
				return false;
		   }	
		}
			
		private  void importExcelFile(String ImportPath,int SheetNum) throws SQLException, FileNotFoundException, IOException   {
				
			
			 file = new FileInputStream( new File(ImportPath));
			 yourworkbook = new XSSFWorkbook(file);
			 
			 sheet1 = yourworkbook.getSheetAt(SheetNum);
		}
		
		private void dataEntryInDataTable(String Query,int SystemID) throws SQLException {
			Manipulation DAL = new Manipulation();
			DAL.SystemID = SystemID;
			table = DAL.executeDataTable(Query);
			ColumnsCount = table.getMetaData().getColumnCount();
			// Data has one extra row for the header: a table of 3 rows and 2 columns gives a 4 by
			// 2 grid with column titles in row 0.
			Data = new Object[table.getRowCount()+1][ColumnsCount];
			if(table!=null)
			{
				for(int ColumnIndex = 0 ;ColumnIndex<ColumnsCount;ColumnIndex++) {
					String HeaderName = table.getMetaData().getColumnName(ColumnIndex).toString();
					this.Data[0][ColumnIndex] = convertToPersian(HeaderName);
				}
				
			if(table.getRowCount()>0) {
			
				for(int i=0;i<table.getRowCount();i++)
				{
				for(int j=0; j<ColumnsCount; j++)
					{
					// A value that cannot be read, or is null, becomes a single space, so data
					// cells are never null when insertDataInExcelFile calls toString().
					try                    				
					{Data[i+1][j]=table.getDataRow(i).getColumnData(j).toString();}
					catch (Exception exx)
					{Data[i+1][j]=" ";}			
					}
				}
			}
			}
		}
	
		
		public void insertDataSet(ArrayList<DataTable> Tables,ArrayList<Dictionary> Parameter,String TemplateinputFilePath,OutputStream StreamData) throws SQLException, IOException, InvalidFormatException {
			InputStream TemplateInput = new FileInputStream(TemplateinputFilePath);
			Workbook workbook;
			try {
				// If the template cannot be parsed the stream is closed here before rethrowing,
				// since the finally below covers only the later block.
				workbook = WorkbookFactory.create(TemplateInput);
			}
			catch(Exception ex) {
				TemplateInput.close();
				throw ex;
			}
			try {	        
			Sheet sheet =  workbook.getSheetAt(0);
			boolean flag = true;

			Cell column ;
			String updatename = null;
			 for(int i = 0;i<Parameter.size();i++) {
		    	   Cell Style = null;
					boolean SetStyle = true;
			    String ColNameParam = "pr{"+Parameter.get(i).Name+"}";	
			    // Marker positions are looked up through SearchExcel with the template's path, and
			    // each match is then written in the in-memory workbook.
			    ExcelFindPosition[] FindParameters = SearchExcel.findColumns(TemplateinputFilePath,ColNameParam);
			    if(FindParameters.length>0) {
			    	for(int j = 0;j<FindParameters.length;j++) {				    		
			    		int RowNum  = FindParameters[j].getRowNum();
			    		int ColNum  = FindParameters[j].getColNum();	
			    		
			    		try {
			    		 // The first matched cell's style for this parameter is taken once and
			    		 // applied to all its matches.
			    		 if(SetStyle){
			    		 Row row = sheet.getRow(RowNum);				
							Style = row.getCell(ColNum);
							SetStyle = false;						
						}
						 updatename =Parameter.get(i).Value;
						 setCellExcelValue(RowNum,ColNum,updatename,sheet,Style);
			    	   }
			    		catch(Exception ex) {
			    			ex.getMessage();
			    		}
			    		
			    	}		    	
			    }
			 }
			
			int MaxNum = 0;
			for(int i = 0;i<Tables.size();i++) {
		     DataTable _Tbl = Tables.get(i);
		     if(_Tbl.getRowCount()>MaxNum) {
		    	 MaxNum =  _Tbl.getRowCount();
		     }
			}
			
		       for(int i = 0;i<Tables.size();i++) {     
			    DataTable _Tbl = Tables.get(i);
			    String DsName = _Tbl.m_Name;		    
			    int ColumnCount = _Tbl.getMetaData().getColumnCount();
			    int RowCount = _Tbl.getRowCount();
			    String[] DataSetName = new String[ColumnCount];
			    for(int j=0;j<ColumnCount;j++) {
			    	String ColumnsName = _Tbl.getMetaData().getColumnName(j);
			    	DataSetName[j] = "#!"+DsName+"."+ColumnsName;
			    }
			    for(int j=0;j<ColumnCount;j++) {
			    	ExcelFindPosition[] FindDataSet = SearchExcel.findColumns(TemplateinputFilePath,DataSetName[j]);
			    	if(FindDataSet.length>0) {
			    		if(flag) {
			    		flag = false;			   					    		
			    		}
			    	    for(int k=0;k<FindDataSet.length;k++) {
			    	    	Cell Style = null;
							boolean SetStyle = true;
			    	    // Values fill the marker cell and the cells below it: a marker in row 5
			    	    // with 3 data rows writes rows 5, 6 and 7. With no data rows the marker
			    	    // text stays.
			    	    int RowNumDS = FindDataSet[k].getRowNum();
			      		int ColNumDS = FindDataSet[k].getColNum();
			      		for(int m=0;m<RowCount;m++) {	
			      		try {
							 updatename =_Tbl.getDataRow(m).getColumnData(j).toString();
			    		 // The marker cell's style is read once per marker position and reused for
			    		 // each value written below it.
			    		 if(SetStyle){
			    		 Row row = sheet.getRow(RowNumDS);	
			    		 if(row!=null) {
								Style = row.getCell(ColNumDS);
								SetStyle = false;	
		    		  }
						}
						
						 setCellExcelValue(RowNumDS,ColNumDS,updatename,sheet,Style);
			    	   }
			    		catch(Exception ex) {
			    			ex.getMessage();
			    		}
			    	   // The row moves on even when a value fails, so later values keep their own
			    	   // rows and the failed cell is left as it was.
			    	   RowNumDS ++;
			      		    	}
			    	    }

			    	}
			    }
		   }	       
		    // The whole workbook, template content included, goes to the caller's stream, which is
		    // not closed here.
		    workbook.write(StreamData);
			}		
			catch(Exception ex) {
				 // Errors are printed and passed on to the caller. The workbook is not written
				 // if an error occurs first.
				 System.out.println("Z_Framework.ExcelReport.CustomExcelReport.InsertDataSet()"+ex.getMessage());
				 throw new IOException(ex.getMessage(), ex);
			}
			finally {
				TemplateInput.close();
			}
			
		}


		/**
		 * Reuses the row and cell when present, otherwise creates them, then writes the text. The
		 * Style cell's CellStyle is applied as is; a null Style keeps the cell's own style.
		 */
		public void setCellExcelValue(int RowNum,int ColNum,String UpdateName,Sheet sheet,Cell Style) {
			Row row;
			if(sheet.getRow(RowNum)!=null) {
			 row =sheet.getRow(RowNum);
			}
			else {
			  row = sheet.createRow(RowNum);	
			}

			Cell column ;
			if(row.getCell(ColNum) != null) {
			  column = row.getCell(ColNum);	
			}
			else {
			 column = row.createCell(ColNum);
			}
			column.setCellValue(UpdateName);	
			if(Style != null) {
    			CellStyle newCellStyle = Style.getCellStyle();
    			column.setCellStyle(newCellStyle);			    			
			}
		}
		
	
		private  void insertDataInExcelFile(int StartRowNum,int StartColumnsNum) throws IOException  {
			

		    int RowDataBaseCount = 0, ColumnsDataBaseCount = 0;
		    String updatename = null;
		        int rc=table.getRowCount(); //number of rows
		        // The bound is inclusive, giving rc + 1 sheet rows to match Data's header row plus
		        // data rows.
		        for(int RowIndex = StartRowNum ;RowIndex<=StartRowNum+rc;RowIndex++)
		        { 
		        ColumnsDataBaseCount = 0;
		        XSSFRow row;  
		                 if(sheet1.getRow(RowIndex) != null)row = sheet1.getRow(RowIndex);
		                 else row = sheet1.createRow(RowIndex);
		            
		        for(int ColumnIndex=StartColumnsNum;ColumnIndex<StartColumnsNum+this.ColumnsCount;ColumnIndex++)
		        {
		        	updatename= Data[RowDataBaseCount][ColumnsDataBaseCount].toString();
      	        	ColumnsDataBaseCount++;
		        Cell column;		        
		           // Existing template cells are reused, so their formatting stays; each value is
		           // written as text.
		           if(row.getCell(ColumnIndex) != null)column =row.getCell(ColumnIndex);
		           else column = row.createCell(ColumnIndex);
		           column.setCellValue(updatename);				          
		        }
		        RowDataBaseCount = RowDataBaseCount + 1;

		        } 
		       
			
		}
		
		private void exportExcelFile(String ExportPath)   {
        try {
			FileOutputStream Output = new FileOutputStream(new File(ExportPath));
			yourworkbook.write(Output);
			// The template stream stays open until the workbook has been written, then closes
			// here; failures in this method are not reported.
			if (file != null)
				file.close();
		} catch (Exception ex) {
			
			ex.getMessage();
		}
		}
		
		private String convertToPersian(String Text) {
			LanguageDictionary Language = new LanguageDictionary();
			return Language.getDevelopmentTitle(Text);
			
		}
		
		
		

}
