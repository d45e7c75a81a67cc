/*
 * Holds paging, sort and export settings for one grid report request, defaulting to page 1 with 10
 * rows.
 */
package zdg.zframe.presentation_layer.grid_report;

public class GridReportParameter {

	public int ZReport_ID = 0;
	public int ZPageNumber = 1;
	public int ZRowCount = 10;
	public int ZSortMode = 1;
	public int ZExcelReport = 0;
	public String ZSort_Columns = "";
	public Object Tag;

}
