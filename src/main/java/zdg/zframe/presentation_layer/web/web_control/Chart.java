/*
 * Line-chart control with type id 24 that keeps its drawing settings as strings with defaults,
 * plus a list of bound tables. renderControl hands off to a renderer registered for its type id
 * when one exists. Otherwise it emits a placeholder div, loads jscharts.js and writes a script
 * that builds a JSChart line chart from the first two columns of the first listed table. Every
 * setting passes through jsValue or jsString, so it reaches the script either as a number literal
 * or as an escaped string.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class Chart extends ZWebBindingControl {

	public Chart(ZWebPage ParentPage) {
		super(ParentPage);
		ParentWebPage = ParentPage;
		ZFControlTypeID = 24;
	}
	/**
	 * Only the first table is drawn, so the order of addTable and setDataSource calls decides what
	 * appears.
	 */
	private ArrayList<DataTable> TableList = new ArrayList<>();

	public void addTable(DataTable Table) {
		TableList.add(Table);
	}

	@Override
	public DataTable getDataSource() {
		return DataSource;
	}

	/**
	 * Replaces the current DataSource's slot in TableList, or appends when the old source is not
	 * listed. Example: after addTable(t1), setDataSource(t2) with an unlisted source gives [t1,
	 * t2] and the chart still draws t1. A further setDataSource(t3) then replaces t2, giving [t1,
	 * t3].
	 */
	@Override
	public void setDataSource(DataTable value) {
		int idx = TableList.indexOf(this.DataSource);
		this.DataSource = value;
		if (idx >= 0) {
			TableList.set(idx, value);
		} else {
			TableList.add(value);
		}
	}
	/**
	 * Settings are held as strings, and numeric ones are emitted bare only when they pass
	 * jsValue's number pattern: 10 is written as 10, but 10px as the string '10px'.
	 */
	private String AxisNameFontSize = "10";

	public String getAxisNameFontSize() {
		return AxisNameFontSize;
	}

	public void setAxisNameFontSize(String AxValue) {
		this.AxisNameFontSize = AxValue;
	}
	private String AxisNameX = "";

	public void setAxisNameX(String AxValue) {
		this.AxisNameX = AxValue;
	}

	public String getAxisNameX() {
		return AxisNameX;
	}
	private String AxisNameY = "";

	public void setAxisNameY(String AYValue) {
		this.AxisNameY = AYValue;
	}

	public String getAxisNameY() {
		return AxisNameY;
	}
	private String AxisNameColor = "#787878";

	public void setAxisNameColor(String AxisNameColorValue) {
		this.AxisNameColor = AxisNameColorValue;
	}

	public String getAxisNameColor() {
		return AxisNameColor;
	}
	private String AxisValuesNumberX = "6";

	public void setAxisValuesNumberX(String AxisValuesNumberXValue) {
		this.AxisValuesNumberX = AxisValuesNumberXValue;
	}

	public String getAxisValuesNumberX() {
		return AxisValuesNumberX;
	}
	private String AxisValuesNumberY = "5";

	public void setAxisValuesNumberY(String AxisValuesNumberYValue) {
		this.AxisValuesNumberY = AxisValuesNumberYValue;
	}

	public String getAxisValuesNumberY() {
		return AxisValuesNumberY;
	}
	private String AxisValuesColor = "#38a4d9";

	public void setAxisValuesColor(String AxisValuesColorValue) {
		this.AxisValuesColor = AxisValuesColorValue;
	}

	public String getAxisValuesColor() {
		return AxisValuesColor;
	}
	private String AxisColor = "#38a4d9";

	public void setAxisColor(String AxisColorValue) {
		this.AxisColor = AxisColorValue;
	}

	public String getAxisColor() {
		return AxisColor;
	}
	private String LineColor = "#C71112";

	public void setLineColor(String LineColorValue) {
		this.LineColor = LineColorValue;
	}

	public String getLineColor() {
		return LineColor;
	}
	private String ChartTitle = "ZFrame Chart";

	public void setChartTitle(String ChartTitleValue) {
		this.ChartTitle = ChartTitleValue;
	}

	public String getChartTitle() {
		return ChartTitle;
	}
	private String TitleColor = "#383838";

	public void setTitleColor(String TitleColorValue) {
		this.TitleColor = TitleColorValue;
	}

	public String getTitleColor() {
		return TitleColor;
	}
	private String GridColor = "#38a4d9";

	public void setGridColor(String GridColorValue) {
		this.GridColor = GridColorValue;
	}

	public String getGridColor() {
		return GridColor;
	}
	private String SizeChartX = "600";

	public void setSizeChartX(String SizeChartXValue) {
		this.SizeChartX = SizeChartXValue;
	}

	public String getSizeChartX() {
		return SizeChartX;
	}
	private String SizeChartY = "600";

	public void setSizeChartY(String SizeChartYValue) {
		this.SizeChartY = SizeChartYValue;
	}

	public String getSizeChartY() {
		return SizeChartY;
	}
	private String AxisPaddingLeft = "140";

	public void setAxisPaddingLeft(String AxisPaddingLeftValue) {
		this.AxisPaddingLeft = AxisPaddingLeftValue;
	}

	public String getAxisPaddingLeft() {
		return AxisPaddingLeft;
	}
	private String AxisPaddingRight = "140";

	public void setAxisPaddingRight(String AxisPaddingRightValue) {
		this.AxisPaddingRight = AxisPaddingRightValue;
	}

	public String getAxisPaddingRight() {
		return AxisPaddingRight;
	}
	private String AxisPaddingTop = "60";

	public void setAxisPaddingTop(String AxisPaddingTopValue) {
		this.AxisPaddingTop = AxisPaddingTopValue;
	}

	public String getAxisPaddingTop() {
		return AxisPaddingTop;
	}
	private String AxisPaddingBottom = "60";

	public void setAxisPaddingBottom(String AxisPaddingBottomValue) {
		this.AxisPaddingBottom = AxisPaddingBottomValue;
	}

	public String getAxisPaddingBottom() {
		return AxisPaddingBottom;
	}
	private String TextPaddingLeft = "105";

	public void setTextPaddingLeft(String TextPaddingLeftValue) {
		this.TextPaddingLeft = TextPaddingLeftValue;
	}

	public String getTextPaddingLeft() {
		return TextPaddingLeft;
	}
	private String TextPaddingBottom = "12";

	public void setTextPaddingBottom(String TextPaddingBottomValue) {
		this.TextPaddingBottom = TextPaddingBottomValue;
	}

	public String getTextPaddingBottom() {
		return TextPaddingBottom;
	}

	@Override
	public String renderControl() {
		if (!Visible) {
			return "";
		}
		// A renderer registered under the type id string "24" takes over entirely and receives
		// this chart through Internal_Control.
		ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));

            if (CControl != null)
            {
                CControl.Internal_Control = this;
                return CControl.renderControl();
            }

		StringBuilder Sb = new StringBuilder();
        // The div id comes from the instance's identity hash, so several charts on one page
        // normally get different ids.
        String graphId = "graph" + System.identityHashCode(this);
        Sb.append("<div id=\"" + graphId + "\">Loading graph...</div>");
        Sb.append("<script src=\"ZJBPMS/jscharts.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script type=\"text/javascript\"> \n");
        Sb.append("var myData = new Array(");
        // TableList must hold at least one table or get(0) throws IndexOutOfBoundsException. Each
        // row needs non-null values in columns 0 and 1, which are written as the x and y of a
        // point.
        DataTable mainTable = TableList.get(0);
        String V1, V2;
        for (int i = 0; i < mainTable.getRowCount(); i++) {
            V1 = mainTable.getDataRow(i).getColumnData(0).toString();
            V2 = mainTable.getDataRow(i).getColumnData(1).toString();
            // A comma follows every pair except the last, so rows (Jan, 5) and (Feb, 7) give
            // ['Jan',5],['Feb',7].
            if (i < mainTable.getRowCount() - 1) {
                Sb.append("[" + jsValue(V1) + "," + jsValue(V2) + "],");
            } else {
                Sb.append("[" + jsValue(V1) + "," + jsValue(V2) + "]");
            }
        }
        Sb.append("); \n");
        Sb.append("var myChart = new JSChart('" + graphId + "', 'line'); \n");
        Sb.append("myChart.setDataArray(myData); \n");
        // All settings are applied before draw(). String settings are wrapped in single quotes
        // around jsString output, and numeric ones go through jsValue.
        Sb.append("var myChart = new JSChart('" + graphId + "', 'line');\n"
                + "\tmyChart.setDataArray(myData);\n"
                + "\tmyChart.setAxisNameFontSize(" + jsValue(AxisNameFontSize) + ");\n"
                + "\tmyChart.setAxisNameX('" + jsString(AxisNameX) + "');\n"
                + "\tmyChart.setAxisNameY('" + jsString(AxisNameY) + "');\n"
                + "\tmyChart.setAxisNameColor('" + jsString(AxisNameColor) + "');\n"
                + "\tmyChart.setAxisValuesNumberX(" + jsValue(AxisValuesNumberX) + ");\n"
                + "\tmyChart.setAxisValuesNumberY(" + jsValue(AxisValuesNumberY) + ");\n"
                + "\tmyChart.setAxisValuesColor('" + jsString(AxisValuesColor) + "');\n"
                + "\tmyChart.setAxisColor('" + jsString(AxisColor) + "');\n"
                + "\tmyChart.setLineColor('" + jsString(LineColor) + "');\n"
                + "\tmyChart.setTitle('" + jsString(ChartTitle) + "');\n"
                + "\tmyChart.setTitleColor('" + jsString(TitleColor) + "');\n"
                + "\tmyChart.setGraphExtend(true);\n"
                + "\tmyChart.setGridColor('" + jsString(GridColor) + "');\n"
                + "\tmyChart.setSize(" + jsValue(SizeChartX) + ", " + jsValue(SizeChartY) + ");\n"
                + "\tmyChart.setAxisPaddingLeft(" + jsValue(AxisPaddingLeft) + ");\n"
                + "\tmyChart.setAxisPaddingRight(" + jsValue(AxisPaddingRight) + ");\n"
                + "\tmyChart.setAxisPaddingTop(" + jsValue(AxisPaddingTop) + ");\n"
                + "\tmyChart.setAxisPaddingBottom(" + jsValue(AxisPaddingBottom) + ");\n"
                + "\tmyChart.setTextPaddingLeft(" + jsValue(TextPaddingLeft) + ");\n"
                + "\tmyChart.setTextPaddingBottom(" + jsValue(TextPaddingBottom) + ");\n"
                + "\tmyChart.draw();");
        Sb.append("</script>");
        return Sb.toString();

	}

	private static String jsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder out = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Returns the trimmed value bare when it is an optionally signed decimal with an optional
	 * exponent, such as -3, .5 or 1e3. Anything else, including 5., 1e or null, becomes a quoted
	 * jsString result, with null giving ''.
	 */
	private static String jsValue(String value) {
		if (value != null && value.trim().matches("-?\\d*\\.?\\d+([eE][+-]?\\d+)?")) {
			return value.trim();
		}
		return "'" + jsString(value) + "'";
	}
}
