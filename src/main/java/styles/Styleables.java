package styles;

import com.valvanix.colorpicker.R;

public final class Styleables {
    /**
     * Index 0 is tbcf_color, index 1 tbcf_colorName.
     */
    public static final int[] themeBuilderColorField = R.styleable.ThemeBuilderColorField;
}
