/*
 * Numeric field whose value is a Float. The widget takes decimal input, parseValue turns text into
 * a Float, and validate checks it against the optional minimum and maximum set from styled
 * attributes. saveState and restoreState keep the value in a Bundle under the field key, with
 * Float.MIN_VALUE as the marker for no value.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.valvanix.colorpicker.R;

import app.core2.Helpers;

import fields.NumberField;

import textutils.KeyUtils;

public class FloatField
extends NumberField {
    public FloatField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter((Object)context, "ctx");
    }

    /**
     * Returns an error message, or null when the value passes. If a minimum is set, a null value
     * or one below it gets the minimum message. Then, if a maximum is set, a null value or one
     * above it gets the maximum message. Example with min 1.5 and max 10: 1.0 gives the minimum
     * message, 12 gives the maximum message, and 10 passes because the bounds are inclusive. NaN
     * passes both checks, since every comparison with NaN is false.
     */
    @Override
    public final String validate(Object value) {
        Float number = (Float)value;
        if (this.getMinValue() != null) {
            if (number == null) {
                return this.getResources().getString(R.string.validation_min_value, new Object[]{this.formatValue(this.getMinValue())});
            }
            float floatValue = number.floatValue();
            Number minValue = this.getMinValue();
            Intrinsics.checkNotNull((Object)minValue);
            if (floatValue < minValue.floatValue()) {
                return this.getResources().getString(R.string.validation_min_value, new Object[]{this.formatValue(this.getMinValue())});
            }
        }
        if (this.getMaxValue() != null) {
            if (number != null) {
                float floatValue = number.floatValue();
                Number maxValue = this.getMaxValue();
                Intrinsics.checkNotNull((Object)maxValue);
                if (!(floatValue > maxValue.floatValue())) {
                    return null;
                }
            }
            return this.getResources().getString(R.string.validation_max_value, new Object[]{this.formatValue(this.getMaxValue())});
        }
        return null;
    }

    @Override
    public String getTAG() {
        return "FloatField";
    }

    @Override
    public final void setupFieldWidget() {
        super.setupFieldWidget();
        EditText fieldWidget = (EditText)this.getFieldWidget();
        // TYPE_NUMBER_FLAG_DECIMAL lets the keyboard offer a decimal point as well as plain
        // digits.
        if (fieldWidget != null) {
            fieldWidget.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * Float.MIN_VALUE, the smallest positive float, is both the getFloat default for a missing key
     * and the marker saveState writes for an empty value. In either case the current value is left
     * as it is. A stored value that really equals Float.MIN_VALUE is also read as absent.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        Intrinsics.checkNotNullParameter((Object)bundle, "b");
        boolean keyEmpty = KeyUtils.isKeyEmpty(this.getKey());
        boolean missing = true;
        if (!keyEmpty) {
            float saved = bundle.getFloat(this.getKey(), Float.MIN_VALUE);
            if (saved != Float.MIN_VALUE) {
                missing = false;
            }
            if (!missing) {
                this.setValue(Float.valueOf(saved));
            }
        }
    }

    /**
     * An empty value is written as the Float.MIN_VALUE marker so restoreState can recognise it. A
     * non-empty value that getValue still returns as null writes nothing.
     */
    @Override
    public final void saveState(Bundle bundle) {
        boolean keyEmpty = KeyUtils.isKeyEmpty(this.getKey());
        if (keyEmpty) {
            return;
        }
        if (!this.isValueEmpty()) {
            Number number = (Float)this.getValue();
            if (number != null) {
                bundle.putFloat(this.getKey(), number.floatValue());
            }
        } else {
            bundle.putFloat(this.getKey(), Float.MIN_VALUE);
        }
    }

    /**
     * Styleable index 0 is a default read as a float, 3 the minimum, 2 the maximum, and 1 a
     * default read through TypedValue.getFloat. Both 0 and 1 set the default, so whichever comes
     * later in the array wins. The getFloat fallbacks matter only if an index is listed without a
     * usable value.
     */
    @Override
    public final void onAttrLoad(AttributeSet attributeSet) {
        super.onAttrLoad(attributeSet);
        Log.d((String)"FloatField", (String)"onAttrload");
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, Helpers.floatFieldAttrs);
        Intrinsics.checkNotNullExpressionValue((Object)typedArray, "context.obtainStyledAttr\u2026, R.styleable.FloatField)");
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int index = typedArray.getIndex(i);
            if (index == 0) {
                this.setDefaultValue((Number)Float.valueOf(typedArray.getFloat(index, 0.0f)));
            } else if (index == 3) {
                this.setMinValue((Number)Float.valueOf(typedArray.getFloat(index, Float.MIN_VALUE)));
            } else if (index == 2) {
                this.setMaxValue((Number)Float.valueOf(typedArray.getFloat(index, Float.MAX_VALUE)));
            } else if (index == 1) {
                TypedValue typedValue = new TypedValue();
                if (typedArray.getValue(index, typedValue)) {
                    this.setDefaultValue((Number)Float.valueOf(typedValue.getFloat()));
                }
            }
        }
        typedArray.recycle();
    }

    /**
     * Returns null for text that is not a float, such as "abc" or an empty string, and for null
     * text, where parseFloat throws NullPointerException. "2.5" gives 2.5f.
     */
    @Override
    public final Object parseValue(String text) {
        Float parsed = null;
        try {
            parsed = Float.parseFloat(text);
        }
        catch (NumberFormatException | NullPointerException numberFormatException) {
        }
        return parsed;
    }
}
