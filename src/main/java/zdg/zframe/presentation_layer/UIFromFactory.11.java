package zdg.zframe.presentation_layer;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Control_Lookup;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.Button;
import zdg.zframe.presentation_layer.web.web_control.CheckBoxList;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.presentation_layer.web.web_control.SubmitButton;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.OutputResult;
import zdg.zframe.relational_database.QueryParser;

public class UIFromFactory {
	
	int EventCounter = 0; //ضروری جهت جلوگیری از ثبت دابل تراکنش های داخلی
    
	private Manipulation CDataManipulation = null;
	private CommandRuleManagement CCommandRuleManagement = null;
	public Sys_Object Sys_Object = null;
	public ZWebPage WebPage;
	public String P_RecordID = "0";
	private int User_Language_ID = 0;	
	private ImageButton cmddelete = null;
	private ImageButton cmdRefresh = null;
	private Hidden P_UIFromFactoryFormRecordID = null; // جهت ذخیره مقدار رکورد
	// جاری
	private Hidden P_ZBPMSKEYIDFORPASSING = null; // جهت ذخیره مقدار آی دی ارسالی
	// به فرم
	private Hidden OUT_ID = null;
	private Hidden OUT_MID = null;
	private Hidden OUT_TXT = null;
	public Lable LblMessage = null;
	private Metadata_DataBase_Handler CDataProvider = null;
	public ArrayList<Sys_Object_Control> ControlList;

	public CacheManagement CCacheManagement = new CacheManagement();

	public OutputResult ResultAction = null;
	public OutputResult SaveActionEvent = null;
	public boolean ___lock____ = false;
	private String Validation_Control_list_Names = "";

	public String Info_Sys_Object_Pointer_Handler = "";

	// شناسه کنترل هایی که رویدادشان در این درخواست اجرا شده است
	private ArrayList<String> RiseEvent = new ArrayList<String>();

	// مقدار را برای درج امن در ویژگی HTML آماده می کند
	private static String escapeHtmlAttribute(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	private void onFormButtonClick(ZWebControl ControlClick) {
		
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}

		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);
		
		boolean NeedToRefresh = false;

