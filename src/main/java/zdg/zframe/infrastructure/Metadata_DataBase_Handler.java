/*
 * Sets up metadata database access once per JVM and runs SQL against it. The first constructor
 * reads the configuration and builds one of three back ends: an Oracle UCP pool when the database
 * type is 2, a c3p0 pool for other types, or, when the pool count is not positive, a single shared
 * JDBC connection. Each execute method follows the same order: it borrows through
 * getMetadataConnection, turns auto-commit off, runs its SQL, and passes the connection to
 * removeConnectionFormInUseList in a finally block. That call commits on success, closes pooled
 * connections, and releases the lock that guards the shared connection. Static helpers at the end
 * format timestamps, subtract them, and map a millisecond duration to a colour.
 */
package zdg.zframe.infrastructure;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ucp.UniversalConnectionPoolAdapter;
import oracle.ucp.admin.UniversalConnectionPoolManager;
import oracle.ucp.admin.UniversalConnectionPoolManagerImpl;
import oracle.ucp.jdbc.PoolDataSource;
import oracle.ucp.jdbc.PoolDataSourceFactory;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.aspect.log.LIB_ASPECT.ViewMode;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.relational_database.ConnectionAction;
import zdg.zframe.relational_database.ParameterStructure;
import zdg.zframe.relational_database.QueryParser;

import static zdg.zframe.aspect.log.LIB_ASPECT.zPrintD;

/**
 * Initialize and Close Connection of MetaData
 *
 */
public class Metadata_DataBase_Handler {

    /**
     * Used only by the two dictionary methods to find the named parameters in a query.
     */
    QueryParser CQueryParser = new QueryParser();
    /**
     * Created once by the constructor, and only when MetaDataConnectionPoolCount is not positive.
     * It stays null in pooled mode or if connecting failed, and it is never closed by
     * removeConnectionFormInUseList.
     */
    private static java.sql.Connection md_conn = null; //Main Connection
    /**
     * Taken in the non-pooled branch of getMetadataConnection and released in
     * removeConnectionFormInUseList, which only unlocks when the current thread holds it.
     */
    private static final ReentrantLock md_conn_lock = new ReentrantLock(); // one unit of work at a time on md_conn
    /**
     * Written only by the two dictionary methods when they fail. No shown code clears it, so after
     * a later success it still holds the older exception.
     */
    public Exception ClassExption = null;
    /**
     * Set to true only after one setup path finishes, so a failed setup is tried again by the next
     * constructor.
     */
    private static boolean init = false;
    public DataTable Convert;
    /**
     * Chooses the branch in getMetadataConnection and decides whether
     * removeConnectionFormInUseList closes the connection it is given.
     */
    private static boolean Using_Connection_Pool = false;
    private static ComboPooledDataSource cpds;
    public static PoolDataSource MetaData_Oracle_UCP_DataSource;
    /**
     * Read only when Using_Connection_Pool is true. It chooses UCP over c3p0 in
     * getMetadataConnection.
     */
    public static boolean Eneable_MetadataOracle_UCP_DataSource = false;
    public static UniversalConnectionPoolManager mgr;

