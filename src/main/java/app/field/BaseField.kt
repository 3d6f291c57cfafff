/*
 * Wraps a typed input widget in a shared layout with a label, unit text, help button and error
 * label, and leaves reading and writing the widget's value to subclasses through getWidgetValue
 * and setWidgetValue. The constructor runs a fixed order: inflate and bind the views, store the
 * widget, call the onViewsInflated hook, apply XML attributes, then refresh. Refresh puts the
 * widget into its container and writes defaultValue. setValue writes a value, then gathers
 * messages from the required check, getValueError and every validator, and shows them in the error
 * label.
 */
package app.field

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.color.MaterialColors
import app.binding.FieldViews
import app.core2.Helpers
import app.form.Field
import app.ui.SnackbarColors
import app.validation.Validator
import com.google.android.material.snackbar.Snackbar
import com.valvanix.colorpicker.R

abstract class BaseField<TWidget : View, TValue> : FrameLayout, Field, View.OnClickListener {
	var baseKey: String = ""
	/**
	 * Only code in this module can set it. key joins it with baseKey, so prefix "a." and base "x"
	 * give "a.x".
	 */
	var keyPrefix: String = ""
		internal set
	var label: String = ""
		set(value) {
			field = value
			updateLabel()
		}

	var required: Boolean = false

	var helpText: String = ""
		set(value) {
			// A blank help text hides the button, so onClick never sees a click for it. Like the
			// other view-touching setters, this does nothing while views is still null.
			views?.helpButton?.visibility = if (value.isBlank()) View.GONE else View.VISIBLE
			field = value
		}

	var helpDisplayType: HelpDisplayType = HelpDisplayType.TOAST

	var unit: String = ""
		set(value) {
			field = value
			views?.unit?.apply {
				text = value
				// An empty unit hides the unit view rather than leaving an empty gap.
				visibility = if (Helpers.isEmpty(value)) View.GONE else View.VISIBLE
			}
		}

	var defaultValue: TValue? = null
	val key: String
		get() = keyPrefix + baseKey

	@JvmField
	var validators = ArrayList<Validator>()
	var views: FieldViews? = null
	var fieldWidget: TWidget? = null
		private set
	var showColon: Boolean = false
		set(value) {
			field = value
			updateLabel()
		}

