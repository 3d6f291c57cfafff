package app.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import com.valvanix.colorpicker.R

abstract class TextField<TValue> : BaseField<EditText, TValue> {
	/**
	 * The value of this field as entered by the user, translated by [parseValue].
	 *
	 * @return The object representation of the user input.
	 */
	override fun getWidgetValue(): TValue {
		// A missing widget yields the string "null", which is passed on to parseValue.
		return parseValue(fieldWidget?.text.toString())
	}

	/**
	 * Parses a user given String to the TValue type of this field.
	 *
	 * @param valueString The value string of this field.
	 * @return The TValue representation of the given string.
	 */
	abstract fun parseValue(valueString: String): TValue

	/**
	 * Formats the given value to a user understandable string representation.
	 *
	 * @param value The value to format.
	 * @return The in the gui displayed value. This string representation is exactly as displayed in the gui.
	 */
	abstract fun formatValue(value: TValue?): String

	open fun onInputTypeChanged(inputType: Int) {}

	override fun setWidgetValue(newValue: TValue?) {
		fieldWidget?.setText(formatValue(newValue))
	}

	private companion object {
		/**
		 * The widget is inflated without a parent because BaseField places it into its own widget
		 * container during refresh.
		 */
		private fun inflateTextFieldWidget(ctx: Context): EditText {
			return (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
				R.layout.field_inflate_widget_textfieldbase, null, false
			) as EditText
		}
	}

	/**
	 * Runs from the BaseField constructor, after the widget is assigned, so fieldWidget is already
	 * set here.
	 */
	override fun applyAttributes(attrs: AttributeSet?) {
		super.applyAttributes(attrs)
		val a = context.obtainStyledAttributes(attrs, R.styleable.TextFieldBase)
		val count = a.indexCount
		for (i in 0 until count) {
			// Indices are positions within the TextFieldBase styleable array.
			when (val attr = a.getIndex(i)) {
				0 -> fieldWidget?.hint = a.getString(attr)
				1 -> fieldWidget?.setSingleLine(a.getBoolean(attr, false))
				2 -> {
					val inputType = a.getInt(attr, 0)
					fieldWidget?.inputType = inputType
					onInputTypeChanged(inputType)
				}
			}
		}
		a.recycle()
	}

	/**
	 * Only an EditText holding zero characters counts as empty; whitespace is not empty, and a
	 * missing widget returns false.
	 */
	final override fun isValueEmpty(): Boolean {
		val text = fieldWidget?.text
		return text != null && text.isEmpty()
	}

	abstract override fun getTAG(): String

	@JvmOverloads
	constructor(ctx: Context, attrs: AttributeSet?, s: Int = 0) : super(ctx, attrs, s, inflateTextFieldWidget(ctx))
}
