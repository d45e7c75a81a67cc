/*
 * Saves and deletes form records using per-form queries from Sys_Object_Query, and runs SQL whose
 * parameters come from form controls, name/value pairs, object properties or request parameters.
 * Each SQL path turns #Name session tokens into parameters, refuses text that still holds a '#',
 * swaps each parsed parameter for a JDBC placeholder and binds it through ParameterStructure. Rows
 * are copied into DataTable objects; most failures are logged, kept in ClassExption and returned
 * as null, false, 0 or an error OutputResult. WebPage, QueryTimeOut and the JWT fields are shared
 * state read across the calls, and text starting with REST goes to an HTTP service.
 */
package zdg.zframe.relational_database;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Part;

import org.apache.poi.util.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zdg.zframe.Dictionary;
import zdg.zframe.Dictionary3d;
import zdg.zframe.api_gateway.REST_Client;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.cache.BusinessApplicationCacheManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.file.FileManagement;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataManagement;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.InfrastructureObject;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.rpc_wsdl.WebServiceRPC;
import zdg.zframe.statistics.QueryStatisticsStruct;

/**
 * Keeps its working state in fields that callers set and read around each call: WebPage,
 * QueryTimeOut and the JWT fields go in, and ClassExption and QueryForDataBasePassing come out.
 * All methods of one instance read and overwrite these same fields, and several of them also fill
 * WebPage from the control list they are given.
 */
public class Transaction_Management {

    /**
     * Starts as null. update, updateWithManual and delete read the form's Sys_Object_Query rows
     * through it, so it must be assigned before any of those three runs; the other methods use
     * only the Connection argument.
     */
    Metadata_DataBase_Handler CDataProvider = null;
    /**
     * Parses query text into parameter lists, finds the #Name session tokens, reads the table name
     * of an INSERT and prints the report used when parameter and value counts differ. The
     * ParameterStructure objects it returns are what bind values to the statements.
     */
    QueryParser CQueryParser = new QueryParser();
    /**
     * Called with action 1 for create, 2 for update and 3 for delete before the matching SQL runs.
     * Each call is wrapped so its exception only lands in ClassExption and does not stop the
     * database work.
     */
    WebServiceRPC CRpc = new WebServiceRPC();
    /**
     * Its directoryRepairer runs on each file-control folder before an uploaded file is written
     * into it.
     */
    private FileManagement CFileManagement = new FileManagement();
    /**
     * Receives the form, the controls, the action code and the record ID after a successful save
     * or delete.
     */
    private ApplicationLog CApplicationLog = new ApplicationLog();
    /**
     * Holds the SQL text after placeholder substitution. The query methods reset it to empty at
     * their start, and the update and delete paths append it to their error logs, so such a log
     * line shows the text that was actually prepared.
     */
    private String QueryForDataBasePassing = "";//for debug
    /**
     * Page context used for session tokens (getTokenValue), for HTTP request values and for every
     * ParameterStructure binding. update, updateWithManual and delete fill it only when it is
     * null, while the control-array executeDataTable, execute and executePLSQLDataTable overwrite
     * it from the first control that has a UI Control. The request and dictionary methods read it
     * as it stands, so it must be set before they need session or request values.
     */
    public ZContext WebPage = null;
    public int SystemID = 0;
    /**
     * Last exception caught by any method of this instance, including the NumberFormatException
     * that isNumeric stores for ordinary non-numeric text. No method here resets it to null, so
     * after a successful call it can still hold an exception from an earlier one.
     */
    public Exception ClassExption = null;
    /**
     * Seconds handed to setQueryTimeout on every statement built here; the default 0 means no time
     * limit under JDBC.
     */
    public int QueryTimeOut = 0;

   
    /**
     * IS_JWT and JWT_TOKEN are not read in this class except to be forwarded, together with
     * WebPage, to each setAssigneValue and oracleSetAssigneValueInOut call. The token starts as a
     * single space.
     */
    public boolean IS_JWT = false;
    public String JWT_TOKEN = " ";

    /**
     * True only when the text parses as a Java long: "42" and "-7" pass, while "4.2", "", null and
     * 9223372036854775808 fail. injectSessionData uses it to pick a numeric or text parameter
     * prefix, and the save methods use it to decide whether the record ID can be logged. Each
     * false result overwrites ClassExption.
     */
    private boolean isNumeric(String value) {

        try {
            Long.valueOf(value);
            return true;
        } catch (Exception ex) {
            ClassExption = ex;
            return false;
        }
    }

    /**
     * Saves one form record. ControlList[0] must be the key control: its InputValue is the record
     * ID and its Control_Name the key column. A blank or "0" key selects the form's first create
     * query (CRUD type 1), any other key its first update query (type 2). The chosen text is
     * session-injected, the web service is called, uploads are stored, type-5 constraint queries
     * are checked, and only then does the statement run. The outcome is reported in the returned
     * OutputResult rather than thrown.
     */
    public OutputResult update(Connection m_Connection, Sys_Object Form, Sys_Object_Control[] ControlList) throws SQLException {

        // Replaced by the result of injectSessionData as soon as a definition row is chosen; only
        // its Query_For_Parsing is used afterwards.
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        OutputResult rt = new OutputResult();//return execute
        if (ControlList != null) // For Prevent From Get Null When The user Do Not enter any parameter and We must Call the update
        {
            // WebPage is taken from the parent of the first control that has a UI Control, and an
            // already assigned WebPage is kept. The cast assumes that parent is a ZContext; any
            // other parent type throws ClassCastException out of update.
            if (WebPage == null) {
                //Find WebPage Form Value
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) // Control is Null When Call from TableViewer
                    {
                        WebPage = ((ZContext) ControlList[i].Control.getParent());
                        break;
                    }
                }
            }

            // Query definitions are cached per form in the servlet context under
            // "ZFrameFormObjectQuery" followed by the form ID, so one copy is shared by every
            // session of the application and the table is read only when the attribute is absent.
            // Rows added to Sys_Object_Query later are not seen until that attribute is replaced.
            String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(Form.Sys_Object_ID);
            DataTable CTable = null;
            try {
                // Any failure while reaching the attribute, for example WebPage still being null,
                // is swallowed and leaves CTable null, which sends control to the database read
                // below.
                CTable = (DataTable) WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashObjectQuery);
            } catch (Exception ex) {
                ClassExption = ex;
            }
            if (CTable == null) {
                CTable = CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID =" + String.valueOf(Form.Sys_Object_ID));
                // The new cache entry is stored through WebPage's request, so WebPage must be
                // known by this point, either from the field or from one of the controls.
                WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashObjectQuery, CTable);
            }
            // With zero definition rows for the form no web service and no statement run; the
            // method ends with the "Can Not Find CRUD Query" result.
            if (CTable.getRowCount() > 0) {

                boolean ExecuteSuccess = false;
                boolean ISUpdate = false;
                // Stays "0" for a create until the insert branch replaces it with the new key; the
                // log step at the end converts it with Long.valueOf, so it must then hold a whole
                // number.
                String RecordID = "0";//for Log
                // Records which branch ran: 1 for create, 2 for update, and 0 when no definition
                // row fitted the key. It selects the execution branch below and is the action code
                // given to the log.
                int ActionType = 0; //for Log
                String QueryCommand = "";
                Sys_Object_Query CQueryDataValue = new Sys_Object_Query();
                DataConvertor<Sys_Object_Query> CDataConvert = new DataConvertor<Sys_Object_Query>();
                // Rows are scanned in table order and each branch ends with break, so the first
                // row of the fitting CRUD type is the one used and later rows of that type are
                // ignored.
                ArrayList<Sys_Object_Query> QueryList = (ArrayList<Sys_Object_Query>) CDataConvert.convert(CTable, Sys_Object_Query.class);

                for (int i = 0; i < QueryList.size(); i++) {
//سناریوهایی که در آپدیت وارد میشویم
//ثبت یک رکورد جدید ؛ خالی گذاشتن رکورد و زدن ذخیره
                    if (ControlList[0].InputValue == null || ControlList[0].InputValue.trim().length() == 0) { // Create             
                        // A null or blank key means a new record, so only a create row is
                        // accepted; a key of "   " trims to length zero and lands here just as
                        // null does.
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 1) {
                            CQueryDataValue = QueryList.get(i);
                            // Session tokens such as #UserID are turned into bound parameters
                            // before any parsing. If a '#' is still present afterwards, the
                            // token's value could not be read, and the method returns the form's
                            // error message without calling the web service or the database.
                            C_SessionQuery = injectSessionData(CQueryDataValue.Query);
                            QueryCommand = C_SessionQuery.Query_For_Parsing;
                            if (!clearSession(QueryCommand)) {
                                rt.Error = true;
                                rt.Exception = new Exception("Session Value Not Exist");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }

                            // ActionType 1 later routes execution to the insert branch, which also
                            // fetches the generated key.
                            ActionType = 1;
                            try {
                                // The web service receives the whole control list with action 1; a
                                // failure there is kept in ClassExption and the save continues.
                                CRpc.executeWebService(Form, ControlList, 1);
                            } catch (Exception ex) {
                                ClassExption = ex;
                            }
                            break;
                        }
                    } //Update 
                    else if (ControlList[0].InputValue.equals("0")) // Create When ID = 0
                    {
                        // A key of exactly "0" also means a new record. Texts such as "00" or " 0"
                        // are not equal to "0", are not blank either, and therefore fall to the
                        // update branch.
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 1) {
                            CQueryDataValue = QueryList.get(i);
                            C_SessionQuery = injectSessionData(CQueryDataValue.Query);
                            QueryCommand = C_SessionQuery.Query_For_Parsing;
                            if (!clearSession(QueryCommand)) {
                                rt.Error = true;
                                rt.Exception = new Exception("Session Value Not Exist");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }

                            ActionType = 1;
                            try {
                                CRpc.executeWebService(Form, ControlList, 1);
                            } catch (Exception ex) {
                                ClassExption = ex;
                            }
                            break;
                        }
                    } else {// Update
                        // Any other key text is treated as the ID of an existing record. Only an
                        // update row is accepted, and ISUpdate then enables the file handling and
                        // the self-exclusion in the constraint checks below.
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 2) {

                            try {
                                // The raw key text is kept as RecordID; it is written to the log
                                // only if it parses as a long.
                                RecordID = ControlList[0].InputValue;
                            } catch (Exception ex) {
                                ClassExption = ex;
                            }

                            CQueryDataValue = QueryList.get(i);
                            C_SessionQuery = injectSessionData(CQueryDataValue.Query);
                            QueryCommand = C_SessionQuery.Query_For_Parsing;
                            if (!clearSession(QueryCommand)) {
                                rt.Error = true;
                                rt.Exception = new Exception("Session Value Not Exist");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }

                            // ISUpdate and ActionType 2 are set together here, so the file step,
                            // the constraint suffix and the update branch all follow from the same
                            // choice.
                            ISUpdate = true;
                            ActionType = 2;//For Save To Log

                            try {
                                CRpc.executeWebService(Form, ControlList, 2);
                            } catch (Exception ex) {
                                ClassExption = ex;
                            }
                            break;
                        }
                    }
                }
                
