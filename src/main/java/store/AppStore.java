package store;

/**
 * The app stores the app can be opened in; the id is what the About screen receives.
 */
public enum AppStore {
    /**
     * The id is fixed per constant, so it does not depend on ordinal order.
     */
    GOOGLE(1);

    public final int id;

    AppStore(int id) {
        this.id = id;
    }
}
