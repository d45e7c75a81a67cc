/*
 * Renders one navigation entry as an li with an anchor, then its sub-items in a ul whose class
 * carries the depth. The label's click handler is chosen by a code in NavigationAddress: a form, a
 * state, a workflow label with no handler, a plain address, or bare text when empty.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class NavigationMenuItem extends ZWebControl {

    public NavigationMenuItem(ZWebPage ParentPage) {
        super(ParentPage);
        ZFControlTypeID = 94;
        ParentWebPage = ParentPage;
    }

    /**
     * Used in the class of this item's sublist and passed on as Deep + 1 to its children.
     */
    public int Deep = 0;

    public void setDeep(int value) {
        Deep = value;
    }

    public int getDeep() {
        return Deep;
    }

    public String Text = "";

    public String getText() {
        return Text;
    }

    public void setText(String value) {
        Text = value;
    }

    public String ImageUrl = "";

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String value) {
        ImageUrl = value;
    }
    public String NavigationAddress = "";

    public String getNavigationAddress() {
        return NavigationAddress;
    }

    public void setNavigationAddress(String value) {
        NavigationAddress = value;
    }
    private ArrayList<NavigationMenuItem> SubItem = new ArrayList<NavigationMenuItem>();

    public void AddSubMenu(NavigationMenuItem Item) {
        SubItem.add(Item);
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

        StringBuilder Sb = new StringBuilder();
        Sb.append("<li>");
        Sb.append("<a href=\"#\">");
        // The codes are matched with contains, not as prefixes, and are tested in the order F:,
        // S:, W:, so the first one found wins.
        CharSequence FormValue = "F:", StateValue = "S:", WorkFlowValue = "W:";
        boolean AddText = false;
        if (NavigationAddress.contains(FormValue)) {
            // substring(2) drops the first two characters, e.g. "F:12" gives
            // openWindowsInNewTabNavigation(12,'tabidfrom12','Text',this).
            Sb.append("<span class=\"ButtonLable\" OnClick=\"openWindowsInNewTabNavigation(" + NavigationAddress.substring(2).toString() + ","+"'tabidfrom"+NavigationAddress.substring(2).toString()+"','"+Text+"'"+",this);\">" + Text + "</span>");
            AddText = true;
        }else
        if (NavigationAddress.contains(StateValue)) {
            // E.g. "S:5" gives navigatestate(5).
            Sb.append("<span class=\"ButtonLable\" OnClick=\"navigatestate("+ NavigationAddress.substring(2).toString() +");\">" +
                    Text + "</span>  \n");
            AddText = true;
        }else
        if (NavigationAddress.contains(WorkFlowValue)) {
            Sb.append("<span class=\"ButtonLable\" >" +
                    Text + "</span>  \n");
            AddText = true;
        }else
        if (NavigationAddress.trim().length() != 0) {
            Sb.append("<span class=\"ButtonLable\" OnClick=\"navigateAddress('" + NavigationAddress + "');\">" +
                    Text + "</span>  \n");
            AddText = true;
        }
        // An empty or blank address leaves the plain Text directly inside the anchor.
        if (!AddText) {
            Sb.append(Text);
        }
        Sb.append("</a>");
        if (SubItem != null) {
            if (SubItem.size() > 0) {
                Sb.append("<ul class=\"DeepColor" + String.valueOf(Deep) + "\">");
                for (int a = 0; a < SubItem.size(); a++) {
                    // Children take their depth from this item at render time, so nesting depth
                    // follows the tree and not any value set earlier.
                    SubItem.get(a).Deep = Deep + 1;
                    Sb.append(SubItem.get(a).renderControl());
                }
                Sb.append("</ul>");
            }
        }
        Sb.append("</li>");
        return Sb.toString();
    }
}
