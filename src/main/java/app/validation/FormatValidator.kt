package app.validation

import android.content.Context
import android.util.Patterns
import com.valvanix.colorpicker.R

/**
 * Checks that the text is a web address. Null or empty text passes.
 */
object FormatValidator : Validator {
	override fun validate(context: Context, value: Any?): String? {
		val text = value?.toString()
		// matches() needs the whole text to be an address, not just to contain one.
		if (text.isNullOrEmpty() || Patterns.WEB_URL.matcher(text).matches()) {
			return null
		}
		return context.getString(R.string.validation_format)
	}
}
