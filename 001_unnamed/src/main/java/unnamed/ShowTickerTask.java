/*
 * Runnable that carries the arguments of one ticker request so that TickerManager can deliver it
 * on the main thread. run passes them unchanged to dispatchTickerText on the manager it was built
 * with.
 */
package unnamed;

class ShowTickerTask implements Runnable {
  final int priority;
  final CharSequence tickerText;
  final long duration;
  final int[] drawableIds;
  final TickerManager manager;

  ShowTickerTask(TickerManager manager, int priority, CharSequence tickerText,
                 long duration, int[] drawableIds) {
    this.manager = manager;
    this.priority = priority;
    this.tickerText = tickerText;
    this.duration = duration;
    this.drawableIds = drawableIds;
  }

  @Override
  public void run() {
    manager.dispatchTickerText(priority, tickerText, duration, drawableIds);
  }

}
