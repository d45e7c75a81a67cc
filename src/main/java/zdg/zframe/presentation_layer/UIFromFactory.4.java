package zdg.zframe.presentation_layer;
import java.util.ArrayList;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Rule_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.Z_EventListener;
import zdg.zframe.presentation_layer.web.Z_OnChangeEvent;
import zdg.zframe.presentation_layer.web.web_control.FindObjectBox;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.Image;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.presentation_layer.web.web_control.LinkButtom;
import zdg.zframe.presentation_layer.web.web_control.LookUpFormControl;
import zdg.zframe.presentation_layer.web.web_control.LookupTableBox;
import zdg.zframe.presentation_layer.web.web_control.Panel;
import zdg.zframe.presentation_layer.web.web_control.SearchText;
import zdg.zframe.presentation_layer.web.web_control.TextBox;
import zdg.zframe.relational_database.Manipulation;

public class UIFromFactory  {

	private Manipulation CDataManipulation=null;
	public Sys_Object Sys_Object=null;
	public ZWebPage WebPage ;
	public String P_RecordID ="0";
	public String P_TemplateData="";
	public boolean P_ShowButton = true;
	public boolean P_CreateHeader =false;
	public int P_CallMode = 0;
	public int LTR=0;
	public 	String FormDirection="RTL";
	
	public String P_OT="";
	public String P_OA="";
	
	private boolean ThisIsChildForm = false;
	private int User_Language_ID =0;
	private ImageButton cmdsave = null ;
	private Hidden P_ZFDefine = null;
	private Hidden P_Message = null;
	private Hidden P_EditMode = null;
	private Hidden P_UIFromFactoryFormRecordID = null;
	private Hidden P_GridSelectRecordId = null;
	private Hidden P_GridSelectColumnsSort = null;
	private Hidden P_GridSelectColumnsSortMode = null;
	private Hidden P_GridSelectPageIndex = null;
	private Hidden P_GridSearchMode = null;
	private Hidden CH1 = null;
	private Hidden CH2 = null;
	private Hidden SelectRecordID = null;
	private Hidden CSRFTOKEN = null;
	private Hidden CSRFTOKENID = null;
	private Hidden OUT_ID = null;
	private Hidden OUT_MID = null;
	private Hidden OUT_TXT = null;
	private Hidden SELECTROWID = null;
	private Hidden SelectRecordValue = null;
	public Lable LblMessage  =  null;
	public ZWebContainerControl ContainerPanel = null;
	public ZWebContainerControl ControlPanel = null;
	private ControlFactory CControlFactory ;

	private Metadata_DataBase_Handler CDataProvider=null ;

	public ArrayList<Sys_Object_Control> ControlList ;
	public UIFromFactory ParentUIFromFactory =null;
	public ArrayList<Sys_Object_Control> ParentFormControlList ;
	public ArrayList<String> Events = new ArrayList<String>();
	public Sys_Object_Rule_Control ToolboxRule=null;
	public CacheManagement CCacheManagement =new CacheManagement();
	public boolean ___lock____ = false;
	private int ChildFormCount = 0;

