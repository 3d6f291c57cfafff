/*
 * Looks up the six child views of the field layout once, by id, and keeps them in final fields, so
 * callers read them directly instead of searching the tree each time. The constructor is private,
 * so bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvanix.colorpicker.R;

/**
 * The views of layout/view_field, looked up once.
 */
public final class FieldViews {
    public final TextView label;
    public final ViewGroup widgetContainer;
    public final TextView unit;
    public final View helpButton;
    public final TextView errorLabel;
    public final ViewGroup additionalViewContainer;

    private FieldViews(TextView label, ViewGroup widgetContainer, TextView unit, View helpButton,
            TextView errorLabel, ViewGroup additionalViewContainer) {
        this.label = label;
        this.widgetContainer = widgetContainer;
        this.unit = unit;
        this.helpButton = helpButton;
        this.errorLabel = errorLabel;
        this.additionalViewContainer = additionalViewContainer;
    }

    /**
     * Any id missing under root leaves that field null rather than failing here. The generic
     * findViewById takes its type from the constructor parameter, so a view of a different class
     * fails with ClassCastException at this call.
     */
    public static FieldViews bind(View root) {
        return new FieldViews(root.findViewById(R.id.field_label), root.findViewById(R.id.field_widget_container),
            root.findViewById(R.id.field_unit), root.findViewById(R.id.field_help_button),
            root.findViewById(R.id.field_error_label), root.findViewById(R.id.field_additional_view_container));
    }
}
