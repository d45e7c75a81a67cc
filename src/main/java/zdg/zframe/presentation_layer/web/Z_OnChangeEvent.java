package zdg.zframe.presentation_layer.web;

/**
 * Carries the ZWebControl given to its constructor, exposed read-only through getControl.
 */
public class Z_OnChangeEvent {

	public Z_OnChangeEvent( ZWebControl ControlObject ) {
		Control = ControlObject;
	}

	private ZWebControl Control;

	public ZWebControl getControl() {
		return Control;
	}
}
