/*
 * Plain record of one form request: five public strings defaulting empty.
 */
package zdg.zframe.diagnostic;

public class ZFrameRequestFormStructure
{

    public String FormID = "";
    public String FormName = "";
    public String FormCaption = "";
    public String RequestTime = "";
    public String RecordID = "";
}
