/*
 * Describes one SQL parameter and binds text input to JDBC statements, choosing the conversion by
 * the three-letter code in ShortType. setAssigneValue binds PreparedStatement inputs.
 * oracleSetAssigneValueInOut also registers OUT parameters on a CallableStatement according to
 * IsOutPutType and IsOutOnly. Both first record the value in ParameterValue and replace it with a
 * ZContext token value when IS_SessionValue is set. Numeric text has its commas stripped, dates
 * and times are parsed with fixed SimpleDateFormat patterns, and strings go through
 * getStandardString.
 */
package zdg.zframe.relational_database;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.aspect.log.LIB_ASPECT;

public class ParameterStructure {


    /**
     * Position passed to every set and register call. JDBC counts parameters from 1, so the
     * default 0 must be replaced before binding.
     */
    public int ParameterIndex=0;
    public String ParameterName = "";
    public String ParameterType = "";
    public String ParameterFullName = "";
    public String ParameterAlias = "";
    /**
     * Holds the last bound text, the session token value, or the literal "NULL" when the input was
     * null.
     */
    public String ParameterValue = "";
    /**
     * Three-letter code such as str, int or dat, matched without regard to case after trimming.
     * For a non-empty value, a code of another length or an unknown code binds nothing in either
     * binding method.
     */
    public String ShortType = "";
    /**
     * When true, oracleSetAssigneValueInOut registers an OUT parameter after any input binding.
     */
    public boolean IsOutPutType = false;
    /**
     * When true, the oracle method skips input binding and only registers the OUT parameter.
     */
    public boolean  IsOutOnly=false;
    public Object OutPutValue = null;
    public int inQuery_StartIndex = 0;
    public int inQuery_EndIndex = 0;
    /**
     * Set from the Counter argument of oracleSetAssigneValueInOut; no method in this class reads
     * it.
     */
    public int RegisterOutputCount = 0;
    /**
     * When true, both binding methods ignore inValue and use the context token named by
     * SessionValueName.
     */
    public boolean IS_SessionValue = false;
    public String SessionValueName = "";
    /**
     * Cache for getName.
     */
    private String Check_Equal_Name = "";

    public ParameterStructure() {

    }

    /**
     * Lower-cases ParameterName on the first call that finds a non-empty name and caches the
     * result. Later changes to ParameterName are not seen; an empty name is recomputed on each
     * call.
     */
    public String getName() {
        if (this.Check_Equal_Name.isEmpty()) {
            this.Check_Equal_Name = this.ParameterName.toLowerCase();
        }
        return this.Check_Equal_Name;
    }

