/*
 * Shows a long toast that uses the host's context and the text from ValueProvider.getFourthValue.
 */
package unnamed;

import android.widget.Toast;

class ShowToastRunnable
  implements Runnable {
  final ToastHost host;

  ShowToastRunnable(ToastHost host) {
    this.host = host;
  }

  @Override
  public void run() {
    Toast.makeText(this.host.mContext, ValueProvider.getFourthValue(), 1).show();
  }
}
