package fields;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text field holding a number, with optional bounds; a null bound means no limit.
 */
public abstract class NumberField extends BaseTextField {
    // No initializers: onAttrLoad sets the bounds inside the super constructor.
    private Number minValue;
    private Number maxValue;

    public NumberField(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public Number getMinValue() {
        return minValue;
    }

    /**
     * Null removes the lower limit; the value is not checked against maxValue.
     */
    public void setMinValue(Number minValue) {
        this.minValue = minValue;
    }

    public Number getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Number maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public String formatValue(Object value) {
        // Null shows as an empty field; anything else uses toString, e.g. 2.5 -> "2.5".
        return value == null ? "" : value.toString();
    }
}
