/*
 * Gives data objects reflection-based access to the fields declared by their runtime class:
 * listing names, reading and writing values by case-insensitive name, printing nested objects, and
 * copying values in from a DataTable, a DataRow or another such object. Writes go through
 * setPropertyvalue, which converts strings, BigDecimal and Long values to the field's type. The
 * fill methods and getPropertyValue feed it, and objectToString walks the same names back out. The
 * display and value member strings are plain per-instance state that this reflection does not see.
 */
package zdg.zframe.infrastructure;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;

public abstract class InfrastructureObject  implements  Serializable {
    private static final long serialVersionUID = -332798461279041L;

    /**
     * Lists only the fields declared by the runtime class itself, in reflection order. Inherited
     * fields, including m_DiplayMember and m_ValueMember here, are not listed, while static fields
     * declared by the subclass are.
     */
    public  String[] getPropertyNames(){
        String[] rt = new String[getClass().getDeclaredFields().length];
           
        int Counte=0;
        for(Field f:getClass().getDeclaredFields()){
           rt[Counte]= f.getName();
            Counte++;
        }
        return rt;
    }
    /**
     * Returns the first declared field whose name matches ignoring case, so "USERNAME" finds a
     * field named userName. With no match the result is null, which looks the same as a matching
     * field that holds null.
     */
    public  Object getPropertyValue(String propertyname) throws IllegalAccessException{
        // Field names are matched case-insensitively
        Object rt =null;
          
        for(Field f:getClass().getDeclaredFields()){
           String PName=f.getName().toLowerCase();
         if(PName.equals(propertyname.toLowerCase())){
        
          rt= f.get(this); 
          break;
         }
        }
        return rt;
    }
    /**
     * Prints one line per field as name:value, or as name=> followed by the nested object's fields
     * at depth 0 when the value is itself an InfrastructureObject. An exception while reading or
     * printing a field is swallowed and the loop goes on to the next field.
     */
    public String objectToString(){
        StringBuilder Sb=new StringBuilder();
        String[] Pr=getPropertyNames();
       
        for(int a=0;a<Pr.length;a++){
           
            try{
                Object valuedata= getPropertyValue(Pr[a]);
                if(valuedata instanceof InfrastructureObject){
                    InfrastructureObject InFrastructureData=(InfrastructureObject)valuedata;
                    Sb.append(Pr[a])
                      .append("=>")
                      .append(InFrastructureData.objectToString(0))
                      .append("\n");
                
                }else{
                    Sb.append(Pr[a])
                      .append(":")
                      .append(valuedata.toString())
                      .append("\n");
                
                }
               
            }catch(Exception e){
             
            }
         
       
        }
       
        return Sb.toString();
    
    }
    /**
     * Uses the same format with indentation: each field line gets deep+1 tabs, and nested objects
     * recurse at deep+2. From the top-level call, a child's fields therefore get one tab and a
     * grandchild's three.
     */
    public String objectToString(int deep){
        StringBuilder Sb=new StringBuilder();
        String[] Pr=getPropertyNames();
       
        for(int a=0;a<Pr.length;a++){
            for(int q=0;q<deep+1;q++){
              Sb.append("\t");
            }
            try{
                Object valuedata= getPropertyValue(Pr[a]);
                if(valuedata instanceof InfrastructureObject){
                    InfrastructureObject InFrastructureData=(InfrastructureObject)valuedata;
                    Sb.append(Pr[a])
                      .append("  =>")
                      .append(InFrastructureData.objectToString(deep+2))
                      .append("\n");
                
                }else{
                    Sb.append(Pr[a])
                      .append(":")
                      .append(valuedata.toString())
                      .append("\n");
                
                }
               
            }catch(Exception e){
             
            }
         
       
        }
       
        return Sb.toString();
    
    }
    /**
     * Reads a field of any object, not just this one, matching names ignoring case. The loop has
     * no break, so if two fields differ only in case, the later one in reflection order wins. Data
     * must be non-null because its class is read first.
     */
    public  Object getPropertyValuefromObject(Object Data, String propertyname) throws IllegalAccessException{
        Object rt =null;
        for(Field f:Data.getClass().getDeclaredFields()){
           String PName=f.getName().toLowerCase();
         if(PName.equals(propertyname.toLowerCase())){
         
          rt= f.get(Data); 
         }
        }
        return rt;
    }

