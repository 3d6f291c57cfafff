package app.ui

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.google.android.material.color.MaterialColors
import com.valvanix.colorpicker.R

object SnackbarColors {
	/**
	 * The text colour that reads on the background: the given one, else the theme's
	 * colorSnackBarBg, else white (the tint a snackbar gets when the theme sets none).
	 */
	fun textColor(context: Context, background: Int?): Int {
		val bg = background
			?: MaterialColors.getColor(context, R.attr.colorSnackBarBg, 0).takeIf { it != 0 }
			?: Color.WHITE
		// Above half luminance the background counts as light and gets black text. White has
		// luminance 1.0, so it gets black.
		return if (ColorUtils.calculateLuminance(bg) > 0.5) Color.BLACK else Color.WHITE
	}
}
