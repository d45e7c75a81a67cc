/*
 * Holds a single static, unsynchronized raw map shared by the whole application.
 */
package zdg.zframe.diagnostic;

import java.util.HashMap;
import java.util.Map;

public class Debuging
{

    public static Map DebugList = new HashMap();

}