//تکرار هزینه بر سازمان دهی بهتر است

                //Repair FileDatabase Directory For Update
                if (ISUpdate) {
                    // For an update, uploaded files are written before the SQL runs. Each file
                    // control (type 11) that is not view-only (Data_Length other than 1) has its
                    // own folder, and the record's file is named after the key. Example: base path
                    // B, object Orders, control Scan and key 17 give
                    // B/FileDataBaseContent/Orders/Scan/17.Dat.
                    for (int i = 0; i <= ControlList.length - 1; i++) {
                        if (ControlList[i].Sys_Control_Type_ID == 11 && 
                                ControlList[i].Data_Length != 1) {// Control is File and Not Just for Viewing
                            ///for each Column We Can Have File Control
                            //each Control ID = Column Name
                            try {
                                // The folder is derived from the form's DataBaseObjectName and the
                                // control's Control_Name, so renaming either moves where files are
                                // looked for.
                                String PathAddress = ApplicationInformation.BasePathFileDataBaseContent + "/FileDataBaseContent/" + Form.DataBaseObjectName + "/" + ControlList[i].Control_Name;
                                // Runs on the folder before any file is written into it, once per
                                // file control per save.
                                CFileManagement.directoryRepairer(PathAddress);
                                String ValueID = ControlList[0].InputValue;//ID Of Record
                                // The folder is normalized before the key is appended so the check
                                // below compares the final file path against it. Example: a key of
                                // "../x" normalizes to a path outside the folder, raises
                                // IOException, is logged by the catch below, and the loop goes on
                                // to the next control while the SQL update still runs.
                                Path directory = Paths.get(PathAddress).toAbsolutePath().normalize();
                                PathAddress = PathAddress + "/" + ValueID + ".Dat";
                                // The record id is part of the file name: the file must stay inside the control's folder
                                if (!Paths.get(PathAddress).toAbsolutePath().normalize().startsWith(directory)) {
                                    throw new IOException("Invalid file name: " + ValueID);
                                }
                                // The upload is looked up by the control's UI ID, not by its
                                // column name, and through the request of the first control's
                                // page.
                                String ControlName = ControlList[i].Control.ID;
                                // A missing part leaves the stored file as it was; the same
                                // happens when available() reports no bytes, so submitting a form
                                // without choosing a new file keeps the old one.
                                Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(ControlName);
                                if (filePart != null) {
                                    Path distination = Paths.get(PathAddress);
                                    InputStream fileContent = filePart.getInputStream();
                                    if (fileContent.available() > 0) {
                                        // The old file is deleted first because Files.copy without
                                        // options fails when the target already exists.
                                        if (Files.exists(distination)) {
                                            Files.delete(distination);

                                        }
                                        Files.copy(fileContent, distination);
                                    }
                                }

                            } catch (IOException ex) {
                                // IO and servlet errors only affect this control's file: they are
                                // recorded and logged, and the remaining controls and the SQL
                                // statement still run.
                                ClassExption = ex;
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (ServletException ex) {
                                ClassExption = ex;
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }

                //**** Execute Constraints Query
                if (QueryCommand.trim().length() > 0) {
                    // Constraint checks run only when a create or update query was chosen, and
                    // each type-5 row is a query that must return no rows. For an update the key
                    // column is excluded so the record does not clash with itself: a check on Code
                    // gets " And ID <> @LNGID" appended when the key column is ID.
                    for (int i = 0; i <= QueryList.size() - 1; i++) {
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 5) {
                            String ConstraintQuery = QueryList.get(i).Query;
                            if (ISUpdate) {
                                // The appended text names the key through the "@LNG" prefix
                                // followed by the key control's name, so it is bound from the same
                                // control list as the rest of the check.
                                ConstraintQuery = ConstraintQuery + " And " + ControlList[0].Control_Name + " <> @LNG" + ControlList[0].Control_Name;
                            }
                            // The check is bound from the same control list as the save. A null
                            // result, meaning the check itself failed, is treated as passing, so
                            // only a returned row blocks the save.
                            DataTable _tableConstraintCheck = executeDataTable(m_Connection, ConstraintQuery, ControlList);
                            // The first failing check returns its own ExecuteErrorMessage at once;
                            // no statement, cache clear or log follows.
                            if (_tableConstraintCheck != null && _tableConstraintCheck.getRowCount() > 0) {
                                rt.Error = true;
                                rt.Exception = new Exception("Constraints Check");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }
                        }
                    }
                }
                //**** Execute Query
                if (ActionType == 2) //Update
                {
                    // Parameters are read while the text still uses '$', then '$' becomes '@'.
                    // Each parameter's full name is then replaced, ignoring case, by " ? ". If the
                    // parser reports @STRName and @LNGID, "Update T Set Name = @STRName Where ID =
                    // @LNGID" becomes "Update T Set Name =  ?  Where ID =  ? ".
                    ParameterStructure[] ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace('$', '@');
                    PreparedStatement m_PreparedStatement = null;
                    try {
                        String NativeQuery = QueryCommand;
                        for (int i = 0; i < ParNames.length; i++) {
                            NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[i].ParameterFullName.toString(), " ? ");
                        }
                        QueryForDataBasePassing = NativeQuery;//for debug
                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);

                        //Set Parameters
                        for (int i = 0; i < ParNames.length; i++) {
                            try {
                                // BYA parameters take their bytes from an upload. The control
                                // whose Control_Name matches the parameter name, ignoring case and
                                // surrounding spaces, gives the part name through its UI ID; with
                                // no match the part is requested under an empty name.
                                if (ParNames[i].ShortType.equals("BYA")) {
                                    try {
                                        String PartName = "";
                                        String ParamName = ParNames[i].ParameterName;
                                        for (int j = 0; j < ControlList.length; j++) {
                                            if (ControlList[j].Control_Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim())) {
                                                PartName = ControlList[j].Control.ID;
                                                break;
                                            }
                                        }
                                        // When the upload stream reports no bytes, nothing is
                                        // bound for this placeholder; any exception while reading
                                        // it is logged and the loop continues.
                                        Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(PartName);

                                        InputStream fileContent = filePart.getInputStream();
                                        if (fileContent.available() > 0) {
                                            byte[] bytes = IOUtils.toByteArray(fileContent);
                                            ParNames[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                                        }
                                    } catch (Exception ex) {
                                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                } else {
                                    // Every other parameter gets its text from getPropertyValue,
                                    // which looks through the controls, then the request, then
                                    // parent forms.
                                    ParNames[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParNames[i].ParameterName),WebPage,JWT_TOKEN,IS_JWT);
                                }
                            } catch (Exception exx) {
                                // In this branch a failed binding is logged together with the
                                // prepared text and the loop binds the next parameter; the
                                // statement still runs afterwards.
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, exx.getMessage() + " >> " + QueryForDataBasePassing + ">>" + QueryCommand, 100, " Manipulation Fill Parameter [" + Form.Sys_Object_Name + "]", exx);
                            }
                        }
                        // Both the update and insert branches apply QueryTimeOut just before
                        // execution, after all values are bound.
                        m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                        // Success here means no SQLException was thrown; the boolean from
                        // execute() only says whether a result set came first.
                        ExecuteSuccess = m_PreparedStatement.execute();
                        m_PreparedStatement.close();
                        //Clear Chash Success
                        if (CQueryDataValue.CacheKey != null && CQueryDataValue.CacheKey.trim().length() > 0) {
                            // The form's cache key, when one is configured, is cleared only after
                            // the statement has run without error.
                            BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                        }
                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100, " Manipulation Update Update  [" + Form.Sys_Object_Name + "]");

                    } catch (SQLException ex) {
                        // A SQL failure is reported, not thrown: the message joins the form's
                        // error text and the driver's message with an HTML <Br> so both can be
                        // shown on the page.
                        rt.Exception = ex;
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + ex.getMessage();
                        rt.Error = true;


                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >> " + QueryForDataBasePassing + ">>" + QueryCommand, 100, " Manipulation Update  Update [" + Form.Sys_Object_Name + "]", ex);
                    }
                } else {//Insert

                    // Insert branch, also reached when ActionType stayed 0 because no definition
                    // row fitted the key; QueryCommand is then empty.
                    ParameterStructure[] ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace('$', '@');

                    //Get Native Query;
                    String GetTableName = CQueryParser.getInsertTableName(QueryCommand);
                    // The table name is taken from the INSERT text after '$' became '@' and is
                    // only needed for the MAX fallback below.
                    String NativeQuery = QueryCommand;
                    for (int i = 0; i < ParNames.length; i++) {
                        NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[i].ParameterFullName.toString(), " ? ");
                    }
                    PreparedStatement m_PreparedStatement = null;
                    PreparedStatement m_PreparedStatementgetMaxID = null;
                    try {
                        QueryForDataBasePassing = NativeQuery;//for debug
                        // RETURN_GENERATED_KEYS asks the driver to hand back the new key, which
                        // then names the uploaded files and goes to the log.
                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery, Statement.RETURN_GENERATED_KEYS);
                        //Set Parameter
                        for (int i = 0; i < ParNames.length; i++) {
                            // BYA handling matches update's: case-insensitive control lookup,
                            // bytes bound only when the upload has content, errors logged without
                            // stopping the insert.
                            if (ParNames[i].ShortType.equals("BYA")) {
                                try {
                                    String PartName = "";
                                    String ParamName = ParNames[i].ParameterName;
                                    for (int j = 0; j < ControlList.length; j++) {
                                        if (ControlList[j].Control_Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim())) {
                                            PartName = ControlList[j].Control.ID;
                                            break;
                                        }
                                    }
                                    Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(PartName);
                                    InputStream fileContent = filePart.getInputStream();
                                    if (fileContent.available() > 0) {
                                        byte[] bytes = IOUtils.toByteArray(fileContent);
                                        ParNames[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                                    }
                                } catch (Exception ex) {
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } else {
                                ParNames[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParNames[i].ParameterName),WebPage,JWT_TOKEN,IS_JWT);
                            }
                        }
                        m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                        // executeUpdate runs the INSERT and reports how many rows it added.
                        int affectedRows = m_PreparedStatement.executeUpdate();
                        //م میدهد آیا حذف یا درج یا آپدیت با موفقی انجام شده است؟
                        if (affectedRows > 0) {
                            ExecuteSuccess = true;

                        } else {
                            ExecuteSuccess = false;
                        }
                        String ID = "0";//Record ID For Save In Log and Manage File Control

//Try Get ID Record
                        try {
                            // The first column of the first generated-key row becomes the ID, and
                            // any error while reading keys is ignored, leaving "0". A NULL key
                            // value becomes the text "null", which isNumeric rejects, so that save
                            // writes no log entry.
                            ResultSet rsi = m_PreparedStatement.getGeneratedKeys();
                            try {
                                if (rsi.next()) {
                                    ID = String.valueOf(rsi.getObject(1));//get Value
                                }
                            } catch (Exception e) {
                            }
                            rsi.close();
                        } catch (Exception exx) {
                            exx.getMessage();
                        }
//Clear cash if Exist Setting for That Form
                        if (CQueryDataValue.CacheKey != null && CQueryDataValue.CacheKey.trim().length() > 0) {
                            // The cache key is cleared as soon as the insert has run, before the
                            // MAX fallback and the file storage.
                            BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                        }

