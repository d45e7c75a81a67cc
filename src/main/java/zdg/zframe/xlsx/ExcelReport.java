/*
 * Builds .xlsx workbooks with Apache POI from tabular data and writes them to a file or a caller's
 * stream. Each public entry point follows the same order. It prepares ExcelWorkBookContent and
 * ActiveSheet, fills the Data grid and table from a query or a DataTable, then calls
 * insertDataInExcelFile to copy the grid into the sheet, and finally writes the workbook out.
 * Data, table and ColumnsCount are instance state that the next fill overwrites, so each insert
 * must run right after its own fill. Errors end up in ExecuteMessage, in a log, or are dropped,
 * depending on the entry point.
 */
package zdg.zframe.xlsx;

import com.microsoft.sqlserver.jdbc.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.relational_database.Manipulation;

public class ExcelReport {

    /**
     * Column count reported by the current table's metadata; the DataTable path writes one fewer
     * column than this.
     */
    private int ColumnsCount;
    /**
     * Grid copied into the sheet, with row 0 holding the header names and rows 1..n holding the
     * values as strings.
     */
    private Object[][] Data;
    private DataTable table;
    private XSSFSheet ActiveSheet;
    /**
     * Template input stream, kept open until exportExcelFile has written the workbook and then
     * closed there.
     */
    private FileInputStream file = null;
    private XSSFWorkbook ExcelWorkBookContent;
    public String ExecuteMessage = "";
    /**
     * Only the titled excelOutPut overload assigns this, so a title set there stays in effect for
     * later calls on the same instance.
     */
    public String XLS_Title = "";

    /**
     * Returns true and a success message when every step completes; any exception is caught and
     * its message is stored in ExecuteMessage with a false result.
     */
    public boolean ExportExcel(String TemplateFileAddress, String DestinationFileAddress, String SQLQuery, int SystemID) {
        file = null;
        ExecuteMessage = "";
        try {

            // An empty or blank template path gives a fresh workbook with one sheet; otherwise the
            // template's first sheet is used and cells from (0,0) onward are overwritten.
            if (TemplateFileAddress.trim().length() == 0) {

                ExcelWorkBookContent = new XSSFWorkbook();
                ActiveSheet = ExcelWorkBookContent.createSheet("DataTable");

            } else {
                importExcelFile(TemplateFileAddress, 0);
            }

            dataEntryInDataTable(SQLQuery, SystemID);
            insertDataInExcelFile(0, 0);
            exportExcelFile(DestinationFileAddress);
            ExecuteMessage = "Excute Export To Excel Success";
            return true;

        } catch (Exception ex) {

            ExecuteMessage = ex.getMessage();
            return false;
        }
    }

    /**
     * Writes one DataTable into a single sheet named DataTable. Exceptions from filling or
     * inserting are swallowed, and the stream is not closed here.
     */
    public void excelOutPut(DataTable TableData, OutputStream StreamData) {
        file = null;
        ExecuteMessage = "";
        ExcelWorkBookContent = new XSSFWorkbook();
        ActiveSheet = ExcelWorkBookContent.createSheet("DataTable");
        try {

            dataEntryInDataTable(TableData);
            insertDataInExcelFile(0, 0);
            writeInStream(StreamData);

        } catch (Exception e) {

        }
    }

    /**
     * Puts each table on its own sheet, DataTable0, DataTable1 and so on. A table that fails to
     * load leaves its sheet partly filled or empty, and the workbook is still written once after
     * the loop.
     */
    public void excelOutPut(ArrayList<DataTable> TableData, OutputStream StreamData) {
        file = null;
        ExecuteMessage = "";
        ExcelWorkBookContent = new XSSFWorkbook();

        for (int a = 0; a < TableData.size(); a++) {

            String SheetName =  "DataTable" + String.valueOf(a);
            ActiveSheet = ExcelWorkBookContent.createSheet(SheetName);
            try {

                dataEntryInDataTable(TableData.get(a));
                insertDataInExcelFile(0, 0);

            } catch (Exception e) {

            }

        }

        writeInStream(StreamData);

    }

    public void excelOutPut(ArrayList<DataTable> TableData, OutputStream StreamData, String Title) {

        file = null;
        ExecuteMessage = "";
        ExcelWorkBookContent = new XSSFWorkbook();

        XLS_Title = Title;

        for (int a = 0; a < TableData.size(); a++) {
            // Null or empty tables are skipped, but sheet names keep the list index, so tables
            // [t0, empty, t2] give the sheets DataTable0 and DataTable2.
            if ((TableData.get(a) != null) && (TableData.get(a).getRowCount() > 0)) {
                String SheetName =  "DataTable" + String.valueOf(a);
                ActiveSheet = ExcelWorkBookContent.createSheet(SheetName);
                try {
                    dataEntryInDataTable(TableData.get(a));
                    insertDataInExcelFile(0, 0);
                } catch (Exception e) {

                }

            }
        }

        writeInStream(StreamData);

    }

