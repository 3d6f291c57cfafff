/*
 * Callback that receives a single Bundle through onBundleReceived.
 */
package callbacks;

import android.os.Bundle;

public interface BundleListener {
  void onBundleReceived(Bundle bundle);  
}
