/*
 * Serves one HTTP request by building a form from metadata rows into a ZWebPage and rendering it.
 * The constructor stores the request and response, flags POST as a postback, takes the response
 * writer and creates the page whose three panels the handlers fill. requestHandel (GET) and
 * responseHandel (POST) each clean the ID and KeyID parameters and reset the panels. Each then
 * picks a branch from the lowercased request URI, passes the ids to a fresh UIFromFactory and
 * calls renderControl. Child-object branches load a Sys_Object_Child row and append the key to its
 * data-source query.
 */
package zdg.zframe.request;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;

/**
 * Manage request.
 *
 */
public class RequestManager
{

    /**
     * information data from connection provider.
     */
    private Metadata_DataBase_Handler CDataProvider = null;

    /**
     * the factory of control object.
     */
    private UIFromFactory CFormFactory;

    /**
     * the web page that renders the output.
     */
    private ZWebPage CZframeWebPage = null;

    /**
     * Returns the request stored by the constructor; both handlers read their parameters and the
     * URI through it.
     */
    public HttpServletRequest getHttpServletRequest()
    {
        return this.m_HttpServletRequest;
    }

    public void setHttpServletRequest(HttpServletRequest value)
    {
        this.m_HttpServletRequest = value;
    }

    /**
     * Set by the constructor through the public setter, which callers can also use to replace the
     * request the handlers read.
     */
    private HttpServletRequest m_HttpServletRequest;
 
    public HttpServletResponse getHttpServletResponse() 
    {
        return this.m_HttpServletResponse; 
    }

    public void setHttpServletResponse(HttpServletResponse value) 
    {
        this.m_HttpServletResponse = value; 
    }

    /**
     * Stored by the constructor; its writer is taken once into Output.
     */
    private HttpServletResponse m_HttpServletResponse;

    /**
     * Writer obtained from the response during construction; under the servlet API,
     * getOutputStream can no longer be used on that same response.
     */
    public PrintWriter Output = null;
    /**
     * True only when the HTTP method is POST, compared without regard to case; set in the
     * constructor and not changed by either handler.
     */
    public boolean Ispostback = false;

