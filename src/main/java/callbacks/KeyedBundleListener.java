package callbacks;

import android.os.Bundle;

/**
 * Callback that receives a Bundle together with its String key.
 */
public interface KeyedBundleListener {
  void onKeyedBundle(String key, Bundle bundle);
}
