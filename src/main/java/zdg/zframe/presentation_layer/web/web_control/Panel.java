/*
 * A container control that renders as a div, with a closing tag written after its children.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class Panel  extends ZWebContainerControl
{
	public Panel(ZWebPage ParentPage) 
	{
		super(ParentPage);
		ZFControlTypeID = 28;
		ParentWebPage = ParentPage;
		NeedCloseTag = true;
		OpenTag = "\n <div ";
		CloseTag = " </div> \n";
	}
}
