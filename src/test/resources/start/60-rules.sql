-- Mobile form page and the public calls of rule code: ids 500-599.
-- Mobile form 500 with two fields and a grid (design pattern 1); form 503 asks for a signed-in user
-- and shows each field only to the groups that may view it.
DROP TABLE IF EXISTS m_order;
CREATE TABLE m_order (m_order_id integer PRIMARY KEY, m_customer varchar);
INSERT INTO m_order VALUES (1, 'Carla');
INSERT INTO sys_object (sys_object_id, sys_system_id, sys_object_name, sys_object_caption, record_source, grid_source, sys_design_pattern_id, authentication)
VALUES (500, 1, 'm_order', 'Mobile Order', 'select * from m_order', 'select m_order_id, m_customer from m_order', 1, 0),
       (503, 1, 'm_secret', 'Secret', 'select 1', 'select 1', 0, 1);
INSERT INTO sys_object_control (sys_object_control_id, sys_object_id, active, control_name, control_caption, sys_control_type_id, sequence_number)
VALUES (501, 500, 1, 'm_order_id', 'Order', 1, 1), (502, 500, 1, 'm_customer', 'Customer', 1, 2), (503, 503, 1, 'm_secret_code', 'Code', 1, 1), (504, 503, 1, 'm_secret_note', 'Note', 1, 2);
-- User 500 (group 500) may see form 503 and its field 503 only.
INSERT INTO sys_user (sys_user_id, username, active) VALUES (500, 'm_user', 1);
INSERT INTO sys_usergrouplist (sys_usergrouplist_id, sys_user_id, sys_usergroup_id) VALUES (500, 500, 500);
INSERT INTO sys_accessibility_level1 (sys_accessibility_level1_id, sys_object_id, sys_usergroup_id, canview, canedit, candelete, caninsert, canreport, canexport)
VALUES (500, 503, 500, 1, 1, 0, 0, 0, 0);
-- User 501 (group 501) may see form 503 and both its fields.
INSERT INTO sys_user (sys_user_id, username, active) VALUES (501, 'm_all', 1);
INSERT INTO sys_usergrouplist (sys_usergrouplist_id, sys_user_id, sys_usergroup_id) VALUES (501, 501, 501);
INSERT INTO sys_accessibility_level1 (sys_accessibility_level1_id, sys_object_id, sys_usergroup_id, canview, canedit, candelete, caninsert, canreport, canexport)
VALUES (501, 503, 501, 1, 1, 0, 0, 0, 0);
INSERT INTO sys_accessibility_level2 (sys_accessibility_level2_id, sys_accessibility_level1_id, sys_object_control_id, canview, canedit)
VALUES (500, 500, 503, 1, 1), (501, 501, 503, 1, 1), (502, 501, 504, 1, 1);
-- Workflow: form 510 (state 510) goes to form 511 (state 511) through transition 510.
INSERT INTO sys_object (sys_object_id, sys_system_id, sys_object_name, sys_object_caption, sys_design_pattern_id, authentication)
VALUES (510, 1, 'm_request', 'Request', 0, 0), (511, 1, 'm_approval', 'Approval', 0, 0);
INSERT INTO sys_object_control (sys_object_control_id, sys_object_id, active, control_name, sequence_number)
VALUES (510, 510, 1, 'm_request_id', 1), (511, 511, 1, 'm_approval_id', 1);
INSERT INTO sys_process_state (sys_process_state_id, sys_process_id, sys_object_id, statename, stateindex, active)
VALUES (510, 510, 510, 'request', 1, 1), (511, 510, 511, 'approval', 2, 1);
INSERT INTO sys_process_transition (sys_process_transition_id, from_sys_process_state_id, to_sys_process_state_id, transitionname, transition_condition, transitionquery)
VALUES (510, 510, 511, 'to approval', '', '');
-- Formula 520: total = qty * price, then net = total - 5.
INSERT INTO sys_ace (sys_ace_id, sys_system_id, ace_number, sys_ace_name, version_number)
VALUES (520, 1, 520, 'm_net', 1);
INSERT INTO sys_ace_parameter (sys_ace_parameter_id, sys_ace_id, parameter_name, sort_order, parameter_out_formula)
VALUES (521, 520, 'total', 1, 'select @INTqty * @INTprice'), (522, 520, 'net', 2, 'select @INTtotal - 5');
-- REST function 530 with two parameters, for the function list.
INSERT INTO sys_rest_function (sys_rest_function_id, sys_system_id, functionname, baseurl, authentication, function_ruleid, function_query, call_method, ottaction, sys_execute_model_id)
VALUES (530, 1, 'm_orders.zjs', '/rules/', 0, 0, 'select 1', 1, 0, 1);
INSERT INTO sys_rest_function_param (sys_rest_function_param_id, sys_rest_function_id, indexnumber, paramname, "notnull", datatype)
VALUES (531, 530, 1, 'customer', 1, 'str'), (532, 530, 2, 'limit', 0, 'int');
