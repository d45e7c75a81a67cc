/*
 * Loads the web engine's startup settings into static fields that the rest of the program reads.
 * readDataFromConfigFile drives the start: it parses zf.configdata under
 * ApplicationBaseAddressOnServer into name/value pairs, copies known keys into fields, and picks
 * JDBC driver classes from the type ids. It then calls loadConfigFromDatabase, which connects with
 * those file settings and lets active SYS_SERVER_CONFIG rows override them, and
 * loadSystemConfiguration, which reads SYS_SYSTEM. After that it loads an HTML body file, clears
 * concurrency data, reads an IP list and marks the server running. Helpers look up raw keys and
 * format or compare timestamps.
 */
package zdg.zframe.configuration;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.aspect.log.LIB_ASPECT.ViewMode;
import zdg.zframe.concurrency.ConcurrencyManagement;
import zdg.zframe.dal.structure.table.Sys_Server_Config;
import zdg.zframe.dal.structure.table.Sys_System;
import zdg.zframe.filter.BrowserCashing;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.queue.log.Z_Main_Log_Thread;
import zdg.zframe.relational_database.Transaction_Management;

import static zdg.zframe.aspect.log.LIB_ASPECT.zPrintD;

/**
 * Every member is static, so one copy of each setting is shared by all callers in the class
 * loader. Values change only when the load methods below run, and readers elsewhere see whatever
 * the latest pass wrote.
 */
public class ApplicationInformation {

    /**
     * Turns true at the very end of readDataFromConfigFile, after the concurrency cleanup and the
     * IP list read. That happens whether or not zf.configdata could be opened, so true means the
     * start sequence ran, not that every setting loaded.
     */
    public static boolean Server_IS_Running = false;

    /**
     * Printed when startup begins, and placed into ApplicationVersionAndInformation each time that
     * text is built or rebuilt.
     */
    public static final String ZFrame_Jar_Version = "{3.0.0.0} 3000-00-03";
    /**
     * Appended after the version number in ApplicationVersionAndInformation. The text holds <BR>
     * and <Br> tags, so the combined string carries HTML line breaks wherever it is shown.
     */
    private static String ZFrameInfoExtention = " <BR> - "
            + "{ ZFrame Feature [ZBPMS][Multi Language][Multi Tab][Runtime Compiler] [Database Support:MYSQL/IBM DB2/MSSQL/ORACLE]-[Connection Pool]-[Mobile]-[PL/SQL-V2][REST][JWT][OTT][WebSocket][Class Scanner][Init Rule][Grid Rule]} <Br> "
            + "ZFRAME EE ";
    public static final String JAVASCRIPTVERSION = "2025";
    public static boolean LicenceValidate = false;
    public static boolean LoadAddRuleClass = false;
    public static String App_Name;
    public static String Project_Name = "";
    /**
     * Built once at class load with no project name. A project key rebuilds it from a template
     * that names the project. A load that reaches the end of the file pass then appends " Init App
     * Date Time " and a timestamp, so the text is only final after readDataFromConfigFile has run.
     */
    public static String ApplicationVersionAndInformation = " Application Deploying On ZFrame Web Engine EE  Version "
            + ZFrame_Jar_Version + ZFrameInfoExtention;

    public static String DomainAddressOnWebServer = "";
    /**
     * Set from the weburl key, first by the file and then, if an active row has it, by the
     * database pass, which stores the value lowercased.
     */
    public static String WebApplicationAddressOnWeb = "";
    /**
     * Base directory for zf.configdata, blacklist.txt and htmlbody.configdata, each joined as base
     * + "/name". It must be set before readDataFromConfigFile runs: with the empty default, the
     * first path becomes /zf.configdata at the file system root. It is also the fallback for
     * BasePathFileDataBaseContent.
     */
    public static String ApplicationBaseAddressOnServer = "";

    public static boolean CheckUserAccessInSystem = true;
    public static boolean DeniedViewAndEditAcessToChildControl = true;
    public static boolean CheckControlRuleInFormForAccess = true;

    /**
     * Set from the debug key as a trimmed string. It is never parsed, so any text is kept as
     * given.
     */
    public static String ActiveDiagnostic = "1";

    /**
     * Set from the jar key, trimmed, by either pass.
     */
    public static String JarFileAddress = "";         /// Jar Address
    /**
     * Set from tracelevel with no range check, so zero or a negative number is kept. Every
     * accepted value is also copied to LIB_ASPECT.ShowMessagePriority at the same moment.
     */
    public static int TraceLevel = 99;
    /**
     * Set from connectionpool with no range check. Unlike most numeric keys here, zero or a
     * negative value is stored exactly as written.
     */
    public static int ConnectionPool = 0;

    /**
     * Replaced by threadpoolcount only when the parsed value is above zero. For example,
     * threadpoolcount = 0 or = -5 leaves 300 in place and logs nothing.
     */
    public static int ZFFormLoaderPoolCount = 300;
    /**
     * Changed only by a positive maxquerytimeoutsecond. The other keys whose block tests NowVal >
     * 0 follow the same rule: a zero or negative entry is parsed but leaves the field as it was.
     */
    public static int MaxQueryTimeOutSecond = 0;
    public static int PageLoadTimeOut = 0;
    public static int ServiceTimeOut = 0;
    public static int MetaDataConnectionPoolCount = 0;
    public static int LogConnectionPoolCount = 0;
    /**
     * Text id from logdatabasetypeid. After the file loop, "1" to "5" select LogProjectDataDriver
     * and LogProjectDataBaseType. Any other text leaves the driver empty and the type at its
     * default of 1.
     */
    public static String LogDataBaseTypeID = "";
    public static String LogProjectConnectionString = "";
    public static String LogProjectDataBaseUserName = "";
    public static String LogProjectDataPassPassword = "";
    public static int LogProjectDataBaseType = 1;
    public static String LogProjectDataDriver = "";
    /**
     * Stored only when logdisable is positive. Once a pass has set it, a later logdisable = 0
     * cannot return it to 0.
     */
    public static int LogDisable = 0;
    /**
     * Default 5000, replaced only by a positive maxrecordforexcelcoutput. For example,
     * maxrecordforexcelcoutput = 20000 stores 20000, and = 0 keeps 5000.
     */
    public static int MaxRecordForExcelCoutput = 5000;
    /**
     * Set by the cnnholdability key when its value is above zero; otherwise it stays 0.
     */
    public static int SetHoldabilityforConnection = 0;
    /**
     * Becomes the multilanguage value only when that value is positive, so neither pass can set it
     * back to 0.
     */
    public static int IS_Multi_Language = 0;
    public static int MaxStatements = 0;
    public static int MaxStatementsPerConnection = 0;
    public static int MetaDataMaxStatements = 0;
    public static int MetaDataMaxStatementsPerConnection = 0;
    public static int LogMaxStatements = 0;
    public static int LogMaxStatementsPerConnection = 0;
    /**
     * ZFrameOTP and ZFrameOTPCheck follow the same rule: a positive zframeotp or zframeotpcheck
     * replaces the 0 default, and zero or negative values are ignored.
     */
    public static int ZFrameOTP = 0;
    public static int ZFrameOTPCheck = 0;
    public static int NumHelperThreads = 0;
    /**
     * Set only by a key spelled exactly childwinodwwidth. Any other spelling still reaches
     * ConfigData but not this field. Only a positive value replaces the default of 90.
     */
    public static int ChildWindowWidth = 90;
    public static int IdleConnectionTestPeriod = 0;
    /**
     * Set from the uioutoff key, and only when that value is positive.
     */
    public static int ZFrameDisableFormGenerator = 0;
    /**
     * These two names are replaced by csrfservertokenname and csrfclienttokenname. Only the file
     * pass reads those keys, so database rows cannot change them.
     */
    public static String CSRF_TOKEN_NAME_SERVER = "ZFrameOTT";
    public static String CSRF_TOKEN_NAME_CLENT = "ZFrameClientOTT";
    /**
     * Null until a file load completes. It then holds the joined text of htmlbody.configdata, or
     * null again if that file cannot be read.
     */
    public static String External_Form_Content = null;

