package touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * OnTouchListener that triggers the Dialog's onTouchEvent with a MotionEvent configured for the
 * dialog.
 */
public final class OutsideTouchListener implements View.OnTouchListener {

  public final Dialog dialog;
  public final int left;
  public final int top;
  public final int touchSlop;

  public OutsideTouchListener(Dialog dialog, Rect marginInsets) {
    this.dialog = dialog;
    this.left = marginInsets.left;
    this.top = marginInsets.top;

    // Gets the window touch slop set for Views.
    touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // The content view's position is relative to v, so the stored left and top margins shift it
    // into the same coordinates as the event.
    View parent = v.findViewById(android.R.id.content);
    int dialogLeft = parent.getLeft() + left;
    int dialogRight = dialogLeft + parent.getWidth();
    int dialogTop = parent.getTop() + top;
    int dialogBottom = dialogTop + parent.getHeight();
    RectF dialogRect = new RectF(dialogLeft, dialogTop, dialogRight, dialogBottom);

    boolean result;
    // Only touches outside the content bounds are forwarded; a touch exactly on the left or top
    // edge counts as inside, and one on the right or bottom edge as outside.
    if (!dialogRect.contains(event.getX(), event.getY())) {
      // A copy is forwarded so the original event is left unchanged for the rest of dispatch.
      MotionEvent copy = MotionEvent.obtain(event);
      if (event.getAction() == MotionEvent.ACTION_UP) {
        // Convert to an outside MotionEvent.
        copy.setAction(MotionEvent.ACTION_OUTSIDE);
      }
      // Below API 28 the copy is rewritten as a down event placed one pixel past the window touch
      // slop, so the dialog treats it as outside its window. This replaces the outside action set
      // just above.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        copy.setAction(MotionEvent.ACTION_DOWN);
        // Configure a MotionEvent outside the touch slop since we know by now this is an outside
        // tap.
        copy.setLocation(-touchSlop - 1, -touchSlop - 1);
      }
      // performClick keeps click and accessibility handling consistent because this listener
      // consumes touches.
      v.performClick();
      result = dialog.onTouchEvent(copy);
    } else {
      // Touches inside the dialog are not handled here.
      result = false;
    }
    return result;
  }
}
