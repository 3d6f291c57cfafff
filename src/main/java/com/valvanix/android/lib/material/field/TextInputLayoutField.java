/*
 * Holds a string-valued form field that checks text length and can add a format validator for URI
 * input. Length bounds are reset to -1 (no limit) when the views inflate, and can be set from XML
 * attributes or the setters; getValueError compares the current text against them. Values pass
 * through unchanged between text and model, so saving and restoring state just stores the string
 * under the field's key.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;

import com.valvanix.colorpicker.R;

import app.core2.Helpers;

import app.field.TextInputField;

import app.validation.FormatValidator;

/**
 * Text input layout field with length validation for form UI
 */
public class TextInputLayoutField extends TextInputField {
    public TextInputLayoutField(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, 0);
    }

    public int minLength;
    public int maxLength;

    @Override
    public String getTAG() {
        return "TextInputLayoutFieldBase";
    }

    @Override
    public final String formatValue(Object value) {
        // Null becomes empty text; any other value is cast, so a non-String value throws
        // ClassCastException.
        return value == null ? "" : (String) value;
    }

    @Override
    public final Object parseValue(String value) {
        return value;
    }

    @Override
    public final String getValueError(Object value) {
        String str = (String) value;
        // No text means no length error here, so null is never checked against minLength.
        if(str == null) return null;
        int strLen = str.length();
        // Equal bounds win with a single exact-length message: with both at 5, "abc" (length 3)
        // gets the exactly-5 message, not the minimum one. A negative bound turns that check off.
        if(minLength > -1 && maxLength > -1 && minLength == maxLength && strLen != minLength) {
            return this.getResources().getString(R.string.validation_text_length_exactly, String.valueOf(minLength));
        } else if(minLength > -1 && strLen < minLength) {
            return this.getResources().getString(R.string.validation_min_length, String.valueOf(minLength));
        } else if(maxLength > -1 && strLen > maxLength) {
            return this.getResources().getString(R.string.validation_max_length, String.valueOf(maxLength));
        }
        return null;
    }

    @Override
    public final void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Helpers.textInputLayoutFieldAttrs);
        int count = typedArray.getIndexCount();
        // styleable indices: 0 default value, 1 max length, 2 min length
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if(attr == 0) {
                this.setDefaultValue(typedArray.getString(attr));
            } else if(attr == 2) {
                // The fallback Integer.MIN_VALUE is negative, so an unreadable attribute leaves
                // the minimum check off.
                this.minLength = typedArray.getInteger(attr, Integer.MIN_VALUE);
            } else if(attr == 1) {
                // The fallback Integer.MAX_VALUE passes the > -1 test, but no string length
                // exceeds it, so the maximum check never fires.
                this.maxLength = typedArray.getInteger(attr, Integer.MAX_VALUE);
            }
        }
        typedArray.recycle();
    }

    @Override
    public final void onViewsInflated() {
        // -1 means no length limit
        this.minLength = -1;
        this.maxLength = -1;
    }

    @Override
    public final void onInputTypeChanged(int inputType) {
        // This is a bit-mask test, so any input type with the URI variation bit set appends the
        // shared FormatValidator.
        if((inputType & InputType.TYPE_TEXT_VARIATION_URI) != 0) {
            validators.add(FormatValidator.INSTANCE);
        }
    }

    @Override
    public final void saveState(Bundle b) {
        // The value is cast to String and stored under getKey(), so fields sharing a key overwrite
        // each other in the same Bundle.
        b.putString(this.getKey(), (String) this.getValue());
    }

    @Override
    public final void loadState(Bundle b) {
        this.setValue(b.getString(this.getKey()));
    }

    public final int getMaxLength() {
        return maxLength;
    }

    public final int getMinLength() {
        return minLength;
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void setMinLength(int minLength) {
        this.minLength = minLength;
    }
}
