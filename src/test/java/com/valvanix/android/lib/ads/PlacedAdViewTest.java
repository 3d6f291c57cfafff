/*
 * Robolectric test of PlacedAdView for placements 1 to 3. A loaded ad wraps its height, and a
 * failed load collapses it to zero height at full width with layout params matching the placement.
 * Once the view is closed, a later load leaves the params untouched.
 */
package com.valvanix.android.lib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlacedAdViewTest {
  @Test
  public void adTakesItsPlacementOnLoadCollapsesOnFailureAndIsLeftAloneAfterClose() {
    // Placement 1 aligns to the parent top and placement 2 to the bottom, while placement 3 uses
    // LinearLayout params instead.
    int[] rules = {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM};
    for (int placement = 1; placement <= 3; placement++) {
      AdView adView = new AdView(RuntimeEnvironment.getApplication());
      PlacedAdView placed = new PlacedAdView(adView, placement);
      placed.onAdLoaded();
      assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, adView.getLayoutParams().height);
      placed.onAdFailedToLoad(new LoadAdError(3, "No fill"));
      ViewGroup.LayoutParams params = adView.getLayoutParams();
      assertEquals(0, params.height);
      assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
      if (placement == 3) {
        assertEquals(LinearLayout.LayoutParams.class, params.getClass());
      } else {
        // placement - 1 picks the expected rule for placements 1 and 2 from the array.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) params).getRule(rules[placement - 1]));
      }
      placed.close();
      placed.onAdLoaded();
      // assertSame shows that after close a load no longer replaces the layout params.
      assertSame(params, adView.getLayoutParams());
    }
  }
}