    /**
     * Returns false only when no declared field matches the name ignoring case. Once a field
     * matches, the method returns true whether or not the value could be converted and stored,
     * because every failure in the branches below is caught.
     */
    public  boolean setPropertyvalue(String propertyname, Object value) throws IllegalArgumentException, IllegalAccessException{

        for(Field f:getClass().getDeclaredFields()){
         String PName=f.getName().toLowerCase();
         if(PName.equals(propertyname.toLowerCase())){
             try{
                   // Boolean and boolean fields take this path. "true", "yes", "ok", "on" and
                   // "1" are accepted in any case and with surrounding spaces trimmed; anything
                   // else becomes false.
                   if(f.getType().equals(Boolean.class) || f.getType().equals(boolean.class)){
                 
                    try{
                   // Any text not matched by a case below keeps this default, so "2" or "no" store
                   // false. A null value makes toString throw, and the field is left as it was.
                   String ValueN="false";
                        switch(value.toString().toLowerCase().trim()){
                            case "true":{
                                ValueN="true";
                            }break;
                            case "yes":{
                                 ValueN="true";
                                            
                            }break;
                            
                            case "ok":{
                                ValueN="true";
                                            
                            }break;                                
                            case "on":{
                                ValueN="true";
                                            
                            }break;             
                            case "1":{
                                ValueN="true";
                                            
                            }break;    
                        }   
                        f.set(this,Boolean.valueOf(ValueN));
                        return true;
                   }catch(Exception e){
                         return true;
                    }
                 
                   
                }
                else if(value instanceof BigDecimal){
                    
                    // BigDecimal is narrowed by the field type. int and Integer drop the fraction,
                    // so 3.9 stores 3, while long, double, short and float use the matching
                    // xxxValue conversion.
                    BigDecimal NowV=(BigDecimal)value;
                    if(f.getType().equals(Integer.class)){
                      int mValue= NowV.intValue();
                        
                        f.set(this, mValue);
                        return true;
                      
                       }
                       else if(f.getType().equals(int.class)){
                        int mValue=   NowV.intValue();
                        f.set(this,mValue);
                       return true;
                       
                       }
                       else if(f.getType().equals(long.class)){
                       long mValue=   NowV.longValue();
                       f.set(this, mValue);
                       return true; 
                       }
               else if(f.getType().equals(Long.class)){
                       long mValue=   NowV.longValue();
                       f.set(this, mValue);
                       return true; 
                       }    else if(f.getType().equals(double.class)){
                        double mValue = NowV.doubleValue();
                         f.set(this, mValue);
                        return true;

                       } else if(f.getType().equals(Double.class)){
                        double mValue = NowV.doubleValue();
                         f.set(this, mValue);
                        return true;

                       }

                       
                        else if(f.getType().equals(short.class)){
                        short mValue=  NowV.shortValue();
                        f.set(this, mValue);
                        return true;
                       } 
                        else if(f.getType().equals(float.class)){
                            float mValue = NowV.floatValue();
                            f.set(this, mValue);
                            return true;
                           
                       }  else if(f.getType().equals(Float.class)){
                             float mValue = NowV.floatValue();
                            f.set(this, mValue);
                            return true;
                           
                       }else{
                           // Any other field type, including String and BigDecimal, is left
                           // unchanged but still reported as true.
                           return true;
                       }
                    
                }
                else if(value instanceof Long){
                       // A Long is narrowed to int only for int and Integer fields; other fields
                       // receive the Long itself.
                       Long lo=(Long)value;
                    if(f.getType().equals(int.class) || f.getType().equals(Integer.class)){
                        f.set(this, lo.intValue());
                    }else{
                        f.set(this, lo);
                    }
                    return true;
                    
                   }
                 
                else if(f.getType().equals(Integer.class)){
                      // From here on the value is converted through its text form, so "42" stores
                      // 42 in an int field. Text such as "4.2" fails to parse as int; the
                      // exception is caught and the field keeps its old value.
                      int mValue=    Integer.valueOf(value.toString());
                        
                        f.set(this, mValue);
                        return true;
                      
                       }
                       else if(f.getType().equals(int.class)){
                        int mValue=    Integer.valueOf(value.toString());
                        f.set(this,mValue);
                       return true;
                       
                       } else if(f.getType().equals(long.class)){
                       long mValue=     Long.valueOf(value.toString());
                       f.set(this, mValue);
                       return true; 
                       }
                       
                         else if(f.getType().equals(double.class)){
                        double mValue=      Double.valueOf(value.toString());
                        f.set(this, mValue);
                       return true; 
                       } else if(f.getType().equals(short.class)){
                        short mValue=      Short.valueOf(value.toString());
                        f.set(this, mValue);
                        return true;
                       } 
                        else if(f.getType().equals(float.class)){
                           float mValue=    Float.valueOf(value.toString());
                            f.set(this, mValue);
                            return true;
                           
                       }else{
                        // Every other field type receives the value as it is. If its class does
                        // not fit the field, Field.set throws IllegalArgumentException, which the
                        // outer catch turns into true.
                        f.set(this, value);
                        return true;
                       }
         

             }catch(Exception ex){
                 String H=ex.getMessage();
                   String s=H;
                 return  true; 
                       
             }
         
             
          
         }
      
        }
       return false;
    }


