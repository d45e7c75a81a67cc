/*
 * Loads form metadata (objects, controls, templates, scripts, toolbar rules, queries, grids and
 * access levels) from the metadata database and keeps it in memory so that repeat requests skip
 * the query. Most lookups check the process-wide MetadataCacheManagement map by item type and id.
 * On a miss they run one query, convert the rows with DataConvertor, store the result and return
 * it. Templates, scripts and control lists get no cache entries of their own: they are attached to
 * the cached Sys_Object instance returned by getSysObjectWithID, so that method runs first and
 * those details live as long as that entry. Access levels are cached per page in the ZWebPage
 * token store instead.
 */
package zdg.zframe.cache;

import static zdg.zframe.aspect.log.LIB_ASPECT.zPrintD;

import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level1;
import zdg.zframe.dal.structure.table.Sys_Grid;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.dal.structure.table.Sys_Object_Rule_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Script;
import zdg.zframe.dal.structure.table.Sys_Object_Template;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class CoreStruct {
    /**
     * One handler shared by every lookup; all database reads in this class go through it.
     */
    private static final Metadata_DataBase_Handler mDataProvider = new Metadata_DataBase_Handler();

    /**
     * Returns the Sys_Object for an id from the cache or the sys_object table. The cached instance
     * is the same one that the control, template and script lookups later modify.
     */
    public static Sys_Object getSysObjectWithID(long sysObjectID) {
        MetdadataCacheStruct cashObject = MetadataCacheManagement.getValue(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT, sysObjectID);
        if (cashObject != null) {
            return (Sys_Object) cashObject.getClassData();
        } else {
            ArrayList<Dictionary> param = new ArrayList<>();
            param.add(new Dictionary("id", sysObjectID));
            DataTable sysObjectTable = mDataProvider.executeDataTableByDictionery("select * from sys_object where sys_object_id = @lngid", param);
            // Only the first row is used. When no row matches, nothing is cached and null comes
            // back, so each later call for that id queries again.
            if (sysObjectTable != null && sysObjectTable.getRowCount() > 0) {
                DataConvertor<Sys_Object> ClsConvert = new DataConvertor<>();
                Sys_Object sysObject = ClsConvert.convert(sysObjectTable, Sys_Object.class).get(0);
                zPrintD(LIB_ASPECT.ViewMode.Success, "add object to cache " + sysObject.Sys_Object_Name, 100);
                // Caching the converted instance itself is what lets getControlListWithObjectID,
                // getObjectTemplateWithObjectID and getObjectJavaScript attach their data to it.
                MetdadataCacheStruct nowObjectCache = new MetdadataCacheStruct(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT, sysObject, sysObjectID);
                MetadataCacheManagement.add(nowObjectCache);
                return sysObject;
            }
        }
        return null;
    }

    /**
     * Returns the form's controls ordered by Sequence_Number, loading them once and storing the
     * list on the cached Sys_Object.
     */
    public static ArrayList<Sys_Object_Control> getControlListWithObjectID(long sysObjectID) {
        Sys_Object nowObject = getSysObjectWithID(sysObjectID);
        if (nowObject.ControlList != null) {
            return nowObject.ControlList;
        } else {
            ArrayList<Dictionary> param = new ArrayList<>();
            param.add(new Dictionary("id", sysObjectID));
            DataTable sysObjectControlTable = mDataProvider.executeDataTableByDictionery("select * from sys_object_control where sys_object_id = @lngid order by Sequence_Number ", param);
            // With no rows the field stays null and null is returned, so a form without controls
            // is queried again on every call.
            if (sysObjectControlTable != null && sysObjectControlTable.getRowCount() > 0) {
                DataConvertor<Sys_Object_Control> ClsConvertObjectControl = new DataConvertor<>();
                ArrayList<Sys_Object_Control> sysObjectControls = ClsConvertObjectControl.convert(sysObjectControlTable, Sys_Object_Control.class);
                // Setting the field on the shared instance is the caching step; no separate cache
                // entry is made.
                nowObject.ControlList = sysObjectControls;
                zPrintD(LIB_ASPECT.ViewMode.Success, "update control list object to cache " + nowObject.Sys_Object_Name, 100);
                return sysObjectControls;
            }
        }
        return null;
    }

    /**
     * Returns the form's template and never returns null: a loaded row when TemplateData has text,
     * otherwise an empty placeholder.
     */
    public static Sys_Object_Template getObjectTemplateWithObjectID(long sysObjectID) {
        Sys_Object nowObject = getSysObjectWithID(sysObjectID);
        if (nowObject.sysObjectTemplate != null) {
            return nowObject.sysObjectTemplate;
        }
        ArrayList<Dictionary> param = new ArrayList<>();
        param.add(new Dictionary("id", sysObjectID));
        DataTable sysObjectTemplateTable = mDataProvider.executeDataTableByDictionery("select * from Sys_Object_Template where Sys_Object_ID = @lngid", param);
        if (sysObjectTemplateTable != null && sysObjectTemplateTable.getRowCount() > 0) {
            DataConvertor<Sys_Object_Template> ClsConvertorTemplate = new DataConvertor<>();
            Sys_Object_Template sysObjectTemplate = ClsConvertorTemplate.convert(sysObjectTemplateTable, Sys_Object_Template.class).get(0);
            // A row whose TemplateData is null or only whitespace, such as "  " (trimmed length
            // 0), is treated like a missing row and falls through to the placeholder.
            if (sysObjectTemplate.TemplateData != null && sysObjectTemplate.TemplateData.trim().length() > 0) {
                nowObject.sysObjectTemplate = sysObjectTemplate;
                zPrintD(LIB_ASPECT.ViewMode.Success, "update control template object to cache " + nowObject.Sys_Object_Name, 100);
                return sysObjectTemplate;
            }
        }
        // Storing the empty placeholder on the object means the next call returns it at once
        // instead of querying again.
        Sys_Object_Template sysObjectTemplate = new Sys_Object_Template();
        sysObjectTemplate.TemplateData = "";
        nowObject.sysObjectTemplate = sysObjectTemplate;
        zPrintD(LIB_ASPECT.ViewMode.Success, "update control template null object to cache " + nowObject.Sys_Object_Name, 100);
        return sysObjectTemplate;
    }

    /**
     * Looks up a single control by its own id under the SYS_OBJECT_CONTROL cache type, separate
     * from the per-form lists built by getControlListWithObjectID.
     */
    public static Sys_Object_Control getControlWithID(long sysObjectControlID) {
        MetdadataCacheStruct cashObjectcontrol = MetadataCacheManagement.getValue(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_CONTROL, sysObjectControlID);
        if (cashObjectcontrol != null) {
            return (Sys_Object_Control) cashObjectcontrol.getClassData();
        } else {
            ArrayList<Dictionary> param = new ArrayList<>();
            param.add(new Dictionary("id", sysObjectControlID));
            DataTable sysObjectControlTable = mDataProvider.executeDataTableByDictionery("select * from sys_object_control where sys_object_control_id = @lngid", param);
            // As with objects, a missing row yields null and is not cached.
            if (sysObjectControlTable != null && sysObjectControlTable.getRowCount() > 0) {
                DataConvertor<Sys_Object_Control> ClsConvert = new DataConvertor<>();
                Sys_Object_Control sysObjectControl = ClsConvert.convert(sysObjectControlTable, Sys_Object_Control.class).get(0);
                zPrintD(LIB_ASPECT.ViewMode.Success, "add object control to cache " + sysObjectControl.getControl_Name(), 100);
                MetdadataCacheStruct nowObjectCache = new MetdadataCacheStruct(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_CONTROL, sysObjectControl, sysObjectControlID);
                MetadataCacheManagement.add(nowObjectCache);
                return sysObjectControl;
            }
        }
        return null;
    }

    /**
     * Returns the form's toolbar rule row, or a default that allows every action when the table
     * has none for this form.
     */
    public static Sys_Object_Rule_Control getFormControlRule(int sysObjectID) {
        MetdadataCacheStruct cashObject = MetadataCacheManagement.getValue(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_RULE_CONTROL, sysObjectID);
        if (cashObject != null) {
            return (Sys_Object_Rule_Control) cashObject.getClassData();
        } else {
            String queryForGetObjectRuleControl = "select * from Sys_Object_Rule_Control where Sys_Object_ID = @lngid";
            ArrayList<Dictionary> ParamList = new ArrayList<>();
            ParamList.add(new Dictionary("id", sysObjectID));
            DataTable cTable = mDataProvider.executeDataTableByDictionery(queryForGetObjectRuleControl, ParamList);
            if (cTable != null) {
                if (cTable.getRowCount() > 0) {
                    DataConvertor<Sys_Object_Rule_Control> dbConvert = new DataConvertor<>();
                    ArrayList<Sys_Object_Rule_Control> rt = dbConvert.convert(cTable, Sys_Object_Rule_Control.class);
                    // Only the first matching row is kept and cached.
                    if (rt != null && rt.size() > 0) {
                        zPrintD(LIB_ASPECT.ViewMode.Success, "add object control rule  to cache " + sysObjectID, 100);
                        MetdadataCacheStruct nowObjectCache = new MetdadataCacheStruct(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_RULE_CONTROL, rt.get(0), sysObjectID);
                        MetadataCacheManagement.add(nowObjectCache);
                        return rt.get(0);
                    }
                }
            }
        }
        // Reached when the table is null or has no rows. The defaults are cached under the same
        // key, so a form without a rule row is treated as fully allowed and is not queried again.
        Sys_Object_Rule_Control objectRuleControl = new Sys_Object_Rule_Control();
        // An id of 0 marks this as a built-in default rather than a stored row.
        objectRuleControl.Sys_Object_Rule_Control_ID = 0;
        objectRuleControl.Sys_Object_ID = sysObjectID;
        objectRuleControl.RBack = true;
        objectRuleControl.RDelete = true;
        objectRuleControl.RDesign = true;
        objectRuleControl.REnd = true;
        objectRuleControl.RExcelGrid = true;
        objectRuleControl.RExcelReport = true;
        objectRuleControl.RFirest = true;
        objectRuleControl.RHelp = true;
        objectRuleControl.RNew = true;
        objectRuleControl.RNext = true;
        objectRuleControl.RPrint = true;
        objectRuleControl.RRefresh = true;
        objectRuleControl.RSave = true;
        objectRuleControl.RSearch = true;
        zPrintD(LIB_ASPECT.ViewMode.Success, "add object control rule  to cache " + sysObjectID, 100);
        MetdadataCacheStruct nowObjectCache = new MetdadataCacheStruct(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_RULE_CONTROL, objectRuleControl, sysObjectID);
        MetadataCacheManagement.add(nowObjectCache);
        return objectRuleControl;
    }

    /**
     * Returns every Sys_Object_Query row of a form as one cached list. The cache entry holds the
     * whole list, so a cache hit casts it back to a raw ArrayList.
     */
    public static ArrayList<Sys_Object_Query> getFormQueryList(int sysObjectID) {
        MetdadataCacheStruct cashObject = MetadataCacheManagement.getValue(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_QUERY, sysObjectID);
        if (cashObject != null) {
            return (ArrayList) cashObject.getClassData();
        } else {
            String queryForGetSysObjectQueryList = " select * from Sys_Object_Query where Sys_Object_ID = @lngid ";
            ArrayList<Dictionary> ParamList = new ArrayList<>();
            ParamList.add(new Dictionary("id", sysObjectID));
            DataTable cTable = mDataProvider.executeDataTableByDictionery(queryForGetSysObjectQueryList, ParamList);
            if (cTable != null) {
                if (cTable.getRowCount() > 0) {
                    DataConvertor<Sys_Object_Query> dbConvert = new DataConvertor<>();
                    ArrayList<Sys_Object_Query> rt = dbConvert.convert(cTable, Sys_Object_Query.class);
                    // An empty result returns null and is not cached, so the query runs again next
                    // time.
                    if (rt != null && rt.size() > 0) {
                        zPrintD(LIB_ASPECT.ViewMode.Success, "add object query to cache " + sysObjectID, 100);
                        MetdadataCacheStruct nowObjectCache = new MetdadataCacheStruct(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_QUERY, rt, sysObjectID);
                        MetadataCacheManagement.add(nowObjectCache);
                        return rt;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the CRUD type and message columns of the form's queries, aliased cid, ex, exerr and
     * bex, as a DataTable.
     */
    public static DataTable getFormMessageQuery(int sysObjectID) {
        // Reads the same Sys_Object_Query rows as getFormQueryList but under its own cache type,
        // so for form 5 the keys are "29_5" and "67_5" and do not overwrite each other.
        MetdadataCacheStruct cashObject = MetadataCacheManagement.getValue(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_QUERY_MESSAGE, sysObjectID);
        if (cashObject != null) {
            return (DataTable) cashObject.getClassData();
        } else {
            ArrayList<Dictionary> qParam = new ArrayList<>();
            qParam.add(new Dictionary("id", sysObjectID));
            DataTable cTable = mDataProvider.executeDataTableByDictionery(
                    "select  Sys_CRUD_Type_ID cid , ExecuteMessage  ex , ExecuteErrorMessage exerr ,BeforExecuteMessage  bex " +
                            " from Sys_Object_Query  where Sys_Object_ID = @lngid ",
                    qParam);
            // Unlike the other lookups, only a null table is rejected; a table with zero rows is
            // cached and returned as is.
            if (cTable != null) {
                zPrintD(LIB_ASPECT.ViewMode.Success, "add object message query to cache " + sysObjectID, 100);
                MetdadataCacheStruct nowObjectCache = new MetdadataCacheStruct(MetdadataCacheStruct.MetadataCacheItem.SYS_OBJECT_QUERY_MESSAGE, cTable, sysObjectID);
                MetadataCacheManagement.add(nowObjectCache);
                return cTable;
            }

        }
        return null;
    }

    /**
     * Returns the form's script with DataCode already decoded and never returns null. Missing or
     * blank code yields an empty placeholder, which is cached on the object.
     */
    public static Sys_Object_Script getObjectJavaScript(long sysObjectID) {
        Sys_Object nowObject = getSysObjectWithID(sysObjectID);
        if (nowObject.sysObjectScript != null) {
            return nowObject.sysObjectScript;
        }
        ArrayList<Dictionary> param = new ArrayList<>();
        param.add(new Dictionary("id", sysObjectID));
        DataTable sysObjectScriptTable = mDataProvider.executeDataTableByDictionery("select * from Sys_Object_Script where Sys_Object_ID = @lngid", param);
        if (sysObjectScriptTable != null && sysObjectScriptTable.getRowCount() > 0) {
            DataConvertor<Sys_Object_Script> ClsConvertorScript = new DataConvertor<>();
            Sys_Object_Script syObjectScriptData = ClsConvertorScript.convert(sysObjectScriptTable, Sys_Object_Script.class).get(0);
            if (syObjectScriptData.DataCode != null && syObjectScriptData.DataCode.trim().length() > 0) {
                // getBytes uses the platform default charset, while decoded bytes are read as
                // UTF-8.
                byte[] b64dt = syObjectScriptData.DataCode.getBytes();
                String Code = "";
                try {
                    // Any text made only of Base64 alphabet characters and whitespace counts as
                    // encoded and is decoded; anything else is kept as plain script.
                    if (Base64.isBase64(b64dt)) {
                        Code = new String(Base64.decodeBase64(b64dt), "utf-8");
                    } else {
                        Code = syObjectScriptData.DataCode;
                    }
                } catch (Exception ex) {
                    zPrintD(LIB_ASPECT.ViewMode.Error, "error in loading javascript code for formId(" + nowObject.Sys_Object_ID + " , " + nowObject.Sys_Object_Name + ")", 00);
                }
                // After a decoding failure Code is still "", so the object caches and returns an
                // empty script rather than the stored text.
                syObjectScriptData.DataCode = Code;
                nowObject.sysObjectScript = syObjectScriptData;
                zPrintD(LIB_ASPECT.ViewMode.Success, "update control template object to cache " + nowObject.Sys_Object_Name, 100);
                return syObjectScriptData;
            }
        }
        Sys_Object_Script sysObjectScriptDataNull = new Sys_Object_Script();
        sysObjectScriptDataNull.DataCode = "";
        nowObject.sysObjectScript = sysObjectScriptDataNull;
        zPrintD(LIB_ASPECT.ViewMode.Success, "update control template null object to cache " + nowObject.Sys_Object_Name, 100);
        return sysObjectScriptDataNull;
    }

    /**
     * Returns a grid definition by Sys_Grid_ID using the same cache-then-query pattern as
     * getSysObjectWithID; no match gives null and nothing is cached.
     */
    public static Sys_Grid getSysGrid(long SysGridID) {
        MetdadataCacheStruct cashObject = MetadataCacheManagement.getValue(MetdadataCacheStruct.MetadataCacheItem.SYS_GRID, SysGridID);
        if (cashObject != null) {
            return (Sys_Grid) cashObject.getClassData();
        } else {
            ArrayList<Dictionary> param = new ArrayList<>();
            param.add(new Dictionary("id", SysGridID));
            DataTable sysObjectTable = mDataProvider.executeDataTableByDictionery(" select * from Sys_Grid where Sys_Grid_ID  = @lngid", param);
            if (sysObjectTable != null && sysObjectTable.getRowCount() > 0) {
                DataConvertor<Sys_Grid> ClsConvert = new DataConvertor<>();
                Sys_Grid Sys_GridObject = ClsConvert.convert(sysObjectTable, Sys_Grid.class).get(0);
                zPrintD(LIB_ASPECT.ViewMode.Success, "add object to cache " + Sys_GridObject.Grid_Name, 100);
                MetdadataCacheStruct nowObjectCache = new MetdadataCacheStruct(MetdadataCacheStruct.MetadataCacheItem.SYS_GRID, Sys_GridObject, SysGridID);
                MetadataCacheManagement.add(nowObjectCache);
                return Sys_GridObject;
            }
        }
        return null;
    }


    /**
     * Returns the user's combined permissions on a form. The result is cached in the page's token
     * store under "M_CCF" plus the object id, not in the global cache.
     */
    public static Sys_Accessibility_Level1 getAccessLevelToForm(ZWebPage WebPage, Sys_Object Sys_Object, int UserID) {
        Object CashData = WebPage.getTokenValue("M_CCF" + Sys_Object.Sys_Object_ID);
        if (CashData != null) {
            Sys_Accessibility_Level1 Rt = (Sys_Accessibility_Level1) CashData;
            return Rt;
        }
        // Every flag starts false, so a user whose groups have no row for this form gets no rights
        // at all.
        Sys_Accessibility_Level1 Rt = new Sys_Accessibility_Level1();
        Rt.Sys_Accessibility_Level1_ID = 0;
        Rt.Sys_Object_ID = Sys_Object.Sys_Object_ID;
        // Group id 0 marks a merged result that belongs to no single group.
        Rt.Sys_UserGroup_ID = 0;
        Rt.CanDelete = false;
        Rt.CanEdit = false;
        Rt.CanExport = false;
        Rt.CanInsert = false;
        Rt.CanReport = false;
        Rt.CanView = false;
        // One row comes back for each of the user's groups that has a row for this form.
        DataTable TableAccessLevel1 = mDataProvider.
                executeDataTable("Select A1.* from Sys_Accessibility_Level1  A1 Inner Join Sys_UserGroupList  UGL on UGL.Sys_UserGroup_ID = A1.Sys_UserGroup_ID Where UGL.SYS_User_ID = " +
                        String.valueOf(UserID) + " And A1.Sys_Object_ID = " + String.valueOf(Sys_Object.Sys_Object_ID));
        DataConvertor<Sys_Accessibility_Level1> ZDataConvertorSys_Accessibility_Level1 = new DataConvertor<>();
        ArrayList<Sys_Accessibility_Level1> LevelList = ZDataConvertorSys_Accessibility_Level1.convert(TableAccessLevel1, Sys_Accessibility_Level1.class);
        // Permissions are OR-ed across rows: if one group grants CanView and another CanEdit, the
        // result has both true and the rest false.
        for (int i = 0; i < LevelList.size(); i++) {
            if (LevelList.get(i).CanDelete) {
                Rt.CanDelete = true;
            }
            if (LevelList.get(i).CanEdit) {
                Rt.CanEdit = true;
            }
            if (LevelList.get(i).CanExport) {
                Rt.CanExport = true;
            }
            if (LevelList.get(i).CanInsert) {
                Rt.CanInsert = true;
            }
            if (LevelList.get(i).CanReport) {
                Rt.CanReport = true;
            }
            if (LevelList.get(i).CanView) {
                Rt.CanView = true;
            }
        }
        // Later calls with the same page and form return this stored object without querying.
        WebPage.setTokenValue("M_CCF" + Sys_Object.Sys_Object_ID, Rt);
        return Rt;
    }
}