    // -------------------------------------private Function-----------------------------------
    private void importExcelFile(String ImportPath, int SheetNum) throws SQLException, FileNotFoundException, IOException {

        // Sheet SheetNum is the zero-based index passed to getSheetAt; ExportExcel always passes
        // 0.
        file = new FileInputStream(new File(ImportPath));
        ExcelWorkBookContent = new XSSFWorkbook(file);
        ActiveSheet = ExcelWorkBookContent.getSheetAt(SheetNum);

    }

    /**
     * Runs the query through Manipulation for the given SystemID and keeps every column. Header
     * names pass through convertToPersian, and a value that fails to read becomes an empty string.
     */
    private void dataEntryInDataTable(String Query, int SystemID) throws SQLException {
        Manipulation DAL = new Manipulation();
        DAL.SystemID = SystemID;
        table = DAL.executeDataTable(Query);
        ColumnsCount = table.getMetaData().getColumnCount();
        // one extra row for the header
        Data = new Object[table.getRowCount() + 1][ColumnsCount];

        if (table != null) {
//------------------------Enter Columns Name----------------------------------

            for (int a = 0; a < ColumnsCount; a++) {

                String HeaderName = table.getMetaData().getColumnName((a)).toString();
                Data[0][a] = convertToPersian(HeaderName);
            }

//----------------------Enter Table Value--------------------------
            if (table.getRowCount() > 0) {

                for (int i = 0; i < table.getRowCount(); i++) {//ارسال اطلاعات از شهم دیتاتیبل ها به یک ارایه برای استفاده در اکسل

                    for (int j = 0; j < ColumnsCount; j++) {
                        try {
                            Data[i + 1][j] = table.getDataRow(i).getColumnData(j).toString();
                        } catch (Exception ex) {
                            Data[i + 1][j] = "";
                        }

                    }
                }
            }

        }

    }

    /**
     * Like the query overload, except that column 0 of the DataTable is dropped. Source column j+1
     * lands in grid column j, so a four-column table yields a three-column grid, and an unreadable
     * header becomes " unknown_column_" plus its source index.
     */
    private void dataEntryInDataTable(DataTable DataTableData) throws SQLException {
        table = DataTableData;
        ColumnsCount = table.getMetaData().getColumnCount();
        // one extra row for the header; the first column is skipped
        Data = new Object[table.getRowCount() + 1][ColumnsCount - 1];

        if (table != null) {
//------------------------Enter Columns Name----------------------------------

            for (int a = 1; a < ColumnsCount; a++) {

                try {
                    String HeaderName = table.getMetaData().getColumnName((a)).toString();
                    Data[0][a - 1] = convertToPersian(HeaderName);
                } catch (Exception ex) {
                    Data[0][a - 1] = " unknown_column_" + String.valueOf(a);
                }

            }

//----------------------Enter Table Value--------------------------
            if (table.getRowCount() > 0) {

                for (int i = 0; i < table.getRowCount(); i++) {//ارسال اطلاعات از شهم دیتاتیبل ها به یک ارایه برای استفاده در اکسل

                    for (int j = 0; j < ColumnsCount - 1; j++) {
                        try {
                            Data[i + 1][j] = table.getDataRow(i).getColumnData(j + 1).toString();
                        } catch (Exception ex) {
                            Data[i + 1][j] = "";
                        }

                    }
                }
            }

        }

    }

