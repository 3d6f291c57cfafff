/*
 * Free-text field whose value is the String as typed. parseValue and formatValue pass the text
 * through, with null shown as an empty string. validate enforces optional minimum and maximum
 * lengths, where -1 means no limit, and an input type carrying the URI variation bit adds a format
 * validator. State goes to and from a Bundle as a plain string under the field key.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import com.valvanix.colorpicker.R;

import app.core2.Helpers;

import app.core2.Logger;

import fields.BaseTextField;

import app.validation.FormatValidator;

public class TextField
extends BaseTextField {
    /**
     * -1 after initialize means no limit. validate unboxes both fields, so neither may be null
     * when it runs.
     */
    public Integer maxLength;
    public Integer minLength;

    public TextField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter((Object)context, "ctx");
    }

    /**
     * Unlike the number fields, this does not check for an empty key first. A missing entry gives
     * null, which clears the value.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        Intrinsics.checkNotNullParameter((Object)bundle, "b");
        this.setValue(bundle.getString(this.getKey()));
    }

    public final Integer getMaxLength() {
        return this.maxLength;
    }

    public final Integer getMinLength() {
        return this.minLength;
    }

    @Override
    public final void initialize() {
        this.maxLength = -1;
        this.minLength = -1;
    }

    /**
     * Writes the value, which may be null, under the key without checking whether the key is
     * empty.
     */
    @Override
    public final void saveState(Bundle bundle) {
        bundle.putString(this.getKey(), (String)this.getValue());
    }

    public final void setMaxLength(Integer length) {
        this.maxLength = length;
    }

    public final void setMinLength(Integer length) {
        this.minLength = length;
    }

    @Override
    public String getTAG() {
        return "TextField";
    }

    /**
     * Styleable index 0 is the default text, 2 the minimum length and 1 the maximum length. A
     * length attribute that is absent leaves that field as it was.
     */
    @Override
    public final void onAttrLoad(AttributeSet attributeSet) {
        if (!this.isInEditMode()) {
            Logger.debug("TextField", "onAttrLoad");
        }
        super.onAttrLoad(attributeSet);
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, Helpers.textFieldAttrs);
        Intrinsics.checkNotNullExpressionValue((Object)typedArray, "context.obtainStyledAttr\u2026s, R.styleable.TextField)");
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int index = typedArray.getIndex(i);
            if (index == 0) {
                this.setDefaultValue(typedArray.getString(index));
                continue;
            }
            if (index == 2) {
                this.minLength = typedArray.getInteger(index, Integer.MIN_VALUE);
                continue;
            }
            if (index != 1) continue;
            this.maxLength = typedArray.getInteger(index, Integer.MAX_VALUE);
        }
        typedArray.recycle();
    }

    @Override
    public final Object parseValue(String text) {
        return text;
    }

    /**
     * The bitwise test looks for the bit of TYPE_TEXT_VARIATION_URI. Each call that finds it set
     * adds the format validator to validators.
     */
    @Override
    public final void onInputTypeChanged(int inputType) {
        if ((inputType & InputType.TYPE_TEXT_VARIATION_URI) != 0) {
            this.validators.add(FormatValidator.INSTANCE);
        }
    }

    @Override
    public final String formatValue(Object value) {
        String text = (String)value;
        return text == null ? "" : text;
    }

    /**
     * null text passes. When both limits are set and equal, the length must match exactly: with
     * limits 5 and 5, a 4-character text gets the exactly message. Otherwise the minimum is
     * checked before the maximum: with limits 3 and 8, a 2-character text gets the minimum message
     * and a 9-character text the maximum message.
     */
    @Override
    public final String validate(Object value) {
        String text = (String)value;
        if (text != null) {
            int length = text.length();
            Integer limit = this.minLength;
            Intrinsics.checkNotNull((Object)limit);
            if (limit > -1) {
                limit = this.maxLength;
                Intrinsics.checkNotNull((Object)limit);
                if (limit > -1 && Intrinsics.areEqual((Object)this.minLength, (Object)this.maxLength) && ((limit = this.minLength) == null || length != limit)) {
                    return this.getResources().getString(R.string.validation_text_length_exactly, new Object[]{String.valueOf((Object)this.minLength)});
                }
            }
            limit = this.minLength;
            Intrinsics.checkNotNull((Object)limit);
            if (limit > -1 && length < (limit = this.minLength).intValue()) {
                return this.getResources().getString(R.string.validation_min_length, new Object[]{String.valueOf((Object)this.minLength)});
            }
            limit = this.maxLength;
            Intrinsics.checkNotNull((Object)limit);
            if (limit > -1 && length > (limit = this.maxLength).intValue()) {
                return this.getResources().getString(R.string.validation_max_length, new Object[]{String.valueOf((Object)this.maxLength)});
            }
        }
        return null;
    }
}
