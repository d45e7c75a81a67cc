/*
 * Builds the HTML navigation menu one user may see from workflow metadata in the database. The
 * constructor wraps the request and response in a page, opens the data handler and reads the
 * language from the request token. A load call then fetches the user's active workflows into
 * WorkFlowList and adds the root entries. It recurses through child workflows, then through each
 * workflow's visible forms, and shows a form's process states in place of the form when the user
 * has any. Navigation addresses carry the prefixes W:, F: and S: for workflows, forms and states.
 * The fetched list, user ID and language are instance state that the private helpers read, so a
 * load call must run before them.
 */
package zdg.zframe.facade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Process_State;
import zdg.zframe.dal.structure.table.Sys_WorkFlow;
import zdg.zframe.dal.structure.table.Sys_WorkflowForm;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.NavigationMenu;
import zdg.zframe.presentation_layer.web.web_control.NavigationMenuItem;
import zdg.zframe.webtoken.TokenManager;

public class MenuManagement {
	
	/**
	 * Raw query result; WorkFlowList below holds the same rows as objects and is what the
	 * recursive helpers scan.
	 */
	private DataTable TableWorkFlowList =null ;
	private DataTable TableSystemList =null ; 
	
	private ZWebPage CBpmWebPage =null ;
	private  Metadata_DataBase_Handler CDataProvider =null ;
	
	private  ArrayList<Sys_WorkFlow> WorkFlowList =null ;
	
	/**
	 * Set by either load method and read by the form and state access queries, so it must be set
	 * before those run.
	 */
	private int LoginUser_UserId =0 ;
	/**
	 * Falls back to 0 when the token is missing or not a number.
	 */
	private int Language_ID = 0 ; 
	
	
	
	public MenuManagement( HttpServletRequest request, HttpServletResponse response ){
		
		TableWorkFlowList =  null ;
		

			 // If building the page throws ServletException or IOException, the catch below does
			 // nothing, CBpmWebPage stays null and the data handler created just before it is
			 // kept.
			 try{	
				 CDataProvider = new Metadata_DataBase_Handler();
				 CBpmWebPage = new ZWebPage(request , response);
				 
				     try{
				    	 // A missing token makes toString throw and a value like "x" fails
				    	 // parsing; both are caught and give 0, while "2" gives 2.
				    	 Language_ID = Integer.valueOf(TokenManager.getTokenValue(CBpmWebPage, "Language_ID").toString());
				    	 
				     }
				     catch (Exception Ex){
				    	 
				    	 Language_ID = 0 ;
				     }
				 
				 
				 
			 }
			 catch(ServletException | IOException e	){

				 
			 }
	
	 
	}
	
	/**
	 * Records the user and returns the menu from loadSystemWorkFlow unchanged, or an empty string
	 * if anything throws.
	 */
	public String loadWorkFlowListInMenu(int UserID , int LTR){

		try{
			LoginUser_UserId = UserID ;

			
			 new ArrayList<>() ;
			    
			    StringBuilder Sb = new StringBuilder()   ; 
			    
			  
			    
			String MenuData = loadSystemWorkFlow(UserID , LTR);
				
			 Sb.append(MenuData);

		  	return Sb.toString();
		  	
		} catch (Exception e) {
			
			return "";
		} 

	}
	
	

