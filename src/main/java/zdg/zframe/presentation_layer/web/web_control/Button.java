/*
 * Button control with type id 12, rendered as an <Input type="button"> tag without a closing tag.
 * Its Text property reads and writes the inherited Value.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class Button extends ZWebControl {

    public Button(ZWebPage ParentPage) {
        super(ParentPage);
        this.ParentWebPage = ParentPage;
        NeedCloseTag = false;
        OpenTag = "  <Input type=\"button\" ";
        ZFControlTypeID = 12;
    }

    public String getText() {
        return Value;
    }

    public void setText(String value) {
        Value = value;
    }
}
