/*
 * Holds descriptive facts about one result column as public fields: its names, SQL type name, Java
 * class name, sizes, precision, nullability, type code and table. Each field starts as an empty
 * string or zero.
 */
package zdg.zframe.infrastructure;

public class ColumnMetaData {

    public String DispalyName = "";
    public String Name = "";
    public String TypeName = "";
    public String ClassName = "";
    public int Size = 0;
    public int DisplaySize = 0;
    public int Precision = 0;
    public int Nullable = 0;
    public int ColumnType = 0;
    public String TableName = "";


    public ColumnMetaData() {
        this.DispalyName = "";
        this.TypeName = "";
        this.Name ="";
        this.ClassName = "";
        this.Size = 0;
        this.DisplaySize = 0;
        this.Precision = 0;
        this.Nullable = 0;
        this.ColumnType = 0;
        this.TableName= "";

     }

    
}
