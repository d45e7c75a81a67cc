/*
 * Sets up a page control whose opening tag is a hidden input, with type ids "1" and 1 and no
 * closing tag. Rendering is left to the inherited renderControl.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class Hidden extends ZWebControl{
    
     
     
    
    public Hidden(ZWebPage ParentPage)
   {

        super(ParentPage);
        this.ControlTypeID = "1";
        this.ZFControlTypeID = 1;   
        this.ParentWebPage = ParentPage;
        NeedCloseTag    =   false;
        OpenTag = "  <Input Type=\"hidden\" "; 
    }
}
