/*
 * Renders a ul with class menu whose direction comes from LTR, starting with a fixed li that holds
 * an SVG icon, then each added NavigationMenuItem, and ending with an overlay div. Top-level items
 * are set to depth 1 before rendering; each item then numbers its own nested lists.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class NavigationMenu extends ZWebBindingControl{
	public NavigationMenu(ZWebPage ParentPage)
	{
		super(ParentPage);
		ZFControlTypeID = 95;
		ParentWebPage = ParentPage;
		NeedCloseTag = false;
		OpenTag = "  <ul class=\"menu\" role=\"menu\">";
		CloseTag = "  </ul>";
	}
	private ArrayList<NavigationMenuItem> SubItem = new ArrayList<NavigationMenuItem>();
	public void addSubMenu(NavigationMenuItem Item)
	{
		SubItem.add(Item);
	}

	/**
	 * Any value above zero writes Dir="LTR"; zero or negative writes Dir="RTL".
	 */
	public int LTR = 0;
	public void setLTR(int value)
	{
		LTR = value;
	}
	public int getLTR()
	{
		return LTR;
	}
	@Override
	public String renderControl() 
	{
		if (!Visible) return "";
		
		ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
		if (CControl != null)
		{
			CControl.Internal_Control = this;
			return CControl.renderControl();
		}		
		
		StringBuilder Sb = new StringBuilder();
		if(LTR > 0)
		{
			Sb.append("  <ul  class=\"menu\" role=\"menu\" Dir=\"LTR\">");
		}
		else
		{
			Sb.append("  <ul  class=\"menu\" role=\"menu\" Dir=\"RTL\">");
		}
                Sb.append(" <li class=\"start\">\n" +
"            <a href=\"#\">\n" +
"                <svg preserveAspectRatio=\"xMidYMid meet\" focusable=\"false\" viewBox=\"-5 -5 34 34\">\n" +
"                    <g><path d=\"M3 18h18v-2H3v2zm0-5h18v-2H3v2zm0-7v2h18V6H3z\" fill=\"white\"></path></g>\n" +
"                </svg>\n" +
"            </a>\n" +
"        </li>");
		if (SubItem != null)//defensive programming
		{
		for(int a=0; a < SubItem.size() ; a++)
			{
				// Depth is set here each render, so top-level items use DeepColor1 for their
				// sublists, and their children use DeepColor2.
				SubItem.get(a).Deep=1;
				Sb.append(SubItem.get(a).renderControl());
			}
		}
		// Closes the ul opened above with the CloseTag set in the constructor.
		Sb.append(CloseTag);
                Sb.append("<div class=\"overlay\"></div>");
		return Sb.toString();
	}
	
}
