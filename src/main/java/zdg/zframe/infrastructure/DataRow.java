/*
 * Holds one record as an ordered list of cells, together with tree links (child rows, depth,
 * sub-tables), an index, a deletion flag and a sort column. Cells are looked up by position or by
 * trimmed, case-insensitive name. Filtering compares this row against a reference row of the same
 * width, whose cells carry the filter text, operation and range settings. The reference cell at
 * each position governs the cell at the same position here.
 */
package zdg.zframe.infrastructure;

import java.util.ArrayList;

import zdg.zframe.Dictionary;

public class DataRow implements Comparable<DataRow>   {

    public ArrayList<DataColumn> m_rowdata = new ArrayList<DataColumn>();
    public ArrayList<DataTable> m_rowdtable = new ArrayList<DataTable>();
    
    public ArrayList<DataRow> ChildRowInTree= new ArrayList<DataRow>();
    private boolean HaveSubTable=false;


    private int Deep_Tree=0;
    public int getDeepTree(){
        return Deep_Tree;
    }
    public void setDeepTree(int value){
        Deep_Tree=value;
    }

    private int Index=0;



    public void setIndex(int value){
        Index=value;
    }

    public int getIndex(){return Index;}


    public void addSubTable(DataTable table)
    {
        HaveSubTable=true;
        m_rowdtable.add(table);

    }

    public ArrayList<DataTable> getSubTable(){
        return m_rowdtable;
    }

    public DataRow(DataTable datatable)
    {
        this.setDataTable(datatable);
    }


    public DataTable m_DataTable=null;
    public DataTable getDataTable()
    {
        return this.m_DataTable;
    }
    public void setDataTable(DataTable value)
    {
         
        this.m_DataTable=value;

    }



    public void AddColumns(DataColumn Column){
        this.m_rowdata.add(Column);

    }


    /**
     * The first match wins, so a duplicate name hides later cells; the result is null when nothing
     * matches.
     */
    public DataColumn getColumns(String name){
        for(int i=0;i<this.m_rowdata.size();i++){
            if(this.m_rowdata.get(i).m_Name.toLowerCase().trim().equals(name.toLowerCase().trim())){
                return this.m_rowdata.get(i);
            }
        }
        return null;
    }



    /**
     * A missing column and a null value both give an empty string here, whereas getColumnData(int)
     * gives a single space for null through getData.
     */
    public Object getColumnData(String name){
        for(int i=0;i<this.m_rowdata.size();i++){
            if(this.m_rowdata.get(i).m_Name.toLowerCase().trim().equals(name.toLowerCase().trim())){
                if(this.m_rowdata.get(i).m_Data!=null){
                return this.m_rowdata.get(i).m_Data;
                }else{ return "";}
            }

        }
        return "";
    }

    /**
     * Positions follow the order in which cells were added; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public DataColumn getColumns(int Index){
        
        return this.m_rowdata.get(Index);

    }

    public String getColumnName(int Index){
        return this.m_rowdata.get(Index).getName();
    }

    public String getTypeName(int Index){
        return this.m_rowdata.get(Index).getType();
    }



    public Object getColumnData(int Index){
        return this.m_rowdata.get(Index).getData();
    }

    public int m_SortColumn;
    public int getSortColumn(){

        return this.m_SortColumn;
    }
    public void setSortColumn(int value){
        this.m_SortColumn=value;
    }


    /**
     * Both rows are read at this row's sort column, so it must be set the same on every row before
     * sorting. Any failure, such as a missing column, counts as equal.
     */
    public int compareTo (DataRow o){

        try{
        return
        this.getColumns(this.m_SortColumn).StringData().compareTo(o.getColumns(this.m_SortColumn).StringData());
        }catch(Exception e)
         {   
        return 0;
         
         }
    }

    /**
     * Built on the first call to columns(), so cells added afterwards are not in the array; the
     * filter methods take their widths from it.
     */
    private DataColumn[] m_ColldataArray=null;

