/*
 * Renders an input with type password; it writes no closing tag.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class Password extends ZWebControl {

    public Password(ZWebPage ParentPage) {
        super(ParentPage);
        ZFControlTypeID = 93;
        ParentWebPage = ParentPage;
        NeedCloseTag = false;
        OpenTag = "  <Input Type=\"password\" ";
    }
}
