/*
 * Renders a file-selection input: its markup opens with an Input tag of type file and has no
 * closing tag, under control type 11.
 */
package zdg.zframe.presentation_layer.web.web_control;

import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class FileUploader extends ZWebControl {

	public FileUploader(ZWebPage ParentPage) {
		super(ParentPage);
		this.ZFControlTypeID = 11;
		this.ParentWebPage  = ParentPage;
		this.NeedCloseTag = false; 
		this.OpenTag = "  <Input Type=\"file\" ";
	}
	
	


}
