/*
 * Registry and dispatcher for form command rules. addRule keeps one prototype per RuleID in a
 * static list shared by every caller. doActionOnFormEvent finds the prototype matching the
 * SysObject's RuleID, reuses the instance already cached on the page's RuleAssigneList or creates
 * one by reflection and caches it, then fills its fields and calls manageAction. Because the
 * instance is cached per page, state a rule keeps in its own fields survives between events on
 * that page. The two overloads differ only in whether FillFormRecordTable is set.
 */
package zdg.zframe.presentation_layer.interface_rule;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebControl;

public class CommandRuleManagement
{
    
    /**
     * Static, so registrations are shared process-wide; each entry serves only as a prototype
     * whose class is instantiated per page.
     */
    static public ArrayList<BaseCommandRule> RuleList = new ArrayList<BaseCommandRule>();
    
    /**
     * A rule whose RuleID is already registered is ignored, so the first registration for an id
     * wins.
     */
    static public void addRule(BaseCommandRule Rule)
    {
        if (RuleList != null)
        {
            for (int i = 0; i < RuleList.size(); i++)
            {
                if (RuleList.get(i).RuleID == Rule.RuleID)
                {
                    return;
                }
            }
        }
        RuleList.add(Rule);
    }
    public static boolean RuleExist = false;

            
    /**
     * After clearing, no event is dispatched until rules are registered again; instances already
     * cached on pages stay there but are not reached, because dispatch first needs a prototype
     * match.
     */
    static public void clearRule()
    {
        RuleList.clear();
    }
    
    
    /**
     * Does nothing, and reports no error, when no registered rule has the SysObject's RuleID.
     */
    public void doActionOnFormEvent(
    UIFromFactory FormFactory,
    Sys_Object SysObject, 
    Sys_Object_Control [] ControlList, 
    String RecordID, 
    BaseCommandRule.StandardCommandType  CommandType, 
    ZWebControl SenderControl)
    {
        for (int i = 0; i < RuleList.size(); i++)
        {
            if (RuleList.get(i).RuleID == SysObject.RuleID)
            {
                try
                {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Create  newInstance  Rule Action  Rule_ID ("+ String.valueOf(SysObject.RuleID) + ")", 
                            100," CommandRuleManagement : Full Execute ");
                    
                    // Reuse the rule instance already attached to this page, if any
                    BaseCommandRule CC = null;
                    // At most one instance per rule id is kept on each page, so a later event on
                    // the same page gets the same object.
                    for(int j = 0 ; j < FormFactory.WebPage.RuleAssigneList.size() ; j++){
                        if(FormFactory.WebPage.RuleAssigneList.get(j).RuleID == SysObject.RuleID){
                            CC = FormFactory.WebPage.RuleAssigneList.get(j);
                                    
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Find  Instance  Rule Action  Rule_ID ("+ String.valueOf(SysObject.RuleID) + ")", 
                            100," CommandRuleManagement : Full Execute ");
                            break;
                        }
                    }
                    
                    if(CC == null){
                      // Reflective creation needs an accessible no-argument constructor; otherwise
                      // the exception is logged below and the loop moves on, and since ids are
                      // unique no further match follows.
                      CC  = (BaseCommandRule) RuleList.get(i).getClass().newInstance();
                      FormFactory.WebPage.RuleAssigneList.add(CC);
                              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Add  newInstance  Rule Action  Rule_ID ("+ String.valueOf(SysObject.RuleID) + ")", 
                            100," CommandRuleManagement : Full Execute ");
                    }
                    
                    // Every field is overwritten on each call, because the instance may be a
                    // reused one holding values from the previous event.
                    CC.CommandType = CommandType;
                    CC.SysObject = SysObject;
                    CC.senderControl = SenderControl;
                    CC.ControlList = ControlList;
                    CC.RecordID = RecordID;
                    CC.FormManager = FormFactory;
                    CC.manageAction();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Execute Success Rule Action  Rule_ID ("+ String.valueOf(SysObject.RuleID) + ")", 
                            100," CommandRuleManagement :  Execute ");
                    // Stops after the first matching rule has run.
                    return;
                }
                catch (InstantiationException ex)
                {
                    Logger.getLogger(CommandRuleManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (IllegalAccessException ex)
                {
                    Logger.getLogger(CommandRuleManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    
        
    
     /**
      * Same lookup, caching and reflection rules as the six-argument overload, with the record
      * table also handed to the rule.
      */
     public void doActionOnFormEvent(
    UIFromFactory FormFactory,
    Sys_Object SysObject, 
    Sys_Object_Control [] ControlList, 
    String RecordID, 
    BaseCommandRule.StandardCommandType  CommandType, 
    ZWebControl SenderControl,
    DataTable FillDataRecord)
    {
        for (int i = 0; i < RuleList.size(); i++)
        {
            if (RuleList.get(i).RuleID == SysObject.RuleID)
            {
                try
                {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Create  newInstance  Rule Action  Rule_ID ("+ String.valueOf(SysObject.RuleID) + ")", 
                            100," CommandRuleManagement : Full Execute ");
                    
                    // Reuse the rule instance already attached to this page, if any
                    BaseCommandRule CC = null;
                    for(int j = 0 ; j < FormFactory.WebPage.RuleAssigneList.size() ; j++){
                        if(FormFactory.WebPage.RuleAssigneList.get(j).RuleID == SysObject.RuleID){
                            CC = FormFactory.WebPage.RuleAssigneList.get(j);
                                    
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Find  Instance  Rule Action  Rule_ID ("+ String.valueOf(SysObject.RuleID) + ")", 
                            100," CommandRuleManagement : Full Execute ");
                            break;
                        }
                    }
                    
                    if(CC == null){
                      CC  = (BaseCommandRule) RuleList.get(i).getClass().newInstance();
                      FormFactory.WebPage.RuleAssigneList.add(CC);
                              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Add  newInstance  Rule Action  Rule_ID ("+ String.valueOf(SysObject.RuleID) + ")", 
                            100," CommandRuleManagement : Full Execute ");
                    }
                    
                    CC.CommandType = CommandType;
                    CC.SysObject = SysObject;
                    CC.senderControl = SenderControl;
                    CC.ControlList = ControlList;
                    CC.RecordID = RecordID;
                    CC.FormManager = FormFactory;
                    
                    // The only step this overload adds; the table is visible to manageAction
                    // through FillFormRecordTable.
                    CC.FillFormRecordTable = FillDataRecord;
                    
                    CC.manageAction();
                     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Execute Success Rule Action  Rule_ID ("+ String.valueOf(SysObject.RuleID) + ")", 
                            100," CommandRuleManagement : Full Execute ");
                    return;
                }
                catch (InstantiationException ex)
                {
                    Logger.getLogger(CommandRuleManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (IllegalAccessException ex)
                {
                    Logger.getLogger(CommandRuleManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
