/*
 * Holds column descriptions as a list of ColumnMetaData and exposes them through the JDBC
 * ResultSetMetaData interface, with every getter indexing that list from 0 rather than from JDBC's
 * 1. It is filled either from plain column names or by copying another metadata object, turning a
 * JDBC source's 1-based columns into 0-based positions. Name, label, display size, precision,
 * scale, type code, type name and table name come from the stored entries, and the remaining
 * getters return fixed values.
 */
package zdg.zframe.infrastructure;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZFrameResultSetMetaData  implements  ResultSetMetaData{
  /**
   * Public and mutable. List position is the column index that all getters use, so adding or
   * removing entries renumbers the columns.
   */
  public  ArrayList<ColumnMetaData> Columns=new ArrayList<>();
  
    /**
     * Only the name is known here, so the label is set equal to it; the other ColumnMetaData
     * fields keep whatever that class initializes them to.
     */
    public ZFrameResultSetMetaData(ArrayList<String> ColumnsData){
      for(int a=0; a<ColumnsData.size();a++){
          ColumnMetaData Cn=new ColumnMetaData();
          Cn.Name=ColumnsData.get(a);
          Cn.DispalyName=Cn.Name;
          this.Columns.add(Cn);
      }
      
      }
      
    /**
     * Copies each column's properties from another metadata object into new entries, so a JDBC
     * source's column 1 lands at index 0.
     */
    public ZFrameResultSetMetaData(ResultSetMetaData DataBaseData ){
        
          try {
              // ZFrame metadata is indexed from 0, JDBC metadata from 1
              if(DataBaseData instanceof ZFrameResultSetMetaData){
                  for(int a=0;a<DataBaseData.getColumnCount();a++){
                  
                    ColumnMetaData Cn=new ColumnMetaData();
                    Cn.Name=DataBaseData.getColumnName(a);
                    Cn.DisplaySize=DataBaseData.getColumnDisplaySize(a);
                    Cn.DispalyName=DataBaseData.getColumnLabel(a);
                    // Scale is stored in Size, which getScale returns.
                    Cn.Size=DataBaseData.getScale(a);
                    Cn.Precision= DataBaseData.getPrecision(a);
                    Cn.TypeName=DataBaseData.getColumnTypeName(a);
                    // getColumnClassName of a ZFrame source returns the constant "ZFrame", and its
                    // isNullable returns 0. For a ZFrame source, those two copied values therefore
                    // never come from its stored entries.
                    Cn.ClassName=DataBaseData.getColumnClassName(a);
                    Cn.Nullable=DataBaseData.isNullable(a);
                    Cn.TableName=DataBaseData.getTableName(a);
                    Cn.ColumnType=DataBaseData.getColumnType(a);
                    this.Columns.add(Cn);
                
                  }
                  
              }else{
            
                  
                for(int a=1;a<=DataBaseData.getColumnCount();a++){
                   ColumnMetaData Cn=new ColumnMetaData();
                    Cn.Name=DataBaseData.getColumnName(a);
                    Cn.DisplaySize=DataBaseData.getColumnDisplaySize(a);
                    Cn.DispalyName=DataBaseData.getColumnLabel(a);
                    Cn.Size=DataBaseData.getScale(a);
                    Cn.Precision= DataBaseData.getPrecision(a);
                    Cn.TypeName=DataBaseData.getColumnTypeName(a);
                    Cn.ClassName=DataBaseData.getColumnClassName(a);
                    Cn.Nullable=DataBaseData.isNullable(a);
                    Cn.TableName=DataBaseData.getTableName(a);
                    Cn.ColumnType=DataBaseData.getColumnType(a);
                    this.Columns.add(Cn);
                }
           
              }
              
          } catch (SQLException ex) {
              // A failing call stops the copy partway: columns already added stay, so Columns may
              // hold fewer entries than the source. The exception is logged, not thrown.
              Logger.getLogger(ZFrameResultSetMetaData.class.getName()).log(Level.SEVERE, null, ex);
          }
      
      }
      
    @Override
    public int getColumnCount() throws SQLException {
        int c=this.Columns.size(); 
        return  c;
    }

    @Override
    public boolean isAutoIncrement(int column) throws SQLException {return  false;
    }

    @Override
    public boolean isCaseSensitive(int column) throws SQLException {return  false;
    }

    @Override
    public boolean isSearchable(int column) throws SQLException {
        return  false;
    }

    @Override
    public boolean isCurrency(int column) throws SQLException {return  false;
    }

    /**
     * Always returns 0, which JDBC defines as columnNoNulls, whatever the stored Nullable value.
     */
    @Override
    public int isNullable(int column) throws SQLException {return  0;
    }

    @Override
    public boolean isSigned(int column) throws SQLException {return  false;
    }

    @Override
    public int getColumnDisplaySize(int column) throws SQLException {
        // Valid indexes run from 0 to getColumnCount()-1; an index outside that range throws
        // IndexOutOfBoundsException from the list, not SQLException.
        return this.Columns.get(column).DisplaySize;
    }

    @Override
    public String getColumnLabel(int column) throws SQLException {
        return this.Columns.get(column).DispalyName;
    }

    @Override
    public String getColumnName(int column) throws SQLException {
        return this.Columns.get(column).Name;
    }

    @Override
    public String getSchemaName(int column) throws SQLException {
        return "ZFarmeSchema";
    }

    @Override
    public int getPrecision(int column) throws SQLException {
        return  this.Columns.get(column).Precision;
    }

    @Override
    public int getScale(int column) throws SQLException {
        // Returns the stored Size field, which both copying branches fill from the source's
        // getScale.
        return this.Columns.get(column).Size;
    }

    @Override
    public String getTableName(int column) throws SQLException {
        // A null or blank stored table name falls back to the constant, so "  " gives
        // "ZFrameTable".
        String H=this.Columns.get(column).TableName;
        if(H!=null && H.trim().length()>0){
            return H;
        }else
        return "ZFrameTable";
    }

    @Override
    public String getCatalogName(int column) throws SQLException {
        return "ZFrameTable";
    }

    @Override
    public int getColumnType(int column) throws SQLException {
        return  this.Columns.get(column).ColumnType;
    }

    @Override
    public String getColumnTypeName(int column) throws SQLException {
        return  this.Columns.get(column).TypeName;
    }

    @Override
    public boolean isReadOnly(int column) throws SQLException {return  false;
    }

    @Override
    public boolean isWritable(int column) throws SQLException {return  true;
    }

    @Override
    public boolean isDefinitelyWritable(int column) throws SQLException {return  true;
    }

    /**
     * Returns a constant rather than the stored ClassName.
     */
    @Override
    public String getColumnClassName(int column) throws SQLException {
       return "ZFrame";
    }

    /**
     * Reports no wrapped interfaces: unwrap returns null instead of throwing, and isWrapperFor is
     * always false.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return null;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }
    
}
