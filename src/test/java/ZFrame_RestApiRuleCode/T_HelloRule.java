package ZFrame_RestApiRuleCode;

import zdg.zframe.presentation_layer.interface_rule.BaseRestServiceAction;

// The rule of function 120 (Function_RuleID 150): greets its name parameter.
public class T_HelloRule extends BaseRestServiceAction {

    public T_HelloRule() {
        // Must equal function 120's Function_RuleID, which is 150.
        RuleID = 150;
    }

    @Override
    public void manageAction() {
        write("[{\"HELLO\":\"" + getParamValue("name") + "\"}]");
        sendDataToClient();
    }
}
