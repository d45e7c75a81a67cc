/*
 * Pulls pieces out of SQL-like query text by plain string scanning: whether a WHERE clause is
 * present, the text before WHERE, the selected column names, the target table of an INSERT,
 * `@`-prefixed parameters and `#`-prefixed session names. The parameter parsers turn each `@`
 * token into a ParameterStructure, order the array longest name first with bubbleSort, and, when
 * CacheManagement.CacheUsing is on, store it in the static QueryCashList keyed by the exact query
 * text. A later call with identical text returns that same array and increments its usage count.
 * The newer scanners use isLegalChar to decide where a name starts and ends.
 * showMissParameterInQuery compares parsed parameters with supplied Dictionary entries and logs
 * the mismatches as warnings.
 */
package zdg.zframe.relational_database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.diagnostic.CacheManagement;

/**
 * Holds no instance fields, so its only shared state is the static QueryCashList cache.
 */
public class QueryParser {

   
    public boolean queryContainWhere(String Query)
    {
        // Upper-casing and turning CR/LF into spaces lets one search match WHERE bounded by spaces
        // or line breaks, for example "select * from t\nwhere a=1". Tabs are not replaced, and a
        // WHERE with no character after it at the end of the text is not matched.
        int indexofWhere = Query.toUpperCase().replace("\r", " ").replace("\n", " ").indexOf(" WHERE ");
        if (indexofWhere == -1) {
            indexofWhere = Query.toUpperCase().indexOf( "\nWHERE ");
            if (indexofWhere == -1) {
                indexofWhere = Query.toUpperCase().indexOf( "\nWHERE\r");
                if (indexofWhere == -1) {
                    indexofWhere = Query.toUpperCase().indexOf( "\rWHERE\n");
                    if (indexofWhere == -1) {
                        indexofWhere = Query.toUpperCase().indexOf( "\rWHERE\r");
                            if (indexofWhere == -1) {
                                indexofWhere = Query.toUpperCase().indexOf( "\nWHERE\n");
                            }
                    }
                }
            }
        }
        if (indexofWhere> -1) {
            return true;
        } else {
            return false;
        }
    }


    public String rawQueryWithOutWhere(String QueryIn)
    {
        // The padding spaces let " WHERE " and " FROM " match even at the very start or end of the
        // text. Because of the upper-casing, the returned text is upper case.
        String Query = " " + QueryIn.replace("\n", " ").replace("\r", " ").replace("\t", " ").toUpperCase() +  " ";

        // ---- Find Where Index
        int indexofWhere = Query.indexOf( " WHERE ");
        // Substring of Select Columns
        int indexofselect = Query.indexOf("SELECT");
        // Example: "select a from t where x=1" becomes " SELECT A FROM T WHERE X=1 ", and this
        // returns "SELECT A FROM T". SELECT must occur before " WHERE " for the substring bounds
        // to be valid.
        String data = Query.substring(indexofselect,indexofWhere);
        return data;
    }

    public String[] getSelectColumns(String QueryIn)
    {
        String Query = " " + QueryIn.replace("\n", " ").replace("\r", " ").replace("\t", " ").toUpperCase() +  " ";

        // Find From Index
        int indexfrom = Query.indexOf( " FROM ");
        // Find Select Index
        int indexofselect = Query.indexOf("SELECT");
        // The +7 skips the six letters of SELECT and the space after them. The substring ends at
        // the space before FROM. Example: "select t.a, b from t" gives the data "T.A, B".
        String data = Query.substring(indexofselect + 7,indexfrom);
        // Each entry keeps its surrounding spaces, so in the example the second entry is " B".
        String Values[]  = data.split("\\,");
        for (int a = 0; a < Values.length; a++)
        {
            int LastIndex = Values[a].lastIndexOf(".");
            // Keeps only the part after the last dot, turning "T.A" into "A". Requiring an index
            // greater than 0 leaves an entry that begins with a dot unchanged.
            if (LastIndex > 0 ) {
                Values[a] = Values[a].substring(LastIndex + 1);
            }
        }
        return Values;
    }

