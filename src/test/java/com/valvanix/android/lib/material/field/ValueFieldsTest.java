/*
 * Checks that CheckField, LabelField and SpinnerField start from their default attributes. It then
 * saves each field into one shared Bundle and loads it back, which restores the values set before
 * saving because each field uses its own _key.
 */
package com.valvanix.android.lib.material.field;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import com.valvanix.android.lib.kore.test.TestActivity;
import com.valvanix.colorpicker.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueFieldsTest {
  @Test
  public void checkLabelAndSpinnerTakeDefaultsEntriesAndKeepState() {
    TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    CheckField check = new CheckField(activity, Robolectric.buildAttributeSet().addAttribute(R.attr._key, "c")
        .addAttribute(R.attr._defaultValueBool, "true").build());
    LabelField label = new LabelField(activity, Robolectric.buildAttributeSet().addAttribute(R.attr._key, "l")
        .addAttribute(R.attr._defaultValueStr2, "Hello").build());
    SpinnerField spinner = new SpinnerField(activity, Robolectric.buildAttributeSet().addAttribute(R.attr._key, "s")
        .addAttribute(android.R.attr.entries, "@android:array/emailAddressTypes")
        .addAttribute(R.attr._defaultValueIdx, "2").build());
    assertEquals(4, spinner.getFieldWidget().getCount());
    assertEquals(List.of(true, "Hello", 2), List.of(check.getValue(), label.getValue(), spinner.getValue()));
    Bundle state = new Bundle();
    check.setValue(false);
    label.setValue("Bye");
    spinner.setValue(1);
    // Three fields write into one bundle, and their distinct keys c, l and s keep them apart.
    check.saveState(state);
    label.saveState(state);
    spinner.saveState(state);
    // The values are changed after saving so that loading has something to undo.
    check.setValue(true);
    label.setValue("Hi");
    spinner.setValue(3);
    check.loadState(state);
    label.loadState(state);
    spinner.loadState(state);
    assertEquals(List.of(false, "Bye", 1), List.of(check.getValue(), label.getValue(), spinner.getValue()));
  }
}
