-- Grids, lookups, search and Excel: ids 300-399.
DROP TABLE IF EXISTS g_item;
CREATE TABLE g_item (id integer PRIMARY KEY, name varchar);
INSERT INTO g_item VALUES (1, 'Mango'), (2, 'Apple'), (3, 'Kiwi'), (4, 'Banana'), (5, 'Lemon'), (6, 'Cherry'),
    (7, 'Orange'), (8, 'Date'), (9, 'Papaya'), (10, 'Fig'), (11, 'Grape'), (12, 'Lime');
INSERT INTO sys_object (sys_object_id, sys_system_id, sys_object_name, sys_object_caption, grid_source, authentication, ruleid)
VALUES (300, 1, 'g_form', 'Items', 'select id, name from g_item', 0, 0);
-- 300: a form lookup grid (searched by @strcode, UpdateQuery for Search.ZF_GRID); 301: a search text.
INSERT INTO sys_object_control (sys_object_control_id, sys_object_id, active, control_name, sys_control_type_id, control_datasource, updatequery)
VALUES (300, 300, 1, 'g_lookup', 29, 'select id, name from g_item where name like @strcode || ''%''', 'select id, name from g_item where id < @intmaxid order by id'),
       (301, 300, 1, 'g_search', 19, 'select id, name from g_item', NULL);
-- 300: paged in SQL by its count query; 302: for signed-in users only; 301: filled by the grid rule 301 (ZFrame_GridRule.ItemGridRule);
-- 303: with a select check on each row; 304: of no rows.
INSERT INTO sys_grid (sys_grid_id, sys_system_id, grid_name, grid_datasource, grid_style_code, record_count_query, selectiontextbutton, gridruleid, authentication, showselectcheck)
VALUES (300, 1, 'g_items', 'select id, name from g_item', '', 'select count(*) from g_item', '', 0, 0, 0),
       (302, 1, 'g_locked', 'select id, name from g_item', '', '', '', 0, 1, 0),
       (301, 1, 'g_ruled', 'select id, name from g_item', '', '', '', 301, 0, 0),
       (303, 1, 'g_checked', 'select id, name from g_item where id in (1, 11) order by id', '', '', '', 0, 0, 1),
       (304, 1, 'g_empty', 'select id, name from g_item where id < 0', '', '', '', 0, 0, 0);
-- Grid rule ids are read from SYS_REST_FUNCTION.FUNCTION_RULEID.
INSERT INTO sys_rest_function (sys_rest_function_id, sys_system_id, functionname, baseurl, authentication, function_ruleid, function_query, call_method, ottaction, sys_execute_model_id)
VALUES (301, 1, 'gridrule.zjs', '/g/', 0, 301, '', 1, 0, 1);
-- Grid 302 is open to the signed-in users of group 309.
INSERT INTO sys_grid_access (sys_grid_access_id, sys_grid_id, sys_usergroup_id) VALUES (302, 302, 309);
-- Form 310 asks for a signed-in user; its grid control 310 is viewable by group 310 only, not by group 311.
INSERT INTO sys_object (sys_object_id, sys_system_id, sys_object_name, sys_object_caption, grid_source, authentication, ruleid)
VALUES (310, 1, 'g_secret', 'Secret', 'select id, name from g_item', 1, 0);
INSERT INTO sys_object_control (sys_object_control_id, sys_object_id, active, control_name, sys_control_type_id, control_datasource)
VALUES (310, 310, 1, 'g_list', 29, 'select id, name from g_item where id < 3 order by id');
INSERT INTO sys_user (sys_user_id, username, active) VALUES (310, 'g_viewer', 1), (311, 'g_other', 1);
INSERT INTO sys_usergrouplist (sys_usergrouplist_id, sys_user_id, sys_usergroup_id) VALUES (310, 310, 310), (311, 311, 311);
INSERT INTO sys_accessibility_level1 (sys_accessibility_level1_id, sys_object_id, sys_usergroup_id, canview, canedit, candelete, caninsert, canreport, canexport)
VALUES (310, 310, 310, 1, 1, 0, 0, 0, 0), (311, 310, 311, 1, 1, 0, 0, 0, 0);
INSERT INTO sys_accessibility_level2 (sys_accessibility_level2_id, sys_accessibility_level1_id, sys_object_control_id, canview, canedit) VALUES (310, 310, 310, 1, 1);