    /**
     * Every instance shares the static pool or connection. Only the first successful construction
     * does the setup, and later instances just get their own QueryParser.
     */
    public Metadata_DataBase_Handler() {

        // Locks on the class so that two threads constructing at once cannot both build a pool.
        // init is read and written only inside this block.
        synchronized (Metadata_DataBase_Handler.class) {
            if (init == false) {
                // Loads the configuration only if it has not been loaded yet, because every
                // setting read below comes from it.
                if (ApplicationInformation.DataIsLoaded == false) {
                    ApplicationInformation.readDataFromConfigFile();
                }
                // A positive count selects a pool. Zero or a negative count selects the single
                // shared connection further down.
                if (ApplicationInformation.MetaDataConnectionPoolCount > 0) {
                    try {

                        // Type 2 takes the UCP path. Every other type, including 1, uses c3p0.
                        if (ApplicationInformation.ProjectDataBaseType == 2) {
                            zPrintD(LIB_ASPECT.ViewMode.Default, "Start Create Connection Metadata With Oracle UCP Pooling", 100);
                            Properties jdbcProperties = new Properties();
                            jdbcProperties.put("user", ApplicationInformation.ProjectDataBaseUserName);
                            jdbcProperties.put("password", ApplicationInformation.ProjectDataPassPassword);
                            if (ApplicationInformation.ProjectDataBaseType == 2) {
                                jdbcProperties.put("v$session.program", "ZFRAME_ENGINE_POOL");
                            }

                            try {
                                mgr = UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager();
                                MetaData_Oracle_UCP_DataSource = PoolDataSourceFactory.getPoolDataSource();
                                MetaData_Oracle_UCP_DataSource.setConnectionFactoryClassName("oracle.jdbc.pool.OracleDataSource");
                                MetaData_Oracle_UCP_DataSource.setURL(ApplicationInformation.ProjectConnectionString);
                                MetaData_Oracle_UCP_DataSource.setUser(ApplicationInformation.ProjectDataBaseUserName);
                                MetaData_Oracle_UCP_DataSource.setPassword(ApplicationInformation.ProjectDataPassPassword);
                                // With a count of 10 the pool gets min 5, initial 6 and max 10.
                                // With a count of 1 it gets min 0, initial 1 and max 1. Integer
                                // division drops the half.
                                MetaData_Oracle_UCP_DataSource.setMinPoolSize(ApplicationInformation.MetaDataConnectionPoolCount / 2);
                                MetaData_Oracle_UCP_DataSource.setInitialPoolSize((ApplicationInformation.MetaDataConnectionPoolCount / 2) + 1);
                                MetaData_Oracle_UCP_DataSource.setMaxPoolSize(ApplicationInformation.MetaDataConnectionPoolCount);
                                // The same name is used to register the pool and to start it on
                                // the manager, so both calls must see this value.
                                String PoolName = "ZFM" + ApplicationInformation.Project_Name;
                                MetaData_Oracle_UCP_DataSource.setConnectionPoolName(PoolName);
                                MetaData_Oracle_UCP_DataSource.setFastConnectionFailoverEnabled(true);
                                // Every borrowed connection is checked with the query below before
                                // it is handed out.
                                MetaData_Oracle_UCP_DataSource.setValidateConnectionOnBorrow(true);
                                MetaData_Oracle_UCP_DataSource.setSQLForValidateConnection("select 1 from DUAL");
                                // Set before the pool is created and started. If either step
                                // throws, this flag stays true, but Using_Connection_Pool and init
                                // stay false.
                                Eneable_MetadataOracle_UCP_DataSource = true;

                                zPrintD(LIB_ASPECT.ViewMode.MetaData, "  DataProvider ZFrame  Oracle UCP Pooling Name ________________________________________________________________ " + PoolName, 100);

                                // The manager takes the pool as an adapter, so the data source is
                                // cast before it is registered.
                                mgr.createConnectionPool((UniversalConnectionPoolAdapter) MetaData_Oracle_UCP_DataSource);
                                mgr.startConnectionPool(PoolName);

                                zPrintD(LIB_ASPECT.ViewMode.MetaData, " Application Start  [Create METADATA Connection UCP Oracle ] Success With Pooling Service (" + String.valueOf(ApplicationInformation.MetaDataConnectionPoolCount) + ")  ", 100);
                                // Both flags are set only after the pool has started, so any
                                // failure above leaves the handler ready to try setup again.
                                Using_Connection_Pool = true;
                                init = true;
                            } catch (Exception ex) {
                                // UCP failures are caught here and never reach the outer catch.
                                // Only a log entry shows that setup did not finish.
                                zPrintD(LIB_ASPECT.ViewMode.Error, "Error  Application Start  [Create METADATA Connection UCP Oracle ] Success With Pooling Service (" + String.valueOf(ApplicationInformation.MetaDataConnectionPoolCount) + ")  " + ex.getMessage(), 100, ex);
                            }
                        } // Else 
                        else {

                            try {
                                // A missing driver class is only logged and setup continues. The
                                // c3p0 configuration below only sets properties and opens no
                                // connection in this block.
                                Class.forName(ApplicationInformation.ProjectDataDriver);
                            } catch (ClassNotFoundException e) {
                                zPrintD(LIB_ASPECT.ViewMode.Error, " Application Start Error In Create MetaData Connection " + e.getMessage() + " JDBC Driver " + ApplicationInformation.ProjectDataDriver, 0, e);
                            }

                            zPrintD(LIB_ASPECT.ViewMode.Default, " Application Start   Starting .. [ Create MetaData Connection Pool ]  (" + String.valueOf(ApplicationInformation.MetaDataConnectionPoolCount) + ")  ", 100);

                            Properties jdbcProperties = new Properties();
                            jdbcProperties.put("user", ApplicationInformation.ProjectDataBaseUserName);
                            jdbcProperties.put("password", ApplicationInformation.ProjectDataPassPassword);
                            // Database type 1 gets an applicationName property. These properties,
                            // including user and password, are passed to c3p0 as a whole.
                            if (ApplicationInformation.ProjectDataBaseType == 1) {
                                jdbcProperties.put("applicationName", "ZFRAME_ENGINE_POOL");
                            }
                            cpds = new ComboPooledDataSource();

                            cpds.setJdbcUrl(ApplicationInformation.ProjectConnectionString);
                            cpds.setPassword(ApplicationInformation.ProjectDataPassPassword);
                            cpds.setUser(ApplicationInformation.ProjectDataBaseUserName);
                            cpds.setProperties(jdbcProperties);
                            cpds.setDescription("ZFrame_c3p0_Engine");
                            //Pool
                            cpds.setInitialPoolSize((ApplicationInformation.MetaDataConnectionPoolCount / 2 + 1));
                            cpds.setMinPoolSize(ApplicationInformation.MetaDataConnectionPoolCount / 2);
                            cpds.setAcquireIncrement(1);
                            cpds.setMaxPoolSize(ApplicationInformation.MetaDataConnectionPoolCount);
                            // In c3p0 a maximum connection age of 0 means connections are not
                            // retired by age.
                            cpds.setMaxConnectionAge(0);
                            cpds.setMaxStatements(ApplicationInformation.MetaDataMaxStatements);
                            cpds.setMaxStatementsPerConnection(ApplicationInformation.MetaDataMaxStatementsPerConnection);
                            cpds.setNumHelperThreads(ApplicationInformation.NumHelperThreads);
                            cpds.setMaxAdministrativeTaskTime(60);
                            // Only a positive period replaces the c3p0 default for idle connection
                            // tests.
                            if (ApplicationInformation.IdleConnectionTestPeriod > 0) {
                                cpds.setIdleConnectionTestPeriod(ApplicationInformation.IdleConnectionTestPeriod);
                            }

                            // Each checkout is tested before the connection is returned to the
                            // caller.
                            cpds.setTestConnectionOnCheckout(true);
                            Using_Connection_Pool = true;
                            init = true;
                            zPrintD(LIB_ASPECT.ViewMode.MetaData, " Application Start  [Create MetaData Connection c3p0] Success With Pooling Service (" + String.valueOf(ApplicationInformation.MetaDataConnectionPoolCount) + ")  ", 100);
                        }
                    } catch (Exception ex) {
                        zPrintD(LIB_ASPECT.ViewMode.Error, " Application Start Error In Create Connection (Pool) " + ex.getMessage(), 100, ex);
                    }
                } else // With Out Pool 
                {
                    // Opens the shared connection only if it does not exist yet.
                    if (md_conn == null) {
                        try {
                            zPrintD(LIB_ASPECT.ViewMode.Default, " Application Start   Starting .. [ Create MetaData Connection With Out Pool ]  ", 100);
                            Properties jdbcProperties = new Properties();
                            jdbcProperties.put("user", ApplicationInformation.ProjectDataBaseUserName);
                            jdbcProperties.put("password", ApplicationInformation.ProjectDataPassPassword);
                            // The program or application name property depends on the database
                            // type, and other types get neither.
                            if (ApplicationInformation.ProjectDataBaseType == 2) {
                                jdbcProperties.put("v$session.program", "ZFRAME_ENGINE");
                            } else if (ApplicationInformation.ProjectDataBaseType == 1) {
                                jdbcProperties.put("applicationName", "ZFRAME_ENGINE");
                            }
                            String url = ApplicationInformation.ProjectConnectionString;
                            Class.forName(ApplicationInformation.ProjectDataDriver);
                            md_conn = DriverManager.getConnection(url, jdbcProperties);
                            // Holdability is set once here for the shared connection. The c3p0
                            // branch of getMetadataConnection sets it on each borrowed connection
                            // instead.
                            if (ApplicationInformation.SetHoldabilityforConnection > 0) {
                                md_conn.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
                            }
                            init = true;
                            zPrintD(LIB_ASPECT.ViewMode.MetaData, " Application Start  [Create MetaData Connection] Success With Out Pooling Service  ", 100);

                        } catch (ClassNotFoundException | SQLException ex) {
                            // If this fails, md_conn stays null and init stays false.
                            // getMetadataConnection then returns null, and callers return null or
                            // false.
                            zPrintD(LIB_ASPECT.ViewMode.Error, " Application Start Error In Create Connection " + ex.getMessage() + " JDBC Driver " + ApplicationInformation.ProjectDataDriver, 100, ex);
                        }
                    }
                }
            }

        }

    }

