/*
 * Tests the integer and float number fields built from attributes. Text typed into the EditText is
 * parsed into the value, and malformed text gives null. setValue shows a bound error or clears it,
 * and state is saved and loaded under _key. Both tests read errors through error(), which sets a
 * value and returns the error label's text.
 */
package com.valvanix.android.lib.material.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.EditText;
import com.valvanix.android.lib.kore.test.TestActivity;
import fields.NumberField;
import com.valvanix.colorpicker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberFieldsTest {
  private final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

  @Test
  public void integerFieldParsesChecksBoundsAndKeepsState() {
    IntegerField field = new IntegerField(activity, Robolectric.buildAttributeSet().addAttribute(R.attr._key, "n")
        .addAttribute(R.attr._minValueInt, "1").addAttribute(R.attr._maxValueInt, "9").build());
    ((EditText) field.getFieldWidget()).setText("7");
    assertEquals(7, field.getValue());
    ((EditText) field.getFieldWidget()).setText("7x");
    // 7x is not a whole number, so the value is null rather than 7.
    assertNull(field.getValue());
    // Bounds are inclusive: 0 and 10 fall outside 1 to 9, while 9 equals the maximum and gives an
    // empty error.
    assertEquals("Must be at least 1", error(field, 0));
    assertEquals("Must be at most 9", error(field, 10));
    assertEquals("", error(field, 9));
    Bundle saved = new Bundle();
    // The bundle is saved after the error checks, so it holds the last value set, 9.
    field.saveState(saved);
    Bundle nothing = new Bundle();
    field.setValue(null);
    // A null integer writes nothing under the key.
    field.saveState(nothing);
    assertFalse(nothing.containsKey("n"));
    field.setValue(5);
    // Loading a bundle without the key leaves the current value of 5 in place.
    field.loadState(nothing);
    assertEquals(5, field.getValue());
    field.loadState(saved);
    assertEquals(9, field.getValue());
  }

  @Test
  public void floatFieldParsesChecksBoundsAndKeepsState() {
    FloatField field = new FloatField(activity, Robolectric.buildAttributeSet().addAttribute(R.attr._key, "f")
        .addAttribute(R.attr._minValueFloat, "0.5").addAttribute(R.attr._maxValueFloat, "2.5").build());
    ((EditText) field.getFieldWidget()).setText("1.25");
    assertEquals(1.25f, field.getValue());
    assertEquals("Must be at least 0.5", error(field, 0.25f));
    assertEquals("Must be at most 2.5", error(field, 3f));
    assertEquals("", error(field, 2.5f));
    Bundle saved = new Bundle();
    field.saveState(saved);
    Bundle nothing = new Bundle();
    field.setValue(null);
    field.saveState(nothing);
    // Unlike the integer field, a null float is written as Float.MIN_VALUE, the smallest positive
    // float, rather than being left out.
    assertEquals(Float.MIN_VALUE, nothing.getFloat("f"), 0f);
    field.setValue(1f);
    // Loading that value keeps the current 1f, so it is treated as no value.
    field.loadState(nothing);
    assertEquals(1f, field.getValue());
    field.loadState(saved);
    // 2.5 equals the maximum and is what was saved after the last error check.
    assertEquals(2.5f, field.getValue());
  }

  /**
   * Serves both field types through their NumberField base; the text is empty when the value is in
   * range.
   */
  private static String error(NumberField field, Number value) {
    field.setValue(value);
    return field.getViews().errorLabel.getText().toString();
  }
}
