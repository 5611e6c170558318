/*
 * Callback that RepeatTimer asks on each tick whether to schedule the next one.
 */
package unnamed;

public interface TimerCondition {
    boolean shouldContinue();
}
