// Stand-in: Marker interface of the ads engine's components (unserved Google Mobile Ads internals).
package ads;

public interface Component {
}
