package zdg.zframe.relational_database;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.context.ZContext;
import zdg.zframe.infrastructure.InfrastructureObject;
import zdg.zframe.statistics.QueryStatisticsStruct;

  /**
   * Runs data-changing SQL with named parameters on a connection obtained for SystemID, one
   * statement per call, in a transaction that is rolled back on error. Each call overwrites
   * ClassExption and QueryForDataBasePassing, so one instance reflects only its latest call, and
   * concurrent calls on it would overwrite each other's state.
   */
  public class Manipulation
{



   QueryParser CQueryParser=new zdg.zframe.relational_database.QueryParser();
   /**
    * Reset to empty when each call starts, then set to the SQL text handed to the driver.
    */
   private String QueryForDataBasePassing="";
   public ZContext WebPage=null;
   public int SystemID=0;
   /**
    * Assigned only on failure and never cleared when a call starts, so after a success it can
    * still hold an earlier call's error.
    */
   public Exception ClassExption=null;
   /**
    * Passed to setQueryTimeout in seconds; 0, the default, means no limit under JDBC.
    */
   public int QueryTimeOut=0;
   public boolean IS_JWT=false;
   public String JWT_TOKEN=" ";


    /**
     * Runs the query as a call through prepareCall, binding values from QPRLIST by parameter name.
     * Returns true only after execute succeeds. Returns false on a missing session value or on any
     * exception, which is kept in ClassExption.
     */
    public  boolean executeByDictioneryProcedure(String Query,ArrayList<Dictionary> QPRLIST )
    {
       QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteByDictionery","Manipulation") ;
       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteByDictionery ");

       boolean SetCommit=false;
       ConnectionAction CheckCnnState=new ConnectionAction();
       SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
       QueryForDataBasePassing="";



      Connection m_Connection=null;

      CallableStatement m_callstatement=null;

      try
      {
          C_SessionQuery=injectSessionData(Query);
          String NativeQuery=C_SessionQuery.Query_For_Parsing;

           // A false result returns before any connection is taken. The finally block still runs,
           // with a null connection and SetCommit false.
           if (!clearSession(NativeQuery))
           {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteByDictionery  :Prevent Execute Query Session Value Not Exist For Execute Query  :"+Query,100,"Manipulation ");
            return false;
           }

          ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            // A count mismatch is only reported and execution goes on. A placeholder left unbound
            // normally makes the driver throw at execute, which ends in the catch block with a
            // rollback and a false result.
            if (ParameterList.length != QPRLIST.size())
            {

              CQueryParser.showMissParameterInQuery(ParameterList,QPRLIST);

            }

            for (int a = 0; a < ParameterList.length; a++)
            {
                // ParameterFullName is used as a case-insensitive regular expression and every
                // match is replaced, so all its occurrences, in any letter case, become
                // placeholders. This runs before '$' becomes '@', so names containing '$' still
                // match here.
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
            }

             m_Connection = getDBConnection(SystemID);

             // With auto-commit off, execute does not commit by itself. The connection goes to
             // removeConnectionFormInUseListWithState in the finally block together with
             // SetCommit, which becomes true only after a successful execute.
             m_Connection.setAutoCommit(false);

             // Any '$' left in the text after substitution reaches the driver as '@'.
             NativeQuery=NativeQuery.replace('$', '@');

             QueryForDataBasePassing = NativeQuery;
             m_callstatement = m_Connection.prepareCall(NativeQuery);

             Profiler.setPrepareQuery(NativeQuery);





            if (C_SessionQuery.ExistSession==true)
            {
                 // With session values present but no caller parameters, a single "-" entry is
                 // added so the inner loop runs at least once. A session-valued parameter matches
                 // any entry, so without this entry it would stay unbound.
                 if (QPRLIST==null || QPRLIST.size()==0)
                 {
                   QPRLIST = new ArrayList<Dictionary>();
                   QPRLIST.add(new Dictionary("-","-"));

                 }
            }


            for (int a = 0; a < ParameterList.length; a++)
            {

                for (int c = 0; c < QPRLIST.size(); c++)
                {
                    // Names match case-insensitively after trimming, and the first match wins. A
                    // session-valued parameter takes the first entry whatever its name, and
                    // WebPage and the token are passed along with the entry's value.
                    if (ParameterList[a].ParameterName.toLowerCase().trim().equals(QPRLIST.get(c).Name.toLowerCase().trim())|| ParameterList[a].IS_SessionValue )
                    {
                        ParameterList[a].setAssigneValue(m_callstatement, QPRLIST.get(c).Value,WebPage,JWT_TOKEN,IS_JWT);

                         break;
                    }
                }

            }



            m_callstatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            // The boolean result of execute is ignored; success means only that no exception was
            // thrown.
            m_callstatement.execute();
            SetCommit=true;

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," ExecuteByDictionery Success "+Query,100,"Manipulation ");
            return true;

        }

