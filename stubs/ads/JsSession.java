// Stand-in: Interface of the ads engine's JavaScript session (unserved Google Mobile Ads internals).
package ads;

public interface JsSession {
}