    /**
     * Copies Data into ActiveSheet from the given start cell, reusing existing rows and cells so
     * template formatting is kept where no style is set. RowDataBaseCount walks the grid
     * independently of the sheet row number.
     */
    private void insertDataInExcelFile(int StartRowNum, int StartColumnsNum) throws IOException {
        XSSFRow row;
        XSSFCellStyle style;
        Font font;
        int RowDataBaseCount = 0;
        int ColumnsDataBaseCount = 0;
        int rc = table.getRowCount();
//insert xlsTitle
        if (XLS_Title.trim().length() > 0) {
            StartRowNum++;
            if (ActiveSheet.getRow(0) != null) {
                row = ActiveSheet.getRow(0);
            } else {
                row = ActiveSheet.createRow(0);

            }
            style = ExcelWorkBookContent.createCellStyle();
            style.setFillForegroundColor(IndexedColors.LIGHT_ORANGE.getIndex());
            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            style.setAlignment(HorizontalAlignment.CENTER);

            font = ExcelWorkBookContent.createFont();
            // b. set the font attributes
            font.setFontHeightInPoints((short) 11);
            font.setFontName("Tahoma");
            // c. set the font into the cell style
            style.setFont(font);
            try {

                for (int a = 0; a < ColumnsCount - 1; a++) {
                    row.createCell(a);
                    row.getCell(a).setCellStyle(style);
                }
                row.getCell(0).setCellValue(XLS_Title);
            } catch (Exception ex) {
                String ms = ex.getMessage();
            }

        }

        // The loop covers rc+1 sheet rows, the header plus every data row; with rc=3 and a title,
        // the rows are 1 to 4.
        for (int a = StartRowNum; a <= (StartRowNum + (rc)); a++) {
            ColumnsDataBaseCount = 0;
            if (ActiveSheet.getRow(a) != null) {

                row = ActiveSheet.getRow(a);
            } else {

                row = ActiveSheet.createRow(a);

            }

            for (int b = StartColumnsNum; b < StartColumnsNum + Data[0].length; b++) {

                String updatename = "";
                try {
                    updatename = Data[RowDataBaseCount][ColumnsDataBaseCount].toString();
                } catch (Exception e) {
                }

                ColumnsDataBaseCount++;
                Cell column;

                if (row.getCell(b) != null) {
                    column = row.getCell(b);
                } else {
                    column = row.createCell(b);
                }

                // Grid row 0 is the header. Each header cell gets a new yellow centered Tahoma
                // style, cell 0 of that row is also restyled, and the column is auto-sized to the
                // header text.
                if (RowDataBaseCount == 0) {
                    style = ExcelWorkBookContent.createCellStyle();
                    style.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
                    style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                    font = ExcelWorkBookContent.createFont();
                    // b. set the font attributes
                    font.setFontHeightInPoints((short) 11);
                    font.setFontName("Tahoma");
                    // c. set the font into the cell style
                    style.setFont(font);

                    // d. adjust the font alignment
                    style.setAlignment(HorizontalAlignment.CENTER);
                    row.getCell(0).setCellStyle(style);
                    column.setCellStyle(style);
                    column.setCellValue(updatename);
                    ActiveSheet.autoSizeColumn(b);

                } else {
                    // Data cells are typed through getTrueObjectValueType so that numeric strings
                    // are stored as numbers rather than text.
                    Object value = getTrueObjectValueType(updatename);
                    if (value == null) {
                        column.setCellValue("");
                    } else if (value instanceof String) {
                        column.setCellValue((String) value);
                    } else if (value instanceof Double) {
                        column.setCellValue(((Double) value).doubleValue());
                    } else if (value instanceof Float) {
                        column.setCellValue(((Float) value).floatValue());
                    } else if (value instanceof Integer) {
                        column.setCellValue(((Integer) value).intValue());
                    } else if (value instanceof Boolean) {
                        column.setCellValue(((Boolean) value).booleanValue());
                    } else if (value instanceof Byte) {
                        column.setCellValue(((Byte) value).byteValue());
                    } else if (value instanceof Short) {
                        column.setCellValue(((Short) value).shortValue());
                    } else {
                        column.setCellValue(value.toString());
                    }

                }

            }
            RowDataBaseCount++;
        }

    }

    /**
     * Numeric input, as judged by StringUtils.isNumeric, is parsed to a double and returned as an
     * Integer when the int cast keeps its value ("42" gives 42); otherwise the double is returned.
     * Anything else comes back as the original string.
     */
    public Object getTrueObjectValueType(String Input) {
        if (StringUtils.isNumeric(Input)) {
            double doublev = Double.valueOf(Input);
            int intval = (int) doublev;
            if (intval == doublev) {
                return intval;
            } else {
                return doublev;
            }
        } else {
            return Input;
        }

    }

    /**
     * Any write or close failure is rethrown as a RuntimeException carrying the original message,
     * which ExportExcel catches and reports.
     */
    private void exportExcelFile(String ExportPath) {

        try (FileOutputStream oute = new FileOutputStream(new File(ExportPath))) {
            ExcelWorkBookContent.write(oute);

            if (file != null) {
                file.close();
            }

        } catch (Exception ex) {

            String Mess = ex.getMessage();
            throw new RuntimeException(Mess, ex);

        }
    }

    /**
     * An IOException is only logged, so callers of excelOutPut receive no signal that the stream
     * write failed.
     */
    private void writeInStream(OutputStream Outp) {
        try {
            ExcelWorkBookContent.write(Outp);
        } catch (IOException ex) {
            Logger.getLogger(ExcelReport.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Header names are looked up via LanguageDictionary.getDevelopmentTitle, and the raw text is
     * kept if the lookup throws.
     */
    private String convertToPersian(String Text) {
        try {
            LanguageDictionary Cl = new LanguageDictionary();
            return Cl.getDevelopmentTitle(Text);
        } catch (Exception ex) {
            return Text;
        }
    }

}
