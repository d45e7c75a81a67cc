-- The engine's own system row: the business database of every test is the zframe database itself.
INSERT INTO sys_system (sys_system_id, name, title, sys_database_type_id, jdbccnn, databaseusername, databasepassword, sortorder, is_active, connection_pool_count)
VALUES (1, 'zframe', 'ZFrame', 5, 'jdbc:postgresql://localhost:5432/zframe?stringtype=unspecified', 'postgres', 'postgres', 1, 1, 0);
