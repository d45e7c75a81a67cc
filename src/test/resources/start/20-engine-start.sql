-- Engine start behind the licence check and the BPMS queue: ids 600-699, business tables s_*.
-- A database setting over the file's "project = zframe"; the overlay lower-cases it.
INSERT INTO sys_server_config (sys_server_config_id, key_name, key_value, is_active) VALUES (600, 'project', 'ZFrame-Overlay', 1);
-- A business table of system 1, read through Manipulation.getDBConnection.
DROP TABLE IF EXISTS s_probe;
CREATE TABLE s_probe (id integer PRIMARY KEY, name varchar);
INSERT INTO s_probe VALUES (600, 'probe');
-- A REST rule stored as plain Java source, compiled at start, and the function that calls it.
INSERT INTO sys_source_code (sys_source_code_id, code, source_code_type_id, rule_id, active, classname, packagename) VALUES (600, $$
package ZFrame_RestApiRuleCode;

import zdg.zframe.presentation_layer.interface_rule.BaseRestServiceAction;

public class S_StoredRule extends BaseRestServiceAction {
    public S_StoredRule() {
        RuleID = 600;
    }

    public void manageAction() {
        write("[{\"CLASS\":\"" + getClass().getName() + "\"}]");
        sendDataToClient();
    }
}
$$, 1, 600, 1, 'S_StoredRule', 'ZFrame_RestApiRuleCode');
INSERT INTO sys_rest_function (sys_rest_function_id, sys_system_id, functionname, baseurl, authentication, function_ruleid, function_query, call_method, ottaction, sys_execute_model_id)
VALUES (600, 1, 'stored.zjs', '/start/', 0, 600, '', 1, 0, 0);
-- A function used in a workflow: ZJS hands its call to ApplicationLog.SaveLogOnlyService and so to BPMS_Queue.
INSERT INTO sys_rest_function (sys_rest_function_id, sys_system_id, functionname, baseurl, authentication, function_ruleid, function_query, call_method, ottaction, sys_execute_model_id, default_output, use_in_workflow)
VALUES (601, 1, 'workflow.zjs', '/start/', 0, 0, '', 1, 0, 0, '[{"MSG":"start done"}]', 1);
INSERT INTO sys_rest_function_param (sys_rest_function_param_id, sys_rest_function_id, indexnumber, paramname, "notnull", datatype) VALUES (601, 601, 1, 'note', 0, 'str');
