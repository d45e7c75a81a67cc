/*
 * Base for a grid report: subclasses return query text for one page, for the page count and for an
 * Excel export, using the shared paging and report parameters.
 */
package zdg.zframe.presentation_layer.grid_report;

import java.util.ArrayList;

import zdg.zframe.Dictionary;

public abstract class Grid_Report_Structure {

	public GridReportParameter PageParameter = new GridReportParameter();
	public ArrayList<Dictionary> ReportParameter = new ArrayList<Dictionary>();
	public int System_ID = 1;
	public int Grid_Report_ID = 0;

	public abstract String getPaginationQuery();

	public abstract String getMaxPageQuery();

	public abstract String getExcelReportQuery();

}
