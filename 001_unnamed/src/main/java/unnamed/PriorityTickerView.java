/*
 * A ticker that registers itself with a TickerManager under a fixed priority and forwards each
 * call to an optional ExtendedTickerView. With no delegate set, both calls do nothing.
 */
package unnamed;

public class PriorityTickerView implements TickerView {

    private final int priority;

    private ExtendedTickerView tickerListener;
    
    private TickerManager registry;
    
    public PriorityTickerView(int priority) {
        this.priority = priority;
    }
    
    /**
     * A null manager is ignored. registry keeps only the latest manager, so unregister removes
     * from that one alone.
     */
    public void register(TickerManager ticker) {
        if (ticker == null) {
            return;
        }
        ticker.addListener(getPriority(), this);
        registry = ticker;
    }
    
    /**
     * registry is not cleared, so a second call asks the manager to remove this ticker again.
     */
    public void unregister() {
        if (registry == null) {
            return;
        }
        registry.removeListener(getPriority(), this);
    }

    public int getPriority() {
        return priority;
    }

    public void setTickerListener(ExtendedTickerView listener) {
        this.tickerListener = listener;
    }
    /**
     * 
     * @param message 要显示的文字信息
     * @param duration 显示时长
     */
    @Override
    public void showTicker(CharSequence message, long duration, int... color) {
        if (tickerListener == null) {
            return;
        }
        tickerListener.showTicker(message, duration, color);
    }

    @Override
    public void setTickerTextVisibility(int visibility) {
        if (tickerListener == null) {
            return;
        }
        tickerListener.setTickerTextVisibility(visibility);
    }
}
