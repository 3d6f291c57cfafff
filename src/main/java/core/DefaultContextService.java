/*
 * ContextService implementation that only keeps the Context it was constructed with, in a public
 * final field.
 */
package core;

import android.content.Context;

import services.ContextService;

public class DefaultContextService implements ContextService {
    public final Context context;

    public DefaultContextService(Context context) {
        this.context = context;
    }
}
