/*
 * Builds the page for one servlet request by filling the three panels of a ZWebPart through
 * UIFromFactory and then rendering it. The constructor must run first: it stores the request and
 * response, opens the response writer, sets the framing header, records whether the request is a
 * POST and creates the ZWebPart that both handlers use. requestHandel and responseHandel each read
 * the ID and KeyID parameters, reset the panels, and choose what to build from the request URI.
 * requestHandel passes mode 0 to createFormInRequest and responseHandel passes mode 1.
 */
package zdg.zframe.request;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebPart;

public class RequestManagerWebPart {

	private HttpServletRequest m_HttpServletRequest;

	public HttpServletRequest getHttpServletRequest() {
		return m_HttpServletRequest;
	}

	public void setHttpServletRequest(HttpServletRequest value) {
		this.m_HttpServletRequest = value;
	}

	private HttpServletResponse m_HttpServletResponse;

	public HttpServletResponse getHttpServletResponse() {
		return m_HttpServletResponse;
	}

	public void setHttpServletResponse(HttpServletResponse value) {
		this.m_HttpServletResponse = value;
	}

	/**
	 * If the handler's constructor throws, the exception is swallowed and this stays null, yet the
	 * child-object branch of responseHandel calls it.
	 */
	private Metadata_DataBase_Handler CDataProvider = null;
	private UIFromFactory CFormFactory;
	private ZWebPart CZWebPart = null;
	public CacheManagement CCacheManagement = new CacheManagement();

	public PrintWriter Output = null;
	/**
	 * Set only by the constructor: true when the HTTP method equals "POST" ignoring case, so
	 * "post" also counts.
	 */
	public boolean Ispostback = false;


	public RequestManagerWebPart(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			CDataProvider = new Metadata_DataBase_Handler();

		} catch (Exception ex) {

		}

		// Browsers then allow the response to be framed only by pages from the same origin.
		response.setHeader("X-Frame-Options", "SAMEORIGIN");

		if ("POST".equalsIgnoreCase(request.getMethod()))
			Ispostback = true;
		if (!"POST".equalsIgnoreCase(request.getMethod()))
			Ispostback = false;

