/*
 * Robolectric tests of MessageDialogFragment: each dialog type number must get its buttons and
 * input view, and each answer must reach a ResultReceiver as a result code plus the
 * bundle_ret_key_input_string value. Dialogs are shown over an AboutV4Activity, and the main
 * looper is idled after showing and clicking so that queued fragment and dialog work has run.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valvanix.android.lib.kore.uix.AboutV4Activity;
import com.valvanix.colorpicker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Records each result as code:value, where a missing value shows up as null.
     */
    private final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int code, Bundle data) {
            results.add(code + ":" + data.getString("bundle_ret_key_input_string"));
        }
    };
    private final AboutV4Activity host = Robolectric.setupActivity(AboutV4Activity.class);

    /**
     * Shows a dialog of the given type with an ordered two-entry choice map and an optional
     * default key, keeping the other factory arguments fixed.
     */
    private AlertDialog show(int type, String msg, String choiceDefault) {
        Map<String, String> choices = new LinkedHashMap<>();
        choices.put("a", "Apple");
        choices.put("b", "Banana");
        MessageDialogFragment f = MessageDialogFragment.Factory.invoke(host.getSupportFragmentManager(),
                type, msg, receiver, -1, null, false, choices, choiceDefault);
        // Idling the main looper lets the fragment transaction finish, so requireDialog returns
        // the created dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) f.requireDialog();
    }

    /**
     * Lists the visible positive and negative button labels, each followed by |, leaving hidden
     * buttons out.
     */
    private static String buttons(AlertDialog d) {
        StringBuilder sb = new StringBuilder();
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button b = d.getButton(which);
            if (b.getVisibility() == View.VISIBLE) sb.append(b.getText()).append('|');
        }
        return sb.toString();
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTypeGetsItsButtonsAndViews() {
        // Type 1 shows a single OK button and turns <br /> into line breaks.
        AlertDialog msg = show(1, "one<br />two", null);
        assertEquals("OK|", buttons(msg));
        assertEquals("one\ntwo", ((TextView) msg.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Yes|No|", buttons(show(2, "q", null)));
        assertEquals("OK|Cancel|", buttons(show(3, "q", null)));
        assertEquals("OK|", buttons(show(4, "q", null)));

        // Type 5 fills its text input with the message; type 6 instead uses a numeric password
        // input with only an OK button.
        AlertDialog input = show(5, "pre", null);
        assertEquals("OK|Cancel|", buttons(input));
        assertEquals("pre", ((EditText) input.findViewById(R.id.txt_input)).getText().toString());
        AlertDialog number = show(6, "12", null);
        assertEquals("OK|", buttons(number));
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, ((EditText) number.findViewById(R.id.txt_input)).getInputType());
        // Types 7 and 8 show the two choices in a spinner and in a list.
        assertEquals(2, ((Spinner) show(7, null, null).findViewById(R.id.spinner_input)).getCount());
        assertEquals(2, ((ListView) show(8, null, null).findViewById(R.id.input_list)).getCount());
    }

    @Test
    public void answersReachTheReceiver() {
        AlertDialog input = show(5, "pre", null);
        ((EditText) input.findViewById(R.id.txt_input)).setText("typed");
        click(input, DialogInterface.BUTTON_POSITIVE);
        // The spinner starts on the default key b, so OK returns b without any selection.
        click(show(7, null, "b"), DialogInterface.BUTTON_POSITIVE);
        AlertDialog list = show(8, null, null);
        ListView rows = list.findViewById(R.id.input_list);
        // Clicking row 0 selects the first key, a, before OK is pressed.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        click(list, DialogInterface.BUTTON_POSITIVE);
        // A back press here and a cancel on the next line each give code -2 with no value.
        show(3, "q", null).onBackPressed();
        show(1, "q", null).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Positive answers give code -1 with the typed text, the default key b or the clicked key
        // a, in the order the dialogs were answered.
        assertEquals(List.of("-1:typed", "-1:b", "-1:a", "-2:null", "-2:null"), results);
    }
}