//In Some DB Do not Support  RETURN_GENERATED_KEYS  RETURN_GENERATED_KEYS ; For This 
//Get Maximum Value ID Set mus Schema ID Set Identity (define Primary Key:ID)
                        if (ID.equals("0")) {

                            // Fallback when no key came back: the largest value in the key column
                            // of the insert's table is taken as the new ID. With existing keys 5
                            // and 9 and the new row 12, it returns 12, so the key column must grow
                            // with each insert for this to name the new row.
                            String QueryGetMaxID = "select Max( " + ControlList[0].Control_Name + " )  from " + GetTableName;
                            m_PreparedStatementgetMaxID = m_Connection.prepareStatement(QueryGetMaxID);
                            m_PreparedStatementgetMaxID.setQueryTimeout(QueryTimeOut);
                            ResultSet rs = m_PreparedStatementgetMaxID.executeQuery();
                            // The loop keeps the value of the last row read; MAX returns a single
                            // row, and an empty table gives a NULL that becomes the text "null".
                            while (rs.next()) {
                                ID = String.valueOf(rs.getObject(1));//get Max ID
                            }
                            rs.close();
                            m_PreparedStatementgetMaxID.close();
                        }
                      

                        m_PreparedStatement.close();

                         //Repair FileDatabase Directory For Insert mode
                        for (int i = 0; i <= ControlList.length - 1; i++) {
                            // Insert-mode file storage happens only now, because the file name
                            // needs the new key: with ID 57 the upload of each file control is
                            // written as 57.Dat in that control's folder.
                            if (ControlList[i].Sys_Control_Type_ID == 11 && ControlList[i].Data_Length != 1) {// Control is File and Not Just for Viewing
                                ///for each Column We Can Have File Control
                                //each Control ID = ColumnName
                                try {
                                    // The folder is built from the base path, FileDataBaseContent,
                                    // the object name and the control name, and directoryRepairer
                                    // runs on it before the write.
                                    String PathAddress = ApplicationInformation.BasePathFileDataBaseContent + "FileDataBaseContent/" + Form.DataBaseObjectName + "/" + ControlList[i].Control_Name;

                                    CFileManagement.directoryRepairer(PathAddress);
                                    // The ID here comes from the database, not from the request,
                                    // and is appended directly to the folder path.
                                    PathAddress = PathAddress + "/" + ID + ".Dat"; // for Inset Mode we Save File When We have ID
                                    String ControlName = ControlList[i].Control.ID;
                                    Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(ControlName);

                                    Path distination = Paths.get(PathAddress);
                                    if (filePart != null) {
                                    InputStream fileContent = filePart.getInputStream();
                                    if (fileContent.available() > 0) {
                                        if (Files.exists(distination)) {
                                            Files.delete(distination);
                                        }
                                        Files.copy(fileContent, distination);
                                    }
                                    }
                                } catch (IOException ex) {
                                    ClassExption = ex;
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (ServletException ex) {
                                    ClassExption = ex;
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        // The new key is written back into the key control, so the caller sees the
                        // saved record's ID; calling update again with the same controls takes the
                        // update path.
                        ControlList[0].InputValue = ID;
                        RecordID = ID;
                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100, " Manipulation Update Insert  [" + Form.Sys_Object_Name + "]");

                    } catch (SQLException ex) {
                        ClassExption = ex;
                        rt.Exception = ex;
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + ex.getMessage();
                        rt.Error = true;
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >> " + QueryForDataBasePassing + ">>" + QueryCommand, 100, " Manipulation Update Insert  [" + Form.Sys_Object_Name + "]", ex);
                    } finally {
                        // Closing again is harmless: close() on an already closed JDBC statement
                        // has no effect.
                        if (m_PreparedStatement != null) {
                            try {
                                m_PreparedStatement.close();
                            } catch (Exception e) {
                            }
                        }
                        if (m_PreparedStatementgetMaxID != null) {
                            try {
                                m_PreparedStatementgetMaxID.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // A log entry is written only when no exception was recorded and the record ID
                // parses as a long; the action code is the one chosen above.
                if (rt.Exception == null && isNumeric(RecordID)) //Save Only Log When Execute Success
                {

                    // RecordID is the raw key for an update and the fetched or MAX key for a
                    // create.
                    CApplicationLog.saveLogOnly(Form, ControlList, ActionType, Long.valueOf(RecordID));

                }

                return rt;//Method Execute
            } else {
                // No definition rows: the error result is built here and handed back by the final
                // return.
                rt.Error = true;
                rt.Exception = new Exception("Can Not Find CRUD Query for this Form ");
                rt.Message = "Can Not Find CRUD Query for this Form ";
            } //Find Query to Execute

        }
        // Reached with rt as constructed when ControlList is null, and with the error result when
        // the form has no definitions.
        return rt;//Control List Araray  Is Null
    }

    /**
     * Same save flow as update, but the caller picks the branch: Mode 1 runs the create query and
     * Mode 2 the update query, with ControlList[0].InputValue as the record ID. Compared with
     * update, the create path asks for no generated key, runs no MAX fallback, stores no files and
     * leaves RecordID at "0". Any other Mode selects no query and runs no statement.
     */
    public OutputResult updateWithManual(Connection m_Connection, Sys_Object Form, Sys_Object_Control[] ControlList, int Mode) throws SQLException {

        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        OutputResult rt = new OutputResult();//return execute

        // For Prevent From Get Null When The user Do Not enter any parameter and We must Call the update
        if (ControlList != null) {

            //Find WebPage Form Value
            if (WebPage == null) {

                // As in update, an already set WebPage is kept and otherwise comes from the first
                // control that has a UI Control.
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) {
                        WebPage = ((ZContext) ControlList[i].Control.getParent());
                        break;
                    }
                }
            }

            String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(Form.Sys_Object_ID);
            DataTable CTable = null;
            CDataProvider.executeDataTable(" Select * from Sys_Object_Query Where Sys_Object_ID = " + String.valueOf(Form.Sys_Object_ID));
            try {

                // Same servlet-context key as update, so both methods read and fill one shared
                // copy of the form's definitions.
                CTable = (DataTable) WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashObjectQuery);
            } catch (Exception ex) {
                ClassExption = ex;
            }
            if (CTable == null) {

                CTable = CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID =" + String.valueOf(Form.Sys_Object_ID));

                WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashObjectQuery, CTable);
            }

            if (CTable.getRowCount() > 0) {

                boolean ExecuteSuccess = false;
                boolean ISUpdate = false;
                String RecordID = "0";//for Log
                int ActionType = 0; //for Log
                String QueryCommand = "";
                Sys_Object_Query CQueryDataValue = new Sys_Object_Query();

                DataConvertor<Sys_Object_Query> CDataConvert = new DataConvertor<Sys_Object_Query>();
                ArrayList<Sys_Object_Query> QueryList = (ArrayList<Sys_Object_Query>) CDataConvert.convert(CTable, Sys_Object_Query.class);

                for (int i = 0; i < QueryList.size(); i++) {

                    //Mode 1 Mean is Create
                    if (Mode == 1) {

                        // Mode 1 takes the first create row whatever the key holds, so a record
                        // can be created even when the key control has a value.
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 1) {
                            CQueryDataValue = QueryList.get(i);
                            C_SessionQuery = injectSessionData(CQueryDataValue.Query);
                            QueryCommand = C_SessionQuery.Query_For_Parsing;
                            if (!clearSession(QueryCommand)) {
                                rt.Error = true;
                                rt.Exception = new Exception("Session Value Not Exist");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }
                            ActionType = 1;
                            try {

                                CRpc.executeWebService(Form, ControlList, 1);
                            } catch (Exception ex) {
                                ClassExption = ex;
                            }
                            break;
                        }

                    } //Update 
                    else if (Mode == 2) {
                        // Mode 2 takes the first update row and keeps the raw key text for the
                        // log.
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 2) {
                            try {

                                RecordID = ControlList[0].InputValue;
                            } catch (Exception ex) {
                                ClassExption = ex;
                            }
                            CQueryDataValue = QueryList.get(i);
                            C_SessionQuery = injectSessionData(CQueryDataValue.Query);
                            QueryCommand = C_SessionQuery.Query_For_Parsing;
                            if (!clearSession(QueryCommand)) {
                                rt.Error = true;
                                rt.Exception = new Exception("Session Value Not Exist");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }

                            ISUpdate = true;

                            ActionType = 2;//For Save To Log

                            try {
                                CRpc.executeWebService(Form, ControlList, 2);
                            } catch (Exception ex) {
                                ClassExption = ex;
                            }
                            break;
                        }
                    }
                }

                //Repair FileDatabase Directory For Update
                if (Mode == 2) {
                    // Uploads for Mode 2 are stored before the SQL runs, with the same per-control
                    // folders, .Dat naming and key check on the normalized path as update's update
                    // branch.
                    for (int i = 0; i <= ControlList.length - 1; i++) {
                        if (ControlList[i].Sys_Control_Type_ID == 11 && ControlList[i].Data_Length != 1) {// Control is File and Not Just for Viewing
                            ///for each Column We Can Have File Control
                            //each Control ID = Column Name
                            try {
                                // A failure for one control is logged and does not stop the
                                // remaining controls or the statement.
                                String PathAddress = ApplicationInformation.BasePathFileDataBaseContent + "FileDataBaseContent/" + Form.DataBaseObjectName + "/" + ControlList[i].Control_Name;
                                CFileManagement.directoryRepairer(PathAddress);
                                String ValueID = ControlList[0].InputValue;//ID Of Record
                                Path directory = Paths.get(PathAddress).toAbsolutePath().normalize();
                                PathAddress = PathAddress + "/" + ValueID + ".Dat";
                                // The record id is part of the file name: the file must stay inside the control's folder
                                if (!Paths.get(PathAddress).toAbsolutePath().normalize().startsWith(directory)) {
                                    throw new IOException("Invalid file name: " + ValueID);
                                }
                                String ControlName = ControlList[i].Control.ID;
                                Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(ControlName);

                                Path distination = Paths.get(PathAddress);
                                if (filePart != null) {
                                InputStream fileContent = filePart.getInputStream();
                                if (fileContent.available() > 0) {
                                    if (Files.exists(distination)) {
                                        Files.delete(distination);
                                    }
                                    Files.copy(fileContent, distination);
                                }
                                }

                            } catch (IOException ex) {
                                ClassExption = ex;
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (ServletException ex) {
                                ClassExption = ex;
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }

                //**** Execute Constraints Query
                if (QueryCommand.trim().length() > 0) {
                    // Constraint checks work as in update; ISUpdate is true only in Mode 2, so
                    // only then is the record itself excluded from the check.
                    for (int i = 0; i <= QueryList.size() - 1; i++) {
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 5) {

                            String ConstraintQuery = QueryList.get(i).Query;
                             if (ISUpdate) {
                                ConstraintQuery = ConstraintQuery + " And " + ControlList[0].Control_Name + " <> @LNG" + ControlList[0].Control_Name;
                            }

                            DataTable _tableConstraintCheck = executeDataTable(m_Connection, ConstraintQuery, ControlList);
                            if (_tableConstraintCheck != null && _tableConstraintCheck.getRowCount() > 0) {
                                rt.Error = true;
                                rt.Exception = new Exception("Constraints Check");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }
                        }
                    }
                }

                //**** Execute Query
                if (Mode == 2) //Update
                {

                    // Mode 2 execution. Unlike update, only BYA parameters are guarded one by one
                    // here: an SQLException from setAssigneValue ends in the catch below and the
                    // statement does not run.
                    ParameterStructure[] ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace('$', '@');
                    PreparedStatement m_PreparedStatement = null;
                    try {
                        String NativeQuery = QueryCommand;
                        for (int i = 0; i < ParNames.length; i++) {
                            NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[i].ParameterFullName.toString(), " ? ");
                        }

                        QueryForDataBasePassing = NativeQuery;//for debug
                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);

                        //Set Parameters
                        for (int i = 0; i < ParNames.length; i++) {
                            // The part name is looked up outside the try, so a control without a
                            // UI Control fails the whole method instead of one parameter.
                            if (ParNames[i].ShortType.equals("BYA")) {

                                String PartName = "";
                                String ParamName = ParNames[i].ParameterName;
                                for (int j = 0; j < ControlList.length; j++) {
                                    if (ControlList[j].Control_Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim())) {
                                        PartName = ControlList[j].Control.ID;
                                        break;
                                    }
                                }
                                try {
                                    Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(PartName);

                                    InputStream fileContent = filePart.getInputStream();
                                    if (fileContent.available() > 0) {
                                        byte[] bytes = IOUtils.toByteArray(fileContent);

                                        ParNames[i].setAssigneBytesValue(m_PreparedStatement, bytes);

                                    }
                                } catch (Exception ex) {
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                }

                            } else {
                                // Values come from getPropertyValue exactly as in update.
                                ParNames[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParNames[i].ParameterName),WebPage,JWT_TOKEN,IS_JWT);
                            }
                        }

                        m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                        // As in update, success means no exception; the cache key is cleared
                        // afterwards.
                        ExecuteSuccess = m_PreparedStatement.execute();
                        m_PreparedStatement.close();
                        //Clear Chash Success
                        if (CQueryDataValue.CacheKey != null && CQueryDataValue.CacheKey.trim().length() > 0) {
                            BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                        }


                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100, " Manipulation Update Manual Update  [" + Form.Sys_Object_Name + "]");

                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;

                    } catch (SQLException ex) {
                        rt.Exception = ex;
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + ex.getMessage();
                        rt.Error = true;


                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >> " + QueryForDataBasePassing + ">>" + QueryCommand, 100, " Manipulation Update Manual Update  [" + Form.Sys_Object_Name + "]", ex);
                    } finally {
                        if (m_PreparedStatement != null) {
                            try {
                                m_PreparedStatement.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (Mode == 1) {
                    //Insert

                    ParameterStructure[] ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace('$', '@');

                    //Get Native Query;
                    CQueryParser.getInsertTableName(QueryCommand);
                    String NativeQuery = QueryCommand;
                    for (int i = 0; i < ParNames.length; i++) {
                        NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[i].ParameterFullName.toString(), " ? ");
                    }
                    PreparedStatement m_PreparedStatement = null;
                    try {
                        QueryForDataBasePassing = NativeQuery;//for debug
                        // Mode 1 prepares a plain statement without requesting generated keys, so
                        // the new record's ID is not returned to the caller and
                        // ControlList[0].InputValue is left unchanged.
                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
                        //Set Parameter
                        for (int i = 0; i < ParNames.length; i++) {
                            if (ParNames[i].ShortType.equals("BYA")) {

                                try {

                                    String PartName = "";
                                    String ParamName = ParNames[i].ParameterName;
                                    for (int j = 0; j < ControlList.length; j++) {
                                        if (ControlList[j].Control_Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim())) {
                                            PartName = ControlList[j].Control.ID;
                                            break;
                                        }
                                    }
                                    Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(PartName);

                                    InputStream fileContent = filePart.getInputStream();
                                    if (fileContent.available() > 0) {
                                        byte[] bytes = IOUtils.toByteArray(fileContent);
                                        ParNames[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                                    }
                                } catch (Exception ex) {
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } else {
                                ParNames[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParNames[i].ParameterName),WebPage,JWT_TOKEN,IS_JWT);
                            }
                        }

                        m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                        // The create runs through execute(); its boolean result is stored but the
                        // outcome is judged only by whether an SQLException was thrown.
                        ExecuteSuccess = m_PreparedStatement.execute();
                        m_PreparedStatement.close();
                        //Clear Chash Success
                        if (CQueryDataValue.CacheKey != null && CQueryDataValue.CacheKey.trim().length() > 0) {
                            BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                        }

                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100, " Manipulation Update Manual Insert  [" + Form.Sys_Object_Name + "]");

                    } catch (SQLException ex) {
                        ClassExption = ex;
                        rt.Exception = ex;
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + ex.getMessage();
                        rt.Error = true;

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >> " + QueryForDataBasePassing + ">>" + QueryCommand, 100, " Manipulation Update Manual Insert  [" + Form.Sys_Object_Name + "] ", ex);

                    } finally {
                        if (m_PreparedStatement != null) {
                            try {
                                m_PreparedStatement.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // RecordID is still "0" for Mode 1, which passes isNumeric, so a successful manual
                // create is logged with record ID 0.
                if (rt.Exception == null && isNumeric(RecordID)) //Save Only Log When Execute Success
                {
                    CApplicationLog.saveLogOnly(Form, ControlList, ActionType, Long.valueOf(RecordID));
                }
                return rt;//Method Execute
            } else {
                rt.Error = true;
                rt.Exception = new Exception("Can Not Find CRUD Query for this Form ");
                rt.Message = "Can Not Find CRUD Query for this Form ";
            } //Find Query to Execute

        }
        return rt;//Control List Araray  Is Null
    }

    /**
     * Deletes one form record with the form's first delete definition (CRUD type 3), taking
     * ControlList[0].InputValue as the record ID, and logs action 3 with that ID. A null
     * ControlList, no definition rows or no type-3 row all give the "can't find Command" error
     * result.
     */
    public OutputResult delete(Connection m_Connection, Sys_Object Form, Sys_Object_Control[] ControlList) {
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        OutputResult rt = new OutputResult();//return execute
        try {
            // Runs before the ControlList null check and before any query is found, so the web
            // service is told about the delete even when no statement follows, and receives a null
            // array when ControlList is null.
            CRpc.executeWebService(Form, ControlList, 3);
        } catch (Exception ex) {
            ClassExption = ex;
        }
        
        // For Prevent From Get Null When The user Do Not enter any parameter and We must Call the update
        if (ControlList != null) {

            //Find WebPage Form Value
            if (WebPage == null) {

                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) {
                        WebPage = ((ZContext) ControlList[i].Control.getParent());
                        break;
                    }
                }
            }
            String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(Form.Sys_Object_ID);
            DataTable CTable = null;
            CDataProvider.executeDataTable(" Select * from Sys_Object_Query Where Sys_Object_ID = " + String.valueOf(Form.Sys_Object_ID));
            try {
                CTable = (DataTable) WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashObjectQuery);
            } catch (Exception ex) {
                ClassExption = ex;
            }

            if (CTable == null) {
                CTable = CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID =" + String.valueOf(Form.Sys_Object_ID));
                WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashObjectQuery, CTable);
            }

            if (CTable.getRowCount() > 0) {

                boolean ExecuteSuccess = false;
                boolean ISUpdate = false;
                long RecordID = 0;//for Log
                int ActionType = 0; //for Log
                String QueryCommand = "";
                Sys_Object_Query CQueryDataValue = new Sys_Object_Query();

                DataConvertor<Sys_Object_Query> CDataConvert = new DataConvertor<Sys_Object_Query>();
                ArrayList<Sys_Object_Query> QueryList = (ArrayList<Sys_Object_Query>) CDataConvert.convert(CTable, Sys_Object_Query.class);
                for (int i = 0; i < QueryList.size(); i++) {
                    //****Find Delete Query
                    if (QueryList.get(i).Sys_CRUD_Type_ID == 3) {
                        // The key must be numeric: Long.valueOf runs outside any try, so a key
                        // such as "abc" throws NumberFormatException out of delete.
                        RecordID = Long.valueOf(ControlList[0].InputValue);
                        CQueryDataValue = QueryList.get(i);
                        // A delete query whose session token cannot be resolved returns the form's
                        // error message before any statement is prepared.
                        C_SessionQuery = injectSessionData(CQueryDataValue.Query);
                        QueryCommand = C_SessionQuery.Query_For_Parsing;
                        if (!clearSession(QueryCommand)) {
                            rt.Error = true;
                            rt.Exception = new Exception("Session Value Not Exist");
                            rt.Message = QueryList.get(i).ExecuteErrorMessage;
                            return rt;
                        }

                        ActionType = 3;//For Save To Log
                        break;
                    }
                }
                //**** Execute Query
                if (QueryCommand.trim().length() > 0) {
                    // Delete binds every parameter through getPropertyValue; there is no BYA
                    // upload handling, and a failed binding raises SQLException to the catch
                    // below.
                    ParameterStructure[] ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace('$', '@');
                    PreparedStatement m_PreparedStatement = null;
                    try {

                        String NativeQuery = QueryCommand;
                        for (int i = 0; i < ParNames.length; i++) {
                            NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[i].ParameterFullName.toString(), " ? ");
                        }
                        QueryForDataBasePassing = NativeQuery;//for debug
                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
                        //Set Parameter Values
                        for (int i = 0; i < ParNames.length; i++) {
                            // Each parameter's value is looked up by its ParameterName in the
                            // controls, then the request, then parent forms.
                            ParNames[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParNames[i].ParameterName),WebPage,JWT_TOKEN,IS_JWT);
                        }

                        m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                        // Success means the statement ran without exception; the row count is not
                        // checked, so deleting a record that no longer exists still reports
                        // success.
                        ExecuteSuccess = m_PreparedStatement.execute();

                        m_PreparedStatement.close();

                        //Clear Chash Success
                        if (CQueryDataValue.CacheKey != null && CQueryDataValue.CacheKey.trim().length() > 0) {
                            BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                        }

                        // The success result is filled first, then the delete is logged with
                        // action 3 and the key parsed above; no isNumeric check is needed because
                        // the key is already a long.
                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;


                        //More Log
                        CApplicationLog.saveLogOnly(Form, ControlList, 3, RecordID);

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100, " Manipulation Delete  [" + Form.Sys_Object_Name + "]");

                    } catch (SQLException ex) {
                        ClassExption = ex;
                        rt.Exception = ex;
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + ex.getMessage();
                        rt.Error = true;
                        // Sys_Application_Log_ID is set to 0 both on this failure and in the
                        // not-found result below.
                        rt.Sys_Application_Log_ID = 0; //For Loging

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >> " + QueryForDataBasePassing + ">>" + QueryCommand, 100, " Manipulation Delete  [" + Form.Sys_Object_Name + "]", ex);


                    } finally {
                        if (m_PreparedStatement != null) {
                            try {
                                m_PreparedStatement.close();
                            } catch (SQLException ex) {
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                    // Once a delete query has been attempted, its result is returned here and the
                    // not-found result below is skipped.
                    return rt;
                }

            }
        }
        // Reached when ControlList is null, the form has no definition rows, or none of them is a
        // delete.
        rt.Error = true;
        rt.Message = "Can't find Command List  Define CRUD commnad for " + Form.Sys_Object_Name;
        rt.Sys_Application_Log_ID = 0; //For Loging
        rt.Exception = new Exception("can 't find Command");
        return rt;
    }

    public DataTable executeDataTable(Connection m_Connection, String Query, Sys_Object_Control[] ControlList) {

        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        // The REST prefix test is case-sensitive and runs before profiling starts, so REST calls
        // are not recorded by QueryStatisticsStruct.
        if (Query != null && Query.trim().length() > 6 && Query.trim().subSequence(0, 4).equals("REST")) {
            return executeRestServiceBeforParsing(Query, ControlList);
        }
          QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTable", "Transaction_Management");
        QueryForDataBasePassing = "";
        DataTable rt;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
        try {
            try {
                // WebPage is overwritten from the first control that has a UI Control, so tokens
                // and request values come from this control list's page; a null ControlList is
                // caught here and leaves WebPage as it was.
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) {
                        WebPage = ((ZContext) ControlList[i].Control.getParent());
                        break;
                    }
                }
            } catch (Exception ex) {
                ClassExption = ex;
            }
            
            // Session tokens are resolved from WebPage as just set.
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            // If a '#' survives injection, the token could not be read; the query is not run and
            // null is returned after an IllegalStateError log.
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTable :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }

            // In this method parameters are parsed and replaced before '$' becomes '@'; the
            // two-argument executeDataTable does these steps in the reverse order.
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            // Any '$' left after the placeholders are in place reaches the driver as '@'.
            NativeQuery = NativeQuery.replace('$', '@');
            
            QueryForDataBasePassing = NativeQuery;//for debug
           
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            // The profiler receives the placeholder text now and the bound parameter list just
            // before execution; it is stopped in finally.
            Profiler.setPrepareQuery(NativeQuery);
            // Set Value Of Parameters
            for (int i = 0; i < ParameterList.length; i++) {
                // BYA parameters here match the control name exactly, with case and spaces
                // counting, unlike update's case-insensitive match; an unreadable upload is logged
                // and its placeholder left unbound.
                if (ParameterList[i].ShortType.equals("BYA")) {

                    try {

                        String PartName = "";
                        String ParamName = ParameterList[i].ParameterName;
                        for (int j = 0; j < ControlList.length; j++) {
                            if (ControlList[j].Control_Name.equals(ParamName)) {
                                PartName = ControlList[j].Control.ID;
                                break;
                            }
                        }
                        Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(PartName);

                        InputStream fileContent = filePart.getInputStream();
                        if (fileContent.available() > 0) {
                            byte[] bytes = IOUtils.toByteArray(fileContent);
                            ParameterList[i].setAssigneBytesValue(m_PreparedStatement, bytes);

                        }
                    } catch (Exception ex) {
                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    // Other parameters are bound from getPropertyValue together with WebPage and
                    // the token fields.
                    ParameterList[i].setAssigneValue(m_PreparedStatement,(String)getPropertyValue(ControlList, ParameterList[i].ParameterName), WebPage,JWT_TOKEN,IS_JWT);
                }

            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);

            Profiler.setParameterInProfiler(ParameterList);
            
            rs = m_PreparedStatement.executeQuery();
           
            ResultSetMetaData rsmd = rs.getMetaData();

            // The DataTable takes its schema from the result metadata, then each row gets one
            // DataColumn per column, in column order, holding the raw getObject value and the
            // database type name.
            rt = new DataTable(rsmd); //  new DataTable
            int columnsCount = rsmd.getColumnCount();
            rt.setName("Table");
            while (rs.next()) //Add info Data
            {
                DataRow dr = new DataRow(rt);
                for (int i = 1; i <= columnsCount; i++) {
                    // Names come from getColumnName rather than getColumnLabel; with some drivers
                    // an AS alias is only reported by the label.
                    String ColumnName = rsmd.getColumnName(i);
                    String TypeName = rsmd.getColumnTypeName(i);
                    DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                    dr.AddColumns(NowColumn);
                }
                rt.addRow(dr);
            }

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, Query, 100, " Transaction_Management ");

            if(rt != null)
                Profiler.RowEffect = rt.getRowCount();

            return rt;
        } catch (Exception ex) {
            // Every exception, SQL or not, is logged, marked in the profiler, stored in
            // ClassExption and turned into null, so null alone does not tell an error from a
            // missing session value.
            ClassExption = ex;
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

            return null;
        } finally {

            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
             // The profiler is stopped in finally, so its timing is recorded on every path,
             // including the early returns inside try.
             Profiler.stop();

        }
    }

    /**
     * Runs a statement with parameters from form controls and returns
     * PreparedStatement.execute()'s flag: true when the first result is a ResultSet, false for an
     * update count or no result, and also false on any error or missing session value. A
     * successful UPDATE therefore returns false, so false alone does not mean failure.
     */
    public boolean execute(Connection m_Connection, String Query, Sys_Object_Control[] ControlList) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "Execute", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug

        boolean rt = false;
        PreparedStatement m_PreparedStatement = null;
        try {
            try {
                // Same WebPage rule as the control-array executeDataTable: overwritten from the
                // first control that has a UI Control.
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) // Control is Null When Call from TableViewer
                    {
                        WebPage = ((ZContext) ControlList[i].Control.getParent());
                        break;
                    }
                }
            } catch (Exception ex) {
                ClassExption = ex;
            }
            // Parameters and BYA uploads are then handled exactly as in the control-array
            // executeDataTable, including the exact-case control lookup.
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return false;
            }

            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
