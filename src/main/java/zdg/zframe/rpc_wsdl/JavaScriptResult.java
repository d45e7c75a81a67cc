/*
 * Holds one value set by a script and read back afterwards.
 */
package zdg.zframe.rpc_wsdl;

public class JavaScriptResult
{
    private  Object val="";

    public void setValue(Object x)
    {
        val=x;
    }

    public Object getValue()
    {
        return val;
    }
}
