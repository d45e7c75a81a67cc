/*
 * Holds one cached query: raw and compiled text, parameter list and use count; setQuery replaces
 * only the raw text.
 */
package zdg.zframe.relational_database;

/**
 * Structure of Cash QueryManager
 *
 */
public class QueryCashStructure
{

    public String RawQuery = "";
    public long UsingCount = 0L;
    public ParameterStructure[] ParameterList = null;
    public String CompileQuery = "";

    public void setQuery(String Value) 
    {
        this.RawQuery = Value;
    }
}