Profiler.setPrepareQuery(NativeQuery);
            // Set Value Of Parameters
            for (int i = 0; i < ParameterList.length; i++) {
                if (ParameterList[i].ShortType.equals("BYA")) {

                    try {

                        String PartName = "";
                        String ParamName = ParameterList[i].ParameterName;
                        for (int j = 0; j < ControlList.length; j++) {
                            if (ControlList[j].Control_Name.equals(ParamName)) {
                                PartName = ControlList[j].Control.ID;
                                break;
                            }
                        }
                        Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(PartName);

                        InputStream fileContent = filePart.getInputStream();
                        if (fileContent.available() > 0) {
                            byte[] bytes = IOUtils.toByteArray(fileContent);
                            ParameterList[i].setAssigneBytesValue(m_PreparedStatement, bytes);

                        }
                    } catch (Exception ex) {
                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    ParameterList[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParameterList[i].ParameterName),WebPage,JWT_TOKEN,IS_JWT);
                }

            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            //Show In Log
            Profiler.setParameterInProfiler(ParameterList);
            // The flag is returned as is; any result set the statement produced is not read and is
            // released when the statement is closed in finally.
            rt = m_PreparedStatement.execute();
             
            

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Excute Success " + Query, 100, " Transaction_Management ");
        } catch (Exception ex) {
            ClassExption = ex;
            Profiler.Error = true;
 Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  Excute :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

        } finally {
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                }
            }
