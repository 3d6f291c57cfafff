/*
 * Binds a string to an inflated TextView inside BaseField, keeping it in a Bundle under the
 * field's key and taking its default text from the first LabelField styleable attribute.
 */
package com.valvanix.android.lib.material.field

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import app.field.BaseField
import com.valvanix.colorpicker.R
import textutils.KeyUtils

open class LabelField(ctx: Context, attrs: AttributeSet?) :
    BaseField<TextView, String>(
        ctx, attrs, 0, (ctx.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(
            R.layout.field_inflate_widget_labelfield,
            null,
            false
        ) as TextView
    ) {
    override fun getTAG() = "LabelField"
    /**
     * With no widget, toString on the null text gives the string "null" rather than null.
     */
    override fun getWidgetValue(): String = fieldWidget?.text.toString()
    override fun setWidgetValue(value: String?) {
            fieldWidget?.text = value
        }

    override fun saveState(bundle: Bundle) {
        if (!KeyUtils.isKeyEmpty(key)) {
            bundle.putString(key, getValue())
        }
    }

    override fun loadState(b: Bundle) {
        if (!KeyUtils.isKeyEmpty(key)) {
            // Bundle.getString returns null for an absent key, and that null is passed on to
            // setValue.
            setValue(b.getString(key))
        }
    }

    override fun applyAttributes(set: AttributeSet?) {
        super.applyAttributes(set)
        val obtain = context.obtainStyledAttributes(set, R.styleable.LabelField)
        val indexCount = obtain.indexCount
        for (i in 0 until indexCount) {
            val index = obtain.getIndex(i)
            if (index == 0) {
                // getString may return null here, which leaves no default text.
                defaultValue = obtain.getString(index)
            }
        }
        obtain.recycle()
    }
}
