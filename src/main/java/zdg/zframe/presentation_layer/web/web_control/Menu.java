/*
 * Builds a nested HTML menu from a data source whose rows give an id, a parent id, a text and an
 * optional address. Rows whose parent is "0" become top-level MenuItem objects, and addChild
 * recursively attaches every row whose parent matches an item's id. renderControl builds this
 * tree, then renders each top-level item inside a ul with class main-navigation, passing
 * ZFrameData down as the click template.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

// 0-مکان ID
// 1-مکان Parent
// 2-مکان متن نمایشی
// 3-آدرس مقصد در  صورتی که در  فرم باشیم باید از علامتهای خاص استفاده کنیم 
public class Menu extends ZWebBindingControl {

    public Menu(ZWebPage Parent) {
        super(Parent);
        ZFControlTypeID = 25;
    }

    /**
     * Top-level items only; deeper levels are held in each MenuItem's own list.
     */
    private ArrayList<MenuItem> SubItem = new ArrayList<MenuItem>();

    public ArrayList<MenuItem> getSubItem() {
        return SubItem;
    }

    public void setSubItem(ArrayList<MenuItem> value) {
        SubItem = value;
    }

    public void addSubItem(MenuItem value) {
        SubItem.add(value);
    }

    /**
     * Only rows whose parent column equals "0" start a branch, so a tree whose roots use any other
     * parent value renders no items.
     */
    private void createSubItemandItembyDataSource() {

        if (DataSource != null && DataSource.getRowCount() > 0) {
            for (int a = 0; a < DataSource.getRowCount(); a++) {
                String ID = DataSource.getDataRow(a).getColumnData(0).toString();
                String Parent = DataSource.getDataRow(a).getColumnData(1).toString();
                String Text = DataSource.getDataRow(a).getColumnData(2).toString();
                String URL = "";
                // A data source without a fourth column leaves URL empty, and the item then uses
                // the click template instead of a link.
                try {
                    URL = DataSource.getDataRow(a).getColumnData(3).toString();
                } catch (Exception ex) {

                }

                if (Parent.equals("0")) {
                    MenuItem NowItem = new MenuItem(ParentWebPage);
                    NowItem.Value = Text;
                    NowItem.Name = "menuName" + ID;
                    NowItem.setNavigationAddress(URL);
                    addChild(NowItem, ID);
                    addSubItem(NowItem);
                }
            }
        }

    }

    /**
     * Scans every row for each item it is given, so a row is attached under each item whose id
     * equals its parent value. Children are fully built, recursively, before being added to Item.
     */
    private void addChild(MenuItem Item, String PatentID) {
        for (int a = 0; a < DataSource.getRowCount(); a++) {
            String ID = DataSource.getDataRow(a).getColumnData(0).toString();
            String Parent = DataSource.getDataRow(a).getColumnData(1).toString();
            String Text = DataSource.getDataRow(a).getColumnData(2).toString();
            String URL = "";
            try {
                URL = DataSource.getDataRow(a).getColumnData(3).toString();
            } catch (Exception ex) {

            }

            if (Parent.equals(PatentID)) {
                MenuItem NowItem = new MenuItem(ParentWebPage);
                NowItem.Value = Text;
                NowItem.Name = "menuName" + ID;
                NowItem.setNavigationAddress(URL);
                addChild(NowItem, ID);
                Item.AddSubItem(NowItem);
            }
        }

    }

    @Override
    public String renderControl() {
        if (!Visible) {
            return "";
        }

        ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }
        
        // The tree is rebuilt from DataSource at render time, after the registered-renderer check.
        createSubItemandItembyDataSource();
        StringBuilder Sb = new StringBuilder();
        Sb.append("<link href=\"Style/menucss.css\" rel=\"stylesheet\" type=\"text/css\"/> ");
        Sb.append("<ul class=\"main-navigation\">");
        for (int a = 0; a < SubItem.size(); a++) {
            // An empty ZFrameData leaves each item's own template unchanged.
            if (ZFrameData.trim().length() > 0) {
                SubItem.get(a).javaScriptCallFunction(ZFrameData);
            }
            Sb.append(SubItem.get(a).renderControl());
        }
        Sb.append("</ul>");
        return Sb.toString();
    }
}