	val additionalViewContainer: ViewGroup?
		get() = views?.additionalViewContainer

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int, widget: TWidget) : super(context, attrs, defStyle) {
		val rootLayout = LayoutInflater.from(context)
			.inflate(R.layout.view_field, this, false) as LinearLayout
		addView(rootLayout)
		views = FieldViews.bind(rootLayout)
		this.fieldWidget = widget
		// A widget inflated without an id gets a generated one.
		if (widget.id == View.NO_ID) {
			widget.id = View.generateViewId()
		}
		onViewsInflated()
		applyAttributes(attrs)
		refresh()
	}

	/**
	 * Applies custom attributes.
	 *
	 * @param attrs The attributes.
	 */
	open fun applyAttributes(attrs: AttributeSet?) {
		// Only attributes present in attrs are visited, so absent ones keep their current values.
		// The when matches the index values the code lists, and recycle must come after the last
		// read.
		val a = context.obtainStyledAttributes(attrs, R.styleable.Field)
		val count = a.indexCount
		for (i in 0 until count) {
			val attr = a.getIndex(i)
			when (attr) {
				0 -> helpText = a.getString(attr) ?: ""
				1 -> baseKey = a.getString(attr) ?: ""
				2 -> label = a.getString(attr) ?: ""
				3 -> required = a.getBoolean(attr, false)
				5 -> unit = a.getString(attr) ?: ""
				4 -> showColon = a.getBoolean(attr, false)
			}
		}
		a.recycle()
	}

	open fun onViewsInflated() {
	}


	fun setNameLblMinWidth(minWidthDp: Int) {
		// Treats minWidthDp as dp and scales it by the system display density, for example 80 at
		// density 2.0 gives 160 pixels.
		val dpPx =
			(minWidthDp * Resources.getSystem().displayMetrics.density).toInt()
		views?.label?.minWidth = dpPx
	}

	/**
	 *
	 * @return the current value of the widget.
	 */
	fun getValue(): TValue {
		return getWidgetValue()
	}

	/**
	 * By default only null counts as empty. Subclasses can override this.
	 */
	open fun isValueEmpty() = getValue() == null

	fun setValue(newValue: TValue?) {
		setWidgetValue(newValue)
		// The old errors are cleared first, so a now-valid value doesn't keep a stale message.
		clearError()
		val errorMessages = ArrayList<String>()
		if (required && (isValueEmpty())) {
			errorMessages.add(resources.getString(R.string.error_required_value))
		}
		// The value is read back from the widget, so checks see what the widget actually holds
		// after setWidgetValue.
		val err = getValueError(getValue())
		if (!err.isNullOrBlank()) {
			errorMessages.add(err)
		}
		validators.forEach {
			val message = it.validate(context, getValue())
			if (message != null) {
				errorMessages.add(message)
			}
		}
		val errs = errorMessages.toTypedArray()
		// Messages are joined with newlines. For example, a required empty value plus one
		// validator message gives "required text\nvalidator text" in one label.
		if (errs.size >= 1) {
			val builder = StringBuilder("")
			for (j in errs.indices) {
				if (j != 0) builder.append('\n')
				builder.append(errs[j])
			}
			val err = builder.toString()
			if (Helpers.isNotEmpty(err))
				showError(err)
		}
	}

	open fun getValueError(value: TValue?): String? {
		return null
	}

	abstract fun getWidgetValue(): TValue

	abstract fun setWidgetValue(value: TValue?)

	open fun clearError() {
		views?.apply {
			errorLabel.text = ""
			errorLabel.visibility = View.GONE
		}
	}

	open fun showError(err: CharSequence) {
		views?.apply {
			errorLabel.text = err
			errorLabel.visibility = View.VISIBLE
		}
	}

	open fun refresh() {
		updateLabel()
		views?.apply {
			errorLabel.visibility = View.GONE
			helpButton.setOnClickListener(this@BaseField)
			widgetContainer.apply {

				// Emptying the container first keeps repeated refresh calls from adding the widget
				// twice. The last step resets the widget to defaultValue and discards current
				// input.
				removeAllViews()
				addView(fieldWidget)
			}
		}
		clearError()
		setWidgetValue(defaultValue)
	}


	fun updateLabel() {
		views?.apply {
			label?.apply {
				// A blank label shows as empty. With showColon, "Name" becomes "Name:" and "Name:"
				// stays as is. The content description always gets the label without an added
				// colon.
				text = when {
					this@BaseField.label.isBlank() -> {
						""
					}
					showColon ->
						if (!this@BaseField.label.endsWith(":")) "${this@BaseField.label}:" else this@BaseField.label

					else -> this@BaseField.label
				}

				fieldWidget?.contentDescription = this@BaseField.label
			}
		}

	}

	override fun onClick(v: View?) {
		when (v?.id) {
			views?.helpButton?.id -> {

				// With SNACKBAR chosen and the context an AppCompatActivity, help shows in a
				// snackbar; otherwise it falls through to a Toast.
				if (!helpText.isBlank()) {
					if (helpDisplayType == HelpDisplayType.SNACKBAR) {
						val activity = context
						if (activity is AppCompatActivity) {
							val root = activity.findViewById<View>(android.R.id.content)
							// The action label is resolved but no action is set.
							activity.getString(android.R.string.ok)
							val snackbar = Snackbar.make(root, helpText, Snackbar.LENGTH_LONG)
							// A resolved color of 0 is treated as unset, and the tint then falls
							// back to -1.
							val bgColor = MaterialColors.getColor(activity, R.attr.colorSnackBarBg, 0).takeIf { it != 0 }
							snackbar.view.backgroundTintList = ColorStateList.valueOf(bgColor ?: -1)
							(snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.apply {
								setTextColor(SnackbarColors.textColor(activity, null))
								maxLines = 8
							}
							// When a visible view carries the tag_fab tag, the snackbar is
							// anchored to it so the two don't overlap.
							root.findViewWithTag<View>(activity.getString(R.string.tag_fab))
								?.takeIf { it.visibility == View.VISIBLE }
								?.let { snackbar.anchorView = it }
							snackbar.show()
							return
						}
					}
					context?.let { Toast.makeText(it, helpText, Toast.LENGTH_SHORT).show() }
				}
			}
		}
	}

	abstract override fun getTAG(): String

	abstract fun saveState(bundle: Bundle)

	abstract fun loadState(bundle: Bundle)

	/**
	 * Enabled state passes to the label and the widget, but the help button isn't touched.
	 */
	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		views?.label?.isEnabled = enabled
		fieldWidget?.isEnabled = enabled
	}

	/**
	 * This calls getValue, so printing a field runs the subclass's value parsing.
	 */
	final override fun toString(): String {
		return "Field of ${fieldWidget?.javaClass?.name}" +
			"{" +
			"key: $key" +
			", value: ${getValue()}" +
			"}"
	}
}
