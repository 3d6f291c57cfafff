// Stand-in for cardview's package-private RoundRectDrawable: the card background's radius, padding and insets.
package cardview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Unlike cardview's RoundRectDrawable, this paints nothing and recomputes bounds only on explicit
 * updateBounds calls, not on bounds or padding changes.
 */
public abstract class RoundedBackground extends Drawable {
    public float padding;
    public float radius;
    public boolean insetForPadding;
    public boolean insetForRadius;
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();

    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (insetForPadding) {
            float vInset = ShadowMetrics.verticalPadding(padding, radius, insetForRadius);
            float hInset = ShadowMetrics.horizontalPadding(padding, radius, insetForRadius);
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }
}
