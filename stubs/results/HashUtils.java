// Stand-in for Guava's package-private hash smearing (Hashing.smearedHash).
package results;

public final class HashUtils {
    public static int smear(Object key) {
        int h = key == null ? 0 : key.hashCode();
        return (int) (0x1b873593L * Integer.rotateLeft((int) (h * 0xcc9e2d51L), 15));
    }
}
