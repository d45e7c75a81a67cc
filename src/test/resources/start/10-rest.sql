-- REST functions (issue 9): ids 100-199.
DROP TABLE IF EXISTS t_customer;
CREATE TABLE t_customer (id integer PRIMARY KEY, name varchar);
INSERT INTO t_customer VALUES (1, 'Ava'), (2, 'Bob');
INSERT INTO sys_rest_function (sys_rest_function_id, sys_system_id, functionname, baseurl, authentication, function_ruleid, function_query, call_method, ottaction, sys_execute_model_id)
VALUES (100, 1, 'customers.zjs', '/crm/', 0, 0, 'select id, name from t_customer order by id', 1, 0, 1);
