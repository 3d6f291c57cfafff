/*
 * LinearLayout, vertical by default, that acts as a form. It keeps a list of the BaseField views
 * added to it, either directly or as children of a LinearLayout added to it, and pushes its shared
 * settings to them: label width, colon, help display type and key prefix. Its instance state is
 * one Bundle that holds the LinearLayout's own state under "superState" plus each keyed field's
 * entries, written by saveState and read back through loadState. The add and remove overrides keep
 * the list in step with the view tree, so a field that leaves the panel stops getting settings and
 * state.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.core2.Helpers;

import app.core2.Logger;

import app.field.BaseField;

import app.field.HelpDisplayType;

import form.FormContainer;

import textutils.KeyUtils;

public class FormPanel
extends LinearLayout
implements FormContainer {
    /**
     * Fields that currently receive settings and take part in state saving. addView fills it and
     * the remove overrides prune it.
     */
    public ArrayList fields = new ArrayList();
    public HelpDisplayType helpDisplayType = HelpDisplayType.TOAST;
    /**
     * Zero or less means addField leaves a new field's label width and colon alone.
     */
    public int nameLblWidth = 0;
    public boolean showColon = true;

    /**
     * Reads the array from Helpers.formPanelAttrs. Index 0 is the orientation, 3 the name label
     * width, 1 showColon, and 2 the help display type, given as an ordinal. The array is recycled
     * on both the normal path and the throwing path.
     */
    public FormPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter((Object)context, "ctx");
        this.setOrientation(VERTICAL);
        TypedArray typedArray = null;
        try {
            typedArray = this.getContext().obtainStyledAttributes(attributeSet, Helpers.formPanelAttrs);
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; ++i) {
                int index = typedArray.getIndex(i);
                if (index == 0) {
                    // Only the two LinearLayout orientation constants are applied. -1, meaning
                    // absent, or any other number keeps the vertical default.
                    int orientation = typedArray.getInt(index, -1);
                    if (orientation < 0) continue;
                    if (orientation != HORIZONTAL) {
                        if (orientation != VERTICAL) continue;
                        this.setOrientation(VERTICAL);
                        continue;
                    }
                    this.setOrientation(HORIZONTAL);
                    continue;
                }
                if (index == 3) {
                    this.setNameLblWidth(typedArray.getInt(index, 0));
                    continue;
                }
                if (index == 1) {
                    this.showColon = typedArray.getBoolean(index, true);
                    continue;
                }
                if (index != 2) continue;
                // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException from
                // the values() lookup.
                this.setHelpDisplayType(HelpDisplayType.values()[typedArray.getInt(index, 0)]);
            }
        }
        catch (Throwable throwable) {
            if (typedArray != null) {
                typedArray.recycle();
            }
            throw throwable;
        }
        typedArray.recycle();
    }

    /**
     * Reverses onSaveInstanceState. Each field whose key the Bundle contains loads its state, then
     * the stored "superState" is taken out and handed to LinearLayout. A state that is not a
     * Bundle goes to the superclass unchanged.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        Log.v((String)"FormPanel", (String)("onSaveInstanceState, state: " + parcelable));
        if (parcelable instanceof Bundle) {
            Iterator iterator = this.fields.iterator();
            while (iterator.hasNext()) {
                BaseField baseField = (BaseField)iterator.next();
                Bundle bundle = (Bundle)parcelable;
                Intrinsics.checkNotNull((Object)baseField);
                if (bundle == null || KeyUtils.isKeyEmpty(baseField.getKey()) || !bundle.containsKey(baseField.getKey())) continue;
                baseField.loadState(bundle);
            }
            parcelable = ((Bundle)parcelable).getParcelable("superState");
        }
        super.onRestoreInstanceState(parcelable);
    }

    /**
     * Follows the same two levels as addView. A BaseField is dropped directly, and for a
     * LinearLayout each child is dropped; children that were never fields are simply not found in
     * the list.
     */
    public final void removeField(View view) {
        if (view != null && view instanceof BaseField) {
            this.fields.remove((Object)view);
        } else if (view instanceof LinearLayout) {
            // addView tracks the fields one LinearLayout level down, so they leave with it.
            LinearLayout group = (LinearLayout)view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                this.fields.remove((Object)group.getChildAt(i));
            }
        }
    }

    /**
     * Label width and showColon are applied only when nameLblWidth is above zero, but the help
     * display type is always applied. Logging is skipped in edit mode, where the view is drawn in
     * a layout preview.
     */
    public final void addField(BaseField<?, ?> baseField) {
        Intrinsics.checkNotNullParameter((Object)baseField, "child");
        this.fields.add((Object)baseField);
        int width = this.nameLblWidth;
        if (width > 0) {
            baseField.setNameLblMinWidth(width);
            baseField.setShowColon(this.showColon);
        }
        baseField.setHelpDisplayType(this.helpDisplayType);
        if (!this.isInEditMode()) {
            String message = "Adding field to FormPanel: " + baseField;
            Logger.verbose(this.getTAG(), message);
        }
    }

    /**
     * The other ViewGroup addView forms route through this three-argument one, so overriding it
     * catches every addition. A nested LinearLayout's fields are collected as they stand at this
     * call.
     */
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter((Object)child, "child");
        Intrinsics.checkNotNullParameter((Object)layoutParams, "params");
        super.addView(child, index, layoutParams);
        if (child instanceof BaseField) {
            this.addField((BaseField)child);
        } else if (child instanceof LinearLayout) {
            LinearLayout group = (LinearLayout)child;
            int count = group.getChildCount();
            for (int i = 0; i < count; ++i) {
                View childAt = group.getChildAt(i);
                if (!(childAt instanceof BaseField)) continue;
                this.addField((BaseField)childAt);
            }
        }
    }

    public final HelpDisplayType getHelpDisplayType() {
        return this.helpDisplayType;
    }

    public final int getNameLblWidth() {
        return this.nameLblWidth;
    }

    @Override
    public String getTAG() {
        return "FormPanel";
    }

    /**
     * Stores the LinearLayout state under "superState", then lets each field with a non-empty key
     * save into the same Bundle. In the field classes here each entry goes under the field's key,
     * so fields that share a key overwrite each other.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        Log.v((String)"FormPanel", (String)"onSaveInstanceState");
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        Iterator iterator = this.fields.iterator();
        while (iterator.hasNext()) {
            BaseField baseField = (BaseField)iterator.next();
            Intrinsics.checkNotNull((Object)baseField);
            if (KeyUtils.isKeyEmpty(baseField.getKey())) continue;
            baseField.saveState(bundle);
        }
        return bundle;
    }

    /**
     * Both bulk removals clear the whole list, since no child is left.
     */
    @Override
    public final void removeAllViews() {
        super.removeAllViews();
        this.fields.clear();
    }

    @Override
    public final void removeAllViewsInLayout() {
        super.removeAllViewsInLayout();
        this.fields.clear();
    }

    @Override
    public final void removeView(View view) {
        Intrinsics.checkNotNullParameter((Object)view, "view");
        super.removeView(view);
        this.removeField(view);
    }

    /**
     * The child is looked up before it is removed, because afterwards the index points at a
     * different child or at none.
     */
    @Override
    public final void removeViewAt(int index) {
        View view = this.getChildAt(index);
        super.removeViewAt(index);
        this.removeField(view);
    }

    @Override
    public final void removeViewInLayout(View view) {
        Intrinsics.checkNotNullParameter((Object)view, "view");
        super.removeViewInLayout(view);
        this.removeField(view);
    }

    /**
     * Every child in the range is captured first, for the same reason as in removeViewAt. A count
     * of 0 removes nothing.
     */
    @Override
    public final void removeViews(int start, int count) {
        int end = start + count;
        View[] views = new View[count];
        for (int i = start; i < end; ++i) {
            views[i - start] = this.getChildAt(i);
        }
        super.removeViews(start, count);
        for (int i = 0; i < count; ++i) {
            this.removeField(views[i]);
        }
    }

    /**
     * Stored for fields that addField handles later, and pushed to every current field.
     */
    public final void setHelpDisplayType(HelpDisplayType helpDisplayType) {
        Intrinsics.checkNotNullParameter((Object)helpDisplayType, "value");
        this.helpDisplayType = helpDisplayType;
        Iterator iterator = this.fields.iterator();
        while (iterator.hasNext()) {
            ((BaseField)iterator.next()).setHelpDisplayType(helpDisplayType);
        }
    }

    /**
     * Applied only to fields already in the list and not stored, so fields added after this call
     * do not get the prefix.
     */
    public final void setKeyPrefix(String keyPrefix) {
        Intrinsics.checkNotNullParameter((Object)keyPrefix, "keyPrefix");
        Iterator iterator = this.fields.iterator();
        while (iterator.hasNext()) {
            ((BaseField)iterator.next()).setKeyPrefix$dac_material_release(keyPrefix);
        }
    }

    /**
     * A negative width is stored but not pushed. Zero is pushed to the current fields, even though
     * addField skips it for fields added later.
     */
    public final void setNameLblWidth(int width) {
        this.nameLblWidth = width;
        if (width >= 0) {
            Iterator iterator = this.fields.iterator();
            while (iterator.hasNext()) {
                ((BaseField)iterator.next()).setNameLblMinWidth(this.nameLblWidth);
            }
        }
    }
}
