package fields;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import app.field.TextField;

/**
 * Base of the Java text fields. They are written against the older hooks initialize, onAttrLoad,
 * setupFieldWidget, validate and restoreState; each is called from the TextField hook that does
 * the same job, so the constructor order stays initialize, onAttrLoad, setupFieldWidget.
 */
public abstract class BaseTextField extends TextField<Object> {
    public BaseTextField(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Runs through onViewsInflated during construction, so subclass field initializers have not
     * run yet.
     */
    public void initialize() {
    }

    @Override
    public void onViewsInflated() {
        initialize();
    }

    public void onAttrLoad(AttributeSet attributeSet) {
        // Calls super explicitly: applyAttributes is overridden to call onAttrLoad, so calling it
        // here would recurse without end.
        super.applyAttributes(attributeSet);
    }

    @Override
    public void applyAttributes(AttributeSet attributeSet) {
        onAttrLoad(attributeSet);
    }

    public void setupFieldWidget() {
        // super.refresh for the same reason: the override calls setupFieldWidget again.
        super.refresh();
    }

    @Override
    public void refresh() {
        setupFieldWidget();
    }

    /**
     * @return an error message, or null when the value is valid.
     */
    public String validate(Object value) {
        return null;
    }

    @Override
    public String getValueError(Object value) {
        return validate(value);
    }

    public abstract void restoreState(Bundle bundle);

    @Override
    public void loadState(Bundle bundle) {
        restoreState(bundle);
    }
}
