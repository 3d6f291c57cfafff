/*
 * Binds a selected position to an inflated Spinner inside BaseField, with the choices held in
 * entries and the position saved in a Bundle. applyAttributes fills entries from a text array
 * attribute and reads an integer default. Setting entries rebuilds the adapter, so the spinner
 * shows those strings in both its list and drop-down layouts. The value -1, which is
 * AdapterView.INVALID_POSITION, stands for no selection throughout.
 */
package com.valvanix.android.lib.material.field

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.core2.Logger
import app.field.BaseField

import com.valvanix.colorpicker.R

open class SpinnerField(ctx: Context, attrs: AttributeSet?) :
    BaseField<Spinner, Int>(
        ctx, attrs, 0, (ctx.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(
            R.layout.field_inflate_widget_spinnerfield,
            null,
            false
        ) as Spinner
    ) {
    var entries: Array<String> = arrayOf()
        set(value) {
            // The array is kept even when there is no widget, and in that case no adapter is
            // built.
            field = value
            fieldWidget?.run {
                this@SpinnerField.context.let { ArrayAdapter<String>(it, android.R.layout.simple_spinner_item, value) }
                    .also {
                        it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        adapter = it
                    }
            }
        }

    override fun getTAG() = "SpinnerField"
    override fun getWidgetValue(): Int = fieldWidget?.selectedItemPosition ?: AdapterView.INVALID_POSITION
    override fun setWidgetValue(value: Int?) {
            fieldWidget?.run {
                // An adapter with no items gets no selection. A missing adapter falls to the else
                // branch, where a null value selects position 0.
                if (adapter?.isEmpty == true) {
                    setSelection(AdapterView.INVALID_POSITION)
                } else {
                    setSelection(value ?: 0)
                }
            }
        }

    override fun saveState(bundle: Bundle) {
        Log.d("SpinnerField", "saveToBundleImpl, key: $key, value: ${getValue()}")
        // Unlike the check and label fields, the key is not checked before writing, and a null
        // value is stored as -1.
        bundle.putInt(key, getValue() ?: -1)
    }

    override fun loadState(b: Bundle) {
        // An absent key reads as -1, the no-selection position.
        setValue(b.getInt(key, -1))
        Log.d("SpinnerField", "loadFromBundleImpl, key: $key, value: ${getValue()}")
    }

    override fun applyAttributes(set: AttributeSet?) {
        super.applyAttributes(set)
        val obtain = context.obtainStyledAttributes(set, R.styleable.SpinnerField)
        val indexCount = obtain.indexCount
        for (i in 0 until indexCount) {
            val index = obtain.getIndex(i)
            if (index == 0) {
                try {
                    val textArray = obtain.getTextArray(index)
                    this.entries = textArray.map { it.toString() }.toTypedArray()
                } catch (e: Exception) {
                    // Failures are logged only outside edit mode, so layout previews do not log
                    // them.
                    if (!isInEditMode) {
                        Logger.warn("SpinnerField", "Exception during setting spinner adapter", e)
                    }
                }
            } else if (index == 1) {
                defaultValue = obtain.getInt(index, 0)
            }
        }
        obtain.recycle()
    }
}
