/*
 * Runnable that has the engine dispatch its data-set change event with code 2000.
 */
package unnamed;

class EngineNotifyTask implements Runnable {

  final MultiPlayEngine engine;

  EngineNotifyTask(MultiPlayEngine engine) {
    this.engine = engine;
  }

  @Override
  public void run() {
    engine.notifyDataSetChanged(2000);
  }
}
