package zdg.zframe.presentation_layer;
import java.rmi.RemoteException;
import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.cache.BusinessApplicationCacheManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.dynamic_rule.DynamicRuleManagement;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.Z_EventListener;
import zdg.zframe.presentation_layer.web.Z_OnChangeEvent;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.LiteralControlContainer;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.ParameterStructure;
import zdg.zframe.relational_database.QueryParser;
import zdg.zframe.rpc_wsdl.WebServiceRPC;

public class UIFromFactory
{

    private Manipulation CDataManipulation = null;
    private CommandRuleManagement CCommandRuleManagement = null;
    public Sys_Object Sys_Object = null;
    public ZWebPage WebPage ;
    // DB primary key
    public String P_RecordID="0";
    public int P_Sys_Object_ID=0;
    public String P_LoadQuery="";
    public String P_Grid_Style="";
    public  int LTR=0 ;
    private LiteralControlContainer AppendPlaceToolbox=null;

    private DataGrid CDataGrid = null;
    private ImageButton cmdSendToWorkFlow=null;
    private Hidden P_EditMode;
    private Hidden P_GridSelectRecordId ;
    private Hidden P_GridSelectColumnsSort ;
    private Hidden P_GridSelectPageIndex ;
    private Hidden P_GridSearchMode ;
    public  ZWebContainerControl ContainerPanel=null;
    public  ZWebContainerControl GridPanel=null;
    private  ControlFactory CControlFactory ;

    public ArrayList<Sys_Object_Control> ControlList;
    public ArrayList<String> Events=new ArrayList<String>();

    private DataTable _TableFillData=null;
    public  int _UserID_=0 ;
    public DataRow BindingFormDataForFilling=null;
    private boolean CreateButtonOnToolBax =false;