		m_HttpServletRequest = request;
		m_HttpServletResponse = response;
		// Once getWriter has been called, the servlet API makes getOutputStream on the same
		// response throw IllegalStateException.
		this.Output = response.getWriter();
		CZWebPart = new ZWebPart(request, response);

	}

	public void requestHandel() throws UnsupportedEncodingException{
    	try{
        	CFormFactory = new UIFromFactory();

    	String sys_object_Id = "0", KeyID = "0";
		try {

			sys_object_Id = m_HttpServletRequest.getParameter("ID");
			KeyID = m_HttpServletRequest.getParameter("KeyID");


			// A missing value or one containing "javascript:" after lowercasing and trimming falls
			// back to "0"; for example " JavaScript:x" becomes "0".
			if (sys_object_Id == null) {
				sys_object_Id = "0";
			} else if (sys_object_Id.toLowerCase().trim().contains("javascript:")) {
				sys_object_Id = "0";

			}
			if (KeyID == null) {
				KeyID = "0";
			} else if (KeyID.toLowerCase().trim().contains("javascript:")) {
				KeyID = "0";

			}
		} catch (Exception ex) {
		}

		// Only requestHandel strips these characters; for example "12'3" becomes "123".
		KeyID = KeyID.replace("'", "");
		KeyID = KeyID.replace(":", "");


			// The panels are cleared and given fixed IDs and names before each build, so the same
			// instance can be filled again.
			CZWebPart.ContainerPanel.clear();
			CZWebPart.ControlPanel.clear();
			CZWebPart.GridPanel.clear();

			CZWebPart.ContainerPanel.ID= "FormPanel";
			CZWebPart.ContainerPanel.Name = "FormPanel";
			CZWebPart.ControlPanel.ID= "ControlPanel";
			CZWebPart.ControlPanel.Name = "ControlPanel";
			CZWebPart.GridPanel.ID= "GridPanel";
			CZWebPart.GridPanel.Name = "GridPanel";

			// The URI is lowercased, so the page-name match ignores case.
			String Address = m_HttpServletRequest.getRequestURI().toLowerCase();
			CharSequence NormalPage = "zfarme.webpart";
					

			// Integer.parseInt throws NumberFormatException for an ID such as "abc". That is an
			// IllegalArgumentException, so the multi-catch swallows it and rendering still runs.
			if (Address.contains(NormalPage)) {
				CFormFactory.createFormInRequest(Integer.parseInt(sys_object_Id), KeyID, "", false, CZWebPart,
						CZWebPart.ContainerPanel, CZWebPart.ControlPanel, CZWebPart.GridPanel, 0, true, "", false, false, null, null);

			} 

    	} catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex) {
		}
    	// Runs outside the try, so the ZWebPart renders even when no form was built.
    	CZWebPart.renderControl();
    }
	
	public void responseHandel() throws UnsupportedEncodingException {
		try {
			CFormFactory = new UIFromFactory();

			String sys_object_Id = "0", KeyID = "0";
			try {

				sys_object_Id = m_HttpServletRequest.getParameter("ID");
				KeyID = m_HttpServletRequest.getParameter("KeyID");


				if (sys_object_Id == null) {
					sys_object_Id = "0";
				} else if (sys_object_Id.toLowerCase().trim().contains("javascript:")) {
					sys_object_Id = "0";

				}
				if (KeyID == null) {
					KeyID = "0";
				} else if (KeyID.toLowerCase().trim().contains("javascript:")) {
					KeyID = "0";

				}
			} catch (Exception ex) {
			}


			CZWebPart.ContainerPanel.clear();
			CZWebPart.ControlPanel.clear();
			CZWebPart.GridPanel.clear();

			CZWebPart.ContainerPanel.ID= "FormPanel";
			CZWebPart.ContainerPanel.Name = "FormPanel";

			CZWebPart.ControlPanel.ID= "ControlPanel";
			CZWebPart.ControlPanel.Name = "ControlPanel";
			CZWebPart.GridPanel.ID= "GridPanel";
			CZWebPart.GridPanel.Name = "GridPanel";

			String Address = m_HttpServletRequest.getRequestURI().toLowerCase();
			CharSequence NormalPage = "zbpms.bpm";
			CharSequence FindPage = "findform.bpm";
			CharSequence ChildObject = "childobject.bpm";
			CharSequence WebPartPage = "zfarme.webpart";

			// For these three pages the form key comes from P_ZBPMSKEYIDFORPASSING rather than
			// KeyID.
			if (Address.contains(NormalPage)||Address.contains(FindPage)||Address.contains(WebPartPage)) {

				String KeyValueInPass = this.m_HttpServletRequest.getParameter("P_ZBPMSKEYIDFORPASSING");
				if (KeyValueInPass == null) {
					KeyValueInPass = "0";
				} else {
					// the passed key carries a 7-character prefix before the value
					try {
						// If the value is shorter than 7 characters, substring throws and the
						// value is kept as sent. For example "prefix_42" becomes "42", while "abc"
						// stays "abc".
						KeyValueInPass = KeyValueInPass.substring(7);
					} catch (Exception ex) {
					}

				}

				CFormFactory.createFormInRequest(Integer.parseInt(sys_object_Id), KeyValueInPass, "", false, CZWebPart,
						CZWebPart.ContainerPanel, CZWebPart.ControlPanel, CZWebPart.GridPanel, 1, true, "", false, false, null, null);

			}
			// This check is independent of the one above, so a URI that matches both runs both
			// builds.
			if (Address.contains(ChildObject)) {
				// only a plain integer id may reach the query text
				String ChildId = sys_object_Id.trim().matches("-?\\d+") ? sys_object_Id.trim() : "0";
				// If no row matches the ID, nothing is built for the child object.
				DataTable CTableChild = CDataProvider
						.executeDataTable("Select * from  Sys_Object_Child Where Sys_Object_Child_ID =" + ChildId);
				if (CTableChild != null && CTableChild.getRowCount() > 0) {
					Sys_Object_Child CChildObject = new Sys_Object_Child();
					CChildObject.fill(CTableChild.getDataRow(0));

					// only a plain integer key may be appended to the data source query
					String KeyValueInPass = KeyID.trim().matches("-?\\d+") ? KeyID.trim() : "0";

					// The stored data source text gets the numeric key appended directly, with no
					// separator.
					String QueryFor_Load = CChildObject.Child_Data_Sourse + KeyValueInPass;

					// The child object is set on the factory before createFormInRequest is called.
					CFormFactory.ChildObject = CChildObject;

					// The query above has already used KeyID; the form itself is keyed by the
					// passing parameter, trimmed the same way as in the branch above.
					KeyValueInPass = this.m_HttpServletRequest.getParameter("P_ZBPMSKEYIDFORPASSING");

					if (KeyValueInPass == null) {
						KeyValueInPass = "0";
					} else {
						try {
							KeyValueInPass = KeyValueInPass.substring(7);
						} catch (Exception ex) {
						}

					}

					// The object ID comes from the child row, not from the request's ID parameter.
					CFormFactory.createFormInRequest(CChildObject.Child_Sys_Object_ID, KeyValueInPass, "", false,
							CZWebPart, CZWebPart.ContainerPanel,CZWebPart.ControlPanel, CZWebPart.GridPanel, 1, true, QueryFor_Load, false, false, null, null);

				}
			}

		} catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex) {
		}
		CZWebPart.renderControl();
	}
}
