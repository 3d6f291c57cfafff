/*
 * Checks that a FormPanel collects the fields placed in it, directly or one LinearLayout row deep,
 * into its fields list, and keeps that list in step as views are removed. It also checks that
 * panel settings reach those fields: label width, colon display and help display type. The first
 * test uses the example_form layout for validation messages and for saving and restoring all field
 * values through the panel's instance state. The second test builds a panel in code to compare
 * snackbar and toast help.
 */
package com.valvanix.android.lib.material.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.field.HelpDisplayType;
import com.valvanix.android.lib.kore.test.TestActivity;
import com.valvanix.colorpicker.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormPanelTest {
  /**
   * JUnit creates a new instance for each test, so every test gets its own fresh activity.
   */
  private final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

  @Test
  public void exampleFormChecksSavesAndRestoresItsFields() {
    activity.setContentView(R.layout.example_form);
    FormPanel form = activity.findViewById(R.id.example_form);
    TextField name = activity.findViewById(R.id.example_name);
    IntegerField age = activity.findViewById(R.id.example_age);
    CheckField news = activity.findViewById(R.id.example_news);
    // Fields are listed in layout order.
    assertEquals(List.of(name, age, news), form.fields);
    assertEquals("Age:", age.getViews().label.getText().toString());
    assertEquals(96, age.getViews().label.getMinWidth());
    // 130 is above the maximum of 120, so the error label is set as soon as the value is.
    age.setValue(130);
    assertEquals("Must be at most 120", age.getViews().errorLabel.getText().toString());
    // An empty name breaks the required rule.
    name.setValue("");
    assertEquals("A value is required", name.getViews().errorLabel.getText().toString());
    name.setValue("Ann");
    age.setValue(42);
    news.setValue(false);
    // The panel's saved state holds every field's value, and the changes made after it are undone
    // by the restore.
    Bundle state = (Bundle) form.onSaveInstanceState();
    name.setValue("Bob");
    age.setValue(7);
    news.setValue(true);
    form.onRestoreInstanceState(state);
    assertEquals(List.of("Ann", 42, false), List.of(name.getValue(), age.getValue(), news.getValue()));
    // Removal by view and by index both drop entries: after news and then child 0, which is name,
    // only age is left.
    form.removeView(news);
    form.removeViewAt(0);
    assertEquals(List.of(age), form.fields);
  }

  @Test
  public void panelSettingsReachFieldsOneRowDeepAndChooseTheHelpDisplay() {
    // _nameLblWidth 80 on the panel becomes the label minimum width of a field nested in a row,
    // and snackbar chooses where help is shown.
    FormPanel form = new FormPanel(activity, Robolectric.buildAttributeSet()
        .addAttribute(R.attr._helpDisplayType, "snackbar").addAttribute(R.attr._forceShowColon, "false")
        .addAttribute(R.attr._nameLblWidth, "80").build());
    LabelField field = new LabelField(activity, Robolectric.buildAttributeSet()
        .addAttribute(R.attr._lblText, "Hex").addAttribute(R.attr._showColon, "true")
        .addAttribute(R.attr._helpTxt, "Six digits").build());
    LinearLayout row = new LinearLayout(activity);
    row.addView(field);
    // The field sits inside a row, one level below the panel, and is still listed.
    form.addView(row);
    activity.setContentView(form);
    assertEquals(List.of(field), form.fields);
    assertEquals("Hex", field.getViews().label.getText().toString());
    assertEquals(80, field.getViews().label.getMinWidth());
    field.getViews().helpButton.performClick();
    // The snackbar is shown through the main looper, so the looper is drained before its text view
    // is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    TextView snackbarText = activity.findViewById(R.id.snackbar_text);
    assertEquals("Six digits", snackbarText.getText().toString());
    // Changing the type at run time changes where the next help text goes.
    form.setHelpDisplayType(HelpDisplayType.TOAST);
    field.getViews().helpButton.performClick();
    assertEquals("Six digits", ShadowToast.getTextOfLatestToast());
    // removeAllViews also empties fields, including the field found inside the row.
    form.removeAllViews();
    assertTrue(form.fields.isEmpty());
  }
}
