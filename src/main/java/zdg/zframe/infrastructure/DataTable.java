/*
 * Holds rows read from a JDBC result set together with wrapped column metadata, and turns them
 * into a tree, CSV, JSON and XML. Rows are appended through addRow, which stamps each with a
 * running index, and are never taken out of the list: remove only flags them IsDeleted, so
 * getRowCount still counts them while most writers skip them. createWithDeepStyleTree links rows
 * into parent and child chains by matching a parent-id column against each row's first column. The
 * nested JSON writers recurse through each row's sub tables, and when an access table is set, each
 * value is kept only if the dot-separated group list grants that column.
 */
package zdg.zframe.infrastructure;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

import zdg.zframe.multilingual.LanguageDictionary;

/**
 * Mutable table: m_data, m_MetaData and m_Name are public and read directly by every writer, so
 * callers that change m_data themselves skip the index stamping done in addRow.
 */
public class DataTable {

    /* Main field */
    public ArrayList<DataRow> m_data = new ArrayList<>();
    /**
     * Dictionary created afresh on each toCSV call that has rows; it is used only to translate the
     * header column names.
     */
    private LanguageDictionary Cdic = null;

    /* Access method */
    private DataTable AccessMethod = null;
    /**
     * True exactly when AccessMethod was last set to a non-null table; the JSON tree writers test
     * this flag, not AccessMethod, to choose the filtered path.
     */
    private boolean HaveAccessMethod = false;
      
    public void setIsTreeStyle(boolean value) {
        Is_Tree_Style = value;
    }

    public boolean getIsTreeStyle() {
        return Is_Tree_Style;
    }
    
    /* Index counter */
    private int IndexCounter = 0;
    /**
     * Only stored and returned through the accessors above; createWithDeepStyleTree neither reads
     * nor sets it.
     */
    private boolean Is_Tree_Style = false;
    
    

    /* I. Tree style field zone ///////////////////////////////////////////////////////////////////////////////////////////////////////////////  */
    public boolean Have_parent_column = false;
    /**
     * Filled by createWithDeepStyleTree with the first column name that contains parent_id in any
     * letter case, at the same time as Have_parent_column becomes true.
     */
    public String Parent_Column_Name = "";

