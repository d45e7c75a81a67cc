/*
 * Runs a configured REST function against a database and writes its result to the HTTP response as
 * JSON. execute stores the request context, connection and parameters in fields, then looks up the
 * function's root output definitions (PARENT_ID 0). If any exist, the first root's query runs, and
 * excuteTopLevelTable fills child query results into the rows of their parent tables, recursing
 * through the output tree. Otherwise the function's own query runs and its table is converted
 * directly. Every query goes through excuteQuery, and metadata lookups are cached through
 * CacheManagement under keys built from function and output ids. execute has to run before the
 * other public methods, because they read the fields it sets.
 */
package zdg.zframe.engine;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.SYS_REST_OUTPUT;
import zdg.zframe.dal.structure.table.SYS_REST_OUTPUT_P;
import zdg.zframe.dal.structure.table.SYS_REST_OUTPUT_PGA;
import zdg.zframe.dal.structure.table.SYS_REST_OUTPUT_QP;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.dal.structure.table.Sys_REST_Function_Param;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataManagement;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.JsonHandler;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.relational_database.Transaction_Management;

public class RestExcuter
{

    /**
     * Cache for every metadata lookup in this class; each key joins a fixed prefix with function
     * and/or output ids, so a cached null result is refetched on the next lookup.
     */
    CacheManagement CCacheManagement = new CacheManagement();

    /**
     * Request context set by execute; it supplies the HTTP response, token values such as "UGL",
     * and the scope passed to every cache call.
     */
    public ZContext Execute_Context = null;

    public ArrayList<Sys_REST_Function_Param> Parent_Function_Parameter = null;

    public int System_ID = 0;


    /**
     * Reads the SYS_REST_OUTPUT metadata tables; the function's own queries run on
     * DatabaseConnection instead.
     */
    public Metadata_DataBase_Handler EngineDataProvider = null;

    /**
     * Request name/value pairs; the root query and the plain function query run with this list,
     * and type-1 child query parameters copy values out of it by name.
     */
    public ArrayList<Dictionary> Parent_Function_Paramlist = null;


    /**
     * Builds the small message table returned after a successful insert or update.
     */
    private DataManagement CDataManagement = new DataManagement();

    /**
     * Function being executed; its Sys_REST_Function_ID scopes the output-tree queries and most
     * cache keys.
     */
    public Sys_REST_Function Function = null;

    /**
     * Runs the function's queries and receives rollback calls when a query reports an error.
     */
    public Connection DatabaseConnection = null;

    /**
     * Set to true by excuteQuery whenever a query reports an exception; nothing in this class sets
     * it back to false, so one failure marks the whole run.
     */
    public boolean ExcuteWithError = false;

