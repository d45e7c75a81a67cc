/*
 * Carries a query string to parse, a flag for whether a session is present, a context and a
 * parameter list; the static toString returns only the query text.
 */
package zdg.zframe.relational_database;

import java.util.ArrayList;

import zdg.zframe.Dictionary3d;
import zdg.zframe.context.ZContext;

/**
 * Session Structure Within Query
 *
 */
public class SessionStructInQuery
{

    public String Query_For_Parsing = "";
    public boolean ExistSession = false;
    public ZContext Context = null;
    
    ArrayList<Dictionary3d> ParamList = new ArrayList<>();

    public static final String toString(SessionStructInQuery value)
	{
	    return value.Query_For_Parsing;
	}
}
