/*
 * Renders a group of child controls by concatenating each one's output followed by a newline. Null
 * children and children whose Visible flag is off are skipped, and a hidden container returns an
 * empty string without visiting any of them.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class LiteralControlContainer extends ZWebContainerControl
{

    public LiteralControlContainer(ZWebPage ParentPage)
    {
        super(ParentPage);
        ZFControlTypeID = 97;
    }

    @Override
    public String renderControl()
    {
        if (Visible == false)
        {
            return "";
        }
        StringBuilder Sb = new StringBuilder();
        int ControlCount = this.Controls.size();
        for (int a = 0; a < ControlCount; a++)
        {
            // Hidden children add nothing at all, not even the newline.
            if (Controls.get(a) != null && Controls.get(a).Visible == true)
            {
                Sb.append(Controls.get(a).renderControl() + "\n");
            }
        }
        return Sb.toString();
    }
}
