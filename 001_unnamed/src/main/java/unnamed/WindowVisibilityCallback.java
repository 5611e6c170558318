package unnamed;

class WindowVisibilityCallback implements RepeatTimer.Callback {
	final StatusBarController controller;
	
	WindowVisibilityCallback(StatusBarController statusbarcontroller)
    {
        controller = statusbarcontroller;
    }

	@Override
	public boolean onTimer() {
		// Returns false once updateView has closed the window.
		return controller.updateView();
	}
	
}
