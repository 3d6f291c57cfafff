/*
 * Checks that OutsideTouchListener passes a touch to the dialog only when it falls outside the
 * content view, and then delivers it as ACTION_OUTSIDE. The dialog records each action it
 * receives, and the listener's return value tells whether it took the touch.
 */
package touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutsideTouchListenerTest {

  @Test
  public void forwardsOnlyTouchesOutsideTheContentAsOutsideEvents() {
    List<Integer> received = new ArrayList<>();
    Dialog dialog = new Dialog(RuntimeEnvironment.getApplication()) {
      @Override
      public boolean onTouchEvent(MotionEvent event) {
        received.add(event.getAction());
        return true;
      }
    };
    FrameLayout root = new FrameLayout(dialog.getContext());
    View content = new View(dialog.getContext());
    content.setId(android.R.id.content);
    root.addView(content);
    root.layout(0, 0, 300, 300);
    content.layout(50, 50, 150, 150);
    // With a 10-pixel left and top inset, (55,55) is expected to count as outside even though it
    // lies within the content's laid-out bounds (50,50)–(150,150), while (60,60) counts as inside.
    OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect(10, 10, 0, 0));

    MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 60, 0);
    assertFalse(listener.onTouch(root, inside));
    assertTrue(received.isEmpty());

    MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 55, 55, 0);
    assertTrue(listener.onTouch(root, outside));
    assertEquals(List.of(MotionEvent.ACTION_OUTSIDE), received);
    // The caller's event must still hold ACTION_UP after the outside event has been forwarded.
    assertEquals(MotionEvent.ACTION_UP, outside.getAction());
  }
}
