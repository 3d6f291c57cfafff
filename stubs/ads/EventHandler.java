// Stand-in: Interface of the ads engine's JavaScript event handler (unserved Google Mobile Ads internals).
package ads;

public interface EventHandler {
}
