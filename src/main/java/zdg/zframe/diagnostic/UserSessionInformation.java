/*
 * Mutable per-session record of user details, request count and requested forms, with every field
 * public and defaulted to empty values.
 */
package zdg.zframe.diagnostic;

import java.util.ArrayList;
import java.util.Date;

public class UserSessionInformation
{

    public Date InitDateTime = null;
    public String UserName = "";
    public String UserID = "";
    public String LoginTime = "";
    public String SessionID = "";
    public String WebBrowser = "";
    public String EndFormView = "";
    public String IpAddress = "";
    public int RequestCount = 0;
    public boolean Reject = false;
    public ArrayList<ZFrameRequestFormStructure> FormRequest = new ArrayList<ZFrameRequestFormStructure>();

    public UserSessionInformation()
    {
        // Creation time is stamped here, at construction.
        InitDateTime = new Date();
    }
}
