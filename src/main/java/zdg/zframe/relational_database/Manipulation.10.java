package zdg.zframe.relational_database;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ucp.UniversalConnectionPoolAdapter;
import oracle.ucp.UniversalConnectionPoolException;
import oracle.ucp.admin.UniversalConnectionPoolManager;
import oracle.ucp.admin.UniversalConnectionPoolManagerImpl;
import oracle.ucp.jdbc.PoolDataSource;
import oracle.ucp.jdbc.PoolDataSourceFactory;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;

public class Manipulation {

    /**
     * Builds one pool per configured system: Oracle (type 2) through Oracle UCP, every other type
     * through c3p0. A system whose setup throws is logged and skipped, so ConnectionList can hold
     * fewer entries than SystemList and its order need not match.
     */
    static void createc3p0ConnectionPool() {

        for (int a = 0; a < ApplicationInformation.SystemList.size(); a++) {

            ConnectionAssign[a][0] = ApplicationInformation.SystemList.get(a).Sys_System_ID;
            ConnectionAssign[a][1] = 0;
            ConnectionAssign[a][2] = 0;

            Properties jdbcProperties = new Properties();
            try {

                jdbcProperties.put("user", ApplicationInformation.SystemList.get(a).DataBaseUserName);
                jdbcProperties.put("password", ApplicationInformation.SystemList.get(a).DataBasePassword);
                // Test query for non-Oracle databases; Oracle needs FROM DUAL, set below.
                String PreferredTestQuery = " SELECT 1 ";
                if (ApplicationInformation.SystemList.get(a).Sys_DataBase_Type_ID == 2) {
                    jdbcProperties.put("v$session.program", "ZFRAME " + ApplicationInformation.SystemList.get(a).Name);
                    PreferredTestQuery = " SELECT 1 FROM DUAL  ";
                } else if (ApplicationInformation.SystemList.get(a).Sys_DataBase_Type_ID == 1) {
                    // jdbcProperties reaches the driver only through the c3p0 branch via
                    // setProperties.
                    jdbcProperties.put("applicationName", "ZFRAME " + ApplicationInformation.SystemList.get(a).Name);
                    PreferredTestQuery = " SELECT 1 ";
                }

                if (ApplicationInformation.SystemList.get(a).Sys_DataBase_Type_ID == 2) {

                    try {

                        mgr = UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager();
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Starting Create Connection With Oracle UCP Pooling Success For Application:" + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") ", 100);
                        ProjectConnection Cnn = new ProjectConnection();
                        Cnn.System_ID = ApplicationInformation.SystemList.get(a).Sys_System_ID;

                        PoolDataSource pds = PoolDataSourceFactory.getPoolDataSource();
                        // Sizes derive from Connection_pool_count: a count of 10 gives initial 6,
                        // min 5, max 10; a count of 1 gives initial 1, min 0, max 1.
                        pds.setInitialPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count / 2 + 1);
                        pds.setConnectionFactoryClassName("oracle.jdbc.pool.OracleDataSource");
                        pds.setURL(ApplicationInformation.SystemList.get(a).JDBCCnn);
                        pds.setUser(ApplicationInformation.SystemList.get(a).DataBaseUserName);
                        pds.setPassword(ApplicationInformation.SystemList.get(a).DataBasePassword);
                        pds.setMinPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count / 2);
                        pds.setMaxPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count);

                        String PoolName = "ZFB" + ApplicationInformation.SystemList.get(a).Name;

                        pds.setConnectionPoolName(PoolName);
                        pds.setFastConnectionFailoverEnabled(true);
                        pds.setValidateConnectionOnBorrow(true);
                        pds.setSQLForValidateConnection("select 1 from DUAL");
                        Cnn.Oracle_UCP_DataSource = pds;

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Manipulation Oracle UCP Pooling Name ________________________________________________________________ " + PoolName, 100);

                        // The pool is registered with the manager first and then started by the
                        // name set on pds, so PoolName and the name passed to startConnectionPool
                        // must stay the same string.
                        mgr.createConnectionPool((UniversalConnectionPoolAdapter) pds);
                        mgr.startConnectionPool(PoolName);

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Starting Create Connection With Oracle UCP Pooling Name:" + PoolName, 100);

                        // Added only after the pool started; on UniversalConnectionPoolException
                        // this system gets no ProjectConnection at all.
                        ConnectionList.add(Cnn);
                        Cnn.UCP = true;

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Create Connection With Oracle UCP Pooling Success For Application : " + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") ", 100);

                    } catch (UniversalConnectionPoolException ex) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Error Create Connection With Oracle UCP Pooling Success For Application : " + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") " + ex.getMessage(), 100, ex);
                    }

                } else {

                    try {
                        // Loads the JDBC driver class for the type. An unknown type yields "" from
                        // databaseDriverType, which fails here; the error is only printed and pool
                        // setup continues.
                        Class.forName(databaseDriverType(ApplicationInformation.SystemList.get(a).Sys_DataBase_Type_ID));
                    } catch (ClassNotFoundException e) {
                        System.out.println(e.getMessage());
                    }

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Starting Connection Log With Pooling Success For Application :" + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") ", 100);

                    ProjectConnection Cnn = new ProjectConnection();
                    Cnn.System_ID = ApplicationInformation.SystemList.get(a).Sys_System_ID;

                    ComboPooledDataSource cpds = new ComboPooledDataSource();

                    cpds.setJdbcUrl(ApplicationInformation.SystemList.get(a).JDBCCnn);
                    cpds.setPassword(ApplicationInformation.SystemList.get(a).DataBasePassword);
                    cpds.setUser(ApplicationInformation.SystemList.get(a).DataBaseUserName);
                    cpds.setProperties(jdbcProperties);
                    cpds.setDescription("ZFrame_c3p0_" + ApplicationInformation.SystemList.get(a).Name);
                    cpds.setInitialPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count / 2 + 1);
                    cpds.setMinPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count / 2);
                    cpds.setAcquireIncrement(2);
                    cpds.setMaxPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count);
                    // Zero means connections are never retired for age.
                    cpds.setMaxConnectionAge(0);
                    cpds.setMaxStatements(ApplicationInformation.MaxStatements);
                    cpds.setMaxStatementsPerConnection(ApplicationInformation.MaxStatementsPerConnection);
                    cpds.setNumHelperThreads(ApplicationInformation.NumHelperThreads);

                    // Only a positive period is applied; otherwise c3p0 keeps its own default.
                    if (ApplicationInformation.IdleConnectionTestPeriod > 0) {
                        cpds.setIdleConnectionTestPeriod(ApplicationInformation.IdleConnectionTestPeriod);
                    }
                    // In seconds; c3p0 interrupts helper tasks that hang longer than this.
                    cpds.setMaxAdministrativeTaskTime(30);

                    // Both checkout and checkin run PreferredTestQuery, so it must be valid SQL
                    // for this database type.
                    cpds.setTestConnectionOnCheckin(true);
                    cpds.setTestConnectionOnCheckout(true);
                    cpds.setPreferredTestQuery(PreferredTestQuery);

                    Cnn.PoolProvider = cpds;
                    Cnn.UCP = false;

                    ConnectionList.add(Cnn);

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Create Connection Log With Pooling Success For Application : " + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") ", 100);

                }

            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }

        }

    }

    /**
     * Maps database type IDs 1 to 5 to driver class names; any other ID returns an empty string.
     */
    private static String databaseDriverType(int DataBaseTypeID) {
        if (DataBaseTypeID == 1) {
            return MSSQLDeriver;
        }
        if (DataBaseTypeID == 2) {
            return OracleDeriver;
        }
        if (DataBaseTypeID == 3) {
            return IBMDB2Driver;
        }
        if (DataBaseTypeID == 4) {
            return MYSQLDRIVER;
        }
        if (DataBaseTypeID == 5) {
            return PostgreSQLDRIVER;
        }
        return "";
    }

    private static synchronized boolean addConenctionToInUseList(Connection Cnn) {
        return true;
    }

    /**
     * Returns a connection to its pool by closing it, but only when ConnectionPool is positive and
     * the connection is not the DBConnection of any ConnectionList entry. Matching is by
     * reference, not equals. Null or already-closed connections are ignored.
     */
    public static synchronized void removeConnectionFormInUseList(Connection Cnn) {

        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Start  Closeing Connection And Adding To Pool ", 100);

        try {

            if (ApplicationInformation.ConnectionPool > 0) {

                boolean CanClose = true;

                // A connection held by an entry of ConnectionList is kept open
                for (int a = 0; a < ConnectionList.size(); a++) {
                    if (ConnectionList.get(a).DBConnection != null) {
                        if (ConnectionList.get(a).DBConnection == Cnn) {
                            CanClose = false;
                            break;
                        }
                    }
                }

                if (CanClose) {
                    if (Cnn != null) {
                        if (!Cnn.isClosed()) {
                            Cnn.close();
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "  Closed Connection And Adding To Pool ", 100);
                        }
                    }
                }

            } else {
                return;
            }

        } catch (SQLException ex) {
            Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public static ArrayList<ProjectConnection> ConnectionList = new ArrayList<ProjectConnection>();

    private static ArrayList<Connection> CnnInUse_List = new ArrayList<Connection>();

    /**
     * One row per entry of SystemList, sized when the class initializes, so SystemList must be
     * fully loaded before Manipulation is first used; a longer list at pool creation would overrun
     * this array.
     */
    private static int[][] ConnectionAssign = new int[ApplicationInformation.SystemList.size()][3];

    public static String MSSQLDeriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

    public static String OracleDeriver = "oracle.jdbc.driver.OracleDriver";

    public static String IBMDB2Driver = "com.ibm.db2.jcc.DB2Driver";

    public static String MYSQLDRIVER = "com.mysql.jdbc.Driver";

    public static String PostgreSQLDRIVER = "org.postgresql.Driver";

    private static UniversalConnectionPoolManager mgr;

    /**
     * Commits before anything else, even when State is already closed; a failed commit is logged
     * and closing is still attempted.
     */
    public static synchronized void removeConnectionFormInUseListWithState(Connection Cnn, ConnectionAction State, boolean Commit) {

        try {
            if (Commit) {
                if (Cnn != null) {
                    if (!Cnn.isClosed()) {
                        Cnn.commit();
                    }
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
        }

        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Start Closeing Connection And Adding To Pool ", 100);

        // State.IsClosed makes repeated calls with the same State skip closing.
        if (State.IsClosed) {
            return;
        } else {
            try {
                if (ApplicationInformation.ConnectionPool > 0) {

                    boolean CanClose = true;

                    // A connection held by an entry of ConnectionList is kept open
                    for (int a = 0; a < ConnectionList.size(); a++) {
                        if (ConnectionList.get(a).DBConnection != null) {
                            if (ConnectionList.get(a).DBConnection == Cnn) {
                                CanClose = false;
                                break;
                            }
                        }
                    }

                    if (CanClose) {
                        if (Cnn != null) {
                            if (!Cnn.isClosed()) {
                                Cnn.close();
                                // Set only when this call actually closed the connection; a
                                // connection held in ConnectionList leaves State open.
                                State.IsClosed = true;
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "  Closed Connection And Adding To Pool ", 100);
                            }
                        }
                    }

                } else {
                    // With pooling off the state is marked closed while the connection itself is
                    // left open.
                    State.IsClosed = true;
                    return;
                }

            } catch (SQLException ex) {
                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }

}