    /**
     * Constructor of current object.
     *
     * @param request
     * @param response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    public RequestManager(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // If the metadata handler cannot be created, the exception is dropped and CDataProvider
        // stays null; the child-object branches run their queries through it.
        try
        {
            //Load data from server connector provider.
            CDataProvider = new Metadata_DataBase_Handler();
        }
        catch (Exception ex)
        {

        }
        // Sent before anything is written, so browsers allow the page to be framed only by pages
        // of the same origin.
        response.setHeader("X-Frame-Options", "SAMEORIGIN");

        //Check Request Type.
        if ("POST".equalsIgnoreCase(request.getMethod()) == true)
        {
            this.Ispostback = true;
        }
        // The two checks are complementary, so Ispostback ends up equal to a case-insensitive
        // match against POST; for example a method of "post" counts as a postback.
        if ("POST".equalsIgnoreCase(request.getMethod()) == false)
        {
            this.Ispostback = false;
        }

        this.setHttpServletRequest(request);
        // Request and response are stored before the writer and the ZWebPage are created, because
        // getWriter is reached through the stored response getter.
        this.setHttpServletResponse(response);

        //Create object for return data to server.
        this.Output = this.getHttpServletResponse().getWriter();

        //Create web page manager.
        this.CZframeWebPage = new ZWebPage(request, response);
    }

    //#region Get/Post data Handler
    /**
     * use this function for Get Request to Zframe.
     *
     * @throws UnsupportedEncodingException
     */
    public void requestHandel() throws UnsupportedEncodingException
    {
        //" Prepare BpmsWebPage "
        try
        {
            // A new factory is made on each call, so child-object settings from an earlier call
            // are not carried over.
            this.CFormFactory = new UIFromFactory();
            String sys_object_Id = "0";
            String KeyID = "0";
            // Any exception while reading the parameters is dropped, and whichever of the two "0"
            // defaults was not yet replaced is kept.
            try
            {
                sys_object_Id = this.getHttpServletRequest().getParameter("ID");
                KeyID = this.getHttpServletRequest().getParameter("KeyID");

                // A missing ID, or one containing "javascript:" in any letter case after trimming,
                // falls back to "0"; for example " JavaScript:x" becomes "0".
                if (sys_object_Id == null)
                {
                    sys_object_Id = "0";
                }
                else if (sys_object_Id.toLowerCase().trim().contains("javascript:"))
                {
                    sys_object_Id = "0";
                }
                // KeyID gets the same null and "javascript:" handling as the object id.
                if (KeyID == null)
                {
                    KeyID = "0";
                }
                else if (KeyID.toLowerCase().trim().contains("javascript:"))
                {
                    KeyID = "0";
                }
            }
            catch (Exception ex)
            {

            }

            // Reduces KeyID to a plain long in text form, so the child load query below only ever
            // has digits, possibly with a leading minus, appended to it.
            KeyID = toNumericKeyID(KeyID);

            //Set IDs
            this.CZframeWebPage.ContainerPanel.clear();
            // The panels are emptied so that content from an earlier handler call on this page is
            // not kept; each then gets fixed ID and Name values before any form is built into it.
            this.CZframeWebPage.ControlPanel.clear();
            this.CZframeWebPage.GridPanel.clear();

            this.CZframeWebPage.ContainerPanel.ID = "FormPanel";
            this.CZframeWebPage.ContainerPanel.Name = "FormPanel";

            this.CZframeWebPage.ControlPanel.ID = "ControlPanel";
            this.CZframeWebPage.ControlPanel.Name = "ControlPanel";

            this.CZframeWebPage.GridPanel.ID = "GridPanel";
            this.CZframeWebPage.GridPanel.Name = "GridPanel";

            // #region  'Create Form of Request 
            //Chack Request
            String Address = this.getHttpServletRequest().getRequestURI().toLowerCase();
            // Branches are chosen by substring tests on the lowercased URI, so "/app/ZBPMS.BPM"
            // matches the normal page; the normal and child tests are separate ifs, so a URI
            // containing both substrings builds both forms into the same panels.
            CharSequence NormalPage = "zbpms.bpm";
            CharSequence FindPage = "findform.bpm";
            // The normal and find pages both open the form for the numeric ID with the cleaned
            // KeyID, mode argument 0 and no load query; a non-numeric ID makes Integer.parseInt
            // throw NumberFormatException, a subclass of IllegalArgumentException, so the outer
            // catch takes it and renderControl still runs on the cleared panels.
            CharSequence ChildObject = "childobject.bpm";
            //#endregion

            //#region " ZBpmPage  And FindForm"
            if (Address.contains(NormalPage) || Address.contains(FindPage))
            {
                //Load Form
                this.CFormFactory.createFormInRequest(Integer.parseInt(sys_object_Id), KeyID, "", false, this.CZframeWebPage, this.CZframeWebPage.ContainerPanel, this.CZframeWebPage.ControlPanel, this.CZframeWebPage.GridPanel, 0, true, "", false,false, null, null);
            }
            //#endregion

            //#region " ChildForm "
            if (Address.contains(ChildObject))
            {
                //Get Sys_Object_Child.
                DataTable CTableChild = this.CDataProvider.executeDataTable("Select * from  Sys_Object_Child  Where Sys_Object_Child_ID = " + String.valueOf(Integer.parseInt(sys_object_Id)));
                // The child definition is looked up by the requested ID, parsed as an int first so
                // that only a number goes into the SQL text; when no row matches, nothing is
                // built.
                if (CTableChild != null && CTableChild.getRowCount() > 0)
                {    
                    Sys_Object_Child CChildObject = new Sys_Object_Child();
                    CChildObject.fill(CTableChild.getDataRow(0));
                    // The load query is the child's stored data-source text with the key appended
                    // directly; for example, a data source ending in "= " with KeyID "15" gives
                    // "...= 15".
                    String QueryFor_Load = CChildObject.Child_Data_Sourse + KeyID;

                    //Load Child Object Property.
                    this.CFormFactory.ChildObject = CChildObject;
                    // The child row, key and single-record flag are set on the same factory before
                    // createFormInRequest runs on it.
                    this.CFormFactory.ChildObjectKeyID = KeyID;
                    this.CFormFactory.ChildFormSingleMode = CChildObject.IS_SINGLE_RECORD;

                    //Single Mode 
                    String RecordID = "0";
                    // Only in single-record mode is the record to open looked up; otherwise
                    // RecordID stays "0".
                    if (this.CFormFactory.ChildFormSingleMode == true)
                    {
                        // The cache key is made per target object; for example,
                        // Child_Sys_Object_ID 12 gives "ZFrameForm12".
                        String CashFormName = "ZFrameForm" + String.valueOf(CChildObject.Child_Sys_Object_ID);

                        DataTable _tableObject = null;
                        try
                        {
                            _tableObject = (DataTable)this.CCacheManagement.getCacheData(this.CZframeWebPage, CashFormName);
                        }
                        catch (Exception ex)
                        {
                            // A failed cache read is logged as an error with code 1001 and then
                            // handled like a miss.
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.CZframeWebPage.IPAddress + "Error :" + ex.getMessage(), 1001,"RequestManager : RequestManager" + String.valueOf(CChildObject.Child_Sys_Object_ID), ex);
                        }

                        // On a miss, the Sys_Object row is read from the database and stored under
                        // the same key, whatever the query returned.
                        if (_tableObject == null)
                        {
                            _tableObject = this.CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(CChildObject.Child_Sys_Object_ID));
                            this.CCacheManagement.setCacheValue(this.CZframeWebPage, CashFormName, _tableObject);
                        }

                        if (_tableObject != null)
                        {
                            Sys_Object CSysObject = new Sys_Object();
                            CSysObject.fill(_tableObject.getDataRow(0));

                            //Get Data from QueryManager.
                            Manipulation CDataManipulation = new Manipulation();
                            // The data query runs against the system that owns the target object,
                            // taken from its Sys_System_ID.
                            CDataManipulation.SystemID = CSysObject.Sys_System_ID;
                            DataTable GridData = CDataManipulation.executeDataTable(QueryFor_Load);
                            if (GridData != null && GridData.getRowCount() > 0)
                            {
                                // The record id is the first column of the first row, parsed as a
                                // long; a value "57" gives RecordID "57", while a non-numeric
                                // value throws NumberFormatException, which the outer catch takes.
                                Long NowRecordID = Long.valueOf((GridData.getDataRow(0).getColumnData(0).toString()));
                                RecordID = String.valueOf(NowRecordID);
                            }
                            else
                            {
                                // No rows means the form opens with id "0"; in both modes the
                                // child form is then built with mode argument 0 and QueryFor_Load
                                // as its load query.
                                RecordID = "0";
                            }
                        } 
                    }
                    //Load Form
                    this.CFormFactory.createFormInRequest(CChildObject.Child_Sys_Object_ID, RecordID, "", false, this.CZframeWebPage, this.CZframeWebPage.ContainerPanel, this.CZframeWebPage.ControlPanel, this.CZframeWebPage.GridPanel, 0, true, QueryFor_Load, false, false, null, null);
                }
            }
            //#endregion

        }
        catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex)
        { 

        }
        //#region " Call Controls "
        this.CZframeWebPage.renderControl();
        //#endregion
    }

    /**
     * use this function for Post Request to Zframe.
     *
     * @throws UnsupportedEncodingException
     */
    public void responseHandel() throws UnsupportedEncodingException
    {
        //" Prepare BpmsWebPage "
        try
        {
            // Same setup as requestHandel: a fresh factory, then the same null and "javascript:"
            // handling of ID and KeyID.
            this.CFormFactory = new UIFromFactory();
            String sys_object_Id = "0";
            String KeyID = "0";
            try
            {
                sys_object_Id = this.getHttpServletRequest().getParameter("ID");
                KeyID = this.getHttpServletRequest().getParameter("KeyID");

                if (sys_object_Id == null)
                {
                    sys_object_Id = "0";
                }
                else if (sys_object_Id.toLowerCase().trim().contains("javascript:"))
                {
                    sys_object_Id = "0";
                }
                if (KeyID == null)
                {
                    KeyID = "0";
                }
                else if (KeyID.toLowerCase().trim().contains("javascript:"))
                {
                    KeyID = "0";
                }
            }
            catch (Exception ex)
            {

            }

            // On post, KeyID is used only to build the child load query; the forms themselves open
            // with the passed key read below.
            KeyID = toNumericKeyID(KeyID);

            //Set IDs
            this.CZframeWebPage.ContainerPanel.clear();
            this.CZframeWebPage.ControlPanel.clear();
            this.CZframeWebPage.GridPanel.clear();

            this.CZframeWebPage.ContainerPanel.ID = "FormPanel";
            this.CZframeWebPage.ContainerPanel.Name = "FormPanel";

            this.CZframeWebPage.ControlPanel.ID = "ControlPanel";
            this.CZframeWebPage.ControlPanel.Name = "ControlPanel";

            this.CZframeWebPage.GridPanel.ID = "GridPanel";
            this.CZframeWebPage.GridPanel.Name = "GridPanel";

            // #region  'Create Form of Request '
            //Chack Request
            String Address = this.getHttpServletRequest().getRequestURI().toLowerCase();
            CharSequence NormalPage = "zbpms.bpm";
            CharSequence FindPage = "findform.bpm";
            CharSequence ChildObject = "childobject.bpm";
            //#endregion

            //#region " ZBpmPage  And FindForm"
            if (Address.contains(NormalPage) || Address.contains(FindPage))
            {
                // On post the form key comes from P_ZBPMSKEYIDFORPASSING rather than from KeyID,
                // and it falls back to "0" when absent.
                String KeyValueInPass = this.getHttpServletRequest().getParameter("P_ZBPMSKEYIDFORPASSING");
                if (KeyValueInPass == null)
                {
                    KeyValueInPass = "0";
                }
                else
                {
                    try
                    {
                        // Drops the first seven characters, so "abcdefg42" gives "42" and a value
                        // of exactly seven characters gives an empty key; a shorter value throws
                        // StringIndexOutOfBoundsException, which is caught and leaves the value
                        // unchanged.
                        KeyValueInPass = KeyValueInPass.substring(7);
                    }
                    catch (Exception ex)
                    {

                    }
                }
                // Passes mode argument 1 where requestHandel passes 0, and the passed key is not
                // reduced to a number.
                this.CFormFactory.createFormInRequest(Integer.parseInt(sys_object_Id), KeyValueInPass, "", false, this.CZframeWebPage, this.CZframeWebPage.ContainerPanel, this.CZframeWebPage.ControlPanel, this.CZframeWebPage.GridPanel, 1, true, "", false, false, null, null);
            }
            //#endregion

            //#region " ChildForm "
            if (Address.contains(ChildObject))
            {
                //Get Sys_Object_Child.
                DataTable CTableChild = this.CDataProvider.executeDataTable("Select * from  Sys_Object_Child Where Sys_Object_Child_ID =" + String.valueOf(Integer.parseInt(sys_object_Id)));
                // Unlike the GET path, only ChildObject is set on the factory, so ChildObjectKeyID
                // and ChildFormSingleMode keep the new factory's initial values and no
                // single-record lookup is made.
                if (CTableChild != null && CTableChild.getRowCount() > 0)
                {
                    Sys_Object_Child CChildObject = new Sys_Object_Child();
                    CChildObject.fill(CTableChild.getDataRow(0));

                    //KeyId
                    String QueryFor_Load = CChildObject.Child_Data_Sourse + KeyID;

                    //Load Child Object Property.
                    this.CFormFactory.ChildObject = CChildObject;

                    //Get PassKey Value
                    String KeyValueInPass = this.getHttpServletRequest().getParameter("P_ZBPMSKEYIDFORPASSING");
                    // Same seven-character prefix handling as the normal branch; the child form
                    // then opens with this key, mode argument 1 and QueryFor_Load built from
                    // KeyID.
                    if (KeyValueInPass == null)
                    {
                        KeyValueInPass = "0";
                    }
                    else
                    {
                        try
                        {
                            KeyValueInPass = KeyValueInPass.substring(7);
                        }
                        catch (Exception ex)
                        {

                        }
                    }

                    //Load Form
                    this.CFormFactory.createFormInRequest(CChildObject.Child_Sys_Object_ID, KeyValueInPass, "", false, this.CZframeWebPage, this.CZframeWebPage.ContainerPanel, this.CZframeWebPage.ControlPanel, this.CZframeWebPage.GridPanel, 1, true, QueryFor_Load, false, false, null, null);
                }
            }
            //#endregion
        }
        catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex)
        {

        }
        //#region " Call Controls "
        CZframeWebPage.renderControl();
        //#endregion 
    }
    //#endregion

    /**
     * Normalize a key id to its numeric form, or "0" if it is not a number.
     */
    private static String toNumericKeyID(String value)
    {
        // Strips apostrophes and colons, trims, then parses a long: " '0042' " gives "42", "-7"
        // stays "-7", and "12a" or a value beyond the long range gives "0".
        try
        {
            return String.valueOf(Long.parseLong(value.replace("'", "").replace(":", "").trim()));
        }
        catch (NumberFormatException ex)
        {
            return "0";
        }
    }

    //#region Caching
    public CacheManagement CCacheManagement = new CacheManagement();
    //#endregion Caching
}
