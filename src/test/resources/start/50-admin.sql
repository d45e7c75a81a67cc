-- Administration and the other pages: ids 400-499.
-- The runtime access key of /zftrace.prf and /IDEMONITORING.
INSERT INTO sys_server_config (sys_server_config_id, key_name, key_value, is_active) VALUES (400, 'RUNTIMEACCESS', 'a-key-400', 1);
-- Stored form rules for *.cpl: 400 compiles (RuleID 400), 401 does not; inactive, so only the compiler page loads them.
INSERT INTO sys_source_code (sys_source_code_id, code, source_code_type_id, active, classname, packagename) VALUES
(400, 'package a_rules; public class A_Rule400 extends zdg.zframe.presentation_layer.interface_rule.BaseCommandRule { public A_Rule400() { RuleID = 400; } public void manageAction() { } }', 0, 0, 'A_Rule400', 'a_rules'),
(401, 'package a_rules; public class A_Broken401 extends zdg.zframe.presentation_layer.interface_rule.BaseCommandRule { public void manageAction() { int a_count = true; } }', 0, 0, 'A_Broken401', 'a_rules');
-- A REST function whose statistics the diagnostics page answers.
INSERT INTO sys_rest_function (sys_rest_function_id, sys_system_id, functionname, baseurl, authentication, function_ruleid, function_query, call_method, ottaction, sys_execute_model_id)
VALUES (400, 1, 'a_stats.zjs', '/adm/', 0, 0, 'select 1 as a_one', 1, 0, 1);
-- User 400 in group 400: a notification with three rows, and a workflow with one public form; workflow 401 belongs to group 401 only.
DROP TABLE IF EXISTS a_message;
CREATE TABLE a_message (id integer PRIMARY KEY, text varchar);
INSERT INTO a_message VALUES (1, 'one'), (2, 'two'), (3, 'three');
INSERT INTO sys_usergrouplist (sys_usergrouplist_id, sys_user_id, sys_usergroup_id) VALUES (400, 400, 400);
INSERT INTO sys_notification (sys_notification_id, sys_system_id, sys_object_id, name, loadquery, caption, active, urladdress, imageaddress)
VALUES (400, 1, 400, 'a_messages', 'select id from a_message', 'a_Messages', 1, '', ''),
       (401, 1, 400, 'a_mine', 'select id from a_message', 'a_Bob''s <b>', 1, '', '');
INSERT INTO sys_notification_group (sys_notification_group_id, sys_usergroup_id, sys_notification_id) VALUES (400, 400, 400), (401, 400, 401);
INSERT INTO sys_object (sys_object_id, sys_system_id, sys_object_name, sys_object_caption, sys_design_pattern_id, authentication)
VALUES (400, 1, 'a_order', 'a_Order', 0, 0);
INSERT INTO sys_workflow (sys_workflow_id, sys_system_id, name, navigateaddress, formname, active, parent_id, indexnumber)
VALUES (400, 1, 'a_sales', '-', 'a_Sales', 1, 0, 1), (401, 1, 'a_hidden', '-', 'a_Hidden', 1, 0, 2);
INSERT INTO sys_workflowusergroup (sys_workflowusergroup_id, sys_workflow_id, sys_usergroup_id) VALUES (400, 400, 400), (401, 401, 401);
INSERT INTO sys_workflowform (sys_workflowform_id, sys_workflow_id, sys_object_id, indexnumber, showbutton, panelid, active)
VALUES (400, 400, 400, 1, 0, 'a_Orders', 1);
-- The connection log row of the session that SessionCounter ends (user 401).
INSERT INTO sys_connection_log (sys_connection_log_id, sys_user_id, username, connection_date, connection_time) VALUES (400, 401, 'a_user', '1403/01/01', '08:00:00');
