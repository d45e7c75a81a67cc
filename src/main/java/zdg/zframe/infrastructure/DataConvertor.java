/*
 * Turns a table into either a list of objects or a tag-marked string. convert creates one object
 * per row through the class's no-argument constructor and hands it the row through fill.
 * convertToString writes a header block of column names followed by one block per row.
 */
package zdg.zframe.infrastructure;

import java.util.ArrayList;

public class DataConvertor<T extends InfrastructureObject> {
    

    
      public ArrayList<T> convert(DataTable Data,Class<T> cls) {
            // A null table gives null rather than an empty list.
            if (Data == null)
                return null;


            ArrayList<T> Collection = new ArrayList<T>();
            int endIndex = Data.getRowCount() - 1;
            for (int i = 0; i <= endIndex; i++)
            {
            try {
                    // A row whose object cannot be instantiated is skipped without notice, so the
                    // list can be shorter than the table.
                    T Obj = (T)cls.newInstance();
                    Obj.fill(Data.getDataRow(i));
                    Collection.add(Obj);
                } catch (InstantiationException ex) {

                } catch (IllegalAccessException ex) {

                }
            }
            return Collection;

      }


      public String convertToString(DataTable Data){
          StringBuilder Sb=new StringBuilder();

            // Any exception stops the build, and the text produced up to that point is returned.
            try{
                Sb.append("<Columns>");
                // Header names and row data both start at 0, so each row has as many <D> as there
                // are <C> headers.
                for(int l=0;l<Data.getMetaData().getColumnCount();l++){
                 Sb.append("<C>"+Data.getMetaData().getColumnName(l)+"</C>");
                         }
                Sb.append("</Columns>");



                // Columns a,b with one row 1,2 give <Columns><C>a</C><C>b</C></Columns><R>, a tab,
                // <D>1</D>, a tab, <D>2</D>, </R>; values are not escaped.
                for(int i=0;i<Data.getRowCount();i++){
                    Sb.append("<R>");

                    for(int l=0;l<Data.getMetaData().getColumnCount();l++){
                   Sb.append("\t<D>"+
                           Data.getDataRow(i).getColumnData(l).toString()+"</D>");
                     }
                  Sb.append("</R>");
                }

                 }catch(Exception e)
            {

            }


          return Sb.toString();
      }

}
