/*
 * Closes a Closeable and swallows only IOException. A null argument does nothing, and any other
 * exception still propagates.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;

public final class Streams {
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // ignored: closing is best effort
        }
    }
}
