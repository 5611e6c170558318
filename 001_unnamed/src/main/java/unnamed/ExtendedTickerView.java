/*
 * Adds nothing to TickerView and serves as the delegate type PriorityTickerView forwards to.
 */
package unnamed;

public interface ExtendedTickerView extends TickerView {
}
