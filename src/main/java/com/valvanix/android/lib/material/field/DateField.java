/*
 * Date entry field that keeps its value as a Calendar. The text widget accepts no typing, and
 * focusing or clicking it opens a DatePickerDialog whose chosen day becomes the value. initialize
 * creates the one Calendar the class works with, along with the locale's default date format.
 * parseValue, onDateSet and restoreState all write into that same Calendar and pass it to
 * setValue, so the value and the calendar field are one object. formatValue and parseValue convert
 * with the display format, while saveState and restoreState use the fixed SAVE_FORMAT so the
 * Bundle string does not depend on the locale.
 */
package com.valvanix.android.lib.material.field;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.core2.Helpers;

import fields.BaseTextField;

import textutils.KeyUtils;

public class DateField
extends BaseTextField
implements DatePickerDialog.OnDateSetListener,
View.OnFocusChangeListener {
    /**
     * Bundle format is a four-digit year, a two-digit month and a two-digit day, joined by
     * hyphens. Locale.US keeps the digits and their order the same whatever the device locale is.
     * Being static, this one SimpleDateFormat is shared by every DateField.
     */
    public static final SimpleDateFormat SAVE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Created in initialize, and any method that reads it throws an uninitialized-property
     * exception while it is still null. Every setValue in this class passes this same object, so
     * changing it also changes the field's value.
     */
    public Calendar calendar;
    public DateFormat displayFormat;
    /**
     * Set from styleable index 0 in onAttrLoad. When true, setupFieldWidget makes the calendar the
     * initial value.
     */
    public boolean initToToday;

    public DateField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter((Object)context, "ctx");
    }

    /**
     * Opens the picker on the current value's day, or on the calendar's day when there is no
     * value. Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes through
     * unchanged. This field is the listener, so the chosen day arrives later in onDateSet.
     */
    public final void showDatePicker() {
        Calendar shown = (Calendar)this.getValue();
        if (shown == null) {
            shown = this.calendar;
            if (shown == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_calendar");
                throw null;
            }
        }
        new DatePickerDialog(this.getContext(), (DatePickerDialog.OnDateSetListener)this, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Parses the string saved under the field key with SAVE_FORMAT into the shared calendar, then
     * sets that as the value. An empty string (what saveState writes for a null value) or an
     * unparsable one leaves restored null, so the value is cleared rather than kept. Nothing
     * happens when the key is empty.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        Intrinsics.checkNotNullParameter((Object)bundle, "b");
        if (!KeyUtils.isKeyEmpty(this.getKey())) {
            String saved = bundle.getString(this.getKey());
            boolean empty = Helpers.isEmpty(saved);
            Calendar restored = null;
            if (!empty) {
                try {
                    Date date = SAVE_FORMAT.parse(saved == null ? "" : saved);
                    Calendar current = this.calendar;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_calendar");
                        throw null;
                    }
                    Intrinsics.checkNotNull((Object)date);
                    current.setTime(date);
                    Calendar updated = this.calendar;
                    if (updated == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_calendar");
                        throw null;
                    }
                    restored = updated;
                }
                catch (ParseException parseException) {
                    parseException.printStackTrace();
                }
            }
            this.setValue(restored);
        }
    }

    /**
     * A null value is stored as an empty string, which restoreState turns back into null.
     * Otherwise the date is written in SAVE_FORMAT, so only the day is kept and the time of day is
     * dropped.
     */
    @Override
    public final void saveState(Bundle bundle) {
        String formatted;
        if (!KeyUtils.isKeyEmpty(this.getKey())) {
            String key = this.getKey();
            Calendar value = (Calendar)this.getValue();
            if (value == null) {
                formatted = "";
            } else {
                formatted = SAVE_FORMAT.format(value.getTime());
                Intrinsics.checkNotNullExpressionValue((Object)formatted, "SAVE_FORMAT.format(calendar.time)");
            }
            bundle.putString(key, formatted);
        }
    }

    /**
     * TYPE_NULL stops typing into the widget, so the date can only change through the picker,
     * which focus or a click opens. The listeners are attached only when a widget exists.
     */
    @Override
    public final void setupFieldWidget() {
        super.setupFieldWidget();
        EditText fieldWidget = (EditText)this.getFieldWidget();
        if (fieldWidget != null) {
            fieldWidget.setInputType(InputType.TYPE_NULL);
            fieldWidget.setOnFocusChangeListener((View.OnFocusChangeListener)this);
            fieldWidget.setOnClickListener((View.OnClickListener)this);
            // The calendar holds the start of today as set in initialize, unless a parse, a
            // restore or a picker choice has already moved it.
            if (this.initToToday) {
                Calendar today = this.calendar;
                if (today == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_calendar");
                    throw null;
                }
                this.setValue(today);
            }
        }
    }

    @Override
    public String getTAG() {
        return "DateField";
    }

    /**
     * Only clicks on the text widget open the picker. Any other view goes to the parent's handler.
     */
    @Override
    public final void onClick(View view) {
        if (view != null && view == this.getFieldWidget()) {
            this.showDatePicker();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Writes the chosen day into the shared calendar and sets it as the value. DatePicker gives a
     * zero-based month and Calendar.set takes the same base, so no conversion is needed. Hour,
     * minute and second keep whatever the calendar already holds.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Intrinsics.checkNotNullParameter((Object)datePicker, "view");
        Calendar current = this.calendar;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_calendar");
            throw null;
        }
        current.set(year, month, dayOfMonth);
        Calendar updated = this.calendar;
        if (updated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_calendar");
            throw null;
        }
        this.setValue(updated);
    }

    /**
     * Reacting only to gaining focus keeps the picker from opening again when focus leaves the
     * widget.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Log.d((String)"DateField", (String)("onFocusChange, hasFocus:" + hasFocus));
        if (hasFocus && view != null && view == this.getFieldWidget()) {
            this.showDatePicker();
        }
    }

    @Override
    public final void onAttrLoad(AttributeSet attributeSet) {
        super.onAttrLoad(attributeSet);
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, Helpers.dateFieldAttrs);
        Intrinsics.checkNotNullExpressionValue((Object)typedArray, "context.obtainStyledAttr\u2026s, R.styleable.DateField)");
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int index = typedArray.getIndex(i);
            // Index 0 of the array read through Helpers.dateFieldAttrs is the initToToday flag.
            // Every other index is ignored.
            if (index == 0) {
                this.initToToday = typedArray.getBoolean(index, false);
            }
        }
        typedArray.recycle();
    }

    /**
     * Parses the text with the display format into the shared calendar and returns that calendar.
     * Empty text yields null. Text the format cannot read makes DateFormat.parse throw
     * ParseException, which is printed, and null is returned.
     */
    @Override
    public final Object parseValue(String text) {
        boolean empty = Helpers.isEmpty(text);
        Calendar parsed = null;
        if (!empty) {
            try {
                DateFormat format = this.displayFormat;
                if (format == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("format");
                    throw null;
                }
                Date date = format.parse(text);
                Calendar current = this.calendar;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_calendar");
                    throw null;
                }
                if (date != null) {
                    current.setTime(date);
                    Calendar updated = this.calendar;
                    if (updated == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_calendar");
                        throw null;
                    }
                    parsed = updated;
                } else {
                    StringBuilder message = new StringBuilder().append("value ").append(text).append(" doesn't match current format: ");
                    DateFormat currentFormat = this.displayFormat;
                    if (currentFormat != null) {
                        throw new IllegalStateException(message.append(currentFormat).toString());
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("format");
                    throw null;
                }
            }
            catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        return parsed;
    }

    /**
     * Must run before any method here that reads calendar or displayFormat. The calendar is
     * today's date in the default time zone with the time cut to midnight. getDateInstance gives
     * the locale's default date style, which is the one shown in the widget.
     */
    @Override
    public final void initialize() {
        Calendar today = Calendar.getInstance();
        if (today != null) {
            // start of the current day
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
        }
        Intrinsics.checkNotNullExpressionValue((Object)today, "cal");
        this.calendar = today;
        DateFormat dateInstance = DateFormat.getDateInstance();
        Intrinsics.checkNotNullExpressionValue((Object)dateInstance, "getDateInstance()");
        this.displayFormat = dateInstance;
    }

    /**
     * Every input-type change is rejected, because picker-only input depends on the widget staying
     * TYPE_NULL.
     */
    @Override
    public final void onInputTypeChanged(int inputType) {
        throw new IllegalStateException("InputType of DateField must be TYPE_CLASS_NULL only");
    }

    /**
     * null formats to an empty string. Otherwise the calendar's instant is rendered in the display
     * format, the same one parseValue reads.
     */
    @Override
    public final String formatValue(Object value) {
        Calendar date = (Calendar)value;
        String formatted;
        if (date == null) {
            formatted = "";
        } else {
            DateFormat format = this.displayFormat;
            if (format == null) {
                Intrinsics.throwUninitializedPropertyAccessException("format");
                throw null;
            }
            formatted = format.format(date.getTime());
            Intrinsics.checkNotNullExpressionValue((Object)formatted, "format.format(value.time)");
        }
        return formatted;
    }
}
