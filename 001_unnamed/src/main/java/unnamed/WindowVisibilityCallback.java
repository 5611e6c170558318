/*
 * Condition checked by the status bar's RepeatTimer; each check refreshes the view and returns
 * whether the bar stays shown.
 */
package unnamed;

class WindowVisibilityCallback implements TimerCondition {
	final StatusBarController controller;
	
	WindowVisibilityCallback(StatusBarController statusbarcontroller)
    {
        controller = statusbarcontroller;
    }

	@Override
	public boolean shouldContinue() {
		return controller.updateView();
	}
	
}
