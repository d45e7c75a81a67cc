/*
 * Sets up a single-line input whose type comes from OpenTag. setControlType swaps that type, so
 * "password" gives an opening tag of <Input Type="password". Both ControlTypeID and
 * ZFControlTypeID are set to 2.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class TextBox extends ZWebControl {

    public TextBox(ZWebPage ParentPage) {
        super(ParentPage);
        ControlTypeID = "2";
        this.ZFControlTypeID = 2;
        ParentWebPage = ParentPage;
        NeedCloseTag = false;
        OpenTag = "<Input Type=\"Text\" ";
    }

    public String ControlType = "";

    public void setControlType(String TextModeValue) {
        ControlType = TextModeValue;

        OpenTag = "  <Input Type=\"" + TextModeValue + "\" ";

    }

    public String getControlType() {
        return ControlType;
    }
}
