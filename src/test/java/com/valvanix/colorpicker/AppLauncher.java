/*
 * Starts the activity the package manager reports as the app's launch entry and lays its window
 * out at a fixed 1080 by 1920 pixels. It draws the window into a bitmap saved as a PNG, then
 * prints each visible text that is not empty. Native graphics mode makes the drawing go through
 * real rendering.
 */
package com.valvanix.colorpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** START command: starts the launcher activity, writes target/screenshot.png and prints the screen's texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

  @Test
  public void start() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // The class comes from the launch intent, so a different launcher activity needs no change
    // here; asSubclass throws if the class does not extend Activity.
    Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
    // Running pending main-looper work lets posted UI updates land before the screen is drawn.
    ShadowLooper.idleMainLooper();
    View root = activity.getWindow().getDecorView();
    // Measuring and laying out by hand fixes the size at 1080 by 1920, whatever the emulated
    // display size is.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The screenshot system property overrides the output path.
    File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
    // A bare file name has no parent folder, so getParentFile would return null here.
    out.getParentFile().mkdirs();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      // The quality argument of 100 has no effect on PNG, which is lossless.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Screenshot: " + out.getAbsolutePath());
    printTexts(root);
  }

  private static void printTexts(View view) {
    // Only text views that are shown and not empty are printed, so hidden views and blank labels
    // stay out of the output.
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      System.out.println("TEXT: " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
