/*
 * Builds the HTML and JavaScript for an amCharts serial chart that plots a table's rows as a line
 * graph with round bullets. Tables are collected through addTable and setDataSource, but
 * renderControl plots only the first collected table: column 0 becomes the category and column 1
 * the value. The style setters hold values that are written into the generated script. A control
 * registered under this control's type ID takes over rendering entirely.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

/** Point Chart: renders the first data table as an amCharts serial chart with a bullet-point line graph.
 */
public class Graph extends ZWebBindingControl{
    /**
     * Type ID 24 is the key renderControl looks up, as the string "24", in RegisterControlList to
     * find an overriding renderer.
     */
    public Graph(ZWebPage ParentPage)
   {

         super(ParentPage);
         this.ZFControlTypeID = 24;
        this.ParentWebPage = ParentPage;        
    }

    /**
     * Tables in the order they were added; only index 0 is read when rendering.
     */
    private  ArrayList<DataTable> TableList       =  new ArrayList<DataTable>();                 
                                            
  
     
    /**
     * Add Multi Data Set to the Chart
     * @param Table 
     */
    public  void addTable(DataTable Table )
    {   
        // The table is appended after any existing ones, so it is plotted only if the list was
        // empty before this call.
        TableList.add(Table);
    }
 
    @Override
    public DataTable getDataSource()
    {
        return DataSource;
    }          
    
    @Override
    public void setDataSource(DataTable value)
    {
        // The current source keeps its slot: if it is already in TableList, the new value replaces
        // it at the same index. Otherwise the new value is appended, so a table added earlier
        // through addTable stays first and is the one plotted.
        int Index = TableList.indexOf(DataSource);
        DataSource =     value;
        if (Index >= 0) TableList.set(Index, DataSource); else TableList.add(DataSource);
    }
    
    
    private int    MarginLeft       =  10;
    public void setMarginLeft(int MarginLeftValue) 
    {
        this.MarginLeft = MarginLeftValue;
    }
    public int getMarginLeft() 
    {
        return MarginLeft;
    }
 
    
    
    /**
     * The same dash length is written to both the category axis and the value axis.
     */
    private int    DashLength       =  3;
    public void setDashLength(int DashLengthValue) 
    {
        this.DashLength = DashLengthValue;
    }
    public int getDashLength() 
    {
        return DashLength;
    }
 
    /**
     * Written through Java's float-to-string conversion, so the default 0.1f appears in the script
     * as 0.1.
     */
    private float    MinorGridAlpha       =  0.1f;
    public void setMinorGridAlpha(float minorGridAlphaValue) 
    {
        this.MinorGridAlpha = minorGridAlphaValue;
    }
    public float getMinorGridAlpha() 
    {
        return MinorGridAlpha;
    }
 
    
    private int    AxisAlpha       =  0;
    public void setAxisAlpha(int AxisAlphaValue) 
    {
        this.AxisAlpha = AxisAlphaValue;
    }
    public int getAxisAlpha() 
    {
        return AxisAlpha;
    }
    
    private String LineColor = "#d1655d";
    public void setLineColor(String LineColorValue) 
    {
        this.LineColor = LineColorValue;
    }
    public String getLineColor() 
    {
        return LineColor;
    }
    
    private   String NegativeLineColor = "#637bb6";
    public void setnegativeLineColor(String NegativeLineColorValue) 
    {
        this.NegativeLineColor = NegativeLineColorValue;
    }
    public String getNegativeLineColor() 
    {
        return NegativeLineColor;
    }
    
    /**
     * Emitted as an unquoted number, like the other int settings.
     */
    private int    BulletSize       =  8;
    public void setBulletSize(int BulletSizeValue) 
    {
        this.BulletSize = BulletSizeValue;
    }
    public int getBulletSize() 
    {
        return BulletSize;
    }
     
    private   String BulletBorderColor = "#FFFFFF";
    public void setBulletBorderColor(String BulletBorderColorValue) 
    {
        this.BulletBorderColor = BulletBorderColorValue;
    }
    public String getBulletBorderColor() 
    {
        return BulletBorderColor;
    }
    
    
    private int    BulletBorderAlpha       =  1;
    public void setBulletBorderAlpha(int BulletBorderAlphaValue) 
    {
        this.BulletBorderAlpha = BulletBorderAlphaValue;
    }
    public int getBulletBorderAlpha() 
    {
        return BulletBorderAlpha;
    }
    
    private int    BulletBorderThickness       =  2;
    public void setBulletBorderThickness(int BulletBorderThicknessValue) 
    {
        this.BulletBorderThickness = BulletBorderThicknessValue;
    }
    public int getBulletBorderThickness() 
    {
        return BulletBorderThickness;
    }
    
    private int    LineThickness       =  2;
    public void setLineThickness(int LineThicknessValue) 
    {
        this.LineThickness = LineThicknessValue;
    }
    public int getLineThickness() 
    {
        return LineThickness;
    }