	/**
	 * Builds the navigation menu of the active root workflows the user can see.
	 * */
	public String loadSystemWorkFlow(int UserID , int LTR) {
	
		
		LoginUser_UserId = UserID ;
		
			
		// UserID is an int, so the concatenated filter is always numeric; DISTINCT keeps a
		// workflow reached through several of the user's groups to one row.
		String Q_LoadWorkFlowListByUserID = 
		" select DISTINCT WF.* From Sys_WorkFlow   WF   Inner Join Sys_WorkflowUserGroup  WFUG on  WF.Sys_Workflow_ID = WFUG.Sys_Workflow_ID    inner join " 
		 +"Sys_UserGroupList  UGL  on UGL.Sys_UserGroup_ID = WFUG.Sys_UserGroup_ID  " 
		 +"Where WF.Active = 1 And   SYS_User_ID =   "+String.valueOf(UserID) + " Order by IndexNumber ";
		
				 
		try {

			
			 // Both fields are overwritten on every call, so the helpers only ever see the latest
			 // user's rows.
			 TableWorkFlowList =  CDataProvider.executeDataTableWithoutLog(Q_LoadWorkFlowListByUserID);
			 DataConvertor<Sys_WorkFlow> Convert = new DataConvertor<Sys_WorkFlow>();
			 WorkFlowList = Convert.convert(TableWorkFlowList, Sys_WorkFlow.class);		

			 NavigationMenu CMainMenu =  new NavigationMenu(CBpmWebPage);

			 for(  int i = 0 ; i<WorkFlowList.size(); i++){
	    		  
				 
				  // Only rows with Parent_ID 0 become top-level entries; a child whose parent row
				  // was not fetched for this user is never reached, because children are found
				  // only by walking down from roots.
				  if (WorkFlowList.get(i).Active &&  WorkFlowList.get(i).Parent_ID == 0){
					  	  NavigationMenuItem ChildNode = new NavigationMenuItem(CBpmWebPage);
					  	  // ID and Name share the form "NID" plus the workflow ID, e.g. workflow
					  	  // 12 gives NID12.
					  	  ChildNode.ID =  "NID"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
					  	  ChildNode.Name = "NID"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
					  	  // Category 2 translations are keyed by workflow ID; a hit overwrites
					  	  // FormName on the list object itself, so the translated caption is used
					  	  // as the node text.
					  	  String NameCaption =  LanguageDictionary.getTranslateText(Language_ID ,2, WorkFlowList.get(i).Sys_Workflow_ID);
			        	  if (NameCaption != null){
			        		  	WorkFlowList.get(i).FormName = NameCaption;
			        	  	  }
						  	  ChildNode.Text = WorkFlowList.get(i).FormName;
						  	  // "-" marks a workflow with no target. NavigateAddress must not be
						  	  // null, because equals would throw and the catch below would turn
						  	  // the whole menu into an empty string. Otherwise the node gets W:
						  	  // plus the ID, e.g. W:12.
						  	  if ( ! WorkFlowList.get(i).NavigateAddress.equals("-")){
						  		ChildNode.NavigationAddress = "W:"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
						  	  } 
					  	  ChildNode.ImageUrl =  ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/img-folder.png";
					  	  
					  	 String  ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer+"/Images/UserData/WorkFlow/"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID)+".jpg";
			       			 
			       		 File f = new File( ImagePath);
			       		 
			       	    // A custom image on disk wins over the default folder icon: for workflow
			       	    // 12, an existing file Images/UserData/WorkFlow/12.jpg under the server
			       	    // base path switches ImageUrl to the same path under the web domain.
			       	    if(f.exists() && !f.isDirectory()) { 

					    	 ChildNode.ImageUrl =  ApplicationInformation.DomainAddressOnWebServer+"Images/UserData/WorkFlow/"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID)+".jpg";
					  	  }	  	  
			       	    // A non-blank address other than "-" is then passed in trimmed form
			       	    // through setNavigationAddress.
			       	    if (! WorkFlowList.get(i).NavigateAddress.equals("-") && WorkFlowList.get(i).NavigateAddress.trim().length() != 0){
			       	    	ChildNode.setNavigationAddress(WorkFlowList.get(i).NavigateAddress.trim());
			       	    }
			 
					  	 CMainMenu.addSubMenu(ChildNode);
					  	  // Child workflows are added before forms, so under one node
					  	  // sub-workflows come first, then forms in IndexNumber order.
					  	  addChildWorkFlowToWorkFlowList( ChildNode , WorkFlowList.get(i));
					  	  addChildFormToWorkFlowList( ChildNode , WorkFlowList.get(i));
				  }
				  
			  }
			  
			 
			 // The direction flag is applied just before rendering, after every item has been
			 // added.
			 CMainMenu.LTR = LTR;
			 
