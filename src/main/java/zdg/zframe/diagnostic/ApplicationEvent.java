/*
 * Boots the web application once when the servlet container starts it. It starts a log thread,
 * prints a banner and version text, and copies servlet-context details into the static fields of
 * ApplicationInformation. If the license check passes, it reads configuration and then discovers
 * rule, control and hook classes by reflection in two passes: first the underscore-named packages,
 * then the lower-case packages. Form, REST, grid and custom-control classes are kept only when
 * their ID appears in the lists that getRulesCodeID reads from the metadata tables. Source stored
 * in sys_source_code is then compiled in memory and registered in the same static registries.
 */
package zdg.zframe.diagnostic;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.codec.binary.Base64;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.compiler.MemoryJavaCompiler;
import zdg.zframe.compiler.jit.reflections.Reflections;
import zdg.zframe.concurrency.ConcurrencyManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Source_Code;
import zdg.zframe.engine_interface_rule.After_Action_Service;
import zdg.zframe.engine_interface_rule.Base_Dispose_Trigger_Action;
import zdg.zframe.engine_interface_rule.Engine_Form_Access_Rule;
import zdg.zframe.engine_interface_rule.Engine_Init_Rule;
import zdg.zframe.engine_interface_rule.Request_Preparation;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.licence.LicenceManagement;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.interface_rule.BaseRestServiceAction;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.interface_rule.CustomControlList;
import zdg.zframe.presentation_layer.interface_rule.GridRule;
import zdg.zframe.presentation_layer.interface_rule.GridRuleManagment;
import zdg.zframe.presentation_layer.interface_rule.RestRuleManagement;
import zdg.zframe.presentation_layer.web.web_control.CustomControl;
import zdg.zframe.queue.log.Z_Main_Log_Thread;

/**
 * Servlet listener whose startup work all happens inside contextInitialized. The load methods
 * share no instance state; they communicate only through static registries such as
 * CommandRuleManagement, RestRuleManagement, CustomControlList and GridRuleManagment, and through
 * single-instance static slots.
 */
public class ApplicationEvent implements ServletContextListener {

    /**
     * Process-wide guard, static so it covers every instance of this listener loaded by the same
     * class loader. It is only ever set to true, so a second contextInitialized call returns at
     * once and contextDestroyed does not re-arm it.
     */
    private static boolean init = false;