    private  void createExtraCommandInToolBox()
    {
        if(!CreateButtonOnToolBax)
        {
            CreateButtonOnToolBax =true;
            for(int a= 0 ;a<ControlList.size(); a++)
            {
                if(
                        (ControlList.get(a).Sys_Control_Type_ID!=10 )
                                &&(ControlList.get(a).Sys_Control_Type_ID!=11 )
                                &&(ControlList.get(a).Sys_Control_Type_ID!=1 )
                                &&  (  ControlList.get(a).Attributes2 .equals( "1") ||  ControlList.get(a).Attributes2 .equals( "3")  )

                )
                {
                    AppendPlaceToolbox.addControl(this.CControlFactory.createLiteralControl("<Td>")   );
                    AppendPlaceToolbox.addControl(   ControlList.get(a).Control   );
                    AppendPlaceToolbox.addControl(this.CControlFactory.createLiteralControl("</Td>")   );
                }

            }

        }
    }
    private  void fillDataFromDataBase  ()
    {
        if(Sys_Object ==null)
        {
            return;
        }

        String Query=   Sys_Object.Record_Source  ;
        if(Query.trim().length()>0)
        {
            if( BindingFormDataForFilling !=null)
            {
                 _TableFillData=new  DataTable (BindingFormDataForFilling.getDataTable().m_MetaData);
                _TableFillData.addRow(  BindingFormDataForFilling  );
            }
             else if (Query.trim(). substring(0,4).equals("REST"))
             {
                 CDataManipulation.WebPage=this.WebPage;
                _TableFillData   =   CDataManipulation.executeDataTable(Query, this.ControlList);
             }
             else
             {

            QueryParser CQuery=new QueryParser();
            ParameterStructure[] Param= CQuery .getParameterList  ( Query);
             if(Param==null||Param.length==0)
             {
                String KeyID=ControlList.get(0).getControl_Name();
                 if(isNumeric(P_RecordID))
                 {
                     Query=Query + " Where  " + KeyID +" = @LNGID " ;
                 }
                 else
                 {
                     Query=Query + " Where  " + KeyID +" = @STRID" ;
                 }
             }
                  ArrayList<Dictionary> ParamList=new ArrayList<Dictionary>();
                  ParamList.add( new Dictionary( "ID",P_RecordID));
                  _TableFillData   =   CDataManipulation.executeDataTableByDictionery(Query, ParamList);
             }

             if(_TableFillData !=null &&_TableFillData.getRowCount() ==1)
            {
                DynamicRuleManagement CDynamicRule=new DynamicRuleManagement(WebPage);
                CDynamicRule.processRule(this,_TableFillData ,  P_Sys_Object_ID,1);
                CCommandRuleManagement.doActionOnFormEvent( this ,Sys_Object  ,getControls() ,P_RecordID , BaseCommandRule.StandardCommandType .OnInitForm ,null   ,_TableFillData );
                try
                {

                    for (int a = 0; a < ControlList.size(); a++)
                    {
                        String ControlName = ControlList.get(a).Control_Name    ;
                        String DataBaseKey = ControlList.get(a).DataBase_Key;
                        int ColumnsCount=_TableFillData.m_MetaData.getColumnCount();
                        for (int c=0;c<ColumnsCount ;c++)
                        {
                            String TableColumnName = _TableFillData.getDataRow( 0).getColumnName( c);
                            if(TableColumnName.trim().toLowerCase().equals("approval_status_id")   )
                            {
                                try
                                {
                                    int approval_status_id=Integer. valueOf(_TableFillData.getDataRow( 0  ).getColumnData(c).toString() ) ;
                                    if( approval_status_id>1&&cmdSendToWorkFlow!=null   )
                                    {
                                        cmdSendToWorkFlow.Disable=true;
                                    }
                                }
                                catch ( Exception ee)
                                {}
                            }
                            if (ControlName.toLowerCase().trim().equals(TableColumnName.toLowerCase().trim() )
                            ||DataBaseKey.toLowerCase().trim().equals(TableColumnName.toLowerCase().trim() ))
                            {
                                try
                                {
                                    String ValueFromDB = _TableFillData.getDataRow(0).getColumnData(c).toString();
                                    ControlList.get(a).InputValue = ValueFromDB;
                                    ControlList.get(a).DataBaseValue = ValueFromDB;
                                } catch (Exception e2) {

                                }
                                break;
                            }
                        }
                    }
                }
                catch (Exception ex)  {

                }

            }
            // Custom DataBaseControl
            for(int a = 0;a<ControlList.size()  ; a++)
            {

                if( ControlList.get(a).Sys_Control_Type_ID ==17  &&ControlList.get(a).DataBaseValue.trim().length()==0
                        &&  ControlList.get(a).Control_DataSource.trim().length()>0)
                {
                    ControlList.get(a).DataBaseValue="0";
                    String QueryFillForm =   ControlList.get(a).Control_DataSource  ;
                    DataTable TableObject=this.CDataManipulation.executeDataTable(  QueryFillForm,ControlList  );
                    if(TableObject !=null  &&TableObject.getRowCount()>0 )
                    {
                        try
                        {
                            ControlList.get(a).DataBaseValue= TableObject.getDataRow(0).getColumnData( 0).toString();
                        }
                        catch (Exception ex)
                        {}
                    }

                }
            }
        }
    }
    int loadGridCounter=0   ;public   boolean Show_Grid_Mode =true ;
    private  void createGridView()
    {

        boolean Ploaded=true;
        if(this.P_LoadQuery.trim().length()==0)
        {
            this.P_LoadQuery= Sys_Object.Grid_Source  ;
            Ploaded=false;
        }

        if(WebPage !=null)
        {
            String ShowMode=  this.WebPage.m_HttpServletRequest.getParameter("ZFSHOWMODE") ;
            if(ShowMode !=null  && ShowMode.equals("1"))
            {
                P_EditMode.Value="true";
                ContainerPanel.CSSClass ="ShowObjectDive";
            }
             String GridMode=   this.WebPage.m_HttpServletRequest.getParameter("ZFGRIDMODE")   ;
            if(GridMode !=null  && GridMode.equals("1"))
            {
                Ploaded = false  ;
                return;
            }
        }


        if(!Show_Grid_Mode )
        {
            Ploaded = false  ;
            return;
        }
        this.CDataGrid=new DataGrid(this.WebPage);
        ((DataGrid)this.CDataGrid ).SelectedText=this.Sys_Object .GridSelectText ;
        ((DataGrid)this.CDataGrid ).IsDefaultGrid =true    ;
        ((DataGrid)this.CDataGrid ).ID="DataGrid" + Sys_Object .Sys_Object_Name; ((DataGrid) CDataGrid).Name="DataGrid" + Sys_Object .Sys_Object_Name;
        ((DataGrid)this.CDataGrid ).ParentFormName=Sys_Object .Sys_Object_Name;
        DataTable GridTableSource=null;
        String Grid_Style="";

        if( Sys_Object .Grid_Load_Mode  ==0  ||Sys_Object .Grid_Select_Count.trim().length()==0    ||Ploaded)
        {

            if( Sys_Object .CacheKey.trim().length()>0)
            {
                GridTableSource =   BusinessApplicationCacheManagement.getCacheData( Sys_Object .CacheKey);
            }
            if(GridTableSource ==null)
            {
                if(P_LoadQuery.trim().length()!=0)
                {
                    int Indexof_Style=    P_LoadQuery.indexOf("START_GRID_STYLE");
             if(this.P_Grid_Style .trim().length()>0)
            {
                ((DataGrid)this.CDataGrid ).setGridFilter(   this.P_Grid_Style );
            }
            else if(Indexof_Style>0  )
            {
                Grid_Style=  P_LoadQuery.substring(Indexof_Style+16 , P_LoadQuery.length() );
                this.P_Grid_Style=Grid_Style ;
                P_LoadQuery=P_LoadQuery.substring(0 , Indexof_Style );
             ((DataGrid)this.CDataGrid ).setGridFilter(Grid_Style   ) ;
            }
            if(P_LoadQuery.trim().length()!=0)
            {
            GridTableSource =   CDataManipulation.executeDataTable(P_LoadQuery, this.getControls() );
            }
                }
                else
                {
                    WebServiceRPC CServiceRPC=new WebServiceRPC ();
                    try{GridTableSource=CServiceRPC.executeWebServiceDataTable(    Sys_Object ,this.getControls() , 4);}
                    catch ( RemoteException e ){}
                }

             if(   GridTableSource !=null&&Sys_Object .CacheKey.trim().length()>0)
             {
              BusinessApplicationCacheManagement.setCacheData( GridTableSource,  Sys_Object .CacheKey);
             }
          }
        }
        else
        {
            int Indexof_Style= Sys_Object.Grid_Source .indexOf("START_GRID_STYLE");
            if(this.P_Grid_Style .trim().length()>0  )
            {
                ((DataGrid)this.CDataGrid ).setGridFilter(   this.P_Grid_Style );
            }
            else if(Indexof_Style>0)
            {
                Grid_Style=  Sys_Object.Grid_Source.substring(Indexof_Style+16 , Sys_Object.Grid_Source  .length() );
                this.P_Grid_Style=Grid_Style ;
                Sys_Object.Grid_Source=Sys_Object.Grid_Source .substring(0 , Indexof_Style );
                ((DataGrid)this.CDataGrid ).setGridFilter(   this.P_Grid_Style );
            }
            String CountQuery=Sys_Object.Grid_Select_Count ;
            DataTable TableCount=null;
            TableCount =CDataManipulation.executeDataTable(CountQuery	,this.getControls()	);
            if(TableCount.getRowCount() ==1)
            {
                try
                {
                    int RowCount=	Integer.valueOf(TableCount.getDataRow( 0).getColumnData(0 ).toString());
                    ((DataGrid)this.CDataGrid ).setCustomRender(true);
                    ((DataGrid)this.CDataGrid  ).SetCustomRecordCount(RowCount  );
                    String QueryForPagination="";
                    if(ApplicationInformation.DataBaseTypeID.equals("2"))
                    {
                    QueryForPagination=
                            "SELECT * FROM ("  +
                                    " " +
                                    "    SELECT  a.* , rownum Row_Index      FROM     ( " +
                                    Sys_Object.Grid_Source
                                    +
                                    "    ) a " +
                                    "    WHERE rownum < (("   + this.CDataGrid.GetSelectedPageNumber() + " * "+   this.CDataGrid.GetSelectedPageSize() +") + 1 )"+
                                    " ) " +
                                    " WHERE Row_Index  >= ((( " +this.CDataGrid.GetSelectedPageNumber()+ "-1) * "+ this.CDataGrid.GetSelectedPageSize() +") + 1)" ;
                    }
                    else if(ApplicationInformation.DataBaseTypeID.equals("1"))
                    {
                        int startoffset=(CDataGrid.GetSelectedPageNumber() - 1) * CDataGrid.GetSelectedPageSize();
                         String SortColumn= this.CDataGrid .getSortColumn();
                         if(SortColumn.trim()  .length()==0)  {   SortColumn = ControlList.get(0).Control_Name ;}
                        QueryForPagination =      Sys_Object.Grid_Source +  " Order by " + SortColumn +" OFFSET " + startoffset    + " ROWS FETCH NEXT " +   CDataGrid.GetSelectedPageSize()  + " ROWS ONLY ";
                    }

                    GridTableSource =   CDataManipulation.executeDataTable(QueryForPagination, this.getControls() );
                }
                catch ( Exception e)
                {
                }
            }
        }

        if( GridTableSource !=null  ){
            ((DataGrid)this.CDataGrid  ).LTR=LTR; Events.add(CDataGrid.Name);
            ((DataGrid)this.CDataGrid ).DataSource=      GridTableSource;
            if(Sys_Object.ShowMode==1)
            { ((DataGrid)this.CDataGrid ).PageSize =20;}
            else
            {
                ((DataGrid)this.CDataGrid ).PageSize =10;
            }
        }
        try{ this.CDataGrid.PageNumber=Integer. parseInt (this.P_GridSelectPageIndex.Value   );} catch ( Exception e){}
        try{  if( this.P_RecordID .equals("0"))
        {
        ((DataGrid)this.CDataGrid ).SelectedValue="0"  ;
        }
        else
        { this.P_GridSelectRecordId .Value=String.valueOf(this.P_RecordID    );
          ((DataGrid)this.CDataGrid ).SelectedValue=String.valueOf(this.P_RecordID      )  ;
        }
        }
        catch  (Exception e){}
        try{ ((DataGrid)this.CDataGrid ).SearchMode= Boolean. valueOf (this.P_GridSearchMode.Value );} catch ( Exception e){}
        try{ this.CDataGrid.SortColumn=this.P_GridSelectColumnsSort.Value;} catch ( Exception e){}

        this.GridPanel .addControl(   this.CDataGrid  );

        try{
            this.CDataGrid.addChageEventListenet(new Z_EventListener()
            {
                @Override
                public void onChanging(Z_OnChangeEvent e)
                {
                    onGridChange(   CDataGrid);
                }
            });
        }
        catch(   Exception e ){}

        CCommandRuleManagement.doActionOnFormEvent( this ,Sys_Object  ,this.getControls() ,this.P_RecordID , BaseCommandRule.StandardCommandType .OnLoadDataGrid ,null);
    }

