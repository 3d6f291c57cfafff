/*
 * Client implementation that only keeps the Context it was built with, in a public final field.
 */
package client;

import android.content.Context;

public class DefaultClient implements Client {
    public final Context context;

    public DefaultClient(Context context) {
        this.context = context;
    }
}