    /**
     * JSON text with a success message. The restsuccessmessage key replaces it whole, with no
     * check that the new text is JSON. The insert/update variant below is replaced by
     * restsuccessmessageinsertupdate in the same way.
     */
    public static String REST_EXECUTE_SUCCESS_OUTPUT = "[{\"MSG\":\"EXECUTE_SUCCESS\"}]";
    public static String REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE = "[{\"MSG\":\"EXECUTE_UPDATE_INSERT_SUCCESS\"}]";

    /**
     * Driver class names chosen by type id. Every mapping uses the same numbering: 1 MSSQLDeriver,
     * 2 OracleDeriver, 3 IBMDB2Driver, 4 MYSQLDRIVER, 5 PostgreSQLDRIVER.
     */
    public static String MSSQLDeriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
    public static String OracleDeriver = "oracle.jdbc.driver.OracleDriver";
    public static String IBMDB2Driver = "com.ibm.db2.jcc.DB2Driver";
    public static String MYSQLDRIVER = "com.mysql.jdbc.Driver";
    public static String PostgreSQLDRIVER = "org.postgresql.Driver";
    /**
     * Text id from databasetypeid. It is mapped to ProjectDataDriver and ProjectDataBaseType only
     * once, after the file loop and before loadConfigFromDatabase, which needs that driver to
     * connect at all.
     */
    public static String DataBaseTypeID = "";
    public static String ProjectConnectionString = "";
    public static String ProjectDataBaseUserName = "";
    public static String ProjectDataPassPassword = "";
    /**
     * Besides naming the database kind, it decides in loadConfigFromDatabase which session-label
     * property is sent. Type 2 and type 1 each add one; other types add none.
     */
    public static int ProjectDataBaseType = 1;
    /**
     * Empty until a recognised databasetypeid is read. While it is empty, Class.forName in
     * loadConfigFromDatabase throws ClassNotFoundException, which is logged, and no database
     * override is applied.
     */
    public static String ProjectDataDriver = "";
    /**
     * Set from system_id. loadSystemConfiguration joins it into its query text. For example, a
     * value of 7 makes the query end in Sys_System_ID = 7.
     */
    public static String System_ID = "";
    public static String SetupUserName = "";
    public static String SetupPassword = "";
    /**
     * Set to 0 by loadSystemConfiguration whenever a system row with the System_ID id is found.
     */
    public static int Direction = 0;
    /**
     * This field and the next three, together with ApplicationName, are copied from the SYS_SYSTEM
     * row whose id is System_ID. SystemDataDriver keeps its earlier value when that row's type id
     * falls outside 1 to 5.
     */
    public static String SystemConnectionString = "";
    public static String SystemDataBaseUserName = "";
    public static String SystemDataPassPassword = "";
    public static String SystemDataDriver = "";
    public static String ApplicationName = "";
    /**
     * Taken from filedatabasepath. When the file gives no value, it falls back to
     * ApplicationBaseAddressOnServer. An active database row read later can still replace it.
     */
    public static String BasePathFileDataBaseContent = "";
    /**
     * Holds the trimmed restheader value. Have_RestHeader turns true when a non-empty value is
     * read, and nothing here sets it back to false. So a later empty restheader clears this text
     * but not the flag.
     */
    public static String RestHeader = "";
    /**
     * Set from customformheadertag after every colon in the value is turned into an equals sign.
     */
    public static String customformHeaderTag = "";
    public static boolean Have_RestHeader = false;
    /**
     * Launch time in yyyy-MM-dd HH:mm:ss.SSS form, recorded after the database and system loads.
     * Being in the same format, it can be passed to differenceTime.
     */
    public static String ApplicationLunchTime = "";

    public static int Enable_JWT = 0;
    /**
     * Default of 15, replaced only by a positive jwtsessiontimeout from either pass.
     */
    public static int JWT_Session_TimeOut = 15;

    /**
     * A positive javascriptcache value is stored here. Zero or a negative value leaves it
     * unchanged.
     */
    public static int ZFrame_Form_JavaScript_Cashing = 0;
    /**
     * The save_error key accepts any integer, because its block has no positive check. So, unlike
     * most flags here, save_error = 0 does set it to 0.
     */
    public static int SaveErrorInDB = 1;

    // Server initialize base info .
    public static ArrayList<Sys_System> SystemList = new ArrayList<>();

    // Load Config Data
    public static boolean DataIsLoaded = false;

    /**
     * Every parsed pair in read order. File lines come first, including ("comment","comment")
     * entries for blank and # lines, and then one entry per active database row, with ("","") for
     * rows whose value is empty. getConfigKeyData returns the first match, so a key present in
     * both places yields the file's text.
     */
    public static ArrayList<Dictionary> ConfigData = new ArrayList<Dictionary>();

    private static String Radin = "Radin";

    public static ClassLoader ApplicationClassLoader = null;
    
    //BPMS
    public static int EnableBPMS = 0;
    /**
     * These defaults hold unless the file gives bpms_server_ip, bpms_server_port, bpms_user_name
     * or bpms_password. The port accepts any integer and the others any text. The database pass
     * has no block for these keys.
     */
    public static String BPMS_Server_IP = "127.0.0.1";
    public static int BPMS_Server_Port = 1360;
    public static String BPMS_Engine_UserName = "admin";
    public static String BPMS_Engine_Password = "admin";

    /**
     * The string starts and ends with literal double-quote characters, which are part of the
     * stored value.
     */
    public static String Content_Security_Policy = "\"default-src 'self'; img-src 'self' data:; font-src 'self' data:; script-src 'self' 'unsafe-inline'; style-src 'self' 'unsafe-inline'; frame-src 'self'; object-src 'self'\"";

   
    public static String DecimalFormat = "###############.#######";
    