Profiler.stop();
        }
        // Stays false when the session check or any step before execution fails.
        return rt;
    }

    /**
     * List overload: fills WebPage from the list, converts it to an array and delegates; the array
     * overload then fills WebPage again.
     */
    public DataTable executeDataTable(Connection m_Connection, String Query, ArrayList<Sys_Object_Control> ControlList) {
        QueryForDataBasePassing = ""; //for debug

        if (ControlList != null && ControlList.size() != 0) {
            try {
                for (int i = 0; i < ControlList.size(); i++) {
                    if (ControlList.get(i).Control != null) {
                        WebPage = ((ZContext) ControlList.get(i).Control.getParent());
                        break;
                    }
                }
            } catch (Exception ex) {
                ClassExption = ex;
            }
        }

        // The list must not be null, because its size is read for the conversion outside the
        // guarded block above.
        Sys_Object_Control[] Controls = ControlList.toArray(new Sys_Object_Control[ControlList.size()]);
        return executeDataTable(m_Connection, Query, Controls);

    }

    /**
     * Calls a stored procedure that returns its rows through an output cursor. Inputs come from
     * the controls, the cursor is registered at the number of bound inputs plus one, and its rows
     * become a DataTable. A null cursor gives null, and any error rolls the connection back and
     * gives null.
     */
    public DataTable executePLSQLDataTable(Connection m_Connection, String Query, Sys_Object_Control[] ControlList) {
        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "Execute_PLSQL_DataTable", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        DataTable rt;
        ResultSet rs = null;
        CallableStatement m_CallableStatement = null;

        try {
            try {
                // WebPage is overwritten from the controls as in the control-array
                // executeDataTable.
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) {
                        WebPage = ((ZContext) ControlList[i].Control.getParent());
                        break;
                    }
                }
            } catch (Exception ex) {
                ClassExption = ex;
            }
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTable  :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }

            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            // prepareCall expects call text, typically in JDBC escape form such as "{call
            // P(...)}", after the parameters became placeholders.
            m_CallableStatement = m_Connection.prepareCall(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            //Param [0] Stored Precess
            // Set Value Of Parameters
            int setercount = 0;
            // setercount counts only the inputs actually bound; it decides where the output cursor
            // goes.
            for (int i = 0; i < ParameterList.length; i++) {
                if (ParameterList[i].ShortType.equals("BYA")) {

                    try {
                        String PartName = "";
                        String ParamName = ParameterList[i].ParameterName;
                        for (int j = 0; j < ControlList.length; j++) {
                            if (ControlList[j].Control_Name.equals(ParamName)) {
                                PartName = ControlList[j].Control.ID;
                                break;
                            }
                        }
                        Part filePart = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getPart(PartName);

                        InputStream fileContent = filePart.getInputStream();
                        if (fileContent.available() > 0) {
                            byte[] bytes = IOUtils.toByteArray(fileContent);

                            ParameterList[i].setAssigneBytesValue(m_CallableStatement, bytes);
                            // A BYA upload is counted only when it had bytes, so an empty upload
                            // moves the cursor index down by one.
                            setercount++;
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    ParameterList[i].setAssigneValue(m_CallableStatement, (String) getPropertyValue(ControlList, ParameterList[i].ParameterName),WebPage,JWT_TOKEN,IS_JWT);
                    // Every non-BYA parameter is counted, whether or not its value was found.
                    setercount++;
                }

            }

            //Output cursor is registered right after the input parameters
            int outputresultsetcount = setercount + 1;
            // With two inputs bound, setercount is 2 and the cursor is registered at index 3,
            // which fits call text such as "{call P(?, ?, ?)}" after substitution. The cursor uses
            // the driver's OracleTypes.CURSOR type.
            m_CallableStatement.registerOutParameter(outputresultsetcount, oracle.jdbc.OracleTypes.CURSOR);
            m_CallableStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute();
            
             rt = null;
            // The cursor is fetched by the same index it was registered at; a null cursor leaves
            // rt null and returns null without an error.
            if (m_CallableStatement.getObject(outputresultsetcount) != null) {

                // The cursor object is cast to ResultSet and copied row by row like a query
                // result.
                rs = (ResultSet) m_CallableStatement.getObject(outputresultsetcount);
                ResultSetMetaData rsmd = rs.getMetaData();
                rt = new DataTable(rsmd); //  new DataTable
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                while (rs.next()) //Add info Data
                {

                    DataRow dr = new DataRow(rt);
                    for (int i = 1; i <= columnsCount; i++) {
                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);
                    }
                    rt.addRow(dr);
                }
            }

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTable Success :" + Query, 100, " Transaction_Management ");

             
             if(rt != null)
                Profiler.RowEffect = rt.getRowCount();
             
            return rt;
        } catch (Exception ex) {
            ClassExption = ex;
            Profiler.Error = true;
Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

            // The whole connection is rolled back, not only this call, so earlier uncommitted work
            // on the same connection is undone too; a rollback failure replaces the first
            // exception in ClassExption.
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    ClassExption = ex1;
                }
            }

            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (m_CallableStatement != null) {
                try {
                    m_CallableStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
           
           Profiler.stop();
        }
    }

    /**
     * Stored procedure call with an output cursor whose inputs come from name/value pairs. Each
     * parameter takes the value of the first entry whose name equals its own ignoring case and
     * surrounding spaces, and a session parameter takes the first entry whatever its name.
     * Unmatched parameters are left unbound and not counted, so the cursor index is the number of
     * matches plus one.
     */
    public DataTable executePLSQLDataTableByDictionery(Connection m_Connection, String Query, ArrayList<Dictionary> QPRLIST) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "Execute_PLSQL_DataTableByDictionery", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        DataTable rt;
        ResultSet rs = null;
        CallableStatement m_CallableStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTableByDictionery  :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            // A count mismatch is only reported through showMissParameterInQuery and the call
            // still runs. A null QPRLIST fails on its size here and ends in the catch, which rolls
            // back and returns null.
            if (ParameterList.length != QPRLIST.size()) {
                //Show Error IN Set Query Parameter
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            m_CallableStatement = m_Connection.prepareCall(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            //Param [0] Stored Precess
            // Set Value Of Parameters
            int setercount = 0;
             // With session values present but no entries, one entry named "-" is added so the
             // inner loop has something for session parameters to match; they are passed its value
             // "-".
             if (C_SessionQuery.ExistSession && (QPRLIST == null || QPRLIST.size()==0))
            {
                QPRLIST = new ArrayList<>();
                QPRLIST.add(new Dictionary("-","-"));
            } 
            for (int i = 0; i < ParameterList.length; i++) {
                for (int k = 0; k < QPRLIST.size(); k++) {
                    // Example: parameter CustomerId matches an entry named " customerid ", while
                    // an entry named Customer does not.
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(k).Name.toLowerCase().trim()) ||
                          ParameterList[i].IS_SessionValue)
                    {
                     // The value is passed as text; ParameterStructure decides how to convert it
                     // for the placeholder's type.
                     ParameterList[i].setAssigneValue(m_CallableStatement, QPRLIST.get(k).Value, WebPage,JWT_TOKEN,IS_JWT);
                        setercount++;
                        break;
                     }
                }
            }
  
            //Output cursor is registered right after the input parameters
            int outputresultsetcount = setercount + 1;
            // Registered after the matched inputs, so the call text must put the cursor
            // placeholder last.
            m_CallableStatement.registerOutParameter(outputresultsetcount, oracle.jdbc.OracleTypes.CURSOR);
            
 m_CallableStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute();
            // A null cursor logs success and returns null, the same value an error gives.
            if (m_CallableStatement.getObject(outputresultsetcount) != null) {
                rs = (ResultSet) m_CallableStatement.getObject(outputresultsetcount);
                ResultSetMetaData rsmd = rs.getMetaData();
                rt = new DataTable(rsmd); //  new DataTable
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                while (rs.next()) //Add info Data
                {

                    DataRow dr = new DataRow(rt);
                    for (int i = 1; i <= columnsCount; i++) {
                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);
                    }
                    rt.addRow(dr);
                }

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTableByDictionery Success " + Query, 100, " Transaction_Management ");

                 if(rt != null)
                Profiler.RowEffect = rt.getRowCount();
                 
                return rt;
            }

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTableByDictionery Success " + Query, 100, " Transaction_Management ");
            return null;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery:" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            Profiler.Error = true;
Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            // As in executePLSQLDataTable, the whole connection is rolled back before null is
            // returned.
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery :" + ex1.getMessage() + " :" + Query, 100, " Transaction_Management ", ex1);

                }
            }

            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery:" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            if (m_CallableStatement != null) {
                try {
                    m_CallableStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
          
           Profiler.stop();
        }

    }

    
    /**
     * Calls a stored procedure with input and output parameters and returns the outputs as a
     * DataTable with one header row of output parameter names and one data row of their values as
     * text, "NULL" standing for a null output. Session tokens use the
     * injectSessionDataForInOutQuery prefixes, parameters come from getParameterListTypeInOut, no
     * cursor is registered, and an error does not roll the connection back.
     */
    public DataTable executePLSQLDataTableByDictioneryInOutParameter(Connection m_Connection, String Query, ArrayList<Dictionary> QPRLIST) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "Execute_PLSQL_DataTableByDictionery_INOUTPARAM", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
         ResultSet rs = null;
        CallableStatement m_CallableStatement = null;
        try {
            // The in/out variant of session injection is used so the generated names fit the
            // in/out parameter parser.
            C_SessionQuery = injectSessionDataForInOutQuery(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTableByDictionery_INOUTPARAM  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }
            // The parameter list carries an IsOutPutType flag per parameter, which decides both
            // binding and what is read back.
            ParameterStructure[] ParameterList = CQueryParser.getParameterListTypeInOut(NativeQuery);
            if (ParameterList.length != QPRLIST.size()) {
                //Show Error IN Set Query Parameter
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            m_CallableStatement = m_Connection.prepareCall(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            //Param [0] Stored Precess
            int setercount = 0;
            boolean HaveExistoutParam = false;
            int maxlen = ParameterList.length;
             if (C_SessionQuery.ExistSession && (QPRLIST == null || QPRLIST.size()==0))
            {
                QPRLIST = new ArrayList<>();
                QPRLIST.add(new Dictionary("-","-"));
            } 

            for (int i = 0; i < ParameterList.length; i++) {
                boolean setAssigneparam = false;
                for (int k = 0; k < QPRLIST.size(); k++) {
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(k).Name.toLowerCase().trim()) || ParameterList[i].IS_SessionValue)
                    {
                        if (ParameterList[i].IsOutPutType) {
                            HaveExistoutParam = true;
                        }
                        // Each matched parameter, input or output, is bound at position
                        // setercount, the zero-based count of parameters bound before it, which
                        // oracleSetAssigneValueInOut receives.
                        ParameterList[i].oracleSetAssigneValueInOut(m_CallableStatement, QPRLIST.get(k).Value, setercount, WebPage,JWT_TOKEN,IS_JWT);
                        setAssigneparam = true;
                        setercount++;
                        break;
                    }
                }
                if (!setAssigneparam) {
                    //Create Place For OutPut Parameter
                    if (ParameterList[i].IsOutPutType) {
                        // An output parameter with no matching entry is still bound with null so
                        // its placeholder gets a position; an input with no entry is skipped and
                        // not counted.
                        ParameterList[i].oracleSetAssigneValueInOut(m_CallableStatement, null, setercount, WebPage,JWT_TOKEN,IS_JWT);
                        setercount++;
                    }
                }
            }

            m_CallableStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute();
            
            ArrayList<ArrayList<String>> CTableData = new ArrayList<>();

            //Add Header
            ArrayList<String> CHeader = new ArrayList<>();
            ArrayList<String> CDataList = new ArrayList<>();
            // HaveExistoutParam is set only when an output parameter matched an entry, so outputs
            // bound solely through the null branch above are not read back.
            if (HaveExistoutParam) {
                for (int i = 0; i < ParameterList.length; i++) {
                    if (ParameterList[i].IsOutPutType) {
                        // Each output is read at its ParameterIndex, kept on the parameter object,
                        // and appended to the header and data rows in parameter order.
                        ParameterList[i].OutPutValue = m_CallableStatement.getObject(ParameterList[i].ParameterIndex);
                        CHeader.add(ParameterList[i].ParameterName);
                        if (ParameterList[i].OutPutValue != null) {
                            CDataList.add(ParameterList[i].OutPutValue.toString());
                        } else {
                            // The text "NULL" is stored for a null output, so callers see a string
                            // rather than a missing value.
                            CDataList.add("NULL");
                        }
                    }
                }
            }
            // The header and data lists are added even when no output was read, so the conversion
            // then receives two empty lists.
            CTableData.add(CHeader);
            CTableData.add(CDataList);
            DataManagement CdataManagement = new DataManagement();
            // getDataTableFromArrayCollection turns the first list into the header and the second
            // into the single data row.
            DataTable Tbl1rt = CdataManagement.getDataTableFromArrayCollection(CTableData);

            if(Tbl1rt != null)
                Profiler.RowEffect = Tbl1rt.getRowCount();
              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTableByDictionery_INOUTPARAM Success " + Query, 100, " Transaction_Management ");
             return Tbl1rt;
            
        } catch (Exception ex) {
            Profiler.Error = true;
Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_INOUTPARAM By Dic:"+ ex.getMessage() +" :"+Query,100,  " Transaction_Management ", ex);
            
           
            // The statement is closed in finally; no rollback happens on this path.
            ClassExption = ex;
           
            return null;
        } finally {
            if (m_CallableStatement != null) {
                try {
                    m_CallableStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_INOUTPARAM :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                }
            }
            Profiler.stop();
        }

    }

    /**
     * Same as executePLSQLDataTableByDictionery, but the call is prepared for an updatable result
     * set, and each cursor row's zflock column, when present, is changed in the database while it
     * is read. The DataTable keeps the value read before the change. No "-" entry is added here,
     * so with session values and an empty list no parameter is bound.
     */
    public DataTable executePLSQLDataTableByDictioneryWithLock(Connection m_Connection, String Query, ArrayList<Dictionary> QPRLIST) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "Execute_PLSQL_DataTableByDictionery_WithLock", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        DataTable rt;
        ResultSet rs = null;
        CallableStatement m_CallableStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTableByDictionery_WithLock  :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            if (ParameterList.length != QPRLIST.size()) {
                //Show Error IN Set Query Parameter
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            // CONCUR_UPDATABLE is requested so cursor rows can be changed through updateInt and
            // updateRow; if the result is read-only, those calls throw and the method rolls back
            // and returns null.
            m_CallableStatement = m_Connection.prepareCall(NativeQuery, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            Profiler.setPrepareQuery(NativeQuery);
            //Param [0] Stored Precess
            // Set Value Of Parameters
            int setercount = 0;
            for (int i = 0; i < ParameterList.length; i++) {
                for (int k = 0; k < QPRLIST.size(); k++) {
                    // Matching rule as in the non-locking variant: first entry with the same name
                    // ignoring case and spaces, or the first entry for a session parameter.
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(k).Name.toLowerCase().trim()) || ParameterList[i].IS_SessionValue) {

                        ParameterList[i].setAssigneValue(m_CallableStatement, QPRLIST.get(k).Value, WebPage,JWT_TOKEN,IS_JWT);
                        setercount++;
                        break;
                    }
                }
            }

            //Output cursor is registered right after the input parameters
            int outputresultsetcount = setercount + 1;
            // The cursor follows the matched inputs, exactly as in
            // executePLSQLDataTableByDictionery.
            m_CallableStatement.registerOutParameter(outputresultsetcount, oracle.jdbc.OracleTypes.CURSOR);
            m_CallableStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute();
            if (m_CallableStatement.getObject(outputresultsetcount) != null) {
                rs = (ResultSet) m_CallableStatement.getObject(outputresultsetcount);
                ResultSetMetaData rsmd = rs.getMetaData();
                rt = new DataTable(rsmd); //  new DataTable
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                while (rs.next()) //Add info Data
                {

                    DataRow dr = new DataRow(rt);
                    // updated marks whether this row had a zflock column, so updateRow is sent
                    // only for rows that were changed.
                    boolean updated = false;//for Flag Update Lock
                    for (int i = 1; i <= columnsCount; i++) {
                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);
                        // The lock column is found by name ignoring case and spaces.
                        // newValueforUpdateLock turns 1 into 0 and 0 or any other integer into 1,
                        // so a row read with zflock 0 is stored as 1.
                        if (ColumnName.toLowerCase().trim().equals("zflock")) {
                            rs.updateInt(ColumnName, newValueforUpdateLock(NowColumn.m_Data));
                            updated = true;
                        }
                    }
                    if (updated) {
                        // One updateRow per row writes the change after all columns have been
                        // copied.
                        rs.updateRow();
                    }
                    rt.addRow(dr);
                }

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTableByDictionery_WithLock Success " + Query, 100, " Transaction_Management ");

                  if(rt != null)
                Profiler.RowEffect = rt.getRowCount();
                  
                return rt;
            }


            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTableByDictionery_WithLock Success " + Query, 100, " Transaction_Management ");
            return null;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute Execute_PLSQL_DataTableByDictionery_WithLock By Dic:" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            Profiler.Error = true;
 Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_WithLock :" + ex1.getMessage() + " :" + Query, 100, " Transaction_Management ", ex1);

                }
            }
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_WithLock :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            if (m_CallableStatement != null) {
                try {
                    m_CallableStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_WithLock:" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }

            
            Profiler.stop();
        }

    }

    //Get Parameter Value From Request
    public DataTable executeDataTableByWebPageRequest(Connection m_Connection, String Query) {
     
        // Runs a query whose parameter values are the HTTP request parameters of the same names,
        // read from WebPage's request. WebPage must already be set, since nothing here derives it.
        // Returns a DataTable when the statement yields a result set, and null when it yields only
        // an update count or fails.
        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTableByWebPageRequest", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        DataTable rt = null;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableByWebPageRequest :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');

            QueryForDataBasePassing = NativeQuery;//for debug
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            // Set Value Of Parameters
            for (int i = 0; i < ParameterList.length; i++) {
                //WebPage Request Parameter
                String value = WebPage.m_HttpServletRequest.getParameter(ParameterList[i].ParameterName);
                // A parameter absent from the request gets null from getParameter, and that null
                // is passed on to setAssigneValue.
                ParameterList[i].setAssigneValue(m_PreparedStatement, value, WebPage,JWT_TOKEN,IS_JWT);

            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);

            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();
            // execute() with getResultSet() lets non-SELECT statements run too; they return null
            // here.
            if (m_PreparedStatement.getResultSet() != null) {
                rs = m_PreparedStatement.getResultSet();

                ResultSetMetaData rsmd = rs.getMetaData();

                rt = new DataTable(rsmd); //  new DataTable
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                while (rs.next()) //Add info Data
                {
                    DataRow dr = new DataRow(rt);
                    for (int i = 1; i <= columnsCount; i++) {
                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);
                    }
                    rt.addRow(dr);
                }
            }

            
            if(rt != null)
           Profiler.RowEffect = rt.getRowCount();
           
           
               
            return rt;
        } catch (Exception ex) {
            Profiler.Error = true;
 Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByWebPageRequest :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            ClassExption = ex;
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByWebPageRequest :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByWebPageRequest:" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
           
            Profiler.stop();
        }

    }

    //Get Parameter Value From Request And Limit Maxruw
    public DataTable executeDataTableByWebPageRequest(Connection m_Connection, String Query, int LimitRow) {
        // Same as the request-parameter overload, but stops reading rows once its row counter
        // passes LimitRow. On failure the catch only logs, and the method ends with the final
        // return null.
        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTableByWebPageRequest", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        DataTable rt = null;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableByWebPageRequest :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');

            QueryForDataBasePassing = NativeQuery;//for debug
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            // Set Value Of Parameters
            for (int i = 0; i < ParameterList.length; i++) {
                // Names are looked up in the request exactly as the parser reports them; the
                // servlet API's getParameter is case-sensitive.
                String value = WebPage.m_HttpServletRequest.getParameter(ParameterList[i].ParameterName);
                ParameterList[i].setAssigneValue(m_PreparedStatement, value, WebPage,JWT_TOKEN,IS_JWT);

            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);

            m_PreparedStatement.execute();
            if (m_PreparedStatement.getResultSet() != null) {
                rs = m_PreparedStatement.getResultSet();

                ResultSetMetaData rsmd = rs.getMetaData();

                rt = new DataTable(rsmd); //  new DataTable
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                // Counts rows read so far; the rows beyond the limit are left unread when the
                // result set is closed.
                int RowCount = 0;
                while (rs.next()) //Add info Data
                {
                    DataRow dr = new DataRow(rt);
                    for (int i = 1; i <= columnsCount; i++) {
                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);
                    }
                    rt.addRow(dr);
                    if (RowCount > LimitRow) {
                        break;
                    }
                    RowCount++;
                }

            }
         if(rt != null)
           Profiler.RowEffect = rt.getRowCount();
            return rt;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByWebPageRequest:" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            Profiler.ExptionError = ex.getMessage();
