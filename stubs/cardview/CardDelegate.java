// Stand-in for cardview's package-private CardViewDelegate interface (androidx.cardview.widget).
package cardview;

import android.graphics.drawable.Drawable;

public interface CardDelegate {
    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);
}
