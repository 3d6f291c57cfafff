/*
 * Opens the soft keyboard when a dialog appears, aimed at the dialog's txt_input view; it is one
 * stateless object, so many dialogs can register it.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.valvanix.colorpicker.R

object KeyboardShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        Log.d(MessageDialogFragment.TAG, "show $dialog")
        if (dialog is Dialog) {
            // Dialogs without this view get no keyboard.
            val txtInput = dialog.findViewById<View>(R.id.txt_input) ?: return
            val inputMethodManager = dialog.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(txtInput, InputMethodManager.SHOW_FORCED)
        }
    }
}
