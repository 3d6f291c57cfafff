// Stand-in: Marker interface of the ads engine's features (unserved Google Mobile Ads internals).
package ads;

public interface Feature {
}
