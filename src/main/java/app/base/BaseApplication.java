package app.base;

import app.CommonsApplication;

/**
 * Application base that sets up the app's components and services once Koin and the commons API
 * have started.
 */
public abstract class BaseApplication extends CommonsApplication {

    /**
     * Subclasses may rely on Koin and the commons API being up here, since super.onCreate runs
     * first.
     */
    public abstract void setupComponents();

    public abstract void setupServices();

    @Override
    public void onCreate() {
        // Must stay first, so that Koin and the commons API are running before components and
        // services are set up.
        super.onCreate();
        // Components are set up before services, and services may use them.
        setupComponents();
        setupServices();
    }
}
