package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.webtoken.TokenManager;
import zdg.zframe.xlsx.ExcelReport;

/**
 * Writes the tables that GridControl, GridControlLookUpForm, UIFromFactory.doExcelReportGrid and
 * DiagnosticViewer keep in the session (ZFrameXLSGRIDDATA, titled by ZFrameXLSGRIDDATACAPTION) as
 * one workbook, a sheet per table.
 */
@WebServlet(urlPatterns = {"/EXCEL.xlsx"})
public class EXCEL extends HttpServlet {

    // Only GET is handled; a POST gets HttpServlet's default 405.
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        ZWebPage Cpage = new ZWebPage(request, response);
        // Unchecked cast: the stored value must be an ArrayList or this throws ClassCastException.
        // Its elements are checked only when read.
        ArrayList<DataTable> TableList = (ArrayList<DataTable>) TokenManager.getTokenValue(Cpage, "ZFrameXLSGRIDDATA");
        // The grid controls never set a caption, so a missing one is an empty title.
        Object Caption = TokenManager.getTokenValue(Cpage, "ZFrameXLSGRIDDATACAPTION");
        // This is set before the output stream is written, since headers cannot change once the
        // body is committed.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        new ExcelReport().excelOutPut(TableList, response.getOutputStream(), Caption == null ? "" : Caption.toString());
    }
}
