/*
 * Abstract base for form command rules: the dispatcher fills the public fields (command type,
 * object, control list, record id, sender control, form manager) on a rule instance and then calls
 * manageAction, which the subclass implements by reading those fields. Two helpers find a control
 * in ControlList by name. postDataToForm sends the browser to another page by replacing the
 * response with a self-submitting form.
 */
package zdg.zframe.presentation_layer.interface_rule;

import java.util.Objects;

import zdg.zframe.Dictionary;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebControl;

public abstract class BaseCommandRule
{
    public Sys_Object SysObject = null;
    public Sys_Object_Control[] ControlList = null;
    /**
     * Stays "0" until a dispatcher assigns the record id of the current form.
     */
    public String RecordID = "0";
    public ZWebControl senderControl = null;
    public int RuleID = 0;
    /**
     * The dispatcher copies the caller's value into CommandType before calling manageAction, so a
     * subclass can switch on it to tell buttons, navigation and lifecycle events apart.
     */
    public enum StandardCommandType
    {
        NewCommand,
        SaveCommand,
        DeleteCommand,
        FindCommand,
        NextCommand,
        BackCommand,
        FirstCommand,
        EndCommand,
        PrintCommand,
        StartPrint,
        SearchQuery,
        OtherCommand,
        OnLoadDataGrid,
        OnLoadPage,
        OnGridChange,
        OnGridSort,
        OnGridPageChange,
        OnAfterSave,
        OnAfterDelete,
        OnAfterNavigate,
        OnBeforeNavigate,
        OnInitForm,
        RefreshCommand,
        SendToWorkFlow
    };
    public StandardCommandType CommandType;
    public UIFromFactory FormManager;
    /**
     * Only the seven-argument doActionOnFormEvent assigns this; the six-argument overload leaves
     * it as it was, so a reused instance keeps any table from an earlier call.
     */
    public DataTable FillFormRecordTable;

    /**
     * Called only after the dispatcher has set the fields above, so an implementation can rely on
     * them being filled.
     */
    public abstract void manageAction();

    /**
     * Linear scan returning the first control whose name matches exactly and case-sensitively;
     * null when ControlList is null or nothing matches.
     */
    protected Sys_Object_Control getControlByName(String Name)
    {
        if (ControlList != null)
        {
            for (int i = 0; i <= (ControlList.length - 1); i++)
            {
                if (ControlList[i].Control_Name.equals(Name))
                {
                    return ControlList[i];
                }
            }
        }
        return null;
    }

    /**
     * Uses Objects.equals, so a null Name matches a control whose name is also null; returns that
     * entry's attached ZWebControl rather than the control record.
     */
    protected ZWebControl getWebControlByName(String Name)
    {
        if (ControlList != null)
        {
            for (int i = 0; i <= (ControlList.length - 1); i++)
            {
                if (Objects.equals(ControlList[i].Control_Name, Name))
                {
                    return ControlList[i].Control;
                }
            }
        }
        return null;
    }

    /**
     * Fixed target page: for example rule 7 posts to DomainAddressOnWebServer followed by
     * "ReportViewer.aspx", with Sys_Object_ID set to 7.
     */
    protected void postDataToReport(Dictionary[] Data, int PassRuleID)
    {
        postDataToForm(Data, "ReportViewer.aspx", PassRuleID);
    }

    // Replaces the response with an auto-submitting HTML form that posts the given values to the target page.
    protected void postDataToForm(Dictionary[] Data, String FormAddress, int PassRuleID)
    {
        // Plain concatenation, so FormAddress is appended exactly as given to the configured
        // domain address.
        String url = ApplicationInformation.DomainAddressOnWebServer + FormAddress;

        // The response is reached through the first control's parent page, so ControlList must be
        // non-empty; reset discards any buffered output and headers so only the generated page is
        // sent.
        ControlList[0].Control.getParent().getHttpServletResponse().reset();
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<body onload='document.forms[0].submit()'>");
        sb.append("<form action='" + escapeAttribute(url) + "' method='post'>");
        // PassRuleID is an int, so it needs no escaping, unlike the free-text names and values
        // below.
        sb.append("<input type='hidden' name='Sys_Object_ID' value='" + String.valueOf(PassRuleID) + "'>");
        for (int i = 0; i <= (Data.length - 1); i++)
        {
            // Each Dictionary entry becomes one hidden field, with both its name and value
            // escaped.
            sb.append("<input type='hidden' name='" + escapeAttribute(Data[i].Name) + "' value='" + escapeAttribute(Data[i].Value) + "'>");
        }
        sb.append("</form>");
        sb.append("</body>");
        sb.append("</html>");
        ControlList[0].Control.getParent().Output.write(sb.toString());
        ControlList[0].Control.getParent().Output.flush();
    }

    // Escapes a value for use inside a quoted HTML attribute.
    private static String escapeAttribute(Object value)
    {
        // String.valueOf turns a null value into the text "null" rather than throwing.
        String text = String.valueOf(value);
        // The ampersand is replaced first; doing it later would turn the entities just produced
        // into "&amp;lt;" and similar.
        return text.replace("&", "&amp;")
                .replace("'", "&#39;")
                .replace("\"", "&quot;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }
}
