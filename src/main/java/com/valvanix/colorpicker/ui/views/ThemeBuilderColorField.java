/*
 * Labeled color swatch view. Its name and starting color come from XML attributes, and it inflates
 * a layout holding a name label, a hex label and a swatch. setValueColor keeps the stored color,
 * the swatch background and the hex text in step.
 */
package com.valvanix.colorpicker.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvanix.colorpicker.R;

import java.util.Locale;

import app.model.ThemeColor;

public class ThemeBuilderColorField extends RelativeLayout {
    public String colorName;
    public int colorValue;
    public TextView hexText;
    public View swatchView;

    @SuppressLint("SetTextI18n")
    public void setValueColor(int color) {
        colorValue = color;
        swatchView.setBackgroundColor(colorValue);
        ThemeColor colorEntry = ThemeColor.of(colorValue);
        // Alpha is masked off before formatting, so 0x80336699 shows as "#336699", after the
        // palette entry's name.
        hexText.setText(colorEntry.name + " " + String.format(Locale.US, "#%06X", (0xFFFFFF & color)));
    }

    public ThemeBuilderColorField(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeBuilderColorField);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if(attr == R.styleable.ThemeBuilderColorField_tbcf_colorName) {
                colorName = typedArray.getString(attr);
            } else if(attr == R.styleable.ThemeBuilderColorField_tbcf_color) {
                // When the attribute is absent this branch is never reached and colorValue stays
                // 0; Color.BLACK is only the fallback for a value that cannot be resolved.
                colorValue = typedArray.getColor(R.styleable.ThemeBuilderColorField_tbcf_color, Color.BLACK);
            }
        }
        typedArray.recycle();
        LayoutInflater li = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the layout is attached to this view, v is this layout itself, so the lookups
        // below search its own children.
        View v = li.inflate(R.layout.theme_builder_color_field, this, true);
        TextView colorNameTxt = v.findViewById(R.id.tbcf_txtColorName);
        colorNameTxt.setText(colorName);
        hexText = v.findViewById(R.id.tbcf_txtColor);
        swatchView = v.findViewById(R.id.tbcf_viewColor);
        // This must run after hexText and swatchView are found, since setValueColor writes to
        // both.
        setValueColor(colorValue);
    }
}
