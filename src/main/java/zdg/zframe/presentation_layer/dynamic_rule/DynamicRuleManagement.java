/*
 * Applies the active rules stored for one object to the controls of a UI factory. processRule
 * loads the rule rows from the page cache, or from the database on a miss, turns them into the
 * shared RuleList and starts evaluation from the root rules. doActionProcessDynamicRule reads a
 * value either from the first row of the given table (ProcessMode 1) or from the factory's
 * controls, and compares it with the rule's value. When the condition holds, it evaluates the
 * rule's children and then sets a property on the control the rule targets. FactoryClass and
 * RuleList are set by processRule, so evaluation only works after that call.
 */
package zdg.zframe.presentation_layer.dynamic_rule;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.dal.structure.table.Sys_Object_Rule;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class DynamicRuleManagement {
	private Metadata_DataBase_Handler CDataProvider = null;
	private CacheManagement CCacheManagement = new CacheManagement();
	private ZWebPage Page;
	/**
	 * Replaced on every processRule call; it supplies the controls that are read and changed.
	 */
	private UIFromFactory FactoryClass;
	/**
	 * Stays null until a rule table with rows has been loaded; the recursion scans it to find
	 * child rules.
	 */
	private ArrayList<Sys_Object_Rule> RuleList = null;

	public DynamicRuleManagement(ZWebPage Parent_WebPage) {
		this.Page = Parent_WebPage;
		CDataProvider = new Metadata_DataBase_Handler();
	}

	public boolean processRule(UIFromFactory UIFactoryClass, DataTable SelectRow, long Sys_Object_ID, int ProcessMode) {
		FactoryClass = UIFactoryClass;
		// One cache entry per object id, e.g. Sys_Object_ID 42 gives the key
		// "ZFrameDynamicRule_42".
		String CashFormName = "ZFrameDynamicRule_" + String.valueOf(Sys_Object_ID);
		DataTable _tableObject = null;
		try {
			// A failed cache read is logged and treated as a miss, so the query below runs
			// instead.
			_tableObject = (DataTable) CCacheManagement.getCacheData(Page, CashFormName);
		} catch (Exception ex) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + ex.getMessage(), 10,
					"DynamicRuleManagement : CreateFormInRequest", ex);
		}
		// On a miss, loads active rules in Sort_Order and stores them under the same key, so later
		// calls on this page skip the query.
		if (_tableObject == null) {
			_tableObject = CDataProvider.executeDataTable("Select * from  Sys_object_Rule Where Sys_Object_ID = "
					+ String.valueOf(Sys_Object_ID) + " And Active = 1 order by Sort_Order ");
			CCacheManagement.setCacheValue(Page, CashFormName, _tableObject);
		}
		if (_tableObject != null && _tableObject.getRowCount() > 0) {
			DataConvertor<Sys_Object_Rule> CObjectRule = new DataConvertor<Sys_Object_Rule>();
			RuleList = CObjectRule.convert(_tableObject, Sys_Object_Rule.class);
			// Only root rules (Parent_ID 0) start here, in sort order; a child is reached only
			// when its parent's condition holds.
			for (int a = 0; a < RuleList.size(); a++) {
				if (RuleList.get(a).Parent_ID == 0) {
					doActionProcessDynamicRule(RuleList.get(a), SelectRow, 0, ProcessMode);
				}
			}
		}
		return false;
	}

	private boolean doActionProcessDynamicRule(Sys_Object_Rule Rule, DataTable TableObject, long Parent_ID,
			int ProcessMode) {
		try {
			boolean StringCast = false;
			boolean ChangeOperation = false;
			// Only "=" and "!=" compare as strings; every other operator takes the numeric path.
			String OP = Rule.Operator.trim();
			if (OP.equals("=")) {
				StringCast = true;
			} else if (OP.equals("!=")) {
				StringCast = true;
			}
			String ColumnName = Rule.Columns_Name;
			// Both sides are lower-cased and trimmed, so comparisons ignore case and surrounding
			// spaces.
			String EqaulValue = Rule.Value.trim().toLowerCase();
			Rule.SetValue.trim().toLowerCase();
			long Control_ID = Rule.Sys_Object_Control_ID;
			String ValueForCheck = "";
			// Mode 1 looks up the column by name, ignoring case, in the first row of the table.
			// Other modes use the InputValue of the control whose Control_Name matches. With no
			// match, the value stays empty.
			if (ProcessMode == 1) {
				int Columns_Count = TableObject.getMetaData().getColumnCount();
				for (int a = 0; a < Columns_Count; a++) {
					String ColName = TableObject.getDataRow(0).getColumnName(a).toLowerCase().trim();
					String EqualC = ColumnName.toLowerCase().trim();
					if (ColName.equals(EqualC)) {
						ValueForCheck = TableObject.getDataRow(0).getColumnData(a).toString().toLowerCase().trim();
						break;
					}
				}
			} else {
				for (int a = 0; a < FactoryClass.ControlList.size(); a++) {
					if (FactoryClass.ControlList.get(a).Control_Name.toLowerCase().trim()
							.equals(ColumnName.toLowerCase().trim())) {
						if (FactoryClass.ControlList.get(a) != null && FactoryClass.ControlList.get(a).Control != null) {
							ValueForCheck = FactoryClass.ControlList.get(a).InputValue.toLowerCase();
						}
						break;
					}
				}
			}
			if (StringCast) {
				// A blank value counts as "0", so a rule "= 0" matches an empty field.
				if (ValueForCheck.trim().length() == 0)
					ValueForCheck = "0";
				if (OP.equals("=")) {
					if (ValueForCheck.trim().equals(EqaulValue)) {
						ChangeOperation = true;
					}
				} else {
					if (!ValueForCheck.trim().equals(EqaulValue)) {
						ChangeOperation = true;
					}
				}
			} else {
				try {
					if (ValueForCheck.trim().length() == 0)
						ValueForCheck = "0";
					// Both sides are parsed as floats, e.g. field "5" with rule ">" and value "3"
					// gives 5 > 3, which is a match. A parse failure or an unknown operator leaves
					// ChangeOperation false.
					float VF2 = Float.valueOf(EqaulValue);
					float VF1 = Float.valueOf(ValueForCheck);
					if (OP.equals(">")) {
						if (VF1 > VF2)
							ChangeOperation = true;
					} else if (OP.equals(">=")) {
						if (VF1 >= VF2)
							ChangeOperation = true;
					} else if (OP.equals("<=")) {
						if (VF1 <= VF2)
							ChangeOperation = true;
					} else {
						if (OP.equals("<")) {
							if (VF1 < VF2)
								ChangeOperation = true;
						}
					}
				} catch (Exception ex) {
				}
			}
			if (ChangeOperation) {
				// Children are evaluated depth-first before this rule's own action is applied.
				for (int a = 0; a < RuleList.size(); a++) {
					if (RuleList.get(a).Parent_ID == Rule.Sys_Object_Rule_ID) {
						doActionProcessDynamicRule(RuleList.get(a), TableObject, Rule.Sys_Object_Rule_ID, ProcessMode);
					}
				}
				// Only the first control whose Sys_Object_Control_ID equals the rule's target is
				// changed.
				for (int a = 0; a < FactoryClass.ControlList.size(); a++) {
					if (FactoryClass.ControlList.get(a).Sys_Object_Control_ID == Control_ID) {
						if (Rule.SetValue.startsWith("@")) {
							// "@Amount" means copy from field "amount". Every "@" is removed
							// before the name is matched. If no field matches, an empty string is
							// set.
							String fildForGetValue = Rule.SetValue.replace("@", "").toString().toLowerCase().trim();
							String ValueForSet = "";
							// Outside mode 1 the value comes from the named control's
							// Control.Value, or from its DataBaseValue when it has no Control.
							if (ProcessMode != 1) {
								for (int q = 0; q < FactoryClass.ControlList.size(); q++) {
									if (FactoryClass.ControlList.get(q).Control_Name.toLowerCase().trim()
											.equals(fildForGetValue)) {
										if (FactoryClass.ControlList.get(q).Control != null) {
											ValueForSet = FactoryClass.ControlList.get(q).Control.Value;
											break;
										} else {
											ValueForSet = FactoryClass.ControlList.get(q).DataBaseValue;
											break;
										}
									}
								}
							} else {
								if (TableObject != null && TableObject.getRowCount() > 0) {
									ArrayList<Dictionary> TableToParam = TableObject.getDataRow(0).getDictionary();
									for (int q = 0; q < TableToParam.size(); q++) {
										if (TableToParam.get(q).Name.toLowerCase().trim().equals(fildForGetValue)) {
											ValueForSet = TableToParam.get(q).Value;
											break;
										}
									}
								}
							}
							FactoryClass.ControlList.get(a).setPropertyvalue(Rule.Property_Name, ValueForSet);
						} else {
							FactoryClass.ControlList.get(a).setPropertyvalue(Rule.Property_Name, Rule.SetValue);
						}
						// Reads the property back so the log shows the value actually applied.
						String V = FactoryClass.ControlList.get(a).getPropertyValue(Rule.Property_Name).toString();
						LIB_ASPECT
								.zPrintD(LIB_ASPECT.ViewMode.Information,
										" Dynamic rule action for control :"
												+ FactoryClass.ControlList.get(a).Control_Name + " -> set value :" + V,
										a);
						return true;
					}
				}
				return true;
			} else {
				return true;
			}
		} catch (SQLException ex) {
			Logger.getLogger(DynamicRuleManagement.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalArgumentException ex) {
			Logger.getLogger(DynamicRuleManagement.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(DynamicRuleManagement.class.getName()).log(Level.SEVERE, null, ex);
		}
		return false;
	}

}
