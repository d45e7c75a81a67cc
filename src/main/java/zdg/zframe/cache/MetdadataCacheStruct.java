/*
 * Wraps one cached metadata value together with the item type and id that form its key in
 * MetadataCacheManagement, plus the time it was created. The value is held as a plain Object, so
 * callers cast it back to the type they stored, such as Sys_Object, a list or a DataTable.
 */
package zdg.zframe.cache;

import java.util.Date;

import zdg.zframe.infrastructure.InfrastructureObject;
import zdg.zframe.tools.TimeManagement;

public class MetdadataCacheStruct {
    private MetadataCacheItem type = null;
    private Object classData = null;
    private long id = 0;
    /**
     * Set once from TimeManagement in the constructor; no setter changes it, so it records when
     * the entry was built.
     */
    private Date addTime = null;

    /**
     * Stores the reference passed in, so later changes to that object are seen through the entry.
     */
    public MetdadataCacheStruct(MetadataCacheItem type, Object objectclass, long id) {
        addTime = TimeManagement.getNowTime();
        this.classData = objectclass;
        this.id = id;
        this.type = type;
    }

    public MetadataCacheItem getType() {
        return type;
    }

    public void setType(MetadataCacheItem type) {
        this.type = type;
    }

    public Object getClassData() {
        return classData;
    }

    /**
     * Accepts only InfrastructureObject, while the constructor takes any Object, so list and
     * DataTable values can be set only at construction.
     */
    public void setClassData(InfrastructureObject classData) {
        this.classData = classData;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getAddTime() {
        return addTime;
    }

    /**
     * Each constant's number is the key prefix used by MetadataCacheManagement. The numbers must
     * stay distinct, or two types with the same id would share one cache slot.
     */
    public enum MetadataCacheItem {
        SYS_ACCESSIBILITY_LEVEL1(1), SYS_ACCESSIBILITY_LEVEL2(2), SYS_APPLICATION_LOG(3)
        , SYS_APPLICATION_WORD(4), SYS_CHANNEL(5), SYS_CHANNEL_ELEMENT(6), SYS_CONCURRENCY(7)
        , SYS_CONNECTION_LOG(8), SYS_CONTROL_TYPE(9), SYS_CRUD_TYPE(10), SYS_DATA_TYPE(11)
        , SYS_DATABASE_TYPE(12), SYS_DEFAULT_VALUE(13), SYS_DESIGN_PATTERN(14)
        , SYS_DEV_QUERY(15), SYS_DIC(16), SYS_DIC_OBJECT_TYPE(17), SYS_ELEMENT_RELATION(18)
        , SYS_ELEMENT_STRUCTURE(19), SYS_ELEMENT_TYPE(20), SYS_GRID_PROFILE(21)
        , SYS_LANGUAGE(22), SYS_NOTIFICATION(23), SYS_NOTIFICATION_GROUP(24)
        , SYS_OBJECT(25), SYS_OBJECT_CHILD(26), SYS_OBJECT_CONTROL(27), SYS_OBJECT_CONTROL_LOOKUP(28)
        , SYS_OBJECT_QUERY(29), SYS_OBJECT_RULE(30), SYS_OBJECT_RULE_CONTROL(31), SYS_OBJECT_SCRIPT(32)
        , SYS_OBJECT_SERVICE(33), SYS_OBJECT_TEMPLATE(34), SYS_PACKAGE(35), SYS_PROCESS(36)
        , SYS_PROCESS_STATE(37), SYS_PROCESS_STATE_UG(38), SYS_PROCESS_TRANSITION(39)
        , SYS_PROCESS_TRANSITION_L(40), SYS_PROCESS_TRANSITION_LC(41), SYS_PROTOCOL(42)
        , SYS_PROXY_SERVER(43), SYS_REPORT_DATASET(44), SYS_REPORT_DATASET_OBJECT(45)
        , SYS_REST_ACCESS(46), SYS_REST_FUNCTION(47), SYS_REST_FUNCTION_PARAM(48)
        , SYS_REST_OUTPUT(49), SYS_REST_OUTPUT_P(50), SYS_REST_OUTPUT_PGA(51), SYS_REST_OUTPUT_QP(52)
        , SYS_SERVER_CONFIG(53), SYS_SERVICE_RELATION(54), SYS_SOURCE_CODE(55)
        , SYS_STRUCTURE_RELATION(56), SYS_SYSTEM(57), SYS_USER(58), SYS_USERGROUP(59)
        , SYS_USERGROUPLIST(60), SYS_WEBSERVICE(61), SYS_WEBSERVICE_FUNCTION(62)
        , SYS_WORKFLOW(63), SYS_WORKFLOWFORM(64), SYS_WORKFLOWUSERGROUP(65), SYS_WS_FUNCTION_PARAMETER(66)
        , SYS_OBJECT_QUERY_MESSAGE(67),SYS_GRID(68),Sys_Http_Code(69),
        Sys_Import_Date(70),Sys_Import_Sheet(71);
        private int value = 0;

        private MetadataCacheItem(int number) {
            this.value = number;
        }

        public int getValue() {
            return value;
        }
    }
}
