/*
 * Holds one row and column index pair from SearchExcel.findColumns; CustomExcelReport passes both
 * straight to Apache POI's zero-based getRow and getCell.
 */
package zdg.zframe.xlsx;

public class ExcelFindPosition {

	
	private int RowNum;
	private int ColNum;
	
    public int getRowNum() {
    	return RowNum;
    }
    
    public void setRowNum(int RowNum) {
    	this.RowNum = RowNum;
    }
    
    public int getColNum() {
    	return ColNum;
    }
    
    public void setColNum(int ColNum) {
    	this.ColNum = ColNum;
    }
    
    public ExcelFindPosition(int RowNum,int ColNum) {
    	this.RowNum = RowNum;
    	this.ColNum = ColNum;
    }
	
}