    private static String escapeJsString(String value)
    {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029)
            {
                out.append(String.format("\\u%04x", (int) c));
            }
            else
            {
                out.append(c);
            }
        }
        return out.toString();
    }


 
    
    
    
   @Override
   public  String renderControl()
   {
         // A hidden control contributes nothing to the page, not even the script includes.
         if (!Visible) return "";
        // A registered control for this type ID receives this instance as Internal_Control and
        // produces the whole output, bypassing everything below.
        ZWebControl CControl  = RegisterControlList.get(String.valueOf(ZFControlTypeID )) ;
       if (CControl != null)
       {
           CControl.Internal_Control     =   this ;
           return CControl.renderControl();
       }
         
       StringBuilder Sb= new StringBuilder() ; 

        Sb.append("<link rel=\"stylesheet\" href=\"Style/graph.css\" type=\"text/css\"> \n"); 
        Sb.append("<script src=\"ZJBPMS/amcharts.js\" type=\"text/javascript\"></script> \n"); 
        Sb.append("<script src=\"ZJBPMS/serial.js\" type=\"text/javascript\"></script> \n"); 
        Sb.append("<script> \n"); 
        Sb.append("var chart; \n"); 
        Sb.append("var graph; \n"); 
     
        // A graph that no system control describes is named by its own ID
        String ChartName = (SysControl != null) ? SysControl.Control_Name : ID;
        // The data array is named after the chart so that several charts on one page get separate
        // arrays.
        Sb.append("var chartData"+ChartName+" = [ \n"); 
 
        // Rendering needs at least one table in TableList; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        DataTable mainTable =  TableList.get(0);
        for (int a=0;a<mainTable.getRowCount();a++)
        {
            // Cells are converted with toString, so a null cell in column 0 or 1 throws
            // NullPointerException.
            String V1       =   escapeJsString(mainTable.getDataRow(a).getColumnData(0).toString());
            String V2       =   escapeJsString(mainTable.getDataRow(a).getColumnData(1).toString());
            
            // A comma follows every object except the last. Two rows give "{...},{...}", and an
            // empty table gives an empty array.
            if (a < mainTable.getRowCount()-1)
            { 
                Sb.append("{\n"+
      "                    \"value1\":\""+V1+"\",\n"+
      "                    \"value2\":\""+V2+"\",\n"+
      "                },");
            }
            else
            { 
                Sb.append("{\n"+
      "                    \"value1\":\""+V1+"\",\n"+
      "                    \"value2\":\""+V2+"\",\n"+
      "                }");
            }
        }
        
        
        Sb.append("]; \n"); 
        
         // SysControl overrides the defaults: a non-blank Tag sets the graph type and a non-blank
         // Attributes1 sets the line colour. Blank or whitespace-only values keep "smoothedLine"
         // and "#d1655d".
         String ChartType      = "smoothedLine";
         String  LineColorValue="#d1655d";
        if (SysControl!=null)
        {
            if (SysControl.Tag!=null &&SysControl.Tag.trim().length()>0)
            {
               ChartType = SysControl.Tag; 
            }
            if (SysControl.Attributes1!=null &&SysControl.Attributes1.trim().length()>0)
            {
               LineColorValue = SysControl.Attributes1; 
            }
        }
         
        Sb.append("AmCharts.ready(function () { \n \n"); 
        Sb.append("chart = new AmCharts.AmSerialChart(); \n"); 
        Sb.append("chart.dataProvider = chartData"+ChartName+"; \n"); 
        Sb.append("chart.marginLeft = " +MarginLeft +"; \n"); 
        // "value1" matches the key written for column 0 in each data object, so column 0 supplies
        // the category labels.
        Sb.append("chart.categoryField = \"value1\"; \n"); 
        
        Sb.append("var categoryAxis = chart.categoryAxis; \n"); 
        Sb.append("categoryAxis.dashLength = "+DashLength +"; \n"); 
        Sb.append("categoryAxis.minorGridEnabled = true; \n");
  
        Sb.append("categoryAxis.minorGridAlpha = "+MinorGridAlpha +"; \n"); 
        Sb.append("var valueAxis = new AmCharts.ValueAxis(); \n"); 
        Sb.append("valueAxis.axisAlpha = "+AxisAlpha+"; \n");
        
        Sb.append("valueAxis.inside = true; \n"); 
        Sb.append("valueAxis.dashLength = "+DashLength +"; \n"); 
        Sb.append("chart.addValueAxis(valueAxis); \n"); 
        Sb.append("graph = new AmCharts.AmGraph(); \n"); 
        // ChartType and the colour strings are inserted between quotes unescaped, unlike the cell
        // values.
        Sb.append("graph.type = \""+ChartType +"\"; \n"); 
        Sb.append("graph.lineColor = \""+LineColorValue +"\"; \n"); 
        Sb.append("graph.negativeLineColor = \""+NegativeLineColor +"\"; \n"); 
        Sb.append("graph.bullet = \"round\"; \n"); 
        Sb.append("graph.bulletSize = "+BulletSize +"; \n"); 
        Sb.append("graph.bulletBorderColor = \""+BulletBorderColor +"\"; \n"); 
        Sb.append("graph.bulletBorderAlpha = "+BulletBorderAlpha+"; \n"); 
        Sb.append("graph.bulletBorderThickness = "+BulletBorderThickness +"; \n"); 
        Sb.append("graph.lineThickness = "+LineThickness +"; \n"); 
        // "value2" matches the key written for column 1, so column 1 supplies the plotted values.
        Sb.append("graph.valueField = \"value2\"; \n"); 
        Sb.append("graph.balloonText = \"[[category]]<br><b><span style='font-size:14px;'>[[value]]</span></b>\"; \n"); 
        Sb.append("chart.addGraph(graph); \n"); 
        // The target element ID must equal the id of the div emitted below. Both use ChartName.
        Sb.append("chart.write(\""+ChartName+"\"); \n"); 
        Sb.append("}); \n"); 
        Sb.append("</script> \n"); 
        // The div follows the script, which works because the chart is built inside the
        // AmCharts.ready callback rather than when the script is first parsed.
        Sb.append("<div id=\""+ChartName+"\" style=\"width:100%; height:400px;\"></div> \n"); 
        return Sb.toString();

    }
}