        catch (Exception ex)
        {
            ClassExption=ex;
            Profiler.Error=true;
            Profiler.ExptionError=ex.getMessage();

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByDictionery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);

            // m_Connection is null when the failure came before getDBConnection returned, so there
            // is nothing to roll back.
            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {
                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByDictionery :"+ex1.getMessage() + " :"+Query,100,"Manipulation ",ex1);
                }
            }
            return false;
        }

        finally
        {
            if (m_callstatement!=null)
            {
                try
                {
                    m_callstatement.close();
                }
                catch (SQLException ex)
                {
                 LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error  ExecuteByDictionery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);
                }
            }

            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);


        }

    }
    /**
     * Same flow as executeByDictioneryProcedure, but with a plain prepared statement, taking
     * values from ClassObject's properties. There is no count check and no placeholder entry, so
     * when the object has no properties even session-valued parameters stay unbound.
     */
    public boolean  executeByClass(String Query, InfrastructureObject ClassObject)
    {

         QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteByClass","Manipulation") ;
         LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteByClass");


        boolean SetCommit=false;
        ConnectionAction CheckCnnState=new ConnectionAction();
        SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
        QueryForDataBasePassing="";

        Connection m_Connection = null;
        PreparedStatement m_PreparedStatement = null;
        try
        {
            C_SessionQuery=injectSessionData(Query);
            String NativeQuery=C_SessionQuery.Query_For_Parsing;

            if (!clearSession(NativeQuery))
            {

              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteByClass  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query,100,"Manipulation ");
              return false;
            }

            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            for (int a = 0; a < ParameterList.length; a++)
            {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
            }

            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);

            NativeQuery=NativeQuery.replace('$', '@');


            QueryForDataBasePassing=NativeQuery;
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);

            String[] PropertyInClass = ClassObject.getPropertyNames();
            int PropertyLen = PropertyInClass.length;

            for (int a = 0; a < ParameterList.length; a++)
            {
                int c = 0;

                while (c < PropertyLen)
                {

                    if (ParameterList[a].ParameterName.toLowerCase().trim().equals(PropertyInClass[c].toLowerCase().trim())|| ParameterList[a].IS_SessionValue)
                    {


                        String h = null;
                        Object C = null;
                        // A null property value is bound as null; any other value is bound as its
                        // toString text.
                        C = ClassObject.getPropertyValue(PropertyInClass[c]);

                        if (C != null)
                        {
                          h = C.toString();
                        }

                        ParameterList[a].setAssigneValue(m_PreparedStatement, h,WebPage,JWT_TOKEN ,IS_JWT);

                         break;
                    }

                        c = c + 1;
                }
            }

            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();
            SetCommit=true;

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," Excute ExecuteByClass Success "+Query,100,"Manipulation ");
            return true;


        }
        catch (Exception ex)
        {
          Profiler.Error=true;
          Profiler.ExptionError=ex.getMessage();
          ClassExption=ex;


          LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByClass :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);



            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByClass :"+ex1.getMessage() + " :"+Query,100,"Manipulation ",ex1);

                }

            }
            return false;
        }
        finally
        {
            if (m_PreparedStatement!=null)
            {
                try
                {
                    m_PreparedStatement.close();
                }
                catch (SQLException ex)
                {

                     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByClass :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);

                }
            }

            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);

        }
    }
    /**
     * Returns the affected row count. It returns 0 for a missing session value, for a failure, and
     * for an update that touched no rows, so 0 alone does not tell these apart. Only a failure
     * sets ClassExption.
     */
    public int executeUpdateByDictionery(String Query,ArrayList<Dictionary> QPRLIST )
    {

       QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteUpdateByDictionery","Manipulation") ;
       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteUpdateByDictionery");

       boolean SetCommit=false;
       ConnectionAction CheckCnnState=new ConnectionAction();
       SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
       QueryForDataBasePassing="";

      Connection m_Connection=null;
      PreparedStatement m_PreparedStatement = null;

      try
      {

          C_SessionQuery=injectSessionData(Query);

          String NativeQuery=C_SessionQuery.Query_For_Parsing;
          if (!clearSession(NativeQuery))
          {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteUpdateByDictionery  :Prevent Execute Query Session Value Not Exist For Execute Query  :"+Query,100,"Manipulation ");
            return 0;
          }



          ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            if (ParameterList.length != QPRLIST.size())
            {

               CQueryParser.showMissParameterInQuery(ParameterList,QPRLIST);
            }

            for (int a = 0; a < ParameterList.length; a++)
            {

                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
            }

             m_Connection = getDBConnection(SystemID);
             m_Connection.setAutoCommit(false);

             NativeQuery=NativeQuery.replace('$', '@');

             QueryForDataBasePassing=NativeQuery;
             m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
             Profiler.setPrepareQuery(NativeQuery);


            if (C_SessionQuery.ExistSession==true)
            {
                 if (QPRLIST==null || QPRLIST.size()==0)
                 {
                   QPRLIST = new ArrayList<Dictionary>();
                   QPRLIST.add(new Dictionary("-","-"));

                 }
            }


            for (int a = 0; a < ParameterList.length; a++)
            {

                for (int c = 0; c < QPRLIST.size(); c++)
                {
                    if (ParameterList[a].ParameterName.toLowerCase().trim().equals(QPRLIST.get(c).Name.toLowerCase().trim())|| ParameterList[a].IS_SessionValue )
                    {
                        ParameterList[a].setAssigneValue(m_PreparedStatement, QPRLIST.get(c).Value,WebPage,JWT_TOKEN,IS_JWT);
                         break;
                    }



                }

            }




            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            int rt= m_PreparedStatement.executeUpdate();
            Profiler.RowEffect=rt;

            // A count of zero or less returns without setting SetCommit, so the connection is
            // handed back with SetCommit false.
            if (rt <= 0 )
            {
                return 0;
            }
            else
            {


              SetCommit=true;
              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," ExecuteUpdateByDictionery Success "+Query,100,"Manipulation ");
              return rt ;
            }

        }

        catch (Exception ex)
        {
            ClassExption=ex;

            Profiler.Error=true;
            Profiler.ExptionError=ex.getMessage();

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByDictionery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);




            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {
                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByDictionery :"+ex1.getMessage() + " :"+Query,100,"Manipulation ",ex1);
                }
            }
            return 0;
        }

        finally
        {
            if (m_PreparedStatement!=null)
            {
                try
                {
                    m_PreparedStatement.close();
                }
                catch (SQLException ex)
                {
                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error  ExecuteUpdateByDictionery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);
                }
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);


        }

    }


    /**
     * Update counterpart of executeByClass, with the same return rules as
     * executeUpdateByDictionery.
     */
    public int executeUpdateByClass(String Query, InfrastructureObject ClassObject)
    {
       QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteUpdateByClass","Manipulation") ;
       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteUpdateByClass");

       boolean SetCommit=false;
       ConnectionAction CheckCnnState=new ConnectionAction();
       SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
       QueryForDataBasePassing="";

      Connection m_Connection=null;
      PreparedStatement m_PreparedStatement = null;

      try
      {
          C_SessionQuery=injectSessionData(Query);

          String NativeQuery=C_SessionQuery.Query_For_Parsing;
           if (!clearSession(NativeQuery))
           {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteUpdateByClass  :Prevent Execute Query Session Value Not Exist For Execute Query  :"+Query,100,"Manipulation ");
            return 0;
           }

           ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);


            for (int a = 0; a < ParameterList.length; a++)
            {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
            }

             m_Connection = getDBConnection(SystemID);
             m_Connection.setAutoCommit(false);

             NativeQuery=NativeQuery.replace('$', '@');

             QueryForDataBasePassing=NativeQuery;
             m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
             Profiler.setPrepareQuery(NativeQuery);

            String[] PropertyInClass = ClassObject.getPropertyNames();
            int PropertyLen = PropertyInClass.length;

            for (int a = 0; a < ParameterList.length; a++)
            {
                int c = 0;

                while (c < PropertyLen)
                {

                    if (ParameterList[a].ParameterName.toLowerCase().trim().equals(PropertyInClass[c].toLowerCase().trim()) || ParameterList[a].IS_SessionValue)
                    {


                         String h = null;
                         Object C = null;
                         C = ClassObject.getPropertyValue(PropertyInClass[c]);

                         if (C != null)
                         {
                            h = C.toString();
                         }

                         ParameterList[a].setAssigneValue(m_PreparedStatement, h,WebPage,JWT_TOKEN,IS_JWT );
                         break;
                    }
                    c = c + 1;
                }
            }

            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);

            int rt=  m_PreparedStatement.executeUpdate();
            Profiler.RowEffect=rt;

            // Same rule as executeUpdateByDictionery: no rows changed means SetCommit stays false.
            if (rt <= 0)
            {
                return 0;
            }
            else
            {


              SetCommit=true;
              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," Excute ExecuteUpdateByClass Success "+Query,100,"Manipulation ");
              return rt;
            }

        }
        catch (Exception ex)
        {
          ClassExption=ex;
          Profiler.Error=true;
          Profiler.ExptionError=ex.getMessage();

          LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByClass :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);


            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByClass :"+ex1.getMessage() + " :"+Query,100,"Manipulation ",ex1);
                }
            }

            return 0;
        }
        finally
        {
            if (m_PreparedStatement!=null)
            {
                try
                {
                    m_PreparedStatement.close();
                }
                catch (SQLException ex)
                {
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByClass :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);

                }
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);


        }


    }
    /**
     * Runs a query that takes no caller values; only session-derived parameters are bound. Returns
     * the row count. Unlike the other update methods, it sets SetCommit even when no rows changed.
     */
    public int executeUpdateQuery(  String Query )
    {

       QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteUpdateQuery","Manipulation") ;
       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteUpdateQuery");

       boolean SetCommit=false;
       ConnectionAction CheckCnnState=new ConnectionAction();
       SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
       QueryForDataBasePassing="";
       int ExecuteRowCount=0;

       Connection m_Connection=null;
       PreparedStatement mStatement=null;

       try
       {

          C_SessionQuery=injectSessionData(Query);



          String NativeQuery=C_SessionQuery.Query_For_Parsing;
           if (!clearSession(NativeQuery))
           {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteUpdateQuery  :Prevent Execute Query Session Value Not Exist For Execute Query  :"+Query,100,"Manipulation ");
            return 0;
           }


            // Here the '$' conversion comes before parsing, so getParameterList sees '@' where the
            // other methods see '$'.
            NativeQuery=NativeQuery.replace('$', '@');

            m_Connection=getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);

           // Stays null when the query has no session values, and that null is what
           // setParameterInProfiler receives.
           ParameterStructure[] ParameterList = null;


           // only session parameters are bound in a plain update query
           if (C_SessionQuery.ExistSession==true)
           {

             ParameterList = CQueryParser.getParameterList(NativeQuery);
             for (int a = 0; a < ParameterList.length; a++)
             {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
             }
           }

            mStatement= m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);


           if (C_SessionQuery.ExistSession==true)
           {

               for (int a = 0; a < ParameterList.length; a++)
               {
                 // Every parameter is bound with an empty string as its value, since this method
                 // has no caller data.
                 ParameterList[a].setAssigneValue(mStatement, "",WebPage,JWT_TOKEN,IS_JWT);
               }
           }

            // Set only after binding, so if prepareStatement throws, this stays empty for the
            // call.
            QueryForDataBasePassing=NativeQuery;
            mStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);

            ExecuteRowCount=mStatement.executeUpdate();
            Profiler.RowEffect=ExecuteRowCount;



            SetCommit=true;

              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," ExecuteUpdateQuery(Query) Success "+Query,100,"Manipulation ");
              return ExecuteRowCount;

        }

         catch(Exception ex)
         {

           LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateQuery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);
           ClassExption=ex;
           Profiler.ExptionError=ex.getMessage();
           Profiler.Error=true;

            ExecuteRowCount=0;
            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {
                   // A rollback failure replaces the original exception in ClassExption; the
                   // original remains only in the log.
                   ClassExption=ex1;
                }
            }

            return ExecuteRowCount;
          }
         finally
        {

            if (mStatement!=null)
            {
                // Close failures are swallowed here without logging, unlike the other methods.
                try{mStatement.close();}catch (SQLException ss){}

            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);



        }

    }
 }
