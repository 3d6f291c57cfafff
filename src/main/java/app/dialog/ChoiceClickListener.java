/*
 * Hands the tapped row's position to the owning MessageDialogFragment through setSelectedIndex.
 * The row id and the clicked view are ignored, so the stored index is always the list position.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Remembers the row tapped in a single-choice list dialog.
 */
final class ChoiceClickListener implements AdapterView.OnItemClickListener {

    private final MessageDialogFragment fragment;

    ChoiceClickListener(MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.setSelectedIndex(position);
    }
}
