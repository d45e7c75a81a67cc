/*
 * Plain holder of result fields with no behaviour. It starts with no error, a null Exception and
 * OutputTable, zero RowEffect and Sys_Application_Log_ID, and empty strings.
 */
package zdg.zframe.relational_database;

import zdg.zframe.infrastructure.DataTable;

public class OutputResult {

    public boolean Error = false;
    public Exception Exception = null;
    public String Message = "";
    public int RowEffect = 0;
    public long Sys_Application_Log_ID = 0;
    public DataTable OutputTable = null;
    public String Record_ID = "";
    public String Message_ID = "";
    public String Message_Data = "";

    public OutputResult() {

    }

}
