package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class MenuItem extends ZWebControl {

    public MenuItem(ZWebPage Parent) {
        super(Parent);
        ZFControlTypeID = 96;
    }

    private String m_JavaScriptCallFunction = "";

    public void javaScriptCallFunction(String valuefunction) {

        m_JavaScriptCallFunction = valuefunction;
    }

    private ArrayList<MenuItem> SubItem = new ArrayList<MenuItem>();

    public ArrayList<MenuItem> getSubItem() {
        return SubItem;
    }

    public void setSubItem(ArrayList<MenuItem> value) {
        SubItem = value;
    }

    public void AddSubItem(MenuItem value) {
        SubItem.add(value);
    }

    public String NavigationAddress = "";

    public String getNavigationAddress() {
        return NavigationAddress;
    }

    public void setNavigationAddress(String ValueNavigationAddress) {
        NavigationAddress = ValueNavigationAddress;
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
        // An address made only of spaces counts as empty and falls through to the template branch.
        if (NavigationAddress.trim().length() > 0) {
            Sb.append("<a href=\"" + StringUtils.encodeHtml(NavigationAddress) + "\">" + StringUtils.encodeHtml(Value) + "</a>");
        } else {
            Sb.append("<a href=\"" + "#" + "\"  " + m_JavaScriptCallFunction.replace("@ID", StringUtils.encodeHtml(Value.toString())) + " >" + StringUtils.encodeHtml(Value) + "</a>");
        }
        if (SubItem.size() > 0) {
            Sb.append("<ul>");
            for (int a = 0; a < SubItem.size(); a++) {
                // Overwrites each child's template with this item's, so a template set directly on
                // a child is replaced at render time.
                SubItem.get(a).javaScriptCallFunction(m_JavaScriptCallFunction);
                Sb.append(SubItem.get(a).renderControl());
            }
            Sb.append("</ul>");
        }
        Sb.append("</li>");
        return Sb.toString();
    }

}
