package mvp;

/**
 * Marker for the presenter of a view.
 */
public interface Presenter {
}
