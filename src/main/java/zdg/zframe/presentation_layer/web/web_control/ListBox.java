/*
 * A multi-select list box: it only sets type id 22 and a "<select multiple" open tag with a
 * matching close tag, and inherits rendering and data binding from ZWebBindingControl.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class ListBox extends ZWebBindingControl {

    public ListBox(ZWebPage ParentPage) {
        super(ParentPage);
        ZFControlTypeID = 22;
        ParentWebPage = ParentPage;
        NeedCloseTag = true;
        OpenTag = "  <select multiple ";
        CloseTag = "</select> \n";


    }
}
