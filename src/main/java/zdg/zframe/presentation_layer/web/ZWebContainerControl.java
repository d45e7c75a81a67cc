/*
 * Renders a container control: its own opening tag and attributes, then each non-null visible
 * child's markup on its own line, then the closing tag. Children are kept in the Controls list and
 * render recursively in list order, so a nested container writes its own subtree. As in the other
 * controls, a renderer registered for ZFControlTypeID takes over the whole output.
 */
package zdg.zframe.presentation_layer.web;

import java.util.ArrayList;

public class ZWebContainerControl  extends ZWebControl
{
	/**
	 * List order is output order; null entries are allowed and skipped when rendering.
	 */
	public ArrayList<ZWebControl> Controls = new ArrayList<ZWebControl>();

	public ZWebContainerControl(ZWebPage ParentPage)
	{
		super(ParentPage);
		ParentWebPage = ParentPage;
	}

	public ArrayList<ZWebControl> getControls()
	{
		return Controls;
	}

	/**
	 * The given list itself is stored, so later addControl calls change the caller's list too.
	 */
	public void setControls(ArrayList<ZWebControl> value)
	{
		Controls = value;
	}
	
	public void addControl(ZWebControl Control)
	{
		Controls.add(Control);
	}
	
	public void removeControl(ZWebControl Control)
	{
		Controls.remove(Control);
	}

	public void clear()
	{
		Controls.clear();
	}

	@Override
	public String renderControl()
	{
		/// 控件不可见就不用渲染，直接返回空字符串
		if (!Visible) return "";
		
		// When a registered renderer exists, it gets this container as Internal_Control and its
		// output is returned, so the child loop below is not run.
		if(ZFControlTypeID >0)
		{
			ZWebControl CControl = zdg.zframe.presentation_layer.web.RegisterControlList.get(String.valueOf(ZFControlTypeID)); 
			if(CControl != null)
			{
				CControl.Internal_Control = this;
				return CControl.renderControl(); 
			}
		}

		String ZFID = "";
		String ZCP = "";
		if(SysControl != null)
		{
			if(SysControl.Control_Name.trim().length() > 0)
			{
				ZFID  = " ZID=\"" + SysControl.Control_Name.trim() + "\" " ;
			}

			if(SysControl.Control_Caption.trim().length() > 0)
			{
				ZCP  = " ZCP = \"" + SysControl.Control_Caption.trim().replace('\"',' ') + "\"";
			}
		}

		StringBuilder Sb = new StringBuilder();
		Sb.append(OpenTag);
		Sb.append( " ID = \"" + ID.trim() + "\"");
		Sb.append(" Name = \"" + Name.trim() + "\"");
		Sb.append(ZFID);
		Sb.append(ZCP);
		
		// 输出CSSType 
		if(CSSClass.trim().length() > 0)
		{
			Sb.append(" Class = \"" + CSSClass.trim()  + "\"");
		}
		
		boolean AddCssElement = false;
		if(SysControl != null && SysControl.CSS_Elements.trim().length() > 0)
		{
			AddCssElement = true;
		}

		// 输出CSS属性
		if (CSSAttribute.size() > 0)
		{
			Sb.append(" Style = \" "); 
			int SizeCssAttribute = CSSAttribute.size(); 
			for(int a=0;a<=SizeCssAttribute -1; a++)
			{
				Sb.append(CSSAttribute.get(a).AttributeName + ":" + CSSAttribute.get(a).AttributeValue + "; ");
			}

			if(AddCssElement)
			{
				Sb.append(SysControl.CSS_Elements);
				AddCssElement = false;
			}

			Sb.append("\" ");
		}

		// This is reached only when CSSAttribute was empty, so CSS_Elements gets a Style attribute
		// of its own.
		if(AddCssElement)
		{
			Sb.append(" Style = \" ");
			Sb.append(" " + SysControl.CSS_Elements + " ");
			AddCssElement = false;
			Sb.append("\" ");
		}

		if(SysControl!=null && SysControl.HTML_Elements.trim().length() > 0)
		{
			Sb.append( " " + SysControl.HTML_Elements.trim()  + "  ");
		}

		// 输出控件属性列表
		if(ControlAttribute.size() > 0)
		{
			int SizeControlAttribute = ControlAttribute.size(); 
			for(int a=0;a<=SizeControlAttribute -1; a++)
			{
				Sb.append(ControlAttribute.get(a).AttributeName + " = \"" + ControlAttribute.get(a).AttributeValue + "\" ");
			}
		}

		// 输出事件需要执行的函数列表
		if(JavaCallFunction.size()>0)
		{
			int SizeJavaCallFunction = JavaCallFunction.size(); 
			for(int a=0;a<=SizeJavaCallFunction -1; a++)
			{
				Sb.append(JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue+ "\" ");
			}
		}

		/// 输出框架层必须的数据
		if(ZFrameData != null && ZFrameData.trim().length() > 0) {
			Sb.append(ZFrameData);
		}

		if(Disable)
		{
			Sb.append(" disabled ");
		}

		// Unlike the base renderer, no Value, ZFT, title or readonly attribute is written, and the
		// close tag always follows the children, whatever NeedCloseTag says.
		Sb.append(" > ");
		
		int ControlCount = Controls.size();
		for (int a=0; a<ControlCount; a++)
		{
			// 筛选掉 Visible = false 的控件
			if (Controls.get(a) != null) {
				// Skipping invisible children here also avoids writing a stray newline for each
				// one.
				if (Controls.get(a).Visible) {
					Sb.append(Controls.get(a).renderControl()).append("\n");
				}
			}


		}

		Sb.append(CloseTag);

		return Sb.toString();
	}

}
