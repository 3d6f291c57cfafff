// Stand-in: Interface of the ads engine's JavaScript engine (unserved Google Mobile Ads internals).
package ads;

public interface JsEngine {
    void removeHandler(String event, EventHandler handler);
}