    /**
     * Ignores case but trims only the argument. ParameterName "UserId" matches " userid ", but
     * ParameterName " UserId" does not match "userid". An empty value on either side returns
     * false.
     */
    public boolean isEqualName(String Name) {
        if (ParameterName.isEmpty() == false) {
            if (Name.isEmpty() == false) {
                if ((Name.toLowerCase().trim()).equals(ParameterName.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds inValue to a PreparedStatement using ShortType. Empty or whitespace values become SQL
     * NULL. A conversion error is logged and thrown as an SQLException, so the statement does not run.
     */
    public void setAssigneValue(PreparedStatement Command, String inValue, zdg.zframe.context.ZContext Context, String JWT_TOKEN, boolean ISJWT) throws SQLException {

    if(inValue!=null){
        ParameterValue=inValue;
    }
    else
    {
        ParameterValue="NULL";
    }
    String Value=inValue;
    if(IS_SessionValue){
        // toString is called on the token value before the try block. A missing token therefore
        // reaches the caller as a NullPointerException, not as an SQLException.
        String  SessionValue=String.valueOf((Context.getTokenValue( SessionValueName)).toString());
        Value=SessionValue;
        ParameterValue=Value;
    }


        // Check Null
        if (Value == null) {
            // For a null value only flt sends a typed FLOAT null. Every other code, and any
            // ShortType that is not three characters long, sends Types.NULL.
            if (ShortType.trim().length() == 3) {
                String Shorttypev = ShortType.toLowerCase().trim();
                switch (Shorttypev) {
                    //float  ==>flt
                    case "flt": {
                        Command.setNull(ParameterIndex, java.sql.Types.FLOAT);
                        break;
                    }
                    default: {
                        Command.setNull(ParameterIndex, java.sql.Types.NULL);
                    }

                }

            } else {

                Command.setNull(ParameterIndex, java.sql.Types.NULL);
            }

            return;
        }
        // Whitespace-only text is handled like null, so " " binds SQL NULL, not an empty string.
        if (Value.trim().length() == 0) {
            if (ShortType.trim().length() == 3) {
                String Shorttypev = ShortType.toLowerCase().trim();
                switch (Shorttypev) {
                    //float  ==>flt
                    case "flt": {
                        Command.setNull(ParameterIndex, java.sql.Types.FLOAT);
                        break;
                    }

                    default: {
                        Command.setNull(ParameterIndex, java.sql.Types.NULL);
                    }

                }

            } else {

                Command.setNull(ParameterIndex, java.sql.Types.NULL);
            }
            return;
        }



        long val1 = 0;
        long val = 0;
        try {
            if (ShortType.trim().length() == 3) {
                String Shorttypev= ShortType.toLowerCase().trim();
                // A three-letter code with no case below leaves the parameter unbound.
                switch (Shorttypev) {
                    case "clo": {
                        // "clo" replaces Arabic yeh and kaf with their Persian forms, then binds
                        // the text as a character stream.
                        StringReader is = new StringReader(getStandardString(Value));
                        Command.setCharacterStream(ParameterIndex, is);
                        break;
                    }

                    case "sho": {
                        // Commas are stripped as thousands separators, so "1,200" binds 1200. A
                        // value outside -32768..32767 throws NumberFormatException, which the
                        // catch below rethrows as an SQLException.
                        Command.setShort(ParameterIndex, Short.parseShort(Value.replace(",", "")));
                        break;
                    }

                    // flt binds through setDouble just like dbl; only its null type differs.
                    case "flt": {

                        Command.setDouble(ParameterIndex, Double.parseDouble(Value.replace(",", "")));
                        break;
                    }
                    case "dbl": {

                        Command.setDouble(ParameterIndex, Double.parseDouble(Value.replace(",", "")));
                        break;
                    }

                    case "byt": {
                        byte[] b = Value.getBytes(StandardCharsets.UTF_8);
                        // Binds only the first UTF-8 byte: "A" binds 65 and the rest of the text
                        // is ignored. Empty text never gets this far.
                        Command.setByte(ParameterIndex, b[0]);

                        break;
                    }
                    case "dec": {
                        // The value passes through Double, so "1,234.50" becomes BigDecimal
                        // 1234.5, taken from Double's shortest decimal form.
                        Command.setBigDecimal(ParameterIndex, BigDecimal.valueOf(Double.valueOf(Value.replace(",", ""))));
                        break;
                    }
                    case "tim": {
                        // "HH" is the 0-23 hour field, so "13:00:00" is parsed as 1 PM.
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                        Date date = null;
                        try {
                            // On a parse failure date stays null, and the next line throws; the
                            // outer catch then logs and throws it.
                            date = formatter.parse(Value);
                        } catch (ParseException ex) {
                            Logger.getLogger(ParameterStructure.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        Time sqlStartDate = new Time(date.getTime());
                        Command.setTime(ParameterIndex, sqlStartDate);
                        break;
                    }
                    case "tis": {
                        // Expects day/month/year, a colon, then 24-hour time. SimpleDateFormat is
                        // lenient by default, so an out-of-range field rolls over instead of
                        // failing.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy:HH:mm:ss");
                        Date date = null;
                        try {
                            date = formatter.parse(Value);
                        } catch (ParseException ex) {
                            Logger.getLogger(ParameterStructure.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        java.sql.Timestamp sqlStartDate = new java.sql.Timestamp(date.getTime());
                        Command.setTimestamp(ParameterIndex, sqlStartDate);
                        break;
                    }
                    case "dat": {
                        // Day comes first, so the first number is read as the day of the month.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                        Date date = null;
                        try {
                            date = formatter.parse(Value);
                        } catch (ParseException ex) {
                            Logger.getLogger(ParameterStructure.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        java.sql.Date sqlStartDate = new java.sql.Date(date.getTime());
                        Command.setDate(ParameterIndex, sqlStartDate);
                        break;
                    }
                    case "bln": {
                        // Only 1, on, true, yes or ok give true, in any case and with surrounding
                        // spaces ignored. Anything else, including 0 or no, binds false.
                        String ValueN="false";
                        if((Value.toString().toLowerCase().trim()).equals("1")){
                           ValueN="true";
                        }
                                 if((Value.toString().toLowerCase().trim()).equals("on")){
                           ValueN="true";
                        }
                         if((Value.toString().toLowerCase().trim()).equals("true")){
                           ValueN="true";
                        }
                                 if((Value.toString().toLowerCase().trim()).equals("yes")){
                           ValueN="true";
                        }
                                 if((Value.toString().toLowerCase().trim()).equals("ok")){
                           ValueN="true";
                        }

                        Command.setBoolean(ParameterIndex, Boolean.valueOf(ValueN));
                        break;
                    }

                    case "int": {

                        // The text is parsed as a double and rounded half up, so "2.5" binds 3 and
                        // "1,000.4" binds 1000. A rounded value outside int range fails in
                        // Integer.parseInt and is rethrown as an SQLException.
                        val = Math.round(Double.parseDouble(Value.replace(",", "")));
                        Command.setInt(ParameterIndex, Integer.parseInt(String.valueOf(val)));
                        break;
                    }

                    case "lng": {
                        // Same rounding as int but kept as a long, so "3,000,000,000" binds
                        // 3000000000.
                        val1 = (long) Math.round(Double.parseDouble(Value.replace(",", "")));
                        Command.setLong(ParameterIndex, Long.parseLong(String.valueOf(val1)));
                        break;
                    }
                    case "bya": {
                        // Binds the UTF-8 encoding of the text, not decoded binary: "ab" binds two
                        // bytes.
                        byte[] b = Value.getBytes(StandardCharsets.UTF_8);
                        Command.setBytes(ParameterIndex, b);

                        break;
                    }
                    case "str": {
                        // getStandardString also trims the text, so leading and trailing spaces
                        // are never stored.
                        Command.setString(ParameterIndex, getStandardString(Value));
                        break;
                    }

                }

            }
        } catch (Exception ex) {
            // Every conversion or binding failure is logged with the parameter name and value,
            // then rethrown wrapped so the caller sees a single SQLException type.
            String s = ex.getMessage();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error SetAssigneValue Parameter :" + ParameterFullName + " With " + Value + ":" + s, 100, "Manipulation ", ex);
            throw new SQLException("Error SetAssigneValue Parameter :" + ParameterFullName + ":" + s, ex);
        }

    }
        
    /**
     * Binds an IN value, registers an OUT parameter, or both. An in-out parameter has IsOutPutType
     * true and IsOutOnly false. Unlike setAssigneValue, a conversion failure here is only logged
     * and not rethrown.
     */
    public   void    	oracleSetAssigneValueInOut(CallableStatement Command,String    inValue,
            int     Counter
            ,zdg.zframe.context.ZContext Context,String     JWT_TOKEN,	boolean   ISJWT
            )throws SQLException{

    if(inValue!=null){
        ParameterValue=inValue;
    }
    else
    {
        ParameterValue="NULL";
    }
    String Value=inValue;
    if(IS_SessionValue){
        String  SessionValue=String.valueOf((Context.getTokenValue( SessionValueName)).toString());
        Value=SessionValue;
        ParameterValue=SessionValue;
    }


      // The Counter argument is only stored here.
      RegisterOutputCount=Counter;
    
    // Computed without the length check used further down, so the empty-value branch passes any
    // ShortType through its switch.
    String Shorttypev = ShortType.toLowerCase().trim();
    
        // Null or whitespace input: bind a typed SQL NULL unless the parameter is OUT-only,
        // register it if it is an OUT parameter, then return before any conversion.
        if(Value==null||Value.trim().length()==0){
            if(IsOutOnly==false){
                switch (Shorttypev) {
                 case "str": {
                    Command.setNull(ParameterIndex,  java.sql.Types.NULL); break;
                 }
                 case "lng": {
                    // lng uses NUMERIC here, the same type its OUT registration uses below.
                    Command.setNull(ParameterIndex,  java.sql.Types.NUMERIC); break;
                 }
                 case "int": {
                    Command.setNull(ParameterIndex,  java.sql.Types.INTEGER); break;
                 } 
                 case "dec": {
                    Command.setNull(ParameterIndex,  java.sql.Types.DECIMAL); break;
                 }
                 case "byt": {
                    Command.setNull(ParameterIndex,  java.sql.Types.BLOB); break;
                 }
                 case "bya": {
                    Command.setNull(ParameterIndex,  java.sql.Types.BLOB); break;
                 }
                 case "flt": {
                    Command.setNull(ParameterIndex,  java.sql.Types.FLOAT); break;
                 }
                 case "dbl": {
                    Command.setNull(ParameterIndex,  java.sql.Types.DOUBLE); break;
                 }
                 case "sho": {
                    Command.setNull(ParameterIndex,  java.sql.Types.SMALLINT); break;
                 }
                 case "clo": {
                    Command.setNull(ParameterIndex,  java.sql.Types.CLOB); break;
                 }
                 case "tim": {
                    Command.setNull(ParameterIndex,  java.sql.Types.TIME); break;
                 }
                 case "tis": {
                    Command.setNull(ParameterIndex,  java.sql.Types.TIMESTAMP); break;
                 }
                 case "dat": {
                    Command.setNull(ParameterIndex,  java.sql.Types.DATE); break;
                 }
                 case "bln": {
                    Command.setNull(ParameterIndex,  java.sql.Types.BOOLEAN); break;
                 }
                default:{
                   Command.setNull(ParameterIndex,  java.sql.Types.NULL);
                  }
             }

            }
            

            if (IsOutPutType){
                switch (Shorttypev) {
                case "str": {  Command.registerOutParameter(ParameterIndex, java.sql.Types.VARCHAR); return;}
                 case "lng": {    Command.registerOutParameter(ParameterIndex, java.sql.Types.NUMERIC); return;}
                 case "int": {    Command.registerOutParameter(ParameterIndex, java.sql.Types.INTEGER);  return;} 
                 case "dec": {   Command.registerOutParameter(ParameterIndex, java.sql.Types.DECIMAL);  return;}
                 case "byt": {   Command.registerOutParameter(ParameterIndex, java.sql.Types.BLOB);  return;}
                 case "bya": {    Command.registerOutParameter(ParameterIndex, java.sql.Types.BLOB);  return;}
                 case "flt": {    Command.registerOutParameter(ParameterIndex, java.sql.Types.FLOAT);  return;}
                 case "dbl": {    Command.registerOutParameter(ParameterIndex, java.sql.Types.DOUBLE);  return;}
                 case "sho": {   Command.registerOutParameter(ParameterIndex, java.sql.Types.SMALLINT); return; }
                 case "clo": {  Command. registerOutParameter(ParameterIndex, java.sql.Types.CLOB); return;}
                 case "tim": {  Command.registerOutParameter(ParameterIndex, java.sql.Types.TIME); return;}
                 case "tis": {  Command.registerOutParameter(ParameterIndex, java.sql.Types.TIMESTAMP); return;}
                 case "dat": {   Command.registerOutParameter(ParameterIndex, java.sql.Types.DATE); return;}
                 case "bln": {  Command. registerOutParameter(ParameterIndex, java.sql.Types.BOOLEAN); return;}
                 // An unknown code registers no OUT parameter.
                 default:{

                  }
            }

            }

            return;

        }
        try {
            if(ShortType.trim().length()==3){
               
                switch(Shorttypev){
                 case "str": {
                    if(IsOutOnly==false){Command.setString(ParameterIndex, getStandardString(Value));}
                        if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.VARCHAR);}
                  return;
                 }

                 case "lng": {
                
                    // Unlike setAssigneValue, lng and int are parsed directly with no rounding, so
                    // "2.5" fails and is only logged.
                    if(IsOutOnly==false){Command.setLong(ParameterIndex, Long.parseLong(Value.replace(",","")));}
                        if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.NUMERIC);}
                    return;
                 }

                 case "int": {
               
                    if(IsOutOnly==false){Command.setInt(ParameterIndex, Integer.parseInt(Value.replace(",","")));}
                     if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.INTEGER);}
                    return;
                 }

                 case "dec": {
                 
                if(IsOutOnly==false){Command.setBigDecimal(ParameterIndex,BigDecimal.valueOf(Double.valueOf(Value.replace(",",""))));}
                     if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.DECIMAL);}
                    return;
                 }

                 case  "byt": {
            
                  byte[] b = Value.getBytes(StandardCharsets.UTF_8);
                   // Only the first UTF-8 byte is bound as input, while the OUT side is registered
                   // as BLOB.
                   if(IsOutOnly==false){Command.setByte(ParameterIndex, b[0]);}
                     if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.BLOB);}
                   return;
                 }
                 case  "bya": {
             
                    byte[] b = Value.getBytes(StandardCharsets.UTF_8);
                   if(IsOutOnly==false){Command.setBytes(ParameterIndex, b);}
                     if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.BLOB);}

                   return;
                 }
                 case  "flt": {
                 
                  if(IsOutOnly==false){Command.setDouble(ParameterIndex, Double.parseDouble(Value.replace(",","")));}
                     if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.FLOAT);}
                   return;
                 }
                 case  "dbl": {

                   if(IsOutOnly==false){Command.setDouble(ParameterIndex, Double.parseDouble(Value.replace(",","")));}
                     if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.DOUBLE);}
                    return;
                 }
                 case "sho": {
             
                    if(IsOutOnly==false){Command.setShort(ParameterIndex, Short.parseShort(Value.replace(",","")));}
                     if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.SMALLINT);}
                   return;
                 }

                 case "clo": {
                    if(IsOutOnly==false){   
                    StringReader is = new StringReader(getStandardString(Value));
                    Command.setCharacterStream(ParameterIndex, is);}
                     if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.CLOB);}
                    // break has the same effect as return here, since nothing follows the switch.
                    break;
                 }

                 case "tim": {
             if(IsOutOnly==false){ 
                   SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss"); 
         Date date = null;     
         try {
            // On a parse failure date stays null and the next line throws. The outer catch logs
            // it, and the parameter gets neither a value nor an OUT registration.
            date = (Date)formatter.parse(Value); 
         }
        catch (ParseException ex) {
            Logger.getLogger(ParameterStructure.class.getName()).log(Level.SEVERE, null, ex);
        }
        java.sql.Time sqlStartDate = new java.sql.Time(date.getTime());
                Command.setTime(ParameterIndex, sqlStartDate);}
            if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.TIME);} 
                   return;
                 }  //Time 
                 case "tis": {
        if(IsOutOnly==false){
                   SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy:HH:mm:ss"); 
         Date date = null;     
         try {
            date = (Date)formatter.parse(Value); 
         }
        catch (ParseException ex) {
            Logger.getLogger(ParameterStructure.class.getName()).log(Level.SEVERE, null, ex);
        }
        java.sql.Timestamp sqlStartDate = new java.sql.Timestamp(date.getTime());
        Command.setTimestamp(ParameterIndex, sqlStartDate);} 
            if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.TIMESTAMP);} 
                    return;
                 }//         java.sql.Timestamp 
                 case "dat": {
      if(IsOutOnly==false){
                  SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy"); 
         Date date = null;     
         try {
            date = (Date)formatter.parse(Value); 
         }
        catch (ParseException ex) {
            Logger.getLogger(ParameterStructure.class.getName()).log(Level.SEVERE, null, ex);
        }
        java.sql.Date sqlStartDate = new java.sql.Date(date.getTime());
      Command.setDate(ParameterIndex, sqlStartDate);}
            if(IsOutPutType){Command.registerOutParameter(ParameterIndex, java.sql.Types.DATE);} 
                  return;
                 }//              java.sql.Date
                 case "bln": {
                        String ValueN="false";
                        // Same true spellings as in setAssigneValue. The text is checked even for
                        // OUT-only parameters but bound only when IsOutOnly is false.
                        if((Value.toString().toLowerCase().trim()).equals("1")){
                           ValueN="true";
                        }
                                 if((Value.toString().toLowerCase().trim()).equals("on")){
                           ValueN="true";
                        }
                         if((Value.toString().toLowerCase().trim()).equals("true")){
                           ValueN="true";
                        }
                                 if((Value.toString().toLowerCase().trim()).equals("yes")){
                           ValueN="true";
                        }
                                 if((Value.toString().toLowerCase().trim()).equals("ok")){
                           ValueN="true";
                        }

              if(IsOutOnly==false){  Command.setBoolean(ParameterIndex, Boolean.valueOf(ValueN).booleanValue());}
            if(IsOutPutType){Command. registerOutParameter(ParameterIndex, java.sql.Types.BOOLEAN);} 
                   return;
                 }

                }
            }
       } catch (Exception ex) {
           String s=ex.getMessage();
          LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error SetAssigneValue Parameter :"+ ParameterFullName +" With "+Value+":"+s,100,"Manipulation ", ex);
              
       }   
    
    
    
    
    }
    



    /**
     * Binds the bytes with no conversion, and null binds Types.NULL. An SQLException from either
     * call is logged and not rethrown.
     */
    public void setAssigneBytesValue(PreparedStatement Command, byte[] Value) {

        if (Value != null) {
            try {
                Command.setBytes(ParameterIndex, Value);
            } catch (SQLException ex) {
                Logger.getLogger(ParameterStructure.class.getName()).log(Level.SEVERE, null, ex);
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error SetAssigneValue Byte  Parameter :"+ ParameterFullName  ,100,"Manipulation ", ex);
            }
        } else {
            try {
                Command.setNull(ParameterIndex, java.sql.Types.NULL);
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error SetAssigneValue Byte  Parameter :"+ ParameterFullName  ,100,"Manipulation ", ex);
            }

        }

    }





	/**
	 * Maps a type code, lower-cased but not trimmed, to a display name. tis maps to "Time", while
	 * flt, tim and unknown codes return "-". A null argument throws NullPointerException.
	 */
	public static String parameterType(String Namev) {
		String Name = Namev.toLowerCase();
		switch (Name) {
		case "str": {
			return "String";
		}
		case "lng": {
			return "Long";
		}
		case "int": {
			return "Integer";
		}
		case "dec": {
			return "Decimal";
		}
		case "byt": {
			return "Byte";
		}
		case "bya": {
			return "Byte Array";
		}

		case "dbl": {
			return "Doble";
		}
		case "sho": {
			return "Short";
		}
		case "clo": {
			return "Clob";
		}
		case "tis": {
			return "Time";
		}
		case "dat": {
			return "Date";
		}
		case "bln": {
			return "Boolean";
		}
		default: {
			return "-";
		}

		}
	}
        
                /**
                 * Applies the yeh and kaf replacements to the whole string and then trims it, so "
                 * abc " becomes "abc". Both str and clo values go through it.
                 */
                public static String getStandardString(String Value) {
        return Value.replace("\u064a", "\u06cc").replace("\u0643", "\u06a9").trim();

    }
};