    private  void createGridViewForSearch(String Query)
    {
        String  ExcuteQuery=Query;
        String Grid_Style="";
        int Indexof_Style=      ExcuteQuery .indexOf("START_GRID_STYLE");
        if(this.P_Grid_Style .trim().length()>0)
        {
            ((DataGrid)this.CDataGrid ).setGridFilter(   this.P_Grid_Style );
        }
        else if(Indexof_Style>0  )
        {
            Grid_Style=  ExcuteQuery.substring(Indexof_Style+16 , ExcuteQuery.length() );
            this.P_Grid_Style=Grid_Style ;
            ExcuteQuery=ExcuteQuery.substring(0 , Indexof_Style );
            ((DataGrid)this.CDataGrid ).setGridFilter(Grid_Style   ) ;
        }

        DataTable GridTableSource=null ;
         GridTableSource = CDataManipulation.executeDataTable( ExcuteQuery, this.getControls() );
        this.CDataGrid  =new DataGrid(WebPage);
        ((DataGrid)this.CDataGrid ).ID="DataGrid" + Sys_Object .Sys_Object_Name; ((DataGrid)this.CDataGrid ).Name="DataGrid" + Sys_Object .Sys_Object_Name;
        ((DataGrid)this.CDataGrid ).ParentFormName=Sys_Object .Sys_Object_Name;
        Events.add(CDataGrid.Name);
        ((DataGrid)this.CDataGrid ).DataSource=      GridTableSource;
              try{ this.CDataGrid.PageNumber=Integer. parseInt (this.P_GridSelectPageIndex.Value   );} catch ( Exception e){}
        try{ ((DataGrid)this.CDataGrid ).SelectedValue=this.P_GridSelectRecordId.Value;} catch ( Exception e){}
        try{ ((DataGrid)this.CDataGrid ).SearchMode= Boolean. valueOf (this.P_GridSearchMode.Value );} catch ( Exception e){}
        try{ this.CDataGrid.SortColumn=this.P_GridSelectColumnsSort.Value;} catch ( Exception e){}
        this.GridPanel .addControl(   this.CDataGrid  );   this.CDataGrid.addChageEventListenet(new Z_EventListener()
    {
        @Override
        public void onChanging (Z_OnChangeEvent e) { onGridChange(   CDataGrid);}});

    }

