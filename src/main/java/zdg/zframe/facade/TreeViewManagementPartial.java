/*
 * Builds the HTML of a navigation tree menu that lists, per system, the workflows, nested
 * workflows and forms a given user may open. loadWorkFlowListInTreeView picks the systems. For
 * each one, loadSystemWorkFlow queries the user's active workflows into the shared WorkFlowList
 * field, adds top-level workflows under a root node, then recursively adds child workflows down to
 * ShowDeep levels and attaches forms that pass an access check. Each node's Value is a one-letter
 * prefix plus an ID (R, W, M, F, L or S), which the rendered tree carries. Captions are replaced
 * by translations for the token's language when one exists, and icons by an uploaded .jpg when one
 * is found on disk.
 */
package zdg.zframe.facade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Process_State;
import zdg.zframe.dal.structure.table.Sys_System;
import zdg.zframe.dal.structure.table.Sys_WorkFlow;
import zdg.zframe.dal.structure.table.Sys_WorkflowForm;
import zdg.zframe.engine_interface_rule.Engine_Form_Access_Rule;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.TreeNode;
import zdg.zframe.presentation_layer.web.web_control.TreeView;
import zdg.zframe.webtoken.TokenManager;

  public class TreeViewManagementPartial
  {
	

	  /**
	   * Holds the raw result of the last workflow query and is overwritten on each
	   * loadSystemWorkFlow call.
	   */
	  private DataTable TableWorkFlowList = null; 
	  private DataTable TableSystemList=null;

	  /**
	   * All Sys_Object rows, read once in the constructor and converted into SYS_OBJECT_LIST,
	   * which decides whether a form node gets the L: or F: prefix.
	   */
	  private DataTable Sys_Object=null;
	  private ZWebPage CBpmWebPage=null;
	  private Metadata_DataBase_Handler CDataProvider=null;
	  /**
	   * Workflows of the system currently being built. loadSystemWorkFlow fills it and the
	   * recursive addChildWorkFlowToWorkFlowList scans it, so it must be set before the recursion
	   * starts, and it is replaced for every system.
	   */
	  private ArrayList<Sys_WorkFlow>  WorkFlowList=null;
	  private  ArrayList<Sys_Object>  SYS_OBJECT_LIST =null;
	  /**
	   * User whose group memberships drive the form and state access queries; both public load
	   * methods set it.
	   */
	  private  int LoginUser_UserId=0;
	  /**
	   * Language used for caption lookups; it stays 0 when the token is missing or is not an
	   * integer.
	   */
	  private  int Language_ID=0;
	  /**
	   * Maximum nesting depth for child workflows. loadWorkFlowListInTreeView sets it, and a
	   * direct loadSystemWorkFlow call uses whatever value it already holds (0 at first).
	   */
	  public   int ShowDeep=0;

	  /**
	   * Needs the live request and response because every TreeNode and each token read goes
	   * through the ZWebPage made here. A ServletException or IOException in this block is
	   * swallowed, so later fields keep their defaults (null or 0).
	   */
	  public  TreeViewManagementPartial(HttpServletRequest request,HttpServletResponse response) 
	  {
		  TableWorkFlowList=null;
		   try
		   {
		    CDataProvider=new Metadata_DataBase_Handler();
		    SYS_OBJECT_LIST  =new ArrayList<Sys_Object>();
		    // Loaded once per instance, so the per-form list check in addChildFormToWorkFlowList
		    // needs no extra query.
		    Sys_Object=CDataProvider.executeDataTableWithoutLog(" Select * from Sys_Object ");
		    DataConvertor<Sys_Object> Convert =new DataConvertor<Sys_Object>();
		    SYS_OBJECT_LIST=Convert.convert(Sys_Object, Sys_Object.class);
		    CBpmWebPage=new ZWebPage(request,response); 
	
		    try
		    {
		    // Any failure here, including a null token value, falls back to language 0 without
		    // aborting construction.
		    Language_ID =Integer.valueOf(TokenManager.getTokenValue(CBpmWebPage, "Language_ID").toString());
		    }
		    catch(Exception ex)
		    {
		    	Language_ID=0;
			}
		   }
		   catch (ServletException | IOException e) 
		   {
		   }

	  }
	  
	  
	  /**
	   * Returns the menu HTML for UserID: either one tree, or one accordion button and panel per
	   * active system. LTR is passed on to each TreeView, and DeepShowInMainMenu becomes ShowDeep.
	   * Any exception yields an empty string.
	   */
	  public  String loadWorkFlowListInTreeView(int UserID,int LTR,int DeepShowInMainMenu)
	  {
		   
		  try
		  {
			  ShowDeep=DeepShowInMainMenu;
		      LoginUser_UserId=UserID;
		  
		      ArrayList<Sys_System>  SystemList=new ArrayList<Sys_System>();
	 
		      // The system list is read from the database only while the static cache is empty; an
		      // empty query result leaves it empty, so the next call queries again.
		      if(ApplicationInformation.SystemList.size()==0)
		      {

				  TableSystemList=CDataProvider.executeDataTableWithoutLog(" SELECT * FROM  SYS_SYSTEM ORDER BY SORTORDER ");
				  DataConvertor<Sys_System> Convert =new DataConvertor<Sys_System>();
				  SystemList =Convert.convert(TableSystemList, Sys_System.class);
				  ApplicationInformation.SystemList=SystemList;
		      }
		      else
		      {
		    	  SystemList= ApplicationInformation.SystemList;
		      }
		    	  
		       
			  if(SystemList!=null && SystemList.size()>0)
			  {
					// With one system, or at most one active, the first active entry (or the
					// first list entry when none is active) is rendered without an accordion
					// under the application name.
					if( this.activeMultiSystem(SystemList)==false)
					{
							// Scanning backwards leaves ShowIndex at the lowest active index: for
							// is_Active values 0,1,0 it ends at 1, and with none active it stays
							// 0.
							int ShowIndex=0;
							for(int i=SystemList.size()-1;i>=0;i--)
							{
								if(SystemList.get(i).is_Active==1)
									ShowIndex=i;
							}
							// In this case the root caption is the application name rather than
							// the system title, and no translation of the system name is looked
							// up.
							String TreeData=this.loadSystemWorkFlow(UserID,LTR,SystemList.get(ShowIndex).Sys_System_ID,ApplicationInformation.ApplicationName);
							return TreeData;
					}
					else
					{
						StringBuilder  Sb=new StringBuilder();
				    	for (int i=0; i< SystemList.size(); i++)
				        {
				        	 	//~~~~~~~~~~~~~~~~ Set Translate Caption~~~~~~~~~~~~~~~~~~~~~~~~~~
						        String NameCaption=  LanguageDictionary.getTranslateText(Language_ID, 10, SystemList.get(i).Sys_System_ID); 
						        if(NameCaption!=null)
						        { 
						        	// SystemList may be the static cache, so the translated title
						        	// is written into that shared list and stays there for later
						        	// calls in any language.
						        	SystemList.get(i).Title=NameCaption;
							    } 
						  
							    // Inactive systems get no accordion entry at all.
							    if(SystemList.get(i).is_Active==1)
							    {
							    	String TreeViewData= this.loadSystemWorkFlow(UserID,LTR,SystemList.get(i).Sys_System_ID,SystemList.get(i).Title);
							    	// loadSystemWorkFlow returns an empty string when the user
							    	// sees no workflow in the system or an error occurs; this
							    	// length test keeps such systems out of the accordion.
							    	if(TreeViewData.length()>5)
							    	{ 
							    			 Sb.append("<button class=\"accordion\"  type=\"button\" >" +SystemList.get(i).Title + "</button>");
							    			 Sb.append("<div class=\"panel\">");
							    			 Sb.append(TreeViewData);
							    			 Sb.append("</div>"); 
							    	}
 							    }
 						}
 						return Sb.toString();
					}
			   }
			   else
			   {
					// No systems configured gives an empty menu.
					return "";
			   }
	    	}
			   catch(Exception e)
			   {
				   return "";
			   }
	  }
	  
	  /**
	   * True only when the list has at least two entries and more than one of them has is_Active
	   * 1; for example 0,1,1 gives true and 1,0,0 gives false.
	   */
	  private boolean activeMultiSystem(ArrayList<Sys_System> SystemList)
	  {
		  if(SystemList!=null && SystemList.size()>1)
		  {
			  int ActiveCount=0;
			  for(int i=0;i<SystemList.size();i++)
			  { 
				   if(SystemList.get(i).is_Active==1)
				   {
					   ActiveCount++;
				   }
			  }
			  if(ActiveCount>1)
			  {
				  return true;
			  }
			  else
			  {
				  return false;
			  }
		  }
		  return false;
	  }
	  
	  /**
	   * Builds and renders the tree for one system: a root node captioned ApplicationTitle with
	   * top-level workflows below it. Returns an empty string when no top-level workflow is found
	   * or when any step throws, including a null NavigateAddress or a failing query inside the
	   * recursion.
	   */
	  public  String loadSystemWorkFlow(int UserID,int LTR,int SystemID,String ApplicationTitle)
	  {
		  LoginUser_UserId=UserID;
	      // The joins keep only active workflows of SystemID that are linked to a user group
	      // containing UserID. DISTINCT drops repeats when the user is in several such groups, and
	      // IndexNumber sets the display order.
	      String Q_LoadWorkFlowListByUserID= " select DISTINCT WF.* From Sys_WorkFlow   WF   Inner Join Sys_WorkflowUserGroup  WFUG on  WF.Sys_Workflow_ID = WFUG.Sys_Workflow_ID    inner join Sys_UserGroupList  UGL  on"+
	                                " UGL.Sys_UserGroup_ID = WFUG.Sys_UserGroup_ID  Where WF.Active = 1 And SYS_SYSTEM_ID = "+String.valueOf(SystemID)+" "+
	                                " And  SYS_User_ID =   "+String.valueOf(UserID)+  " Order by IndexNumber ";	      
	      try
	      {   
	    	  TableWorkFlowList =CDataProvider.executeDataTableWithoutLog(Q_LoadWorkFlowListByUserID);
	    	  DataConvertor<Sys_WorkFlow> Convert =new DataConvertor<Sys_WorkFlow>();
	    	  WorkFlowList=Convert.convert(TableWorkFlowList, Sys_WorkFlow.class);
	          
		          TreeNode CTreeNodeMain= new  TreeNode(CBpmWebPage);
		          
		          CTreeNodeMain.Text = ApplicationTitle;
		          
		          CTreeNodeMain.Value = "R:0";

		          CTreeNodeMain.ImageUrl=ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/img-work.png";
		          
		          for(int i=0;i<WorkFlowList.size();i++)
		          {
		               // Only entries with Parent_ID 0 become first-level nodes; the rest are
		               // reached through addChildWorkFlowToWorkFlowList.
		               if (WorkFlowList.get(i).Active && WorkFlowList.get(i).Parent_ID==0)
		               {
		                          TreeNode ChildNode= new TreeNode(CBpmWebPage);
		                          ChildNode.ID = "NID" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
		                          ChildNode.Name = "NID" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
		        	              //---------Set Translate Caption--------------
							        String NameCaption=  LanguageDictionary.getTranslateText(Language_ID, 2, WorkFlowList.get(i).Sys_Workflow_ID); 
							        if(NameCaption!=null)
							        { 
							        	WorkFlowList.get(i).FormName=NameCaption;
								    } 
		                          ChildNode.Text =WorkFlowList.get(i).FormName;
		           	              // A NavigateAddress of "-" leaves Value unset, so the node
		           	              // carries no W: code.
		           	              if (WorkFlowList.get(i).NavigateAddress.equals("-")==false)
		                              ChildNode.Value = "W:" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
		                          ChildNode.ImageUrl=ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/img-folder.png";
		                          //-----------Set UserImage--------
		                          String ImagePath=ApplicationInformation.ApplicationBaseAddressOnServer +"/Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID) + ".jpg";
		        		    	  // Checks the path on the server's disk, but when the file exists
		        		    	  // ImageUrl points at the matching web address; a directory at
		        		    	  // that path is ignored.
		        		    	  File f = new File(ImagePath);
		        		    	  
		        				  if(f.exists() && !f.isDirectory()) 
		        				  {
		        					  ChildNode.ImageUrl=ApplicationInformation.DomainAddressOnWebServer+"Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID) + ".jpg";
		        				  }
		                          // A blank or "-" address means the node gets no navigation
		                          // target.
		                          if (WorkFlowList.get(i).NavigateAddress.equals("-")==false && WorkFlowList.get(i).NavigateAddress.trim().length()!=0)
		                          {
		        	                         ChildNode.setNavigateAddress(WorkFlowList.get(i).NavigateAddress.trim()); 
		                           }
		////--------------------- ADD CHILD TO PARENT NODE-------------------
		                           CTreeNodeMain.addChildNode(ChildNode);
		                      //--------------------------Add Nested .WorkFlow-------------------------
		                           addChildWorkFlowToWorkFlowList(ChildNode, WorkFlowList.get(i), 1);
		                      //------------------------Add Form Workflow ---------------------------------
		                           addChildFormToWorkFlowList(ChildNode, WorkFlowList.get(i));
		        	              
		               }
		          }

	    	      //--------------------TreeViewControl-------
	    	      TreeView CTreeView =new  TreeView(CBpmWebPage);
	    	      CTreeView.LTR=LTR;
	    	      CTreeView.Name="TreeViewMenu";
	    	      CTreeView.ID="TreeViewMenu";
	    	      // The root is rendered expanded so first-level workflows show at once.
	    	      CTreeNodeMain.Expnad=true;
		          CTreeView.addChildNode(CTreeNodeMain);
		          // Checked after the root is attached: a root with no children means the user has
		          // nothing in this system.
		          if(CTreeNodeMain.ChildNode.isEmpty())
		          {
		        	 return "";   
		          }
		          else
		          {
		        	  String TreeData= CTreeView.renderControl();
		        	  return TreeData;
		          }
	      }
	      catch(Exception e)
	      {
	    	  
	    	  return "";
	      }
	  }
	   
	  /**
	   * Adds every workflow whose Parent_ID equals WF's ID under ParentNode, scanning the whole
	   * WorkFlowList each time. Deep is the level of the nodes added here, starting at 1 from
	   * loadSystemWorkFlow, and recursion continues only while Deep + 1 < ShowDeep. With ShowDeep
	   * 3, Deep 1 adds second-level nodes with W: and recurses with Deep 2, which adds third-level
	   * nodes with M: and stops. Children of a top-level workflow are always added, even when
	   * ShowDeep is 0 or 1.
	   */
	  private void addChildWorkFlowToWorkFlowList(TreeNode ParentNode,Sys_WorkFlow WF,int Deep)
	  {
	             for (int i = 0; i < WorkFlowList.size(); i++)
	             {
	                     // No Active test here; the query in loadSystemWorkFlow already limits
	                     // WorkFlowList to active workflows.
	                     if (WorkFlowList.get(i).Parent_ID ==WF.Sys_Workflow_ID)
	                     {
					            TreeNode ChildNode=new  TreeNode(CBpmWebPage);
					            ChildNode.ID = "NID" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
					            ChildNode.Name = "NID" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
								//---------Set Translate Caption--------------
						        String NameCaption=  LanguageDictionary.getTranslateText(Language_ID, 2, WorkFlowList.get(i).Sys_Workflow_ID); 
						        if(NameCaption!=null)
						        { 
						        	WorkFlowList.get(i).FormName=NameCaption;
							    }
					            ChildNode.Text= WorkFlowList.get(i).FormName;
					            if (WorkFlowList.get(i).NavigateAddress.equals("-")==false)
					            {
					               // M: marks nodes at the depth limit, where Deep + 1 reaches
					               // ShowDeep and no children or forms are added. Deep equal to
					               // ShowDeep still gives M, as on the first level with ShowDeep 1.
					               if (Deep ==  ShowDeep || Deep + 1 == ShowDeep)
					            	  	ChildNode.Value ="M:"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
					               else
					                    ChildNode.Value ="W:"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
					            }
					            // Entries with a target get the desktop icon and others the folder
					            // icon; an uploaded image found below overrides either.
					            if (WorkFlowList.get(i).NavigateAddress.equals("-")==false && WorkFlowList.get(i).NavigateAddress.trim().length()!=0)
					            {
					            	ChildNode.ImageUrl=ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/Desktop.png";
					                ChildNode.setNavigateAddress(WorkFlowList.get(i).NavigateAddress.trim());
					            }
					            else
					            {
					            	 ChildNode.ImageUrl=ApplicationInformation.DomainAddressOnWebServer+ "Images/WorkFlow/img-folder2.png";
					            }
	                       //-----------Set UserImage--------
			        	   String ImagePath=ApplicationInformation.ApplicationBaseAddressOnServer +"/Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID) + ".jpg";
			        	   File f = new File(ImagePath);
			        	    
			        	   if(f.exists() && !f.isDirectory()) 
			        	   {
			        		        ChildNode.ImageUrl=ApplicationInformation.DomainAddressOnWebServer+ "Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID) + ".jpg";
			        	   }
					            ParentNode.addChildNode(ChildNode);
					            
					            // Forms of a nested workflow are attached only when it is expanded
					            // further, so at the depth limit neither its children nor its
					            // forms appear.
					            if (Deep + 1  <  ShowDeep)
					            { 
					            	      addChildWorkFlowToWorkFlowList(ChildNode, WorkFlowList.get(i),(Deep + 1));
								          //--------Add Form To WorkFlow------------------------------
							              addChildFormToWorkFlowList(ChildNode, WorkFlowList.get(i));
					            }
	                     }
	             }
	  }


	  /**
	   * Adds a node for each active form of WorkFlow that the user may view, in IndexNumber order.
	   * Access is granted in up to three steps, stopping at the first success: the form's object
	   * has AUTHENTICATION 0, a custom security rule reports Level1 CanView, or one of the user's
	   * groups has CanView in Sys_Accessibility_Level1. Forms that fail all three are skipped.
	   */
	  private void addChildFormToWorkFlowList(TreeNode Parent,Sys_WorkFlow WorkFlow)
	  {
			    DataTable FormTableList =CDataProvider.executeDataTableWithoutLog( 
						     " select * from Sys_WorkflowForm Where Sys_Workflow_ID = " + String.valueOf(WorkFlow.Sys_Workflow_ID) +
					         " And Active = 1  Order By IndexNumber ");
			    // No table or no rows means the workflow has no active forms, and Parent is left
			    // unchanged.
			    if (FormTableList==null)
			       return;
			    if (FormTableList.getRowCount()<=0)
			    	return;
			    
			    DataConvertor<Sys_WorkflowForm>  WorkFlowFormList =new DataConvertor<Sys_WorkflowForm>();
			    ArrayList<Sys_WorkflowForm> FormList=WorkFlowFormList.convert(FormTableList, Sys_WorkflowForm.class);
			    
			    int i=0;
			    DataTable CountTable=null;
			    DataTable CheckAuthentication = null;
			    for(i=0;i<FormList.size();i++)
			    {
			    	boolean UserHaveAccess=false;
			    	//----------Check Public Form-----
    	        	CountTable =CDataProvider.executeDataTableWithoutLog(" SELECT SYS_OBJECT_ID FROM SYS_OBJECT WHERE SYS_OBJECT_ID = "+
    	        			  String.valueOf(FormList.get(i).Sys_Object_ID)    + " AND AUTHENTICATION = 0 ");
    	        	// A returned row means the object needs no authentication, so the form is
    	        	// public.
    	        	if (CountTable==null)
    	        		UserHaveAccess=false;
  	        		else if(CountTable.getRowCount()<=0)
  	        			UserHaveAccess=false;
  	        		else
  	        			UserHaveAccess=true;
    	        	
    	        	//-------------Internal Security-----
    	        	            if(UserHaveAccess==false)
    	        	            {
		    	        	    	  //------If Find Custom Access -----
		    	        	    	  boolean Call_Custom_Service=false;
		    	        	    	  // The custom rule is consulted only when one is registered
		    	        	    	  // and no token value is stored under "M_CCF" plus the object
		    	        	    	  // ID; a read error counts as no value. When a value is
		    	        	    	  // stored, the custom rule is skipped and the database check
		    	        	    	  // decides.
		    	        	    	  if (UIFromFactory.Custom_Security_Management_Rule!=null)
		    	        	    	  {
									    try
									    {
											Object CashData =CBpmWebPage.getTokenValue("M_CCF" + FormList.get(i).Sys_Object_ID);
											if (CashData==null)
												 Call_Custom_Service=true;
									   }
									   catch(Exception exxx)
									   {
										   Call_Custom_Service=true;
									   }
		    	        	    	  
						    	      if(Call_Custom_Service)
						    	      {
						    	    	  if (UIFromFactory.Custom_Security_Management_Rule!=null)
								    	  {
											    try
											    {
													// The rule receives a new factory whose Sys_Object
													// holds only this form's object ID.
													UIFromFactory CFactory=new UIFromFactory();
													Sys_Object PassObject=new Sys_Object();
										            PassObject.Sys_Object_ID=FormList.get(i).Sys_Object_ID;
										            CFactory.Sys_Object= PassObject ;
													Engine_Form_Access_Rule.Form_Security_Policy_Struct Service_Security_Data=UIFromFactory.Custom_Security_Management_Rule.manageSecurityPolicy(CFactory,true); 
								 		         	if (	Service_Security_Data.Level1!=null &&  			  	   	   
							 		         			Service_Security_Data.Level1.CanView )
										     	    { 
							 		         			UserHaveAccess=true;
							 	                    }
											   }
											   catch(Exception exxx)
											   {
												  // A failing rule is logged, and the database check
												  // below still runs.
												  LIB_ASPECT.zPrintD( LIB_ASPECT.ViewMode.Error,CBpmWebPage.IPAddress+"Error :"+exxx.getMessage(),1001,"UI_FORM_FACTOTY : Custom Security Management Rule   Workflow Viewer  ",exxx);
											   }
								    	  }
						    	     }
		    	        	    } 
			    	        if(UserHaveAccess==false)
			    	        {			
								// Access exists when any group of LoginUser_UserId has CanView = 1
								// on this form's object.
								String QueryForCheck="Select  Sys_Accessibility_Level1.Sys_Accessibility_Level1_ID  from Sys_Accessibility_Level1 \n"+
									"Inner join Sys_UserGroupList On Sys_UserGroupList.Sys_UserGroup_ID = Sys_Accessibility_Level1.Sys_UserGroup_ID\n"+
									"where  Sys_Accessibility_Level1.Sys_Object_ID = " +String.valueOf(FormList.get(i).Sys_Object_ID)+
									" and Sys_UserGroupList.Sys_User_ID = " + String.valueOf(LoginUser_UserId) +
									" and Sys_Accessibility_Level1.CanView = 1";
								CheckAuthentication = CDataProvider.executeDataTableWithoutLog(QueryForCheck);
				
								if (CheckAuthentication!=null && CheckAuthentication.getRowCount()>0)
								{
									UserHaveAccess=true;
								}
			    	        }
    	        	   }
			        
			        if (UserHaveAccess==false)
			        {
			        	continue; 
			        }
			        //--Show Form In Tree-----------
			        TreeNode ChildNode=new  TreeNode(CBpmWebPage);
			        // ID and Name use the form's Sys_Workflow_ID, while Value and the image use
			        // the object and form IDs.
			        ChildNode.ID = "NID" + String.valueOf(FormList.get(i).Sys_Workflow_ID);
			        ChildNode.Name = "NID" + String.valueOf(FormList.get(i).Sys_Workflow_ID);
					//---------Set Translate Caption--------------
					String NameCaption=  LanguageDictionary.getTranslateText(Language_ID, 3, FormList.get(i).Sys_WorkflowForm_ID); 
					if(NameCaption!=null)
					{ 
						// The translated caption is stored in PanelID, which serves as the node
						// text.
						FormList.get(i).PanelID=NameCaption;
					}
			        ChildNode.Text= FormList.get(i).PanelID;
			        String Tag="F:";
			        //----------If Form Is List Form----------
			        if (SYS_OBJECT_LIST!=null)
			        {
				        int j=0;
				        // The prefix becomes L: when a matching object has ConcurrencyMode above
				        // 0, and the scan stops there. With no matching object, or a mode of 0 or
				        // below, it stays F:.
				        for(j=0;j<SYS_OBJECT_LIST.size();j++)
				        {
				        	   if (SYS_OBJECT_LIST.get(j).Sys_Object_ID==FormList.get(i).Sys_Object_ID)
				        	   {
				        		   if (SYS_OBJECT_LIST.get(j).ConcurrencyMode>0)
				        		   {
				                  		Tag="L:";
				       				    break; 
				        		   }
				        	   }
				        }
			        }
			        // Value carries the object ID, not the form ID; for example, object 42 with
			        // mode 1 gives L:42.
			        ChildNode.Value=Tag+String.valueOf(FormList.get(i).Sys_Object_ID);
			        //--------Set Form Image-----------
			        ChildNode.ImageUrl=ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/img-form.png";
	                //-----------Set UserImage--------
			        String ImagePath=ApplicationInformation.ApplicationBaseAddressOnServer +"/Images/UserData/WorkFlowForm/" + String.valueOf(FormList.get(i).Sys_WorkflowForm_ID) + ".jpg";
	        	    // Uploaded form images are keyed by Sys_WorkflowForm_ID under the WorkFlowForm
	        	    // folder, separate from workflow images.
	        	    File f = new File(ImagePath);
	        	    
	        	    if(f.exists() && !f.isDirectory()) 
	        	    {
	        	        ChildNode.ImageUrl=ApplicationInformation.DomainAddressOnWebServer+ "Images/UserData/WorkFlowForm/" + String.valueOf(FormList.get(i).Sys_WorkflowForm_ID) + ".jpg";
	        	    }
		            Parent.addChildNode(ChildNode);
			    }
	  }
	  
	  /**
	   * Adds an expanded S: node for each process state of Sys_Object_ID linked to any group of
	   * LoginUser_UserId, ordered by STATEINDEX, and returns true when at least one was added. It
	   * relies on LoginUser_UserId having been set by a load method.
	   */
	  private boolean addStateForm(TreeNode Parent, int Sys_Object_ID) 
	  {
		    String QueryForGetActivity = " SELECT DISTINCT  PS.* FROM SYS_PROCESS_STATE PS INNER JOIN SYS_PROCESS_STATE_UG  SPUG ON  SPUG.SYS_PROCESS_STATE_ID =  PS.SYS_PROCESS_STATE_ID \n " +
			" INNER JOIN Sys_UserGroupList SUG ON   SUG.Sys_UserGroup_ID = SPUG.Sys_UserGroup_ID \n " +
			" INNER JOIN Sys_User U ON U.Sys_User_ID =  SUG.Sys_User_ID  Where U.Sys_User_ID ="+String.valueOf(LoginUser_UserId)+" And "+
			" PS.Sys_Object_ID =" + String.valueOf(Sys_Object_ID)+ " ORDER BY STATEINDEX "; 
		    
		    DataTable TableFormActivity = CDataProvider.executeDataTableWithoutLog(QueryForGetActivity);
		    if (TableFormActivity != null && TableFormActivity.getRowCount()> 0)
		    {
	    	    DataConvertor<Sys_Process_State> ProcessStateConvertor=new DataConvertor<Sys_Process_State>();
	    	    ArrayList<Sys_Process_State> StateList= ProcessStateConvertor.convert(TableFormActivity, Sys_Process_State.class);
		        int i = 0;
		        for (i = 0; i < StateList.size(); i++)
		        { 
		        	TreeNode StateChildNode = new TreeNode(CBpmWebPage);
		        	// ID and Name join SID0 with the state ID, so state 7 gives SID07 and Value
		        	// S:7.
		        	StateChildNode.ID = "SID0" + String.valueOf(StateList.get(i).Sys_Process_State_ID);
		        	StateChildNode.Name = "SID0" + String.valueOf(StateList.get(i).Sys_Process_State_ID);
		        	StateChildNode.Text = StateList.get(i).StateName;
		        	StateChildNode.Value = "S:"+String.valueOf(StateList.get(i).Sys_Process_State_ID);
		        	StateChildNode.ImageUrl =ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/workflow.png";
		        	StateChildNode.Expnad = true;
		        	Parent.addChildNode(StateChildNode);
		        }
		        return true;
		    }
			else
				return false;
	  }
}