    /**
     * Builds a forest in each row's ChildRowInTree and returns true when at least one row sits
     * below a root. Column names come from row 0. Roots are rows whose parent value is "0" or
     * blank, and each root's first column is passed down as the id its children must carry.
     * Example: rows (5, parent 0) and (7, parent 5) give row 5 depth 0, row 7 depth 1 as its
     * child, Max_Deep 1 and a result of true.
     */
    public boolean createWithDeepStyleTree() {
        /* Check if this table have parent column or not. */
        for (int column = 0; column < getDataRow(0).columns().length; column++) {
            // Lowercasing and contains let names such as Parent_ID or my_parent_id match; the
            // break keeps the first matching column.
            if (getDataRow(0).getColumnName(column).toString().toLowerCase().contains("parent_id")) {
                Have_parent_column = true;
                Parent_Column_Name = getDataRow(0).getColumnName(column).toString();
                break;
            }
        }

        /* Create tree style */
        if (Have_parent_column) {
            for (int row = 0; row < m_data.size(); row++) {
                // Starts as "0" so a row whose parent value cannot be read is treated as a root.
                String This_Record_Parent_ID = "0";
                try {
                    This_Record_Parent_ID = m_data.get(row).getColumnData(Parent_Column_Name).toString();
                } catch (Exception ex) {
                }
                if (This_Record_Parent_ID.trim().equals("0") || This_Record_Parent_ID.trim().length() == 0) {
                    m_data.get(row).setDeepTree(0);
                    // Column 0 is taken as the row id; children are found by exact string
                    // comparison with it, so "5" and "05" do not match.
                    String This_Record_ID = m_data.get(row).getColumnData(0).toString();
                    addChildRowForTreeStyle(m_data.get(row), This_Record_ID, 0);
                }
            }
        }

        // Max_Deep is raised only inside addChildRowForTreeStyle, so a table with roots but no
        // linked children returns false.
        if (Max_Deep > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deepest child level found so far; 0 means no row was linked below a root. It is public and
     * kept between calls.
     */
    public int Max_Deep = 0;

    public int getMaxDeep() {
        return Max_Deep;
    }

    /**
     * Depth-first: scans every row for a parent value equal to ParentValue, attaches each match to
     * RowObject, sets its depth one below ParentDeep, then recurses with that row's own id. Every
     * call walks the whole list, so the work grows with the row count times the number of linked
     * rows.
     */
    private void addChildRowForTreeStyle(DataRow RowObject, String ParentValue, int ParentDeep) {

        for (int row = 0; row < m_data.size(); row++) {
            String This_Record_ID = m_data.get(row).getColumnData(0).toString();
            // Unlike the root pass, a failure to read the parent column here is not caught, so it
            // leaves the method by exception.
            String This_Record_Parent_ID = m_data.get(row).getColumnData(Parent_Column_Name).toString();
            if (This_Record_Parent_ID.equals(ParentValue)) {
                RowObject.ChildRowInTree.add(m_data.get(row));
                /* This row are child node */
                m_data.get(row).setDeepTree(ParentDeep + 1);
                addChildRowForTreeStyle(m_data.get(row), This_Record_ID, ParentDeep + 1);
                // Checked after the recursive call returns; since that call has already raised
                // Max_Deep for deeper levels, the larger value is kept either way.
                if (Max_Deep < ParentDeep + 1) {
                    Max_Deep = ParentDeep + 1;
                }
            }
        }
    }
    
    
    
    /* III. Access user method zone ///////////////////////////////////////////////////////////////////////////////////////////////////////////////  */
    public void setAccessMethod(DataTable refTable) {
        /* Create data and access info */
        HaveAccessMethod = false;
        // Null turns filtering off; any other table turns it on, even one with no rows, and then
        // every column is blanked unless some access row grants it.
        if (refTable != null) {
            HaveAccessMethod = true;
        }
        AccessMethod = refTable;
    }

    public DataTable getAccessMethod() {
        return AccessMethod;
    }

  
    /* II. User Group field zone ///////////////////////////////////////////////////////////////////////////////////////////////////////////////  */
    /* Active user group. Maybe, difference from login user group. */
    private String m_ActiveUserGroupList = "";
    /**
     * 
     * @param Value get list of group that used to check where to allow access to view column detail or not.
     */
    public void setActiveUserGroupList(String Value) {
        // Null is stored as an empty string so the split in haveAccessUserToColumn always has a
        // string to work on.
        if (Value != null) {
            m_ActiveUserGroupList = Value;
        } else {
            m_ActiveUserGroupList = "";
        }
    }

    public String getActiveUserGroupList() {
        return m_ActiveUserGroupList;
    }


    
    /* Constructor */
    public ZFrameResultSetMetaData m_MetaData;

    /**
     * Rows, name and access table are set after construction; only the metadata is fixed here.
     */
    public DataTable(ResultSetMetaData MetaData) {
        setMetaData(MetaData);
    }

    public void addRow(DataRow Data) {
        // IndexCounter only grows, so indexes stay distinct after remove. Example: add A, add B,
        // remove A, add C gives indexes 0, 1 and 2, with A still at list position 0.
        Data.setIndex(IndexCounter);
        m_data.add(Data);
        IndexCounter++;
    }

    public void remove(DataRow Data) {
        // Soft delete: the row stays in m_data with its index. getTrueRowCount, toXML and the JSON
        // writers other than toJsonObjectOneRecord skip it, while toCSV and convertDataTableToCSV
        // still write it.
        Data.IsDeleted = true;
    }

    public ResultSetMetaData getMetaData() {
        return m_MetaData;
    }

    public void setMetaData(ResultSetMetaData value) {
        // Each call wraps the given value again; getRowToTable passes an already wrapped value,
        // which is wrapped once more.
        m_MetaData = new ZFrameResultSetMetaData(value);
    }

    /* Table name */
    public String m_Name = null;

    public String getName() {
        return m_Name;
    }

    public void setName(String Value) {
        m_Name = Value;
    }

    /**
     * Counts deleted rows too; getTrueRowCount gives the live count.
     */
    public int getRowCount() {
        try {
            return m_data.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns null instead of throwing when index is outside 0 to size-1, so a caller that chains
     * a call on the result fails there instead.
     */
    public DataRow getDataRow(int index) {
        try {
            return m_data.get(index);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The new table holds the same DataRow object, not a copy, and its addRow calls setIndex(0) on
     * that shared row.
     */
    public DataTable getRowToTable(int index) {
        DataTable rt = new DataTable(m_MetaData);        
        rt.addRow(m_data.get(index));        
        return rt;        
    }
    
    /* Sort function  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////*/
    public void sort(int ColIndex) {
        try {
            // Sorts m_data in place, ascending by the string value of column ColIndex, deleted
            // rows included; an exception from a comparison is swallowed and the method simply
            // returns.
            Collections.sort(m_data, new Comparator<DataRow>() {
                @Override
                public int compare(DataRow D1, DataRow D2) {
                    return ifnumericSort(D1.getColumns(ColIndex).StringData(), D2.getColumns(ColIndex).StringData());
                }

                int ifnumericSort(String v1, String v2) {
                    // isNumeric accepts digits only, so both values must be plain unsigned
                    // integers to compare as numbers: "9" sorts before "10". Values such as "-3",
                    // "1.5" and "9" fall back to string order, giving "-3", "1.5", "9".
                    if (StringUtils.isNotEmpty(v1) && StringUtils.isNumeric(v1) && StringUtils.isNotEmpty(v2) && StringUtils.isNumeric(v2)) {
                        return Double.compare(Double.valueOf(v1), Double.valueOf(v2));
                    } else {
                        return v1.compareTo(v2);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    public void disendingSort(int ColIndex) {
        try {
            Collections.sort(m_data, new Comparator<DataRow>() {
                @Override
                public int compare(DataRow D1, DataRow D2) {
                    // Arguments are swapped relative to sort, giving descending order under the
                    // same numeric-or-text rule.
                    return ifnumericSort(D2.getColumns(ColIndex).StringData(),D1.getColumns(ColIndex).StringData());
                }

                int ifnumericSort(String v1, String v2) {
                    if (StringUtils.isNotEmpty(v1) && StringUtils.isNumeric(v1) && StringUtils.isNotEmpty(v2) && StringUtils.isNumeric(v2)) {
                        return Double.compare(Double.valueOf(v1), Double.valueOf(v2));
                    } else {
                        return v1.compareTo(v2);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }
    
    /* Separate format zone  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////*/
    public String SeparatedFormat = ",";
    /* Convert to CSV */
    public String toCSV() {
        // Writes a header line of translated column names taken from row 0, then one line for each
        // of the getRowCount rows, deleted rows included. Each field is trimmed, quoted, has inner
        // quotes doubled and is joined with SeparatedFormat, and every line ends with CRLF.
        StringBuilder Sb = new StringBuilder();
        int RowC = this.getRowCount();
        int ColumnsC = 0;
        // With no rows, nothing is written, not even a header, and ColumnsC stays 0, so the result
        // is empty.
        if (RowC > 0) {
            /* Get language dictionary */
            Cdic = new LanguageDictionary();
             
            /* Get column list */
            try {
                ColumnsC = this.getMetaData().getColumnCount();
            } catch (SQLException ex) {
                // On failure ColumnsC stays 0: the header becomes a bare CRLF, and so does each
                // data line.
                Logger.getLogger(DataTable.class.getName()).log(Level.SEVERE, null, ex);
            }
            for (int column = 0; column < ColumnsC; column++) {
                if (column != ColumnsC - 1) {
                    Sb.append("\"" + Cdic.getDevelopmentTitle(this.getDataRow(0).getColumnName(column).toString().trim().replace("\"", "\"\"")) + "\"" + SeparatedFormat);
                } else {
                    Sb.append("\"" + Cdic.getDevelopmentTitle(this.getDataRow(0).getColumnName(column).toString().trim().replace("\"", "\"\"")) + "\"");
                }
            }
            Sb.append("\r\n");
        }

        //////////////  Print column datas //////////////////
        for (int row = 0; row < RowC; row++) {
            for (int col = 0; col < ColumnsC; col++) {
                if (col != ColumnsC - 1) {
                    // The last column takes no separator. Example: values 1 and a"b with
                    // SeparatedFormat ";" give "1";"a""b".
                    Sb.append("\"" + this.getDataRow(row).getColumnData(col).toString().trim().replace("\"", "\"\"") + "\"" + SeparatedFormat);
                } else {
                    Sb.append("\"" + this.getDataRow(row).getColumnData(col).toString().trim().replace("\"", "\"\"") + "\"");
                }
            }
            Sb.append("\r\n");
        }
        return Sb.toString();
    }
 
    /**
     * 
     * @return Number of record in this data table.
     */
    /* Main method zone ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////*/
    public int getTrueRowCount() {
        // Live rows only, unlike getRowCount; the JSON tree writers print this as rowcount.
        int Counter = 0;
        int GetRowCount = this.getRowCount();
        for (int row = 0; row < GetRowCount; row++) {
            if (!this.getDataRow(row).IsDeleted) {
                Counter++;
            }
        }
        return Counter;
    }

    /**
     * Lets writers put a comma after a row only when some later row will also be written. It
     * rescans forward from each row, so a full write is quadratic in the row count.
     */
    private boolean haveLiveRowAfter(int row) {
        for (int next = row + 1; next < this.getRowCount(); next++) {
            if (!this.getDataRow(next).IsDeleted) {
                return true;
            }
        }
        return false;
    }
     
    /**
     * 
     * @param ColumnName Name of column to check.
     * @return True if allow to access on this column.Other mean false.
     */
    private boolean haveAccessUserToColumn(String ColumnName) {
        /* Group list is dot separated */
        String[] GroupData = m_ActiveUserGroupList.split("\\.");
        // Only the lowercased, trimmed column-1 value is compared, so callers pass a lowercased
        // label, and a column with no matching access row is denied. Example: groups "admin.sales"
        // and an access row (x, salary, sales) grant salary.
        for (int row = 0; row < AccessMethod.getRowCount(); row++) {
            if (AccessMethod.getDataRow(row).getColumnData(1).toString().toLowerCase().trim().equals(ColumnName)) {
                String Sys_User_Group_List_access = AccessMethod.getDataRow(row).getColumnData(2).toString().toLowerCase().trim();
                for (int group = 0; group < GroupData.length; group++) {
                    if (Sys_User_Group_List_access.equals(GroupData[group])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

/**
 * 
 * @param level  Current value for this parameter when pass to this function is 0.
 * @return   This return result item of itself method that are called again when solved for all data and child data.
 */
public String toJsonFullTable(int level) {
    try {
        // Level 0 yields a complete JSON object; any other level yields a "name": {...} member
        // meant to sit inside a parent row object. On exception the message text is returned in
        // place of JSON.
        if (level == 0) {
            return this.getLevel0JSONString();
        }else{
            return this.getLevelBigger0JSONString(level);
        }         
    } catch (Exception ex) {
        return ex.getMessage().toString();
    }
}

/**
 * Output shape: {"schema": name, "rowcount": live rows as a string, name: [row objects]}, with
 * every column value written as a JSON string. Each row object lists its columns, then one member
 * for each table from getSubTable, produced at level 1.
 */
public String getLevel0JSONString(){
    try {               
            StringBuilder Sb = new StringBuilder();
            Sb.append("{\n");
            Sb.append("\"schema\":\"" + this.getName() + "\",\n");
            Sb.append("\"rowcount\":\"" + String.valueOf(this.getTrueRowCount()) + "\",\n");
            // The table name is used both as the schema value and as the key of the rows array,
            // and is not escaped.
            Sb.append("\"" + this.getName() + "\":");
            Sb.append("[\n");
            int GetRowCount = this.getRowCount();
            int GetColumnCount = this.getMetaData().getColumnCount();
            for (int row = 0; row < GetRowCount; row++) {
                if (!this.getDataRow(row).IsDeleted) {
                    Sb.append("{");
                    if (HaveAccessMethod == false) {
                        for (int col = 0; col < GetColumnCount; col++) {
                            // Double quotes are removed from labels and escaped in values.
                            Sb.append("\"" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"" + ":\"" + this.getDataRow(row).getColumnData(col).toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", "\\t") + "\"");
                            if (col < GetColumnCount - 1) {
                                Sb.append(",\n");
                            }
                        }
                    } else {
                        for (int col = 0; col < GetColumnCount; col++) {
                            // Backslashes are doubled before quotes are escaped, so the backslash
                            // added for a quote is not doubled again: a"b\c becomes a\"b\\c.
                            String ValueData = this.getDataRow(row).getColumnData(col).toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", "\\t");
                            if (haveAccessUserToColumn(this.getMetaData().getColumnLabel(col).toLowerCase()) == false) {
                                // A denied column keeps its key but gets a single space at this
                                // level, while deeper levels write an empty string.
                                ValueData = " ";
                            }
                            Sb.append("\"" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"" + ":\"" + ValueData + "\"");
                            if (col < GetColumnCount - 1) {
                                Sb.append(",\n");
                            }
                        }
                    }
                    //=================================== Sub table zone ===================================================
                    int SubTableSize = this.getDataRow(row).getSubTable().size();
                    // This comma follows the last column member before the sub table members are
                    // appended.
                    if (SubTableSize > 0) {
                        Sb.append(",\n");
                    }
                    for (int i = 0; i < SubTableSize; i++) {
                        // Each sub table returns its own "name": {...} member, so it becomes a key
                        // of this row object.
                        Sb.append(((DataTable) this.getDataRow(row).getSubTable().get(i)).toJsonFullTable(1));
                        if (i < SubTableSize - 1) {
                            Sb.append(",\n");
                        }
                    }
                    //=======================================================================================================
                    Sb.append("}\n");
                    // The separator is written only when a later row is not deleted.
                    if (haveLiveRowAfter(row)) {
                        Sb.append(",\n");
                    }
                }
            }
            Sb.append("]\n}\n");
            return Sb.toString();         
    } catch (Exception exx) {
        return exx.getMessage().toString();
    }
}

/**
 * Same row and column rules as level 0, but wrapped as "name": {...} so it can be spliced into a
 * parent row; sub tables recurse at level + 1, so nesting follows the sub table chain.
 */
public String getLevelBigger0JSONString(int level){
    try {               
            StringBuilder Sb = new StringBuilder();
            Sb.append("\"" + this.getName() + "\":");
            Sb.append("{\n");
            Sb.append("\"schema\":\"" + this.getName() + "\",\n");
            Sb.append("\"rowcount\":\"" + String.valueOf(this.getTrueRowCount()) + "\",\n");
            Sb.append("\"" + this.getName() + "\":\n");
            Sb.append("[\n");
            int GetRowCount = this.getRowCount();
            // If this throws, the exception message becomes this member's whole text, and the
            // parent appends it as is.
            int GetColumnCount = this.getMetaData().getColumnCount();
            for (int row = 0; row < GetRowCount; row++) {
                if (!this.getDataRow(row).IsDeleted) {
                    Sb.append("{");
                    if (HaveAccessMethod == false) {
                        for (int col = 0; col < GetColumnCount; col++) {
                            Sb.append("\"" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"" + ":\"" + this.getDataRow(row).getColumnData(col).toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", "\\t") + "\"");
                            if (col < GetColumnCount - 1) {
                                Sb.append(",\n");
                            }
                        }
                    } else {
                        for (int col = 0; col < GetColumnCount; col++) {
                            String ValueData = this.getDataRow(row).getColumnData(col).toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", "\\t");
                            if (haveAccessUserToColumn(this.getMetaData().getColumnLabel(col).toLowerCase()) == false) {
                                ValueData = "";
                            }
                            Sb.append("\"" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"" + ":\"" + ValueData + "\"");
                            if (col < GetColumnCount - 1) {
                                Sb.append(",\n");
                            }
                        }
                    }
                    //=================================== Sub table zone ===================================================
                    int SubTableSize = this.getDataRow(row).getSubTable().size();
                    if (SubTableSize > 0) {
                        // Only a comma goes here, with no newline as at level 0.
                        Sb.append(",");
                    }
                    for (int i = 0; i < SubTableSize; i++) {
                        Sb.append(((DataTable) this.getDataRow(row).getSubTable().get(i)).toJsonFullTable(level + 1));
                        if (i < SubTableSize - 1) {
                            Sb.append(",\n");
                        }
                    }
                    //=======================================================================================================
                    Sb.append("}\n");
                    if (haveLiveRowAfter(row)) {
                        Sb.append(",\n");
                    }
                }
            }
            Sb.append("]\n}\n");
            return Sb.toString();         
    } catch (Exception exx) {
        return exx.getMessage().toString();
    }
}
    
    /**
     * Flat array of row objects without schema, rowcount, sub tables or access filtering; deleted
     * rows are skipped and commas are placed with haveLiveRowAfter.
     */
    public String toJson() {
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("[\n");
            int GetRowCount = this.getRowCount();
            int GetColumnCount = this.getMetaData().getColumnCount();
            for (int row = 0; row < GetRowCount; row++) {
                if (!this.getDataRow(row).IsDeleted) {
                    Sb.append("{\n");
                    for (int col = 0; col < GetColumnCount; col++) {
                        Sb.append("\"" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"" + ":\"" + this.getDataRow(row).getColumnData(col).toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", "\\t") + "\"");
                        if (col < GetColumnCount - 1) {
                            Sb.append(",\n");
                        }
                    }
                    Sb.append("}\n");
                    if (haveLiveRowAfter(row)) {
                        Sb.append(",\n");
                    }
                }
            }
            Sb.append("]\n");
            return Sb.toString();
        } catch (Exception ex) {
            return ex.getMessage().toString();
        }
    }

    /**
     * Compact array with a comma after every written row; the last character is cut when the text
     * is longer than three characters, and with no live rows the text is just "[", giving "[]". It
     * stops once a live row at list position above 10 has been written.
     */
    public String topTenRowToJson() {
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("[");
            int GetRowCount = this.getRowCount();
            int GetColumnCount = this.getMetaData().getColumnCount();
            for (int row = 0; row < GetRowCount; row++) {
                if (!this.getDataRow(row).IsDeleted) {
                    Sb.append("{");
                    for (int col = 0; col < GetColumnCount; col++) {
                        Sb.append("\"" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\\","\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"" + ":" + "\"" + this.getDataRow(row).getColumnData(col).toString().replace("\\","\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", "\\t") + "\"");
                        if (col < GetColumnCount - 1) {
                            Sb.append(",");
                        }
                    }
                    Sb.append("}");
                    Sb.append(",");
                    if (row > 10) {
                        break;
                    }
                }
            }
            String rt = Sb.toString();
            if (rt.length() > 3) {
                rt = rt.substring(0, rt.length() - 1);
            }
            return rt + "]";
        } catch (Exception ex) {
            return ex.getMessage().toString();
        }
    }
    
    
    /**
     * Each column label is used as the element name, and &, < and > in values are written as XML
     * entities.
     */
    public String toXML() {
        // Ampersands are replaced first so the entities added for < and > are not escaped again:
        // a<b&c becomes a&lt;b&amp;c. Double quotes are dropped and line breaks written as the two
        // characters \n or \r.
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("<Table>");
            int GetRowCount = this.getRowCount();
            int GetColumnCount = this.getMetaData().getColumnCount();
            for (int row = 0; row < GetRowCount; row++) {
                if (!this.getDataRow(row).IsDeleted) {
                    Sb.append("<Row>");
                    for (int col = 0; col < GetColumnCount; col++) {
                        Sb.append(""
                                + "<" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\n", "\\n").replace("\r", "\\r") + ">"
                                +    this.getDataRow(row).getColumnData(col).toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", " ")
                                + "</" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\n", "\\n").replace("\r", "\\r") + ">"
                                + "");
                    }
                    Sb.append("</Row>");
                }
            }
            Sb.append("</Table>");
            return Sb.toString();
        } catch (Exception ex) {
            return ex.getMessage().toString();
        }
    }
    
    /**
     * Same element layout as toXML but stops after the first live row; with none, the result is
     * <Table></Table>.
     */
    public String toXMLOneRecord() {
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("<Table>");
            int GetRowCount = this.getRowCount();
            int GetColumnCount = this.getMetaData().getColumnCount();
            for (int row = 0; row < GetRowCount; row++) {
                if (!this.getDataRow(row).IsDeleted) {
                    Sb.append("<Row>");
                    for (int col = 0; col < GetColumnCount; col++) {
                        Sb.append(""
                                + "<" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\n", "\\n").replace("\r", "\\r") + ">"
                                +    this.getDataRow(row).getColumnData(col).toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\t", " ")
                                + "</" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\n", "\\n").replace("\r", "\\r") + ">"
                                + "");
                    }
                    Sb.append("</Row>");
                    break;
                }
            }
            Sb.append("</Table>");
            return Sb.toString();
        } catch (Exception ex) {
            return ex.getMessage().toString();
        }
    }
    

    /**
     * Labels are uppercased before escaping; all live rows are written, each followed by a comma,
     * and the last comma is cut as in topTenRowToJson.
     */
    public String toJsonUpperCase() {
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("[");
            int GetRowCount = this.getRowCount();
            int GetColumnCount = this.getMetaData().getColumnCount();
            for (int row = 0; row < GetRowCount; row++) {
                if (!this.getDataRow(row).IsDeleted) {
                    Sb.append("{");
                    for (int col = 0; col < GetColumnCount; col++) {
                        Sb.append("\"" + this.getMetaData().getColumnLabel(col).toUpperCase().replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"" + ":\"" + this.getDataRow(row).getColumnData(col).toString().replace("\"", "\\").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "").replace("\t", "").replace("\\", "\\\\").replace("\t", "\\t") + "\"");
                        if (col < GetColumnCount - 1) {
                            Sb.append(",");
                        }
                    }
                    Sb.append("}");
                    Sb.append(",");
                }
            }

            String rt = Sb.toString();
            if (rt.length() > 3) {
                rt = rt.substring(0, rt.length() - 1);
            }
            return rt + "]";
        } catch (Exception ex) {
            return ex.getMessage().toString();
        }
    }

    /**
     * Reads row 0 only, deleted or not, and wraps it in a one-element array; double quotes are
     * removed from values, not escaped. An empty table makes getDataRow(0) return null, so the
     * method ends in its catch block.
     */
    public String toJsonObjectOneRecord() {
        try {
            StringBuilder Sb = new StringBuilder();

            Sb.append("[");
            int GetRowCount = this.getRowCount();
            int GetColumnCount = this.getMetaData().getColumnCount();
            for (int row = 0; row < 1; row++) {
                Sb.append("{");
                for (int col = 0; col < GetColumnCount; col++) {
                    Sb.append("\"" + this.getMetaData().getColumnLabel(col).replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"" + ":\"" + this.getDataRow(row).getColumnData(col).toString().replace("\"", "").replace("\n", "\\n").replace("\r", "\\r").replace("\t", " ").replace("\t", " ").replace("\\", "\\\\").replace("\t", " ") + "\"");
                    if (col < GetColumnCount - 1) {
                        Sb.append(",");
                    }
                }
                Sb.append("}");
            }
            Sb.append("]");
            return Sb.toString();
        } catch (Exception ex) {
            return ex.getMessage().toString();
        }
    }

    /**
     * Writes the given table, not this one, with raw values and no quoting or escaping, deleted
     * rows included; RowSpliter follows every row, the last one too. Example: rows (1, a) and (2,
     * b) with "|" and "\n" give "1|a\n2|b\n".
     */
    public String convertDataTableToCSV(DataTable Table, String ColSpliter, String RowSpliter) {
        try {
            StringBuilder Sb = new StringBuilder();
            int GetRowCount = Table.getRowCount();
            int GetColumnCount = Table.getMetaData().getColumnCount();
            for (int row = 0; row < GetRowCount; row++) {
                for (int col = 0; col < GetColumnCount; col++) {
                    Sb.append(Table.getDataRow(row).getColumnData(col).toString());
                    if (col < GetColumnCount - 1) {
                        Sb.append(ColSpliter);
                    }
                }
                Sb.append(RowSpliter);
            }
            return Sb.toString();
        } catch (Exception ex) {
            return ex.getMessage().toString();
        }
    }

}