		if (Sys_Object.Sys_Design_Pattern_ID != 3) {
			if (P_RecordID.equals("0")) {

				if (cmddelete != null)
					cmddelete.Disable = true;
			} else {
				if (cmddelete != null)
					cmddelete.Disable = false;
			}

			Sys_Object_Control CCurentSysControl = null;

			for (int a = 0; a < ControlList.size(); a++)
				if (ControlList.get(a).Control != null)
					if (ControlList.get(a).Control.Name.equals(ControlClick.Name)) {
						CCurentSysControl = ControlList.get(a);
						break;
					}

			if (CCurentSysControl != null) {

				String CashControlLookUp = "ZFrameControlLookUp" + String.valueOf(CCurentSysControl.Sys_Object_Control_ID);
				DataTable TableLookupControl = null;

				try {
					TableLookupControl = (DataTable) CCacheManagement.getCacheData(WebPage, CashControlLookUp);
				} catch (Exception t) {
				}

				if (TableLookupControl == null) {
					TableLookupControl = CDataProvider.executeDataTable(
							" select * from Sys_Object_Control_Lookup Where Sys_Object_Control_ID = "
									+ String.valueOf(CCurentSysControl.Sys_Object_Control_ID));
					CCacheManagement.setCacheValue(WebPage, CashControlLookUp, TableLookupControl);
				}

				if (TableLookupControl != null) {

					if (TableLookupControl.getRowCount() > 0) {

						DataConvertor<Sys_Object_Control_Lookup> ZConvertorSys_Object_Control_Lookup = new DataConvertor<>();

						ArrayList<Sys_Object_Control_Lookup> ListSys_Object_Control_Lookup = ZConvertorSys_Object_Control_Lookup
								.convert(TableLookupControl, Sys_Object_Control_Lookup.class);

						if (ListSys_Object_Control_Lookup != null)
							if (ListSys_Object_Control_Lookup.size() > 0) {
								for (int a = 0; a < ListSys_Object_Control_Lookup.size(); a++)
									for (int c = 0; c < ControlList.size(); c++)
										if (ControlList.get(c).Sys_Object_Control_ID == ListSys_Object_Control_Lookup
										.get(a).Child_Sys_Object_Control_ID) {
									try {

										if (!ControlList.get(c).Control_Name.toLowerCase()
												.contains("void")) {
											DataTable TableData = CDataManipulation.executeDataTable(
													ListSys_Object_Control_Lookup.get(a).Query,
													getControls());

											if (TableData != null)
												if (TableData.getRowCount() > 0) {

													try {

														if (TableData.m_MetaData.getColumnCount() == 1) {
															String DataValue = TableData.getDataRow(0)
																	.getColumnData(0).toString();

															ControlList.get(c).Control.Value = DataValue;
														} else if (ControlList.get(c).Control instanceof ZWebBindingControl) {
															ZWebBindingControl NowControl = as(
																	ZWebBindingControl.class,
																	ControlList.get(c).Control);

															if (NowControl != null)
																if (ControlList
																		.get(a).Sys_Control_Type_ID != 15)
																	NowControl.setDataSource(TableData);
														}

													} catch (Exception t) {
													}

												}
										} else {
											// کنترل های void فقط دستور را اجرا می کنند
											String QueryForExcute = ListSys_Object_Control_Lookup.get(a).Query;
											if (QueryForExcute.toLowerCase().trim().substring(0, 5).equals("plsql")
													|| QueryForExcute.toLowerCase().trim().substring(0, 5)
															.equals("ppsql")) {
												if (QueryForExcute.toLowerCase().trim().substring(0, 5).equals("plsql"))
													CDataManipulation.executePLSQLDataTable(
															ListSys_Object_Control_Lookup.get(a).Query.substring(5),
															getControls());
												else {
													CDataManipulation
															.executePLSQLDataTableByDictioneryInOutParam(
																	ListSys_Object_Control_Lookup.get(a).Query.trim()
																			.substring(5),
																	getControlsDic());
												}
											} else
												CDataManipulation
														.execute(ListSys_Object_Control_Lookup.get(a).Query, getControls());

											NeedToRefresh = true;
										}

									} catch (Exception ex) {
										ex.getMessage();
									}

								}
							}
					} else {
						if (CCurentSysControl.Sys_Default_Value_ID == 5) { // ارسال به فرم
							if (CCurentSysControl.FindFormID > 0) {
								String NavigateAddress = ApplicationInformation.DomainAddressOnWebServer
										+ "ZBPMS.bpm?ID=" + String.valueOf(CCurentSysControl.FindFormID) + "&KeyID=0";

								try {
									WebPage.getHttpServletResponse().sendRedirect(NavigateAddress);
								} catch (IOException e) {
								}
							} else if (CCurentSysControl.Tag.trim().length() > 0) {
								// داخل تگ لینک مقصد نوشته شده است
								try {
									WebPage.getHttpServletResponse().sendRedirect(CCurentSysControl.Tag);
								} catch (IOException e) {
								}
							}
						} else if (CCurentSysControl.Sys_Default_Value_ID == 6) { // save
							OutputResult rt = doSaveAction();
							if (LblMessage != null)
								LblMessage.InnerText = rt.Message;

							return;

						} else if (CCurentSysControl.Sys_Default_Value_ID == 7) { // new
							fillDataAsNew();
						}

						else if (CCurentSysControl.Sys_Default_Value_ID == 8) { // delete
							doDeleteAction();
						} else if (CCurentSysControl.Sys_Default_Value_ID == 9) {
							doPrint();
						} else if (CCurentSysControl.Sys_Default_Value_ID == 10) { // گزارش اکسل از
							// گرید
							doExcelReportGrid();
						} else if (CCurentSysControl.Sys_Default_Value_ID == 11) { // گزارش اکسل
							doExcelReport();
						} else if (Sys_Object.Sys_Design_Pattern_ID == 2) {
							if (CCurentSysControl.Control_DataSource.trim().length() > 0) {
								String Query = CCurentSysControl.Control_DataSource;
								createGridViewForSearch(Query);
							}
						}
					}

				}
			}

			if (NeedToRefresh)
				if (Sys_Object.Sys_Design_Pattern_ID == 1)
					refreshUIForView();
			CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID,
					BaseCommandRule.StandardCommandType.OtherCommand, ControlClick);
		} else {
			// گزارش ساز استیمول
			boolean isStimulReport = false;
			String url = ApplicationInformation.DomainAddressOnWebServer + "ReportViewer.jsp";
			if (this.Sys_Object.DataBaseObjectName.toLowerCase().contains(".mrt")) {
				isStimulReport = true;
				url =  ApplicationInformation.DomainAddressOnWebServer +  "Viewer.jsp";
			}

			 StringBuilder sb = new StringBuilder();  
		        sb.append("<html>");  
		        sb.append("<body onload='document.forms[0].submit()'>");  
		        sb.append("<form action='"+url+"' method='post'>");  
		        sb.append("<input type='hidden' name='Sys_Object_ID' value='"+this.Sys_Object.RuleID+"'>");  
		        if(isStimulReport)
		        sb.append("<input type='hidden' name='Sys_Object_Report_ID' value='"+this.Sys_Object.RuleID+"'>");  
		        for (int a=0;a<ControlList.size()-1;a++)
		        {
		        	sb.append("<input type='hidden' name='"+escapeHtmlAttribute(ControlList.get(a).Control_Name)+"' value='"+escapeHtmlAttribute(ControlList.get(a).InputValue)+"'>"); 
		        }
		        sb.append("</form>");  
		        sb.append("</body>");            
		        sb.append("</html>");  
		       
			try {
				WebPage.getHttpServletResponse().getWriter().write(sb.toString());
				
				WebPage.getHttpServletResponse().getWriter().close();
			
			    
			}catch(Exception ex)
			{
				
			}
		}
	}

	private void onListItemChange(ZWebControl ControlClick) {
		
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}
		 
		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);
		
		
		if (ControlClick instanceof Button || ControlClick instanceof SubmitButton) {
			return;
		}

		String H = ControlClick.Name;
		for (int i = 0; i < ControlList.size(); i++) {
			if (ControlList.get(i).Control == ControlClick) {
				String CashControlLookUp = "ZFrameControlLookUp" + String.valueOf(ControlList.get(i).Sys_Object_Control_ID);
				DataTable _Lookuplist = null;

				try {
					_Lookuplist = (DataTable) CCacheManagement.getCacheData(WebPage, CashControlLookUp);
				} catch (Exception t) {
				}

				if (_Lookuplist == null) {
					_Lookuplist = CDataProvider.executeDataTable(
							" select * from Sys_Object_Control_Lookup Where Sys_Object_Control_ID = "
									+ String.valueOf(ControlList.get(i).Sys_Object_Control_ID));
					CCacheManagement.setCacheValue(WebPage, CashControlLookUp, _Lookuplist);
				}
				if (_Lookuplist != null)
					if (_Lookuplist.getRowCount() > 0) {
						DataConvertor<Sys_Object_Control_Lookup> LookupListConvert = new DataConvertor<>();

						ArrayList<Sys_Object_Control_Lookup> LookupClass = LookupListConvert
								.convert(_Lookuplist, Sys_Object_Control_Lookup.class);

						for (int a = 0; a < LookupClass.size(); a++) {
							String Query = LookupClass.get(a).Query;
							int DestinationControl = LookupClass.get(a).Child_Sys_Object_Control_ID;
							ControlClick.getValue();
							if (Query.trim().length() > 0) {
								for (int h = 0; h < ControlList.size(); h++) {
									if (ControlList.get(h).Sys_Object_Control_ID == DestinationControl) {

										if (ControlList.get(h).Control_Name.toLowerCase().trim().contains("void")) {
											CDataManipulation.execute(Query, getControls());
										} else {

											DataTable loadTable = CDataManipulation.executeDataTable(Query, ControlList);

											ZWebBindingControl NowControl = as(ZWebBindingControl.class, ControlList.get(h).Control);
																		
											if (NowControl != null)
												if (ControlList.get(a).Sys_Control_Type_ID != 15)
													if(loadTable!=null)
													NowControl.setDataSource(loadTable);

											if (ControlList.get(a).Sys_Control_Type_ID == 15) {

												CheckBoxList CheckBoxListControl = as(CheckBoxList.class, ControlList.get(a).Control);

												QueryParser CQueryParser = new QueryParser();
												String[] Columns = CQueryParser.getSelectColumns(Query);

												// گرفتن نام ستون ها جهت
												// استفاده در جدول اطلاعاتی
												CheckBoxListControl.setDisplayMember(Columns[1].replace("/r", "")
														.replace("/t", "").replace("/n", "").trim().replace("dbo.", ""));
												CheckBoxListControl.setValueMember(Columns[0].replace("/r", "")
														.replace("/t", "").replace("/n", "").trim().replace("dbo.", ""));

												CheckBoxListControl.ButtonCaptionList = ControlList.get(a).Control_Caption;

												if(loadTable!=null)
												CheckBoxListControl.setDataSource(loadTable);

												String FillQuery = ControlList.get(a).FillQuery + String.valueOf(P_RecordID);
												DataTable FillData = CDataManipulation.executeDataTable(FillQuery);
												if (FillData != null)
													CheckBoxListControl.setSeletedDataSource(FillData);
											}

											try {

												if (loadTable.m_MetaData.getColumnCount() == 1) {
													String DataValue = loadTable.getDataRow(0).getColumnData(0).toString();

													ControlList.get(h).Control.Value = DataValue;
												} else if (ControlList.get(h).Control instanceof ZWebBindingControl) {
													ZWebBindingControl NowControl1 = (ZWebBindingControl) ControlList.get(h).Control;

													if (NowControl != null)
														if (ControlList.get(a).Sys_Control_Type_ID != 15)
															 NowControl1.setDataSource(loadTable);
												}

											} catch (Exception t) {
											}

										}
									}
								}
							}
						}
					}
				break;
			}
		}

	}

	boolean ISINSERT = false;

	private void onCmdSaveClick(ZWebControl ControlClick) {
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}
		 
		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);

		if (___lock____) {
			LblMessage.InnerText = Language.lockRecordFull(User_Language_ID);
			return;
		}

		if (this.P_RecordID.equals("0"))
			ISINSERT = true;

		if (EventCounter == 0) {

			if (validateControl()) { // چک کردن اجباری بودن

				CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID,
						BaseCommandRule.StandardCommandType.SaveCommand, ControlClick);
				if (this.Sys_Object.AlowDoactionBeforeSave) {
					EventCounter = 1;

					String Message = "";

					try {

						if (this.P_RecordID.equals("0")) {
							// PASS
						} else {
							try {
								saveChildFormControl();
								saveListBoxControl();
							} catch (Exception CCCIO) {
								Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, CCCIO);
							};
						}

						OutputResult rt;

						if (Sys_Object.UpdateMode == 0) {
							rt = CDataManipulation.update(Sys_Object, getControls());

							if (rt.OutputTable != null)
								if (OUT_ID != null) {
									OUT_ID.Value = rt.Record_ID;
									OUT_MID.Value = rt.Message_ID;
									OUT_TXT.Value = rt.Message_Data;
								}

							Message = rt.Message;

						} else if (this.P_ZBPMSKEYIDFORPASSING.Value.trim().equals("0")) {
							rt = CDataManipulation.updateWithManual(Sys_Object, getControls(), 1); // ثبت

							Message = rt.Message;
						} else { // ویرایش
							rt = CDataManipulation.updateWithManual(Sys_Object, getControls(), 2);
							Message = rt.Message;
						}

						SaveActionEvent = rt; // ذخیره مقدار خروجی اجرای ثبت جهت امکان بررسی و بازبینی در سایر حالات
						// مثلا اقدامات بعد از ثبت

						// پس از درج، شناسه رکورد جدید از اولین کنترل خوانده می شود
						try {
							if (this.ISINSERT == true) {
								this.P_RecordID = ControlList.get(0).InputValue;
								saveListBoxControl();
							}
						} catch (Exception mr) {

						}

						try {
							if (Sys_Object.GridSessionName != null)
								if (Sys_Object.GridSessionName.trim().length() > 0)
									this.WebPage.setTokenValue(Sys_Object.GridSessionName.trim().toUpperCase(),
											this.P_RecordID);
						} catch (Exception tc) {
						}

						if (rt.Error == false) {
							try {
								this.refreshUIForView();
							} catch (Exception tc) {
							}
						} else {
							if (LblMessage != null)
								LblMessage.CSSClass = "ErrorLable";
							this.WebPage.ErrorList.add(rt.Message);
						}

						if (LblMessage != null)
							LblMessage.InnerText = Message;

						ResultAction = rt;

					} catch (SQLException ex) {
						Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, ex);
						if (LblMessage != null)
							LblMessage.InnerText = ex.getMessage();
					}
				}
				CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID,
						BaseCommandRule.StandardCommandType.OnAfterSave, ControlClick);
				
			} else {
				if (LblMessage != null)
					LblMessage.InnerText = Language.fillDataImportant(User_Language_ID)
							+ this.Validation_Control_list_Names;
			}
		}

	}

	private void onCmdNewClick(ZWebControl ControlClick) {
		
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}
		 
		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);
		
		P_UIFromFactoryFormRecordID.Value = "0";
		fillDataAsNew();
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), "0",
				BaseCommandRule.StandardCommandType.NewCommand, ControlClick);
	}

	private void onCmdRefreshClick(ZWebControl ControlClick) {
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}
		 
		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);
		
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID,
				BaseCommandRule.StandardCommandType.RefreshCommand, cmdRefresh);

	}

}
