package app.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.core2.Helpers
import com.google.android.material.textfield.TextInputLayout
import com.valvanix.colorpicker.R

/**
 * Variant whose widget is a TextInputLayout; errors are shown on the layout itself instead of the
 * shared error label.
 */
abstract class TextInputField<TValue> :BaseField<TextInputLayout, TValue>{

    override fun getWidgetValue(): TValue {
        // Assumes the TextInputLayout holds an EditText; a layout without one throws here.
        return  parseValue(fieldWidget!!.editText!!.text.toString())
    }

    /**
     * Formats the given value to a user understandable string representation.
     * @param value The value to format.
     * @return The in the gui displayed value. This string representation is exactly as displayed in the gui.
     */
    abstract fun formatValue(value: TValue?): String?
    /**
     * Parses a user given String to the TValue type of this field.
     *
     * @param valueString The value string of this field.
     * @return The TValue representation of the given string.
     */
    abstract fun parseValue(valueString: String): TValue
    open fun onInputTypeChanged( inputType: Int) {}
    override fun setWidgetValue(newValue: TValue?) {
        fieldWidget!!.editText!!.setText(formatValue(newValue))
    }

    /**
     * Error handling is routed to the layout's own error slot, so the shared error label from
     * BaseField is never shown by this class.
     */
    final override fun clearError() {
        fieldWidget?.error = null
    }

    private companion object {
        private fun inflateTextInputWidget(ctx: Context): TextInputLayout {
            return (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.field_inflate_widget_textinputlayoutfieldbase, null, false
            ) as TextInputLayout
        }
    }

    override fun applyAttributes( attrs: AttributeSet?) {
        super.applyAttributes(attrs)
        val a = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayoutFieldBase)
        val count = a.indexCount
        for (i in 0 until count) {
            // Indices are positions within the TextInputLayoutFieldBase styleable array.
            when (val attr = a.getIndex(i)) {
                0 -> fieldWidget?.hint = a.getString(attr)
                1 -> fieldWidget?.editText?.isSingleLine = a.getBoolean(attr, false)
                2 -> {
                    val inputType = a.getInt(attr, 0)
                    fieldWidget?.editText?.inputType = inputType
                    onInputTypeChanged(inputType)
                }
            }
        }
        a.recycle()
    }

    /**
     * Unlike TextField, this passes the text to Helpers.isEmpty and also treats null text as
     * empty.
     */
    final override fun isValueEmpty(): Boolean {
        val text = fieldWidget!!.editText!!.text
        return text == null || Helpers.isEmpty(text.toString())
    }

    abstract override fun getTAG(): String

    final override fun showError(err: CharSequence) {
        fieldWidget?.error = err
    }

    constructor(
        ctx: Context,
        attrs: AttributeSet?,
        s: Int
    ) : super(ctx, attrs, s, inflateTextInputWidget(ctx))

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
}
