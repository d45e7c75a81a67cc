/*
 * Configures a binding control to render as an HTML select element with type id 3 and an explicit
 * closing tag; it has no render method of its own.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class Combobox extends ZWebBindingControl {

    public Combobox(ZWebPage ParentPage)
    {
        super(ParentPage);
        ControlTypeID = "3";
        ParentWebPage = ParentPage;
        NeedCloseTag = true;
        ZFControlTypeID = 3;
        OpenTag = "  <select ";
        CloseTag = "</select> \n";

             
    }

} // end class