    /**
     * Get the connection of MetaData from the connection pool, or the single
     * shared connection when no pool is used.
     *
     * @return connection or Null
     */
    public Connection getMetadataConnection() {
        // Pooled connections are borrowed new on every call and handed back by closing them in
        // removeConnectionFormInUseList.
        if (Using_Connection_Pool) {
            if (Eneable_MetadataOracle_UCP_DataSource) {
                try {
                    // On the UCP path, a null connection or an SQLException ends in null, and the
                    // cause is only logged.
                    java.sql.Connection cnn = MetaData_Oracle_UCP_DataSource.getConnection();
                    if (cnn == null) {
                        zPrintD(LIB_ASPECT.ViewMode.Error, " Connection Is Null With UCP  Oracle", 100);
                        return null;
                    }
                    try {
                        // The pool counts are logged in their own try block, so a failure while
                        // logging does not lose the connection already borrowed.
                        zPrintD(ViewMode.Information, " UCP Available Count:(" + String.valueOf(MetaData_Oracle_UCP_DataSource.getAvailableConnectionsCount()) + ") UCP Borrowed Count:(" + String.valueOf(MetaData_Oracle_UCP_DataSource.getBorrowedConnectionsCount()) + ")", 100, " MetaData CNN ");
                    } catch (Exception exx) {
                        zPrintD(ViewMode.Error, " CNNError  getNumIdleConnections Error In UCP ", 100, "MetaData CNN ", exx);
                    }

                    return cnn;
                } catch (SQLException ex) {

                    zPrintD(LIB_ASPECT.ViewMode.Error, " MetaData Connection Pool With UCP  Oracle  is Not available Connection  " + ex.getMessage(), 100, ex);
                    return null;
                }
            } else {
                try {

                    // A c3p0 failure is logged and gives null, so every caller must handle a null
                    // connection.
                    Connection rtCnn = cpds.getConnection();
                    if (ApplicationInformation.SetHoldabilityforConnection > 0) {
                        rtCnn.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);

                    }
                    return rtCnn;
                } catch (SQLException ex) {
                    zPrintD(LIB_ASPECT.ViewMode.Error, " MetaDate  Connection Pool With C3p0   is Not available Connection  " + ex.getMessage(), 100, ex);
                    return null;
                }

            }
        } // With Out Pool
        else {
            // The shared connection is handed to one thread at a time, so threads do not share a
            // transaction. removeConnectionFormInUseList releases it and closes connections only in
            // pooled mode, so this connection stays open between calls.
            md_conn_lock.lock();
            // Returns md_conn even when it is null. The lock is still held, and the callers'
            // finally blocks release it through removeConnectionFormInUseList.
            return md_conn;
        }
    }

    /**
     * Query Execute in Data Base. With Return DataTable.
     *
     * @param Query Query For execute
     * @return Datatable or null
     */
    public DataTable executeDataTable(String Query

    ) {
        // Runs a read query and copies every row into a DataTable. On any error it logs, rolls
        // back and returns null, so an empty table and a failure can be told apart.
        zPrintD(ViewMode.Information, " Start Query " + Query, 100, "ZFrame Metadata");
        // Becomes true only after every row has been copied, and it decides whether the release
        // step commits.
        boolean SetCommit = false;
        // Records whether the connection was closed, so the release step does not close it twice.
        ConnectionAction NowAction = new ConnectionAction();
        java.sql.Statement statement = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn;
        conn = getMetadataConnection();

        try {
            // This return still passes through finally, which releases the lock taken for the
            // shared connection.
            if (conn == null) {
                return null;
            }
            // With auto-commit off, nothing is committed until removeConnectionFormInUseList does
            // it.
            conn.setAutoCommit(false);
            statement = conn.createStatement();
            String queryString = Query;
            rs = statement.executeQuery(queryString);
            ResultSetMetaData rsmd = rs.getMetaData();
            // Each result row becomes a DataRow holding one DataColumn per column, read with
            // JDBC's 1-based indexes. For example, 2 rows of 3 columns give 2 DataRows with 3
            // DataColumns each.
            DataTable rt = new DataTable(rsmd);
            int columnsCount = rsmd.getColumnCount();
            rt.setName("Table");
            while (rs.next()) {
                DataRow dr = new DataRow(rt);
                for (int i = 1; i <= columnsCount; i++) {
                    String ColumnName = rsmd.getColumnName(i);
                    String TypeName = rsmd.getColumnTypeName(i);
                    DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                    dr.AddColumns(NowColumn);
                }
                rt.addRow(dr);
            }

            SetCommit = true;
            zPrintD(ViewMode.MetaData, " ExecuteDataTable Success:" + Query, 100, "ZFrame Metadata");
            return rt;

        } catch (Exception ex) {

            zPrintD(ViewMode.Error, "Error  ExecuteDataTable:" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata", ex);
            // Rolls back only an open connection. A failure while rolling back still returns null.
            try {
                if (conn != null && conn.isClosed() == false) {
                    conn.rollback();
                }
                return null;
            } catch (SQLException e) {

                return null;
            }
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            try {
                // The statement is closed here only in non-pooled mode. In pooled mode this block
                // leaves it open, and only the connection is closed in
                // removeConnectionFormInUseList.
                if ((statement != null) && (ApplicationInformation.MetaDataConnectionPoolCount == 0))
                {
                    statement.close();
                }

            } catch (SQLException ex) {
                Logger.getLogger(Metadata_DataBase_Handler.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            // Always runs last, after the result set and statement steps, so the commit or release
            // happens even on early returns.
            removeConnectionFormInUseList(conn, NowAction, SetCommit);
        }

    }

    /**
     * Query Execute in Data Base. With Return DataTable.
     *
     * @param Query Query For execute
     * @return Datatable or null
     */
    public DataTable executeDataTableWithoutLog(String Query

    ) {

        // Works the same as executeDataTable but logs only errors, with no start or success
        // entries.
        boolean SetCommit = false;
        ConnectionAction NowAction = new ConnectionAction();
        java.sql.Statement statement = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn;
        conn = getMetadataConnection();

        try {
            if (conn == null) {
                return null;
            }
            conn.setAutoCommit(false);
            statement = conn.createStatement();
            String queryString = Query;
            rs = statement.executeQuery(queryString);
            ResultSetMetaData rsmd = rs.getMetaData();
            DataTable rt = new DataTable(rsmd);
            int columnsCount = rsmd.getColumnCount();
            rt.setName("Table");
            while (rs.next()) {
                DataRow dr = new DataRow(rt);
                for (int i = 1; i <= columnsCount; i++) {
                    String ColumnName = rsmd.getColumnName(i);
                    String TypeName = rsmd.getColumnTypeName(i);
                    DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                    dr.AddColumns(NowColumn);
                }
                rt.addRow(dr);
            }

            // Setting this before the return lets the release step in finally commit the read
            // transaction.
            SetCommit = true;

            return rt;

        } catch (Exception ex) {

            zPrintD(ViewMode.Error, "Error ExecuteDataTable:" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata", ex);
            try {
                if (conn != null && conn.isClosed() == false) {
                    conn.rollback();
                }
                return null;
            } catch (SQLException e) {
                return null;
            }
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            try {
                if ((statement != null) && (ApplicationInformation.MetaDataConnectionPoolCount == 0))
                {
                    statement.close();
                }

            } catch (SQLException ex) {
                Logger.getLogger(Metadata_DataBase_Handler.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            // Commits when SetCommit is true, closes in pooled mode, and frees the
            // shared-connection lock.
            removeConnectionFormInUseList(conn, NowAction, SetCommit);
        }

    }

    /**
     * Query Execute in Data Base. With Return First Field.
     *
     * @param Query Query For execute
     * @return Object or null
     */
    public Object executeQueryForGetObject(String Query) {

        // Returns the first column of the first row. With no rows the result is a new plain Object
        // rather than null, while an SQL NULL in the first column gives null.
        zPrintD(ViewMode.Information, " Start Query " + Query, 100, "ZFrame Metadata");
        boolean Setcommit = false;
        ConnectionAction NowAction = new ConnectionAction();
        java.sql.Statement statement = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn;
        conn = getMetadataConnection();
        try {
            if (conn == null) {
                return null;
            }
            conn.setAutoCommit(false);
            statement = conn.createStatement();
            String queryString = Query;
            rs = statement.executeQuery(queryString);
            // This placeholder survives only when the query returns no rows.
            Object rt = new Object();
            // The break means only the first row is read, even when the query returns more.
            while (rs.next()) {

                rt = rs.getObject(1);

                break;

            }

            // Named Setcommit here, but it drives the same commit in the release step as SetCommit
            // elsewhere.
            Setcommit = true;

            zPrintD(ViewMode.MetaData, "ExecuteObject Success:" + Query, 100, "ZFrame Metadata");
            return rt;

        } catch (Exception ex) {
            zPrintD(ViewMode.Error, "Error  ExecuteObject:" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata", ex);
            // Rollback failures are logged and do not change the null result.
            if (conn != null) {
                try {
                    if (conn.isClosed() == false) {
                        conn.rollback();
                    }
                } catch (SQLException ex1) {
                    Logger.getLogger(Metadata_DataBase_Handler.class
                            .getName()).log(Level.SEVERE, null, ex1);
                }
            }
            return null;
        } finally {
            // Unlike the DataTable methods, a close failure here is logged rather than ignored.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(Metadata_DataBase_Handler.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }
            try {
                if ((statement != null) && (ApplicationInformation.MetaDataConnectionPoolCount == 0))
                {
                    statement.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(Metadata_DataBase_Handler.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            removeConnectionFormInUseList(conn, NowAction, Setcommit);
        }

    }

    /**
     * Query Execute in Data Base. With Out any Return
     *
     * @param Query Query For execute
     */
    public void executeNoneQuery(String Query) {
        // Runs any statement and returns nothing. Errors are only logged and rolled back, so a
        // caller cannot tell success from failure.
        zPrintD(ViewMode.Information, " Start Query " + Query, 100, "ZFrame Metadata");
        boolean SetCommit = false;
        ConnectionAction NowAction = new ConnectionAction();
        java.sql.Statement statement = null;
        java.sql.Connection conn;
        conn = getMetadataConnection();
        try {
            if (conn == null) {
                return;
            }
            conn.setAutoCommit(false);
            statement = conn.createStatement();
            String queryString = Query;
            // execute accepts both updates and queries. Any result set it produces is not read.
            statement.execute(queryString);
            // On success the release step commits. On failure this stays false and the work is
            // rolled back above.
            SetCommit = true;
            zPrintD(LIB_ASPECT.ViewMode.MetaData, " ExecuteNoneQuery Success :" + Query, 100, "ZFrame Metadata ");

        } catch (Exception ex) {

            zPrintD(ViewMode.Error, "Error  ExecuteNoneQuery :" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata", ex);

            if (conn != null) {
                try {
                    if (conn.isClosed() == false) {
                        conn.rollback();
                    }
                } catch (SQLException ex1) {
                    Logger.getLogger(Metadata_DataBase_Handler.class
                            .getName()).log(Level.SEVERE, null, ex1);
                }
            }
        } finally {
            try {
                if ((statement != null) && (ApplicationInformation.MetaDataConnectionPoolCount == 0))
                {
                    statement.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(Metadata_DataBase_Handler.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            // Runs whether the connection was obtained or not, so the shared-connection lock is
            // always freed.
            removeConnectionFormInUseList(conn, NowAction, SetCommit);
        }

    }

    /**
     * Holds the rewritten SQL from the last dictionary call on this instance, written after the
     * parameter and '$' replacements.
     */
    private String QueryForDataBasePassing = "";

    /**
     * Query Execute in Data Base. Values of QPRLIST Assigne the Parameters in
     * Query
     *
     * @param Query Query For execute
     * @param QPRLIST DataList
     * @return DataTable or Null.
     */
    public DataTable executeDataTableByDictionery(String Query, ArrayList<Dictionary> QPRLIST) {

        // Rewrites named parameters to '?' placeholders, binds them from QPRLIST by name and
        // executes. It returns a table when the first result is a result set, and null for updates
        // or on error.
        zPrintD(ViewMode.Information, "Start Query " + Query, 100, "ZFrame Metadata");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        java.sql.Connection m_Connection = null;
        java.sql.ResultSet rs = null;
        java.sql.PreparedStatement m_PreparedStatement = null;
        try {

            // The parser is run on the original query, so the parameter names are found before any
            // rewriting.
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(Query);
            String NativeQuery = Query;
            for (int i = 0; i < ParameterList.length; i++) {
                // Every occurrence of each parameter's full name becomes " ? ", matched without
                // regard to case. The full name is used as a regular-expression pattern.
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            // The connection is taken after parsing. If it is null, the next line throws, and the
            // catch returns null after release.
            m_Connection = getMetadataConnection();
            m_Connection.setAutoCommit(false);
            // Runs after the placeholder step, so it changes every remaining '$' in the SQL text.
            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            // Each parameter takes the value of the first dictionary entry whose name matches,
            // ignoring case and outer spaces. A parameter with no match is not bound by this loop.
            for (int i = 0; i < ParameterList.length; i++) {
                for (int j = 0; j < QPRLIST.size(); j++) {
                    if (ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(j).Name.toLowerCase().trim())) {
                        ParameterList[i].setAssigneValue(m_PreparedStatement, QPRLIST.get(j).Value, null, "", false);
                        break;
                    }
                }

            }

            // execute is used instead of executeQuery, so the same method can run both selects and
            // updates.
            m_PreparedStatement.execute();

            DataTable rt = null;
            boolean ExecuteinStep1 = false;
            try {
                // A null result set means the first result was an update count. rt then stays null
                // even though the statement succeeded.
                if (m_PreparedStatement.getResultSet() != null) {
                    rs = m_PreparedStatement.getResultSet();
                    ResultSetMetaData rsmd = rs.getMetaData();
                    rt = new DataTable(rsmd);
                    int columnsCount = rsmd.getColumnCount();
                    rt.setName("Table");
                    while (rs.next()) {
                        DataRow dr = new DataRow(rt);
                        for (int i = 1; i <= columnsCount; i++) {
                            String ColumnName = rsmd.getColumnName(i);
                            String TypeName = rsmd.getColumnTypeName(i);
                            DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                            dr.AddColumns(NowColumn);
                        }
                        rt.addRow(dr);
                    }
                    // Closed and nulled here so the finally block does not close it a second time.
                    rs.close();
                    rs = null;
                    SetCommit = true;
                    zPrintD(ViewMode.MetaData, " ExecuteDataTableByDictionery (Return Table) Success " + Query, 100, "ZFrame Metadata ");
                    ExecuteinStep1 = true;
                }
            } catch (SQLException e) {
                throw e;
            }

            // Set again for the no-result-set case, so successful updates are committed too.
            SetCommit = true;
            if (!ExecuteinStep1) {
                zPrintD(ViewMode.MetaData, " ExecuteDataTableByDictionery (With Out Return) Success " + Query, 100, "ZFrame Metadata ");
            }
            return rt;
        } catch (Exception ex) {
            zPrintD(ViewMode.Error, "Error Main Exption  Execute DataTable By Dic:" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata ", ex);
            // Because a successful update also returns null, ClassExption is what tells a real
            // failure apart from a plain update.
            ClassExption = ex;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    zPrintD(ViewMode.Error, "Error Connection.Rollback Execute DataTable By Dic :" + ex1.getMessage() + " :" + Query, 100, "ZFrame Metadata ", ex1);
                }
            }

            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    zPrintD(ViewMode.Error, "Error rs.Close() Execute DataTable By Dic :" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata ", ex);
                }
            }
            try {
                // This check reads MetaDataConnectionPoolCount, which the other methods also use
                // to decide whether to close the statement.
                if ((m_PreparedStatement != null) && (ApplicationInformation.MetaDataConnectionPoolCount == 0)) {
                    m_PreparedStatement.close();
                }
            } catch (SQLException ex) {
                zPrintD(ViewMode.Error, "Error  m_PreparedStatement.Close()  ExecuteDataTableByDictionery Close PreparedStatement  :" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata ", ex);
            }

            // Commits or rolls back only what this call did, then releases the connection or the
            // lock.
            removeConnectionFormInUseList(m_Connection, CheckCnnState, SetCommit);
        }

    }

    /**
     * Query Execute in Data Base. Values of QPRLIST Assigne the Parameters in
     * Query
     *
     * @param Query Query For execute
     * @param QPRLIST DataList
     * @return True or False
     */
    public boolean executeByDictionery(String Query, ArrayList<Dictionary> QPRLIST) {
        // Returns true only when executeUpdate reports at least one changed row. For example, an
        // UPDATE that matches nothing returns false and is not committed.
        zPrintD(ViewMode.Information, " Start Query " + Query, 100, "ZFrame Metadata");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        // Cleared first so it never keeps SQL from an earlier call if parsing fails.
        QueryForDataBasePassing = "";
        java.sql.Connection m_Connection = null;
        java.sql.PreparedStatement m_PreparedStatement = null;
        try {

            ParameterStructure[] ParameterList = CQueryParser.getParameterList(Query);
            String NativeQuery = Query;

            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            m_Connection = getMetadataConnection();

            m_Connection.setAutoCommit(false);

            // Replace $ With @
            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            for (int i = 0; i < ParameterList.length; i++) {
                for (int j = 0; j < QPRLIST.size(); j++) {
                    // A dictionary name also matches when it equals the parameter name after its
                    // first four characters are dropped. For example, "abcdName" matches the
                    // parameter "name". A name shorter than four characters is matched only by the
                    // first test.
                    if ((ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(j).Name.toLowerCase().trim())) || ((QPRLIST.get(j).Name.toLowerCase().trim().length() >= 4) && ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(j).Name.toLowerCase().trim().substring(4)))) {
                        ParameterList[i].setAssigneValue(m_PreparedStatement, QPRLIST.get(j).Value, null, "", false);
                        break;
                    }
                }

            }

            // A count of zero leaves SetCommit false, so the release step closes or releases the
            // connection without committing.
            if (m_PreparedStatement.executeUpdate() > 0) {
                SetCommit = true;
                zPrintD(ViewMode.MetaData, " ExecuteByDictionery Success " + Query, 100, "ZFrame Metadata ");
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {

            // Stored before logging, so callers can inspect the cause after a false result.
            ClassExption = ex;

            zPrintD(ViewMode.Error, "Error ExecuteByDictionery :" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata ", ex);
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    zPrintD(ViewMode.Error, "Error ExecuteByDictionery :" + ex1.getMessage() + " :" + Query, 100, "ZFrame Metadata", ex1);
                }
            }

            return false;
        } finally {
            // Unlike the other execute methods, this one closes its statement whether or not a
            // pool is used.
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {
                    zPrintD(ViewMode.Error, "Error  ExecuteByDictionery :" + ex.getMessage() + " :" + Query, 100, "ZFrame Metadata", ex);
                }
            }
            removeConnectionFormInUseList(m_Connection, CheckCnnState, SetCommit);
        }

    }

    /**
     * Commits the connection when asked and, when a pool is used, closes it
     * so it goes back to the pool.
     *
     * @param Cnn Connection in Use
     * @param Action Action Status of connection for check is closed or not
     * @param Commit if True, Commit() is send to data base
     * @return always true
     */
    synchronized public static boolean removeConnectionFormInUseList(Connection Cnn, ConnectionAction Action, boolean Commit) {

        // Static and synchronized, so releases from all instances run one at a time. The order
        // matters: commit first, then close, so work is not lost when a pooled connection goes
        // back to the pool.
        try {
            // The commit is skipped for a null or closed connection, and a commit failure is only
            // logged.
            if (Commit && Cnn != null && Cnn.isClosed() == false) {

                Cnn.commit();

            }
        } catch (SQLException ex) {
            Logger.getLogger(Metadata_DataBase_Handler.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        // Only pooled connections are closed. The shared connection stays open and is reused by
        // the next call.
        if ((Action.IsClosed == false) && (Using_Connection_Pool == true)) {

            try {

                if (Cnn != null) {

                    if (Cnn.isClosed() == false) {
                        Cnn.close();
                        Action.IsClosed = true;
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger(Metadata_DataBase_Handler.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

        }
        // In pooled mode the lock is never taken, so this check prevents unlocking a lock the
        // thread does not hold.
        if (md_conn_lock.isHeldByCurrentThread()) {
            md_conn_lock.unlock();
        }

        return true;

    }

    /**
     * Finds the first control whose trimmed name matches, ignoring case. A manual control with
     * input returns that input trimmed, even if it is empty. Otherwise blank input gives null,
     * other input is trimmed, and null input falls back to DataBaseValue. No match gives null.
     */
    private Object getPropertyValue(Sys_Object_Control[] ControlList, String propertyname) {
        for (int i = 0; i <= ControlList.length - 1; i++) {
            if (ControlList[i].Control_Name.trim().toLowerCase().equals(propertyname.toLowerCase().trim())) {
                if (ControlList[i].ManualAction && ControlList[i].InputValue != null) {
                    return ControlList[i].InputValue.trim();
                } else if (ControlList[i].InputValue != null) {
                    if (ControlList[i].InputValue.trim().length() == 0) {
                        return null;
                    } else {
                        return ControlList[i].InputValue.trim();
                    }
                } else {
                    return ControlList[i].DataBaseValue;
                }
            }
        }
        return null;
    }

    /**
     *
     * @return "yyyy-MM-dd HH:mm:ss.SSS"
     */
    public static String getCurrentTimeStamp() {
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe. The pattern matches the one differenceTime parses.
        final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        final Date now = new Date();
        final String strDate = sdfDate.format(now);
        return strDate;
    }

    /**
     * Returns DateTime2 minus DateTime1 in milliseconds, for example 1500 for stamps 1.5 seconds
     * apart. It is negative when the second is earlier and 0 when either string does not parse.
     */
    public static long differenceTime(String DateTime1, String DateTime2) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;
        try {
            java.util.Date date1 = format.parse(DateTime1);
            java.util.Date date2 = format.parse(DateTime2);
            difference = date2.getTime() - date1.getTime();
        } catch (ParseException e) {
        }
        return difference;
    }

    /**
     * Buckets a duration by powers of ten, for example 5 gives "#FFF", 250 gives "#F55" and 20000
     * gives "#F00". Negative values fall in the first bucket.
     */
    public static String getHtmlColorFromMilisecond(long value) {
        if (value < 10) {
            return "#FFF";
        } else if (value < 100) {
            return "#F99";
        } else if (value < 1000) {
            return "#F55";
        } else if (value < 10000) {
            return "#F33";
        } else {
            return "#F00";
        }

    }

}
