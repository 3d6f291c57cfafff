// Stand-in: Interface of the ads engine's value consumer (unserved Google Mobile Ads internals).
package ads;

public interface Consumer {
    void accept(Object o);
}
