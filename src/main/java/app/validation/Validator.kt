package app.validation

import android.content.Context

/**
 * Implementations return null for a pass and a message otherwise.
 */
interface Validator {
	/**
	 * @return the error message, or null when the value passes.
	 */
	fun validate(context: Context, value: Any?): String?
}