			 return  CMainMenu.renderControl();
				

		}
		catch (  Exception e )	{

			// Any exception, including one from the helpers, yields an empty menu rather than a
			// partial one.
			return "";
		} 
		
		
	}
	
	/**
	 * Adds every fetched workflow whose Parent_ID equals this workflow's ID, then recurses into
	 * each child. Each call scans the whole list, so the work grows with the square of the row
	 * count. Parent links must form a tree, because a cycle would recurse until the stack
	 * overflows.
	 */
	private void addChildWorkFlowToWorkFlowList(  NavigationMenuItem ParentNode  , Sys_WorkFlow WorkFlow){

		 for(  int i = 0 ; i<WorkFlowList.size(); i++){
    		  
			
			  if (WorkFlowList.get(i).Parent_ID == WorkFlow.Sys_Workflow_ID){
				  
				  NavigationMenuItem ChildNode = new NavigationMenuItem(CBpmWebPage);
				  
				  	  ChildNode.ID =  "NID"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
				  	  ChildNode.Name = "NID"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
				  	  
				  	  String NameCaption =  LanguageDictionary.getTranslateText(Language_ID ,2, WorkFlowList.get(i).Sys_Workflow_ID);
		        	  if (NameCaption != null){
		        		  	WorkFlowList.get(i).FormName = NameCaption;
		        	  	  }
				  	  ChildNode.Text = WorkFlowList.get(i).FormName;
				  	  if ( ! WorkFlowList.get(i).NavigateAddress.equals("-")){
				  		ChildNode.NavigationAddress = "W:"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID);
				  	  } 
				  	  // A child with a real target gets the desktop icon and its trimmed address;
				  	  // one without a target gets the second folder icon. A custom jpg checked
				  	  // below overrides either.
				  	  if ( ! WorkFlowList.get(i).NavigateAddress.equals("-") &&   WorkFlowList.get(i).NavigateAddress.trim().length() != 0){
				  		 	ChildNode.ImageUrl =  ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/Desktop.png";
				  		  	ChildNode.setNavigationAddress(WorkFlowList.get(i).NavigateAddress.trim());
				  	  }
				  	  else{
				  		   ChildNode.ImageUrl =  ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/img-folder2.png";
				  	  }
				  	  
				  	 
				  	 String  ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer+"/Images/UserData/WorkFlow/"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID)+".jpg";
	         		
	         		
	         		 File f = new File( ImagePath);
	         		 
	         		 
	         	    if(f.exists() && !f.isDirectory()) { 
			    		 
	         	    	
			    		   ChildNode.ImageUrl =  ApplicationInformation.DomainAddressOnWebServer+"Images/UserData/WorkFlow/"+String.valueOf(WorkFlowList.get(i).Sys_Workflow_ID)+".jpg";
				  	  }	  	  
				  	
			    	 // The child is attached before its own subtree is built, so the recursion
			    	 // fills a node that is already in the menu.
			    	 ParentNode.AddSubMenu(ChildNode);
			    	 addChildWorkFlowToWorkFlowList( ChildNode , WorkFlowList.get(i));
				  	addChildFormToWorkFlowList( ChildNode , WorkFlowList.get(i));
			  }
			  
		  }
		  
		 
		
		
		
	}
	/**
	 * Adds the active forms of one workflow whose objects this user may view. Each form costs one
	 * or two extra queries. Any exception propagates to loadSystemWorkFlow, which then returns an
	 * empty menu.
	 */
	private void addChildFormToWorkFlowList(  NavigationMenuItem Parent  , Sys_WorkFlow WorkFlow){
		
		
		  DataTable FormTableList = CDataProvider.executeDataTableWithoutLog(" select * from Sys_WorkflowForm Where Sys_Workflow_ID = "+ String.valueOf( WorkFlow.Sys_Workflow_ID)+" And Active = 1  Order By IndexNumber ");
		  
		  // A null or empty result adds nothing under the workflow.
		  if (FormTableList != null && FormTableList.getRowCount() > 0){
			  
			  DataConvertor<Sys_WorkflowForm> WorkFlowFormList =   new   DataConvertor<Sys_WorkflowForm> ();
		    
			  ArrayList<Sys_WorkflowForm> FormList = WorkFlowFormList.convert(FormTableList , Sys_WorkflowForm.class);
		      
		     
		    boolean UserHaveAccess =false ;
		      for(  int i = 0 ; i<FormList.size(); i++){
		    	  
		    	  
		    	  
		    	    // Reset per form so that access granted to one form does not carry over to the
		    	    // next.
		    	    UserHaveAccess =false ;
		    	    
		    	    // Objects without authentication are visible to everyone
		    	    DataTable CountTable = CDataProvider.executeDataTableWithoutLog(" SELECT SYS_OBJECT_ID FROM SYS_OBJECT WHERE SYS_OBJECT_ID = "+String.valueOf(FormList.get(i).Sys_Object_ID)+" AND AUTHENTICATION = 0 " );

		    	    if (CountTable != null && CountTable.getRowCount() > 0){
		    	    	 UserHaveAccess = true ; 
		    	    }
			    	  
			    	 // Otherwise the form is shown only if one of the user's groups has a
			    	 // level-one access row with CanView = 1 for the form's object.
			    	 if (! UserHaveAccess){ 
			    	    
			    	  
			    	  String QueryForCheck = 
			    	    "Select "
			    	    
			    	    +  " Sys_Accessibility_Level1.Sys_Accessibility_Level1_ID "
			    	    +  " from Sys_Accessibility_Level1 "
			    	    +  "\nInner join Sys_UserGroupList On Sys_UserGroupList.Sys_UserGroup_ID = Sys_Accessibility_Level1.Sys_UserGroup_ID"
			    	    +  "\nwhere  Sys_Accessibility_Level1.Sys_Object_ID = "  +  String.valueOf(FormList.get(i).Sys_Object_ID)
			    	    +  " and"
			    	    +  " Sys_UserGroupList.Sys_User_ID = "+String.valueOf(LoginUser_UserId)
			    	    +  " and"
			    	    +  " Sys_Accessibility_Level1.CanView = 1"; 
			    	    
			    		
			    		      DataTable CheckAuthentication = CDataProvider.executeDataTableWithoutLog(QueryForCheck);   

			    		      if (CheckAuthentication != null && CheckAuthentication.getRowCount() > 0){   
			    		    	  
			    		    	  UserHaveAccess = true ; 

			    		      }
			    		      
			    		
			    	  }
		    	  
		    	  
		    	  
		    	  if (UserHaveAccess){
		    		  
		    		  	  NavigationMenuItem ChildNode = new NavigationMenuItem(CBpmWebPage);
		    		  	  
		    		  	  ChildNode.ID =  "NID"+String.valueOf(FormList.get(i).Sys_Workflow_ID);
		    		  	  ChildNode.Name = "NID"+String.valueOf(FormList.get(i).Sys_Workflow_ID);
	        		  	  
		    		  	  // Category 3 translations are keyed by form ID and, when found,
		    		  	  // overwrite PanelID, which serves as the caption.
		    		  	  String NameCaption =  LanguageDictionary.getTranslateText(Language_ID ,3, FormList.get(i).Sys_WorkflowForm_ID);
	        		  	  if (NameCaption != null){
				        		  	FormList.get(i).PanelID = NameCaption;
				        	  	  }
	        		  	  ChildNode.Text =  FormList.get(i).PanelID;
	        		  	  // The F: address uses the object ID, while the custom image below is
	        		  	  // looked up by the form ID.
	        		  	  ChildNode.NavigationAddress = "F:"+String.valueOf(FormList.get(i).Sys_Object_ID);
			        		 
	        		  	    ChildNode.ImageUrl =  ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/img-form.png";
		    		  	  
	        		  	  
	        		  	  String  ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer+"/Images/UserData/WorkFlowForm/"+String.valueOf(FormList.get(i).Sys_WorkflowForm_ID)+".jpg";
	        		  		
	        		  		  
	     	        		  File f = new File( ImagePath);
	     	        		 
	     	        		 
	     	        	    if(f.exists() && !f.isDirectory()) { 
				    	 
	     	        	    	
				    	    	  ChildNode.ImageUrl =  ApplicationInformation.DomainAddressOnWebServer+"Images/UserData/WorkFlowForm/"+String.valueOf(FormList.get(i).Sys_WorkflowForm_ID)+".jpg";
						  	  }	  
	     	        		  
		    		  	  // Forms with process states are shown through their states instead
		    		  	  if (! addStateForm(Parent , FormList.get(i).Sys_Object_ID)){
		    		  		  
		    		  		  // The prepared form node is attached only when addStateForm added no
		    		  		  // state entries.
		    		  		  Parent.AddSubMenu(ChildNode);
		    		  	  }
		    		  
		    	  }
		    	  
		      }
			  
		
		  }
		 

		
	}
	/**
	 * Adds one entry per process state of the object that the user reaches through a group, in
	 * STATEINDEX order. It returns true when at least one state was added and false when the query
	 * gives null or no rows.
	 */
	private boolean addStateForm(  NavigationMenuItem Parent , int Sys_Object_ID){
		
		
		// DISTINCT keeps a state linked to several of the user's groups from appearing twice.
		String QueryForGetActivity = 
		    	   " SELECT DISTINCT  PS.* FROM SYS_PROCESS_STATE PS INNER JOIN SYS_PROCESS_STATE_UG  SPUG"
		    	 +  " ON  SPUG.SYS_PROCESS_STATE_ID =  PS.SYS_PROCESS_STATE_ID \n"
		    	 +  " INNER JOIN Sys_UserGroupList SUG ON   SUG.Sys_UserGroup_ID = SPUG.Sys_UserGroup_ID \n"
		    	 +  " INNER JOIN Sys_User U ON U.Sys_User_ID =  SUG.Sys_User_ID " 
		    	 +  " Where U.Sys_User_ID ="+String.valueOf(LoginUser_UserId)
		    	 +  " And "
		    	 +  " PS.Sys_Object_ID =" + String.valueOf(Sys_Object_ID)
		    	 +  " ORDER BY STATEINDEX ";
				 

		    	 DataTable  TableFormActivity =    CDataProvider.executeDataTableWithoutLog(QueryForGetActivity);
		    	 if (TableFormActivity != null && TableFormActivity.getRowCount() > 0){
		    		 
		    		 DataConvertor<Sys_Process_State> ProcessStateConvertor = new DataConvertor<Sys_Process_State>();
		    		    ArrayList<Sys_Process_State> StateList  =  ProcessStateConvertor.convert(TableFormActivity, Sys_Process_State.class);
		    		    
		    		    for(  int i = 0 ; i<StateList.size(); i++){
			        		 
		    		    	 NavigationMenuItem StateChildNode = new NavigationMenuItem(CBpmWebPage);
		        			    
		        			    // For state 7 the ID and Name are SID07 and the address is S:7.
		        			    StateChildNode.ID = "SID0"+String.valueOf(StateList.get(i).Sys_Process_State_ID);
		        			    StateChildNode.Name = "SID0"+String.valueOf(StateList.get(i).Sys_Process_State_ID);
		        			    StateChildNode.Text = StateList.get(i).StateName; 
		        			    StateChildNode.NavigationAddress ="S:"+String.valueOf(StateList.get(i).Sys_Process_State_ID); 
		        			    StateChildNode.ImageUrl =  ApplicationInformation.DomainAddressOnWebServer+"Images/WorkFlow/workflow.png";
		        			    
		        			    Parent.AddSubMenu(StateChildNode); 
		        		 }

		    		    return true;
		    	 }
		    	 else{
		    		 
		    		 return false ; 
		
		
    }
		    	 
		   
		

	}
	
	
}