    @Override
    public void contextInitialized(ServletContextEvent sce) {

        // Returns before any thread naming or logging, so a repeated start event has no visible
        // effect.
        if (ApplicationEvent.init) {
            return;
        }
        try {
            // Renames the container thread that delivers the start event. Any exception is
            // swallowed so that naming can never abort startup.
            Thread.currentThread().setName("ZFRAME_MAIN_THREAD_THREAD");
        } catch (Exception e) {

        }
        // The flag is set before the monitor below is taken, so the guard check itself is not
        // covered by that lock.
        ApplicationEvent.init = true;
        // Locks only this listener instance, so it orders work done through this object but not
        // work done through any other instance.
        synchronized (this) {
            // The log thread is created and started before any of the engine's own log calls
            // below, and the same Thread object is renamed later once the application name is
            // known.
            Z_Main_Log_Thread LogViewer = new Z_Main_Log_Thread();
            Thread CThread = new Thread(LogViewer);
            CThread.start();
            try {

                // Reads a classpath text resource line by line and prints it as a banner. If the
                // resource is missing, getResourceAsStream returns null and the InputStreamReader
                // constructor throws; the catch below then skips the banner without stopping
                // startup.
                InputStream logos = this.getClass().getResourceAsStream("/ZFDOCLOGO");
                BufferedReader reader = new BufferedReader(new InputStreamReader(logos, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String aux = "";

                while ((aux = reader.readLine()) != null) {
                    // readLine strips line terminators, so each line is put back with a trailing
                    // space and newline before printing.
                    builder.append(aux + " \n");
                }
                System.out.print(builder.toString());
            } catch (Exception e) {

            }
            // The web application's class loader and display name are stored in shared static
            // fields so other components can read them after startup.
            ApplicationInformation.ApplicationClassLoader = sce.getServletContext().getClassLoader();
            ApplicationInformation.App_Name = sce.getServletContext().getServletContextName();
            try {
                // String concatenation turns a null context name into the text "null" here rather
                // than throwing, and any exception from setName is ignored.
                CThread.setName("ZFRAME_LOG_THREAD" + ApplicationInformation.App_Name);
            } catch (Exception e) {

            }
            System.out.println("================================================================================================================================================");
            // Upper-casing happens before the replace, so both "<br>" and "<BR>" in the source
            // text become a space: for example "v1<br>build" becomes "V1<BR>BUILD" and then "V1
            // BUILD".
            System.out.println(ApplicationInformation.ApplicationVersionAndInformation.toUpperCase().replace("<BR>", " "));

            try {

                // The whole load sequence runs only while DataIsLoaded is false. The flag is not
                // set anywhere in this class, so whether a later start repeats the load depends on
                // code that sets it elsewhere.
                if (!ApplicationInformation.DataIsLoaded) {
                    // getRealPath may return null when the application is not deployed as an
                    // exploded directory; the value is stored as returned.
                    ApplicationInformation.ApplicationBaseAddressOnServer = sce.getServletContext().getRealPath("/");
                    // A failed license check returns from contextInitialized entirely. That also
                    // skips the end-of-init banner and the concurrency cleanup further down,
                    // because the return leaves the try block, the synchronized block and the
                    // method together.
                    if (!LicenceManagement.LICISV()) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " ZFrame Engine cannot verify the license for this product. You should Activate License with Serial Number", 0);
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Serial Number  " + LicenceManagement.ZPPKEY + " ", 0);
                        return;
                    }
                    // Reached only after the license check passes; a demo license still continues
                    // but prints the serial number again as a warning.
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "License for Company Name :" + LicenceManagement.getCompanyName() + ":" + LicenceManagement.getApplicationName(), 0);
                    if (LicenceManagement.getDemoVersion()) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Serial Number  " + LicenceManagement.ZPPKEY + " ", 0);
                    }
                    // Configuration is read only after the license passes and before any rule
                    // class is loaded, and Project_Name is printed right after it.
                    ApplicationInformation.readDataFromConfigFile();

                    System.out.println("*******************  ZFrame Init Application  contextInitialized Thread Safe [" + ApplicationInformation.Project_Name + "]");

                    // The context path is "" for a root deployment and "/name" otherwise, so this
                    // stores "/" or "/name/". For example, a context path of "/shop" becomes
                    // "/shop/".
                    ApplicationInformation.DomainAddressOnWebServer = sce.getServletContext().getContextPath().toString() + "/";

                    // Clears the command rule list only while RuleExist is false, then sets it to
                    // true, so later runs in the same class loader add to the existing list
                    // instead of wiping it.
                    if (!CommandRuleManagement.RuleExist) {
                        CommandRuleManagement.clearRule();
                        CommandRuleManagement.RuleExist = true;
                    }
                    //********************************************************************
                    // Start Init Class For Load All Setting For ZFrame From Os Loader  *
                    //********************************************************************
                    try {
                        // Each loader runs in its own try, so an exception that escapes one kind
                        // of loading is printed and the next kind still runs. The first pass
                        // covers the underscore-named packages: init rules, then security, forms,
                        // REST, controls, after-action, request preparation, dispose trigger and
                        // grids.
                        loadInitEngineRule();
                    } catch (Exception exxx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_Init_Engine_Rule   ", 2000);

                    }

                    try {

                        // Runs after the init rules, so any Engine_Init_Rule.start side effects
                        // have already happened before the security hook is assigned.
                        loadSecurityManagementRule();
                    } catch (Exception exxx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_Security_Management_Rule   ", 2000);

                    }
                    try {

                        // The command rule list was cleared above before this first addRule call,
                        // so it starts from an empty list on the first run.
                        loadAllProgrammerRuleUIForm();
                    } catch (Exception exxx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found LoadAllProgrammerRuleUIForm   ", 2000);

                    }
                    try {
                        loadAllProgrammerRuleRest();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found LoadAllProgrammerRuleRest    ", 2000);

                    }

                    try {

                        loadAllProgrammerRuleControl();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found LoadAllProgrammerRuleControl    ", 2000);

                    }
                    try {

                        // Fills the single after-action slot; with several matching classes, only
                        // the last one instantiated stays.
                        loadAfterServiceActionRule();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_After_Service_Action_Rule   ", 2000);

                    }
                    try {
                        loadRequestPreparationRule();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_Request_Preparation_Rule   ", 2000);

                    }
                    try {
                        loadBaseDisposeTriggerAction();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_Base_Dispose_Trigger_Action  ", 2000);

                    }

                    try {
                        loadAllGridRuleList();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Grid Rule List   ", 2000);

                    }

                    try {
                        // Second pass over the lower-case packages. Single-slot hooks such as the
                        // security rule, request preparation and dispose trigger are assigned
                        // again, so a class found in this pass replaces one from the first pass.
                        // List registries keep the entries from both passes.
                        loadInitEngineRuleWithLowercase();
                    } catch (Exception exxx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_Init_Engine_Rule   ", 2000);

                    }

                    try {
                        loadSecurityManagementRuleWithLowerCase();
                    } catch (Exception exxx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_Security_Management_Rule   ", 2000);

                    }
                    try {
                        loadAllProgrammerRuleUIFormWithLowerCase();
                    } catch (Exception exxx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found LoadAllProgrammerRuleUIForm   ", 2000);

                    }
                    try {
                        loadAllProgrammerRuleRestWithLowerCase();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found LoadAllProgrammerRuleRest    ", 2000);

                    }

                    try {
                        loadAllProgrammerRuleControlWithLowerCase();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found LoadAllProgrammerRuleControl    ", 2000);

                    }
                    try {
                        loadRequestPreparationRuleWithLowercase();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_Request_Preparation_Rule   ", 2000);

                    }
                    try {
                        loadBaseDisposeTriggerActionWithLowercase();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Load_Base_Dispose_Trigger_Action  ", 2000);

                    }

                    try {
                        loadAllGridRuleListLowerCase();
                    } catch (Exception exx) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Engine not Found Grid Rule List   ", 2000);

                    }

                    // Database-stored sources are compiled only after both reflective passes.
                    // Controls are added first, then REST rules, then UI command rules, each
                    // appended to the same registries the packaged classes filled. None of these
                    // three calls has its own try, so an exception that escapes one of them skips
                    // the rest of the block.
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start Add Class From DataBase Engine  ", 2000);
                    //*******************************************************
                    // Add CustomControl From DataBase
                    // *******************************************************
                    addCustomControlFromDatabase();
                    //*******************************************************
                    // Add Rest From DataBase
                    // *******************************************************
                    addRestRuleFromDatabase();
                    //*******************************************************
                    // Add UI Command From DataBase
                    // *******************************************************
                    addUICommandRuleFromDatabase();
                    //*******************************************************

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " End Add Class From DataBase Engine  ", 2000);
                    //*******************************************************
                    // * Load Proxy Server List
                    //********************************************************
                    ProxyServer.loadServerList();
                    // Printed only when every step above completed without an exception reaching
                    // the outer catch.
                    System.out.println("*******************  End ZFrame Init Application  contextInitialized Thread Safe Success [" + ApplicationInformation.Project_Name + "]");
                }
            }
            catch (Exception ex) {
                // Any exception that reaches this catch, for example from reading configuration or
                // from one of the database compile methods, ends the load sequence at that point.
                // Only its message is printed, not the stack trace.
                System.out.println("******************* [ZF Error *******] ZFrame [ Error ] In Init Application  contextInitialized " + ex.getMessage());

            }
            // Runs both after a successful load and after a caught failure, but not after the
            // license-failure return.
            System.out.println("*******************  End Init State [" + ApplicationInformation.Project_Name + "]");
            System.out.println("================================================================================================================================================");
            //****************************************************
            // Clear Concurrency Data
            //****************************************************
            try {
                // Cleanup runs after the load regardless of its outcome, except after the license
                // return. Any exception from it is ignored.
                ConcurrencyManagement CCManagement = new ConcurrencyManagement();
                CCManagement.deleteConcurrencyData();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Builds a Reflections instance for the "ZFrame_InitRule" package name, asks it for subtypes
     * of Engine_Init_Rule, creates each one with its no-argument constructor and calls start at
     * once. Only the two reflective exceptions are caught per class; a runtime exception from
     * start ends this loop, and the caller's try prints it.
     */
    void loadInitEngineRule() {

        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Init Rule (ZFrame Init Rule)   ", 2000);

        Reflections reflections = new Reflections("ZFrame_InitRule");
        Set<Class<? extends Engine_Init_Rule>> classes = reflections.getSubTypesOf(Engine_Init_Rule.class);
        for (Class<? extends Engine_Init_Rule> aClass : classes) {

            try {
                // Class.newInstance needs an accessible no-argument constructor. An abstract type
                // or interface causes InstantiationException, which is logged here so the loop
                // moves on to the next class.
                Engine_Init_Rule CC = aClass.newInstance();
                CC.start();
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Start ZFrame Init Class Rule  " + aClass.getName() + " Success ", 2000);
            } catch (InstantiationException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Gives After_Action_Service one global instance taken from the "ZFrame_After_Action_Service"
     * package. Each class found overwrites the static slot, so with two implementations the one
     * instantiated last is kept, and the iteration order of the returned Set decides which that
     * is.
     */
    void loadAfterServiceActionRule() {

        //------------------------------------------------
        // Show For Start Check After Service Action Rule
        //------------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Service After Action Rule  ", 2000);
        //
        // All After_Action Must Init Here
        //

        Reflections reflections = new Reflections("ZFrame_After_Action_Service");

        Set<Class<? extends After_Action_Service>> classes = reflections.getSubTypesOf(After_Action_Service.class);

        for (Class<? extends After_Action_Service> aClass : classes) {
            try {
                After_Action_Service CC = aClass.newInstance();
                After_Action_Service.After_Action_Service_Main_Instance = CC;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add After_Action_Service Rule " + aClass.getName() + " Success ", 2000);
            } catch (InstantiationException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Gives Request_Preparation one global instance from the "ZFrame_Request_Preparation_Rule"
     * package. The static slot is overwritten for each class, so only the last one instantiated
     * stays in effect.
     */
    void loadRequestPreparationRule() {

        //------------------------------------------------
        // Show For Start Check Request_Preparation Rule
        //------------------------------------------------
        //************************************************************************
        // start get Request Preparation and save in Request Preparation Search
        //************************************************************************
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Request Preparation Rule  ", 2000);
        Reflections reflections = new Reflections("ZFrame_Request_Preparation_Rule");
        Set<Class<? extends Request_Preparation>> classes = reflections.getSubTypesOf(Request_Preparation.class);

        for (Class<? extends Request_Preparation> aClass : classes) {
            try {
                Request_Preparation CC = aClass.newInstance();

                Request_Preparation.Request_Preparation_Main_Instance = CC;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add Request Preparation Rule " + aClass.getName() + " Success ", 2000);
            } catch (InstantiationException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        //***************************************************************************************
        // End Request Preparation Section
        //***************************************************************************************

    }

    /**
     * Gives Base_Dispose_Trigger_Action one global instance from the "ZFrame_Dispose_Action"
     * package. Assign_Class is set to true together with the slot, and it stays false only when no
     * class is instantiated. The declared exceptions are caught inside the loop, so they do not
     * reach the caller from here.
     */
    void loadBaseDisposeTriggerAction() throws InstantiationException, IllegalAccessException {
        //------------------------------------------------
        // Show For Start Check Base Dispose Trigger Action
        //------------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start Base Dispose Trigger Action ", 2000);
        Reflections reflections = new Reflections("ZFrame_Dispose_Action");

        Set<Class<? extends Base_Dispose_Trigger_Action>> classes = reflections.getSubTypesOf(Base_Dispose_Trigger_Action.class);

        for (Class<? extends Base_Dispose_Trigger_Action> aClass : classes) {
            try {
                Base_Dispose_Trigger_Action CC = aClass.newInstance();

                // The instance is stored before the flag, and both are written on every successful
                // class, so the final values come from the last class instantiated.
                Base_Dispose_Trigger_Action.Base_Dispose_Trigger_Action_Main_Instance = CC;
                Base_Dispose_Trigger_Action.Assign_Class = true;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Base Dispose Trigger Action " + aClass.getName() + " Success ", 2000);

            } catch (InstantiationException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Reads the form rule IDs (mode 1) first. It then creates every BaseCommandRule subtype found
     * in the "ZFrame_FormRuleCode" package, keeps only those whose RuleID is in that list, and
     * registers them with CommandRuleManagement. Afterwards it warns about each listed ID that no
     * registered rule carries. Unlike the init loader, any exception for one class is logged and
     * the loop continues.
     */
    void loadAllProgrammerRuleUIForm() throws InstantiationException, IllegalAccessException {
        int ClassCount = 0;
        ArrayList<String> FormRuleID = getRulesCodeID(1);
        //----------------------------------------------
        // Start Check All Programer Rule
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check UI Form Rule In RunTime   ", 2000);

        Reflections reflections = new Reflections("ZFrame_FormRuleCode");

        Set<Class<? extends BaseCommandRule>> classes = reflections.getSubTypesOf(BaseCommandRule.class);

        for (Class<? extends BaseCommandRule> aClass : classes) {
            try {
                BaseCommandRule CC = aClass.newInstance();
                // The check is a string match: RuleID 42 becomes "42" and must equal a value read
                // from the table. A class whose ID is not listed is reported and skipped without
                // being registered.
                if (!FormRuleID.contains(String.valueOf(CC.RuleID))) {

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Check (BaseCommandRule)  " + aClass.getName() + " In Not Define In System Activity  ", 2000);

                    continue;
                }
                //*******************************************
                //  Add CC UI Form Rule To Rule List
                //*******************************************
                CommandRuleManagement.addRule(CC);
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Add RunTime (BaseCommandRule) In Init  " + aClass.getName() + " Success ", 2000);
                // Counts only registered classes; skipped or failed ones do not add to the summary
                // below.
                ClassCount++;

            } catch (Exception exx) {

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init ZFrame_FormRuleCode  " + aClass.getName(), 2000, exx);

            }

        }
        if (ClassCount > 0) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add (" + String.valueOf(ClassCount) + ") BaseCommandRule In To ZFrame Engine     ", 2000);

        }
        // Cross-check in the other direction: each listed ID is looked up in the full RuleList,
        // which also holds rules from earlier passes and startups. A rule added by the first pass
        // therefore satisfies the same ID in the second pass.
        if (CommandRuleManagement.RuleList != null) {
            for (int a = 0; a < FormRuleID.size(); a++) {
                boolean Exist = false;
                for (int c = 0; c < CommandRuleManagement.RuleList.size(); c++) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric table value.
                    // That leaves this method, and the caller's try prints it.
                    if (CommandRuleManagement.RuleList.get(c).RuleID == Integer.valueOf(FormRuleID.get(a))) {
                        Exist = true;
                        break;
                    }
                }
                // ID 0 never triggers a warning. This matters because getRulesCodeID returns the
                // single value "0" when it has no table.
                if (Integer.valueOf(FormRuleID.get(a)) != 0 && !Exist) {

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Attention Form RuleID  (" + FormRuleID.get(a) + ") Not ImplementedException In Application  ", 2000);

                }
            }

        }
    }

    /**
     * Same filter, register and cross-check flow as the form loader, but for BaseRestServiceAction
     * subtypes in the "ZFrame_RestApiRuleCode" package. These are checked against the REST
     * function IDs (mode 2) and registered with RestRuleManagement.
     */
    void loadAllProgrammerRuleRest() throws InstantiationException, IllegalAccessException {
        int ClassCount = 0;

        ArrayList<String> RestRuleID = getRulesCodeID(2);
        //----------------------------------------------
        // Start Check All Programer Rest Service API
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Rest Service Rule In RunTime   ", 2000);

        Reflections reflections = new Reflections("ZFrame_RestApiRuleCode");

        Set<Class<? extends BaseRestServiceAction>> classes = reflections.getSubTypesOf(BaseRestServiceAction.class);

        for (Class<? extends BaseRestServiceAction> aClass : classes) {
            try {
                BaseRestServiceAction CC = aClass.newInstance();
                // The RuleID is turned into text and compared with the table strings. For example,
                // 7 matches only if "7" was read from FUNCTION_RULEID.
                if (!RestRuleID.contains(String.valueOf(String.valueOf(CC.RuleID)))) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Check (BaseRestServic)  " + aClass.getName() + " In Not Define In System Activity  ", 2000);

                    continue;
                }
                //*******************************************
                //  Add CC Rest Rule To Rule List
                //*******************************************
                RestRuleManagement.addRule(CC);
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add RunTime (BaseRestServic) In Init  " + aClass.getName() + " Success ", 2000);
                ClassCount++;
            } catch (Exception exx) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init  ZFrame_RestApiRuleCode  " + aClass.getName(), 2000, exx);
            }
        }

        if (ClassCount > 0) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add (" + String.valueOf(ClassCount) + ") Base Rest Servic API  In To ZFrame Engine   ", 2000);
        }
        // A skipped ID of 0 or an ID matched by any registered REST rule produces no warning.
        // Every other listed ID that has no implementation is reported once per run.
        if (RestRuleManagement.RuleList != null) {
            for (int a = 0; a < RestRuleID.size(); a++) {
                boolean Exist = false;
                for (int c = 0; c < RestRuleManagement.RuleList.size(); c++) {
                    if (RestRuleManagement.RuleList.get(c).RuleID == Integer.valueOf(RestRuleID.get(a))) {
                        Exist = true;
                        break;
                    }
                }
                if (Integer.valueOf(RestRuleID.get(a)) != 0 && !Exist) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Attention Rest Api RuleID  (" + RestRuleID.get(a) + ") Not ImplementedException In Application  ", 2000);
                }
            }

        }

    }

    /**
     * Same flow for CustomControl subtypes in the "ZFrame_CustomControlRuleCode" package. The key
     * here is Control_Type_ID rather than RuleID, checked against the mode 3 list and stored
     * through CustomControlList.addControl.
     */
    void loadAllProgrammerRuleControl() throws InstantiationException, IllegalAccessException {
        int ClassCount = 0;

        ArrayList<String> ControlRuleID = getRulesCodeID(3);
        //----------------------------------------------
        // Start Check All Programer Custom Control
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Custom Control  Rule In RunTime   ", 2000);

        Reflections reflections = new Reflections("ZFrame_CustomControlRuleCode");

        Set<Class<? extends CustomControl>> classes = reflections.getSubTypesOf(CustomControl.class);
        for (Class<? extends CustomControl> aClass : classes) {
            try {
                CustomControl CC = aClass.newInstance();
                // The control's type ID must appear among the ATTRIBUTES1 values that
                // getRulesCodeID returns for mode 3, compared as strings.
                if (!ControlRuleID.contains(String.valueOf(CC.Control_Type_ID))) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Check (CustomControl)  " + aClass.getName() + " In Not Define In System Activity  ", 2000);

                    continue;
                }

                //*******************************************
                //  Add CC Custom Control To Control List
                //*******************************************
                CustomControlList.addControl(CC);
                // Here the counter is raised before the success message, so a control already
                // added still counts even if that log call throws.
                ClassCount++;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add RunTime (CustomControl) In Init  " + aClass.getName() + " Success ", 2000);
            } catch (Exception exx) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init  ZFrame_CustomControlRuleCode   " + aClass.getName(), 2000, exx);
            }

        }
        if (ClassCount > 0) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add (" + String.valueOf(ClassCount) + ") CustomControl  In To ZFrame Engine   ", 2000);
        }
        // Warns for each listed control ID that no entry in Control_List carries, skipping "0".
        if (CustomControlList.Control_List != null) {

            for (int a = 0; a < ControlRuleID.size(); a++) {
                boolean Exist = false;
                for (int c = 0; c < CustomControlList.Control_List.size(); c++) {
                    if (CustomControlList.Control_List.get(c).Control_Type_ID == Integer.valueOf(ControlRuleID.get(a))) {
                        Exist = true;
                        break;
                    }
                }
                if (Integer.valueOf(ControlRuleID.get(a)) != 0 && !Exist) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Attention  Custom Control RuleID  (" + ControlRuleID.get(a) + ") Not ImplementedException In Application  ", 2000);
                }
            }

        }

    }

    /**
     * Assigns each Engine_Form_Access_Rule found in the "ZFrame_Form_Policy" package to
     * UIFromFactory.Custom_Security_Management_Rule, so only the last one instantiated stays. Any
     * exception is caught per class.
     */
    void loadSecurityManagementRule() throws InstantiationException, IllegalAccessException {
        //----------------------------------------------
        // Start Check Security Rule Management Class in RunTime
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start Check Security Rule Management RunTime ", 2000);

        Reflections reflections = new Reflections("ZFrame_Form_Policy");

        Set<Class<? extends Engine_Form_Access_Rule>> classes = reflections.getSubTypesOf(Engine_Form_Access_Rule.class);
        for (Class<? extends Engine_Form_Access_Rule> aClass : classes) {
            try {
                Engine_Form_Access_Rule CC = aClass.newInstance();
                // Overwrites whatever security rule an earlier class or pass set; there is no
                // check for an existing value.
                UIFromFactory.Custom_Security_Management_Rule = CC;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Add Security Rule Management To ZFrame In Init ", 2000);
            } catch (Exception exx) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init  ZFrame_Form_Policy   " + aClass.getName(), 2000, exx);
            }

        }
    }

    /**
     * Same filter and register flow for GridRule subtypes in the "ZFrame_GridRule" package. The ID
     * list used is the mode 2 list, the same one the REST loader uses, and accepted classes go to
     * GridRuleManagment.
     */
    void loadAllGridRuleList() throws InstantiationException, IllegalAccessException {

        int ClassCount = 0;
        ArrayList<String> RestRuleID = getRulesCodeID(2);
        //----------------------------------------------
        // Start Check All Programer Grid Rule
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Rest Grid Rule In RunTime   ", 2000);

        Reflections reflections = new Reflections("ZFrame_GridRule");

        Set<Class<? extends GridRule>> classes = reflections.getSubTypesOf(GridRule.class);

        for (Class<? extends GridRule> aClass : classes) {
            try {
                GridRule CC = aClass.newInstance();
                // A grid rule is kept only when its RuleID, as text, appears among the
                // FUNCTION_RULEID values read for mode 2.
                if (!RestRuleID.contains(String.valueOf(String.valueOf(CC.RuleID)))) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Check (GirdRule)  " + aClass.getName() + " In Not Define In System Activity  ", 2000);

                    continue;
                }
                //*******************************************
                //  Add CC Grid Rule To Rule List
                //*******************************************
                GridRuleManagment.addRule(CC);
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add RunTime (GirdRule) In Init  " + aClass.getName() + " Success ", 2000);
                // Counts registered grid rules for the summary message below.
                ClassCount++;
            } catch (Exception exx) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init  ZFrame_GridRule  " + aClass.getName(), 2000, exx);

            }

        }
        if (ClassCount > 0) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add (" + String.valueOf(ClassCount) + ") ZFrame GridRule  In To ZFrame Engine   ", 2000);
        }
        if (RestRuleManagement.RuleList != null) {
            for (int a = 0; a < RestRuleID.size(); a++) {
                boolean Exist = false;
                for (int c = 0; c < RestRuleManagement.RuleList.size(); c++) {
                    if (RestRuleManagement.RuleList.get(c).RuleID == Integer.valueOf(RestRuleID.get(a))) {
                        Exist = true;
                        break;
                    }
                }
                if (Integer.valueOf(RestRuleID.get(a)) != 0 && !Exist) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Attention ZFrame_GridRule  RuleID  (" + RestRuleID.get(a) + ") Not ImplementedException In Application  ", 2000);
                }
            }

        }

    }

    /**
     * Lower-case package counterpart of loadAfterServiceActionRule, scanning
     * "com.zframe.rest.trigger". It writes the same static slot, so a class found here replaces
     * any earlier instance.
     */
    void loadAfterServiceActionRuleLowercase() {

        //------------------------------------------------
        // Show For Start Check After Service Action Rule
        //------------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Service After Action Rule  ", 2000);
        //
        // All After_Action Must Init Here
        //

        Reflections reflections = new Reflections("com.zframe.rest.trigger");
        Set<Class<? extends After_Action_Service>> classes = reflections.getSubTypesOf(After_Action_Service.class);

        for (Class<? extends After_Action_Service> aClass : classes) {
            try {
                After_Action_Service CC = aClass.newInstance();

                After_Action_Service.After_Action_Service_Main_Instance = CC;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add After_Action_Service Rule " + aClass.getName() + " Success ", 2000);
            } catch (InstantiationException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Lower-case package counterpart of loadAllGridRuleList, scanning "com.zframe.grid". It uses
     * the same mode 2 ID list and appends accepted rules to GridRuleManagment after those from the
     * first pass.
     */
    void loadAllGridRuleListLowerCase() throws InstantiationException, IllegalAccessException {

        int ClassCount = 0;
        ArrayList<String> RestRuleID = getRulesCodeID(2);
        //----------------------------------------------
        // Start Check All Programer Grid Rule
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Rest Grid Rule In RunTime   ", 2000);

        Reflections reflections = new Reflections("com.zframe.grid");

        Set<Class<? extends GridRule>> classes = reflections.getSubTypesOf(GridRule.class);

        for (Class<? extends GridRule> aClass : classes) {
            try {
                GridRule CC = aClass.newInstance();
                // Uses the same string comparison as the first grid pass, so an ID accepted there
                // is accepted here too.
                if (!RestRuleID.contains(String.valueOf(String.valueOf(CC.RuleID)))) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Check (GirdRule)  " + aClass.getName() + " In Not Define In System Activity  ", 2000);

                    continue;
                }
                //*******************************************
                //  Add CC Grid Rule To Rule List
                //*******************************************
                GridRuleManagment.addRule(CC);
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add RunTime (GirdRule) In Init  " + aClass.getName() + " Success ", 2000);
                ClassCount++;
            } catch (Exception exx) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init  ZFrame_GridRule  " + aClass.getName(), 2000, exx);

            }

        }
        if (ClassCount > 0) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add (" + String.valueOf(ClassCount) + ") ZFrame GridRule  In To ZFrame Engine   ", 2000);
        }
        if (RestRuleManagement.RuleList != null) {
            for (int a = 0; a < RestRuleID.size(); a++) {
                boolean Exist = false;
                for (int c = 0; c < RestRuleManagement.RuleList.size(); c++) {
                    if (RestRuleManagement.RuleList.get(c).RuleID == Integer.valueOf(RestRuleID.get(a))) {
                        Exist = true;
                        break;
                    }
                }
                if (Integer.valueOf(RestRuleID.get(a)) != 0 && !Exist) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Attention ZFrame_GridRule  RuleID  (" + RestRuleID.get(a) + ") Not ImplementedException In Application  ", 2000);
                }
            }

        }

    }

    /**
     * Lower-case package counterpart of loadInitEngineRule, scanning "com.zframe.init". Classes
     * are created and started immediately, and a runtime exception from start ends the loop and
     * reaches the caller's try.
     */
    void loadInitEngineRuleWithLowercase() {

        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Init Rule (ZFrame Init Rule)   ", 2000);

        Reflections reflections = new Reflections("com.zframe.init");
        Set<Class<? extends Engine_Init_Rule>> classes = reflections.getSubTypesOf(Engine_Init_Rule.class);
        for (Class<? extends Engine_Init_Rule> aClass : classes) {

            try {
                Engine_Init_Rule CC = aClass.newInstance();
                CC.start();
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Start ZFrame Init Class Rule  " + aClass.getName() + " Success ", 2000);
            } catch (InstantiationException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Lower-case package counterpart of loadRequestPreparationRule, scanning
     * "com.zframe.request.preparation". Because it runs after the first pass, a class found here
     * replaces the request preparation instance set there.
     */
    void loadRequestPreparationRuleWithLowercase() {

        //------------------------------------------------
        // Show For Start Check Request_Preparation Rule
        //------------------------------------------------
        //************************************************************************
        // start get Request Preparation and save in Request Preparation Search
        //************************************************************************
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Request Preparation Rule  ", 2000);
        Reflections reflections = new Reflections("com.zframe.request.preparation");
        Set<Class<? extends Request_Preparation>> classes = reflections.getSubTypesOf(Request_Preparation.class);

        for (Class<? extends Request_Preparation> aClass : classes) {
            try {
                Request_Preparation CC = aClass.newInstance();

                Request_Preparation.Request_Preparation_Main_Instance = CC;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add Request Preparation Rule " + aClass.getName() + " Success ", 2000);
            } catch (InstantiationException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        //***************************************************************************************
        // End Request Preparation Section
        //***************************************************************************************

    }

    /**
     * Lower-case package counterpart of loadBaseDisposeTriggerAction, scanning
     * "com.zframe.disposeaction". A class found here replaces the dispose instance from the first
     * pass and sets Assign_Class again.
     */
    void loadBaseDisposeTriggerActionWithLowercase() throws InstantiationException, IllegalAccessException {
        //------------------------------------------------
        // Show For Start Check Base Dispose Trigger Action
        //------------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start Base Dispose Trigger Action ", 2000);
        Reflections reflections = new Reflections("com.zframe.disposeaction");

        Set<Class<? extends Base_Dispose_Trigger_Action>> classes = reflections.getSubTypesOf(Base_Dispose_Trigger_Action.class);

        for (Class<? extends Base_Dispose_Trigger_Action> aClass : classes) {
            try {
                Base_Dispose_Trigger_Action CC = aClass.newInstance();

                Base_Dispose_Trigger_Action.Base_Dispose_Trigger_Action_Main_Instance = CC;
                Base_Dispose_Trigger_Action.Assign_Class = true;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Base Dispose Trigger Action " + aClass.getName() + " Success ", 2000);

            } catch (InstantiationException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ApplicationEvent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Lower-case package counterpart of loadAllProgrammerRuleUIForm, scanning "com.zframe.form".
     * It re-reads the mode 1 IDs from the database and appends accepted rules to
     * CommandRuleManagement after the first-pass rules.
     */
    void loadAllProgrammerRuleUIFormWithLowerCase() throws InstantiationException, IllegalAccessException {
        int ClassCount = 0;
        ArrayList<String> FormRuleID = getRulesCodeID(1);
        //----------------------------------------------
        // Start Check All Programer Rule
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check UI Form Rule In RunTime   ", 2000);

        Reflections reflections = new Reflections("com.zframe.form");

        Set<Class<? extends BaseCommandRule>> classes = reflections.getSubTypesOf(BaseCommandRule.class);

        for (Class<? extends BaseCommandRule> aClass : classes) {
            try {
                BaseCommandRule CC = aClass.newInstance();
                // An ID can be accepted in both passes, so two classes with the same RuleID can
                // both be registered; what addRule does with such a duplicate is up to
                // CommandRuleManagement.
                if (!FormRuleID.contains(String.valueOf(CC.RuleID))) {

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Check (BaseCommandRule)  " + aClass.getName() + " In Not Define In System Activity  ", 2000);

                    continue;
                }
                //*******************************************
                //  Add CC UI Form Rule To Rule List
                //*******************************************
                CommandRuleManagement.addRule(CC);
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Add RunTime (BaseCommandRule) In Init  " + aClass.getName() + " Success ", 2000);
                ClassCount++;

            } catch (Exception exx) {

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init ZFrame_FormRuleCode  " + aClass.getName(), 2000, exx);

            }

        }
        if (ClassCount > 0) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add (" + String.valueOf(ClassCount) + ") BaseCommandRule In To ZFrame Engine     ", 2000);

        }
        // The cross-check now sees rules from both passes, so an ID covered by either pass raises
        // no warning.
        if (CommandRuleManagement.RuleList != null) {
            for (int a = 0; a < FormRuleID.size(); a++) {
                boolean Exist = false;
                for (int c = 0; c < CommandRuleManagement.RuleList.size(); c++) {
                    if (CommandRuleManagement.RuleList.get(c).RuleID == Integer.valueOf(FormRuleID.get(a))) {
                        Exist = true;
                        break;
                    }
                }
                if (Integer.valueOf(FormRuleID.get(a)) != 0 && !Exist) {

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Attention Form RuleID  (" + FormRuleID.get(a) + ") Not ImplementedException In Application  ", 2000);

                }
            }

        }
    }

    /**
     * Lower-case package counterpart of loadAllProgrammerRuleRest, scanning "com.zframe.rest". It
     * re-reads the mode 2 IDs and adds accepted actions to RestRuleManagement.
     */
    void loadAllProgrammerRuleRestWithLowerCase() throws InstantiationException, IllegalAccessException {
        int ClassCount = 0;

        ArrayList<String> RestRuleID = getRulesCodeID(2);
        //----------------------------------------------
        // Start Check All Programer Rest Service API
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Rest Service Rule In RunTime   ", 2000);

        Reflections reflections = new Reflections("com.zframe.rest");

        Set<Class<? extends BaseRestServiceAction>> classes = reflections.getSubTypesOf(BaseRestServiceAction.class);

        for (Class<? extends BaseRestServiceAction> aClass : classes) {
            try {
                BaseRestServiceAction CC = aClass.newInstance();
                if (!RestRuleID.contains(String.valueOf(String.valueOf(CC.RuleID)))) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Check (BaseRestServic)  " + aClass.getName() + " In Not Define In System Activity  ", 2000);

                    continue;
                }
                //*******************************************
                //  Add CC Rest Rule To Rule List
                //*******************************************
                RestRuleManagement.addRule(CC);
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add RunTime (BaseRestServic) In Init  " + aClass.getName() + " Success ", 2000);
                ClassCount++;
            } catch (Exception exx) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init  ZFrame_RestApiRuleCode  " + aClass.getName(), 2000, exx);
            }
        }

        if (ClassCount > 0) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add (" + String.valueOf(ClassCount) + ") Base Rest Servic API  In To ZFrame Engine   ", 2000);
        }
        // Warnings here repeat those from the first pass for any ID that neither pass implemented.
        if (RestRuleManagement.RuleList != null) {
            for (int a = 0; a < RestRuleID.size(); a++) {
                boolean Exist = false;
                for (int c = 0; c < RestRuleManagement.RuleList.size(); c++) {
                    if (RestRuleManagement.RuleList.get(c).RuleID == Integer.valueOf(RestRuleID.get(a))) {
                        Exist = true;
                        break;
                    }
                }
                if (Integer.valueOf(RestRuleID.get(a)) != 0 && !Exist) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Attention Rest Api RuleID  (" + RestRuleID.get(a) + ") Not ImplementedException In Application  ", 2000);
                }
            }

        }

    }

    /**
     * Lower-case package counterpart of loadAllProgrammerRuleControl, scanning
     * "com.zframe.customcontrol". It matches Control_Type_ID against the mode 3 list.
     */
    void loadAllProgrammerRuleControlWithLowerCase() throws InstantiationException, IllegalAccessException {
        int ClassCount = 0;

        ArrayList<String> ControlRuleID = getRulesCodeID(3);
        //----------------------------------------------
        // Start Check All Programer Custom Control
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start  Check Custom Control  Rule In RunTime   ", 2000);

        Reflections reflections = new Reflections("com.zframe.customcontrol");

        Set<Class<? extends CustomControl>> classes = reflections.getSubTypesOf(CustomControl.class);
        for (Class<? extends CustomControl> aClass : classes) {
            try {
                CustomControl CC = aClass.newInstance();
                if (!ControlRuleID.contains(String.valueOf(CC.Control_Type_ID))) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Check (CustomControl)  " + aClass.getName() + " In Not Define In System Activity  ", 2000);

                    continue;
                }

                //*******************************************
                //  Add CC Custom Control To Control List
                //*******************************************
                CustomControlList.addControl(CC);
                ClassCount++;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add RunTime (CustomControl) In Init  " + aClass.getName() + " Success ", 2000);
            } catch (Exception exx) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init  ZFrame_CustomControlRuleCode   " + aClass.getName(), 2000, exx);
            }

        }
        if (ClassCount > 0) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Add (" + String.valueOf(ClassCount) + ") CustomControl  In To ZFrame Engine   ", 2000);
        }
        // The cross-check covers Control_List entries from both passes.
        if (CustomControlList.Control_List != null) {

            for (int a = 0; a < ControlRuleID.size(); a++) {
                boolean Exist = false;
                for (int c = 0; c < CustomControlList.Control_List.size(); c++) {
                    if (CustomControlList.Control_List.get(c).Control_Type_ID == Integer.valueOf(ControlRuleID.get(a))) {
                        Exist = true;
                        break;
                    }
                }
                if (Integer.valueOf(ControlRuleID.get(a)) != 0 && !Exist) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, " Attention  Custom Control RuleID  (" + ControlRuleID.get(a) + ") Not ImplementedException In Application  ", 2000);
                }
            }

        }

    }

    /**
     * Lower-case package counterpart of loadSecurityManagementRule, scanning
     * "com.zframe.formpolicy". Running last among the security loaders, the class it instantiates
     * last becomes the active security rule.
     */
    void loadSecurityManagementRuleWithLowerCase() throws InstantiationException, IllegalAccessException {
        //----------------------------------------------
        // Start Check Security Rule Management Class in RunTime
        //----------------------------------------------
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Start Check Security Rule Management RunTime ", 2000);

        Reflections reflections = new Reflections("com.zframe.formpolicy");

        Set<Class<? extends Engine_Form_Access_Rule>> classes = reflections.getSubTypesOf(Engine_Form_Access_Rule.class);
        for (Class<? extends Engine_Form_Access_Rule> aClass : classes) {
            try {
                Engine_Form_Access_Rule CC = aClass.newInstance();
                UIFromFactory.Custom_Security_Management_Rule = CC;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Add Security Rule Management To ZFrame In Init ", 2000);
            } catch (Exception exx) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Init  ZFrame_Form_Policy   " + aClass.getName(), 2000, exx);
            }

        }
    }

    /**
     * Loads active rows whose Source_Code_type_Id is 0, maps them to Sys_Source_Code objects and
     * handles each row on its own. It decodes the source if it is Base64, compiles it in memory,
     * casts the class to BaseCommandRule and registers an instance. Unlike the packaged loaders,
     * there is no RuleID filter against SYS_OBJECT here.
     */
    private void addUICommandRuleFromDatabase() {
        //*******************************************************
        // Add Zframe UI Command From DataBase
        //*************************************
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        DataTable _Table = CDataProvider.executeDataTable(" select * from sys_source_code  where Source_Code_type_Id = 0 and active = 1 ");

        DataConvertor<Sys_Source_Code> SourceCodeConvertor = new DataConvertor();
        ArrayList<Sys_Source_Code> CodeList = SourceCodeConvertor.convert(_Table, Sys_Source_Code.class);

        // A failure in one row is caught inside the loop, so the remaining rows are still
        // compiled.
        for (int a = 0; a < CodeList.size(); a++) {
            //----------------------------------------------
            //
            //   1 - Create Instance For Rule
            //   2 - Initialize Rule
            //   3 - Add Rule To Rule List
            //----------------------------------------------
            String NotifyCode = "";
            boolean CError = false;
            // Read before the try so that the failure message below can name the class even when
            // compiling fails.
            String ClassName = CodeList.get(a).ClassName;
            String PackageName = CodeList.get(a).PackageName;

            try {
                // getBytes uses the platform default charset. A null Code makes this throw, and
                // the outer catch skips the row.
                byte[] b64dt = CodeList.get(a).Code.getBytes();
                String SourceCode = "";
                try {
                    // commons-codec isBase64 accepts only Base64 alphabet characters and
                    // whitespace. Plain Java source such as "public class A {}" contains braces,
                    // so it fails the test and is used as is.
                    if (Base64.isBase64(b64dt)) {
                        SourceCode = new String(Base64.decodeBase64(b64dt), "utf-8");
                    } else {
                        SourceCode = CodeList.get(a).Code;
                    }
                } catch (Exception ex) {
                    // If decoding or the charset lookup throws, the stored text is compiled
                    // unchanged instead of dropping the row.
                    SourceCode = CodeList.get(a).Code;
                }
                Class RT = null;

                MemoryJavaCompiler CC = new MemoryJavaCompiler();
                // If NewInstance returns null, RT.getName() throws and the outer catch skips the
                // row. A class with an empty name is silently not registered.
                RT = CC.NewInstance(PackageName, ClassName, SourceCode);
                if (RT.getName().length() > 0) {
                    // A compiled class that is not a BaseCommandRule fails this cast with
                    // ClassCastException, and the row is reported as an error.
                    BaseCommandRule nowc = (BaseCommandRule) RT.newInstance();
                    CommandRuleManagement.addRule(nowc);
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Add Memory Pakage -> ZFrame Add Rule(BaseCommandRule) In Init  " + PackageName + "." + ClassName + " Success ", 2000);

                }
            } // End For Main Try
            catch (Exception ex) {
                // Only the package and class name are printed; the exception itself is not shown.
                System.out.println("ZFrame Error (BaseCommandRule) In Add Rule   " + PackageName + "." + ClassName);
            }

        }
    }

    /**
     * Same decode, compile and register flow as the UI command loader, but for active rows with
     * Source_Code_type_Id 1. Each compiled class is cast to BaseRestServiceAction and added to
     * RestRuleManagement.
     */
    private void addRestRuleFromDatabase() {
        //*******************************************************
        // Add Zframe Rest Rule From DataBase
        //*************************************
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        DataTable _Table = CDataProvider.executeDataTable(" select * from sys_source_code  where Source_Code_type_Id = 1 and active = 1 ");

        DataConvertor<Sys_Source_Code> SourceCodeConvertor = new DataConvertor();
        ArrayList<Sys_Source_Code> CodeList = SourceCodeConvertor.convert(_Table, Sys_Source_Code.class);
        for (int a = 0; a < CodeList.size(); a++) {
            //----------------------------------------------
            //
            //   1 - Create Instance For Rule
            //   2 - Initialize Rule
            //   3 - Add Rule To Rule List
            //----------------------------------------------
            String NotifyCode = "";
            boolean CError = false;
            String ClassName = CodeList.get(a).ClassName;
            String PackageName = CodeList.get(a).PackageName;

            try {
                // Null source text ends up in the catch below, as in the UI command loader.
                byte[] b64dt = CodeList.get(a).Code.getBytes();
                String SourceCode = "";
                try {
                    // The Base64 test decides per row, so encoded and plain rows can be mixed in
                    // the same table.
                    if (Base64.isBase64(b64dt)) {
                        SourceCode = new String(Base64.decodeBase64(b64dt), "utf-8");
                    } else {
                        SourceCode = CodeList.get(a).Code;
                    }
                } catch (Exception ex) {
                    SourceCode = CodeList.get(a).Code;
                }
                Class RT = null;
                MemoryJavaCompiler CC = new MemoryJavaCompiler();
                // The compiled class is registered without checking its RuleID against
                // SYS_REST_FUNCTION.
                RT = CC.NewInstance(PackageName, ClassName, SourceCode);
                if (RT.getName().length() > 0) {
                    // A cast failure or constructor exception skips only this row.
                    BaseRestServiceAction nowc = (BaseRestServiceAction) RT.newInstance();
                    RestRuleManagement.addRule(nowc);
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Add Memory Pakage -> ZFrame Add Rule(BaseRestServiceAction) In Init  " + PackageName + "." + ClassName + " Success ", 2000);

                }
            } // End For Main Try
            catch (Exception ex) {
                System.out.println(" ZFrame Error(BaseRestServiceAction) In Add Rule   " + PackageName + "." + ClassName);
            }

        }
    }

    /**
     * Same flow for active rows with Source_Code_type_Id 3. Each compiled class is cast to
     * CustomControl and added through CustomControlList.addControl. It runs first of the three
     * database loaders.
     */
    private void addCustomControlFromDatabase() {
        //*******************************************************
        // Add Zframe Control From DataBase
        //*************************************
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        DataTable _Table = CDataProvider.executeDataTable(" select * from sys_source_code  where Source_Code_type_Id = 3 and active = 1 ");

        DataConvertor<Sys_Source_Code> SourceCodeConvertor = new DataConvertor();
        ArrayList<Sys_Source_Code> CodeList = SourceCodeConvertor.convert(_Table, Sys_Source_Code.class);
        for (int a = 0; a < CodeList.size(); a++) {
            String NotifyCode = "";
            boolean CError = false;
            String ClassName = CodeList.get(a).ClassName;
            String PackageName = CodeList.get(a).PackageName;

            try {
                // As in the other database loaders, a null Code throws here and that row is
                // skipped.
                byte[] b64dt = CodeList.get(a).Code.getBytes();
                String SourceCode = "";
                try {
                    if (Base64.isBase64(b64dt)) {
                        SourceCode = new String(Base64.decodeBase64(b64dt), "utf-8");
                    } else {
                        SourceCode = CodeList.get(a).Code;
                    }
                } catch (Exception ex) {
                    SourceCode = CodeList.get(a).Code;
                }
                Class RT = null;

                MemoryJavaCompiler CC = new MemoryJavaCompiler();
                // Compiled with the row's own package and class names, so two rows naming the same
                // class are compiled separately.
                RT = CC.NewInstance(PackageName, ClassName, SourceCode);
                if (RT.getName().length() > 0) {
                    // A compiled class that is not a CustomControl fails this cast, and the row is
                    // reported below.
                    CustomControl nowc = (CustomControl) RT.newInstance();
                    CustomControlList.addControl(nowc);
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Add Memory Pakage -> ZFrame Add Rule(CustomControl) In Init  " + PackageName + "." + ClassName + " Success ", 2000);
                }
            } // End For Main Try
            catch (Exception ex) {
                System.out.println("ZFrame Error(CustomControl) In Add Rule   " + PackageName + "." + ClassName);
            }

        }

    }

    /**
     * @param mode If 1 = UI Form Rule ID ,2 = Rest Rule ID , 3 = Custom Control
     * Rule ID
     */
    public ArrayList<String> getRulesCodeID(int mode) {
        // Runs one query chosen by mode and returns the first column of every row as a string. The
        // three if statements are independent and only one can match, so any other mode leaves the
        // table null.
        DataTable _Table = null;
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        if (mode == 1) {
            // Both SYS_OBJECT queries filter out nulls and zeros, so under normal results the
            // returned list holds no null and no "0".
            _Table = CDataProvider.executeDataTable(" SELECT RULEID FROM SYS_OBJECT WHERE RULEID <> 0 AND RULEID IS NOT NULL ");
        }
        if (mode == 2) {
            _Table = CDataProvider.executeDataTable(" SELECT FUNCTION_RULEID FROM  SYS_REST_FUNCTION WHERE FUNCTION_RULEID IS NOT NULL AND  FUNCTION_RULEID <> 0  ");
        }
        if (mode == 3) {
            // Mode 3 reads ATTRIBUTES1 for rows with SYS_CONTROL_TYPE_ID 28, and compares
            // ATTRIBUTES1 against the text '0' rather than a number.
            _Table = CDataProvider.executeDataTable(" SELECT ATTRIBUTES1 FROM SYS_OBJECT_CONTROL WHERE SYS_CONTROL_TYPE_ID = 28 AND ( ATTRIBUTES1 IS NOT NULL AND  ATTRIBUTES1 <> '0' )  ");
        }
        ArrayList<String> rt = new ArrayList<>();
        // If executeDataTable returns null, or the mode is not 1, 2 or 3, the code falls through
        // to the single "0" result below.
        if (_Table != null) {
            for (int a = 0; a < _Table.getRowCount(); a++) {
                // Only column 0 is read, and toString would throw on a null cell; the WHERE
                // clauses exclude nulls in that column.
                rt.add(_Table.getDataRow(a).getColumnData(0).toString());
            }
            return rt;
        }
        // The "0" result has two effects: the cross-check loops never warn about it, and the
        // string filter in the loaders accepts a class whose ID is 0. For example, mode 4 returns
        // ["0"], so a rule with RuleID 0 would still be registered.
        rt.add("0");
        return rt;
    }

    /**
     * Only prints shutdown messages. It does not clear the registries or reset the static flags
     * set during startup.
     */
    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        // Every print is inside one try, so an exception from reading the project name or the
        // context is ignored and the container's shutdown continues.
        try {
            System.out.println("================================================================================================================================================");
            System.out.println("ZFrame Application  Destroyed " + ApplicationInformation.Project_Name);
            System.out.println("ZFrame Application  Destroyed " + sce.getServletContext().toString());
            System.out.println("================================================================================================================================================");
        } catch (Exception e) {

        }

    }
}
