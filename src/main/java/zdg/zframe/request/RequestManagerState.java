/*
 * Serves one HTTP request for a process state by loading its SYS_PROCESS_STATE row and building
 * that state's form into a ZWebPage. The constructor stores the request and response, takes the
 * response writer and creates the page. requestHandel (GET) and responseHandel (POST) each read
 * ID, reset the three panels and act only when the lowercased URI contains "zbpms.state". The
 * state row supplies the object id and grid query passed to a fresh UIFromFactory, and
 * renderControl runs afterwards on both paths.
 */
package zdg.zframe.request;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.dal.structure.table.Sys_Process_State;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class RequestManagerState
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
    private ZWebPage CBpmWebPage = null;

    /**
     * Returns the request stored by the constructor; the handlers read ID, the URI and the passed
     * key from it.
     */
    public HttpServletRequest getHttpServletRequest()
    {
        return this.m_HttpServletRequest;
    }

    public void setHttpServletRequest(HttpServletRequest value)
    {
        this.m_HttpServletRequest = value;
    }

    private HttpServletRequest m_HttpServletRequest;

    public HttpServletResponse getHttpServletResponse()
    {
        return this.m_HttpServletResponse;
    }

    public void setHttpServletResponse(HttpServletResponse value)
    {
        this.m_HttpServletResponse = value;
    }

    private HttpServletResponse m_HttpServletResponse;

    /**
     * Writer taken from the response once, in the constructor.
     */
    public PrintWriter Output = null;
    /**
     * Keeps its initial false here, because the constructor does not inspect the HTTP method.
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
    public RequestManagerState(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // A failure to create the metadata handler is dropped, leaving CDataProvider null; both
        // handlers query SYS_PROCESS_STATE through it.
        try
        {
            //Load data from server connector provider.
            CDataProvider = new Metadata_DataBase_Handler();
        }
        catch (Exception ex)
        {

        }
        
        // Stored before the writer is fetched, because getWriter is called through the stored
        // response getter.
        this.setHttpServletRequest(request);
        this.setHttpServletResponse(response);

        //Create object for return data to server.
        this.Output = this.getHttpServletResponse().getWriter();

        //Create web page manager.
        this.CBpmWebPage = new ZWebPage(request, response);
    }

    //#region Get/Post data Handler
    /**
     * use this function for Get Request to a process state.
     *
     * @throws UnsupportedEncodingException
     */
    public void requestHandel() throws UnsupportedEncodingException
    {
        //" Prepare BpmsWebPage "
        try
        {
            // A fresh factory is made per call; ID defaults to "0" when absent or when reading it
            // throws, and otherwise the raw value goes straight to Integer.valueOf below.
            this.CFormFactory = new UIFromFactory();
            String Sys_StateID = "0";

            try
            {
                Sys_StateID = this.getHttpServletRequest().getParameter("ID");

                if (Sys_StateID == null)
                {
                    Sys_StateID = "0";
                }
            }
            catch (Exception ex)
            {

            }

            //Set IDs
            this.CBpmWebPage.ContainerPanel.clear();
            // The panels are emptied and then given the fixed ids FormPanel, ControlPanel and
            // GridPanel before the factory fills them.
            this.CBpmWebPage.ControlPanel.clear();
            this.CBpmWebPage.GridPanel.clear();

            this.CBpmWebPage.ContainerPanel.ID = "FormPanel";
            this.CBpmWebPage.ContainerPanel.Name = "FormPanel";

            this.CBpmWebPage.ControlPanel.ID = "ControlPanel";
            this.CBpmWebPage.ControlPanel.Name = "ControlPanel";

            this.CBpmWebPage.GridPanel.ID = "GridPanel";
            this.CBpmWebPage.GridPanel.Name = "GridPanel";

            // #region  'Create Form of Request 
            //Chack Request
            String Address = this.getHttpServletRequest().getRequestURI().toLowerCase();
            // Only URIs containing "zbpms.state" after lowercasing build a form, for example
            // "/x/Order.ZBPMS.STATE"; for any other URI, renderControl runs on empty panels.
            CharSequence NormalPage = "zbpms.state";
            //#endregion

            //#region " ZBpmPage  And FindForm"
            if (Address.contains(NormalPage))
            {

                //Get Process State 
                DataTable StateTable = this.CDataProvider.executeDataTable(" SELECT * FROM SYS_PROCESS_STATE WHERE SYS_PROCESS_STATE_ID = " + Integer.valueOf(Sys_StateID));
                // Integer.valueOf in the query throws NumberFormatException for a non-numeric ID;
                // that is an IllegalArgumentException, so the outer catch takes it and the page
                // still renders. A matching row supplies the object id and the state's grid query.
                if (StateTable != null && StateTable.getRowCount() > 0)
                {
                    // The form opens with key "0" and mode argument 0, with
                    // GridSourceQueryInThisState as its grid query.
                    Sys_Process_State CSys_Process_State = new Sys_Process_State();
                    CSys_Process_State.fill(StateTable.getDataRow(0));

                    //Load Form
                    this.CFormFactory.createFormInRequest(CSys_Process_State.Sys_Object_ID, "0", "", false, this.CBpmWebPage, this.CBpmWebPage.ContainerPanel, this.CBpmWebPage.ControlPanel, this.CBpmWebPage.GridPanel, 0, true, CSys_Process_State.GridSourceQueryInThisState, false, false, null, null);
                }

            }
            //#endregion
        }
        catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex)
        {

        }
        //#region " Call Controls "
        this.CBpmWebPage.renderControl();
        //#endregion
    }

    /**
     * use this function for Post Request to a process state.
     *
     * @throws UnsupportedEncodingException
     */
    public void responseHandel() throws UnsupportedEncodingException
    {
        //" Prepare HttpGetData "
        try
        {
            // Same ID handling and panel reset as requestHandel.
            this.CFormFactory = new UIFromFactory();
            String Sys_StateID = "0";

            try
            {
                Sys_StateID = this.getHttpServletRequest().getParameter("ID");

                if (Sys_StateID == null)
                {
                    Sys_StateID = "0";
                }
            }
            catch (Exception ex)
            {

            }

            //Set IDs
            this.CBpmWebPage.ContainerPanel.clear();
            this.CBpmWebPage.ControlPanel.clear();
            this.CBpmWebPage.GridPanel.clear();

            this.CBpmWebPage.ContainerPanel.ID = "FormPanel";
            this.CBpmWebPage.ContainerPanel.Name = "FormPanel";

            this.CBpmWebPage.ControlPanel.ID = "ControlPanel";
            this.CBpmWebPage.ControlPanel.Name = "ControlPanel";

            this.CBpmWebPage.GridPanel.ID = "GridPanel";
            this.CBpmWebPage.GridPanel.Name = "GridPanel";

            // #region  'Create Form of Request '
            //Chack Request
            String Address = this.getHttpServletRequest().getRequestURI().toLowerCase();
            CharSequence NormalPage = "zbpms.state";
            //#endregion

            //#region " ZBpmPage  And FindForm"
            if (Address.contains(NormalPage))
            {

                //Get Process State 
                DataTable StateTable = this.CDataProvider.executeDataTable(" SELECT * FROM SYS_PROCESS_STATE WHERE SYS_PROCESS_STATE_ID = " + Integer.valueOf(Sys_StateID));
                // With a matching state row, the key comes from P_ZBPMSKEYIDFORPASSING, or is "0"
                // when that parameter is absent.
                if (StateTable != null && StateTable.getRowCount() > 0)
                {

                    //Get PassKey Value
                    String KeyValueInPass = this.getHttpServletRequest().getParameter("P_ZBPMSKEYIDFORPASSING");
                    if (KeyValueInPass == null)
                    {
                        KeyValueInPass = "0";
                    }
                    else
                    {
                        try
                        {
                            // Drops the first seven characters, so "abcdefg9" gives "9" and
                            // exactly seven characters give an empty key; shorter values throw,
                            // the exception is caught, and they stay unchanged.
                            KeyValueInPass = KeyValueInPass.substring(7);
                        }
                        catch (Exception ex)
                        {

                        }
                    }

                    // The state row is filled after the key is read, and the form is then built
                    // with that key and mode argument 1 instead of 0.
                    Sys_Process_State CSys_Process_State = new Sys_Process_State();
                    CSys_Process_State.fill(StateTable.getDataRow(0));

                    //Load Form
                    this.CFormFactory.createFormInRequest(CSys_Process_State.Sys_Object_ID, KeyValueInPass, "", false, this.CBpmWebPage, this.CBpmWebPage.ContainerPanel, this.CBpmWebPage.ControlPanel, this.CBpmWebPage.GridPanel, 1, true, CSys_Process_State.GridSourceQueryInThisState, false, false, null, null);
                }

            }
            //#endregion
        }
        catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex)
        {

        }
        //#region " Call Controls "
        this.CBpmWebPage.renderControl();
        //#endregion 
    }
    //#endregion
}