    public DataColumn[] columns(){
        if(this.m_ColldataArray==null){
            m_ColldataArray=(DataColumn[]) m_rowdata.toArray(new DataColumn[]{});
        }

        return m_ColldataArray;
    }

    /**
     * Without a reference of equal width, the row passes. Each non-blank condition must occur
     * inside the cell text, compared case-insensitively after trimming: condition "ab" matches
     * cell " XAbc " because "xabc" contains "ab".
     */
    public boolean IsInFilter(DataRow Refrence){
       if(Refrence!=null&&Refrence.columns().length==this.columns().length){

       for(int i=0;i<Refrence.columns().length;i++){
           if(Refrence.getColumns(i).FilterCondition!=null&&
              Refrence.getColumns(i).FilterCondition.trim().length()>0){

               String FILV= Refrence.getColumns(i).FilterCondition.trim().toLowerCase();
               if(FILV!=null&&FILV.trim().length()>0&&this.getColumns(i).getData()!=null){
               String CLV= this.getColumns(i).getData().toString().trim().toLowerCase();
               if(!CLV.contains(FILV)){return false;}
           }

          }
       }
       }

    return true;
    }

    /**
     * Uses the same width rule as IsInFilter, but applies each non-blank condition with the
     * operation set on the reference cell; the first failing column rejects the row.
     */
    public boolean IsInFilterWithOperation(DataRow Refrence){
       if(Refrence!=null&&Refrence.columns().length==this.columns().length){

       for(int i=0;i<Refrence.columns().length;i++){

           if(Refrence.getColumns(i).FilterCondition!=null&&
              Refrence.getColumns(i).FilterCondition.trim().length()>0){

                String FILV= Refrence.getColumns(i).FilterCondition.trim().toLowerCase();
                if(FILV!=null&&FILV.trim().length()>0&&this.getColumns(i).getData()!=null){
                String CLV= this.getColumns(i).getData().toString().trim().toLowerCase();
                String VOP= Refrence.getColumns(i).FilterOperation.trim().toLowerCase();

                // an empty operation means "contains"
                if( Refrence.getColumns(i).FilterOperation.trim().toLowerCase().length()==0){
                  VOP="*";
                }

                // "*" contains, "*|" starts with, "|*" ends with
                if(VOP.equals("*")&&!CLV.contains(FILV)){return false;}
                if(VOP.equals("*|")&&!CLV.startsWith(FILV)){return false;}
                if(VOP.equals("|*")&&!CLV.endsWith(FILV)){return false;}

                // Equality is tested on trimmed lowercase text, so "ABC " equals "abc".
                if(VOP.equals("=")&&!CLV.equals(FILV)){return false;}
                if(VOP.equals("!=")&&CLV.equals(FILV)){return false;}


                        // A non-numeric value fails the numeric operators.
                        if(VOP.equals(">"))
                    {
                        try{
                        // Both sides are parsed as floats, so "10" > "9" holds here although it
                        // fails in text order, and "1e2" counts as 100.
                        float v1= Float.valueOf(CLV);
                        float v2= Float.valueOf(FILV);

                         if(!(v1>v2)){
                            return false;
                         }


                          }
                        catch(Exception exxx){
                            return false;
                        }
                    }

                 if(VOP.equals("<"))
                    {
                        try{
                        float v1= Float.valueOf(CLV);
                        float v2= Float.valueOf(FILV);

                         if(!(v1<v2)){
                            return false;
                         }


                          }
                        catch(Exception exxx){
                            return false;
                        }
                    }

                 if(VOP.equals("<="))
                    {
                        try{
                        float v1= Float.valueOf(CLV);
                        float v2= Float.valueOf(FILV);

                         if(!(v1<=v2)){
                            return false;
                         }


                          }
                        catch(Exception exxx){
                            return false;
                        }
                    }

                  if(VOP.equals(">="))
                    {
                        try{
                        float v1= Float.valueOf(CLV);
                        float v2= Float.valueOf(FILV);

                         if(!(v1>=v2)){
                            return false;
                         }


                          }
                        catch(Exception exxx){
                            return false;
                        }
                    }











                   // "?" checks a range (1 number, 2 and 3 date) or a comma list (4)
                   if(VOP.equals("?")){

                       switch(Refrence.getColumns(i).is_one_of_type){
                         case 0:
                             break;
                         case 1:
                             // A range or date outside its bounds, or a non-numeric value or
                             // bound, rejects the row.
                             try{
                             // Long parsing means that decimal text such as "1.5", in the value or
                             // in either bound, rejects the row. Bounds are inclusive, so 5 passes
                             // a range of 5 to 10.
                             if(!between(Long.valueOf(CLV),Long.valueOf(Refrence.getColumns(i).getFromValue()),Long.valueOf(Refrence.getColumns(i).getToValue()))){return false;}
                             }catch(Exception exxx){
                                 return false;
                             }
                             break;

                         case 2:
                         case 3:
                             try{
                             if(!betweenDate(CLV,Refrence.getColumns(i).getFromValue(),Refrence.getColumns(i).getToValue())){return false;}
                             }catch(Exception exxx){
                                 return false;
                             }
                             break;
                         case 4:

                             // The list must start and end with commas so that its first and last
                             // entries match: ",red,blue," accepts "red" because it contains
                             // ",red,", but "red,blue" would not.
                             if(!Refrence.getColumns(i).getIsOneOfContenet().contains(","+CLV+",")){return false;}

                             break;


                         }
                        }

           }

          }
       }
       }



    return true;
    }