    /**
     * Get All @Parameter Names In Query (Upper Case)
     * @param QueryIn
     * @return
     */
    public String[] getParameterListStringOnly(String QueryIn)
    {
        // Unlike its neighbours this text is not upper-cased, but each collected character is
        // upper-cased at the point where it is appended. The leading pad space means a real `@` is
        // never at index 0, so the `Result > 0` test accepts every `@`.
        String Query = " " + QueryIn.replace("\n", " ").replace("\r", " ").replace("\t", " ") +  " ";

        //------------------  Find All Parameter
        ArrayList<String> Ar = new ArrayList<String>();

        // A name ends at the first of these delimiter characters. Tabs are absent from this list
        // because they were already turned into spaces above.
        CharSequence Space = " ";
        CharSequence Cama = "'";
        CharSequence Enter = "\n";
        CharSequence Enter2 = "\r";
        CharSequence Splitecom = ",";
        CharSequence equ1 = ":";
        CharSequence equ2 = "=";
        CharSequence point = ".";
        CharSequence popen = ")";
        CharSequence pclose = "(";
        CharSequence Aopen  = "{";
        CharSequence Aclose = "}";
        CharSequence ACopen  = "[";
        CharSequence ACclose = "]";
        CharSequence simcol = ";";
        // Each outer step finds the next `@` at or after c and reads the name up to a delimiter.
        // It then sets c to that delimiter, so the loop's c++ resumes just after it. Example: "
        // where id=@intId and n=@strName " yields "@INTID" and "@STRNAME", each keeping its `@`.
        // Duplicate names are kept.
        for (int c = 0; c <= Query.length() - 1; c++) {
            int StartIndex = c;
            int Result = Query.indexOf("@", StartIndex);
            if (Result > 0) {
                String NowParameter = "";
                boolean End = false;
                for (int a = Result; a<= Query.length() - 1; a++) {
                    String NowChar = Query.substring(a, a+ 1);
                    boolean add = true;
                    //Conditions For Stop Add Char In Now Parameter
                    if (NowChar.contains(Space) ||
                            NowChar.contains(Cama) ||
                            NowChar.contains(Enter) ||
                            NowChar.contains(Enter2) ||
                            NowChar.contains(Splitecom) ||
                            NowChar.contains(equ1) ||
                            NowChar.contains(equ2) ||
                            NowChar.contains(point) ||
                            NowChar.contains(popen) ||
                            NowChar.contains(pclose) ||
                            NowChar.contains(Aclose) ||
                            NowChar.contains(ACclose) ||
                            NowChar.contains(Aopen) ||
                            NowChar.contains(ACopen) ||
                            NowChar.contains(simcol)
                            ) {
                        add = false;
                    }

                    if (add == false) {
                        c = a;
                        break;
                    } else {
                        NowParameter = NowParameter + NowChar.toUpperCase();
                        if (a == Query.length() - 1) {
                            End = true;
                        }
                    }
                }
                String NowValue = NowParameter.replace("\n", "").replace("\r", "").replace(",", "").replace("\t", "").replace("(", "").replace(")", "").toUpperCase().trim();
                Ar.add(NowValue);
                if (End) {
                    break;
                }
            }
        }
        //------------------ Fill Return Array
        String[] rt = new String[Ar.size()];
        for (int a =0; a<= Ar.size()-1;a++) {
            rt[a] = Ar.get(a).replace(";","").replace(".","");
        }
        return rt;
    }

    public String getInsertTableName(String QueryIn)
    {

        String Query  =  " " + QueryIn.replace("\n", " ").replace("\r", " ").replace("\t", " ") +  " ";
        // Find Insert Index
        int InsertIndex = Query.toUpperCase().indexOf(" INSERT ");
        if (InsertIndex >= 0) {
            // Find Into Index
            int intoindex = Query.toUpperCase().indexOf(" INTO ",InsertIndex);
            if (intoindex > InsertIndex) {
                //Find "(" Index Index
                int ParantezIndex = Query.toUpperCase().indexOf("(",intoindex);
                if (ParantezIndex < 0) { return ""; }
                String TableName  = Query.substring(intoindex + 5 , ParantezIndex);
                return TableName;
            }

        }

        return "";
    }

    /**
     * Parsed parameter lists cached by query text.
     */
    public static Map<String,QueryCashStructure> QueryCashList = new HashMap<String,QueryCashStructure>( );

