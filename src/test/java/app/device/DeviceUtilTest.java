/*
 * Robolectric test of DeviceUtil on a live activity: the device report in HTML and plain form, the
 * app version, the locale and email sending.
 */
package app.device;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void deviceInfoVersionLocaleAndEmail() {
        Activity activity = Robolectric.setupActivity(com.valvanix.android.lib.kore.uix.AboutV4Activity.class);
        // Pattern for a formatted byte count: a number, then an optional binary unit letter and B.
        String size = " [0-9.]+ [KMGTPE]?B";
        String html = DeviceUtil.INSTANCE.getDeviceInfo(activity, true);
        // The HTML report ends each line with <br /> and must list the OS, Device, Memory, Battery
        // and Storage sections in that order; .* skips lines the test leaves open.
        assertTrue(html, html.matches("OS:<br />\\* Api Level: 35<br />.*Device:<br />.*"
                + "\\* Size \\(px\\): \\d+ x \\d+<br />\\* Size \\(dp\\): \\d+ x \\d+<br />"
                + "Memory:<br />\\* Total:" + size + "<br />.*Battery:<br />\\* Plugged: (true|false)<br />"
                + "\\* Level: -?[0-9.]+<br />Storage :<br />\\* Primary volume free space:" + size + "<br />"));
        String text = DeviceUtil.INSTANCE.getDeviceInfo(activity, false);
        // The plain form is the HTML form with each <br /> replaced by a newline.
        assertEquals(html.replace("<br />", "\n"), text);

        assertEquals("1.0#1", DeviceUtil.INSTANCE.getAppVersion(activity));
        assertEquals(Locale.US, DeviceUtil.INSTANCE.getLocale(activity));
        // sendEmail reports false for this call in this environment.
        assertFalse(DeviceUtil.INSTANCE.sendEmail(activity, "via", "a@example.com", "s", "b"));
    }
}