	private void createFormInitModeWithTemplate()  {

		int CountOfActiveControl =0 ; 
		for (int a =0 ; a <=ControlList.size()-1 ; a++)
		{
			if (ControlList.get(a).Active ==true)
			{
				CountOfActiveControl++; 
			}
		}

		if (P_RecordID ==null)
		{
			P_RecordID  = "0";
		}

		int Colspan = 2 ; 
		int processWith = Colspan*190 ; 
		boolean ExtraColumns = false; 
		if (CountOfActiveControl >12)
		{
			ExtraColumns = true; 
			Colspan = 4 ; 
			processWith = Colspan*190;
		}
		boolean ExistButton =false; 

		CH1 =new Hidden(WebPage);
		CH2 =new Hidden(WebPage);
		SelectRecordID =new Hidden(WebPage);
		CSRFTOKEN = new Hidden(WebPage);
		CSRFTOKENID = new Hidden(WebPage);
		SelectRecordValue =  new Hidden(WebPage);
		SELECTROWID = new Hidden(WebPage);

		SelectRecordID.ID = "SelectRecordID";
		SelectRecordID.Name = "SelectRecordID";
		String LastRecordPassing = "0";
		try
		{
			LastRecordPassing = WebPage.getHttpServletRequest().getParameter("SelectRecordID");
		}
		catch (Exception ex)
		{

		}

		String CSRFTOken = CSRFTOKENMAKER(LastRecordPassing);
		CSRFTOKEN.ID = "csrftoken";
		CSRFTOKEN.Name = "csrftoken";
		CSRFTOKEN.Value = CSRFTOken ;

		String HashHashing = hashMd5(CSRFTOken + "ZFCHEKDATA10C") ; 
		CSRFTOKENID.ID = "csrftokencid";
		CSRFTOKENID.Name = "csrftokencid";
		CSRFTOKENID.Value = HashHashing ; 

		SELECTROWID.ID = "SELECTROWID";
		SELECTROWID.Name = "SELECTROWID";

		SelectRecordValue.ID = "SelectRecordValue";
		SelectRecordValue.Name = "SelectRecordValue";


		ContainerPanel.addControl(SelectRecordID);
		ContainerPanel.addControl(CSRFTOKEN);
		ContainerPanel.addControl(CSRFTOKENID);
		ContainerPanel.addControl(SELECTROWID);
		ContainerPanel.addControl(SelectRecordValue);

		CH1.ID ="__EVENTTARGET"+Sys_Object.Sys_Object_Name ;
		CH1.Name =CH1.ID;
		P_OT=CH1.ID;
		CH2.ID ="__EVENTARGUMENT"+Sys_Object.Sys_Object_Name ;
		CH2.Name =CH2.ID;
		P_OA=CH2.ID;

		P_ZFDefine.ID ="__INFORMATION_CON"; 
		P_ZFDefine.Name ="__INFORMATION_CON"; 
		P_ZFDefine.Value = Sys_Object.Sys_Object_Name ; 


		P_Message.ID = Sys_Object.Sys_Object_Name.trim()+"P_Message" ; 
		P_Message.Name = Sys_Object.Sys_Object_Name.trim()+"P_Message" ; 

		OUT_ID.ID = "ZF_OUT_REC_ID"; 
		OUT_ID.Name = "ZF_OUT_REC_ID" ; 

		OUT_MID.ID = "ZF_OUT_MESSAGE_ID"; 
		OUT_MID.Name = "ZF_OUT_MESSAGE_ID" ; 

		OUT_TXT.ID = "ZF_OUT_TXT"; 
		OUT_TXT.Name = "ZF_OUT_TXT" ; 

		P_EditMode.ID = Sys_Object.Sys_Object_Name.trim()+"P_EditMode" ; 
		P_EditMode.Name = Sys_Object.Sys_Object_Name.trim()+"P_EditMode" ; 
		
		P_GridSelectRecordId.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectRecordID" ; 
		P_GridSelectRecordId.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectRecordID" ; 
		
		P_GridSelectColumnsSort.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectColumnsSort" ; 
		P_GridSelectColumnsSort.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectColumnsSort" ; 

		P_GridSelectColumnsSortMode.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectColumnsSortMode" ; 
		P_GridSelectColumnsSortMode.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectColumnsSortMode" ; 

		P_GridSelectPageIndex.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectPageIndex" ; 
		P_GridSelectPageIndex.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectPageIndex" ; 

		P_GridSearchMode.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSearchMode" ; 
		P_GridSearchMode.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSearchMode" ; 

		String TreeViewExpandValue = "";
		try
		{
			String ValueForExpand   = WebPage.getHttpServletRequest().getParameter("___formtreeviewstatus");
			if (ValueForExpand!=null)
			{
				// escaped because the value is written back into an HTML attribute
				TreeViewExpandValue = ValueForExpand.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;") ;
			}
		}
		catch (Exception ex )
		{

		}

		ContainerPanel.addControl(CControlFactory.createLiteralControl("<input type=\"hidden\" id=\"___formtreeviewstatus\" name=\"___formtreeviewstatus\" value=\""+TreeViewExpandValue+"\"  > "));
		ContainerPanel.addControl(P_UIFromFactoryFormRecordID);
		ContainerPanel.addControl(CH1);
		ContainerPanel.addControl(CH2);
		ContainerPanel.addControl(P_Message);
		ControlPanel.addControl(OUT_ID);
		ControlPanel.addControl(OUT_MID);
		ControlPanel.addControl(OUT_TXT);
		ContainerPanel.addControl(P_ZFDefine);
		ContainerPanel.addControl(P_EditMode);
		ContainerPanel.addControl(P_GridSelectRecordId);
		ContainerPanel.addControl(P_GridSelectColumnsSort);
		ContainerPanel.addControl(P_GridSelectColumnsSortMode);
		ContainerPanel.addControl(P_GridSelectPageIndex);
		ContainerPanel.addControl(P_GridSearchMode);

		if (ThisIsChildForm==false)
		{
			if (Sys_Object.Sys_Design_Pattern_ID ==1 && Sys_Object.ShowMode==1)
			{
				// Show Toolbox 
				boolean ShowEdit = false ; 
				try
				{
					String ValueforShowMode =  WebPage.getHttpServletRequest().getParameter(Sys_Object.Sys_Object_Name.trim()+"P_EditMode");
					ShowEdit = Boolean.valueOf(ValueforShowMode);
				}
				catch (Exception ex)
				{

				}

				if (ShowEdit ==false)
				{
					ContainerPanel.CSSClass = "hiddenObject";
				}
				else
				{
					ContainerPanel.CSSClass = "ShowObjectDive";
				}


				// Check Special Condition
				String ShowMode = WebPage.m_HttpServletRequest.getParameter("ZFSHOWMODE");
				if (ShowMode!=null)
				{
					if (ShowMode.equals("1"))
					{
					
						P_EditMode.Value = "true";
						ContainerPanel.CSSClass = "ShowObjectDive";

					}
				}

				ContainerPanel.addControl(CControlFactory.createLiteralControl("<Div id=\""+Sys_Object.Sys_Object_Name+"subpanel1\" class=\"ToolBoxChild\">"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table  width=\"100%\" > \n"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<tr> \n"));

				if (LTR==1)
				{
					ContainerPanel.addControl(CControlFactory.createLiteralControl("<td align=\"left\"> \n"));
					ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table dir=\"ltr\"  id=\"submenu1\" ><tr>  \n"));
				}
				else
				{
					ContainerPanel.addControl(CControlFactory.createLiteralControl("<td align=\"Right\"> \n"));
					ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table dir=\"rtl\"  id=\"submenu1\"><tr>  \n"));
				}


				ContainerPanel.addControl(CControlFactory.createLiteralControl("<Td>"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<img  id=\""+Sys_Object.Sys_Object_Name+"closeformobject\""+"  title=\""+Language.close(User_Language_ID)+"\" class=\"ToolBoxControl\" src=\""+ApplicationInformation.DomainAddressOnWebServer+"Images/Control/CloseForm.png\""+" onclick=\"CloseFormPanel('"+ContainerPanel.ID +"','"+P_EditMode.ID +"')\"" +
						" alt=\""+Language.close(User_Language_ID)+"\" style=\"height:25px;width:25px;\" >"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</Td>"));

				ContainerPanel.addControl(CControlFactory.createLiteralControl("<Td>"));
				if (ToolboxRule.RSave)
				{
					ContainerPanel.addControl(cmdsave);
				}
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</Td>"));

				ContainerPanel.addControl(CControlFactory.createLiteralControl("</tr></Table >  \n"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</Td>"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</tr></Table >  \n"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</div>  \n"));
			}

			if (P_ShowButton==true)
			{
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<div dir=\""+FormDirection+"\" id=\"formcontainer\" style=\"margin: 3px 0 0 0;\"  align=\"center\"> \n"));
			}
			else
			{
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<div dir=\""+FormDirection+"\" id=\"formcontainer\" style=\"margin: 0 0 0 0;\"  align=\"center\"> \n"));
			}

		}

		boolean End =false ;
		int AtIndex = 0 ;
		String Direction = "dir=\"rtl\"";
		if (LTR ==1)
		{
			Direction = "dir=\"ltr\"";
		}
		String XV = WebPage.getHttpServletRequest().getParameter("zxposvalueform");
		String YV = WebPage.getHttpServletRequest().getParameter("zyposvalueform");

		String ReplaceData = "";

		if (XV == null)
		{
			XV = "";
		}

		if (YV == null)
		{
			YV = "20%";
		}

		// the position values end up inside a style attribute
		XV = XV.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
		YV = YV.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");

		if (XV.trim().length() ==0)
		{
			ReplaceData = "\"moveTbl\" "+Direction+"   style=\"left:20%;\"";

		}
		else
		{
			ReplaceData = "\"moveTbl\" "+Direction+"   style=\"top:"+XV+";left:"+YV+" \"";
		}



		P_TemplateData =  P_TemplateData.replace("moveTbl ", ReplaceData) ;

		int StartIndex =0 ;
		while (End==false)
		{
			if (StartIndex >=P_TemplateData.length())
			{
				End=true;
				break;
			}
			AtIndex = P_TemplateData.indexOf("@",StartIndex);
			if (AtIndex ==-1)
			{
				String EndCode = P_TemplateData.substring(StartIndex) ; 
				ContainerPanel.addControl(CControlFactory.createLiteralControl(EndCode));
				End=true;
				continue;
			}

			String NowLiteralCode =P_TemplateData.substring(StartIndex,AtIndex);
			ContainerPanel.addControl(CControlFactory.createLiteralControl(NowLiteralCode));

			int SecondAt = P_TemplateData.indexOf("@",AtIndex+1);
			String KeyName="";
			if (SecondAt >0)
			{
				KeyName =P_TemplateData.substring(AtIndex+1,SecondAt);
				StartIndex =SecondAt+1;
			}
			else
			{
				End=true;
			}

			if (KeyName.toUpperCase().equals("LBLMESSAGE") ||KeyName.toUpperCase().contains("CHILDFORM") )
			{
				if (KeyName.toUpperCase().trim().equals("LBLMESSAGE") ) 
				{
					Lable Clblmessage =(Lable) CControlFactory.createLable(Sys_Object.Sys_Object_Name + "lblmessage", " ");
					Clblmessage.CSSClass="ZLBLMESSAGE";
					LblMessage  =  Clblmessage;
					ContainerPanel.addControl(Clblmessage);
					continue;
				}

				if (KeyName.toUpperCase().trim().equals("CHILDFORM") ) 
				{
					if (!P_RecordID.equals("0"))
					{
						//Load Child Object With Parent Object;
						DataTable ChildAction =null ;
						String CashChildObjectWithParent="ZFrameFormChildObjectWithParent"+String.valueOf(Sys_Object.Sys_Object_ID);
						try
						{
							ChildAction =(DataTable)CCacheManagement.getCacheData(WebPage, CashChildObjectWithParent);
						}
						catch (Exception ex )
						{

						}
						if (ChildAction ==null)
						{
							ChildAction = CDataProvider.executeDataTable(" select * from Sys_Object_Child  "+"where Active  = 1 " +
									"And  Parent_Sys_Object_ID = "+String.valueOf(Sys_Object.Sys_Object_ID));
							CCacheManagement.setCacheValue(WebPage, CashChildObjectWithParent, ChildAction);
						}
						if (ChildAction != null)
						{
							if (ChildAction.getRowCount() >0)
							{
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" <tr>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" <td class=\"ObjectControl\" colspan=\""+String.valueOf(Colspan)+"\">  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" <table>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" <tr>  \n"));
								// Create Button
								DataConvertor<Sys_Object_Child> CChildConvertor = new DataConvertor<Sys_Object_Child>() ;
								try
								{
									ArrayList<Sys_Object_Child> ChildList = CChildConvertor.convert(ChildAction, Sys_Object_Child.class) ;
									for (int c = 0 ; c < ChildList.size() ; c++)
									{
										ContainerPanel.addControl(CControlFactory.createLiteralControl(" <td>  \n"));
										ContainerPanel.addControl(CControlFactory.createLiteralControl(" <input type=\"button\" value=\""+ChildList.get(c).Caption+"\" class=\"ChildObjectButton\" " +
												"id=\"cmd"+Sys_Object.Sys_Object_Name+"childactionbutton"+String.valueOf(ChildList.get(c).Sys_Object_Child_ID)+"\" " +
												"OnClick=\"loadChildObject("+String.valueOf(ChildList.get(c).Sys_Object_Child_ID)+","+String.valueOf(P_RecordID)+")\"  > \n"));
										ContainerPanel.addControl(CControlFactory.createLiteralControl(" </td>  \n"));
									}
								}
								catch (Exception ex )
								{

								}
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" </tr>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" </table>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" </td>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" </tr>  \n"));
							}
						}

					}
					continue;
				}
				continue;
			}

			for (int a =0;a<ControlList.size();a++)
			{
				int NowControlTypeID = ControlList.get(a).Sys_Control_Type_ID;
				if (ControlList.get(a).Control_Name.trim().equals(KeyName.trim()))
				{
					String ControlTitleText = "";
					ControlTitleText = ControlList.get(a).Control_Caption ; 

					String ControlName = Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name + P_RecordID;

					if (ControlList.get(a).Sys_Control_Type_ID ==23 || ControlList.get(a).Sys_Control_Type_ID ==26 || ControlList.get(a).Sys_Control_Type_ID ==10)
					{
						ControlName = Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name ; 
					}

					if (ControlList.get(a).Sys_Control_Type_ID != 15 && ControlList.get(a).Sys_Control_Type_ID !=16 && ControlList.get(a).Sys_Control_Type_ID !=17)
					{

						ZWebControl NowControl =null ;

						if (NowControlTypeID ==2)
						{
							NowControl =CControlFactory.createTextBox(ControlName,"");
							if (ControlList.get(a).TextMode.trim().length()>0)
							{
								String TextModeValue = ControlList.get(a).TextMode;
								if (!TextModeValue.toLowerCase().trim().equals("none"))
								{
									TextBox Mtext = (TextBox)NowControl ;
									Mtext.setControlType(TextModeValue);
								}
							}
						}
						else
						{
							NowControl = CControlFactory.createControlByTypeID( NowControlTypeID,ControlName,ControlTitleText);
							//Add Custom Event 
							if (NowControlTypeID ==12 ||NowControlTypeID == 10 )
							{
								if (NowControl !=null)
								{
									final ZWebControl ButtonControl = NowControl;
									ButtonControl.addChageEventListenet(new Z_EventListener() {
										@Override
										public void onChanging(Z_OnChangeEvent e) {
											onFormButtonClick(ButtonControl);
										}
									});
								}
							}
							Events.add(ControlName);
						}
						ControlList.get(a).Control =NowControl;
						if (NowControlTypeID ==5 ||NowControlTypeID ==4  )
						{
							NowControl.Value =  ControlList.get(a).Tag;
						}

						if (ControlList.get(a).CssClass.trim().length()>0)
						{
							NowControl.CSSClass =  ControlList.get(a).CssClass;

							if (ControlList.get(a).CssClass.toLowerCase().trim().equals("pricetext"))
							{
								NowControl.addJavaCallFunction("onload ","ToPriceChange('"+NowControl.ID+"');");
								NowControl.addJavaCallFunction("onkeyup ","ToPriceChange('"+NowControl.ID+"');");
							}

						}


						if (NowControlTypeID ==9 )
						{
							if (ControlList.get(a).Related_Control_ID.trim().length()==0)
							{
								FindObjectBox CFind = (FindObjectBox)NowControl;
								CFind.ShowButton = getbooleanfromString(ControlList.get(a).Tag);
								CFind.Value="0";
								CFind.DiplayValue="";
								CFind.OnClientClick="FindForm("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"')";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CFind.onkeyup ="autosearch(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CFind.onkeyup ="autosearchcomplete(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
							}
							else
							{
								String RelatedControl = ControlList.get(a).Related_Control_ID.trim() ;
								String ArgData = "";

								if (!RelatedControl.contains(","))
								{
									boolean ControlIsTreeViewOrGrid =false;
									for (int q =0 ; q <ControlList.size(); q++)
									{
										if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase()))
										{
											if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
													ControlList.get(q).Sys_Control_Type_ID ==23 ||
													ControlList.get(q).Sys_Control_Type_ID ==26) 
											{
												ControlIsTreeViewOrGrid=true;
												break;
											}
										}
									}
									if (ControlIsTreeViewOrGrid==false)
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+String.valueOf(P_RecordID)+"'";
									}
									else
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+"'";
									}
								}
								else
								{
									// Create Arg Data For Related Control !!                                               
									String[] Clist = RelatedControl.split(",");
									for (int h =0 ; h < Clist.length ; h++)
									{
										String NowName = Clist[h].toLowerCase().trim();
										boolean ControlIsTreeViewOrGrid =false;
										for (int q =0 ; q <ControlList.size(); q++)
										{
											if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName))
											{
												if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
														ControlList.get(q).Sys_Control_Type_ID ==23 ||
														ControlList.get(q).Sys_Control_Type_ID ==26) 
												{
													ControlIsTreeViewOrGrid=true;
													break;
												}
											}
										}

										if (ControlIsTreeViewOrGrid==false)
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+String.valueOf(P_RecordID)+"'";
										}
										else
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+"'";
										}

										if (h!=Clist.length-1)
										{
											ArgData += ",";
										}
									}
								}

								FindObjectBox CFind = (FindObjectBox)NowControl;
								CFind.ShowButton = getbooleanfromString(ControlList.get(a).Tag);
								CFind.Value="0";
								CFind.DiplayValue="";
								CFind.OnClientClick="FindFormvar("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"',"+ArgData+")";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CFind.onkeyup =ArgData;
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CFind.onkeyup =ArgData;
								}
								
							}

						}

						if (NowControlTypeID ==29 )
						{
							if (ControlList.get(a).Related_Control_ID.trim().length()==0)
							{
								LookUpFormControl CFind = (LookUpFormControl)NowControl;
								CFind.ShowButton = getbooleanfromString(ControlList.get(a).Tag);
								CFind.Value="0";
								CFind.DiplayValue="";
								CFind.OnClientClick="FindForm("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"')";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CFind.onkeyup ="autosearch(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CFind.onkeyup ="autosearchcompleteForm(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
							}
							else
							{
								String RelatedControl = ControlList.get(a).Related_Control_ID.trim() ;
								String ArgData = "";

								if (!RelatedControl.contains(","))
								{
									boolean ControlIsTreeViewOrGrid =false;
									for (int q =0 ; q <ControlList.size(); q++)
									{
										if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase()))
										{
											if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
													ControlList.get(q).Sys_Control_Type_ID ==23 ||
													ControlList.get(q).Sys_Control_Type_ID ==26) 
											{
												ControlIsTreeViewOrGrid=true;
												break;
											}
										}
									}
									if (ControlIsTreeViewOrGrid==false)
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+String.valueOf(P_RecordID)+"'";
									}
									else
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+"'";
									}
								}
								else
								{
									// Create Arg Data For Related Control !!                                               
									String[] Clist = RelatedControl.split(",");
									for (int h =0 ; h < Clist.length ; h++)
									{
										String NowName = Clist[h].toLowerCase().trim();
										boolean ControlIsTreeViewOrGrid =false;
										for (int q =0 ; q <ControlList.size(); q++)
										{
											if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName))
											{
												if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
														ControlList.get(q).Sys_Control_Type_ID ==23 ||
														ControlList.get(q).Sys_Control_Type_ID ==26) 
												{
													ControlIsTreeViewOrGrid=true;
													break;
												}
											}
										}

										if (ControlIsTreeViewOrGrid==false)
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+String.valueOf(P_RecordID)+"'";
										}
										else
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+"'";
										}

										if (h!=Clist.length-1)
										{
											ArgData += ",";
										}
									}
								}

								LookUpFormControl CFind = (LookUpFormControl)NowControl;
								CFind.ShowButton = getbooleanfromString(ControlList.get(a).Tag);
								CFind.Value="0";
								CFind.DiplayValue="";
								CFind.OnClientClick="FindFormvar("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"',"+ArgData+")";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CFind.onkeyup =ArgData;
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CFind.onkeyup =ArgData;
								}
							}

						}

						if (NowControlTypeID ==8 )
						{

							LookupTableBox Clookup =(LookupTableBox)NowControl;
							Clookup.OnClientClick="@FXNAME@("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"','@CONTROL@)";
							Clookup.ShowButton = getbooleanfromString(ControlList.get(a).Tag);

						}

						if (NowControlTypeID==14 )
						{
							
							try
							{
								Image Cimage =(Image) NowControl;
								if (P_RecordID.equals("0"))
								{
									try
									{

										String DataBaseKey = ControlList.get(a).DataBase_Key;
										if (DataBaseKey.trim().length()>0 )
										{
											String KeyID = "NULL";
											try
											{
												KeyID = WebPage.getTokenValue(DataBaseKey).toString();
											}
											catch(Exception ex )
											{

											}
											if (KeyID.equals("NULL"))
											{
												for (int h = 0 ; h <ControlList.size() ; h++)
												{
													if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim()) )
													{
														try
														{
															KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name) ;
															if (KeyID ==null)
															{
																KeyID = ControlList.get(h).InputValue;
															}
															break;
														}
														catch (Exception eee)
														{
															KeyID = "0";
														}
													}
												}
											}
											{
												if (ControlList.get(a).FindFormID !=0)
												{
													if (DataBaseKey.trim().length()>0 )
													{
														try
														{
															KeyID = WebPage.getTokenValue(DataBaseKey).toString();
														}
														catch(Exception ex )
														{

														}
														if (KeyID.equals("NULL"))
														{
															for (int h = 0 ; h <ControlList.size() ; h++)
															{
																if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim()) )
																{
																	try
																	{
																		KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name) ;
																		break;
																	}
																	catch (Exception eee)
																	{
																		KeyID = "NULL";
																	}
																}
															}
														}
														if (ControlList.get(a).FindFormID !=0)
														{
														
															String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(ControlList.get(a).FindFormID).trim()+"&"+
																	"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID.trim()+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
															Cimage.Src=Address;
														}
														else
														{
															String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(Sys_Object.Sys_Object_ID).trim()+"&"+
																	"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID.trim()+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
															Cimage.Src=Address;
														}
														
														
													}
													if (KeyID.equals("NULL"))
													{
														KeyID = String.valueOf(P_RecordID).trim();
													}
													String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(ControlList.get(a).FindFormID).trim()+"&"+
															"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
													Cimage.Src=Address;
												}
												else
												{
													String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(Sys_Object.Sys_Object_ID).trim()+"&"+
															"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID.trim()+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
													Cimage.Src=Address;
												}

											}
										}
										else
										{
											Cimage.Src=" ";                      
										}
									}
									catch(Exception ex)
									{
										Cimage.Src="";
									}
								}
								else
								{
									if (ControlList.get(a).FindFormID !=0)
									{
										String DataBaseKey = ControlList.get(a).DataBase_Key;
										String KeyID = "NULL";
										if (DataBaseKey.trim().length()>0 )
										{

											try
											{
												KeyID = WebPage.getTokenValue(DataBaseKey).toString();
											}
											catch(Exception ex )
											{

											}
											if (KeyID.equals("NULL"))
											{
												for (int h = 0 ; h <ControlList.size() ; h++)
												{
													if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim()) )
													{
														try
														{
															KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name) ;
															if (KeyID ==null)
															{
																KeyID = ControlList.get(h).InputValue;
															}
															break;
														}
														catch (Exception eee)
														{
															KeyID = "NULL";
														}
													}
												}
											}
										}
										if (KeyID.equals("NULL"))
										{
											KeyID = String.valueOf(P_RecordID).trim();
										}
										String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(ControlList.get(a).FindFormID).trim()+"&"+
												"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
										Cimage.Src=Address;

									}
									else
									{
										String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(Sys_Object.Sys_Object_ID).trim()+"&"+
												"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+String.valueOf(P_RecordID).trim()+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
										Cimage.Src=Address;
									}

								}
									
							}
							catch (Exception ex )
							{
								
							}
						}

						if (NowControlTypeID==18)
						{
							LinkButtom CLinkButton = (LinkButtom)NowControl ;
							if (!P_RecordID.equals("0"))
							{
								CLinkButton.InnerText =Language.receiveFile(User_Language_ID) ;
								String now_DataSource = ControlList.get(a).Control_DataSource.toLowerCase().trim();
								CLinkButton.CSSClass="LinkStyle1";
								if (ControlList.get(a).FindFormID !=0)
								{

									CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer+"Data.jsp?"+"MID="+String.valueOf(ControlList.get(a).FindFormID)+"&"+
											"VID="+now_DataSource.trim()+"&R="+String.valueOf(P_RecordID)+"&T="+ControlList.get(a).Tag)  ;
								}
								else
								{
									CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer+"Data.jsp?"+"MID="+String.valueOf(Sys_Object.Sys_Object_ID)+"&"+
											"VID="+now_DataSource.trim()+"&R="+String.valueOf(P_RecordID)+"&T="+ControlList.get(a).Tag)  ;
								}



							}
							else
							{
								//Load Sub Object for This file !
								try
								{
									String DataSource = ControlList.get(a).Control_DataSource;
									if (DataSource.trim().length()>0)
									{
										String Tag = ControlList.get(a).Tag;
										String KeyID = WebPage.getTokenValue(DataSource).toString();

										CLinkButton.CSSClass="LinkStyle1";
										CLinkButton.InnerText =Language.receiveFile(User_Language_ID)  ;
										if (ControlList.get(a).FindFormID !=0)
										{
											CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer+"Data.jsp?"+"MID="+String.valueOf(ControlList.get(a).FindFormID)+"&"+
													"VID="+String.valueOf(ControlList.get(a).DataBase_Key)+"&R="+String.valueOf(KeyID)+"&T="+ControlList.get(a).Tag)  ;
										}
										else
										{
											CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer+"Data.jsp?"+"MID="+String.valueOf(Sys_Object.Sys_Object_ID)+"&"+
													"VID="+String.valueOf(ControlList.get(a).DataBase_Key)+"&R="+String.valueOf(KeyID)+"&T="+ControlList.get(a).Tag)  ;
										}
									}
									else
									{
										CLinkButton.InnerText ="  " ;
										CLinkButton.setSrc(" ");
									}

								}
								catch(Exception ex)
								{
									CLinkButton.InnerText =" " ;
									CLinkButton.setSrc(" ");
								}
							}
						}

						if (NowControlTypeID ==19 )
						{
							
							if (ControlList.get(a).Related_Control_ID.trim().length()==0)
							{
								SearchText CSearchText = (SearchText)NowControl;
								CSearchText.Value="0";
								CSearchText.DiplayValue="";
								CSearchText.OnClientClick="FindForm("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"')";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CSearchText.onkeyup ="autosearch(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CSearchText.onkeyup ="autosearchcomplete(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
							}
							else
							{
								String RelatedControl = ControlList.get(a).Related_Control_ID.trim() ;
								String ArgData = "";

								if (!RelatedControl.contains(","))
								{
									boolean ControlIsTreeViewOrGrid =false;
									for (int q =0 ; q <ControlList.size(); q++)
									{
										if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase()))
										{
											if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
													ControlList.get(q).Sys_Control_Type_ID ==23 ||
													ControlList.get(q).Sys_Control_Type_ID ==26) 
											{
												ControlIsTreeViewOrGrid=true;
												break;
											}
										}
									}
									if (ControlIsTreeViewOrGrid==false)
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+String.valueOf(P_RecordID)+"'";
									}
									else
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+"'";
									}
								}
								else
								{
									// Create Arg Data For Related Control !!                                               
									String[] Clist = RelatedControl.split(",");
									for (int h =0 ; h < Clist.length ; h++)
									{
										String NowName = Clist[h].toLowerCase().trim();
										boolean ControlIsTreeViewOrGrid =false;
										for (int q =0 ; q <ControlList.size(); q++)
										{
											if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName))
											{
												if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
														ControlList.get(q).Sys_Control_Type_ID ==23 ||
														ControlList.get(q).Sys_Control_Type_ID ==26) 
												{
													ControlIsTreeViewOrGrid=true;
													break;
												}
											}
										}

										if (ControlIsTreeViewOrGrid==false)
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+String.valueOf(P_RecordID)+"'";
										}
										else
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+"'";
										}

										if (h!=Clist.length-1)
										{
											ArgData += ",";
										}
									}
								}

								SearchText CSearchText = (SearchText)NowControl;
								CSearchText.Value="0";
								CSearchText.DiplayValue="";
								CSearchText.OnClientClick="FindFormvar("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"',"+ArgData+")";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CSearchText.onkeyup =ArgData;
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CSearchText.onkeyup =ArgData;
								}
							}
						}
							ContainerPanel.addControl(NowControl);
							
					}
					else if (ControlList.get(a).Sys_Control_Type_ID != 17  )
					{
						

						ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
						
						if (ControlList.get(a).Tag.trim().length()==0 || ControlList.get(a).Tag.trim().equals("0"))
						{
							ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeader\">"));
							ContainerPanel.addControl(CControlFactory.createLiteralControl("<Span class=\"Title\">"+ControlList.get(a).Control_Caption+"</span>"));
							ContainerPanel.addControl(CControlFactory.createLiteralControl("</td></tr>"));
						}

						ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));
						ZWebControl NowControl = CControlFactory.createControlByTypeID( NowControlTypeID ,ControlName,ControlTitleText);
						if (ControlList.get(a).Tag.trim().length()!=0)
						{
							NowControl.DeveloperTag =  ControlList.get(a).Tag;
						}
						ControlList.get(a).Control =NowControl;
						ContainerPanel.addControl(NowControl);
						ContainerPanel.addControl(CControlFactory.createLiteralControl("</td></tr> "));
						ContainerPanel.addControl(CControlFactory.createLiteralControl("</table> "));
					}
					else if (ControlList.get(a).Sys_Control_Type_ID ==17    )
					{
							ControlList.get(a).Control_Name =ControlList.get(a).Control_Name + P_RecordID;
							String ParamNameDiplay = "vdiv"+ControlList.get(a).Control_Name;
							String ParamValue = WebPage.getHttpServletRequest().getParameter(ParamNameDiplay);
							String DisplayStyle =" style =\"display:none;\" " ;
							String Onclick="" ;

							
								if (ParamValue ==null)
								{
									if (ControlList.get(a).Tag.equals("1"))
									{
										ParamValue = "1" ;
									}
								}
								Onclick="onclick=\"showFormChildinContain('imgbuttondiv"+ControlList.get(a).Control_Name+"','div"+ControlList.get(a).Control_Name+"','"+ParamNameDiplay+"');\"";

								ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table class=\"binding_main_table_class\" style=\"width:100%\">"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeaderF\" "+Onclick+" >"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("<Span class=\"Title\">"+ControlList.get(a).Control_Caption+"</span>"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("</td>"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("<td align=\"left\" Class=\"listObjectHeaderF\" >"));
								if (ParamValue ==null) ParamValue = "0";
								
								if (ThisIsChildForm==true )
								{
									if (ChildFormCount ==1)
									{
										ParamValue = "1" ;
									}
								}
							
								if (ParamValue.equals("1"))
								{
									DisplayStyle ="style = \"display:block;\" ";
									ContainerPanel.addControl(CControlFactory.createLiteralControl("<img id=\"imgbuttondiv"+ControlList.get(a).Control_Name+"\"  class=\"expand\" "+Onclick+" src=\"Images/Control/collapse.png\"  height=\"20\" width=\"20\"> "));
								}
								else
								{
									ParamValue = "0" ;
									ContainerPanel.addControl(CControlFactory.createLiteralControl("<img id=\"imgbuttondiv"+ControlList.get(a).Control_Name+"\"  class=\"expand\" "+Onclick+" src=\"Images/Control/expand.png\" id=\"imgbuttondiv"+ControlList.get(a).Control_Name+"\"  height=\"20\" width=\"20\"> "));
								}
								ContainerPanel.addControl(CControlFactory.createLiteralControl("</td>"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("</tr>"));
								

							
							
							String ClassNameInternalForm = "" ; 
							String DivName = " formid=\""+ControlList.get(a).Control_Name+"\"  ";
							if (ControlList.get(a).CssClass !=null)
							{
								if (ControlList.get(a).CssClass.trim().length()>0)
								{
									ClassNameInternalForm =" class=\""+ControlList.get(a).CssClass+"\"  " ;      
								}
							}
							
							ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td colspan=\"2\"  style=\"width:100%\" align=\"Right\"><div   "+DivName+ClassNameInternalForm+"   id=\"div"+ControlList.get(a).Control_Name+"\" "+DisplayStyle+" >"+
									"<input type=\"hidden\" name=\""+ParamNameDiplay+"\"  id=\""+ParamNameDiplay+"\" value=\""+ParamValue+"\" >"));

							Panel FormPanel = new Panel(WebPage);
							Panel PanelGrid = new Panel(WebPage);
							Panel PanelControl = new Panel(WebPage);

							FormPanel.ID = ControlName;
							FormPanel.Name = ControlName;

							ControlList.get(a).Control = FormPanel;  
							//Load Form in Edit Mode 

							if (ControlList.get(a).FindFormID !=0 ) 
							{
								DataTable _tableChildFormExist =null;
								String CashFormName = "ZFrameForm"+String.valueOf(ControlList.get(a).FindFormID);
								try
								{
									_tableChildFormExist =(DataTable)CCacheManagement.getCacheData(WebPage, CashFormName);
								}
								catch (Exception ex )
								{

								}
								if (_tableChildFormExist ==null)
								{
									_tableChildFormExist = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = "+String.valueOf(ControlList.get(a).FindFormID));
									CCacheManagement.setCacheValue(WebPage, CashFormName, _tableChildFormExist);
								}

								{
									if (_tableChildFormExist !=null)
									{
										if (_tableChildFormExist.getRowCount() >0 )
										{
											//create Form;
											Sys_Object ChildFormObject = new Sys_Object() ; 
											try
											{
												ChildFormObject.fill(_tableChildFormExist.getDataRow(0));
												
												if (ChildFormObject.Sys_Design_Pattern_ID ==6)
												{
													// Load SQL ;
													try
													{
														String QPassForFormList = ControlList.get(a).Control_DataSource;
														String KeyID = WebPage.getHttpServletRequest().getParameter("KeyID");

														if (KeyID !=null)
														{
															// quotes doubled so the request value cannot end a quoted SQL literal
															QPassForFormList = QPassForFormList.replace("#KEYID", KeyID.replace("'", "''"));
														}

														DataTable _tableRepeatForm =CDataManipulation.executeDataTable(QPassForFormList,ControlList);

														if (_tableRepeatForm !=null)
														{
															if (_tableRepeatForm.getRowCount() >0 )
															{
																ControlList.get(a).RepeatFormList = new ArrayList<UIFromFactory>();
																for (int q =0 ; q <_tableRepeatForm.getRowCount() ; q++)
																{

																	Panel ContentForm = new Panel(WebPage);
																	ContentForm.ID = "divform"+ControlList.get(a).Control_Name+String.valueOf(q);
																	ContentForm.Name = "divform"+ControlList.get(a).Control_Name+String.valueOf(q);
																	ContentForm.CSSClass = "bindingformmaindiv";


																	UIFromFactory CRepeatForm = new UIFromFactory() ; 
																	CRepeatForm.ParentUIFromFactory=this;   
																	String NFORMRecordID = "0";
																	try
																	{
																		NFORMRecordID = _tableRepeatForm.getDataRow(q).getColumnData(0).toString() ;
																	}
																	catch (Exception ex ) 
																	{
																	}
																	CRepeatForm.___lock____ = this.___lock____ ; 
																	CRepeatForm.createFormInRequest(ChildFormObject.Sys_Object_ID, NFORMRecordID, ControlList.get(a).Control_Name+"_"+String.valueOf(P_RecordID)+"_"+String.valueOf(q), false, WebPage, ContentForm, null, null, P_CallMode, false, "", false, false, _tableRepeatForm.getDataRow(q),null);
																	ControlList.get(a).RepeatFormList.add(CRepeatForm);
																	FormPanel.Controls.add(ContentForm);
																}
															}
														}
														ContainerPanel.addControl(FormPanel); 
													}
													catch (Exception ex )
													{

													}
												}
												else
												{
													

													{

														if (ChildFormObject.Sys_Design_Pattern_ID == 4 && Sys_Object.Sys_Design_Pattern_ID != 4)
														{
															if (!P_RecordID.equals("0"))
															{
																UIBindingForm CbindingForm = new UIBindingForm() ; 
																
																String ChildloadQuery = ControlList.get(a).Control_DataSource;
																
																int len = ControlList.get(a).Data_Length;
																if (len ==0)
																{
																	len = 5;
																}
																CbindingForm.createFormInBinding(ChildFormObject.Sys_Object_ID, FormPanel, ChildloadQuery, ControlList.get(0).Control_Name, String.valueOf(P_RecordID), WebPage, P_CallMode, ___lock____, len ,ControlList.get(a).Max_Value,this);
																ControlList.get(a).BindingForm=CbindingForm;
																
																ControlList.get(a).Control = FormPanel;
																ContainerPanel.addControl(FormPanel); 
																

															}
														}
														else
														{
															//Load SuccfullForm
															String ChildFormRecordId =ControlList.get(a).DataBaseValue ; 
															if (ChildFormRecordId.trim().length()==0)
															{
																ChildFormRecordId ="0";
															}
															UIFromFactory CInternalFormFactory = new UIFromFactory();
															CInternalFormFactory.ParentUIFromFactory=this;
															CInternalFormFactory.ParentFormControlList = this.ControlList ; 
															CInternalFormFactory.P_ShowButton = false ;
															CInternalFormFactory.___lock____ = ___lock____ ; 
															CInternalFormFactory.createFormInRequest(ChildFormObject.Sys_Object_ID, ChildFormRecordId, ControlName+"__"+ChildFormRecordId, false,WebPage, FormPanel, PanelControl, PanelGrid,P_CallMode,false,"",P_CreateHeader,true,null,null);
															ControlList.get(a).FormObject = CInternalFormFactory;
															ControlList.get(a).Control = FormPanel ;
															ContainerPanel.addControl(FormPanel); 
														}
														
													}
												}

											}
											catch (Exception ex)
											{


											}
										}
									}
								}

							}
							
							ContainerPanel.addControl(CControlFactory.createLiteralControl("</div></td></tr> "));
							ContainerPanel.addControl(CControlFactory.createLiteralControl("</table> "));
					}

				}
			}


		}

		// Add Background Control For Disable Mode               
		for (int a =0;a<ControlList.size();a++)
		{
			int NowControlTypeID = ControlList.get(a).Sys_Control_Type_ID;
			String ControlName = Sys_Object.Sys_Object_Name+ControlList.get(a).Control_Name;
			String Title = ControlList.get(a).Control_Name;
			String ControlTitleText = "";
			ControlTitleText = ControlList.get(a).Control_Caption ; 
			if (ControlList.get(a).Active==false  || NowControlTypeID ==1)
			{
				// add Hidden Form .... 
				ZWebControl NowControl = CControlFactory.createHidden(ControlName);
				ControlList.get(a).Control =NowControl;
				ContainerPanel.addControl(NowControl);
			}

		}

		if (ThisIsChildForm ==false)
		{
			ContainerPanel.addControl(CControlFactory.createLiteralControl("</div> \n"));
		}


		addRequired();
	}




}
