/*
 * Shows a configurable alert dialog and reports which button was pressed, plus any entered text or
 * chosen id, through a ResultReceiver. The companion's invoke packs every option into the fragment
 * arguments and shows the fragment under a fresh tag. onCreateDialog reads those arguments back to
 * build the dialog for the requested type and to restore the receiver. Button clicks and
 * cancellation both go through onClick, which turns the button into a result code and bundle.
 * onDismissed clears the receiver so nothing more is sent.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.ResultReceiver
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.callback.DialogCallback
import app.core.HtmlUtils
import app.core2.Helpers
import app.core2.Logger
import com.valvanix.colorpicker.R

class MessageDialogFragment() : DialogFragment(), DialogInterface.OnClickListener, DialogCallback {
    /**
     * Last button constant seen. onCreateDialog starts it at BUTTON_NEGATIVE, so onCancel reports
     * a cancel as a negative click.
     */
    var resultCode = 0
    var resultReceiver: ResultReceiver? = null
    var dialogType = 0
    var inputEditText: EditText? = null
    /**
     * Ids parallel to the displayed choice values: index i in both arrays comes from the same map
     * entry, so a selected position maps directly to its id.
     */
    var choiceIds: Array<String>? = null
    var choiceSpinner: Spinner? = null
    var choiceList: ListView? = null
    val showListener = KeyboardShowListener
    /**
     * Index into choiceIds of the list choice; -1 means nothing chosen, which makes a positive
     * click return a null id.
     */
    var selectedIndex = -1

    /**
     * The local resultCode below shadows the field. The field keeps the raw button constant, while
     * the sent code becomes Activity.RESULT_OK for the positive button. Negative and neutral
     * clicks send their own DialogInterface constants with an empty bundle.
     */
    override fun onClick(dialog: DialogInterface?, i: Int) {
        resultCode = i
        if (resultReceiver != null) {
            val result = Bundle()
            var resultCode = i
            when (i) {
                DialogInterface.BUTTON_POSITIVE -> {
                    resultCode = Activity.RESULT_OK
                    when (dialogType) {
                        DIALOG_INPUT, DIALOG_INPUT_PASSWORD -> {
                            run {
                                result.putString(
                                    "bundle_ret_key_input_string",
                                    inputEditText!!.text.toString()
                                )
                                // Hides the soft keyboard before the dialog closes, using the
                                // input field's window token.
                                val imm = requireContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(
                                    inputEditText!!.windowToken,
                                    0
                                )
                            }
                        }
                        DIALOG_SINGLE_CHOICE_SPINNER -> {
                            run {
                                val position = choiceSpinner!!.selectedItemPosition
                                // The spinner position indexes choiceIds because the adapter was
                                // built from the matching value array. Without ids the returned
                                // string is null.
                                val id = if (choiceIds == null) null else choiceIds!![position]
                                result.putString("bundle_ret_key_input_string", id)
                            }
                        }
                        DIALOG_SINGLE_CHOICE_LIST -> {
                            run {
                                val id =
                                    if (choiceIds == null || selectedIndex == -1) null else choiceIds!![selectedIndex]
                                result.putString("bundle_ret_key_input_string", id)
                            }
                        }
                    }
                }
            }
            // Runs only when a receiver is set. After onDismissed clears it, later clicks or
            // cancels send nothing.
            resultReceiver!!.send(resultCode, result)
        }
    }

    @SuppressLint("NewApi", "InflateParams", "LongMethod")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger.debug(TAG, "onCreateDialog, savedInstanceState: $savedInstanceState")
        // Starts the stored code at the negative button so that a cancel before any click is
        // reported as BUTTON_NEGATIVE.
        resultCode = DialogInterface.BUTTON_NEGATIVE

        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireActivity())
        val args = arguments
        if (args == null) {
            Logger.warn(TAG, "Args are empty!", null)
        } else {
            // getInt yields 0 when the key is absent, and type 0 skips the whole button and
            // content block below.
            dialogType = args.getInt("bundle_key_type")
            val message = args.getString("bundle_key_msg")
            val title = args.getString("bundle_key_title")
            if (Helpers.isNotEmpty(title)) {
                builder.setTitle(title)
            }
            // For DIALOG_INPUT the message is not shown as body text; the input branch below puts
            // it into the edit field instead.
            if (Helpers.isNotEmpty(message) && dialogType != DIALOG_INPUT) {
                builder.setMessage(HtmlUtils.fromHtml(message!!))
            }
            val neutralCaption = args.getString("bundle_key_neutral_btn_caption")
            if (Helpers.isNotEmpty(neutralCaption)) {
                builder.setNeutralButton(neutralCaption, this)
            }
            val btnResId: Int
            // Every defined type is 1 to 8, so any set type gets a positive button. Only
            // DIALOG_YESNO uses the Yes caption; the rest use OK.
            if (dialogType > 0) {
                btnResId = if (dialogType == DIALOG_YESNO) {
                    R.string.btn_yes
                } else {
                    android.R.string.ok
                }
                builder.setPositiveButton(btnResId, this)
                // Only these three types get a negative button. DIALOG_YESNO labels it No and the
                // other two label it Cancel.
                if (dialogType == DIALOG_YESNO || dialogType == DIALOG_OKCANCEL || dialogType == DIALOG_INPUT) {
                    val cancelResId =
                        if (dialogType == DIALOG_YESNO) R.string.btn_no else android.R.string.cancel
                    builder.setNegativeButton(cancelResId, this)
                }
                when (dialogType) {
                    DIALOG_ALERT -> {
                        run {
                            val outValue = TypedValue()
                            // Resolves the theme's alert icon attribute, following references, to
                            // a drawable resource id for the icon.
                            builder.context.theme.resolveAttribute(
                                android.R.attr.alertDialogIcon,
                                outValue,
                                true
                            )
                            builder.setIcon(outValue.resourceId)
                        }
                    }
                    DIALOG_INPUT, DIALOG_INPUT_PASSWORD -> {
                        run {
                            val inflater = LayoutInflater.from(context)
                            val view = inflater.inflate(R.layout.msgdialog_input, null)
                            inputEditText = view.findViewById(R.id.txt_input) as EditText
                            // The password variant accepts numbers only and masks them.
                            if (dialogType == DIALOG_INPUT_PASSWORD) {
                                inputEditText!!.inputType =
                                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                            } else {
                                // Multiline text shows 5 lines at first and grows to at most 10.
                                if (args.getBoolean("bundle_key_multiline")) {
                                    inputEditText!!.inputType =
                                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                    inputEditText!!.setLines(5)
                                    inputEditText!!.maxLines = 10
                                } else {
                                    inputEditText!!.inputType = InputType.TYPE_CLASS_TEXT
                                }
                            }
                            if (Helpers.isNotEmpty(message)) {
                                inputEditText!!.setText(message)
                                // Puts the cursor after the prefilled text. For example, a
                                // 7-character message puts the cursor at index 7.
                                inputEditText!!.setSelection(message!!.length)
                            }
                            builder.setView(view)
                        }
                    }
                    DIALOG_SINGLE_CHOICE_SPINNER -> {
                        run {
                            choiceIds = args.getStringArray("bundle_key_choice_map_id")
                            val choiceValues =
                                args.getStringArray("bundle_key_choice_map_value")
                            val defaultId = args.getString("bundle_key_choice_default_id")
                            val inflater = LayoutInflater.from(context)
                            val view = inflater.inflate(R.layout.msgdialog_input_multiple_choice, null)
                            choiceSpinner = view.findViewById(R.id.spinner_input) as Spinner
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_item,
                                choiceValues!!
                            )
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            choiceSpinner!!.adapter = adapter
                            // The first id equal to the default wins. If no id matches, the
                            // spinner keeps its initial selection.
                            if (Helpers.isNotEmpty(defaultId)) {
                                for (i in choiceIds!!.indices) {
                                    if (choiceIds!![i] == defaultId) {
                                        choiceSpinner!!.setSelection(i)
                                        break
                                    }
                                }
                            }
                            builder.setView(view)
                        }
                    }
                    DIALOG_SINGLE_CHOICE_LIST -> {
                        run {
                            choiceIds = args.getStringArray("bundle_key_choice_map_id")
                            val choiceValues =
                                args.getStringArray("bundle_key_choice_map_value")
                            val defaultId = args.getString("bundle_key_choice_default_id")
                            val view = LayoutInflater.from(context)
                                .inflate(R.layout.msgdialog_input_single_choice, null)
                            // Reset so that a dialog rebuilt without a matching default starts
                            // with no choice.
                            selectedIndex = -1
                            choiceList = view.findViewById(R.id.input_list) as ListView
                            val adapter = ArrayAdapter(
                                requireContext(),
                                R.layout.simple_list_item_single_choice_left,
                                choiceValues!!
                            )
                            choiceList!!.adapter = adapter
                            // The listener is given this fragment, so list taps are handled
                            // against this instance.
                            choiceList!!.onItemClickListener = ChoiceClickListener(this)
                            if (Helpers.isNotEmpty(defaultId)) {
                                for (i in choiceIds!!.indices) {
                                    if (choiceIds!![i] == defaultId) {
                                        // Storing the default here lets a positive click return it
                                        // even when the user never taps an item.
                                        selectedIndex = i
                                        choiceList!!.setSelection(i)
                                        break
                                    }
                                }
                            }
                            builder.setView(view)
                        }
                    }
                    else -> {}
                }
            }
            val customViewResId = args.getInt("bundle_key_view_res_id")
            // The factory passes -1 to mean no custom view. A custom view combined with
            // DIALOG_INPUT makes check throw IllegalStateException.
            if (customViewResId > -1) {
                check(dialogType != DIALOG_INPUT) { "TYPE_INPUT with customView" }
                builder.setView(customViewResId)
            }
            // The receiver is read from the arguments on every build, so it comes back when the
            // fragment is recreated.
            resultReceiver =
                args.getParcelable("bundle_key_callback")
        }

        // Create the AlertDialog object and return it
        val dialog = builder.create()
        // The show listener is attached only for plain text input, not for the password or choice
        // types.
        if (dialogType == DIALOG_INPUT) {
            dialog.setOnShowListener(showListener)
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // Replays the stored code through onClick, so cancelling sends the same result as pressing
        // that button.
        onClick(dialog, resultCode)
    }

    override fun onDismissed() {
        // Clears the receiver before dismissing, so any onCancel or onClick during dismissal finds
        // it null and sends nothing.
        resultReceiver = null
        dismiss()
    }

    /**
     * The type constants are private, so outside callers reach types only through the helpers
     * declared here, such as createMessage.
     */
    companion object Factory {
        private const val DIALOG_MSG = 1
        private const val DIALOG_YESNO = 2
        private const val DIALOG_OKCANCEL = 3
        private const val DIALOG_ALERT = 4
        private const val DIALOG_INPUT = 5
        private const val DIALOG_INPUT_PASSWORD = 6
        private const val DIALOG_SINGLE_CHOICE_SPINNER = 7
        private const val DIALOG_SINGLE_CHOICE_LIST = 8

        val TAG: String = MessageDialogFragment::class.java.simpleName
        /**
         * Shared counter for dialog tags, kept for the life of the process.
         */
        var nextTagId = 0L

        /**
         * Being an operator invoke on the companion, this runs when the class or companion is
         * called like a function, as createMessage does with this(...). It always shows the dialog
         * at once, and fm must be non-null or the !! throws.
         */
        operator fun invoke(fm: FragmentManager?, dialogType: Int,
                   message: String?, receiver: ResultReceiver?,
                   customViewResId: Int, neutralBtnCaption: String?,
                   multiline: Boolean, choiceMap: Map<String, String>?, choiceDefault: String?): MessageDialogFragment {
            val args = Bundle()
            args.putString("bundle_key_msg", message)
            // The title is always stored as null, so dialogs built here never get a title.
            args.putString("bundle_key_title", null)
            args.putInt("bundle_key_type", dialogType)
            args.putInt("bundle_key_view_res_id", customViewResId)
            args.putString("bundle_key_neutral_btn_caption", neutralBtnCaption)
            args.putBoolean("bundle_key_multiline", multiline)
            args.putParcelable("bundle_key_callback", receiver)
            // Flattens the map into two arrays in key iteration order. For example, {a=Red,
            // b=Blue} gives ids [a, b] and values [Red, Blue]. A null or empty map stores neither
            // array.
            if (choiceMap != null && !choiceMap.isEmpty()) {
                val ids = arrayOfNulls<String>(choiceMap.size)
                val values = arrayOfNulls<String>(choiceMap.size)
                var itemCount = 0
                val iterator = choiceMap.keys.iterator()
                while (iterator.hasNext()) {
                    val id = iterator.next()
                    ids[itemCount] = id
                    values[itemCount] = choiceMap[id]
                    itemCount++
                }
                args.putStringArray("bundle_key_choice_map_id", ids)
                args.putStringArray("bundle_key_choice_map_value", values)
            }
            if (Helpers.isNotEmpty(choiceDefault)) {
                args.putString("bundle_key_choice_default_id", choiceDefault)
            }
            // Wraps the counter back to 0 when it reaches Long.MAX_VALUE - 1 instead of
            // overflowing. Starting from 0, the first tag is TAG + "_1".
            nextTagId = if (nextTagId == java.lang.Long.MAX_VALUE - 1L) 0L else nextTagId + 1L
            args.putString("bundle_key_tag", TAG + "_" + nextTagId)
            // The tag is read back from the arguments, so the logged and shown tag is the one
            // stored with the fragment.
            val tag = args.getString("bundle_key_tag")
            Logger.debug(TAG, "Creating dialog with tag: $tag")
            val dialog = MessageDialogFragment()
            dialog.arguments = args
            dialog.show(fm!!, tag)
            return dialog
        }

        fun createMessage(
            fm: FragmentManager?,
            msg: String,
            receiver: ResultReceiver?
        ): MessageDialogFragment {
            // Calls invoke with DIALOG_MSG (OK button only), no custom view (-1), no neutral
            // button, single-line input and no choices.
            return this(fm, DIALOG_MSG, msg, receiver, -1, null, false, null, null)
        }

        fun newMessage(fm: FragmentManager?, msg: String): MessageDialogFragment {
            // Plain message with no receiver, so button presses are not reported to anyone.
            return createMessage(fm, msg, null)
        }
    }
}