    /**
     * Get All Parameter In Query
     * Result Ordered By Parameter Name length.
     * @param Query
     * @return
     */
    private ParameterStructure[] oldGetParameterList(String Query)
    {
        //------------------  Find All Parameter
        if (CacheManagement.CacheUsing) {
            // The lookup key is the raw query text, so text that differs only in case or
            // whitespace gets its own entry. One map serves every parser in this class, so a query
            // first parsed by one method returns that method's array to the others.
            QueryCashStructure rtv = QueryCashList.get(Query);
            if (rtv != null) {
                rtv.UsingCount += 1;
                return rtv.ParameterList;
            }
        }


        ArrayList<String> Ar = new ArrayList<String>();

        CharSequence Space = " ";
        CharSequence Cama = "'";
        CharSequence Enter = "\n";
        CharSequence Enter2 = "\r";
        CharSequence Tab = "\t";
        CharSequence Splitecom = ",";
        CharSequence equ1 = ":";
        CharSequence equ2 = "=";
        CharSequence point = ".";
        CharSequence popen = ")";
        CharSequence pclose = "(";
        CharSequence Aopen  = "{";
        CharSequence Aclose = "}";
        CharSequence ACopen  = "[";
        CharSequence ACclose = "]";
        CharSequence simcol = ";";
        // This text is not padded, so an `@` at index 0 fails the `Result > 0` test and is not
        // collected.
        for (int c = 0; c <= Query.length() - 1; c++) {
            int StartIndex = c;
            int Result = Query.indexOf("@", StartIndex);
            if (Result > 0) {
                String NowParameter = "";
                boolean End = false;
                for (int a = Result; a<= Query.length() - 1; a++) {
                    String NowChar = Query.substring(a, a+ 1);
                    boolean add = true;
                    //Conditions For Stop Add Char In Now Parameter
                    if (NowChar.contains(Space) ||
                            NowChar.contains(Cama) ||
                            NowChar.contains(Enter) ||
                            NowChar.contains(Enter2) ||
                            NowChar.contains(Splitecom) ||
                            NowChar.contains(equ1) ||
                            NowChar.contains(equ2) ||
                            NowChar.contains(point) ||
                            NowChar.contains(popen) ||
                            NowChar.contains(pclose) ||
                            NowChar.contains(Aclose) ||
                            NowChar.contains(ACclose) ||
                            NowChar.contains(Aopen) ||
                            NowChar.contains(ACopen) ||
                            NowChar.contains(simcol) ||
                            NowChar.contains(Tab)
                            ) {
                        add = false;
                    }

                    if (add == false) {
                        c = a;
                        break;
                    } else {
                        NowParameter = NowParameter + NowChar.toUpperCase();
                        if (a == Query.length() - 1) {
                            End = true;
                        }
                    }
                }
                String NowValue = NowParameter.replace("\n", "").replace("\r", "").replace(",", "").replace("\t", "").replace("(", "").replace(")", "").toUpperCase().trim();
                Ar.add(NowValue);
                if (End) {
                    break;
                }
            }
        }
        //------------------ Fill Return Structures
        try {
            ParameterStructure[] ReturnStructures = new ParameterStructure[Ar.size()];
            for (int a = 0; a < Ar.size(); a++) {
                ReturnStructures[a] = new ParameterStructure();
                // The collected text keeps its `@`, so for "@INTID" the characters at 1..3 give
                // the type code "INT" and everything after gives the name "ID". A token shorter
                // than four characters throws here, which the catch turns into a null result.
                ReturnStructures[a].ShortType = Ar.get(a).substring(1, 4);
                ReturnStructures[a].ParameterFullName = Ar.get(a);
                ReturnStructures[a].ParameterName = Ar.get(a).substring(4);
                // ParameterIndex is the 1-based position in text order. It is set before sorting,
                // so it stays attached to its entry after the reorder.
                ReturnStructures[a].ParameterIndex = a + 1;
                ReturnStructures[a].ParameterValue = "";
                ReturnStructures[a].ParameterType = ParameterStructure.parameterType(Ar.get(a).substring(1, 4));
            }
            // Short in Big To Low Order:
            bubbleSort(ReturnStructures);
            //
            if (CacheManagement.CacheUsing) {
                QueryCashStructure AddInCash = new QueryCashStructure();
                AddInCash.setQuery(Query);
                AddInCash.ParameterList = ReturnStructures;
                AddInCash.UsingCount = 1;
                // Caching happens only when the whole array was built, so a failed parse leaves no
                // entry in the map.
                QueryCashList.put(Query, AddInCash);
            }
            //
            return ReturnStructures;
        }catch(Exception e)
        {

            return null;
        }
    }

