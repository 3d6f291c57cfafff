/*
 * Drives a DateField through its picker and its Bundle state. A click on the widget opens a
 * DatePickerDialog, and confirming it sets the value. The value is saved under the field's key as
 * a year-month-day string, and loading such a string or an empty one sets or clears the value.
 */
package com.valvanix.android.lib.material.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import com.valvanix.android.lib.kore.test.TestActivity;
import com.valvanix.colorpicker.R;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DateFieldTest {
  @Test
  public void clickPicksTheDateAndStateIsSavedAsIsoDate() {
    TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    // The _key attribute day is the Bundle key that saveState and loadState use.
    DateField field = new DateField(activity, Robolectric.buildAttributeSet().addAttribute(R.attr._key, "day").build());
    field.getFieldWidget().performClick();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // The leap day of 2024 checks that the date is stored as picked. Calendar months are
    // zero-based, so FEBRUARY is 1 but is written as 02.
    dialog.updateDate(2024, Calendar.FEBRUARY, 29);
    // Calling onClick with BUTTON_POSITIVE acts as the confirming tap that sets the field's value.
    dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    Bundle state = new Bundle();
    field.saveState(state);
    assertEquals("2024-02-29", state.getString("day"));
    state.putString("day", "2023-12-31");
    field.loadState(state);
    Calendar value = (Calendar) field.getValue();
    assertEquals(2023, value.get(Calendar.YEAR));
    // 31 December 2023 is day 365, because 2023 is not a leap year.
    assertEquals(365, value.get(Calendar.DAY_OF_YEAR));
    // An empty string clears the value to null instead of failing to parse.
    state.putString("day", "");
    field.loadState(state);
    assertNull(field.getValue());
  }
}
