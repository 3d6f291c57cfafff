package form;

/**
 * A view that holds form fields.
 */
public interface FormContainer {
    /**
     * @return the log tag of the container.
     */
    String getTAG();
}
