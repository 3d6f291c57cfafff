package app.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core2.Logger;

/**
 * Base of the screens shown in MainActivity's container.
 */
public class BaseFragment extends Fragment {

    /**
     * The toolbar title while this screen is shown; null leaves no title.
     */
    public String getScreenTitle(Context ctx) {
        return null;
    }

    /**
     * Sets the listener on the view with the given id; a missing view is logged and null returned.
     */
    protected View findClickableView(View root, int id, View.OnClickListener l) {
        View view = root.findViewById(id);
        if (view == null) {
            // The log tag is fixed and is not the subclass's own tag.
            Logger.warn("AbstractV4Fragment", "Couldn't find view with id: " + id, null);
        } else {
            view.setOnClickListener(l);
        }
        // Callers must allow for null; the view is returned so they can keep it.
        return view;
    }
}
