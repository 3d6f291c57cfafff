/*
 * Runs the same required, length and web-address checks against a plain TextField and a
 * TextInputLayoutField built from matching attributes. It then compares the error text each one
 * produces. Messages are joined by newlines in a fixed order. error() reads the TextInputLayout's
 * own error for the layout field and the separate error label for the other field.
 */
package com.valvanix.android.lib.material.field;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import app.field.BaseField;
import com.google.android.material.textfield.TextInputLayout;
import com.valvanix.android.lib.kore.test.TestActivity;
import com.valvanix.colorpicker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFieldsTest {
  private final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

  @Test
  public void lengthRequiredAndWebAddressMessages() {
    TextField text = new TextField(activity, attrs(R.attr._minLength, R.attr._maxLength));
    TextInputLayoutField layout = new TextInputLayoutField(activity, attrs(R.attr._minLength2, R.attr._maxLength2));
    for (BaseField field : new BaseField[] {text, layout}) {
      // With minimum and maximum both 4, ab gets the exact-length message and also fails the
      // textUri check.
      assertEquals("Must be exactly 4 characters\nNot a valid web address", error(field, "ab"));
      // a.io is four characters long and passes as a web address.
      assertEquals("", error(field, "a.io"));
    }
    // Raising the maximum to 12 makes the two limits differ, so the exact-length message splits
    // into at-least and at-most messages.
    text.setMaxLength(12);
    layout.setMaxLength(12);
    for (BaseField field : new BaseField[] {text, layout}) {
      // An empty value gives both the required message and the minimum-length message.
      assertEquals("A value is required\nMust be at least 4 characters", error(field, ""));
      // This value has 13 characters, one over 12, yet it still passes as a web address.
      assertEquals("Must be at most 12 characters", error(field, "example.com/a"));
      assertEquals("Not a valid web address", error(field, "not a link"));
    }
  }

  /**
   * The same limits go under different attribute ids because the two field types read their
   * lengths from separate attributes.
   */
  private AttributeSet attrs(int minAttr, int maxAttr) {
    return Robolectric.buildAttributeSet().addAttribute(R.attr._required, "true")
        .addAttribute(minAttr, "4").addAttribute(maxAttr, "4")
        .addAttribute(android.R.attr.inputType, "textUri").build();
  }

  @SuppressWarnings("unchecked")
  private static String error(BaseField field, String value) {
    field.setValue(value);
    // getError returns null when the layout shows no error, which is why null is mapped to an
    // empty string.
    CharSequence error = field instanceof TextInputLayoutField
        ? ((TextInputLayout) field.getFieldWidget()).getError() : field.getViews().errorLabel.getText();
    return error == null ? "" : error.toString();
  }
}