    public boolean IsDeleted =false;
    public void setIsDeleted(boolean value){
        IsDeleted=value;
    }
    public boolean getIsDeleted(){
        return IsDeleted;
    }



    public void setColumnData(int Index,String value){
        this.m_rowdata.get(Index).setData(value);
    }

    /**
     * Pairs each cell name with its text in cell order; any exception discards the list and
     * returns null.
     */
    public ArrayList<Dictionary> getDictionary(){
        try{
        ArrayList<Dictionary> rt= new ArrayList<Dictionary>();

        for(int i=0;i<this.m_rowdata.size();i++){
            rt.add(new Dictionary(this.m_rowdata.get(i).m_Name,this.getColumnData(i).toString()));
         }
        return rt;
        }
        catch(Exception e)
        {return null;}

    }


    /**
     * Returns the text of the first cell whose name contains "name" or "title" in any case, such
     * as "UserName", or an empty string when no cell does.
     */
    public String getNameColumnsData(){
        for(int i=0;i<this.m_rowdata.size();i++)
        {
            if(
                    m_rowdata.get(i).m_Name.toLowerCase().contains("name")||
                    m_rowdata.get(i).m_Name.toLowerCase().contains("title")
              )
            {
                return m_rowdata.get(i).StringData();
            }
        }
        return "";
    }


    /**
     * Both bounds are inclusive.
     */
    public boolean between(long value,long start,long end){
        if(value>=start&&value<=end){return true;}return false;
        }

    // dates are compared as numbers after removing the separators
    public boolean betweenDate(String value,String start,String end){
        // After -, /, \ and . are stripped, "3.14" becomes 314. All three strings must have the
        // same part order and digit widths for the numbers to compare correctly, and text that is
        // still not a number throws NumberFormatException.
        long  LNGvalue=Long.valueOf(value.replace("-", "").replace("/","").replace("\\","").replace(".","").trim());
        long  LNGFrom=Long.valueOf(start.replace("-", "").replace("/","").replace("\\","").replace(".","").trim());
        long  LNGTo=Long.valueOf(end.replace("-", "").replace("/","").replace("\\","").replace(".","").trim());
        return between(LNGvalue,LNGFrom,LNGTo);
     }



}