       public void addRequired( )
       {
           try
           {
               for(int a = 0 ;a<ControlList.size()  ; a++)
               {
                   try
                   {
                       if( this.ControlList.get(a).Control !=null )
                       {

                           if( this.ControlList.get(a).RequiredFieldRegular .trim().length()>0)
                           {
                               ControlList.get(a).Control .addJavaCallFunction("pattern", this.ControlList.get(a).RequiredFieldRegular  );
                               ControlList.get(a).Control.addJavaCallFunction("title", this.ControlList.get(a).RequiredFieldText   );
                               ControlList.get(a).Control.addJavaCallFunction("required", ""   );
                               if(ControlList.get(a).Sys_Control_Type_ID  != 6 &&ControlList.get(a).Sys_Control_Type_ID  != 9 &&ControlList.get(a).Sys_Control_Type_ID  != 29)
                               {
                                   ControlList.get(a).Control.addJavaCallFunction("oninvalid", "this.setCustomValidity('"+this.ControlList.get(a).RequiredFieldText +"')" );
                                   ControlList.get(a).Control.addJavaCallFunction("oninput", "this.setCustomValidity('')"   );
                               }
                               else
                               {
                                   ControlList.get(a).Control.addJavaCallFunction("oninvalid", "this.setCustomValidity(this.willValidate?'"+this.ControlList.get(a).RequiredFieldText +"':'"+this.ControlList.get(a).RequiredFieldText+"')"   );

                               }
                           }
                           else if(ControlList.get(a).RequiredFieldText.trim().length()>0)
                           {
                               ControlList.get(a).Control.addJavaCallFunction("required", ""   );
                               if(ControlList.get(a).Sys_Control_Type_ID  != 6 &&ControlList.get(a).Sys_Control_Type_ID  != 9 &&ControlList.get(a).Sys_Control_Type_ID  != 29)
                               {

                                   ControlList.get(a).Control.addJavaCallFunction("oninvalid", "this.setCustomValidity('"+ControlList.get(a).RequiredFieldText+"')"   );
                                   ControlList.get(a).Control.addJavaCallFunction("oninput", "this.setCustomValidity('')"   );
                               }
                               else
                               {
                                   ControlList.get(a).Control.addJavaCallFunction("oninvalid", "this.setCustomValidity(this.willValidate?'"+this.ControlList.get(a).RequiredFieldText +"':'"+this.ControlList.get(a).RequiredFieldText+"')"   );
                               }
                           }


                       }
                   }catch ( Exception exx ){ LIB_ASPECT.zPrintD(   LIB_ASPECT.ViewMode.Error,"  AddRequired Error For Control   "+ this.ControlList.get(a).Control_Name     + exx.getMessage() ,_UserID_)   ;
                   }
               }

           }
           catch ( Exception ex ){  LIB_ASPECT.zPrintD(   LIB_ASPECT.ViewMode.Error,"  AddRequired  Error for Control   "     + ex.getMessage() ,_UserID_)   ;}
       }


}
