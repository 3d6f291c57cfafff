// Stand-in for the ads engine's JavaScript session (unserved Google Mobile Ads internals): its handlers and engine.
package ads;

import java.util.AbstractMap;
import java.util.HashSet;

public class JsSessionImpl implements JsSession {
    public final HashSet<AbstractMap.SimpleEntry<String, EventHandler>> handlers = new HashSet<>();
    public final JsEngine engine;

    public JsSessionImpl(JsEngine engine) {
        this.engine = engine;
    }
}