    /**
     * Runs the one-time startup sequence. It checks each line's name against every key with
     * separate ifs rather than else-if; since the key names are distinct, a line runs at most one
     * block. Steps after the file's try blocks run even when the file is absent or reading fails.
     */
    public static void readDataFromConfigFile() {
        if (!DataIsLoaded) {
            System.out.println("********* ZFrame Load Config File Data Init *********");
            System.out.println(" ZFarme Version : " + ZFrame_Jar_Version);
            // Set at entry, before anything can fail. A second call therefore does nothing, even
            // when the first call could not open the file.
            DataIsLoaded = true;
            BufferedReader br = null;

            try {
                ArrayList<String> Datavalue = new ArrayList<>(); //for Load Data
                // FileReader throws FileNotFoundException here when the file is absent. The outer
                // handler catches it, so no key is read and the driver mapping and database passes
                // are skipped. The concurrency cleanup, IP list and running flag below still run.
                br = new BufferedReader(new FileReader(ApplicationBaseAddressOnServer + "/zf.configdata"));//Web App Real Address
                try {
                    String sCurrentLine;
                    while ((sCurrentLine = br.readLine()) != null) {
                        Datavalue.add(sCurrentLine);

                        // Parsed before the key checks. A blank or # line comes back named
                        // comment, so it matches none of the tests below but still lands in
                        // ConfigData.
                        ZAttribute nowLineData = readLineAttribute(sCurrentLine);

                        // Added before the key tests, so every line, including ones no block
                        // handles or whose number fails to parse, stays reachable through
                        // getConfigKeyData with its raw text.
                        ConfigData.add(new Dictionary(nowLineData.AttributeName, nowLineData.AttributeValue));

                        // A value that is not a number, where a key needs one, skips only its own
                        // line, and the key keeps its default.
                        try {
                        // Example: customformheadertag = data-x:1 stores data-x=1. replace changes
                        // every colon, not only the first, so a:b:c becomes a=b=c.
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("customformheadertag")) {
                            customformHeaderTag = nowLineData.AttributeValue.replace(":","=");
                            zPrintD(ViewMode.Information, "customformheadertag:" + customformHeaderTag, 3000 , "Config");
                        }
                        
                          if (nowLineData.AttributeName.trim().toLowerCase().equals("bpms")) {
                            // Integer.valueOf throws NumberFormatException on a non-numeric or
                            // empty value, and the catch at the end of the loop skips the line.
                            EnableBPMS = Integer.valueOf(nowLineData.AttributeValue);
                            zPrintD(ViewMode.Information, " BPMS Enable Status :" + String.valueOf(EnableBPMS), 3000 , "Config");
                          }
                          
                            // No positive check here. save_error = 0 stores 0, and a negative
                            // number is kept as well.
                            if (nowLineData.AttributeName.trim().toLowerCase().equals("save_error")) {
                            SaveErrorInDB = Integer.valueOf(nowLineData.AttributeValue);
                            zPrintD(ViewMode.Information, " Save Error In Db Status :" + String.valueOf(SaveErrorInDB), 3000 , "Config");
                          }
                            //BPMS_Server_IP
                            if (nowLineData.AttributeName.trim().toLowerCase().equals("bpms_server_ip")) {
                            // bpms_server_ip and the three BPMS keys after it are read only in
                            // this file pass; rows in SYS_SERVER_CONFIG cannot change them.
                            BPMS_Server_IP = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, " BPMS Server IP Address  :" + String.valueOf(BPMS_Server_IP), 3000 , "Config");
                          }
                             //BPMS_Server_Port
                            if (nowLineData.AttributeName.trim().toLowerCase().equals("bpms_server_port")) {
                            BPMS_Server_Port = Integer.valueOf(nowLineData.AttributeValue);
                            zPrintD(ViewMode.Information, " BPMS Server Port  :" + String.valueOf(BPMS_Server_Port), 3000 , "Config");
                          }
                              //BPMS_Engine_UserName
                            if (nowLineData.AttributeName.trim().toLowerCase().equals("bpms_user_name")) {
                            BPMS_Engine_UserName = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, " BPMS UserName  :" + String.valueOf(BPMS_Engine_UserName), 3000 , "Config");
                          }
                               //BPMS_Engine_Password
                            if (nowLineData.AttributeName.trim().toLowerCase().equals("bpms_password")) {
                            // The password value is never printed. The log shows a fixed mask, as
                            // for the other password and setup password keys.
                            BPMS_Engine_Password = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, " BPMS Password  :********", 3000 , "Config");
                          }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("csrfservertokenname")) {
                            CSRF_TOKEN_NAME_SERVER = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "CSRF_TOKEN_NAME_SERVER:" + CSRF_TOKEN_NAME_SERVER, 3000 , "Config");
                        }
                        
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("csrfclienttokenname")) {
                            CSRF_TOKEN_NAME_CLENT = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "CSRF_TOKEN_NAME_CLENT:" + CSRF_TOKEN_NAME_CLENT, 3000 , "Config");
                        }
                        
                        // Example: project = Shop rebuilds the text from the template and replaces
                        // @APPNAME@, giving " Application Shop Deploying On ZFrame Web Engine EE
                        // Version " followed by the version and feature text. Each later project
                        // line rebuilds it again, so the last one read wins.
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("project")) {
                            Project_Name = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Project:" + Project_Name, 3000 , "Config");
                            ApplicationVersionAndInformation = " Application @APPNAME@ Deploying On ZFrame Web Engine EE  Version "
                                    + ZFrame_Jar_Version + ZFrameInfoExtention;
                            ApplicationVersionAndInformation = ApplicationVersionAndInformation.replace("@APPNAME@", Project_Name);
                        }
                        // Only stored as text here. The driver is chosen after the loop, so this
                        // line can appear anywhere in the file, and only the last databasetypeid
                        // line counts.
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("databasetypeid")) {
                            DataBaseTypeID = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "DataBaseTypeID:" + DataBaseTypeID , 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("logdatabasetypeid")) {
                            LogDataBaseTypeID = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "LogDataBaseTypeID:" + LogDataBaseTypeID, 3000 , "Config");
                        }
                        // Used, together with dbpassword, as the JDBC user name when
                        // loadConfigFromDatabase connects.
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("dbusername")) {
                            ProjectDataBaseUserName = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Project DB UserName:" + ProjectDataBaseUserName , 3000 , "Config");
                        }
                         if (nowLineData.AttributeName.trim().toLowerCase().equals("weburl")) {
                            WebApplicationAddressOnWeb = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Web Url:" + WebApplicationAddressOnWeb , 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("logdbusername")) {
                            LogProjectDataBaseUserName = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Log DB UserName:" + LogProjectDataBaseUserName , 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("dbpassword")) {
                            ProjectDataPassPassword = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Project DB Password:********" , 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("logdbpassword")) {
                            LogProjectDataPassPassword = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Log DB Password:********" , 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("system_id")) {
                            System_ID = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Main System ID:" + System_ID , 3000 , "Config");
                        }
                        // Becomes the JDBC URL in loadConfigFromDatabase. Unless a row replaces it
                        // with an empty value, a non-empty string here also lets
                        // loadSystemConfiguration run.
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("projectconnectionstring")) {
                            ProjectConnectionString = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Project Connection String:" + ProjectConnectionString , 3000 , "Config");
                        }
                        
                          // Only a non-empty value here prevents the fallback to
                          // ApplicationBaseAddressOnServer after the loop.
                          if (nowLineData.AttributeName.trim().toLowerCase().equals("filedatabasepath")) {
                            BasePathFileDataBaseContent = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Base Path FileDataBaseContent:" + BasePathFileDataBaseContent , 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("logprojectconnectionstring")) {
                            LogProjectConnectionString = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Log Connection String:" + LogProjectConnectionString , 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("setupusername")) {
                            SetupUserName = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Setup UserName:" + SetupUserName , 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("setuppassword")) {
                            SetupPassword = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Setup Password:********" , 3000 , "Config");
                        }
                        // Stored as text without trimming the key's number or checking it, so
                        // debug = yes is kept as yes.
                        if (nowLineData.AttributeName.trim().toLowerCase().equals("debug")) {
                            ActiveDiagnostic = nowLineData.AttributeValue.trim();
                            zPrintD(ViewMode.Information, "Debuge Mode:" + ActiveDiagnostic , 3000 , "Config");
                        }
                         if (nowLineData.AttributeName.trim().toLowerCase().equals("jar")) {
                            JarFileAddress = nowLineData.AttributeValue.trim();
                            zPrintD(ViewMode.Information, "Jar File Path :" + JarFileAddress , 3000 , "Config");
                        }
                         
                         // The flag below is only ever set to true. A file with restheader = X
                         // followed by restheader = (empty) ends with an empty header but
                         // Have_RestHeader still true.
                         if (nowLineData.AttributeName.trim().toLowerCase().equals("restheader")) {
                            RestHeader = nowLineData.AttributeValue.trim();
                            if (RestHeader.trim().length() > 0) {
                                Have_RestHeader = true;
                            }
                            zPrintD(ViewMode.Information, "Custom Rest Header  :" + RestHeader , 3000 , "Config");
                        }
                         
                          // Example: tracelevel = 5 sets both TraceLevel and
                          // LIB_ASPECT.ShowMessagePriority to 5 before the log call below runs.
                          // tracelevel = abc throws and leaves both unchanged.
                          if (nowLineData.AttributeName.trim().toLowerCase().equals("tracelevel")) {
                            TraceLevel = Integer.valueOf(nowLineData.AttributeValue.trim());
                            LIB_ASPECT.ShowMessagePriority = TraceLevel;
                            zPrintD(ViewMode.Information, "Trace Level  :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                        }
                            // Any integer is accepted here, so connectionpool = 0 stores 0, unlike
                            // threadpoolcount just below.
                            if (nowLineData.AttributeName.trim().toLowerCase().equals("connectionpool")) {
                            ConnectionPool = Integer.valueOf(nowLineData.AttributeValue.trim());
                            zPrintD(ViewMode.Information, "Connection Pool Count :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                        }
                               // This shape repeats for the keys that follow. The value is parsed
                               // first, so text such as abc throws and skips the rest of the line.
                               // Then only a result above zero replaces the field, and only then
                               // is the log written.
                               if (nowLineData.AttributeName.trim().toLowerCase().equals("threadpoolcount")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFFormLoaderPoolCount = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Thread Pool Count]:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                             if (nowLineData.AttributeName.trim().toLowerCase().equals("cnnholdability")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                SetHoldabilityforConnection = NowVal;
                                zPrintD(ViewMode.Information, "Connection SetHoldabilityforConnection :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                // idleconnectiontestperiod follows the same positive-only rule; 0
                                // leaves the field at 0.
                                if (nowLineData.AttributeName.trim().toLowerCase().equals("idleconnectiontestperiod")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                IdleConnectionTestPeriod = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [ idleconnectiontestperiod :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                               if (nowLineData.AttributeName.trim().toLowerCase().equals("maxquerytimeoutsecond")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MaxQueryTimeOutSecond = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Maxquery Timeout Second Count]:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                            // A positive value is stored in ZFrame_Form_JavaScript_Cashing. Zero
                            // or a negative value leaves it unchanged.
                            if (nowLineData.AttributeName.trim().toLowerCase().equals("javascriptcache")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFrame_Form_JavaScript_Cashing = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Maxquery Timeout Second Count]:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                           // Positive only, so multilanguage = 1 switches the field to 1, and a
                           // later multilanguage = 0 from a database row does not reset it.
                           if (nowLineData.AttributeName.trim().toLowerCase().equals("multilanguage")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                IS_Multi_Language = NowVal;
                                zPrintD(ViewMode.Information, "Multi Language Active:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                              // jwtsessiontimeout = 30 stores 30. A value of 0 or below keeps the
                              // default of 15.
                              if (nowLineData.AttributeName.trim().toLowerCase().equals("jwtsessiontimeout")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                JWT_Session_TimeOut = NowVal;
                                zPrintD(ViewMode.Information, "JWT Session TimeOut :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                             if (nowLineData.AttributeName.trim().toLowerCase().equals("maxrecordforexcelcoutput")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MaxRecordForExcelCoutput = NowVal;
                                zPrintD(ViewMode.Information, "Ligal Max Record For Excel Count Output:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                            if (nowLineData.AttributeName.trim().toLowerCase().equals("childwinodwwidth")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ChildWindowWidth = NowVal;
                                zPrintD(ViewMode.Information, "Child Window Width :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                            }
                        }
                            
                            
                               // pageloadtimeout and servicetimeout follow the positive-only rule,
                               // so their fields stay 0 unless a value above zero is given.
                               if (nowLineData.AttributeName.trim().toLowerCase().equals("pageloadtimeout")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                PageLoadTimeOut = NowVal;
                                zPrintD(ViewMode.Information, "Page Load Timeout :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().toLowerCase().equals("servicetimeout")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ServiceTimeOut = NowVal;
                                zPrintD(ViewMode.Information, "Service Timeout :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }    
                               // The metadata and log pool counts are stored only when positive.
                               // Otherwise they keep 0.
                               if (nowLineData.AttributeName.trim().toLowerCase().equals("metadataconnectionpoolcount")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MetaDataConnectionPoolCount = NowVal;
                                zPrintD(ViewMode.Information, "Metadata Connection Pool Count :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().toLowerCase().equals("logconnectionpoolcount")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                LogConnectionPoolCount = NowVal;
                                zPrintD(ViewMode.Information, "Log Connection Pool Count :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                   // This key and the five statement keys after it, covering the
                                   // main, metadata and log statement limits, each replace their
                                   // field only with a positive number.
                                   if (nowLineData.AttributeName.trim().toLowerCase().equals("maxstatements")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MaxStatements = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Max Statements] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                 if (nowLineData.AttributeName.trim().toLowerCase().equals("maxstatementsperconnection")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MaxStatementsPerConnection = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Max Statements Per Connection] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().toLowerCase().equals("metadatamaxstatements")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MetaDataMaxStatements = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool MetaData [Max Statements] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                   if (nowLineData.AttributeName.trim().toLowerCase().equals("metadatamaxstatementsperconnection")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MetaDataMaxStatementsPerConnection = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool MetaData [Max Statements Per Connection] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                             if (nowLineData.AttributeName.trim().toLowerCase().equals("logmaxstatements")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                LogMaxStatements = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool Log [Max Statements] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                if (nowLineData.AttributeName.trim().toLowerCase().equals("logmaxstatementsperconnection")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                LogMaxStatementsPerConnection = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool Log [Max Statements Per Connection] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }   
                                 // numhelperthreads is stored only when above zero.
                                 if (nowLineData.AttributeName.trim().toLowerCase().equals("numhelperthreads")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                NumHelperThreads = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool  [NumHelperThreads] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }         
                                   if (nowLineData.AttributeName.trim().toLowerCase().equals("logdisable")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                LogDisable = NowVal;
                                zPrintD(ViewMode.Information, "Log Disable:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }      
                                // A positive zframeotp switches the OTP field away from 0. There
                                // is no way in either pass to write 0 back.
                                if (nowLineData.AttributeName.trim().toLowerCase().equals("zframeotp")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFrameOTP = NowVal;
                                zPrintD(ViewMode.Information, " ZFrame OTP (ZFrame One Time Password ) :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().toLowerCase().equals("zframeotpcheck")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFrameOTPCheck = NowVal;
                                zPrintD(ViewMode.Information, " ZFrame OTP Check (ZFrame One Time Password Action ) :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                 // Only a positive value is stored. Once a pass sets Enable_JWT,
                                 // enablejwt = 0 from a later line or row is parsed and ignored.
                                 if (nowLineData.AttributeName.trim().toLowerCase().equals("enablejwt")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                Enable_JWT = NowVal;
                                zPrintD(ViewMode.Information, " ZFrame  Enable_JWT :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().toLowerCase().equals("uioutoff")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFrameDisableFormGenerator = NowVal;
                                zPrintD(ViewMode.Information, " ZFrame  Disable_Form_Generator :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                            }
                        }
                                  
                                    if (nowLineData.AttributeName.trim().toLowerCase().equals("restsuccessmessage")) {
                            REST_EXECUTE_SUCCESS_OUTPUT = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, " ZFrame  Rest Success Message:" + nowLineData.AttributeValue.trim(), 3000 , "Config");                          
                        }
                                     if (nowLineData.AttributeName.trim().toLowerCase().equals("restsuccessmessageinsertupdate")) {
                            REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, " ZFrame  Rest Success Message Insert Update :" + nowLineData.AttributeValue.trim(), 3000 , "Config");                          
                        }
                        } catch (NumberFormatException ex) {
                            // Only NumberFormatException is caught per line. The line's ConfigData
                            // entry was added before the key checks, so getConfigKeyData still
                            // returns its raw text.
                            zPrintD(ViewMode.Error, "Config value of " + nowLineData.AttributeName + " is not a number :" + ex.getMessage(), 3000 , "Config");
                        }
                        
                    }

                    // Runs once, after every line has been read. Example: databasetypeid = 4
                    // selects MYSQLDRIVER and type 4. A value of 6, or no such key, leaves
                    // ProjectDataDriver empty and ProjectDataBaseType at 1.
                    if (DataBaseTypeID.equals("1")) {
                        ProjectDataDriver = MSSQLDeriver;
                        ProjectDataBaseType = 1;
                    }
                    if (DataBaseTypeID.equals("2")) {
                        ProjectDataDriver = OracleDeriver;
                        ProjectDataBaseType = 2;
                    }
                    if (DataBaseTypeID.equals("3")) {
                        ProjectDataDriver = IBMDB2Driver;
                        ProjectDataBaseType = 3;
                    }
                    if (DataBaseTypeID.equals("4")) {
                        ProjectDataDriver = MYSQLDRIVER;
                        ProjectDataBaseType = 4;
                    }
                     if (DataBaseTypeID.equals("5")) {
                        ProjectDataDriver = PostgreSQLDRIVER;
                        ProjectDataBaseType = 5;
                    }
                    // The same numbering as above, applied to the log connection settings. Nothing
                    // in this class opens a connection with them.
                    if (LogDataBaseTypeID.equals("1")) {
                        LogProjectDataDriver = MSSQLDeriver;
                        LogProjectDataBaseType = 1;
                    }
                    if (LogDataBaseTypeID.equals("2")) {
                        LogProjectDataDriver = OracleDeriver;
                        LogProjectDataBaseType = 2;
                    }
                    if (LogDataBaseTypeID.equals("3")) {
                        LogProjectDataDriver = IBMDB2Driver;
                        LogProjectDataBaseType = 3;
                    }
                    if (LogDataBaseTypeID.equals("4")) {
                        LogProjectDataDriver = MYSQLDRIVER;
                        LogProjectDataBaseType = 4;
                    }
                    if (LogDataBaseTypeID.equals("5")) {
                        LogProjectDataDriver = PostgreSQLDRIVER;
                        LogProjectDataBaseType = 5;
                    }
                    
                    // Applied before the database pass, so a filedatabasepath row read there can
                    // still replace this fallback.
                    if(BasePathFileDataBaseContent.isEmpty()){
                            BasePathFileDataBaseContent = ApplicationBaseAddressOnServer;
                    } 
                    
                    // The order of these calls matters. The database pass connects with the
                    // driver, URL and credentials the file gave, and may replace
                    // ProjectConnectionString and System_ID. loadSystemConfiguration then reads
                    // those updated values.
                    loadConfigFromDatabase();
                    
                    loadSystemConfiguration();
                    
                     // Read only on this successful path; a missing or unreadable file leaves
                     // External_Form_Content null.
                     External_Form_Content = getExternalFormData();

                    DataIsLoaded = true;
                    // Taken after the database and system loads, so this stamp marks when startup
                    // finished, not when it began. The stamp appended to the version text comes
                    // from a second clock read.
                    ApplicationLunchTime = getCurrentTimeStamp();
                    ApplicationVersionAndInformation += " Init App Date Time " + getCurrentTimeStamp();

                } catch (IOException ex) {
                    // An IOException while reading lines ends the loop and skips the rest of this
                    // block, including the driver mapping and both database passes. The steps
                    // after the outer try still run.
                    System.out.println(" ZFrame Error In Init Application  ReadDataFromConfigFile " + ex.getMessage());
                }
            } catch (FileNotFoundException ex) {
                System.out.println(" ZFrame Error In Init Application  ReadDataFromConfigFile " + ex.getMessage());
            }

            // Runs whether or not the config loaded. Any exception from the cleanup is printed and
            // does not stop the IP list read or the running flag.
            try {
                ConcurrencyManagement CCManagement = new ConcurrencyManagement();
                CCManagement.deleteConcurrencyData();
            } catch (Exception ex) {
                System.out.println(" ZFrame Error In Init Application  ReadDataFromConfigFile ConcurrencyManagement " + ex.getMessage());
            }

            // Reads blacklist.txt from the same base directory; failures there are silent.
            readBacklistIpAddress();
            
            Server_IS_Running = true;

            System.out.println("##########################################"
                    + "ZFrame Engine Is Running . . . . ");

        }
    }

    /**
     * Public and without a guard, so it can run on its own. It reads the Project* fields at call
     * time and appends to ConfigData on every call. Calling it twice adds each row twice, and
     * getConfigKeyData keeps returning the first copy.
     */
    public static void loadConfigFromDatabase() {
        try {
            
            zPrintD(ViewMode.Information , " Start Read And Config From Database Setting " , 3000 , "DataBase Config");
            
            // Credentials come from the fields set by the file pass, so dbusername and dbpassword
            // must be in zf.configdata for this connection to open.
            Properties jdbcProperties = new Properties();
            jdbcProperties.put("user", ApplicationInformation.ProjectDataBaseUserName);
            jdbcProperties.put("password", ApplicationInformation.ProjectDataPassPassword);
            // For type 2 the v$session.program property, and for type 1 applicationName, label
            // this connection ZFRAME_INIT on the database side. Other types connect with user and
            // password only.
            if (ApplicationInformation.ProjectDataBaseType == 2) {
                jdbcProperties.put("v$session.program", "ZFRAME_INIT");
            } else if(ApplicationInformation.ProjectDataBaseType == 1) {
                jdbcProperties.put("applicationName", "ZFRAME_INIT");
            }

            String url = ApplicationInformation.ProjectConnectionString;

            // Loads the driver class named by ProjectDataDriver. An empty or unknown name throws
            // ClassNotFoundException, which the handler at the end logs, and then the method
            // returns with no overrides applied.
            Class.forName(ApplicationInformation.ProjectDataDriver);
            
            Connection md_conn = DriverManager.getConnection(url, jdbcProperties);
            
            Transaction_Management ctr = new Transaction_Management();
            
            // Auto-commit is turned off for the read. The commit after the loop ends the
            // transaction before the connection is closed.
            md_conn.setAutoCommit(false);
            
                // Only rows with IS_ACTIVE = 1 are read. A null result or zero rows skips straight
                // to the commit and close.
                DataTable sys_config_table = ctr.executeDataTable(md_conn, " SELECT * FROM SYS_SERVER_CONFIG WHERE IS_ACTIVE = 1  ");

                if (sys_config_table != null) {
                    if (sys_config_table.getRowCount() > 0) {
                        zPrintD(ViewMode.Information,  " Check Read And Config From Database Setting " , 3000 , "DataBase Config");
                        
                        for (int a = 0; a < sys_config_table.getRowCount(); a++) {
                            
                            Sys_Server_Config config = new Sys_Server_Config();
                            // Each row is copied into a Sys_Server_Config, and only its Key_Name
                            // and Key_Value are used below.
                            config.fill(sys_config_table.getDataRow(a));
                            
                            ZAttribute nowLineData = new ZAttribute();
 
                            // Both name and value are lowercased and trimmed. When a field is null
                            // the call throws, the catch turns it into an empty string, and the
                            // row is still processed. Because values are lowercased too, a row's
                            // text settings reach their fields in lower case.
                            try {
                                 nowLineData.AttributeName =  config.Key_Name.toLowerCase().trim();
                            } catch (Exception ex) {
                                nowLineData.AttributeName = "";
                            }

                            try {
                                nowLineData.AttributeValue = config.Key_Value.toLowerCase().trim();
                            } catch (Exception exxx) {
                                nowLineData.AttributeValue = "";
                            }

                            // A row whose value is empty also gets an empty name. It then matches
                            // no key below and cannot blank a field the file set; its ConfigData
                            // entry is ("","").
                            if (nowLineData.AttributeValue.length() == 0) {
                                nowLineData.AttributeName = "";
                            }

                            // Appended after all file entries, so for a key present in both,
                            // getConfigKeyData returns the file's text while the field below holds
                            // the row's value.
                            ConfigData.add(new Dictionary(nowLineData.AttributeName, nowLineData.AttributeValue));
                            
                            try {
                            
                            // These blocks mirror the file pass for the keys they share and run
                            // after it, so an active row overrides the file's value for that key.
                            // They omit customformheadertag, save_error, the BPMS keys and both
                            // CSRF names, which only the file can set.
                            if (nowLineData.AttributeName.trim().equals("project")) {
                            Project_Name = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Project:" + Project_Name, 3000 , "Config");
                            ApplicationVersionAndInformation = " Application @APPNAME@ Deploying On ZFrame Web Engine EE  Version "
                                    + ZFrame_Jar_Version + ZFrameInfoExtention;
                            ApplicationVersionAndInformation = ApplicationVersionAndInformation.replace("@APPNAME@", Project_Name);
                        }
                        // Only DataBaseTypeID changes here. ProjectDataDriver and
                        // ProjectDataBaseType were chosen before this method ran and are not
                        // mapped again.
                        if (nowLineData.AttributeName.trim().equals("databasetypeid")) {
                            DataBaseTypeID = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "DataBaseTypeID:" + DataBaseTypeID, 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().equals("logdatabasetypeid")) {
                            LogDataBaseTypeID = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "LogDataBaseTypeID:" + LogDataBaseTypeID, 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().equals("dbusername")) {
                            ProjectDataBaseUserName = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Project DB UserName:" + ProjectDataBaseUserName, 3000 , "Config");
                        }
                         if (nowLineData.AttributeName.trim().equals("weburl")) {
                            WebApplicationAddressOnWeb = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Web Url:" + WebApplicationAddressOnWeb, 3000 , "Config");
                        }
                          if (nowLineData.AttributeName.trim().equals("restheader")) {
                            RestHeader = nowLineData.AttributeValue.trim();
                            if (RestHeader.trim().length() > 0) {
                                Have_RestHeader = true;
                            }
                            zPrintD(ViewMode.Information, "Custom Rest Header  :" + RestHeader, 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().equals("logdbusername")) {
                            LogProjectDataBaseUserName = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Log DB UserName:" + LogProjectDataBaseUserName, 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().equals("dbpassword")) {
                            ProjectDataPassPassword = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Project DB Password:********", 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().equals("logdbpassword")) {
                            LogProjectDataPassPassword = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Log DB Password:********", 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().equals("system_id")) {
                            System_ID = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Main System ID:" + System_ID, 3000 , "Config");
                        }
                        // A new value does not affect the connection already open here. It is,
                        // however, what loadSystemConfiguration checks and connects through next.
                        if (nowLineData.AttributeName.trim().equals("projectconnectionstring")) {
                            ProjectConnectionString = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Project Connection String:" + ProjectConnectionString, 3000 , "Config");
                        }
                        
                          if (nowLineData.AttributeName.trim().equals("filedatabasepath")) {
                            BasePathFileDataBaseContent = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Base Path FileDataBaseContent:" + BasePathFileDataBaseContent, 3000 , "Config");
                        }
                         if (nowLineData.AttributeName.trim().equals("logprojectconnectionstring")) {
                            LogProjectConnectionString = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Log Connection String:" + LogProjectConnectionString, 3000 , "Config");
                        }
                          if (nowLineData.AttributeName.trim().equals("setupusername")) {
                            SetupUserName = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Setup UserName:" + SetupUserName, 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().equals("setuppassword")) {
                            SetupPassword = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, "Setup Password:********", 3000 , "Config");
                        }
                        if (nowLineData.AttributeName.trim().equals("debug")) {
                            ActiveDiagnostic = nowLineData.AttributeValue.trim();
                            zPrintD(ViewMode.Information, "Debuge Mode:" + ActiveDiagnostic, 3000 , "Config");
                        }
                         if (nowLineData.AttributeName.trim().equals("jar")) {
                            JarFileAddress = nowLineData.AttributeValue.trim();
                            zPrintD(ViewMode.Information, "Jar File Path :" + JarFileAddress, 3000 , "Config");
                        }
                          if (nowLineData.AttributeName.trim().equals("tracelevel")) {
                            // As in the file pass, a non-numeric value throws
                            // NumberFormatException, and the catch at the end of the loop skips the row.
                            TraceLevel = Integer.valueOf(nowLineData.AttributeValue.trim());
                            LIB_ASPECT.ShowMessagePriority = TraceLevel;
                            zPrintD(ViewMode.Information, "Trace Level  :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                        }
                            // As in the file pass, any integer, including 0, is stored for
                            // connectionpool.
                            if (nowLineData.AttributeName.trim().equals("connectionpool")) {
                            ConnectionPool = Integer.valueOf(nowLineData.AttributeValue.trim());
                            zPrintD(ViewMode.Information, "Connection Pool Count :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                        }
                               // The same positive-only shape as the file pass: the value is
                               // parsed, a failure skips the row, and only a result above zero is
                               // stored.
                               if (nowLineData.AttributeName.trim().equals("threadpoolcount")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFFormLoaderPoolCount = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Thread Pool Count]:" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                            }
                        }
                             if (nowLineData.AttributeName.trim().equals("cnnholdability")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                SetHoldabilityforConnection = NowVal;
                                zPrintD(ViewMode.Information, "Connection SetHoldabilityforConnection :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                if (nowLineData.AttributeName.trim().equals("idleconnectiontestperiod")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                IdleConnectionTestPeriod = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [ idleconnectiontestperiod :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                               if (nowLineData.AttributeName.trim().equals("maxquerytimeoutsecond")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MaxQueryTimeOutSecond = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Maxquery Timeout Second Count]:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                            if (nowLineData.AttributeName.trim().equals("javascriptcache")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFrame_Form_JavaScript_Cashing = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Maxquery Timeout Second Count]:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                           // This test and a few others call toLowerCase again. The name is
                           // already lowercased above, so both spellings of the test behave the
                           // same.
                           if (nowLineData.AttributeName.trim().toLowerCase().equals("multilanguage")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                IS_Multi_Language = NowVal;
                                zPrintD(ViewMode.Information, "Multi Language Active:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                              if (nowLineData.AttributeName.trim().toLowerCase().equals("jwtsessiontimeout")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                JWT_Session_TimeOut = NowVal;
                                zPrintD(ViewMode.Information, "JWT Session TimeOut :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                             if (nowLineData.AttributeName.trim().equals("maxrecordforexcelcoutput")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MaxRecordForExcelCoutput = NowVal;
                                zPrintD(ViewMode.Information, "Ligal Max Record For Excel Count Output:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                            // The row key must also be spelled childwinodwwidth to reach
                            // ChildWindowWidth.
                            if (nowLineData.AttributeName.trim().equals("childwinodwwidth")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ChildWindowWidth = NowVal;
                                zPrintD(ViewMode.Information, "Child Window Width :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                            }
                        }
                            
                               if (nowLineData.AttributeName.trim().equals("pageloadtimeout")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                PageLoadTimeOut = NowVal;
                                zPrintD(ViewMode.Information, "Page Load Timeout :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().equals("servicetimeout")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ServiceTimeOut = NowVal;
                                zPrintD(ViewMode.Information, "Service Timeout :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }    
                               if (nowLineData.AttributeName.trim().toLowerCase().equals("metadataconnectionpoolcount")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MetaDataConnectionPoolCount = NowVal;
                                zPrintD(ViewMode.Information, "Metadata Connection Pool Count :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().equals("logconnectionpoolcount")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                LogConnectionPoolCount = NowVal;
                                zPrintD(ViewMode.Information, "Log Connection Pool Count :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                   if (nowLineData.AttributeName.trim().equals("maxstatements")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MaxStatements = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Max Statements] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                 if (nowLineData.AttributeName.trim().equals("maxstatementsperconnection")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MaxStatementsPerConnection = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool [Max Statements Per Connection] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().equals("metadatamaxstatements")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MetaDataMaxStatements = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool MetaData [Max Statements] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                   if (nowLineData.AttributeName.trim().equals("metadatamaxstatementsperconnection")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                MetaDataMaxStatementsPerConnection = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool MetaData [Max Statements Per Connection] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                             if (nowLineData.AttributeName.trim().equals("logmaxstatements")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                LogMaxStatements = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool Log [Max Statements] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                if (nowLineData.AttributeName.trim().equals("logmaxstatementsperconnection")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                LogMaxStatementsPerConnection = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool Log [Max Statements Per Connection] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }   
                                 if (nowLineData.AttributeName.trim().equals("numhelperthreads")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                NumHelperThreads = NowVal;
                                zPrintD(ViewMode.Information, "Connection Pool  [NumHelperThreads] :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }         
                                   if (nowLineData.AttributeName.trim().equals("logdisable")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                LogDisable = NowVal;
                                zPrintD(ViewMode.Information, "Log Disable:" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }      
                                // zframeotp, zframeotpcheck and enablejwt are stored only when
                                // positive, so a row cannot turn them back to 0.
                                if (nowLineData.AttributeName.trim().equals("zframeotp")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFrameOTP = NowVal;
                                zPrintD(ViewMode.Information, "ZFrame OTO (One Time Password ) :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().equals("zframeotpcheck")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFrameOTPCheck = NowVal;
                                zPrintD(ViewMode.Information, " ZFrame OTP Check (ZFrame One Time Password Action ) :" + nowLineData.AttributeValue.trim() , 3000 , "Config");
                            }
                        }
                                 if (nowLineData.AttributeName.trim().equals("enablejwt")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                Enable_JWT = NowVal;
                                zPrintD(ViewMode.Information, " ZFrame  Enable_JWT :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                            }
                        }
                                  if (nowLineData.AttributeName.trim().equals("uioutoff")) {
                            int NowVal = Integer.valueOf(nowLineData.AttributeValue.trim());
                            if (NowVal > 0) {
                                ZFrameDisableFormGenerator = NowVal;
                                zPrintD(ViewMode.Information, " ZFrame  Disable_Form_Generator :" + nowLineData.AttributeValue.trim(), 3000 , "Config");
                            }
                        }
                                  
                                    // The stored JSON is the lowercased row value, so a row's
                                    // success message always comes out in lower case.
                                    if (nowLineData.AttributeName.trim().equals("restsuccessmessage")) {
                            REST_EXECUTE_SUCCESS_OUTPUT = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, " ZFrame  Rest Success Message:" + nowLineData.AttributeValue.trim(), 3000 , "Config");                          
                        }
                                     if (nowLineData.AttributeName.trim().equals("restsuccessmessageinsertupdate")) {
                            REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE = nowLineData.AttributeValue;
                            zPrintD(ViewMode.Information, " ZFrame  Rest Success Message Insert Update :" + nowLineData.AttributeValue.trim(), 3000 , "Config");                          
                        }
                            } catch (NumberFormatException ex) {
                                // A non-numeric value skips only its own row. Fields set by
                                // earlier rows stay, and later rows are still applied.
                                zPrintD(ViewMode.Error, "Config value of " + nowLineData.AttributeName + " is not a number :" + ex.getMessage(), 3000 , "Config");
                            }
                        }

                       
                    }
                }

             // Reached after every row has been applied. The connection is committed and closed
             // only on this path.
             md_conn.commit();
             md_conn.close();
             
            zPrintD(ViewMode.Information, " Close Read Config Connection " , 3000 , "Config Provider");
            
        } catch (ClassNotFoundException ex) {
            // Both kinds of failure are logged twice, once through java.util.logging at SEVERE and
            // once through zPrintD. The method then returns normally, so readDataFromConfigFile
            // goes on to loadSystemConfiguration.
            Logger.getLogger(ApplicationInformation.class.getName()).log(Level.SEVERE, null, ex);
            zPrintD(ViewMode.Error, " Close Read Config Connection " + ex.getMessage() , 3000 , "Config Provider" , ex);
        } catch (SQLException ex ) {
             Logger.getLogger(ApplicationInformation.class.getName()).log(Level.SEVERE, null, ex);
             zPrintD(ViewMode.Error, " Close Read Config Connection " + ex.getMessage() , 3000 , "Config Provider" , ex);
        }
        

    }

    /**
     * Does nothing while ProjectConnectionString is blank. Otherwise it fills SystemList only
     * while that list is empty, so later calls keep the first list, but it rereads the active
     * system's row on every call.
     */
    public static void loadSystemConfiguration() {
         if (ApplicationInformation.ProjectConnectionString.trim().length() > 0) {
                        // Queries go through Metadata_DataBase_Handler rather than a connection
                        // opened in this method, so the handler's own configuration decides where
                        // they run.
                        Metadata_DataBase_Handler CSYSDataProvider = new Metadata_DataBase_Handler();
                        
                        if (SystemList.isEmpty()) {
                            // Rows come back ordered by SORTORDER, and SystemList keeps that
                            // order.
                            DataTable TableSystemList = CSYSDataProvider.executeDataTable(" SELECT * FROM  SYS_SYSTEM " + "    ORDER BY SORTORDER  ");
                        
                            if (TableSystemList != null) {
                                //Load System Information In To Application
                                DataConvertor<Sys_System> Convert = new DataConvertor<>();
                                // Replaces the empty list with the converted rows. A null table
                                // leaves SystemList empty, so the next call tries again.
                                SystemList = Convert.convert(TableSystemList, Sys_System.class);

                            }

                        }

                        // System_ID is joined directly into the query text. With System_ID 7 the
                        // query ends in Sys_System_ID = 7; an empty System_ID leaves nothing after
                        // the equals sign.
                        DataTable SystemTable = CSYSDataProvider.executeDataTable(" Select * from Sys_System Where Sys_System_ID = " + ApplicationInformation.System_ID);

                        if (SystemTable != null) { // Sys_System
                            
                            DataConvertor<Sys_System> CSystemConvertor = new DataConvertor<>();

                            ArrayList<Sys_System> DataList = CSystemConvertor.convert(SystemTable, Sys_System.class);

                            if (DataList != null) {
                                if (DataList.size() > 0) {
                                    // Only the first converted row is used. If the id matched no
                                    // row, every System field and ApplicationName keep their
                                    // earlier values.
                                    Sys_System ActiveSystem = DataList.get(0);
                                    ApplicationInformation.SystemConnectionString = ActiveSystem.JDBCCnn;
                                    ApplicationInformation.SystemDataBaseUserName = ActiveSystem.DataBaseUserName;
                                    ApplicationInformation.SystemDataPassPassword = ActiveSystem.DataBasePassword;
                                    ApplicationInformation.ApplicationName = ActiveSystem.Title;
                                    ApplicationInformation.Direction = 0;

                                    // There is no default branch, so a type id outside 1 to 5
                                    // leaves SystemDataDriver as it was.
                                    switch (ActiveSystem.Sys_DataBase_Type_ID) {
                                        case 1:
                                            ApplicationInformation.SystemDataDriver = ApplicationInformation.MSSQLDeriver;
                                            break;
                                        case 2:
                                            ApplicationInformation.SystemDataDriver = ApplicationInformation.OracleDeriver;
                                            break;
                                        case 3:
                                            ApplicationInformation.SystemDataDriver = ApplicationInformation.IBMDB2Driver;
                                            break;
                                        case 4:
                                            ApplicationInformation.SystemDataDriver = ApplicationInformation.MYSQLDRIVER;
                                            break;
                                        case 5:
                                            ApplicationInformation.SystemDataDriver = ApplicationInformation.PostgreSQLDRIVER;
                                            break;
                                    }
                                 }
                            }
                        }
                    }
         
    }
    
    private static ZAttribute readLineAttribute(String Line) {
        ZAttribute returnValue = new ZAttribute();

        // Blank lines and comment lines come back as ("comment","comment"). The caller's key tests
        // then match nothing, but ConfigData still gets an entry.
        if (Line.trim().length() == 0) {
            returnValue.AttributeValue = "comment";
            returnValue.AttributeName = "comment";
            return returnValue;
        }

        // # counts only as the first non-blank character. A # later in the line stays part of the
        // name or value.
        if (Line.trim().substring(0, 1).equals("#") == true) {
            returnValue.AttributeValue = "comment";
            returnValue.AttributeName = "comment";
            return returnValue;
        }

        try {
            // A line with no '=' gives -1, and substring then throws. The empty catch swallows the
            // exception, so both fields keep whatever ZAttribute's constructor set.
            int IndexEqual = Line.indexOf('=');

            returnValue.AttributeName = Line.substring(0, IndexEqual).trim().toLowerCase();

            int IndexComment = Line.indexOf("/*", IndexEqual);

            if (IndexComment > 0) {
                returnValue.AttributeValue = Line.substring(IndexEqual + 1, IndexComment).trim();
            } else {
                returnValue.AttributeValue = Line.substring(IndexEqual + 1).trim();
            }

        } catch (Exception ex) {
        }

        return returnValue;
    }

    /**
     * A case-insensitive, trimmed, linear search over ConfigData that returns the first matching
     * value, or null when nothing matches, including before any load. Example: getConfigKeyData("
     * Project ") matches an entry named project. Because file entries precede database rows, a key
     * set in both places returns the file's text.
     */
    public static String getConfigKeyData(String KeyName) {

        for (int a = 0; a < ApplicationInformation.ConfigData.size(); a++) {
            if ((ApplicationInformation.ConfigData.get(a).Name.toLowerCase().trim().equals(KeyName.toLowerCase().trim()))) {
                return ApplicationInformation.ConfigData.get(a).Value;
            }
        }

        return null;
    }

    /**
     * Local time in yyyy-MM-dd HH:mm:ss.SSS, the pattern differenceTime parses. SimpleDateFormat
     * keeps mutable state while formatting, so building a fresh one per call means concurrent
     * callers never share one.
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    /**
     * Returns DateTime2 minus DateTime1 in milliseconds. Stamps 1.5 seconds apart give 1500 in
     * that order and -1500 reversed. If either stamp fails to parse, the result stays 0, the same
     * as for two equal stamps.
     */
    public static long differenceTime(String DateTime1, String DateTime2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;

        try {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);

            difference = date2.getTime() - date1.getTime();
        } catch (ParseException ex) {

        }
        return difference;
    }

    /**
     * Appends each non-blank line of blacklist.txt to BrowserCashing.Ip_List as written, without
     * trimming. An absent or unreadable file is ignored silently, and lines added before an error
     * stay in the list. Each call appends the file's lines again.
     */
    public static void readBacklistIpAddress() {

        try {

            BufferedReader br = null;
            ArrayList<String> Datavalue = new ArrayList<>(); //for Load Data
            br = new BufferedReader(new FileReader(ApplicationBaseAddressOnServer + "/blacklist.txt"));//Web App Real Address

            try {

                String sCurrentLine;

                while ((sCurrentLine = br.readLine()) != null) {

                    if (sCurrentLine.trim().length() > 0) {
                        BrowserCashing.Ip_List.add(sCurrentLine);
                    }
                }

            } catch (Exception ex) {

            }
        } catch (Exception ex) {

        }
    }
    
    /**
     * Returns the lines of htmlbody.configdata joined with no separator; lines "<div>" and
     * "</div>" become "<div></div>". Any exception, such as an absent file, makes it return null.
     */
    public static String getExternalFormData(){
    
        BufferedReader br = null;
        
        try {
            
            ArrayList<String> Datavalue = new ArrayList<>(); //for Load Data
            br = new BufferedReader(new FileReader(ApplicationBaseAddressOnServer + "/htmlbody.configdata"));//Web App Real Address
            
            StringBuilder SbFile = new StringBuilder();
            
            String sCurrentLine = "";
            
            while ((sCurrentLine = br.readLine()) != null) {
                    SbFile.append(sCurrentLine);
            }
            
            zPrintD(ViewMode.Information, " Load Config External Html Body " , 100);
            return SbFile.toString();
        } catch (Exception ex){
            return null;
        }
        
        
     }

    /**
     * Starts a new log thread on every call. Add_Line is set before start, and a write made before
     * Thread.start is visible to the thread it starts.
     */
    public static void manualStartLog() {
        Z_Main_Log_Thread LogViewer = new Z_Main_Log_Thread();
        Z_Main_Log_Thread.Add_Line = true;
        Thread CThread = new Thread(LogViewer);
        CThread.start();
    }

    public static String ZFLOCK
            = "  0x00000000, 0x77073096, 0xEE0E612C, 0x990951BA, 0x076DC419, 0x706AF48F, 0xE963A535, 0x9E6495A3,\n"
            + "    0x0EDB8832, 0x79DCB8A4, 0xE0D5E91E, 0x97D2D988, 0x09B64C2B, 0x7EB17CBD, 0xE7B82D07, 0x90BF1D91,\n"
            + "    0x1DB71064, 0x6AB020F2, 0xF3B97148, 0x84BE41DE, 0x1ADAD47D, 0x6DDDE4EB, 0xF4D4B551, 0x83D385C7,\n"
            + "    0x136C9856, 0x646BA8C0, 0xFD62F97A, 0x8A65C9EC, 0x14015C4F, 0x63066CD9, 0xFA0F3D63, 0x8D080DF5,\n"
            + "    0x3B6E20C8, 0x4C69105E, 0xD56041E4, 0xA2677172, 0x3C03E4D1, 0x4B04D447, 0xD20D85FD, 0xA50AB56B,\n"
            + "    0x35B5A8FA, 0x42B2986C, 0xDBBBC9D6, 0xACBCF940, 0x32D86CE3, 0x45DF5C75, 0xDCD60DCF, 0xABD13D59,\n"
            + "    0x26D930AC, 0x51DE003A, 0xC8D75180, 0xBFD06116, 0x21B4F4B5, 0x56B3C423, 0xCFBA9599, 0xB8BDA50F,\n"
            + "    0x2802B89E, 0x5F058808, 0xC60CD9B2, 0xB10BE924, 0x2F6F7C87, 0x58684C11, 0xC1611DAB, 0xB6662D3D,\n"
            + "    0x76DC4190, 0x01DB7106, 0x98D220BC, 0xEFD5102A, 0x71B18589, 0x06B6B51F, 0x9FBFE4A5, 0xE8B8D433,\n"
            + "    0x7807C9A2, 0x0F00F934, 0x9609A88E, 0xE10E9818, 0x7F6A0DBB, 0x086D3D2D, 0x91646C97, 0xE6635C01,\n"
            + "    0x6B6B51F4, 0x1C6C6162, 0x856530D8, 0xF262004E, 0x6C0695ED, 0x1B01A57B, 0x8208F4C1, 0xF50FC457,\n"
            + "    0x65B0D9C6, 0x12B7E950, 0x8BBEB8EA, 0xFCB9887C, 0x62DD1DDF, 0x15DA2D49, 0x8CD37CF3, 0xFBD44C65,\n"
            + "    0x4DB26158, 0x3AB551CE, 0xA3BC0074, 0xD4BB30E2, 0x4ADFA541, 0x3DD895D7, 0xA4D1C46D, 0xD3D6F4FB,\n"
            + "    0x4369E96A, 0x346ED9FC, 0xAD678846, 0xDA60B8D0, 0x44042D73, 0x33031DE5, 0xAA0A4C5F, 0xDD0D7CC9,\n"
            + "    0x5005713C, 0x270241AA, 0xBE0B1010, 0xC90C2086, 0x5768B525, 0x206F85B3, 0xB966D409, 0xCE61E49F,\n"
            + "    0x5EDEF90E, 0x29D9C998, 0xB0D09822, 0xC7D7A8B4, 0x59B33D17, 0x2EB40D81, 0xB7BD5C3B, 0xC0BA6CAD,\n"
            + "    0xEDB88320, 0x9ABFB3B6, 0x03B6E20C, 0x74B1D29A, 0xEAD54739, 0x9DD277AF, 0x04DB2615, 0x73DC1683,\n"
            + "    0xE3630B12, 0x94643B84, 0x0D6D6A3E, 0x7A6A5AA8, 0xE40ECF0B, 0x9309FF9D, 0x0A00AE27, 0x7D079EB1,\n"
            + "    0xF00F9344, 0x8708A3D2, 0x1E01F268, 0x6906C2FE, 0xF762575D, 0x806567CB, 0x196C3671, 0x6E6B06E7,\n"
            + "    0xFED41B76, 0x89D32BE0, 0x10DA7A5A, 0x67DD4ACC, 0xF9B9DF6F, 0x8EBEEFF9, 0x17B7BE43, 0x60B08ED5,\n"
            + "    0xD6D6A3E8, 0xA1D1937E, 0x38D8C2C4, 0x4FDFF252, 0xD1BB67F1, 0xA6BC5767, 0x3FB506DD, 0x48B2364B,\n"
            + "    0xD80D2BDA, 0xAF0A1B4C, 0x36034AF6, 0x41047A60, 0xDF60EFC3, 0xA867DF55, 0x316E8EEF, 0x4669BE79,\n"
            + "    0xCB61B38C, 0xBC66831A, 0x256FD2A0, 0x5268E236, 0xCC0C7795, 0xBB0B4703, 0x220216B9, 0x5505262F,\n"
            + "    0xC5BA3BBE, 0xB2BD0B28, 0x2BB45A92, 0x5CB36A04, 0xC2D7FFA7, 0xB5D0CF31, 0x2CD99E8B, 0x5BDEAE1D,\n"
            + "    0x9B64C2B0, 0xEC63F226, 0x756AA39C, 0x026D930A, 0x9C0906A9, 0xEB0E363F, 0x72076785, 0x05005713,\n"
            + "    0x95BF4A82, 0xE2B87A14, 0x7BB12BAE, 0x0CB61B38, 0x92D28E9B, 0xE5D5BE0D, 0x7CDCEFB7, 0x0BDBDF21,\n"
            + "    0x86D3D2D4, 0xF1D4E242, 0x68DDB3F8, 0x1FDA836E, 0x81BE16CD, 0xF6B9265B, 0x6FB077E1, 0x18B74777,\n"
            + "    0x88085AE6, 0xFF0F6A70, 0x66063BCA, 0x11010B5C, 0x8F659EFF, 0xF862AE69, 0x616BFFD3, 0x166CCF45,\n"
            + "    0xA00AE278, 0xD70DD2EE, 0x4E048354, 0x3903B3C2, 0xA7672661, 0xD06016F7, 0x4969474D, 0x3E6E77DB,\n"
            + "    0xAED16A4A, 0xD9D65ADC, 0x40DF0B66, 0x37D83BF0, 0xA9BCAE53, 0xDEBB9EC5, 0x47B2CF7F, 0x30B5FFE9,\n"
            + "    0xBDBDF21C, 0xCABAC28A, 0x53B39330, 0x24B4A3A6, 0xBAD03605, 0xCDD70693, 0x54DE5729, 0x23D967BF,\n"
            + "    0xB3667A2E, 0xC4614AB8, 0x5D681B02, 0x2A6F2B94, 0xB40BBE37, 0xC30C8EA1, 0x5A05DF1B, 0x2D02EF8D ";

    public static String __lock
            = " \t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++;\n"
            + "\t\t  *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; *pDst++ = *pSrc++; ";
}
