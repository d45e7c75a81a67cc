package zdg.zframe.presentation_layer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Enumeration;
import javax.servlet.http.HttpServletRequest;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.bpms.BPMS_Queue;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.OutputResult;

public class UIFromFactory
{

	int EventCounter = 0;
	private Manipulation CDataManipulation = null;
	private CommandRuleManagement CCommandRuleManagement = null;
	public Sys_Object Sys_Object = null;
	public ZWebPage WebPage;
	public String P_RecordID = "0";
	private int User_Language_ID = 0;

	private DataGrid CDataGrid = null;

	private ImageButton cmddelete = null;

	private ImageButton cmdsearch = null;

	private ImageButton cmdPrint = null;

	private ImageButton cmdNext = null;

	private ImageButton cmdBack = null;

	private ImageButton cmdFirest = null;

	private ImageButton cmdEnd = null;

	private ImageButton cmdSendToWorkFlow = null;

	private Hidden P_UIFromFactoryFormRecordID = null;
	private Hidden P_GridSelectRecordId = null;
	private Hidden P_GridSelectColumnsSort = null;
	private Hidden P_GridSelectColumnsSortMode = null;
	private Hidden P_GridSelectPageIndex = null;
	private Hidden P_GridSearchMode = null;

	private Hidden OUT_ID = null;
	private Hidden OUT_MID = null;
	private Hidden OUT_TXT = null;

	public Lable LblMessage = null;

	private Metadata_DataBase_Handler CDataProvider = null;
	public ArrayList<Sys_Object_Control> ControlList;
	public OutputResult ResultAction = null;
	public boolean ___lock____ = false;
	
	

	public String Info_Sys_Object_Pointer_Handler = "";