Profiler.Error = true;
            ClassExption = ex;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByWebPageRequest  :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByWebPageRequest :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
             Profiler.stop();
           
        }
        // Reached only after an exception, since the success path returns inside try.
        return null;
    }

    /**
     * Runs a query with parameters from name/value pairs and returns its result as a DataTable, or
     * null when the statement yields no result set, a session value is missing, or anything fails.
     * Names match ignoring case and surrounding spaces, session parameters take the first entry,
     * and unmatched parameters stay unbound.
     */
    public DataTable executeDataTableByDictionery(Connection m_Connection, String Query, ArrayList<Dictionary> QPRLIST) {
SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
          // Text of more than six characters starting with REST goes to
          // executeRestServiceBeforParsingArrayDictionary with the same pairs, before any
          // profiling or session handling.
          if (Query != null && Query.trim().length() >6 && Query.trim().subSequence(0,4).equals("REST")){
            
             return executeRestServiceBeforParsingArrayDictionary(Query, QPRLIST);
         }
  QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTableByDictionery", "Transaction_Management");
      
        QueryForDataBasePassing = ""; //for debug
        DataTable rt;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
    
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableByDictionery :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }
            ParameterStructure[] ParameterList =CQueryParser.getParameterList(NativeQuery);
            // A mismatch, such as three parameters and two entries, is only reported; the
            // statement is still prepared and run. A null list fails here and the method returns
            // null.
            if (ParameterList.length != QPRLIST.size()) {
                //Show Error IN Set Query Parameter
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            
            QueryForDataBasePassing = NativeQuery;//for debug
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            // Set Value Of Parameters
            
            if (C_SessionQuery.ExistSession && (QPRLIST == null || QPRLIST.size()==0))
            {
                // Same "-" placeholder entry as in the stored procedure variant, so session
                // parameters still find an entry to bind from.
                QPRLIST = new ArrayList<>();
                QPRLIST.add(new Dictionary("-","-"));
            }  
            for (int i = 0; i < ParameterList.length; i++) {
                for (int k = 0; k < QPRLIST.size(); k++) {
                    // The first matching entry wins, so duplicate names in the list leave later
                    // values unused.
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(k).Name.toLowerCase().trim()) ||
                         ParameterList[i].IS_SessionValue)
                    {
                        ParameterList[i].setAssigneValue(m_PreparedStatement, QPRLIST.get(k).Value, WebPage,JWT_TOKEN,IS_JWT);
                        break;
                    }
                }
            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
         
            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();
            // The result set is copied only when execute() produced one; an UPDATE or INSERT
            // through this method returns null even on success.
            if (m_PreparedStatement.getResultSet() != null) {
                rs = m_PreparedStatement.getResultSet();
                ResultSetMetaData rsmd = rs.getMetaData();
                rt = new DataTable(rsmd); //  new DataTable
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                while (rs.next()) //Add info Data
                {
                    DataRow dr = new DataRow(rt);
                    for (int i = 1; i <= columnsCount; i++) {
                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);
                    }
                    rt.addRow(dr);
                }
                     if(rt != null)
                Profiler.RowEffect = rt.getRowCount();
                return rt;
            }
           
            // Reached when the statement produced no result set.
            return null;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByDictionery :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            Profiler.Error = true;
Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByDictionery :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            try {
                // isClosed is checked before closing, which skips statements the driver has
                // already closed.
                if (m_PreparedStatement != null && !m_PreparedStatement.isClosed()) {
                    m_PreparedStatement.close();
                }
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByDictionery :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            }
       Profiler.stop();
        }

    }

    /**
     * Dictionary-parameter query that changes each row's zflock column through an updatable result
     * set while copying the rows, with the same rule as the other lock readers: 1 becomes 0 and
     * any other integer becomes 1. The DataTable holds the values from before the change. Returns
     * null when no result set is produced or on failure.
     */
    public DataTable executeDataTableByDictioneryWithLock(Connection m_Connection, String Query, ArrayList<Dictionary> QPRLIST) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTableByDictionery_WithLock", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        DataTable rt;
        ResultSet rs = null;

        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableByDictionery_WithLock :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            if (ParameterList.length != QPRLIST.size()) {
                //Show Error IN Set Query Parameter
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug

            // If the driver cannot make this result updatable, updateInt or updateRow throws and
            // the method returns null after logging; no rollback is done here.
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            Profiler.setPrepareQuery(NativeQuery);
            if (C_SessionQuery.ExistSession && (QPRLIST == null || QPRLIST.size()==0))
            {
                // Same "-" placeholder entry as executeDataTableByDictionery, so session
                // parameters are bound even when no pairs are given.
                QPRLIST = new ArrayList<>();
                QPRLIST.add(new Dictionary("-","-"));
            }  
            
            
            // Set Value Of Parameters
            for (int i = 0; i < ParameterList.length; i++) {
                for (int k = 0; k < QPRLIST.size(); k++) {
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(k).Name.toLowerCase().trim()) || ParameterList[i].IS_SessionValue) {

                        ParameterList[i].setAssigneValue(m_PreparedStatement, QPRLIST.get(k).Value, WebPage,JWT_TOKEN,IS_JWT);
                        break;
                    }
                }
            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            
            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();
            if (m_PreparedStatement.getResultSet() != null) {
                rs = m_PreparedStatement.getResultSet();

                ResultSetMetaData rsmd = rs.getMetaData();

                rt = new DataTable(rsmd); //  new DataTable
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                while (rs.next()) //Add info Data
                {
                    DataRow dr = new DataRow(rt);
                    boolean updated = false;//for Flag Update Lock
                    for (int i = 1; i <= columnsCount; i++) {

                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);
                        // Only rows containing a zflock column are written back; for other queries
                        // this behaves like executeDataTableByDictionery.
                        if (ColumnName.toLowerCase().trim().equals("zflock")) {
                            rs.updateInt(ColumnName, newValueforUpdateLock(NowColumn.m_Data));
                            updated = true;
                        }
                    }
                    if (updated) {
                        // updateRow writes the new zflock value of the current row before the loop
                        // moves on.
                        rs.updateRow();
                    }
                    rt.addRow(dr);
                }
    if(rt != null)
                Profiler.RowEffect = rt.getRowCount();
                return rt;
            }

            // Returned when execute() produced no result set.
            return null;
        } catch (Exception ex) {
            Profiler.Error = true;
Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByDictionery_WithLock:" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            ClassExption = ex;
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByDictionery_WithLock :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            try {
                if (m_PreparedStatement != null && !m_PreparedStatement.isClosed()) {
                    m_PreparedStatement.close();
                }
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableByDictionery_WithLock :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            }
           Profiler.stop();
        }

    }

    /**
     * Runs a statement with parameters from name/value pairs and returns true when it ran without
     * an exception, false on any failure or missing session value; unlike execute(), the JDBC
     * result-set flag is not passed back.
     */
    public boolean executeByDictionery(Connection m_Connection, String Query, ArrayList<Dictionary> QPRLIST) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteByDictionery", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteByDictionery :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return false;
            }
            ParameterStructure[] ParameterList =CQueryParser.getParameterList(NativeQuery);
            // As in the other dictionary methods, a count mismatch is only reported and a null
            // list ends in the catch.
            if (ParameterList.length != QPRLIST.size()) {
                //Show Error IN Set Query Parameter
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            if (C_SessionQuery.ExistSession && (QPRLIST == null || QPRLIST.size()==0))
            {
                // Same "-" placeholder entry so session parameters can bind when no pairs are
                // given.
                QPRLIST = new ArrayList<>();
                QPRLIST.add(new Dictionary("-","-"));
            } 
            for (int i = 0; i < ParameterList.length; i++) {
                for (int k = 0; k < QPRLIST.size(); k++) {
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(k).Name.toLowerCase().trim()) || ParameterList[i].IS_SessionValue)
                    {
                        // Matching entries are taken in list order; parameters without a match are
                        // left unbound.
                        ParameterList[i].setAssigneValue(m_PreparedStatement, QPRLIST.get(k).Value, WebPage,JWT_TOKEN,IS_JWT);

                        break;
                    }
                }
            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            
            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Excute Success ExecuteByDictionery " + Query, 100, " Transaction_Management ");
            // True means execute() returned normally, whatever it reported about result sets.
            return true;
        } catch (Exception ex) {
            ClassExption = ex;
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute ExecuteByDictionery  :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

            return false;

        } finally {
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  ExecuteByDictionery :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                }
            }
           Profiler.stop();
        }

    }

    /**
     * Runs a statement whose parameters take their values from an InfrastructureObject and returns
     * true on success, false on any failure or missing session value.
     */
    public boolean executeByClass(Connection m_Connection, String Query, InfrastructureObject ClassObject) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteByClass", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug

        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteByClass  :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return false;
            }

            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            // Set Value Of PropertyS
            String[] PropertyInClass = ClassObject.getPropertyNames();//Get Propertys In Class بایستی خود یک متد کلاس باشد
            // Property names come from the object itself; no InfrastructureObject means a
            // NullPointerException that the catch turns into false.
            int PropertyLen = PropertyInClass.length;

            for (int i = 0; i < ParameterList.length; i++) {
                for (int k = 0; k < PropertyLen; k++) {
                    // A parameter matches a property whose name equals its own ignoring case and
                    // surrounding spaces; parameters with no matching property stay unbound.
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(PropertyInClass[k].toLowerCase().trim())) {

                        String propertyText = null;
                        // The property value is passed as its toString() text, or as null when the
                        // property is null, so setAssigneValue receives null rather than "null".
                        Object propertyValue = ClassObject.getPropertyValue(PropertyInClass[k]);
                        if (propertyValue != null) {
                            propertyText = propertyValue.toString();
                        }
                        ParameterList[i].setAssigneValue(m_PreparedStatement, propertyText, WebPage,JWT_TOKEN,IS_JWT);
                        break;
                    }
                }
            }

            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Excute ExecuteByClass Success " + Query, 100, " Transaction_Management ");
            // Success is returned after execute() completes; affected rows are not checked.
            return true;
        } catch (Exception ex) {
            Profiler.Error = true;
Profiler.ExptionError = ex.getMessage();
ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteByClass :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ",ex);

            return false;
        } finally {
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {                   
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteByClass :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                }
            }

            
            Profiler.stop();
        }
    }

    /**
     * Dictionary-parameter statement that returns executeUpdate's row count. The same 0 is
     * returned for zero affected rows, a missing session value and any error, so only ClassExption
     * tells the error case apart.
     */
    public int executeUpdateByDictionery(Connection m_Connection, String Query, ArrayList<Dictionary> QPRLIST) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteUpdateByDictionery", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug

        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteByDictionery :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return 0;
            }
            ParameterStructure[] ParameterList =CQueryParser.getParameterList(NativeQuery);
            // As elsewhere, a mismatch between parameters and pairs is only reported, and a null
            // list fails here and returns 0.
            if (ParameterList.length != QPRLIST.size()) {
                //Show Error IN Set Query Parameter
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            if (C_SessionQuery.ExistSession && (QPRLIST == null || QPRLIST.size()==0))
            {
                QPRLIST = new ArrayList<>();
                QPRLIST.add(new Dictionary("-","-"));
            }  
            // Set Value Of Parameters
            for (int i = 0; i < ParameterList.length; i++) {
                for (int k = 0; k < QPRLIST.size(); k++) {
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(k).Name.toLowerCase().trim())|| ParameterList[i].IS_SessionValue) 
                    {

                        ParameterList[i].setAssigneValue(m_PreparedStatement, QPRLIST.get(k).Value, WebPage,JWT_TOKEN,IS_JWT);
                        break;
                    }
                }
            }

            int rt = 0;
             m_PreparedStatement.setQueryTimeout(QueryTimeOut);
             Profiler.setParameterInProfiler(ParameterList);
             // The row count is also recorded in the profiler as RowEffect.
             rt = m_PreparedStatement.executeUpdate();
              Profiler.RowEffect = rt;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Excute Success " + Query, 100, " Transaction_Management ");
            return rt;
        } catch (Exception ex) {
            ClassExption = ex;
            Profiler.Error = true;
 Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute By Dic :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

            // Errors return 0, the same value as an update that touched no rows.
            return 0;

        } finally {
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {                   
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  Execute By Dic :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                }
            }
            
            Profiler.stop();
        }

    }

    /**
     * Property-bound statement returning executeUpdate's row count; parameters match properties as
     * in executeByClass, and 0 is returned for no affected rows, a missing session value or any
     * failure.
     */
    public int executeUpdateByClass(Connection m_Connection, String Query, InfrastructureObject ClassObject) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteUpdateByClass", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
       
        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteByClass  :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return 0;
            }
            ParameterStructure[] ParameterList =CQueryParser.getParameterList(NativeQuery);
            //Replace All Parametera With SOF
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;//for debug
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            // Set Value Of Parameters
            String[] PropertyInClass = ClassObject.getPropertyNames();//Get Propertys In Class بایستی خود یک متد کلاس باشد
            // The property list is read once; each parameter then scans it until the first name
            // that matches ignoring case.
            int PropertyLen = PropertyInClass.length;
            
             
            for (int i = 0; i < ParameterList.length; i++) {
                for (int k = 0; k < PropertyLen; k++) {
                    // Unmatched parameters stay unbound, which normally makes executeUpdate fail
                    // and return 0.
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(PropertyInClass[k].toLowerCase().trim())) 
                    {
                    String propertyText = null;
                    Object propertyValue =  ClassObject.getPropertyValue(PropertyInClass[k]);
                    if(propertyValue !=null)
                        propertyText = propertyValue.toString();
                    
                    ParameterList[i].setAssigneValue(m_PreparedStatement,propertyText, WebPage,JWT_TOKEN,IS_JWT);
                        break;
                    }
                }

            }

            int rt = 0;
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
             Profiler.setParameterInProfiler(ParameterList);
             rt = m_PreparedStatement.executeUpdate();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Excute ExecuteByClass Success " + Query, 100, " Transaction_Management ");
              Profiler.RowEffect = rt;
            // The count is returned after the success log and profiler update.
            return rt;
        } catch (Exception ex) {
            ClassExption = ex;
            Profiler.Error = true;
 Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteByClass :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
         
            return 0;
        } finally {


            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {                   
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteByClass :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
                }
            }
            
              Profiler.stop();
        }

    }

    /**
     * Runs a data-changing statement without caller-supplied values and returns its row count, or
     * 0 on failure or a missing session value. '$' is turned into '@' before parsing here.
     * Placeholders are bound only when session tokens were injected, and then every parameter is
     * passed an empty string with WebPage and the token fields; without session tokens nothing is
     * bound.
     */
    public int executeUpdateQuery(Connection m_Connection, String Query) {

        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTableByWebPageRequest", "Transaction_Management");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        int ExecuteSuccess = 0;
        PreparedStatement mStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteNonQuery :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return 0;
            }
            //Replace With Sql Parameter
            NativeQuery = NativeQuery.replace('$', '@');
            // Parsing happens after the '$' replacement, so the parser only ever sees '@' in this
            // method.
            ParameterStructure[] ParameterList =CQueryParser.getParameterList(NativeQuery);

            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            mStatement = m_Connection.prepareStatement(NativeQuery);
             Profiler.setPrepareQuery(NativeQuery);
            // Each parameter, session or not, receives the empty string here.
            if (C_SessionQuery.ExistSession) {
                for (int i = 0; i < ParameterList.length; i++) {
                    ParameterList[i].setAssigneValue(mStatement, "", WebPage,JWT_TOKEN,IS_JWT);
                }
            }
            QueryForDataBasePassing = NativeQuery;//for debug
             mStatement.setQueryTimeout(QueryTimeOut);
             Profiler.setParameterInProfiler(ParameterList);
            // The row count goes both to the caller and to the profiler.
            ExecuteSuccess = mStatement.executeUpdate();
            Profiler.RowEffect = ExecuteSuccess;
            return ExecuteSuccess;

        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ENQ :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            ClassExption = ex;Profiler.Error = true;
                Profiler.ExptionError = ex.getMessage();
            ExecuteSuccess = 0;
            return ExecuteSuccess;          
           
        } finally {
            if (mStatement != null) {
                try {
                    mStatement.close();
                } catch (SQLException ex) {
                }
            }

           Profiler.stop();
        }
    }

    /**
     * SELECT without caller-supplied values: '$' becomes '@' before parsing, parameters are bound
     * only when session tokens were injected, each with an empty string, and every row is copied
     * into a DataTable named "Table". Returns null on failure or a missing session value.
     */
    public DataTable executeDataTable(Connection m_Connection, String Query) {
         QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTable", "Transaction_Management");
        QueryForDataBasePassing = ""; //for debug
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        DataTable rt;
        ResultSet rs = null;
        PreparedStatement m_Statement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTable :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }

            // The replacement comes before parsing, the reverse of the control-array
            // executeDataTable.
            NativeQuery = NativeQuery.replace('$', '@');
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

             m_Statement = m_Connection.prepareStatement(NativeQuery);
             Profiler.setPrepareQuery(NativeQuery);
            // Without session tokens no value is bound, so such a query must have no other
            // parameters.
            if (C_SessionQuery.ExistSession) {
                for (int i = 0; i < ParameterList.length; i++) {
                    ParameterList[i].setAssigneValue(m_Statement, "", WebPage,JWT_TOKEN,IS_JWT);
                }
            }
            QueryForDataBasePassing = NativeQuery;//for debug
             m_Statement.setQueryTimeout(QueryTimeOut);
              Profiler.setParameterInProfiler(ParameterList);
            // executeQuery requires the text to produce a result set; any other statement ends in
            // the catch and returns null.
            rs = m_Statement.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            rt = new DataTable(rsmd); //  new DataTable
            int columnsCount = rsmd.getColumnCount();
            rt.setName("Table");

            while (rs.next()) //Add info Data
            {

                DataRow dr = new DataRow(rt);
                for (int i = 1; i <= columnsCount; i++) {
                    String ColumnName = rsmd.getColumnName(i);
                    String TypeName = rsmd.getColumnTypeName(i);
                    DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);

                    dr.AddColumns(NowColumn);

                }

                rt.addRow(dr);
            }
                     if(rt != null)
                Profiler.RowEffect = rt.getRowCount();
                 
            return rt;
        } catch (Exception ex) {
            Profiler.Error = true;
Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            return null;
        } finally {

            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            if (m_Statement != null) {
                try {
                    m_Statement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
           Profiler.stop();
             
        }

    }

    /**
     * Same as the two-argument executeDataTable, but the statement is updatable and each row's
     * zflock column is changed while it is read, 1 becoming 0 and any other integer 1; the
     * DataTable holds the values from before the change.
     */
    public DataTable executeDataTableWithLock(Connection m_Connection, String Query) {
        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTable_WithLock", "Transaction_Management");

        QueryForDataBasePassing = ""; //for debug
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        DataTable rt;
        ResultSet rs = null;
        PreparedStatement m_Statement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTable :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return null;
            }
            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            // The updatable, forward-only statement lets each row be changed right after it is
            // read.
            m_Statement = m_Connection.prepareStatement(NativeQuery, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            Profiler.setPrepareQuery(NativeQuery);
            if (C_SessionQuery.ExistSession) {
                for (int i = 0; i < ParameterList.length; i++) {
                    ParameterList[i].setAssigneValue(m_Statement, "", WebPage,JWT_TOKEN,IS_JWT);
                }
            }

            m_Statement.setQueryTimeout(QueryTimeOut);
           
            Profiler.setParameterInProfiler(ParameterList);
            rs = m_Statement.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            rt = new DataTable(rsmd); //  new DataTable
            int columnsCount = rsmd.getColumnCount();
            rt.setName("Table");

            while (rs.next()) //Add info Data
            {

                DataRow dr = new DataRow(rt);
                boolean updated = false;//for Flag Update Lock
                for (int i = 1; i <= columnsCount; i++) {
                    String ColumnName = rsmd.getColumnName(i);
                    String TypeName = rsmd.getColumnTypeName(i);
                    DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                    dr.AddColumns(NowColumn);
                    // The lock column is found by name ignoring case and surrounding spaces, and
                    // its new value comes from newValueforUpdateLock.
                    if (ColumnName.toLowerCase().trim().equals("zflock")) {
                        rs.updateInt(ColumnName, newValueforUpdateLock(NowColumn.m_Data));
                        updated = true;
                    }
                }
                if (updated) {
                    // Only rows that had a zflock column are written back.
                    rs.updateRow();
                }
                rt.addRow(dr);
            }

                     if(rt != null)
                Profiler.RowEffect = rt.getRowCount();
                 
                return rt;
        } catch (Exception ex) {
            Profiler.Error = true;
 Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            return null;
        } finally {

            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            if (m_Statement != null) {
                try {
                    m_Statement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }

             Profiler.stop();
        }

    }

    /**
     * Same as the two-argument executeDataTable except that the session check runs after '$' is
     * replaced, which does not change its outcome because only '#' is looked for.
     */
    public DataTable executeDataTableWithPureSQL(Connection m_Connection, String Query) {
      QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteDataTableWithPureSQL", "Transaction_Management");
        QueryForDataBasePassing = ""; //for debug
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        DataTable rt;
        ResultSet rs = null;
        PreparedStatement m_Statement = null;
        try {
            
            C_SessionQuery = injectSessionData(Query);
            String  NativeQuery = C_SessionQuery.Query_For_Parsing;           
              
            // The replacement comes before QueryForDataBasePassing is set, so the debug text here
            // shows the '@' form with parameter names still in place.
            NativeQuery = NativeQuery.replace('$', '@');
              if (!clearSession(NativeQuery)) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableWithPureSQL :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                    return null;
                }
            QueryForDataBasePassing = NativeQuery;//for debug
            
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
           
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            m_Statement = m_Connection.prepareStatement(NativeQuery);
               Profiler.setPrepareQuery(NativeQuery);
            if (C_SessionQuery.ExistSession) {
                for (int i = 0; i < ParameterList.length; i++) {
                    ParameterList[i].setAssigneValue(m_Statement, "", WebPage,JWT_TOKEN,IS_JWT);
                }
            }
            
            
            m_Statement.setQueryTimeout(QueryTimeOut);
         
            Profiler.setParameterInProfiler(ParameterList);
            rs = m_Statement.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            rt = new DataTable(rsmd); //  new DataTable
            int columnsCount = rsmd.getColumnCount();
            rt.setName("Table");
           
            while (rs.next()) //Add info Data
            {

                DataRow dr = new DataRow(rt);
                for (int i = 1; i <= columnsCount; i++) {
                    String ColumnName = rsmd.getColumnName(i);
                    String TypeName = rsmd.getColumnTypeName(i);
                    DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                    dr.AddColumns(NowColumn);
                }
                rt.addRow(dr);
            }
 
                     if(rt != null)
                Profiler.RowEffect = rt.getRowCount();
                 
            return rt;
        } catch (Exception ex) {
            ClassExption = ex;
            Profiler.Error = true;
                Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  ExecuteDataTableWithPureSQL :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
           
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableWithPureSQL :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            if (m_Statement != null) {
                try {
                    m_Statement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableWithPureSQL :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);

                }
            }
            
           Profiler.stop();
        }

    }

    /**
     * Runs a statement with the executeUpdateQuery binding rule and returns true whenever
     * execute() completes, false on failure or a missing session value; the result-set flag is
     * discarded.
     */
    public boolean executeNonQuery(Connection m_Connection, String Query) {
        QueryStatisticsStruct Profiler =new QueryStatisticsStruct(Query, "ExecuteNonQuery", "Transaction_Management");
       SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = ""; //for debug
        boolean ExecuteSuccess = false;
        PreparedStatement mStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteNonQuery :Prevent Excute Query Session Value Not Exist For Execute Query  :" + Query, 100, " Transaction_Management ");
                return false;
            }
            //Replace With Sql Parameter
            NativeQuery = NativeQuery.replace('$', '@');
            ParameterStructure[] ParameterList =CQueryParser.getParameterList(NativeQuery);

            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            mStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            // Session parameters, when present, are each handed an empty string and WebPage for
            // binding.
            if (C_SessionQuery.ExistSession) {
                for (int i = 0; i < ParameterList.length; i++) {
                    ParameterList[i].setAssigneValue(mStatement, "", WebPage,JWT_TOKEN,IS_JWT);
                }
            }
            QueryForDataBasePassing = NativeQuery;//for debug
            
             mStatement.setQueryTimeout(QueryTimeOut);
              Profiler.setParameterInProfiler(ParameterList);
            ExecuteSuccess = mStatement.execute();
            // True only says the statement ran; it carries no row count.
            return true;
           
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ENQ :" + ex.getMessage() + " :" + Query, 100, " Transaction_Management ", ex);
            ClassExption = ex;
             Profiler.Error = true;
                Profiler.ExptionError = ex.getMessage();
            ExecuteSuccess = false;
            return ExecuteSuccess;            
        } finally {
            if (mStatement != null) {
                try {
                    mStatement.close();
                } catch (SQLException ex) {
                    
                }
            }
           Profiler.stop();
        }
    }

    //Add Session With Data Return and Page
    public SessionStructInQuery injectSessionData(String Query) {
        // Replaces each #Name session token with a generated parameter name and records name,
        // value and parameter name in ParamList. A value that parses as a long gets the
        // @LNGZFRAMEFSESSIONVALUE prefix, any other value the @STRZFRAMEFSESSIONVALUE prefix.
        // Example: "... Where UserID = #UserID" with token value 42 becomes "... Where UserID =
        // @LNGZFRAMEFSESSIONVALUEUserID", and ExistSession turns true.
        SessionStructInQuery rtvalue = new SessionStructInQuery();
        rtvalue.Context = WebPage;
        rtvalue.Query_For_Parsing = Query;
        rtvalue.ExistSession = false;
        String SessionNameforError = "";
        try {
            int Result = Query.indexOf("#", 0);
            // A '#' at position 0, or none at all, returns the query unchanged with ExistSession
            // false; clearSession applies the same position rule.
            if (Result <= 0) {
                return rtvalue;
            }
            // A null token list from the parser also leaves the query unchanged.
            Dictionary[] SessionList = CQueryParser.getSessionInQueryList(Query);
            if (SessionList == null) {
                return rtvalue;
            }
            for (int i = 0; i <= SessionList.length - 1; i++) {
                String SessionName = SessionList[i].Name.trim();
                SessionNameforError = SessionName;
                // A null token value, or a null WebPage, throws here. The catch then returns
                // rtvalue whose Query_For_Parsing still holds the original text, because it is
                // replaced only after the loop, so the '#' remains and clearSession makes the
                // caller refuse the query.
                String SessionValue = String.valueOf((WebPage.getTokenValue(SessionName)).toString());
                SessionList[i].Value = SessionValue;
                String SessionParameter_Name = "@LNGZFRAMEFSESSIONVALUE" + SessionName; //In Run Time bastan bayatd SOF Bashad
                
                // Numeric text chooses the numeric prefix; "007" parses as a long and gets it,
                // while "7a" gets the text prefix.
                if (!isNumeric(SessionValue)) {
                    SessionParameter_Name = "@STRZFRAMEFSESSIONVALUE" + SessionName;//In Run Time bastan bayatd SOF Bashad
                }
                // Every occurrence of the token is replaced, ignoring case, so #userid and #UserID
                // both become the same parameter.
                Query = Query.replaceAll("(?i)#" + SessionList[i].Name, SessionParameter_Name);
                rtvalue.ExistSession = true;

                // ParamList keeps the resolved value next to the generated name for whatever later
                // binds these parameters.
                rtvalue.ParamList.add(new Dictionary3d(SessionName, SessionValue, SessionParameter_Name));
            }

            // Only reached when every token resolved, so ExistSession is true and the text holds
            // no session token.
            rtvalue.Query_For_Parsing = Query;

            return rtvalue;
        } catch (Exception ex) {
            ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Session In Query Not Valid (" + SessionNameforError + "):" + ex.getMessage() + " :" + Query, 100, "Manipulation ",ex);
            
            return rtvalue;
        }

    }

    //Add Session With Data Return and Page
    public SessionStructInQuery injectSessionDataForInOutQuery(String Query) {
        // Same as injectSessionData, but the generated names use the @ILNGZFRAMEFSESSIONVALUE and
        // @ISTRZFRAMEFSESSIONVALUE prefixes, which executePLSQLDataTableByDictioneryInOutParameter
        // pairs with getParameterListTypeInOut.
        SessionStructInQuery rtvalue = new SessionStructInQuery();
        rtvalue.Context = WebPage;
        rtvalue.Query_For_Parsing = Query;
        rtvalue.ExistSession = false;
        String SessionNameforError = "";
        try {
            int Result = Query.indexOf("#", 0);
            if (Result <= 0) {
                return rtvalue;
            }
            Dictionary[] SessionList = CQueryParser.getSessionInQueryList(Query);
            if (SessionList == null) {
                return rtvalue;
            }
            for (int i = 0; i <= SessionList.length - 1; i++) {
                String SessionName = SessionList[i].Name.trim();
                SessionNameforError = SessionName;
                String SessionValue = String.valueOf((WebPage.getTokenValue(SessionName)).toString());
                SessionList[i].Value = SessionValue;
                // The prefix is again chosen by isNumeric on the token value.
                String SessionParameter_Name = "@ILNGZFRAMEFSESSIONVALUE" + SessionName; //In Run Time bastan bayatd SOF Bashad
                
                if (!isNumeric(SessionValue)) {
                    SessionParameter_Name = "@ISTRZFRAMEFSESSIONVALUE" + SessionName;//In Run Time bastan bayatd SOF Bashad
                }
                Query = Query.replaceAll("(?i)#" + SessionList[i].Name, SessionParameter_Name);
                rtvalue.ExistSession = true;

                rtvalue.ParamList.add(new Dictionary3d(SessionName, SessionValue, SessionParameter_Name));
            }

            rtvalue.Query_For_Parsing = Query;

            return rtvalue;
        } catch (Exception ex) {
            ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Session In Query Not Valid (" + SessionNameforError + "):" + ex.getMessage() + " :" + Query, 100, "Manipulation ",ex);
            
            return rtvalue;
        }

    }

    /**
     * Returns false when a '#' appears after position 0 and true otherwise; it does not change the
     * text. Callers run it after injection to refuse a query whose token was not resolved.
     * Example: "Select 1 From T Where A = #X" gives false, while "#X" alone gives true.
     */
    public boolean clearSession(String Query) {
        if (Query.indexOf("#") > 0) {
            //we dose not Clear Session
            return false;
        }
        return true;
    }

    /**
     * Finds the text for a query parameter by name, ignoring case, surrounding spaces and '@'. It
     * walks the controls with that Control_Name in order, then tries a request parameter of that
     * name on WebPage, then recurses into the parent form's control list taken from
     * ControlList[0], and finally returns "". Any exception is logged and also gives "".
     */
    private Object getPropertyValue(Sys_Object_Control[] ControlList, String propertyname) {
        try {
            propertyname.toUpperCase().trim().replace("@", "");            
            ZContext Cpage=null;//Find Page
            
            // Cpage starts as WebPage and, when that is null, is taken from the first control with
            // a UI Control; it is replaced per control further down.
            Cpage = WebPage;
                
            if (Cpage == null && ControlList[0].Control != null)//Try  Get Server Add Box
            {
                if (Cpage == null) {
                    for (int i = 0; i < ControlList.length; i++) {
                        if (ControlList[i].Control != null) {
                            Cpage = ((ZContext) ControlList[i].Control.getParent());
                            break;
                        }
                    }
                }
            }
            

            //Find Value Of Parameter IN UserControl List          
            for (int i = 0; i <= ControlList.length - 1; i++) {
                // A control matches when its trimmed, upper-cased name equals the parameter name
                // upper-cased with '@' removed.
                if (ControlList[i].Control_Name.trim().toUpperCase().equals(propertyname.toUpperCase().trim().replace("@", ""))) {
                     // Within a matching control, a manually set InputValue wins, trimmed.
                     if (ControlList[i].ManualAction==true && ControlList[i].InputValue!= null)//Manual Action
                    {
                        return ControlList[i].InputValue.trim();
                    }
                    else if (ControlList[i].InputValue == null) //No Value Have User ;user Database Value
                    {
                        // With no InputValue at all, the stored DataBaseValue is returned as is,
                        // which may itself be null.
                        String RtValue = ControlList[i].DataBaseValue;
                        return RtValue;
                    }
                    //CheckBox And Bit Need Special Access
                    if (ControlList[i].Sys_Control_Type_ID == 4 || ControlList[i].Sys_Control_Type_ID == 5) // 4CheckBox Or //5 //Bit
                    {
                        // Check boxes and bit controls (types 4 and 5) are read from the request
                        // by the control's Name.
                        String RtValue = ((ZContext) ControlList[0].Control.getParent()).getHttpServletRequest().getParameter(ControlList[i].Control.Name);
                        // An unchecked box sends no parameter, which becomes "0"; "on", "1" and
                        // "true" become "1", and any other text is kept as sent. The result is
                        // written back to InputValue so later lookups see it.
                        if (RtValue == null) {
                            RtValue = "0";
                        } else {
                            if (RtValue.equals("on")||RtValue.equals("1")||RtValue.equals("true")) {
                                RtValue = "1";
                            }

                        }
                        ControlList[i].InputValue = RtValue;
                        return RtValue;
                    }
                    String RtValue= null;
                
                    if(ControlList[i].Control != null)
                    {
                        try
                        {   Cpage = ((ZContext) ControlList[i].Control.getParent());
                            // For other controls with a UI Control, the request value wins only
                            // when it differs from InputValue ignoring case. Example: InputValue
                            // "abc" and request "ABC" count as equal, so InputValue is used.
                            String ValueFromUser = Cpage.getHttpServletRequest().getParameter(ControlList[i].Control.Name);
                            
                            RtValue = ControlList[i].InputValue.trim();
                            
                              if (ValueFromUser != null && !ValueFromUser.trim().toLowerCase().equals(RtValue.trim().toLowerCase()))
                                {
                                     // A numeric control (type 1) with a non-empty InputValue
                                     // keeps it even when the request differs: InputValue "5" and
                                     // request "7" return "5".
                                     if(ControlList[i].Sys_Control_Type_ID == 1 && RtValue.trim().length() != 0) //Numeric
                                    {
                                         return RtValue;
                                    }else 
                                    {
                                        return ValueFromUser;
                                    }
                                     
                                }
                        }
                        catch(Exception ex)
                        {
                            // Errors while reading the request are recorded and the method falls
                            // through to the InputValue check below.
                            ClassExption = ex;
                          
                            ex.getMessage();
                        }
                    }else
                    {
                        // Controls without a UI Control use their trimmed InputValue.
                        RtValue =  ControlList[i].InputValue.trim();
                    }
                
                    // An empty value does not stop the search: the loop goes on to later controls
                    // with the same name, then to the request and parent-form fallbacks.
                    if (RtValue != null && RtValue.trim().length() != 0) //Get Value This Match Data ; If Change New Return / 
                    {
                        return RtValue;
                    }

                }
            }

            //For Get Value From Web Page Direct
            if (WebPage != null) {
                try {
                    // The request fallback uses the name with '@' removed but its case kept, and
                    // getParameter is case-sensitive.
                    String userValue= WebPage.getHttpServletRequest().getParameter(propertyname.trim().replace("@", ""));
                    if(userValue != null)
                        return userValue;
                } catch (Exception ex) {
                  
                }
            }

            // Recursion follows the chain of parent forms until one yields a value or a form has
            // no parent list; ControlList must hold at least one element to reach here.
            if(ControlList[0].FormObject != null && ControlList[0].FormObject.ParentFormControlList!=null)
               return  getPropertyValue(ControlList[0].FormObject.ParentFormControlList.toArray(new Sys_Object_Control[ControlList[0].FormObject.ParentFormControlList.size()]), propertyname );  
            
            // An empty string, not null, signals that no value was found anywhere.
            return "";
        } catch (Exception ex) {
            
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >>  Get Object Control Value Error  >>" + propertyname, 100, " Manipulation Fill Parameter",ex);
           
            return "";
        }
    }

    public DataTable executeRestServiceBeforParsing(String Query, Sys_Object_Control[] ControlList) {

        // Lines are split on "\n" and each part is trimmed, so "\r\n" line endings still work;
        // fewer than three lines throws out of this method.
        String[] QueryStructure = Query.split("\n");
        String RestPreCompiler = QueryStructure[0];
        String Url = QueryStructure[1].trim();
        String Method = QueryStructure[2].trim();
        ArrayList<Dictionary> Parameter = new ArrayList<>();
        for (int i = 3; i < QueryStructure.length; i++) {
            // Only the text between the first and second '=' becomes the value: "q=a=b" gives a.
            String[] Parameterinfo = QueryStructure[i].split("=");
            Dictionary CDic = new Dictionary();
            CDic.Name = Parameterinfo[0].trim();
            try {
                // A line without '=' throws on the missing value and is skipped by the catch
                // below.
                if (Parameterinfo[1].trim().length() > 0) {
                    if (Parameterinfo[1].trim().substring(0, 1).equals("#")) {
                        String SessionName = Parameterinfo[1].trim().replace("#", "");
                        // Session values come from the page of ControlList[0].Control, not from
                        // WebPage, so the first control must carry a UI Control.
                        CDic.Value = ((ZContext) ControlList[0].Control.getParent()).getTokenValue(SessionName).toString().trim();
                    } else if (Parameterinfo[1].trim().substring(0, 1).equals("@")) {
                        // The text after '@' names a control or request parameter; an unmatched
                        // name gives "" and the parameter is still sent.
                        CDic.Value = getPropertyValue(ControlList, Parameterinfo[1].trim()).toString().trim();
                    } else {
                        CDic.Value = Parameterinfo[1].trim();
                    }
                    Parameter.add(CDic);
                }
            } catch (Exception ex) {
            }

        }
        // The parsed URL, method and pairs go to executeRestService, whose DataTable is returned
        // as is.
        return executeRestService(Url, Method, Parameter);

    }

    /**
     * Same line format, but '@' values come from the given pairs, and session values from WebPage.
     */
    public DataTable executeRestServiceBeforParsingArrayDictionary(String Query, ArrayList<Dictionary> Parameterin) {

        String[] QueryStructure = Query.split("\n");
        String RestPreCompiler = QueryStructure[0];
        String Url = QueryStructure[1].trim();
        String Method = QueryStructure[2].trim();
        ArrayList<Dictionary> Parameter = new ArrayList<>();
        for (int i = 3; i < QueryStructure.length; i++) {
            try {
                String[] Parameterinfo = QueryStructure[i].split("=");
                Dictionary CDic = new Dictionary();
                // A line with an empty value, or without '=', throws on substring or index and is
                // skipped by the catch.
                CDic.Name = Parameterinfo[0].trim();
                if (Parameterinfo[1].trim().substring(0, 1).equals("#")) {
                    String SessionName = Parameterinfo[1].trim().replace("#", "");
                    CDic.Value = WebPage.getTokenValue(SessionName).toString().trim();
                } else if (Parameterinfo[1].trim().substring(0, 1).equals("@")) {
                    for (int k = 0; k < Parameterin.size(); k++) {
                        // The name after '@' is lower-cased and compared exactly with each entry
                        // name, so entries must be named in lower case to match: "@CustomerId"
                        // only finds an entry named "customerid". With no match the parameter is
                        // still added, keeping Dictionary's default value.
                        if (Parameterinfo[1].trim().toLowerCase().replace("@", "").equals(Parameterin.get(k).Name)) {
                            CDic.Value = Parameterin.get(k).Value;
                            break;
                        }
                    }
                } else {
                    CDic.Value = Parameterinfo[1].trim();
                }
                Parameter.add(CDic);
            } catch (Exception ex) {
            }

        }
        return executeRestService(Url, Method, Parameter);
    }

    /**
     * Sends the pairs to the URL and converts the JSON reply into a DataTable, or returns null
     * when no reply bytes come back.
     */
    public DataTable executeRestService(String Url, String CallMethod, ArrayList<Dictionary> Parameter) {

        REST_Client restClient = new REST_Client();

        byte[] Data = null;

        // Only the exact text "GET" uses callRestApiGet; any other method text, including "get",
        // goes through callRestApiPost with the method name passed on.
        if (!CallMethod.equals("GET")) {
            Data = restClient.callRestApiPost(Url, Parameter, CallMethod);
        } else {

            Data = restClient.callRestApiGet(Url, Parameter);
        }

        if (Data != null) {
            // The reply bytes are decoded as UTF-8 before JSON parsing.
            return getJsonData(new String(Data, StandardCharsets.UTF_8));
        }
        return null;

    }

    /**
     * Copies each attribute's name and value into a new Dictionary list in the same order.
     */
    public ArrayList<Dictionary> convertAttributeToDictionary(ArrayList<ZAttribute> ParamList) {
        ArrayList<Dictionary> rt = new ArrayList<>();
        for (int i = 0; i < ParamList.size(); i++) {
            rt.add(new Dictionary(ParamList.get(i).AttributeName, ParamList.get(i).AttributeValue));
        }
        return rt;
    }

    /**
     * Turns a JSON array of objects into a DataTable: the keys of the first object, in the order
     * JSONObject.keys() yields them, form the header, and each object adds one row of its values
     * as text. Example: [{"id":1},{"id":2}] gives header id and rows "1" and "2".
     */
    public DataTable getJsonData(String TextData) {
        try {
            // Text that is not a JSON array, or an element that is not an object, throws
            // JSONException, which is logged and gives null.
            JSONArray jsonArr = new JSONArray(TextData);
            ArrayList<ArrayList<String>> rows = new ArrayList<>();
            ArrayList<String> Header = new ArrayList<>();
            for (int i = 0; i < jsonArr.length(); i++) {
                ArrayList<String> RowData = new ArrayList<>();

                JSONObject jsonObj = jsonArr.getJSONObject(i);
                // Values are placed by position in the key iteration, not matched to header names,
                // so every object must carry the same keys for its columns to line up.
                Iterator iter = jsonObj.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = jsonObj.optString(key);
                    // The header is collected only while reading the first object; later objects
                    // add no columns.
                    if (i == 0) {
                        Header.add(key);
                    }
                    RowData.add(value);
                }
                if (i == 0) {
                    rows.add(Header);
                }
                // The header list goes in before the first data row, which is the layout
                // getDataTableFromArrayCollection reads; an empty array passes an empty list.
                rows.add(RowData);
            }
            DataManagement CDataManagement = new DataManagement();
            return CDataManagement.getDataTableFromArrayCollection(rows);
        } catch (JSONException ex) {
            // JSON errors are logged and end in the null below.
            Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }
    
    
   
    /**
     * Delegates to Manipulation.getDBConnection for the given system ID.
     */
    public Connection getConnection(int System_ID)
    {
        return Manipulation.getDBConnection(System_ID);
     }
    
    /**
     * Computes the next zflock value for the lock readers: 1 gives 0, any other integer gives 1,
     * and empty text, null (read as "null") or non-integer text gives 0. Examples: 0 gives 1, 1
     * gives 0, 7 gives 1, "x" gives 0.
     */
    public int newValueforUpdateLock(Object value) {

        try {
            String H = String.valueOf(value);
            // String.valueOf turns a null column value into "null", which is not empty and fails
            // the integer parse below.
            if (H.isEmpty()) {
                //in Not Any Record Set Value Zero
                return 0;
            }
            // Integer.valueOf also rejects decimal text such as "1.0" and values beyond the int
            // range; both end in the catch and give 0.
            int C = Integer.valueOf(H);

            if (C != 1) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }
    
    /**
     * Commits the connection and returns true. A null connection returns false, and a failed
     * commit is logged, rolled back and returns false.
     */
    public boolean commitConnection(Connection m_Connection)
    {
       try 
       {
            // The null test sits inside try, so the finally block still runs for null.
            if(m_Connection == null)
                return false;
       
           m_Connection.commit();
           return true;
       } catch (SQLException ex) {
           LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Commit Connection Error " +ex.getMessage(), 100, " Transaction_Management ", ex);
            // A rollback failure is logged as well and the result is still false.
            try
            {
                if(m_Connection != null)
                {
                   m_Connection.rollback();
                }
            return false;
            }catch(SQLException exx)
            { 
                
                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Commit Connection Error " +exx.getMessage(), 100, " Transaction_Management ", exx);
                   
            return false;
            }
       }
       finally
       {
            // Every path, null included, ends by passing the connection to
            // Manipulation.removeConnectionFormInUseList.
            Manipulation.removeConnectionFormInUseList(m_Connection);
       }
    }
    
    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss.SSS", the pattern differenceTime parses; a
     * new formatter is made on each call.
     */
    public static String getCurrentTimeStamp() {
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    Date now = new Date();
    String strDate = sdfDate.format(now);
    return strDate;
}

/**
 * Returns the milliseconds from DateTime1 to DateTime2, both in the getCurrentTimeStamp pattern.
 * Two stamps 1.25 seconds apart give 1250, a DateTime2 earlier than DateTime1 gives a negative
 * value, and text that fails to parse gives 0.
 */
public static long differenceTime(String DateTime1, String DateTime2) {
    SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS");
    long difference = 0;
    try {
        Date date1 = format.parse(DateTime1);
        Date date2 = format.parse(DateTime2);
        difference = date2.getTime() - date1.getTime();
    } catch (ParseException e) {
    }
    // 0 is returned both for equal stamps and for text that could not be parsed.
    return difference;//will return in milliseconds
}

/**
 * Maps a duration in milliseconds to one of five HTML color strings using the bounds 10, 100, 1000
 * and 10000.
 */
public static String getHtmlColorFromMilisecond(long value)
{
    // Each bound belongs to the next band: 100 returns the third string, 10000 the last, and
    // negative values the first.
    if (value < 10)
        return "#FFF"; 
    else if (value < 100)
        return "#F99"; 
    else if (value < 1000)
        return "#F55"; 
    else if (value < 10000)
        return "#F33"; 
        else
        return "#F00"; 
   
}

}
