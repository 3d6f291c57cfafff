/*
 * Numeric field whose value is an Integer. The widget takes digits only, parseValue reads whole
 * numbers, and validate checks the optional minimum and maximum set from styled attributes. The
 * value goes into a Bundle under the field key, with Integer.MIN_VALUE as the no-value default on
 * restore.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.valvanix.colorpicker.R;

import app.core2.Helpers;

import fields.NumberField;

import textutils.KeyUtils;

public class IntegerField
extends NumberField {
    public IntegerField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter((Object)context, "ctx");
    }

    /**
     * If a minimum is set, null or a smaller number gets the minimum message. Then, if a maximum
     * is set, null or a larger number gets the maximum message. Both bounds are inclusive. Example
     * with min 1 and max 10: 0 fails the minimum, 11 fails the maximum, and null with only a
     * maximum set fails the maximum.
     */
    @Override
    public final String validate(Object value) {
        Integer number = (Integer)value;
        if (this.getMinValue() != null) {
            if (number == null) {
                return this.getResources().getString(R.string.validation_min_value, new Object[]{this.formatValue(this.getMinValue())});
            }
            int intValue = number;
            Number minValue = this.getMinValue();
            Intrinsics.checkNotNull((Object)minValue);
            if (intValue < minValue.intValue()) {
                return this.getResources().getString(R.string.validation_min_value, new Object[]{this.formatValue(this.getMinValue())});
            }
        }
        if (this.getMaxValue() != null) {
            if (number != null) {
                int intValue = number;
                Number maxValue = this.getMaxValue();
                Intrinsics.checkNotNull((Object)maxValue);
                if (intValue <= maxValue.intValue()) {
                    return null;
                }
            }
            return this.getResources().getString(R.string.validation_max_value, new Object[]{this.formatValue(this.getMaxValue())});
        }
        return null;
    }

    @Override
    public String getTAG() {
        return "IntegerField";
    }

    @Override
    public final void setupFieldWidget() {
        super.setupFieldWidget();
        EditText fieldWidget = (EditText)this.getFieldWidget();
        if (fieldWidget != null) {
            // TYPE_CLASS_NUMBER without flags gives a keyboard with no sign and no decimal point.
            fieldWidget.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Integer.MIN_VALUE is the default for a missing key, so a missing entry leaves the value
     * unchanged. A saved Integer.MIN_VALUE is also read as absent.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        Intrinsics.checkNotNullParameter((Object)bundle, "b");
        if (!KeyUtils.isKeyEmpty(this.getKey())) {
            int saved = bundle.getInt(this.getKey(), Integer.MIN_VALUE);
            if (saved != Integer.MIN_VALUE) {
                this.setValue(saved);
            }
        }
    }

    /**
     * An empty value writes nothing, so a later restore finds the key missing and keeps the
     * current value.
     */
    @Override
    public final void saveState(Bundle bundle) {
        if (!(KeyUtils.isKeyEmpty(this.getKey()) || this.isValueEmpty())) {
            String key = this.getKey();
            Object value = this.getValue();
            Intrinsics.checkNotNull(value);
            bundle.putInt(key, ((Number)value).intValue());
        }
    }

    /**
     * Styleable index 0 is the default, 2 the minimum and 1 the maximum. Other indices are
     * ignored, and the array is recycled after the loop.
     */
    @Override
    public final void onAttrLoad(AttributeSet attributeSet) {
        super.onAttrLoad(attributeSet);
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, Helpers.integerFieldAttrs);
        Intrinsics.checkNotNullExpressionValue((Object)typedArray, "context.obtainStyledAttr\u2026R.styleable.IntegerField)");
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int index = typedArray.getIndex(i);
            if (index == 0) {
                this.setDefaultValue((Number)Integer.valueOf(typedArray.getInteger(index, 0)));
                continue;
            }
            if (index == 2) {
                this.setMinValue((Number)Integer.valueOf(typedArray.getInteger(index, Integer.MIN_VALUE)));
                continue;
            }
            if (index != 1) continue;
            this.setMaxValue((Number)Integer.valueOf(typedArray.getInteger(index, Integer.MAX_VALUE)));
        }
        typedArray.recycle();
    }

    /**
     * Non-integer text makes parseInt throw NumberFormatException, and null is returned. This
     * covers null, "12.5" and numbers outside the int range. "42" gives 42.
     */
    @Override
    public final Object parseValue(String text) {
        Integer parsed = null;
        try {
            parsed = Integer.parseInt(text);
        }
        catch (NumberFormatException numberFormatException) {
        }
        return parsed;
    }
}
