/*
 * Renders one node of an HTML tree menu as a one-row table, followed by a hidden or shown div that
 * holds its children, each rendered recursively inside that div. Before each child renders, the
 * node copies down its tree name, its selection mode and its depth plus one, so those fields must
 * be set on the parent first. The node's Value decides which client script a click on the label
 * calls. Whether the node starts expanded can come from a posted list of open node values. If a
 * renderer is registered for the control type, all output is delegated to it instead.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class TreeNode extends ZWebControl {

    public TreeNode(ZWebPage ParentPage) {
        super(ParentPage);
        // Type id 88 is the key that renderControl uses to look up a registered replacement
        // renderer.
        this.ZFControlTypeID = 88;
    }

    //#Property
    public boolean Expnad = false;

    /**
     * Expnad picks the minus or plus image and whether the children div starts shown;
     * renderControl can also set it to true from the request.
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

    /**
     * Children render in list order inside this node's childNode div, and renderControl overwrites
     * their ParentTreeView, ActivePageSelection and Deep before each one renders.
     */
    public ArrayList<TreeNode> ChildNode = new ArrayList<TreeNode>();

    public void addChildNode(TreeNode value) {
        ChildNode.add(value);
    }

    public boolean removeChildNode(TreeNode value) {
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
     * Deep is the number of 10px spacer cells placed before the node; a root at 0 gives its
     * children 1 and its grandchildren 2.
     */
    public int Deep = 0;

    public void setDeep(int value) {
        this.Deep = value;
    }

    public int getDeep() {
        return this.Deep;
    }

    /**
     * Tree name passed to LoadTreeChild and to the postback scripts; TreeView sets it on roots
     * from its Name, and each parent copies it to its children.
     */
    public String ParentTreeView = "NotDefine";

    @Override
    public String renderControl() {
        // A hidden node returns nothing, and so do all its children, since they are only rendered
        // from here.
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

        try {
            // The posted status holds values each followed by a semicolon, e.g. "12;15;", so a
            // node with Value "15" starts expanded; a missing parameter leaves Expnad as it was,
            // and any exception, such as from a null Value, is ignored.
            String ValueForExpand = this.ParentWebPage.getHttpServletRequest().getParameter("___formtreeviewstatus");
            if (ValueForExpand == null) {
            } else if (ValueForExpand.contains(this.Value.trim() + ";")) {
                this.Expnad = true;
            } else {

            }

        } catch (Exception e) {
        }

        Sb.append("<Table>  ");
        Sb.append("<tr>");
        //============For show Deep
        for (int a = 0; a < this.Deep; a++) {
            Sb.append("<Td>  \n");
            Sb.append("<div style=\"width:10px;\"></div> \n ");
            Sb.append("</Td>  \n");
        }
        //============End
        if (this.ChildNode.size() > 0) {
            Sb.append("<Td>  \n");
            // Both images call ManageExpand with the image id, the children div id and the value,
            // so these ids must match the div written after the table.
            if (!this.Expnad) {
                Sb.append("<img ID=\"ImgchildNode" + this.ID + "\" src=\"Images/Control/Plus.gif\" class=\"ButtonImage\" OnClick=\"ManageExpand("
                        + "'ImgchildNode" + this.ID + "','childNode" + this.ID + "','" + jsString(this.Value) + "');\" >  \n");

            } else {
                Sb.append("<img ID=\"ImgchildNode" + this.ID + "\" src=\"Images/Control/Minus.gif\" class=\"ButtonImage\" OnClick=\"ManageExpand("
                        + "'ImgchildNode" + this.ID + "','childNode" + this.ID + "','" + jsString(this.Value) + "');\" >  \n");
            }
            Sb.append("</Td>  \n");
        } else {
            Sb.append("<Td>  \n");
            // A node without children gets the blank image; its click calls LoadTreeChild with the
            // same two ids plus the depth, the tree name and the node id.
            Sb.append("<img ID=\"ImgchildNode" + this.ID + "\" src=\"Images/Control/NULL.gif\" OnClick=\"LoadTreeChild("
                    + "'ImgchildNode" + this.ID + "','childNode" + this.ID + "','" + jsString(this.Value) + "',"
                    + String.valueOf(this.Deep) + ",'" + jsString(this.ParentTreeView) + "','" + this.ID + "',this)\">  \n");
            Sb.append("</Td>  \n");
        }
        Sb.append("<Td>");
        // ImageUrl is written into src as given, with no encoding.
        Sb.append("<img src=\"" + this.ImageUrl + "\">  \n");
        Sb.append("</Td>");
        Sb.append("<Td style=\"white-space:nowrap;\">  \n");

        // Tags are tested in the order F:, M:, L:, S:, so a value containing two tags takes the
        // earlier branch; only untagged values reach the address and postback branches.
        CharSequence FormValue = "F:";
        CharSequence StateValue = "S:";
        CharSequence LockFormValue = "L:";
        CharSequence SubMenu = "M:";

        // The prefix is tested with contains, not startsWith, and then substring(2) cuts two
        // characters. The payload is correct only when the tag is at the start. For example "F:45"
        // yields "45", which is passed as a JavaScript argument.
        if (this.Value.contains(FormValue)) {
            Sb.append("<span class=\"ButtonLable\" OnClick=\"openWindowsInNewTabNavigation("
                    + "'" + jsString(this.Value.substring(2)) + "'" + ",'tabidfrom" + jsString(this.Value.substring(2)) + "','" + jsString(this.Text) + "',this);\">" + StringUtils.encodeHtml(this.Text) + "</span>");

        } else if (this.Value.contains(SubMenu)) {
            Sb.append("<span class=\"ButtonLable\" OnClick=\"openSubMenu("
                    + "'" + jsString(this.Value.substring(2)) + "'" + ",'tabidfrom" + jsString(this.Value.substring(2)) + "','" + jsString(this.Text) + "',this);\">" + StringUtils.encodeHtml(this.Text) + "</span>");

        } else if (this.Value.contains(LockFormValue)) {
            Sb.append("<span class=\"ButtonLable\" OnClick=\"openWindowsInNewTabNavigationlock("
                    + "'" + jsString(this.Value.substring(2)) + "'" + ",'tabidfrom" + jsString(this.Value.substring(2)) + "','" + jsString(this.Text) + "',this);\">" + StringUtils.encodeHtml(this.Text) + "</span>");

        } else if (this.Value.contains(StateValue)) {
            // S: values pass only the payload to navigatestate, not the text.
            Sb.append("<span class=\"ButtonLable\" OnClick=\"navigatestate("
                    + "'" + jsString(this.Value.substring(2)) + "'" + ");\">" + StringUtils.encodeHtml(this.Text) + "</span>  \n");
        } else if (this.NavigateAddress.trim().length() != 0) {
            // Menu workflow values carry a "W:" tag, which is cut; others, such as tree-built ids
            // like "7", are passed whole.
            Sb.append("<span class=\"ButtonLable\" OnClick=\"openWindowsInNewTabNavigationUrl('" + jsString(this.NavigateAddress) + "','"
                    + jsString(this.Value.startsWith("W:") ? this.Value.substring(2) : this.Value) + "','" + jsString(this.Text) + "');\">" + StringUtils.encodeHtml(this.Text) + "</span>  \n");
        } else if (this.NavigateAddress.trim().length() == 0) {
            // With a system object on the page, a click posts back; the target, argument and tree
            // names end in Sys_Object_Name, e.g. "Menu" gives '__EVENTTARGETMenu', the argument is
            // "Select$" plus Value, and single quotes are removed from the text.
            if (((ZWebPage) ParentWebPage).Sys_Object != null) {
                // ActivePageSelection swaps in __doPostBacktreeNodeWithSelect and drops the
                // zidvalue and zidtxt attributes, which carry Value and Text with double quotes
                // removed.
                if (!this.ActivePageSelection) {
                    Sb.append("<span class=\"TitleLink\"  zidvalue=\""+StringUtils.encodeHtml(this.Value.replace("\"", ""))+"\"  zidtxt=\""+StringUtils.encodeHtml(this.Text.replace("\"", ""))+"\"   onclick=\"javascript:__doPostBacktreeNode('" + "__EVENTTARGET" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + ","
                            + "'__EVENTARGUMENT" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + " ,'tree" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + ","
                            + "'Select$" + jsString(this.Value) + "'" + ",'" + jsString(this.Value) + "'" + ",'" + jsString(this.Text.trim().replace("'", "")) + "'" + ",'" + jsString(this.ParentTreeView) + "');\" >" + StringUtils.encodeHtml(this.Text) + "</span> \n");
                } else {
                    Sb.append("<span class=\"TitleLink\"   onclick=\"javascript:__doPostBacktreeNodeWithSelect('" + "__EVENTTARGET" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + ","
                            + "'__EVENTARGUMENT" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + " ,'tree" + ((ZWebPage) ParentWebPage).Sys_Object.Sys_Object_Name + "'" + ","
                            + "'Select$" + jsString(this.Value) + "'" + ",'" + jsString(this.Value) + "'" + ",'" + jsString(this.Text.trim().replace("'", "")) + "'" + ",'" + jsString(this.ParentTreeView) + "');\" >" + StringUtils.encodeHtml(this.Text) + "</span> \n");

                }
            } else {
                // Without a system object, each JavaCallFunction entry becomes a name="value"
                // attribute on the label, written as given; when there are none, clicking the
                // label toggles the node like the image does.
                if (this.JavaCallFunction.size() > 0) {
                    Sb.append("<span class=\"LinkLabelTree\"");
                    for (int a = 0; a < this.JavaCallFunction.size(); a++) {
                        Sb.append("  " + this.JavaCallFunction.get(a).AttributeName + "=\"" + this.JavaCallFunction.get(a).AttributeValue + "\" ");
                    }

                    Sb.append(">" + StringUtils.encodeHtml(this.Text) + "</span> \n");
                } else {
                    Sb.append("<span class=\"LinkLabelTree\" OnClick=\"ManageExpand('ImgchildNode" + this.ID + "','childNode" + this.ID + "','" + jsString(this.Value) + "');\" >" + StringUtils.encodeHtml(this.Text) + "</span>  \n");
                }
            }
        }
        Sb.append("</Td>  \n");

        Sb.append("</tr>  \n");
        Sb.append("</Table>  \n");
        // The div id, "childNode" plus ID, is what ManageExpand and LoadTreeChild address, and
        // Expnad decides whether it starts hidden.
        if (!Expnad) {
            Sb.append("<div id=\"childNode" + this.ID + "\"   style=\"display:none;\" > \n");
        } else {
            Sb.append("<div id=\"childNode" + this.ID + "\"   style=\"display:block;\" > \n");
        }
        if (ChildNode != null) {
            if (ChildNode.size() > 0) {
                for (int a = 0; a < ChildNode.size(); a++) {
                    ChildNode.get(a).ParentTreeView = this.ParentTreeView;
                    ChildNode.get(a).ParentTreeView = this.ParentTreeView;
                    ChildNode.get(a).ActivePageSelection = this.ActivePageSelection;
                    // setDeep here overrides any depth set earlier, so only the parent's depth
                    // decides the child's indentation.
                    ChildNode.get(a).setDeep(this.Deep + 1);

                    Sb.append(ChildNode.get(a).renderControl());

                }
            }
        }

        Sb.append("</div>");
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