    /**
     * Returns true once a response has been written. Returns false when the root output query, or
     * with no output tree the plain function query, yields null, or when building or writing the
     * answer throws.
     */
    public boolean execute(ZContext ChannelContext, Sys_REST_Function CFunction, ArrayList<Sys_REST_Function_Param> ParameterList, ArrayList<Dictionary> Paramlist, int sys_id, Metadata_DataBase_Handler CDataProvider, Connection DbConnection)
    {

        // All fields are assigned before any lookup, because excuteTopLevelTable, excuteQuery and
        // the getters read them rather than taking them as arguments.
        this.Function = CFunction;
        this.EngineDataProvider = CDataProvider;
        this.Execute_Context = ChannelContext;
        this.Parent_Function_Parameter = ParameterList;
        this.System_ID = sys_id;
        this.Parent_Function_Paramlist = Paramlist;
        this.DatabaseConnection = DbConnection;


        // Root definitions are ordered by SYS_REST_OUTPUT_ID, so on a cache miss the lowest-id
        // root becomes TopLevel below.
        DataTable Outputfunction = (DataTable) CCacheManagement.getCacheData(Execute_Context, "ZFrameSYSOUTFUNCTIONLVL1" + String.valueOf(this.Function.Sys_REST_Function_ID));

        if (Outputfunction == null)
        {

            Outputfunction = this.EngineDataProvider.executeDataTable("SELECT * FROM SYS_REST_OUTPUT WHERE SYS_REST_FUNCTION_ID = " + String.valueOf(this.Function.Sys_REST_Function_ID) + " AND PARENT_ID =  0  ORDER BY  SYS_REST_OUTPUT_ID ");

            CCacheManagement.setCacheValue(this.Execute_Context, "ZFrameSYSOUTFUNCTIONLVL1" + String.valueOf(this.Function.Sys_REST_Function_ID), Outputfunction);
        }

        DataTable ParentOutput = null;

        boolean HaveChildQuery = false;

        // A non-empty root set selects the nested output path; a null or empty one falls through
        // to the plain function query.
        if ((Outputfunction != null) && (Outputfunction.getRowCount() > 0))
            HaveChildQuery = true;

        if (HaveChildQuery)
        {

            try
            {

                DataConvertor<SYS_REST_OUTPUT> Convertor = new DataConvertor();

                // Only the first root row is executed; if several rows have PARENT_ID 0, the rest
                // are not run on this path.
                SYS_REST_OUTPUT TopLevel = (SYS_REST_OUTPUT) Convertor.convert(Outputfunction, SYS_REST_OUTPUT.class).get(0);

                // A null parent makes excuteTopLevelTable run the root query once with the request
                // parameters and return that table, after its children have been attached to its
                // rows.
                DataTable CTable = excuteTopLevelTable(TopLevel, null);

                // Only a null root result ends here; an empty root table still goes on and is
                // written.
                if (CTable == null)
                    return false;

                // For a non-empty table, excuteTopLevelTable has already set this name; for an
                // empty table, this is the only place it is named.
                CTable.setName(TopLevel.SCHEMA_NAME);

                // The nested table serialises itself through toJsonFullTable, unlike the flat path
                // below, which goes through JsonHandler.
                this.Execute_Context.getHttpServletResponse().getWriter().write(CTable.toJsonFullTable(0));

                this.Execute_Context.getHttpServletResponse().getWriter().flush();
            }
            catch (Exception e)
            {
                // Any exception from building or writing the tree is logged and turned into false.
                // That includes a toString on a missing token or column inside the recursion.
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error In Engine Excute ", 1000, e);
                return false;
            }


            return true;
        }

        // Without an output tree, the function's query runs with the request parameters, and
        // rollback is always allowed.
        DataTable CTable = excuteQuery(this.Function.Function_Query, Paramlist, true);

        if (CTable != null)
        {

            try
            {

                JsonHandler CJson = new JsonHandler();

                String Result = CJson.convertDataTableToJson(CTable);

                this.Execute_Context.getHttpServletResponse().getWriter().write(Result);

                this.Execute_Context.getHttpServletResponse().getWriter().flush();
            }
            catch (Exception e)
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error In Engine Excute ", 1000, e);
                return false;
            }

            return true;
        }