	private ArrayList<String> RiseEvent = new ArrayList<String>();
	
	
	/**
	 * A workflow request is queued only for a saved record (P_RecordID > 0). OUT_ID and OUT_MID
	 * are set to "0" on success and "1" on failure. Any exception, including a P_RecordID that is
	 * not a number, leaves the OUT fields unchanged. The SendToWorkFlow rule still runs in every
	 * case.
	 */
	private void onCmdSendToWorkFlowClick(ZWebControl ControlClick) {
		// Every command handler checks the CSRF token first. A failure is logged with the client
		// IP and the handler returns before any rule or data change.
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		// RiseEvent holds the IDs of controls already handled on this instance. A second event
		// from the same control ID is ignored, so each button acts once per request. The same
		// guard appears in every handler.
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		try {
			long w_sys_object_id = this.Sys_Object.Sys_Object_ID;
			long p_record_id = Long.valueOf(P_RecordID);
			if (p_record_id > 0) {
				String GetSession_List = getSessionListToken(WebPage.m_HttpServletRequest);
				String JsonParameter = getParamListToJeson(GetSession_List, getControlsDic());
				boolean Can_Send_To_BPMS = BPMS_Queue.addToBPMS_Queue_With_Check_Error(BPMS_Queue.MessageType.Form,
						w_sys_object_id, JsonParameter, 0, Long.valueOf(this.WebPage.getTokenValue("USER_ID").toString()), p_record_id);
				if (Can_Send_To_BPMS == true) {

					OUT_ID.Value = "0";
					OUT_TXT.Value = Language.sendRequestToWorkFlow(this.User_Language_ID);
					OUT_MID.Value = "0";

				} else {
					OUT_ID.Value = "1";
					OUT_TXT.Value = Language.sendErrorRequestToWorkFlow(this.User_Language_ID);
					OUT_MID.Value = "1";
				}
			}
		} catch (Exception ex) {
		
		}

		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID, BaseCommandRule.StandardCommandType.SendToWorkFlow,
			    cmdSendToWorkFlow);
	}
	
	/**
	 * Builds {"data":[{name: value, ...}], "session":[SessionList]}. Double quotes inside a value
	 * are doubled rather than backslash-escaped. Two parameters give two pairs joined by
	 * ",\n\t\t", and there is no comma after the last pair. Any exception returns its message in
	 * place of the payload.
	 */
	private static String getParamListToJeson(String SessionList, ArrayList<Dictionary> Parameter) {
		try {
			StringBuilder Sbb = new StringBuilder();
			Sbb.append("{\"data\": \n\t [{\n");
			for (int a = 0; a <= Parameter.size() - 1; a++) {
				Sbb.append("\"" + Parameter.get(a).Name + "\":");
				Sbb.append(" \"" + Parameter.get(a).Value.replace("\"","\"\"") + "\"");
				if (a != Parameter.size() - 1)
					Sbb.append(",\n\t\t");
			}
			Sbb.append("\n\t}]\n");
			Sbb.append("\t,\"session\":[\n");
			Sbb.append(SessionList);
			Sbb.append("\n]}");

			return Sbb.toString();
		} catch (Exception ex) {
			return ex.getMessage() ;
		}

	}
	
	/**
	 * Collects session attributes as name/value pairs and always ends with "zftag": "ok", so every
	 * pair written in the loop can carry a trailing comma. Values of 100 or more characters are
	 * left out, as are names containing "m_c" in any case, names containing "datagrid", and the
	 * name "counter". It returns null if no attribute was read without error.
	 */
	private String getSessionListToken(HttpServletRequest request) {
		boolean Add = false;
		StringBuilder Sb = new StringBuilder();
		try {
			Enumeration<String> attributes = request.getSession().getAttributeNames();
			Sb.append("	{ \n");
			while (attributes.hasMoreElements()) {
				String attribute = attributes.nextElement();
				try {
					// An attribute whose value is null throws on toString(). The catch then skips
					// that attribute, and Add stays unchanged for it.
					String SessionValue = request.getSession().getAttribute(attribute).toString();
					if (SessionValue != null)
						if (SessionValue.length() < 100) {
							if (attribute.toLowerCase().contains("m_c") == false)
								if (attribute.contains("datagrid") == false)
									if (attribute.equals("counter") == false) {
										Sb.append("		 \"").append(attribute).append("\"").append(": \"").append(SessionValue.replace("\"","\"\"") + "\" ,\n");
									}
						}
					Add = true;
				} catch (Exception ex) {
					
				}
			}
			Sb.append("		 \"").append("zftag").append("\"").append(": \"").append("ok\" \n");
			Sb.append("	 }");
		} catch (Exception ex) {
			
		}

		if (Add == true)
			return Sb.toString();
		else
			return null;

		
	}

	private void onCmdDeleteClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		// A locked record is never deleted; only the lock message is shown.
		if (___lock____) {
			if (LblMessage != null)
				LblMessage.InnerText = Language.lockRecordFull(this.User_Language_ID);
			return;
		}

		// EventCounter keeps the delete to a single run per instance. The DeleteCommand rule runs
		// before the delete, and the delete goes ahead only when AlowDoactionBeforeDelete is true
		// and a record is selected (P_RecordID is not "0").
		if (this.EventCounter == 0) {
			CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
					BaseCommandRule.StandardCommandType.DeleteCommand, ControlClick);
			if (this.Sys_Object.AlowDoactionBeforeDelete == true) {
				this.EventCounter = 1;
				if (!this.P_RecordID.equals("0")) {

					OutputResult rt = CDataManipulation.delete(Sys_Object, getControls());
					// The view is refreshed after the delete and before OnAfterDelete, so the
					// after-delete rules see the refreshed controls.
					refreshUIForView();
					ResultAction = rt;
					CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
							BaseCommandRule.StandardCommandType.OnAfterDelete, cmddelete);
					if (LblMessage != null) {

						LblMessage.InnerText = rt.Message;
						try {
							// The OUT fields are copied only when the result carries an
							// OutputTable and the hidden fields exist.
							if (rt.OutputTable != null)
								if (OUT_ID != null) {
									OUT_ID.Value = rt.Record_ID;
									OUT_MID.Value = rt.Message_ID;
									OUT_TXT.Value = rt.Message_Data;
								}
						} catch (Exception ex) {

						}
					}
				}
			}
		}

	}
	int DoActionCounter = 0;
	
	private void onCmdSearchClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		// Only the first search event on this instance toggles search mode. Later calls skip the
		// toggle but still run the SearchQuery rule.
		DoActionCounter++;
		if (DoActionCounter == 1) {
			boolean NowSearch = false;
			try {
				// A missing or non-boolean value counts as false, so the first click turns search
				// mode on and resets the grid to page 1.
				NowSearch = Boolean.valueOf(this.P_GridSearchMode.Value);
			} catch (Exception ex) {

			}
			if (NowSearch == false) {
				this.P_GridSearchMode.Value = "true";
				this.CDataGrid.SearchMode = true;
				this.P_GridSelectPageIndex.Value = "1";
			} else {
				this.P_GridSearchMode.Value = "false";
				this.CDataGrid.SearchMode = false;
			}

			// Grid state is rebuilt from the hidden fields posted back: page, selected record,
			// sort column and sort mode. The same five assignments follow every paging command.
			this.CDataGrid.PageNumber = Integer.parseInt(P_GridSelectPageIndex.Value);
			this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
			this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
			this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
			this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		}
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.SearchQuery, cmdsearch);
	}

	private void onCmdPrintClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		doPrint();

	}

	private void doPrint() {
		
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.PrintCommand, cmdPrint);
		boolean isStimulReport = false;
		// Printing looks up the report object (design pattern 3) whose RuleID equals this object's
		// ReportRuleID. Only the first matching row is used, and nothing happens if none is found.
		if (this.Sys_Object.AlowDoaction) {

			DataTable ReportDataObject = CDataProvider
					.executeDataTable(" select * from Sys_Object Where RuleID = "
							+ String.valueOf(this.Sys_Object.ReportRuleID) + " And Sys_Design_Pattern_ID = 3 ");
			
			/*
			 * Sys_Design_Pattern_ID = 3 is Report
			 * */
			
			Sys_Object fPreintForm = new Sys_Object();
			if((ReportDataObject!=null) && (ReportDataObject.getRowCount()> 0))
			{
				fPreintForm.fill(ReportDataObject.getDataRow(0));
				int reportformid = fPreintForm.Sys_Object_ID;
				int ReportRuleID = fPreintForm.RuleID;
				
				// A report whose object name contains ".mrt" in any letter case is posted to
				// Viewer.jsp and also gets a Sys_Object_Report_ID field; any other report goes to
				// ReportViewer.jsp.
				if (fPreintForm.DataBaseObjectName.toLowerCase().contains(".mrt") == true)
				{
					isStimulReport = true;
				}
				DataTable ReportItemControlTable = CDataProvider
						.executeDataTable("SELECT * FROM  Sys_Object_Control Where Sys_Object_ID = " + String.valueOf(reportformid));
				DataConvertor<Sys_Object_Control> ZConvertSys_Object_Control = new DataConvertor<Sys_Object_Control>();
				ArrayList<Sys_Object_Control> ReportFormControlList = ZConvertSys_Object_Control.convert(
						ReportItemControlTable, zdg.zframe.dal.structure.table.Sys_Object_Control.class);
				boolean CoverControl = true;
				// Each report control takes its value from the form control with the same
				// Control_Name. The first report control with no match stops the loop, and the
				// report is then treated as not fully covered.
				for (int a = 0; a < ReportFormControlList.size(); a++) {
					boolean Find = false;
					for (int c = 0; c < ControlList.size(); c++) {
						if (ReportFormControlList.get(a).Control_Name.equals(ControlList.get(c).Control_Name)) {
							ReportFormControlList.get(a).InputValue = ControlList.get(c).InputValue;
							ReportFormControlList.get(a).ValidatorCssClass = "1";
							Find = true;
							break;
						}
					}
					if (Find == false) {
						CoverControl = false;
						break;
					}
				}

				// When form values do not cover every report control, a second pass fills controls
				// from their default source: 1 gives today's date as yyyy/MM/dd, 2 gives
				// getCurrentTimeStamp(), and 4 reads the session token named in Tag. A control is
				// covered only if ValidatorCssClass becomes "1", so one uncovered control sends
				// the user to the report's own parameter form.
				if (CoverControl == false) {
					boolean ReCheck = true;
					for (int a = 0; a < ReportFormControlList.size(); a++) {
						if (ReportFormControlList.get(a).Sys_Default_Value_ID == 1) {
							try {
								DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd");
								LocalDate localDate = LocalDate.now();

								ReportFormControlList.get(a).InputValue = dtf.format(localDate);
								ReportFormControlList.get(a).ValidatorCssClass = "1";
							} catch (Exception ex) {

							}
						}

						if (ReportFormControlList.get(a).Sys_Default_Value_ID == 2) {
							try {
								ReportFormControlList.get(a).InputValue = getCurrentTimeStamp();
								ReportFormControlList.get(a).ValidatorCssClass = "1";
							} catch (Exception ex) {

							}
						}

						if (ReportFormControlList.get(a).Sys_Default_Value_ID == 4) {
							try {
								String SessionName = ReportFormControlList.get(a).Tag;
								String SessionValue = this.WebPage.getTokenValue(SessionName).toString();
								ReportFormControlList.get(a).InputValue = SessionValue;
								ReportFormControlList.get(a).ValidatorCssClass = "1";
							} catch (Exception ex) {

							}
						}

						// ValidatorCssClass is used here as a "value filled" flag. Controls
						// matched in the first pass already hold "1", so they count as covered in
						// this second pass.
						if (ReportFormControlList.get(a).ValidatorCssClass.equals("1") == false) {
							ReCheck = false;
							break;
						}
					}
					CoverControl = ReCheck;
				}
				if (CoverControl == true) {
					String url = "";
					if (isStimulReport == false)
						url = ApplicationInformation.DomainAddressOnWebServer + "ReportViewer.jsp";
					else
						url = ApplicationInformation.DomainAddressOnWebServer + "Viewer.jsp";
					
					// Self-submitting form that posts the report parameters to the viewer
					StringBuilder sb = new StringBuilder();
					sb.append("<html>");
					// The page submits itself on load. This posts the parameters to the viewer
					// instead of putting them in a query string.
					sb.append("<body onload='document.forms[0].submit()'>");
					sb.append("<form action='" + url + "' method='post'>");
					sb.append("<input type='hidden' name='Sys_Object_ID' value='"+ String.valueOf(ReportRuleID)+"'>");
					if (isStimulReport == true)
						sb.append("<input type='hidden' name='Sys_Object_Report_ID' value='"+ ReportRuleID+"'>");
					
					
					// Values are escaped because each one sits inside a single-quoted attribute.
					// Control names are written as they are.
					for (int a = 0; a <= ReportFormControlList.size() - 1; a++) {
						sb.append("<input type='hidden' name='" + ReportFormControlList.get(a).Control_Name + "' value='"
								+ escapeHtmlAttributeValue(ReportFormControlList.get(a).InputValue) + "'>");
					}
					sb.append("</form>");
					sb.append("</body>");
					sb.append("</html>");
					try {

						// The writer is closed right after the form is written, so nothing else
						// can be added to this response.
						this.WebPage.getHttpServletResponse().getWriter().write(sb.toString());
						this.WebPage.getHttpServletResponse().getWriter().close();
					} catch (Exception ex) {

					}
				} 
				else {
					// Without full coverage the user is redirected to the report form itself with
					// KeyID=0, so the missing parameters can be entered there.
					try {
						this.WebPage.getHttpServletResponse()
								.sendRedirect(ApplicationInformation.DomainAddressOnWebServer + "ZBPMS.bpm" + "?ID="
										+ String.valueOf(fPreintForm.Sys_Object_ID) + "&KeyID=0");
					} catch (IOException ex) {
						String s = ex.getMessage();
						String s1 = s;
					}

				}
			}	
		}
	}

	// Escapes a value for use inside a single-quoted HTML attribute
	private static String escapeHtmlAttributeValue(String value) {
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	private void onCmdNextClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		Integer nowPage = 1;
		try {
			nowPage = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		} catch (Exception ex) {

		}
		// Clamps so the result never exceeds getMaxPage(). With max 5, page 5 or more becomes 4
		// and then 5, and page 3 becomes 4. An unparsable index counts as 1, so the result is 2.
		if (nowPage.intValue() >= this.CDataGrid.getMaxPage()) {
			nowPage = this.CDataGrid.getMaxPage() - 1;
		}
		this.P_GridSelectPageIndex.Value = String.valueOf(nowPage.intValue() + 1);

		this.CDataGrid.PageNumber = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
		this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.NextCommand, cmdBack);
	}

	private void onCmdBackClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		Integer nowPage = 1;
		try {
			nowPage = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		} catch (Exception ex) {

		}
		// Clamps so the result is never below 1. Pages 1 and 2 both give 1, and page 7 gives 6.
		if (nowPage.intValue() <= 2) {
			nowPage = 2;
		}
		this.P_GridSelectPageIndex.Value = String.valueOf(nowPage.intValue() - 1);

		this.CDataGrid.PageNumber = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
		this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.BackCommand, cmdNext);
	}

	private void onCmdFirestClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		this.P_GridSelectPageIndex.Value = "1";

		this.CDataGrid.PageNumber = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
		this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.FirstCommand, cmdEnd);
	}

	private void onCmdEndClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		// Jumps to getMaxPage() as reported by the grid at this point.
		this.P_GridSelectPageIndex.Value = String.valueOf(this.CDataGrid.getMaxPage());

		this.CDataGrid.PageNumber = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
		this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.EndCommand, cmdFirest);
	}

}
