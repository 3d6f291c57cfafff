/*
 * Single-method interface for objects that expose a log tag string through getTAG.
 */
package tag;

public interface TagOwner {
    String getTAG();
}
