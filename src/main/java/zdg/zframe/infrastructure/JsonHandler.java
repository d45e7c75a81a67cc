/*
 * Serializes a DataTable to JSON, CSV or XML text, reading the column count and labels from its
 * metadata and the cells row by row by 0-based index. Two JSON builders concatenate strings and
 * quote every value. A third builds a Gson tree and chooses a number, a string or null from each
 * cell's type name, which it reads through getColumnData and getColumnDataType straight from the
 * row's m_rowdata list. XML output is delegated to the table itself.
 */
package zdg.zframe.infrastructure;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonHandler {
    
   
    /**
     * Builds JSON by hand with every value as a string. Backslashes and double quotes are
     * escaped.
     */
    public  String convertDataTableToJson(DataTable Table){
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("[");
            int GetRowCount = Table.getRowCount();
            int GetColumnCount = Table.getMetaData().getColumnCount();
            for (int a = 0;a < GetRowCount;a++) {
               
                Sb.append("{");
                for (int c = 0; c < GetColumnCount; c++) {
                    
                    
                    // Backslashes are escaped before quotes and line breaks, so the backslashes
                    // those later replacements add are not doubled; a cell a"b becomes "a\"b".
                    // Tabs in values become single spaces, while labels keep their tabs.
                    Sb.append("\""+Table.getMetaData().getColumnLabel(c).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")+"\""+
                            ":"+"\""+Table.getDataRow(a).getColumnData(c).toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", " ")+"\"");
                   
                    // Commas go only between pairs and between rows, so 0 rows give [] and 2 rows
                    // give [{...},{...}].
                    if (c <   GetColumnCount - 1) {
                       Sb.append(",");
                    }
                }
                Sb.append("}");

                if (a != GetRowCount - 1) {
                    Sb.append(",");
                }
            }
            Sb.append("]");
            return Sb.toString();

        } catch (Exception ex) {
            // Any failure while building is rethrown unchecked, with the original exception
            // attached as the cause.
            throw new IllegalStateException(ex);
          
        }
    }
    public String convertDataTableToXML(DataTable Table){
       
         
        return (Table.toXML());
    }
    
    /**
     * Writes only row 0, still wrapped in an array; an empty table gives "[]".
     */
    public String convertDataTableToJsonObjectOneRecord(DataTable Table){
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("[");
            Table.getRowCount();
            int GetColumnCount = Table.getMetaData().getColumnCount();
            // Math.min limits the loop to one pass, or to none for an empty table.
            for (int a = 0;a <Math.min(1, Table.getRowCount());a++ ){
               
                Sb.append("{");
                for (int c = 0; c < GetColumnCount; c++) {
                    
                    
                    Sb.append("\""+Table.getMetaData().getColumnLabel(c).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")+"\""+
                            ":"+"\""+Table.getDataRow(a).getColumnData(c).toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", " ")+"\"");
                   if (c <   GetColumnCount - 1) {
                       Sb.append(",");
                    }
                }
                Sb.append("}");
                
                
            }
            Sb.append("]");
            return Sb.toString();
          
        } catch (Exception ex) {
            // Unlike the full-table method, a failure returns the exception's message as the
            // result instead of throwing, so the caller gets text that is not JSON.
            return (ex.getMessage().toString());
          
        }
    }
    public String convertDataTableToXMLObjectOneRecord(DataTable Table){
       
         
           
        return (Table.toXMLOneRecord());
    }
    
     public String convertDataTableToJsonTrueData(DataTable Table){
            try {
               // Both parts start from parsed empty literals: an empty array here and an empty
               // object for each row.
               JsonArray asJsonArray = new JsonParser().parse("[]").getAsJsonArray();
              int GetRowCount = Table.getRowCount();
              int GetColumnCount = Table.getMetaData().getColumnCount();
              for (int a = 0;a < GetRowCount;a++) {

                  JsonObject jsonObject = new JsonParser().parse("{}").getAsJsonObject();

                  for (int c = 0; c <   GetColumnCount; c++) {
            
                         // Double quotes are removed from labels, and line breaks are replaced by
                         // a backslash followed by n or r before Gson writes the name.
                         String name= Table.getMetaData().getColumnLabel(c).replace("\"", "").replace("\n", "\\n").replace("\r", "\\r");
                         Object value= this.getColumnData(Table.getDataRow(a),c);
                            String type= this.getColumnDataType(Table.getDataRow(a),c);
                           // A switch on a String is case-sensitive, so only the exact type names
                           // listed pick a branch. Any other name, such as "TEXT" or a lowercase
                           // "date", falls to default and is written as its text form.
                           switch (type){
                            case "FLOAT":
                               case  "DOUBLE":
                               case "REAL":
                               {
                                // A null value is written as JSON null.
                                if(value==null){
                                    jsonObject.add(name, null);
                                }else jsonObject.addProperty(name,Double.valueOf(value.toString())); 
                               }break;
                              case"NUMBER":
                              case "INTEGER":
                               case "SHORTINTEGER":
                                  case "LONGINTEGER":
                                      case  "DECIMAL":
                                         case "SHORTDECIMAL":
                                            
                              {
                                
                                // Numeric type names become a Double when the text holds a dot and
                                // a Long otherwise, so "12.50" gives 12.5 and "12" gives 12. Text
                                // that neither can parse throws, and the outer catch wraps it.
                                if(value==null){
                                    jsonObject.add(name, null);
                                }else if(value.toString().indexOf(".")>=0){
                                    jsonObject.addProperty(name,Double.valueOf(value.toString())); 
                                
                                }else{
                                 jsonObject.addProperty(name,Long.valueOf(value.toString())); 
                                }
                              }break;
                                 case "VARCHAR2":
                                   case "Text":
                                      case  "NTEXT":
                                          case "ID":
                                              case "NVARCHAR2":
                                             
                                 {
                                    
                                  if(value==null){
                                       jsonObject.add(name, null); 
                                   
                                    }else    jsonObject.addProperty(name,String.valueOf(value)); 
                                 break;
                                    
                                 }
                                 case "DATETIME":
                                     case "DATE":
                                     default:{ 
                                            // Dates and unknown types keep the cell's toString
                                            // text, or JSON null for a null cell.
                                            jsonObject.addProperty(name,value==null?null:value.toString()); }
                                    break;

                            }
                      
                  }
                  asJsonArray.add(jsonObject);

              }
                 return (asJsonArray.toString());
            } catch (Exception ex) {
          throw new IllegalStateException(ex);
          
        }
    }
     /**
      * Returns the raw cell object from the row's internal list, bypassing DataRow's
      * getColumnData; the index is 0-based.
      */
     public  Object getColumnData(DataRow dr,int Index){
        
        
        return dr.m_rowdata.get(Index).m_Data;
    }
     /**
      * Returns the type name stored with the cell, which the typed JSON builder switches on.
      */
     public  String getColumnDataType(DataRow dr,int Index){
        
        
        return dr.m_rowdata.get(Index).getType();
    }
      /**
       * Writes each value as its toString text, without quoting or escaping. RowSpliter ends every
       * row, including the last, so a 2x2 table with "," and "\n" gives "a,b\nc,d\n".
       */
      public String convertDataTableToCSV(DataTable Table,String ColSpliter,String RowSpliter){
          try {
              StringBuilder Sb = new StringBuilder();
              int GetRowCount = Table.getRowCount();
              int GetColumnCount = Table.getMetaData().getColumnCount();
              for (int a = 0;a<  GetRowCount;a++) {
                  for (int c = 0;c < GetColumnCount;c++) {
                      Sb.append(Table.getDataRow(a).getColumnData(c).toString());

                      if (c <   GetColumnCount - 1) {
                          Sb.append(ColSpliter);
                      }
                  }
                  Sb.append(RowSpliter);
              }
            return (Sb.toString());
                
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
      
           
        
    }
      
}