       /**
        * Declared on this base class, so neither this field nor m_ValueMember appears in a
        * subclass's getPropertyNames or is touched by fill.
        */
       private String m_DiplayMember="";
       public void setDiplayMember(String DisplayMember){
    
           m_DiplayMember=DisplayMember;
       }
       public String getDispalyMember(){
     
           return m_DiplayMember;
              
       }

    private String m_ValueMember="";
    public void setValueMember(String ValueMember){

        m_ValueMember=ValueMember;
    }
    public String getValueMember(){

        return m_ValueMember;

    }
       
       
    /**
     * Copies only the first row; a null or empty table leaves the object unchanged.
     */
    public void fill(DataTable Table ){
        if(Table!=null){
                       
            if(Table.getRowCount()>0){
                fill(Table.getDataRow(0));
            }
        }
    
    
    }
       
      
    /**
     * Takes each of this object's field names and reads that name from the source, which may be a
     * different subclass, then sets it through setPropertyvalue. Names the source lacks come back
     * null and are skipped along with null values, so they never overwrite existing values here.
     */
    public void fill(InfrastructureObject Class){
        if(Class!=null){
              
              
            String[] ThisPropertyList=getPropertyNames();
            int ThisPropertyListCount=  ThisPropertyList.length;
            for(int a=0;a<ThisPropertyListCount;a++){
                try{
                                   
                    Object V= Class.getPropertyValue(ThisPropertyList[a]);
                    if(V!=null){
                        setPropertyvalue(ThisPropertyList[a],V);
               
                    }
              
                }catch(IllegalAccessException e){
                               
                }
                     
            }
        }
    
    }
       
       
    /**
     * Each column's name is matched to a field ignoring case and its data converted by
     * setPropertyvalue. Columns with no matching field are ignored, and later columns overwrite
     * earlier ones that map to the same field.
     */
    public void fill(DataRow Row ){
        if(Row!=null){
            DataColumn[] ColumnList=Row.columns();
            for(int a=0;a<=ColumnList.length-1;a++){
                try{
                    setPropertyvalue(ColumnList[a].getName(),ColumnList[a].getData());
                }catch(IllegalArgumentException | IllegalAccessException e){
                    
               }


            }
        }
    
    }
       
       public String getFullTypeName(){
        
        return getClass().getName();
           
       }
    
    /**
     * Returns the part after the last dot, so "a.b.Order" gives "Order"; a nested class keeps its
     * "Outer$Inner" form.
     */
    public String getTypeName(){
        String Name=getClass().getName();
        String[] DataName=Name.split("\\.");
        return DataName[DataName.length-1];
    }
    
    
    
     /**
      * Creates another object of the runtime subclass through its no-argument constructor. Fields
      * are not copied, so a fill method is needed to populate it.
      */
     public InfrastructureObject newInstance() throws InstantiationException, IllegalAccessException{
         Class<?> cls=getClass();

         return (InfrastructureObject) cls.newInstance();
}
   
}