        // A null query result writes nothing, and the caller gets false.
        return false;
    }

    /**
     * Works in two modes, chosen by ParentTable. With null, it runs the model's query once and
     * returns the table, which may be null or empty. With a parent table, it runs the model's
     * query once per parent row, attaches each non-empty result to that row as a sub-table,
     * recurses into child models, and returns null. In that mode, results reach the caller only
     * through the parent's rows.
     */
    public DataTable excuteTopLevelTable(SYS_REST_OUTPUT ExecuteModel, DataTable ParentTable)
    {

        if (ParentTable == null)
        {

            boolean CanRollbackinThisSection = false;

            // A nonzero CAN_ROLLBACK lets excuteQuery roll the connection back if this query
            // reports an error.
            if (ExecuteModel.CAN_ROLLBACK != 0L)
                CanRollbackinThisSection = true;

            DataTable NowTable = excuteQuery(ExecuteModel.QUERY, Parent_Function_Paramlist, CanRollbackinThisSection);

            // A null or empty root result gets no name, no access setup and no child queries, and
            // is returned as-is.
            if ((NowTable != null) && (NowTable.getRowCount() > 0))
            {

                NowTable.setName(ExecuteModel.SCHEMA_NAME);

                DataTable AcessTableColumns = this.getRestServiceUserGroupAccessDataTable(ExecuteModel);

                // The access table is fetched either way, but it is applied only when the model's
                // CHECK_ACCESS is positive.
                if ((AcessTableColumns != null) && (ExecuteModel.CHECK_ACCESS > 0L))
                {

                    NowTable.setAccessMethod(AcessTableColumns);

                    try
                    {

                        // The user group list comes from the "UGL" token; if reading or converting
                        // it throws, the exception is swallowed and only the access method stays
                        // set.
                        NowTable.setActiveUserGroupList(this.Execute_Context.getTokenValue("UGL").toString());
                    }
                    catch (Exception e)
                    {
                    }
                }


                // This lookup only decides whether children exist. getChild_SYS_REST_OUTPUT
                // fetches the same rows again under its own cache key, so a cold cache runs that
                // query twice.
                DataTable Outputfunction = (DataTable) CCacheManagement.getCacheData(Execute_Context, "ZFrameSYSOUTFUNCTIONLVL2" + String.valueOf(this.Function.Sys_REST_Function_ID) + "_" + String.valueOf(ExecuteModel.SYS_REST_OUTPUT_ID));

                if (Outputfunction == null)
                {
                    Outputfunction = this.EngineDataProvider.executeDataTable(" SELECT * FROM SYS_REST_OUTPUT WHERE SYS_REST_FUNCTION_ID = " + String.valueOf(this.Function.Sys_REST_Function_ID) + " AND PARENT_ID = " + ExecuteModel.SYS_REST_OUTPUT_ID + " Order by  SYS_REST_OUTPUT_ID ");

                    CCacheManagement.setCacheValue(Execute_Context, "ZFrameSYSOUTFUNCTIONLVL2" + String.valueOf(this.Function.Sys_REST_Function_ID) + "_" + String.valueOf(ExecuteModel.SYS_REST_OUTPUT_ID), Outputfunction);
                }

                if ((Outputfunction != null) && (Outputfunction.getRowCount() > 0))
                {

                    DataConvertor<SYS_REST_OUTPUT> ConvertorFunction = new DataConvertor();

                    ArrayList<SYS_REST_OUTPUT> Level_List = this.getChild_SYS_REST_OUTPUT(ExecuteModel);

                    if (Level_List != null)
                    {

                        for (int c = 0; c < Level_List.size(); c++)
                        {
                            // The return value is ignored: in parent mode, the child writes its
                            // results into NowTable's rows.
                            this.excuteTopLevelTable(Level_List.get(c), NowTable);
                        }
                    }
                    return NowTable;
                }
                return NowTable;
            }
            return NowTable;
        }
        else
        {

            int RowCount = ParentTable.getRowCount();

            // Child models, query-parameter definitions and access rules are fetched once, before
            // the row loop, and reused for every parent row.
            ArrayList<SYS_REST_OUTPUT> ChildListExcuteModel = this.getChild_SYS_REST_OUTPUT(ExecuteModel);



            ArrayList<SYS_REST_OUTPUT_QP> QParam = this.getChild_SYS_REST_OUTPUT_Query_Parameter(ExecuteModel);

            DataTable AcessTableColumns = this.getRestServiceUserGroupAccessDataTable(ExecuteModel);

            int Ptype = 0;

            for (int a = 0; a < RowCount; a++)
            {

                // A fresh list per parent row keeps parameter values from row a out of row a+1.
                ArrayList<Dictionary> Process_ParamList = new ArrayList<Dictionary>();

                if (QParam != null)
                {

                    for (int i = 0; i < QParam.size(); i++)
                    {

                        Dictionary nowParam = new Dictionary();

                        nowParam.Name = QParam.get(i).PARAMETER_NAME;

                        Ptype = QParam.get(i).PARAMETER_TYPE_ID;


                        // PARAMETER_TYPE_ID picks the value's source: 1 is a request parameter, 2
                        // a token value, 3 a column of the current parent row, and 4 the
                        // REF_PARAMETER_VALUE text itself. Any other id adds the parameter without
                        // assigning Value. For example, a row with name "id", type 3 and REF
                        // "ORDER_ID" runs the child query with id = "17" for a parent row whose
                        // ORDER_ID is 17.
                        switch (Ptype)
                        {
                            case 1:
                                if (Parent_Function_Paramlist != null)
                                {
                                    for (int q = 0; q < Parent_Function_Paramlist.size(); q++)
                                    {
                                        // Both names are lowercased and trimmed, so "UserId "
                                        // matches "userid". The first match wins, and with no
                                        // match Value stays unassigned.
                                        if (Parent_Function_Paramlist.get(q).Name.toLowerCase().trim().equals(QParam.get(i).REF_PARAMETER_VALUE.toLowerCase().trim()))
                                        {
                                            nowParam.Value = Parent_Function_Paramlist.get(q).Value;
                                            break;
                                        }
                                    }
                                }
                                break;

                            case 2:
                                // A missing token makes toString throw; nothing here catches it,
                                // so from execute the whole call returns false.
                                nowParam.Value = this.Execute_Context.getTokenValue(QParam.get(i).REF_PARAMETER_VALUE).toString();
                                break;

                            case 3:
                                // The column value is read from parent row a and converted to
                                // text; a null column value throws the same way as a missing
                                // token.
                                nowParam.Value = ParentTable.getDataRow(a).getColumnData(QParam.get(i).REF_PARAMETER_VALUE).toString();
                                break;

                            case 4:
                                nowParam.Value = QParam.get(i).REF_PARAMETER_VALUE;
                                break;

                        }

                        Process_ParamList.add(nowParam);
                    }
                }



                boolean CanRollbackinThisSection = false;

                if (ExecuteModel.CAN_ROLLBACK != 0L)
                    CanRollbackinThisSection = true;

                DataTable nowRecord = excuteQuery(ExecuteModel.QUERY, Process_ParamList, CanRollbackinThisSection);

                // Empty or null results are not attached, so that parent row gets no sub-table
                // from this model, and its grandchild models are not run for it.
                if ((nowRecord != null) && (nowRecord.getRowCount() > 0))
                {

                    nowRecord.setName(ExecuteModel.SCHEMA_NAME);

                    if ((AcessTableColumns != null) && (ExecuteModel.CHECK_ACCESS > 0L))
                    {

                        nowRecord.setAccessMethod(AcessTableColumns);

                        try
                        {

                            nowRecord.setActiveUserGroupList(this.Execute_Context.getTokenValue("UGL").toString());
                        }
                        catch (Exception e)
                        {
                        }
                    }


                    // Sub-tables are added to row a in the order the child models are processed,
                    // which follows their SYS_REST_OUTPUT_ID order.
                    ParentTable.getDataRow(a).addSubTable(nowRecord);

                    if ((ChildListExcuteModel != null) && (ChildListExcuteModel.size() > 0))
                    {

                        for (int y = 0; y < ChildListExcuteModel.size(); y++)
                        {

                            // Each grandchild model runs once per row of this child result. For
                            // example, 3 parent rows each yielding a 2-row child table run a
                            // grandchild query 6 times.
                            this.excuteTopLevelTable(ChildListExcuteModel.get(y), nowRecord);
                        }

                    }

                }

            }

        }

        // Parent mode always ends here with null; root mode returned earlier.
        return null;
    }


    /**
     * The path is chosen from the trimmed, lowercased query. A "plsql" or "ppsql" prefix calls a
     * procedure with the first five characters removed. Otherwise, "update " or "insert " anywhere
     * in the text runs a statement, and anything else runs as a select. A query shorter than five
     * characters after trimming makes substring throw StringIndexOutOfBoundsException. On every
     * path, an error reported through ClassExption sets ExcuteWithError and rolls back only when
     * CanRollback is true.
     */
    public DataTable excuteQuery(String Query, ArrayList<Dictionary> ParamList, boolean CanRollback)
    {


        // A new Transaction_Management per call means its ClassExption reflects only this query.
        Transaction_Management Excuter = new Transaction_Management();

        Excuter.WebPage = this.Execute_Context;

        String lowercaseQuery = Query.toLowerCase().trim();

        //---------------PLSQL HAY PPSQL-----------------

        if ((!lowercaseQuery.substring(0, 5).equals("plsql")) && (!lowercaseQuery.substring(0, 5).equals("ppsql")))
        {

            //------------------Insert, Update---------------------------------
            if ((lowercaseQuery.contains("update ")) || (lowercaseQuery.contains("insert ")))
            {

                // Rows for the message table: one holding "Message", then one holding the
                // configured success text, passed to getDataTableFromArrayCollection.
                ArrayList<ArrayList<String>> S = new ArrayList();

                // Errors are detected through Excuter.ClassExption after the call, not through a
                // thrown exception.
                boolean Exc = Excuter.executeByDictionery(this.DatabaseConnection, Query, ParamList);

                if (Excuter.ClassExption != null)
                {

                    this.ExcuteWithError = true;

                    if (CanRollback)
                    {
                        try
                        {
                            this.DatabaseConnection.rollback();
                        }
                        catch (SQLException ex)
                        {
                            // A failed rollback is only logged; the method still returns its
                            // normal result.
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error In Engine Excute ", 1000, ex);
                        }
                    }
                }


                // The returned table depends only on Exc. If Exc is true while ClassExption is
                // set, the success message is still returned after the rollback.
                if (Exc)
                {
                    ArrayList<String> NowAction = new ArrayList();

                    NowAction.add("Message");

                    S.add(NowAction);
                    NowAction = new ArrayList();
                    NowAction.add(ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE);

                    S.add(NowAction);

                    DataTable rt = CDataManagement.getDataTableFromArrayCollection(S);

                    return rt;
                }
                else
                {
                    // A false result returns null, which execute treats as nothing to write.
                    return null;
                }
            }
            else
            {

                //-------------------Select-----------------------------
                DataTable ResultTable = null;

                // Whatever table comes back is returned even when ClassExption was set, so a
                // caller can receive data from a query that was rolled back.
                ResultTable = Excuter.executeDataTableByDictionery(DatabaseConnection, Query, ParamList);

                if (Excuter.ClassExption != null)
                {

                    this.ExcuteWithError = true;

                    if (CanRollback)
                    {
                        try
                        {
                            this.DatabaseConnection.rollback();
                        }
                        catch (SQLException ex)
                        {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error In Engine Excute ", 1000, ex);
                        }
                    }
                }


                return ResultTable;
            }
        }
        else
        {

            //------------------Plsql------------------------------------

            if (lowercaseQuery.substring(0, 5).equals("plsql"))
            {

                // The five-character prefix is cut from the original Query text, not from the
                // trimmed copy used for the test.
                DataTable ResultTable = Excuter.executePLSQLDataTableByDictionery(DatabaseConnection, Query.substring(5), ParamList);

                if (Excuter.ClassExption != null)
                {

                    this.ExcuteWithError = true;

                    if (CanRollback)
                    {
                        try
                        {
                            this.DatabaseConnection.rollback();
                        }
                        catch (SQLException ex)
                        {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error In Engine Excute ", 1000, ex);
                        }
                    }
                }


                return ResultTable;
            }
            //------------------Ppsql------------------------------------
            else
            {

                // The "ppsql" form goes through the in/out parameter call, so results may come
                // from output parameters rather than a plain result set.
                DataTable ResultTable = Excuter.executePLSQLDataTableByDictioneryInOutParameter(this.DatabaseConnection, Query.substring(5), ParamList);

                if (Excuter.ClassExption != null)
                {

                    this.ExcuteWithError = true;

                    if (CanRollback)
                    {
                        try
                        {
                            this.DatabaseConnection.rollback();
                        }
                        catch (SQLException ex)
                        {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error In Engine Excute ", 1000, ex);
                        }
                    }
                }


                return ResultTable;
            }


        }

    }

    /**
     * Returns the child output models of NowRecord, ordered by SYS_REST_OUTPUT_ID. The cache key
     * holds only the output id, while the query also filters on the current function id. The list
     * may be empty; it is null only when the provider returns null.
     */
    public ArrayList<SYS_REST_OUTPUT> getChild_SYS_REST_OUTPUT(SYS_REST_OUTPUT NowRecord)
    {

        DataTable Outputfunction = (DataTable) CCacheManagement.getCacheData(Execute_Context, "ZFrameGetChild_SYS_REST_OUTPUT" + NowRecord.SYS_REST_OUTPUT_ID);

        if (Outputfunction == null)
        {

            Outputfunction = this.EngineDataProvider.executeDataTable(" SELECT * FROM SYS_REST_OUTPUT WHERE SYS_REST_FUNCTION_ID = " + String.valueOf(this.Function.Sys_REST_Function_ID) + " AND PARENT_ID = " + NowRecord.SYS_REST_OUTPUT_ID + " Order by  SYS_REST_OUTPUT_ID ");

            CCacheManagement.setCacheValue(Execute_Context, "ZFrameGetChild_SYS_REST_OUTPUT" + NowRecord.SYS_REST_OUTPUT_ID, Outputfunction);
        }

        if (Outputfunction != null)
        {

            DataConvertor<SYS_REST_OUTPUT> Convertor = new DataConvertor();

            ArrayList<SYS_REST_OUTPUT> Level_List = Convertor.convert(Outputfunction, SYS_REST_OUTPUT.class);

            return Level_List;
        }

        return null;
    }

    /**
     * Returns the SYS_REST_OUTPUT_P rows of one output model for the current function, ordered by
     * SYS_REST_OUTPUT_P_ID, and cached per output id.
     */
    public ArrayList<SYS_REST_OUTPUT_P> getChild_SYS_REST_OUTPUT_Parameter(SYS_REST_OUTPUT NowRecord)
    {

        DataTable Outputfunctionparameter = (DataTable) CCacheManagement.getCacheData(Execute_Context, "ZFrameGetChild_SYS_REST_OUTPUT_Parameter" + NowRecord.SYS_REST_OUTPUT_ID);

        if (Outputfunctionparameter == null)
        {

            Outputfunctionparameter = this.EngineDataProvider.executeDataTable(" select * from SYS_REST_OUTPUT_P WHERE SYS_REST_FUNCTION_ID = " + String.valueOf(this.Function.Sys_REST_Function_ID) + " AND SYS_REST_OUTPUT_ID = " + String.valueOf(NowRecord.SYS_REST_OUTPUT_ID) + " Order by  SYS_REST_OUTPUT_P_ID ");

            CCacheManagement.setCacheValue(Execute_Context, "ZFrameGetChild_SYS_REST_OUTPUT_Parameter" + NowRecord.SYS_REST_OUTPUT_ID, Outputfunctionparameter);
        }

        if (Outputfunctionparameter != null)
        {

            DataConvertor<SYS_REST_OUTPUT_P> Convertor = new DataConvertor();

            ArrayList<SYS_REST_OUTPUT_P> Level_List_parameter = Convertor.convert(Outputfunctionparameter, SYS_REST_OUTPUT_P.class);


            return Level_List_parameter;
        }

        return null;

    }

    /**
     * The query filters on the output id alone, and its SYS_REST_OUTPUT_QP_ID ordering sets the
     * order in which the child query receives its parameters.
     */
    public ArrayList<SYS_REST_OUTPUT_QP> getChild_SYS_REST_OUTPUT_Query_Parameter(SYS_REST_OUTPUT NowRecord)
    {

        DataTable Outputfunctionparameter = (DataTable) CCacheManagement.getCacheData(Execute_Context, "ZFrameGetChild_SYS_REST_OUTPUT_Query_Parameter" + NowRecord.SYS_REST_OUTPUT_ID);

        if (Outputfunctionparameter == null)
        {

            Outputfunctionparameter = this.EngineDataProvider.executeDataTable(" select * from SYS_REST_OUTPUT_QP WHERE  SYS_REST_OUTPUT_ID = " + String.valueOf(NowRecord.SYS_REST_OUTPUT_ID) + " Order by  SYS_REST_OUTPUT_QP_ID ");

            CCacheManagement.setCacheValue(Execute_Context, "ZFrameGetChild_SYS_REST_OUTPUT_Query_Parameter" + NowRecord.SYS_REST_OUTPUT_ID, Outputfunctionparameter);
        }

        if (Outputfunctionparameter != null)
        {

            DataConvertor<SYS_REST_OUTPUT_QP> Convertor = new DataConvertor();

            ArrayList<SYS_REST_OUTPUT_QP> Level_List_Queryparameter = Convertor.convert(Outputfunctionparameter, SYS_REST_OUTPUT_QP.class);

            return Level_List_Queryparameter;
        }

        return null;

    }

    /**
     * Shares its cache key with getRestServiceUserGroupAccessDataTable, so whichever runs first
     * fills the cache. The ordering by SYS_USER_GROUP_ID is present only when the other method
     * filled it.
     */
    public ArrayList<SYS_REST_OUTPUT_PGA> getRestServiceUserGroupAccess(SYS_REST_OUTPUT OutParameter)
    {

        DataTable outputparameteruseraccess = (DataTable) CCacheManagement.getCacheData(Execute_Context, "ZFrameGetRestServiceUserGroupAccess" + OutParameter.SYS_REST_OUTPUT_ID);

        if (outputparameteruseraccess == null)
        {

            outputparameteruseraccess = this.EngineDataProvider.executeDataTable("SELECT DISTINCT  ALVEL.SYS_REST_OUTPUT_ID , ALVELP.PARAM_NAME , ALVELUG.SYS_USER_GROUP_ID  FROM SYS_REST_OUTPUT ALVEL INNER JOIN SYS_REST_OUTPUT_P ALVELP on ALVEL.SYS_REST_OUTPUT_ID = ALVELP.SYS_REST_OUTPUT_ID  inner join SYS_REST_OUTPUT_PGA ALVELUG on ALVELUG.SYS_REST_OUTPUT_P_ID  = ALVELP.SYS_REST_OUTPUT_P_ID WHERE   ALVEL.SYS_REST_OUTPUT_ID  = " + String.valueOf(OutParameter.SYS_REST_OUTPUT_ID));

            CCacheManagement.setCacheValue(Execute_Context, "ZFrameGetRestServiceUserGroupAccess" + OutParameter.SYS_REST_OUTPUT_ID, outputparameteruseraccess);
        }

        if (outputparameteruseraccess != null)
        {

            DataConvertor<SYS_REST_OUTPUT_PGA> Convertor = new DataConvertor();

            ArrayList<SYS_REST_OUTPUT_PGA> Level_List_ParameterGroupAccess = Convertor.convert(outputparameteruseraccess, SYS_REST_OUTPUT_PGA.class);

            return Level_List_ParameterGroupAccess;
        }

        return null;
    }

    /**
     * Returns the raw distinct (output id, parameter name, user group id) rows that link an
     * output's parameters to user groups. excuteTopLevelTable passes this table to setAccessMethod
     * on result tables when CHECK_ACCESS is positive.
     */
    public DataTable getRestServiceUserGroupAccessDataTable(SYS_REST_OUTPUT OutParameter)
    {

        DataTable outputparameteruseraccess = (DataTable) CCacheManagement.getCacheData(Execute_Context, "ZFrameGetRestServiceUserGroupAccess" + OutParameter.SYS_REST_OUTPUT_ID);

        if (outputparameteruseraccess == null)
        {

            outputparameteruseraccess = this.EngineDataProvider.executeDataTable("SELECT DISTINCT  ALVEL.SYS_REST_OUTPUT_ID , ALVELP.PARAM_NAME , ALVELUG.SYS_USER_GROUP_ID  FROM SYS_REST_OUTPUT ALVEL INNER JOIN SYS_REST_OUTPUT_P ALVELP on ALVEL.SYS_REST_OUTPUT_ID = ALVELP.SYS_REST_OUTPUT_ID  inner join SYS_REST_OUTPUT_PGA ALVELUG on ALVELUG.SYS_REST_OUTPUT_P_ID  = ALVELP.SYS_REST_OUTPUT_P_ID WHERE   ALVEL.SYS_REST_OUTPUT_ID  = " + String.valueOf(OutParameter.SYS_REST_OUTPUT_ID) + " Order by ALVELUG.SYS_USER_GROUP_ID ");

            CCacheManagement.setCacheValue(Execute_Context, "ZFrameGetRestServiceUserGroupAccess" + OutParameter.SYS_REST_OUTPUT_ID, outputparameteruseraccess);
        }

        return outputparameteruseraccess;
    }
}
