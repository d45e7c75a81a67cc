/*
 * Passes raw HTML through untouched. HTMLControl replaces the stored markup, addHTMLControl
 * appends to it, and renderControl returns it as is, or an empty string when hidden.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class LiteralControl extends ZWebControl
{

    public LiteralControl(ZWebPage ParentPage)
    {
        super(ParentPage);
        ZFControlTypeID = 98;
        ParentWebPage = ParentPage;
    }

    public void HTMLControl(String Data)
    {
        InnerText = Data;
    }

    public void addHTMLControl(String Data)
    {
        // Appends with no separator between pieces.
        InnerText = InnerText + Data;
    }

    @Override
    public String renderControl()
    {
        if (Visible == false)
        {
            return "";
        }
        return InnerText;
    }
}
