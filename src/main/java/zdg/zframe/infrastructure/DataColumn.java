/*
 * Wraps one cell value of a row, together with its column name, type text and owning row, and
 * rewrites the value when the type is set. A BLOB becomes text and its bytes are kept, while a
 * decimal is reformatted with the configured pattern. The constructor sets the row, name and data
 * before the type, so the type hook sees the value it must convert. The class also carries
 * per-column filter settings, which a reference row supplies to DataRow's filter methods.
 */
package zdg.zframe.infrastructure;

import java.sql.Blob;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.configuration.ApplicationInformation;

public class DataColumn implements Comparable<DataColumn> {

    
    public DataColumn(DataRow datarow,String name,Object data,String type){
        this.setDataRow(datarow);
        this.setName(name);
        this.setData(data);
        this.setType(type);
    }
    
    /**
     * Orders columns by the text of their stored values, so numbers compare as strings; for
     * example "10" sorts before "9".
     */
    public int compareTo( DataColumn n){

      return this.m_Data.toString().compareTo(n.getData().toString());


    }


    public byte [] RawData=null;
    public byte[] getRawData(){return this.RawData;}
    public void setRawData(byte[] value)
    { this.RawData = value;}

    public String m_Name=null;
    public String getName(){return this.m_Name;}
    public void setName(String value)
    {this.m_Name=value;}

   public Object nativedata=null;
   public Object getNativedata(){return this.m_Data;}






   public Boolean IS_BLOB =false;
   public Boolean getIS_BLOB(){return this.IS_BLOB;}

   public Object m_orginData =null;

   public Object m_Data=null;
   /**
    * A null value is reported as a single space, so StringData and other callers always get text.
    */
   public Object getData(){
       if(m_Data!=null){
        return this.m_Data;
       }
       return " ";

   }
    public void setData(Object Value)  {

     this.m_Data=Value;
   }




    public String m_Type=null;
    public  String getType(){return this.m_Type;}
    /**
     * The type must not be null, since it is compared with equals and lowercased.
     */
    public void setType(String Value){
        this.m_Type=Value;

        // BLOB values are read into raw bytes and also kept as text
        if(Value.equals("BLOB")){
            try{
                IS_BLOB=true;
               Blob blob =(Blob)m_Data;
               Long blobAsLong=blob==null ? 0L : blob.length();
               int l=blob==null ? 0 : (int)blob.length();
               // Only blobs longer than one byte are read; a null or shorter blob leaves m_Data as
               // it was. The bytes become text with the platform default charset, and the blob is
               // freed afterwards.
               if(l>1){


             byte[] blobAsBytes =
                     blob.getBytes(1L, l);
             this.setRawData(blobAsBytes);
             m_Data=new String(blobAsBytes);
             blob.free();
               }

            } catch (SQLException ex) {
                Logger.getLogger(DataColumn.class.getName()).log(Level.SEVERE, null, ex);
            }
           }



        // decimal values are shown in the configured format, the original is kept
        if(Value.toLowerCase().contains("decimal")
        && m_Data!=null
        && m_Data.toString().trim().length()>0&&
                ApplicationInformation.DecimalFormat.trim().length()>0){
            // With a pattern of "0.00", "3.14159" is stored as "3.14", while m_orginData keeps the
            // value before formatting. A value that does not parse as a number, or a bad pattern,
            // leaves the data unchanged.
            try{
                DecimalFormat decimalFormat =
                        new DecimalFormat(ApplicationInformation.DecimalFormat);
                Double value = Double.valueOf(m_Data.toString());
                String formatdata=decimalFormat.format(value);
                 m_orginData =this.m_Data;
                m_Data=formatdata;
            }catch(Exception e)
             {

            }
 }
    }
    public String StringData(){
        return this.getData().toString();
    }

    public DataRow m_DataRow=null;
    public void setDataRow(DataRow value){
        this.m_DataRow=value;

    }

    public DataRow getDataRow(){
        return this.m_DataRow;
    }


    /**
     * Filter text for this column position when the row serves as a filter reference; DataRow
     * matches it case-insensitively after trimming.
     */
    public String FilterCondition=null;
    public  String getFilterCondition(){return this.FilterCondition;}
    public void setFilterCondition(String Value){
        this.FilterCondition=Value;

    }

    /**
     * Must be non-null whenever FilterCondition is set, because the operation filter trims it
     * without a null check.
     */
    public String FilterOperation=null;
    public  String getFilterOperation(){return this.FilterOperation;}
    public void setFilterOperation(String Value){
        this.FilterOperation=Value;

    }






    public boolean is_active_is_one_off=false;
    public void setIsActiveIsOneOf(boolean value){
        is_active_is_one_off=value;
    }
    public boolean getIsActiveIsOneOf(){
      return  is_active_is_one_off;
    }

   public  String fromValuefilter="";
   public void setFromValue(String value){
        fromValuefilter=value;
   }
    public String getFromValue(){return fromValuefilter;}



   public  String toValuefilter="";
   public  String getToValue(){return toValuefilter;}
   public void setToValue(String value){
            toValuefilter=value;
            }

   /**
    * Chooses how the "?" operation checks a cell; 0 and any unlisted value perform no check.
    */
   public  int is_one_of_type=0;
   public  void setIsOneOfType(int value){
       is_one_of_type=value;
   }

   public  int getIsOneOfType(){
       return is_one_of_type;
   }

   public String is_one_Of_Contenet="";
   /**
    * Stored lowercased so that it matches the lowercased cell text in the comma-list check; a null
    * argument throws.
    */
   public void setIsOneOfContenet(String value){
         is_one_Of_Contenet=value.toLowerCase();
   }
   public String getIsOneOfContenet(){
       return is_one_Of_Contenet;
   }

   public boolean Visisble=true;
   public boolean getVisible(){
       return Visisble;
   }
   public void setVisible(boolean value){
       Visisble=value;
   }






}
