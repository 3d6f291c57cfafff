// Stand-in for the padding maths of cardview's package-private RoundRectDrawableWithShadow.
package cardview;

public final class ShadowMetrics {
    static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float horizontalPadding(float shadow, float corner, boolean addCorners) {
        return addCorners ? (float) (shadow + (1 - COS_45) * corner) : shadow;
    }

    public static float verticalPadding(float shadow, float corner, boolean addCorners) {
        return addCorners ? (float) (shadow * 1.5f + (1 - COS_45) * corner) : shadow * 1.5f;
    }
}