    /**
     * Get All #+ParameterName In Query
     * @param QueryIn
     * @return
     */
    private Dictionary[] oldGetSessionInQueryList(String QueryIn)
    {
        // Only the space and the comma delimit names here, and the `#` stays part of each name.
        // The padding keeps a real `#` away from index 0, so the `Result > 0` test accepts it.
        String Query = " " + QueryIn.replace("\n", " ").replace("\r", " ").replace("\t", " ").toUpperCase() +  " ";

        //------------------  Find All Parameter
        ArrayList<String> Ar = new ArrayList<String>();
        CharSequence Space = " ";
        CharSequence Cama = "\\'";
        CharSequence Seqment = ",";
        for (int c = 0; c <= Query.length() - 1; c++) {
            int StartIndex = c;
            int Result = Query.indexOf("#", StartIndex);
            if (Result > 0) {
                String NowParameter = "";
                boolean End = false;
                int LenStr = Query.length() - 1;
                for (int a = Result; a<=LenStr; a++) {
                    String NowChar = Query.substring(a, a+ 1);
                    if (NowChar.contains(Space) ||
                            NowChar.contains(Cama) ||
                            NowChar.contains(Seqment)
                            ) {
                        c = a;
                        break;
                    } else {
                        NowParameter = NowParameter + NowChar.toUpperCase();
                        if (a == Query.length() - 1) {
                            End = true;
                        }
                    }
                }
                String NowValue = NowParameter.replace("\n", "").replace("\r", "").replace(",", "").replace("\t", "").replace("(", "").replace(")", "").toUpperCase().trim();
                // Duplicates are dropped, so "#USERID and #userid" yields the single entry
                // "#USERID", because both are already upper case from the line above.
                if (!(Ar.contains(NowValue))) {
                    Ar.add(NowValue);
                }
                if (End) {
                    break;
                }
            }
        }
        //------------------ Fill Return Structures
        Dictionary[] rt = new Dictionary[Ar.size()];
        for (int a =0; a<= Ar.size()-1;a++) {
            rt[a] = new Dictionary();
            rt[a].Name = Ar.get(a).replace(";","").replace(".","");
            rt[a].Value = "";
        }
        return rt;

    }


    /**
     * Get All Parameter In Query
     * Result Ordered By Parameter Name length.
     * @param Query
     * @return
     */
    private ParameterStructure[] oldGetParameterListTypeInOut(String Query)
    {
        //------------------  Find All Parameter
        if (CacheManagement.CacheUsing) {
            QueryCashStructure rtv = QueryCashList.get(Query);
            if (rtv != null) {
                rtv.UsingCount += 1;
                return rtv.ParameterList;
            }
        }


        //------------------  Find All Parameter
        ArrayList<String> Ar = new ArrayList<String>();

        CharSequence Space = " ";
        CharSequence Cama = "'";
        CharSequence Enter = "\n";
        CharSequence Enter2 = "\r";
        CharSequence Tab = "\t";
        CharSequence Splitecom = ",";
        CharSequence equ1 = ":";
        CharSequence equ2 = "=";
        CharSequence point = ".";
        CharSequence popen = ")";
        CharSequence pclose = "(";
        CharSequence Aopen  = "{";
        CharSequence Aclose = "}";
        CharSequence ACopen  = "[";
        CharSequence ACclose = "]";
        CharSequence simcol = ";";
        for (int c = 0; c <= Query.length() - 1; c++) {
            int StartIndex = c;
            int Result = Query.indexOf("@", StartIndex);
            if (Result > 0) {
                String NowParameter = "";
                boolean End = false;
                for (int a = Result; a<= Query.length() - 1; a++) {
                    String NowChar = Query.substring(a, a+ 1);
                    boolean add = true;
                    //Conditions For Stop Add Char In Now Parameter
                    if (NowChar.contains(Space) ||
                            NowChar.contains(Cama) ||
                            NowChar.contains(Enter) ||
                            NowChar.contains(Enter2) ||
                            NowChar.contains(Splitecom) ||
                            NowChar.contains(equ1) ||
                            NowChar.contains(equ2) ||
                            NowChar.contains(point) ||
                            NowChar.contains(popen) ||
                            NowChar.contains(pclose) ||
                            NowChar.contains(Aclose) ||
                            NowChar.contains(ACclose) ||
                            NowChar.contains(Aopen) ||
                            NowChar.contains(ACopen) ||
                            NowChar.contains(simcol) ||
                            NowChar.contains(Tab)
                            ) {
                        add = false;
                    }

                    if (add == false) {
                        c = a;
                        break;
                    } else {
                        NowParameter = NowParameter + NowChar.toUpperCase();
                        if (a == Query.length() - 1) {
                            End = true;
                        }
                    }
                }
                String NowValue = NowParameter.replace("\n", "").replace("\r", "").replace(",", "").replace("\t", "").replace("(", "").replace(")", "").toUpperCase().trim();
                Ar.add(NowValue);
                if (End) {
                    break;
                }
            }
        }
        //------------------ Fill Return Structures
        try {
            ParameterStructure[] ReturnStructures = new ParameterStructure[Ar.size()];
            for (int a = 0; a < Ar.size(); a++) {
                ReturnStructures[a] = new ParameterStructure();
                // With a direction letter after the `@`, "@OINTTOTAL" gives ShortType "INT" and
                // name "TOTAL". The four characters "OINT" are what is passed to parameterType.
                ReturnStructures[a].ShortType = Ar.get(a).substring(2, 5);
                ReturnStructures[a].ParameterFullName = Ar.get(a);
                ReturnStructures[a].ParameterName = Ar.get(a).substring(5);
                ReturnStructures[a].ParameterIndex = a + 1;
                ReturnStructures[a].ParameterValue = "";
                ReturnStructures[a].ParameterType = ParameterStructure.parameterType(Ar.get(a).substring(1, 5));
                // --------- Find Out Put Type Parameter:
                if (Ar.get(a).substring(1, 2).toUpperCase().equals("O") || Ar.get(a).substring(1, 2).toUpperCase().equals("B")) {
                    ReturnStructures[a].IsOutPutType = true;
                    ReturnStructures[a].OutPutValue = new Object();
                    ReturnStructures[a].IsOutOnly = true;
                    if ( Ar.get(a).substring(1, 2).toUpperCase().equals("B") )  {
                        ReturnStructures[a].IsOutOnly = false;
                    }
                }
            }
            // Short in Big To Low Order:
            bubbleSort(ReturnStructures);
            //
            if (CacheManagement.CacheUsing) {
                QueryCashStructure AddInCash = new QueryCashStructure();
                AddInCash.setQuery(Query);
                AddInCash.ParameterList = ReturnStructures;
                AddInCash.UsingCount = 1;
                QueryCashList.put(Query, AddInCash);
            }
            //
            return ReturnStructures;
        }catch(Exception e)
        {

            return null;
        }
    }


