/*
 * Routes ticker text and visibility requests to one of two receivers: the primary listener when it
 * is set, otherwise the fallback view given through setFallbackListener. If neither is set, both
 * calls do nothing. The value 3 is passed to the TickerController constructor.
 */
package unnamed;

public class TickerDispatcher extends TickerController {
    private TickerListener primaryListener;
    private TickerView fallbackListener;

    public TickerDispatcher() {
        super(3);
    }

    public void setFallbackListener(TickerView fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void showTickerText(CharSequence tickerText, long duration, int... drawableIds) {
        // The primary listener wins even when a fallback is also set, so the fallback then sees
        // nothing.
        if (this.primaryListener != null) {
            this.primaryListener.showTickerText(tickerText, duration, drawableIds);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.showTickerText(tickerText, duration, drawableIds);
        }
    }

    @Override
    public void setTickerTextVisibility(int visibility) {
        if (this.primaryListener != null) {
            this.primaryListener.setTickerTextVisibility(visibility);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.setTickerTextVisibility(visibility);
        }
    }
}
