package app.form;

/**
 * A form field.
 */
public interface Field {
    /**
     * @return the log tag of the field.
     */
    String getTAG();
}