    /**
     * Show Miss Parameter In Query OR Input Miss Parameter
     * @param ParsParameters
     * @param InputParameter
     */
    public void showMissParameterInQuery(ParameterStructure[] ParsParameters, ArrayList<Dictionary> InputParameter)
    {
        // The size comparison picks the direction of the check. With more parsed names than
        // inputs, it reports parsed names that have no matching input. Otherwise it reports inputs
        // that match no parsed name.
        ArrayList<String> MissParameter = new ArrayList<String>();
        //
        if (ParsParameters.length > InputParameter.size()) {

            for (int a =0; a< ParsParameters.length; a++) {
                String ParseName = ParsParameters[a].ParameterName.toLowerCase().trim();
                boolean Exist = false;
                for (int c=0; c< InputParameter.size();c++) {
                    String h = InputParameter.get(c).Name.toLowerCase().trim();
                    // Names are compared trimmed and case-insensitively against ParameterName,
                    // which is the name without its `@` and type prefix. Example: parsed {ID,
                    // NAME} with input {id} takes the first branch and reports NAME.
                    if ( ParseName.equals(h) ) {
                        Exist = true; break;
                    }
                }
                if (Exist == false) {
                    MissParameter.add(ParsParameters[a].ParameterName+ ": Miss Parameter In Parse Query ("+ ParsParameters[a].ParameterFullName + ")");
                }
            }
        } else {
            // When the counts are equal and one name differs on each side, only the unmatched
            // input is reported.
            for (int c=0; c< InputParameter.size();c++) {
                String h = InputParameter.get(c).Name.toLowerCase().trim();
                boolean Exist = false;
                for (int a =0; a< ParsParameters.length; a++) {
                    String ParseName = ParsParameters[a].ParameterName.toLowerCase().trim();
                    if ( ParseName.equals(h) ) {
                        Exist = true; break;
                    }
                }
                if (Exist == false) {
                    MissParameter.add(InputParameter.get(c).Name+ " : Add Extra Input ("+ InputParameter.get(c).Name+ ")" );
                }
            }
        }
        //--------------------- Show Miss Parameter
        for (int a=0; a < MissParameter.size(); a++) {
            // Messages that contain the session marker text are never logged; the match is
            // case-sensitive.
            if (!(MissParameter.get(a).contains("ZFRAMEFSESSIONVALUE"))) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning,
                        " Miss Parameter  :" + MissParameter.get(a).toString() ,100,"    ",null);
            }
        }
    }

    /**
     * Get All #+ParameterName In Query
     * @param Query
     * @return
     */
    public Dictionary[] getSessionInQueryList(String Query)
    {
        // Fill Session List
        ArrayList<Dictionary> SessionList = new ArrayList<Dictionary>();
        //
        int endofstring = Query.length();
        // Scans for `#` tokens without upper-casing, so each name keeps its case and excludes the
        // `#`. Duplicates are kept. Example: "where u=#UserId and g=#Grp" yields "UserId" and
        // "Grp".
        for (int a =0; a<endofstring; a++) {
            int startindex = Query.indexOf("#", a);
            boolean is_true_start = false;
            //-- If Dont Find "#" Leave While
            if (startindex <= -1)  {
                break;
            }
            //
            if (startindex > 0 ) {
                // A `#` directly after a name character is not a token start, so "a#b" is skipped
                // while "(#b" and "=#b" are accepted.
                if ( isLegalChar(Query.charAt(startindex - 1)) == false) {
                    is_true_start = true;
                }
            } else {
                is_true_start = true;
            }
            //
            if (is_true_start) {

                startindex++;
                a = startindex;
                // A `#` that is the last character of the text ends the scan without adding an
                // entry.
                if (endofstring <= startindex) { break; }
                String SessionName = "";
                for (int c=startindex; c<endofstring;c++) {
                    char nowchar = Query.charAt(c);
                    // Reading stops at the first non-name character. A `#` followed at once by
                    // such a character, as in "# x", adds an entry with an empty name.
                    if ( isLegalChar(nowchar) &&  (c!= endofstring - 1)) {
                        SessionName = SessionName + nowchar;
                    } else {
                        if (c == endofstring - 1 && isLegalChar(nowchar)) {
                            // The last character of the text is appended only when it is a name
                            // character, so a name running to the end is not cut short by one.
                            SessionName = SessionName + nowchar;
                        }
                        Dictionary CnowSession = new Dictionary();
                        CnowSession.Name = SessionName.trim();
                        CnowSession.Value = "";
                        SessionList.add(CnowSession);
                        // Setting a to the delimiter index lets the loop's a++ continue searching
                        // just after it.
                        a = c;
                        break;
                    }
                }
            } else {
                // Jumping to a rejected `#` makes the next search begin after it instead of
                // finding it again.
                a = startindex;
            }
        }

        if (!SessionList.isEmpty()) {
            Dictionary [] ReturnSessionData = SessionList.toArray(new Dictionary[SessionList.size()]);
            return ReturnSessionData;
        } else {
            // Returns null, not an empty array, when no session name is found.
            return null;
        }

    }



    /**
     * Get All Parameter In Query
     * Result Ordered By Parameter Name length.
     * @param Query
     * @return
     */
    public ParameterStructure[] getParameterList(String Query)
    {
        //------------------  Find All Parameter
        if (CacheManagement.CacheUsing) {
            // A cache hit returns the stored array object itself, so changes a caller makes to its
            // entries are seen by later callers of the same query.
            QueryCashStructure rtv = QueryCashList.get(Query);
            if (rtv != null) {
                rtv.UsingCount += 1;
                return rtv.ParameterList;
            }
        }

        try {
            //------- Find All Parameter
            int ParameterIndex = 0;
            ArrayList<ParameterStructure> datalist = new ArrayList<ParameterStructure>();
            //
            int endofstring = Query.length();
            // Running a up to the length itself is harmless, because indexOf with a start index at
            // or past the end returns -1 and the loop breaks.
            for (int a = 0; a <= endofstring; a++) {
                int startindex = Query.indexOf("@", a);
                boolean is_true_start = false;
                //-- If Dont Find "@" Leave While
                if (startindex <= -1) {
                    break;
                }
                //
                if (startindex > 0) {
                    // The same start rule as for `#`: an `@` preceded by a letter, digit or
                    // underscore, as in "x@y", is ignored.
                    if (isLegalChar(Query.charAt(startindex - 1)) == false) {
                        is_true_start = true;
                    }
                } else {
                    is_true_start = true;
                }
                //
                if (is_true_start) {
                    // Counts only accepted parameters, giving each a 1-based position in text
                    // order that survives the sort below.
                    ParameterIndex++;
                    a = startindex;
                    // A token needs at least one character after its three-character type.
                    // Otherwise, as with "@int" at the end, the whole scan stops, keeping the
                    // parameters already found.
                    if (endofstring <= startindex + 4) {
                        break;
                    }
                    String ParameterName = "";
                    // The three characters after `@` are taken as the type code without checking
                    // that they are name characters. Example: "@intUserId" gives type "int", name
                    // "UserId", alias "intUserId" and full name "@intUserId", all in their
                    // original case.
                    String ParameterType = Query.substring(startindex + 1, startindex + 4);
                    for (int c = startindex + 4; c < endofstring; c++) {
                        char nowchar = Query.charAt(c);
                        // The character at the last index is handled in the else branch, so a name
                        // running to the end of the text still gets its final character. A
                        // delimiter right after the type, as in "@int)", yields an empty name.
                        if (isLegalChar(nowchar) && (c != endofstring - 1)) {
                            ParameterName = ParameterName + nowchar;
                        } else {
                            if (c == endofstring - 1 && isLegalChar(nowchar)) {
                                ParameterName = ParameterName + nowchar;
                            }

                            ParameterStructure nowparam = new ParameterStructure();
                            nowparam.IsOutOnly = false;
                            nowparam.IsOutPutType = false;
                            nowparam.ParameterName = ParameterName;
                            nowparam.ParameterIndex = ParameterIndex;
                            nowparam.ParameterType = ParameterStructure.parameterType(ParameterType);
                            nowparam.ParameterAlias = ParameterType + ParameterName;
                            nowparam.ParameterFullName = "@" + ParameterType + ParameterName;
                            nowparam.inQuery_StartIndex = startindex;
                            // The end index is the delimiter's position when a delimiter follows
                            // the name. When the name runs to the end of the text, it is the index
                            // of the name's own last character. Example: in "a=@intId" the start
                            // index is 2 and the end index is 7.
                            nowparam.inQuery_EndIndex = c;
                            nowparam.ShortType = ParameterType;
                            //
                            nowparam.IS_SessionValue = false;
                            // The check is case-sensitive. substring(19) drops the length of the
                            // marker, which gives the session name when the parameter name begins
                            // with the marker.
                            if (ParameterName.contains("ZFRAMEFSESSIONVALUE")) {
                                nowparam.IS_SessionValue = true;
                                nowparam.SessionValueName = ParameterName.substring(19).trim();
                            }
                            //
                            datalist.add(nowparam);

                            ParameterName = "";
                            ParameterType = "";
                            a = c;
                            break;
                        }
                    }
                } else {
                    a = startindex;
                }
            }

            //--
            ParameterStructure[] ReturnStructures = datalist.toArray(new ParameterStructure[datalist.size()]);
            // Short in Big To Low Order:
            bubbleSort(ReturnStructures);
            //
            if (CacheManagement.CacheUsing) {
                QueryCashStructure AddInCash = new QueryCashStructure();
                AddInCash.setQuery(Query);
                AddInCash.ParameterList = ReturnStructures;
                AddInCash.UsingCount = 1;
                QueryCashList.put(Query, AddInCash);
            }
            //
            return ReturnStructures;
        }catch(Exception e)
        {
            // Any exception in the scan yields null, and nothing is cached for that query.
            return null;
        }
    }


    /**
     * Get All Parameter In Query
     * Result Ordered By Parameter Name length.
     * @param Query
     * @return
     */
    public ParameterStructure[] getParameterListTypeInOut(String Query)
    {
        //------------------  Find All Parameter
        if (CacheManagement.CacheUsing) {
            QueryCashStructure rtv = QueryCashList.get(Query);
            if (rtv != null) {
                rtv.UsingCount += 1;
                return rtv.ParameterList;
            }
        }
        //------- Find All Parameter
        int ParameterIndex = 0;
        ArrayList<ParameterStructure> datalist = new ArrayList<ParameterStructure>();
        //
        int endofstring = Query.length();
        for (int a =0; a<=endofstring; a++) {
            int startindex = Query.indexOf("@", a);
            boolean is_true_start = false;
            //-- If Dont Find "@" Leave While
            if (startindex <= -1)  {
                break;
            }
            //
            if (startindex > 0 ) {
                if ( isLegalChar(Query.charAt(startindex - 1)) == false) {
                    is_true_start = true;
                }
            } else {
                is_true_start = true;
            }
            //
            if (is_true_start) {

                ParameterIndex++;
                a = startindex;
                // Here the prefix after `@` is four characters: one direction letter and a
                // three-character type. A name character must follow it, or the scan stops.
                if (endofstring <= startindex + 5)  { break; }
                String ParameterName = "";
                // Example: "@oINTTotal" gives direction "o", ShortType "INT" and name "Total",
                // marked as output only. "@bINTTotal" is output and input, and any other first
                // letter means input only.
                String ParameterType = Query.substring(startindex + 1, startindex + 5);
                for (int c=startindex + 5; c<endofstring;c++) {
                    char nowchar = Query.charAt(c);
                    if ( isLegalChar(nowchar) &&  (c!= endofstring - 1)) {
                        ParameterName = ParameterName + nowchar;
                    } else {
                        if (c == endofstring - 1 && isLegalChar(nowchar)) {
                            ParameterName = ParameterName + nowchar;
                        }

                        // The direction letter is lower-cased, so "O" and "B" are accepted as
                        // well.
                        String IOB_Type = ParameterType.substring(0,1).toLowerCase();
                        ParameterStructure nowparam = new ParameterStructure();
                        String ShortTypeString = ParameterType.substring(1,4);
                        nowparam.IsOutOnly= false;
                        nowparam.IsOutPutType= false;
                        nowparam.ParameterName = ParameterName;
                        nowparam.ParameterIndex = ParameterIndex;
                        nowparam.ParameterType = ParameterStructure.parameterType(ShortTypeString);
                        nowparam.ParameterAlias = ParameterType + ParameterName;
                        nowparam.ParameterFullName = "@" + ParameterType + ParameterName;
                        nowparam.inQuery_StartIndex = startindex;
                        nowparam.inQuery_EndIndex  = c;
                        nowparam.ShortType = ShortTypeString;
                        if (ParameterName.contains("ZFRAMEFSESSIONVALUE")) {
                            nowparam.IS_SessionValue = true;
                            nowparam.SessionValueName = ParameterName.substring(19);
                        }
                        // OUTPUT PARAMETER
                        if (IOB_Type.equals("o") || IOB_Type.equals("b")) {
                            nowparam.IsOutPutType= true;
                            nowparam.OutPutValue  = new Object();
                            nowparam.IsOutOnly= true;
                            if (IOB_Type.equals("b")) { nowparam.IsOutOnly = false; }
                        }
                        //
                        datalist.add(nowparam);

                        ParameterName = "";  ParameterType = "";
                        a = c;
                        break;
                    }
                }
            } else {
                a = startindex;
            }
        }
        //--
        ParameterStructure [] ReturnStructures = datalist.toArray(new ParameterStructure[datalist.size()]);
        // Short in Big To Low Order:
        bubbleSort(ReturnStructures);
        //
        if (CacheManagement.CacheUsing) {
            QueryCashStructure AddInCash = new QueryCashStructure();
            AddInCash.setQuery(Query);
            AddInCash.ParameterList = ReturnStructures;
            AddInCash.UsingCount = 1;
            QueryCashList.put(Query, AddInCash);
        }
        //
        return ReturnStructures;
    }
    /**
    * Sorts By Parameter Name Length, Longest First
    * @param array
    */
    public void bubbleSort(ParameterStructure[] array) {
        // Each pass bubbles the shortest remaining name to the end, and j shrinks the range that
        // is still unsettled. The loop ends after a pass with no swap.
        boolean swapped = true;
        int j = 0;
        ParameterStructure tmp;
        while (swapped) {
            swapped = false;
            j++;
            // Example with name lengths [2,5,3]: the first pass swaps twice to give [5,3,2], and
            // the second pass makes no swap and stops. An empty array does no comparisons.
            for (int i = 0; i < array.length - j; i++) {
                //  shorter name moves toward the end of the array
                if (array[i].ParameterName.length() < array[i + 1].ParameterName.length()) {
                    tmp = array[i];
                    array[i] = array[i + 1];
                    array[i + 1] = tmp;
                    swapped = true;
                }
            }
        }
    }

    /**
     * Is Char A Part Of Parameter Name
     * @param nowchar
     * @return
     */
    public static boolean isLegalChar(char nowchar)
    {
        // Accepts only ASCII digits (48–57), upper-case letters (65–90), lower-case letters
        // (97–122) and the underscore (95). Every other character, including non-ASCII letters,
        // ends a name.
        int ascii = (int)nowchar;
        boolean IsLegalChar = false;
        if ((ascii < 48) || (ascii >122)) {
            IsLegalChar = false;
        } else {
            if ((ascii >= 48) &&  (ascii <= 57)) { IsLegalChar = true; }
            if ((ascii >= 65) &&  (ascii <= 90)) { IsLegalChar = true; }
            if ((ascii >= 97) &&  (ascii <= 122)) { IsLegalChar = true; }
            if  (ascii== 95) { IsLegalChar = true; }
        }
        return IsLegalChar;
    }
}
