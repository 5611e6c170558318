/*
 * Ticker listener, built by passing 3 to the PriorityTickerView constructor. It forwards each call
 * to primaryListener when that is set, otherwise to the fallback display, and drops the call when
 * neither is set.
 */
package unnamed;

public class TickerRouter extends PriorityTickerView {
  private TickerView primaryListener;
  private ExtendedTickerView fallbackDisplay;

  public TickerRouter() {
    super(3);
  }

  /**
   * Passing null here means later calls are dropped unless primaryListener is set.
   */
  public void setFallbackDisplay(ExtendedTickerView tickerView) {
    this.fallbackDisplay = tickerView;
  }

  @Override
  public void showTicker(CharSequence tickerText, long duration, int... resId) {
    if (primaryListener != null) {
      primaryListener.showTicker(tickerText, duration, resId);
    } else if (fallbackDisplay != null) {
      fallbackDisplay.showTicker(tickerText, duration, resId);
    }
  }

  @Override
  public void setTickerTextVisibility(int visibility) {
    if (primaryListener != null) {
      primaryListener.setTickerTextVisibility(visibility);
    } else if (fallbackDisplay != null) {
      fallbackDisplay.setTickerTextVisibility(visibility);
    }
  }

}
