/*
 * Builds a table from a list of string lists whose first list holds the column names and whose
 * later lists are the rows, with every cell typed as String.
 */
package zdg.zframe.infrastructure;

import java.util.ArrayList;

public class DataManagement {

    public DataTable getDataTableFromArrayCollection(ArrayList<ArrayList<String>> InputArray){
        ZFrameResultSetMetaData     HeaderResultset =new ZFrameResultSetMetaData(InputArray.get(0));
          DataTable CTable =new DataTable(HeaderResultset);

         for(int r=1;r<InputArray.size();r++){
            DataRow  NowRecord =new DataRow(CTable);
                // Cells are counted by the header, so a short row gets " " for its missing cells
                // and extra cells are dropped; header [id,name] with row [1] yields id "1" and
                // name " ".
                for(int i=0;i<InputArray.get(0).size();i++){
                    try{String ColumnsName =
                          InputArray.get(0).get(i).toString() ;

                 String Data =" ";
                     try{ Data=InputArray.get(r).get(i).toString() ;}
                    catch(Exception ex )
                    {
                        ex.getMessage();
                    }

                  DataColumn NowColumns=new DataColumn(NowRecord,ColumnsName,Data,"String");
                NowRecord.AddColumns(NowColumns);

                }
                catch(Exception e)
                {}
                }
            CTable.addRow(NowRecord);


         }
        return CTable;

    }

}
