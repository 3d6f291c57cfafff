/*
 * Binds a boolean to an inflated CheckBox inside BaseField, saving and restoring it through a
 * Bundle under the field's key. applyAttributes reads the default value and an optional array of
 * resource ids from the CheckField styleable. The default is forced to false when absent, so
 * saveState always has a boolean to fall back on.
 */
package com.valvanix.android.lib.material.field

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import app.field.BaseField
import com.valvanix.colorpicker.R
import textutils.KeyUtils

open class CheckField(ctx: Context, attrs: AttributeSet?) :
    BaseField<CheckBox, Boolean>(
        ctx, attrs, 0, (ctx.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(
            R.layout.field_inflate_widget_checkfield,
            null,
            false
        ) as CheckBox
    ) {
    override fun getTAG() = "CheckField"
    var stateDependiencesIds: IntArray? = null
        private set
    /**
     * Reads false when no widget is attached.
     */
    override fun getWidgetValue(): Boolean = fieldWidget?.isChecked == true
    override fun setWidgetValue(value: Boolean?) {
            // Both null and false uncheck the box.
            fieldWidget?.isChecked = value == true
        }

    override fun saveState(bundle: Bundle) {
        // State is saved only when KeyUtils.isKeyEmpty rejects the key.
        if (!KeyUtils.isKeyEmpty(key)) {
            // Falls back from the current value to the default, then to false, because putBoolean
            // needs a non-null value.
            bundle.putBoolean(key, getValue() ?: this.defaultValue ?: false)
        }
    }

    override fun loadState(b: Bundle) {
        if (!KeyUtils.isKeyEmpty(key)) {
            // Bundle.getBoolean returns false for an absent key, so a missing entry unchecks the
            // field.
            setValue(b.getBoolean(key))
        }
    }

    override fun applyAttributes(set: AttributeSet?) {
        super.applyAttributes(set)
        val obtain = context.obtainStyledAttributes(set, R.styleable.CheckField)
        val indexCount = obtain.indexCount
        for (i in 0 until indexCount) {
            val index = obtain.getIndex(i)
            if (index == 1) {
                try {
                    // The attribute names an array resource; each item's resource id is copied in
                    // order, with 0 for items that are not resources.
                    val resourceId = obtain.getResourceId(1, 0)
                    if (resourceId != 0) {
                        val obtainTypedArray =
                            context.resources.obtainTypedArray(resourceId)
                        val length = obtainTypedArray.length()
                        stateDependiencesIds = IntArray(length)
                        for (j in 0 until length) {
                            stateDependiencesIds!![j] = obtainTypedArray.getResourceId(j, 0)
                        }
                        obtainTypedArray.recycle()
                    }
                } catch (e: Exception) {
                    // Errors while reading the array are only printed, and the remaining
                    // attributes are still applied.
                    e.printStackTrace()
                }
            } else if (index == 0) {
                defaultValue = obtain.getBoolean(index, false)
            }
        }
        if (defaultValue == null) defaultValue = false
        obtain.recycle()
    }
}
