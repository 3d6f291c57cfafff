// Stand-in: Interface of the ads engine's JavaScript session factory (unserved Google Mobile Ads internals).
package ads;

public interface SessionFactory {
}
