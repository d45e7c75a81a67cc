/*
 * Serves one page of lookup-grid rows as JSON for POSTs to /Search.ZF_GRID, handled synchronously
 * on the request thread. doPost reads the whole body as a JSON object, removes pageNum, and turns
 * it into a row offset with a fixed page size of 10; manageGridAction then collects the remaining
 * string values into Dictionary parameters and reads the control id from "zcid". For a non-zero id
 * it runs that control's UpdateQuery through Manipulation against the owning object's system,
 * counts all returned rows, copies only the rows of the requested page into a new DataTable and
 * writes totalRecords, totalPages and records.
 */
package zdg.zframe.gatway.web.servlet;

import com.microsoft.sqlserver.jdbc.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import zdg.zframe.Dictionary;
import zdg.zframe.cache.CoreStruct;
import zdg.zframe.dal.structure.table.Sys_Grid;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;

/**
 * Control Grid Lookup Table On Injection Page.
 *
 */
@WebServlet(asyncSupported = true, urlPatterns = {"/Search.ZF_GRID"})

public class LookupFormControl_GRID extends HttpServlet {

    // One logger shared by all requests for parse and row-count failures.
    private static final Logger LOGGER = Logger.getLogger(LookupFormControl_GRID.class.getName());

    // GET requests are accepted but nothing is written.
    @Override
    public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        // Handle GET request if necessary
    }

    @Override
    public void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        try {
            response.setContentType("application/json;charset=UTF-8");
            response.setCharacterEncoding("UTF-8");
            response.setHeader("XFunction", "ZFrame");

            // Read JSON from request
            StringBuilder jsonString = new StringBuilder();
            String line;
            // Lines are joined with no separator, so the JSON must not depend on line breaks
            // inside string values.
            while ((line = request.getReader().readLine()) != null) {
                jsonString.append(line);
            }

            // Parse JSON
            JSONParser parser = new JSONParser();
            // Only ParseException is caught below; a top-level value that is not an object, or a
            // missing or non-numeric pageNum, throws out of doPost instead.
            JSONObject advanceFiltering = (JSONObject) parser.parse(jsonString.toString());

            // Get pagination parameters
            int pageNum = Integer.parseInt(advanceFiltering.get("pageNum").toString());
            // Removed so that pageNum is not passed on as a query parameter, which it would be
            // otherwise since it contains no "zfmgridp".
            advanceFiltering.remove("pageNum");

            // The page size is fixed at 10 whatever size the client sends.
            int pageSize = 10; // Default page size
            // Page numbers start at 1: pageNum 3 gives offset 20, so rows 20 to 29 are returned,
            // while pageNum 1 gives offset 0.
            int offset = (pageNum - 1) * pageSize;

            // Manage Grid Action
            manageGridAction(request, response, advanceFiltering, pageSize, offset);

        } catch (ParseException ex) {
            // On a parse error only the log entry is made; the headers are set but no body is
            // written.
            LOGGER.log(Level.SEVERE, "Parse error: ", ex);
        }
    }

    // Paging of the output uses the pageSize and offset arguments; the control is chosen by the
    // "zcid" value, and only a non-zero id produces a body.
    private void manageGridAction(final HttpServletRequest pRequest, final HttpServletResponse pResponse, JSONObject advanceFiltering, int pageSize, int offset) throws ServletException, IOException {
        int FormID = 0;
        int GridControlID = 0;
        int PageSize = 0;
        int PageNumber = 0;
        int targetPageSize = 0;
        int targetPageNumber = 0;
        int actionid = 0;
        int sysgridid = 0;
        String SortItem = "";
        String SortMode = "";
        String CheckItem = "";
        String ISortItem = "";
        String ISortMode = "";
        String ShowSearch = "";
        String ErrorMgridID = "";
        String SearchContenet = "";

        // Read Grid Input Information
        final ZWebPage CPage = new ZWebPage(pRequest, pResponse);
        // The object is written back to JSON text and parsed again, which yields a fresh
        // JSONObject with the same keys.
        final String jsonData = advanceFiltering.toJSONString();
        final ArrayList<Dictionary> parameter = new ArrayList<>();

        if (jsonData != null && jsonData.trim().length() > 0) {
            final Object obj;

            try {
                obj = new JSONParser().parse(jsonData);
                final JSONObject jo = (JSONObject) obj;
                final Set keySet = jo.keySet();
                Sys_Object nowform = null;
                Sys_Object_Control nowControl = null;
                Sys_Grid nowGrid = null;
                long mode = 0;

                for (final Object key : keySet) {
                    // Every value must be a JSON string; any other type makes this cast throw
                    // ClassCastException, which the ParseException catch below does not handle.
                    final String Value = (String) jo.get(key);
                    // Keys containing "zfmgridp" are kept out of the query parameters; all other
                    // keys, searchitem_ keys included, are passed to the query.
                    if (!key.toString().contains("zfmgridp") && !key.toString().contains("searchitem_")) {
                        parameter.add(new Dictionary(key.toString(), Value));
                    }
                    if (key.toString().equals("zfmgridp_zid")) {
                        if (StringUtils.isNumeric(Value)) {
                            if (Long.valueOf(Value) != 0) {
                            }
                        }
                    }

                    if (key.toString().contains("searchitem_")) {

                        parameter.add(new Dictionary(key.toString(), Value));

                    }
                    if (key.toString().equals("zfmgridp_Isortitem")) {
                        ISortItem = Value;
                    }
                    if (key.toString().equals("zfmgridp_Isortmode")) {
                        ISortMode = Value;
                    }
                    if (key.toString().equals("zfmgridp_search")) {
                        ShowSearch = Value;
                    }

                    if (key.toString().equals("content")) {
                        SearchContenet = Value;
                    }
                    if (key.toString().equals("zfmgridp_sysgridid")) {
                        try {
                            sysgridid = Integer.valueOf(Value);
                        } catch (final Exception ex) {
                            sysgridid = 0;
                            ErrorMgridID = ex.getMessage();
                        }
                    }
                    // The numeric keys below use Integer.valueOf, so a non-numeric value throws
                    // NumberFormatException out of this method.
                    if (key.toString().equals("zfmgridp_pageNumber")) {
                        PageNumber = Integer.valueOf(Value);
                        continue;
                    }
                    if (key.toString().equals("zfmgridp_pageSize")) {
                        PageSize = Integer.valueOf(Value);
                        continue;
                    }
                    if (key.toString().equals("zfmgridp_targetPageNumber")) {
                        targetPageNumber = Integer.valueOf(Value);
                        PageNumber = targetPageNumber;
                        continue;
                    }
                    if (key.toString().equals("zfmgridp_targetpageSize")) {
                        targetPageSize = Integer.valueOf(Value);
                        PageSize = targetPageNumber;
                        continue;
                    }
                    if (key.toString().equals("zfmgridp_sortitem")) {
                        SortItem = Value;
                        continue;
                    }
                    if (key.toString().equals("zfmgridp_sortmode")) {
                        SortMode = Value;
                        continue;
                    }
                    if (key.toString().equals("zfmgridp_fgridid")) {
                        FormID = Integer.valueOf(Value);
                        continue;
                    }
                    // The control id is read from "zcid"; a missing key leaves 0 and nothing is
                    // queried or written.
                    if (key.toString().equals("zcid")) {
                        GridControlID = Integer.valueOf(Value);
                        continue;
                    }

                    if (key.toString().equals("zfmgridp_actionid")) {
                        actionid = Integer.valueOf(Value);
                        continue;
                    }

                    if (key.toString().equals("zfmgridp_check")) {
                        CheckItem = Value;
                    }
                }
            } catch (final ParseException ex) {
                Logger.getLogger(LookupFormControl_GRID.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Determine pagination
        if (targetPageNumber != 0) {
            PageNumber = targetPageNumber;
        }
        // A non-zero target page size is applied after the loop, so it sets PageSize whatever the
        // key order.
        if (targetPageSize != 0) {
            PageSize = targetPageSize;
        }

        Sys_Object_Control msys_Control = null;
        if (GridControlID != 0) {
            msys_Control = CoreStruct.getControlWithID(GridControlID);
            // The owning object is needed for its Sys_System_ID, which selects the system the
            // query runs against.
            final Sys_Object msys_Object = CoreStruct.getSysObjectWithID(msys_Control.Sys_Object_ID);
            // The control's UpdateQuery text is the statement executed, with the collected
            // parameters supplied by name.
            String Query = msys_Control.UpdateQuery.toString();

            // Execute query and fetch result set

            Manipulation DBH = new Manipulation();
            DBH.SystemID = msys_Object.Sys_System_ID;
            DBH.WebPage = new ZWebPage(pRequest, pResponse);

            DataTable CTable = DBH.executeDataTableByDictionery(Query, parameter);
            // Calculate total records and total pages
            int totalRecords = 0;

            try {
                // count of records
                if (CTable != null) {
                    // The count covers every row the query returned; the full result is loaded and
                    // only then sliced into a page.
                    totalRecords = CTable.getRowCount();
                }

            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, "Parse error: ", ex);
            }

            // Example: 23 records with page size 10 give ceil(2.3) = 3 pages, and 0 records give 0
            // pages.
            int totalPages = (int) Math.ceil((double) totalRecords / pageSize);

            StringBuilder sbs = new StringBuilder();
            // Both counts are written as quoted JSON strings, not numbers.
            sbs.append("{\"totalRecords\":\"").append(String.valueOf(totalRecords)).append("\" ,\n");
            sbs.append("\"totalPages\" : \"").append(String.valueOf(totalPages)).append("\",\n");
            // The page table reuses the full result's column metadata so its JSON has the same
            // columns.
            DataTable PageTable = new DataTable(CTable.getMetaData());
            // The upper bound is capped at totalRecords: offset 20 with 23 records copies rows 20
            // to 22, and an offset at or past the end copies none, leaving records empty.
            for (int a = offset; a < Math.min(offset + pageSize, totalRecords); a++) {
                PageTable.addRow(CTable.getDataRow(a));
            }
            // The records value is whatever DataTable.toJson produces for the copied rows only.
            sbs.append("\"records\": ").append(PageTable.toJson()).append("\n");
            sbs.append("}");

            // Send response
            pResponse.getWriter().write(sbs.toString());
        }

    }
}
