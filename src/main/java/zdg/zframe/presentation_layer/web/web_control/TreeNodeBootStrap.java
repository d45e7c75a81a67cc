/*
 * Renders a tree node as a nested list item for a menu: the node's link comes first and, when the
 * node has children, a ul follows with each child's output in list order. The link's click script
 * is chosen from Value and NavigateAddress much as in the table-based node, but F: values call
 * openmobile and there is no M: branch. Unlike that node, it reads no expand state from the
 * request, draws no images or indentation, and copies nothing down to its children, so whoever
 * builds them must set their ParentTreeView and ActivePageSelection. A registered renderer for
 * type id 87 takes over all output.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class TreeNodeBootStrap extends ZWebControl {

    public TreeNodeBootStrap(ZWebPage ParentPage) {
        super(ParentPage);
        this.ZFControlTypeID = 87;
    }

    //#Property
    public boolean Expnad = false;

    /**
     * Expnad is stored, but renderControl here never reads it.
     */
    public void setExpand(boolean value) {
        this.Expnad = value;
    }

    public boolean getExpand() {
        return this.Expnad;
    }

    public String ImageUrl = "";

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public void setImageUrl(String value) {
        this.ImageUrl = value;
    }

    public String PlusImageSrc = "";

    public String getPlusImageSrc() {
        return this.PlusImageSrc;
    }

    public void setPlusImageSrc(String value) {
        this.PlusImageSrc = value;
    }

    public ArrayList<TreeNodeBootStrap> ChildNode = new ArrayList<TreeNodeBootStrap>();

    public void addChildNode(TreeNodeBootStrap value) {
        ChildNode.add(value);
    }

    public boolean removeChildNode(TreeNodeBootStrap value) {
        return ChildNode.remove(value);
    }

    public String NavigateAddress = "";

    public String getNavigateAddress() {
        return NavigateAddress;
    }

    public void setNavigateAddress(String value) {
        NavigateAddress = value;
    }

    public String Text = "";

    public String getText() {
        return Text;
    }

    public void setText(final String value) {
        this.Text = value;
    }

    /**
     * Deep is kept for callers; renderControl neither reads it nor passes it on.
     */
    public int Deep = 0;

    public void setDeep(int value) {
        this.Deep = value;
    }

    public int getDeep() {
        return this.Deep;
    }

    /**
     * Used only as an argument to the postback scripts; it stays "NotDefine" unless set from
     * outside.
     */
    public String ParentTreeView = "NotDefine";

    @Override
    public String renderControl() {
        // A hidden node returns nothing, and its children are skipped with it.
        if (!Visible) {
            return "";
        }
        //============Render Technic is Defined
        ZWebControl CControl = RegisterControlList.get(String.valueOf(this.ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }
        //============End
        StringBuilder Sb = new StringBuilder();

        // The link is built in its own buffer first, so it can be placed inside the li after the
        // class is chosen.
        StringBuilder Sbnv = new StringBuilder();
        CharSequence FormValue = "F:";
        CharSequence StateValue = "S:";
        CharSequence LockFormValue = "L:";

        // Tags are tested with contains in the order F:, L:, S:, and the first two characters are
        // cut off for the payload, e.g. "F:45" passes '45'.
        if (this.Value.contains(FormValue)) {
            Sbnv.append("<a  onclick=\"openmobile("
                    + "'" + jsString(this.Value.substring(2)) + "','tabidfrom" + jsString(this.Value.substring(2)) + "','" + jsString(this.Text) + "',this) ; return false;\">" + StringUtils.encodeHtml(this.Text) + "</a>");
        } else if (this.Value.contains(LockFormValue)) {
            Sbnv.append("<a  onclick=\"openWindowsInNewTabNavigationlock("
                    + "'" + jsString(this.Value.substring(2)) + "','tabidfrom" + jsString(this.Value.substring(2)) + "','" + jsString(this.Text) + "',this);return false;\">" + StringUtils.encodeHtml(this.Text) + "</a>");
        } else if (this.Value.contains(StateValue)) {
            // Unlike the other handlers, the S: handler has no return false after the call, so the
            // anchor's default action is not cancelled.
            Sbnv.append("<a  onclick=\"navigatestate("
                    + "'" + jsString(this.Value.substring(2)) + "');\">" + StringUtils.encodeHtml(this.Text) + "</a>  \n");
        } else if (this.NavigateAddress.trim().length() != 0) {

            // Values shorter than two characters give an empty second argument.
            Sbnv.append("<a onclick=\"openWindowsInNewTabNavigationUrl('" + jsString(this.NavigateAddress) + "','"
                    + jsString(this.Value.length() >= 2 ? this.Value.substring(2) : "") + "','" + jsString(this.Text) + "');return false;\">" + StringUtils.encodeHtml(this.Text) + "</a>  \n");

        } else if (this.NavigateAddress.trim().length() == 0) {
            // With a system object on the page, a click posts back with target and argument names
            // ending in Sys_Object_Name; ActivePageSelection selects the WithSelect variant, and
            // single quotes are stripped from the text.
            if (((ZWebPage) ParentWebPage).Sys_Object != null) {
                if (!this.ActivePageSelection) {
                    Sbnv.append("<a  style=\"cursor: pointer;\"  onclick=\"javascript:__doPostBacktreeNode('" + "__EVENTTARGET" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + ","
                            + "'__EVENTARGUMENT" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + " ,'tree" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + ","
                            + "'Select$" + jsString(this.Value) + "'" + ",'" + jsString(this.Value) + "'" + ",'" + jsString(this.Text.trim().replace("'", "")) + "'" + ",'" + jsString(this.ParentTreeView) + "');return false;\" >" + StringUtils.encodeHtml(this.Text) + "</a> \n");
                } else {
                    Sbnv.append("<a style=\"cursor: pointer;\"  onclick=\"javascript:__doPostBacktreeNodeWithSelect('" + "__EVENTTARGET" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + ","
                            + "'__EVENTARGUMENT" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + " ,'tree" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + ","
                            + "'Select$" + jsString(this.Value) + "'" + ",'" + jsString(this.Value) + "'" + ",'" + jsString(this.Text.trim().replace("'", "")) + "'" + ",'" + jsString(this.ParentTreeView) + "');return false;\" >" + StringUtils.encodeHtml(this.Text) + "</a> \n");

                }
            } else {
                // Each JavaCallFunction entry is written as a name="value" attribute exactly as
                // given; when there are none, the link calls ManageExpand.
                if (this.JavaCallFunction.size() > 0) {
                    Sbnv.append("<a style=\"cursor: pointer;\" class=\"LinkLabelTree\"");
                    for (int a = 0; a < this.JavaCallFunction.size(); a++) {
                        Sbnv.append("  " + this.JavaCallFunction.get(a).AttributeName + "=\"" + this.JavaCallFunction.get(a).AttributeValue + "\" ");
                    }
                    Sbnv.append(">" + StringUtils.encodeHtml(this.Text) + "</a> \n");
                } else {
                    Sbnv.append("<a style=\"cursor: pointer;\"  onclick=\"ManageExpand('ImgchildNode" + this.ID + "','childNode" + this.ID + "','" + jsString(this.Value) + "');return false;\" >" + StringUtils.encodeHtml(this.Text) + "</a>  \n");
                }
            }
        }

        boolean Haschild = false;
        if (this.ChildNode.size() > 0) {
            Haschild = true;
        }

        // A parent gets class menu-has-children and its children go in a nested ul, e.g. one child
        // gives <li class="menu-has-children"><a>…</a><ul><li>…</li></ul></li>.
        if (!Haschild) {
            Sb.append(" <li>");
        } else {
            Sb.append(" <li  class=\"menu-has-children\" > ");
        }
        Sb.append(Sbnv.toString());
        if (Haschild) {
            Sb.append("<ul>");
        }
        for (int a = 0; a < this.ChildNode.size(); a++) {
            Sb.append(this.ChildNode.get(a).renderControl());
        }
        if (Haschild) {
            Sb.append("</ul>");
        }
        Sb.append("</li>");

        return Sb.toString();
    }

    private static String jsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
