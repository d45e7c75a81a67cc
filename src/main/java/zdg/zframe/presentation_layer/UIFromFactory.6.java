package zdg.zframe.presentation_layer;

import java.util.ArrayList;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.relational_database.Manipulation;

public class UIFromFactory {

    private Manipulation CDataManipulation = null;
    private boolean ThisIsChildForm = false;

    public ArrayList<Sys_Object_Control> ControlList;
    public ArrayList<Sys_Object_Control> ParentFormControlList;

    public DataRow DataRowContain = null;

    private void showFormLabelValue() {
        // Failures are swallowed at two levels. A bad control skips just itself, while a failure
        // in the outer loop stops the rest.
        try {
            for (int a = 0; a < ControlList.size(); a++) {
                // controls of type 20 take their value from the first cell of their data source query
                if (ControlList.get(a).Sys_Control_Type_ID == 20) {
                    if (ControlList.get(a).Control_DataSource.trim().length() > 0) {
                        try {
                            String Q = ControlList.get(a).Control_DataSource;

                            // The query is handed the whole control list along with its text. An
                            // empty table, a null table or a failing query leaves the control's
                            // value unchanged.
                            DataTable tbl1 = CDataManipulation.executeDataTable(Q, ControlList);

                            if (tbl1 != null) {
                                if (tbl1.getRowCount() > 0) {
                                    // Only row 0, column 0 is read. Any further rows or columns
                                    // are ignored.
                                    String V = tbl1.getDataRow(0).getColumnData(0).toString();
                                    ControlList.get(a).Control.Value = V;
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void fillControlWithParentControl() {
        // This runs only for child forms. It does nothing when either list is null.
        if (ThisIsChildForm) {
            if (ControlList != null && ParentFormControlList != null) {

                for (int t = 0; t < ControlList.size(); t++) {
                    for (int p = 0; p < ParentFormControlList.size(); p++) {
                        // Only parent controls of type 1 act as value sources, and only when their
                        // DataBase_Key is non-empty.
                        if (ParentFormControlList.get(p).Sys_Control_Type_ID == 1)
                        {
                            if (ParentFormControlList.get(p).DataBase_Key.trim().length() > 0) {
                                // Keys match after trimming and ignoring case, so "Name " and
                                // "name" pair up.
                                if (ParentFormControlList.get(p).DataBase_Key.trim().toLowerCase().equals(ControlList.get(t).DataBase_Key.trim().toLowerCase())) {
                                    // get value and set in entry control
                                    try {
                                        String PValue = ParentFormControlList.get(p).DataBaseValue;
                                        ControlList.get(t).InputValue = PValue;
                                        ControlList.get(t).Control.Value = PValue;
                                        // Only the first matching parent control is copied. The
                                        // break leaves the inner loop only, so every child control
                                        // is still visited.
                                        break;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void actionForManageBindingButton() {
    }

    private void fillDataFormDataRow() {
        try {
            // This walks the row's columns. Each column fills the first control whose key matches
            // it after trimming and ignoring case.
            for (int a = 0; a < DataRowContain.m_DataTable.getMetaData().getColumnCount(); a++) {
                String columnName = DataRowContain.getColumns(a).getName();
                for (int c = 0; c < ControlList.size(); c++) {
                    String DataBaseKey = ControlList.get(c).DataBase_Key;
                    if (DataBaseKey.trim().length() > 0) {
                        if (DataBaseKey.trim().toLowerCase().equals(columnName.trim().toLowerCase())) {
                            try {
                                String ControldataBaseKey = ControlList.get(c).DataBase_Key;

                                String F = columnName;
                                String V = DataRowContain.getColumns(a).StringData();

                                // Both the displayed value and InputValue get the same string.
                                ControlList.get(c).Control.Value = V;
                                ControlList.get(c).InputValue = V;
                                // The break ends the search for this column once one control has
                                // been filled, so later controls with the same key are not
                                // updated.
                                break;
                            } catch (Exception exv) {
                                exv.getMessage();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
            String s1 = s;
        }
    }
}
