/*
 * Static utilities shared across the app, in several groups. The first group builds power-of-two
 * index tables in the narrowest primitive array and runs a chained hash lookup that unlinks
 * entries from them. Others cover string and number checks, Material shape and elevation helpers,
 * regex rules that map an ad unit id to an effective one, and XML pull-parser tag checks. The rest
 * pick trace adapters gated by flags and run filter and reduce over script arrays. In the table
 * group, newPrimitiveArray picks the array type, setArrayElement and getArrayElement hide that
 * type, and findEntryIndex reads and writes the table only through them. The one-argument
 * constructor installs the repository that Logger needs before anything can be logged.
 */
package app.core2;

import adclient.AdClient;
import adclient.RequestInfo;

import adservices.AdServices;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valvanix.colorpicker.R;

import script.Args;
import script.ArrayValue;
import script.FailureValue;
import script.FunctionValue;
import script.MeasurementFlags;
import script.NumberValue;
import script.Value;

import app.core.ValueSupplier;


import helper.support.ServiceUtils;

import internal.ActiveTraceAdapter;
import internal.FlagValue;
import internal.Flags;
import internal.NoOpTraceAdapter;
import kotlin.jvm.internal.Intrinsics;
import internal.ScriptContext;
import internal.TraceAdapter;
import internal.TraceIds;
import internal.TracingFlags;
import internal.TracingSupport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import logging.LogRepository;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import results.HashUtils;

import settings.AppSettings;

import com.google.android.material.shape.ShapePath;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.CutCornerTreatment;

import com.google.android.material.shape.CornerTreatment;

public class Helpers implements ValueSupplier {
    public static AppSettings appSettings;
    public static final Helpers defaultInstance = new Helpers();
    public static final int[] checkFieldAttrs = {R.attr._defaultValueBool, R.attr._enableDependency };
    public static final int[] dateFieldAttrs = new int[]{ R.attr._setDefaultValueToNow };
    public static final int[] fieldAttrs = new int[]{ R.attr._helpTxt, R.attr._key, R.attr._lblText,
        R.attr._required, R.attr._showColon, R.attr._unit };
    public static final int[] floatFieldAttrs = { R.attr._defaultValueFloat,
        R.attr._defaultValueFloatRef, R.attr._maxValueFloat, R.attr._minValueFloat };
    public static final int[] formPanelAttrs = { android.R.attr.orientation, R.attr._forceShowColon,
        R.attr._helpDisplayType, R.attr._nameLblWidth};
    public static final int[] integerFieldAttrs = {R.attr._defaultValueInt,
         R.attr._maxValueInt, R.attr._minValueInt };
    public static final int[] labelFieldAttrs = new int[]{ R.attr._defaultValueStr2 };
    public static final int[] spinnerFieldAttrs = { android.R.attr.entries, R.attr._defaultValueIdx };
    public static final int[] textFieldAttrs = { R.attr._defaultValueStr, R.attr._maxLength, R.attr._minLength };
    public static final int[] textFieldBaseAttrs = { android.R.attr.hint, android.R.attr.singleLine, android.R.attr.inputType };
    public static final int[] textInputLayoutFieldAttrs = new int[]{ R.attr._defaultValueStr3, R.attr._maxLength2, R.attr._minLength2 };
    /**
     * Holds the same three framework attributes, in the same order, as textFieldBaseAttrs.
     */
    public static final int[] textInputLayoutFieldBaseAttrs = { android.R.attr.hint, android.R.attr.singleLine, android.R.attr.inputType };

    public Helpers() {
    }

    /**
     * Assigns the repository on the Logger singleton as a side effect; Logger.log throws
     * IllegalStateException until a repository is assigned.
     */
    public Helpers(LogRepository repository) {
        Logger.INSTANCE.repository = repository;
    }

    @Override
    public Object get(){
        return Integer.valueOf((int) MeasurementFlags.supplier.get().getValue());
    }

    // Picks the smallest array type that can hold indices up to the given size
    public static Object newPrimitiveArray(int size){
        // Only powers of two from 2 to 2^30 pass. For example, 12 fails the highestOneBit test (8
        // != 12) and 1 fails the lower bound, so both reach the exception.
        if(size >= 2 && size <= 1073741824 && Integer.highestOneBit(size) == size){
            // The element type widens with size: 256 gives byte[256], 512 gives short[512] and
            // 131072 gives int[131072].
            return size <= 256 ? new byte[size] : (size <= 65536 ? new short[size] : new int[size]);
        }
        throw new IllegalArgumentException(ServiceUtils.concat("must be power of 2 between 2^1 and 2^30: ", size));
    }

    /**
     * Values are narrowed by cast when stored, and getArrayElement reads byte and short slots back
     * as unsigned, so 200 written to a byte[] is held as -56 and read back as 200. Any table that
     * is not a byte[] or short[] is cast to int[], which throws ClassCastException for other
     * types.
     */
    public static void setArrayElement(Object table, int index, int value){
        if(table instanceof byte[]){
            ((byte[]) table)[index] = (byte)value;
        } else if(table instanceof short[]){
            ((short[]) table)[index] = (short)value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    public static boolean isUtf8Start(byte value){
        // Signed comparison: bytes -128 through -65 (0x80 to 0xBF unsigned) give false, and every
        // other byte, including all values 0 to 127, gives true.
        return value > -65;
    }


        public static int indexOf(Object[] items, Object item){
        // A null or empty array returns -1. Elements are compared with items[i].equals, so a null
        // element reached before a match raises NullPointerException.
        if(items != null && items.length != 0){
            for (int i = 0; i < items.length; ++i){
                if (items[i].equals(item)){
                    return i;
                }
            }
        }

        return -1;
    }

        /**
         * Null, empty and whitespace-only sequences all count as blank, with each char tested by
         * Character.isWhitespace.
         */
        public static boolean isBlank(CharSequence sequence) {
            if (sequence != null) {
                int length = sequence.length();
                if (length != 0) {
                    for (int i = 0; i < length; ++i) {
                        if (!Character.isWhitespace(sequence.charAt(i))) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }

        public static boolean isEmpty(CharSequence sequence) {
                return sequence == null || sequence.length() == 0;
        }

        public static boolean isNotEmpty(CharSequence sequence){
            return sequence != null && sequence.length() >= 1;
        }


        /**
         * new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
         * below that, rounds to 2.67. Infinities are returned unchanged, while NaN reaches the
         * constructor, which throws NumberFormatException for it.
         */
        public static double roundTo2Decimals(double value){
        return !Double.isInfinite(value) ? (new BigDecimal(value)).setScale(2, RoundingMode.HALF_UP).doubleValue() : value;
    }



    public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner owner){
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }



    /**
     * Only a MaterialShapeDrawable background receives the elevation; a view with any other
     * background, or none, is left unchanged.
     */
    public static void setElevation(View view, float elevation){
        Drawable background = view.getBackground();
        if(background instanceof MaterialShapeDrawable){
            ((MaterialShapeDrawable)background).setElevation(elevation);
        }
    }

    /**
     * Recomputes the parent elevation through updateOffset, again only for MaterialShapeDrawable
     * backgrounds.
     */
    public static void refreshElevation(View view){
        Drawable background = view.getBackground();
        if(background instanceof MaterialShapeDrawable){
            MaterialShapeDrawable drawable = (MaterialShapeDrawable)background;
            updateOffset(view, drawable);
        }
    }

    /**
     * Wraps the exception in Kotlin's Result failure form so it can travel as a plain Object;
     * throwIfFailed rethrows it later.
     */
    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNull(exception, "exception");
        return kotlin.ResultKt.createFailure(exception);
    }

    public static final void throwIfFailed(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /**
     * Rules under key are tried in order, and the first rule whose including patterns match
     * adUnitId while its excluding patterns do not wins. For example, including ["banner_"] with
     * excluding ["banner_test"] accepts "banner_home" but passes "banner_test1" on to the next
     * rule. A rule with no including array never matches, and a missing excluding array excludes
     * nothing. A null config, a missing array or no winning rule all give an empty string.
     */
    public static String findEffectiveAdUnitId(JSONObject config, String adUnitId, String key){
        if(config == null){
            return "";
        } else {
            JSONArray rules = config.optJSONArray(key);
            if(rules == null){
                return "";
            } else {
                for(int i = 0; i < rules.length(); ++i){
                    JSONObject rule = rules.optJSONObject(i);
                    if(rule != null){
                        JSONArray including = rule.optJSONArray("including");
                        JSONArray excluding = rule.optJSONArray("excluding");
                        if(hasRegexMatch(including, adUnitId) && !hasRegexMatch(excluding, adUnitId)){
                            return rule.optString("effective_ad_unit_id", "");
                        }
                    }
                }

                return "";
            }
        }
    }

    public static boolean hasRegexMatch(JSONArray patterns, String input){
        if(patterns == null){
            return false;
        } else if(input == null){
            return false;
        } else {
            // lookingAt anchors at the start of the input but not at its end, so "abc" matches
            // "abcdef" but not "xabc". The case-insensitive flag is read from AdClient's flags
            // again for each pattern.
            for(int i = 0; i < patterns.length(); ++i){
                String pattern = patterns.optString(i);

                try {
                    if(((Boolean)AdClient.instance.flags.get(Flags.regexCaseInsensitive)).booleanValue()){
                        if(Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(input).lookingAt()){
                            return true;
                        }
                    } else if(Pattern.compile(pattern).matcher(input).lookingAt()){
                        return true;
                    }
                } catch (PatternSyntaxException e) {
                    AdServices.instance.exceptionReporter.report(e, "RtbAdapterMap.hasAtleastOneRegexMatch");
                }
            }

            return false;
        }
    }

    /**
     * Names are compared exactly and with case; the first matching attribute wins, and null means
     * the attribute is absent.
     */
    public static String getAttributeValue(XmlPullParser parser, String name) {
        int count = parser.getAttributeCount();

        for (int i = 0; i < count; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }

        return null;
    }

    /**
     * Looks only at the parser's current event and never advances it.
     */
    public static boolean isStartTagNamed(XmlPullParser parser, String expectedName) throws XmlPullParserException {
        if (parser.getEventType() == XmlPullParser.START_TAG &&
                parser.getName().equals(expectedName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check as isStartTagNamed, but for END_TAG.
     */
    public static boolean isEndTagNamed(XmlPullParser parser, String expectedName) throws XmlPullParserException {
        if (parser.getEventType() == XmlPullParser.END_TAG &&
                parser.getName().equals(expectedName)) {
            return true;
        } else {
            return false;
        }
    }

    public static TraceAdapter createAdapterFor(Context context, int format) {
        FlagValue enabler = null;

        // Without tracing support no flag is chosen, so a no-op adapter is returned.
        if (TracingSupport.isAvailable()) {
            // The switch is on format minus 2, so format 4 hits case 2 and uses commonFormatsFlag,
            // and format 7 hits case 5. Formats not listed leave enabler null.
            switch (format - 2) {
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    enabler = TracingFlags.commonFormatsFlag;
                    break;
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    enabler = TracingFlags.batchFormatsFlag;
                    break;
                case 5:
                    enabler = TracingFlags.singleFormatFlag;
                    break;
                case 20:
                case 21:
                    enabler = TracingFlags.latestFormatsFlag;
                    break;
            }
        }

        // An active adapter is built only when a flag was chosen and that flag currently reads
        // true.
        if (enabler != null && (boolean) enabler.get()) {
            return new ActiveTraceAdapter(context, format);
        }

        return new NoOpTraceAdapter();
    }

        public static TraceAdapter createAdapterWithOptions(Context context, int format, int type, RequestInfo info) {
        final TraceAdapter adapter = createAdapterFor(context, format);
        // No-op adapters are returned unconfigured. Active ones are started and then given the
        // type, and the request id when TraceIds accepts it, so info is read only on this path.
        if (!(adapter instanceof ActiveTraceAdapter)) {
            return adapter;
        }

        adapter.start();
        adapter.setType(type);
        if (TraceIds.isValid(info.requestId)) {
            adapter.setRequestId(info.requestId);
        }
        return adapter;
    }

    public static boolean setOnce(AtomicReference reference, Object newValue) {
        // The loop retries only when compareAndSet fails but the reference reads null again, as
        // when another thread clears it in between. An existing non-null value returns false and
        // is kept.
        while (true) {
            if (reference.compareAndSet(null, newValue)) {
                return true;
            } else if (reference.get() != null) {
                return false;
            }
        }
    }

    // Unlinks the matching entry from its hash chain and returns its index, or -1 if absent
    public static int findEntryIndex(
            Object key, Object value, int mask, Object table,
            int[] entries, Object[] keys, Object[] values) {
        // Each entries slot packs its successor in the mask bits and the upper hash bits in the
        // rest. Buckets and successors hold entry index plus one, so 0 ends a chain. For example,
        // with mask 15, hash 0x35 gives bucket 5 and prefix 0x30, and a bucket value of 3 means
        // entry 2.
        int hash = HashUtils.smear(key);
        int bucket = hash & mask;
        int next = getArrayElement(table, bucket);
        if (next == 0) {
            return -1;
        }
        int prefixMask = ~mask;
        int hashPrefix = hash & prefixMask;
        int prev = -1;
        while (true) {
            int entry = next - 1;
            int rawNext = entries[entry];
            // The cheap prefix test runs before key equality. Values are compared only when a
            // values array is given, so null values matches on key alone.
            if ((rawNext & prefixMask) == hashPrefix
                    && Intrinsics.areEqual(key, keys[entry])
                    && (values == null || Intrinsics.areEqual(value, values[entry]))) {
                int nextEntry = rawNext & mask;
                // Unlinking the chain head rewrites the bucket; otherwise only prev's successor
                // bits change, and its stored hash prefix is kept.
                if (prev == -1) {
                    setArrayElement(table, bucket, nextEntry);
                } else {
                    entries[prev] = nextEntry & mask | entries[prev] & prefixMask;
                }
                return entry;
            }
            next = rawNext & mask;
            if (next == 0) {
                return -1;
            }
            prev = entry;
        }
    }

    /**
     * The set's span is the largest start delay plus duration; for example, (100 + 200) and (0 +
     * 250) give 300.
     */
    public static void playTogetherWithDelay(final AnimatorSet animatorSet, List animators) {
        long totalDuration = 0L;
        for (int i = 0; i < animators.size(); i++) {
            Animator animator = (Animator) animators.get(i);
            long delay = animator.getStartDelay() + animator.getDuration();
            if (delay > totalDuration) {
                totalDuration = delay;
            }
        }

        // A 0-to-0 animator lasting that span is inserted first so the set runs long enough to
        // cover every child. The caller's list is modified, so it must support add.
        ValueAnimator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        animators.add(0, placeholder);

        animatorSet.playTogether(animators);
    }

    public static void updateOffset(View view, MaterialShapeDrawable drawable){
        boolean overlayEnabled = false;
        // Ancestor elevation is gathered only when the elevation overlay is on.
        if(drawable.isElevationOverlayEnabled()) {
            overlayEnabled = true;
        }

        if(overlayEnabled) {
            float parentElevation = 0.0F;

            // Sums the elevation of every View ancestor and stops at the first parent that is not
            // a View.
            for(ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                View parentView = (View)parent;
                float elevation = ViewCompat.getElevation(parentView);
                parentElevation += elevation;
            }

            // Writes only when the total differs from the stored value.
            if(drawable.getParentAbsoluteElevation() != parentElevation) {
                drawable.setParentAbsoluteElevation(parentElevation);
            }
        }


    }

    /**
     * Type 1 gives a cut corner; 0 and every other value give a rounded one.
     */
    public static CornerTreatment createCornerTreatment(int type) {
        if (type != 0) {
            if (type != 1) {
                return new RoundedCornerTreatment();
            }
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * The callback gets (element, index, array) for each present index, and holes are skipped. If
     * its boolean result equals stopValue, the entries collected so far are returned at once. When
     * keepValue is set, results whose boolean differs are dropped.
     */
    public static ArrayValue filterElements(ArrayValue array, ScriptContext context, FunctionValue callback,
            Boolean stopValue, Boolean keepValue) {
        ArrayValue result = new ArrayValue();
        Iterator iterator = array.indexIterator();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            if (array.hasIndex(index)) {
                Value value = callback.call(context,
                        Arrays.asList(new Value[]{array.get(index), new NumberValue((double) index), array}));
                if (value.toBoolean().equals(stopValue)) {
                    return result;
                }
                if (keepValue != null && !value.toBoolean().equals(keepValue)) {
                    continue;
                }
                // The callback's result, not the element, is kept at the same index, so results
                // for indices 0 and 2 keep those positions.
                result.set(index, value);
            }
        }
        return result;
    }

    /**
     * Byte slots are masked with 0xff and short slots pass through a char cast, so reads are
     * unsigned: 0 to 255 and 0 to 65535.
     */
    public static int getArrayElement(Object table, int index) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xff;
        }
        if (table instanceof short[]) {
            return (char) ((short[]) table)[index];
        }
        return ((int[]) table)[index];
    }

    public static Value reduce(ArrayValue array, ScriptContext context, List args, boolean forward) {
        // Takes one or two arguments, the callback and an optional initial value, and each is
        // evaluated in context before use.
        Args.checkMinArgs("reduce", 1, args);
        Args.checkMaxArgs("reduce", 2, args);
        ArrayList argList = (ArrayList) args;
        Value callbackValue = context.evaluate((Value) argList.get(0));
        if (!(callbackValue instanceof FunctionValue)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        Value accumulator;
        if (argList.size() == 2) {
            accumulator = context.evaluate((Value) argList.get(1));
            if (accumulator instanceof FailureValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            // Without an initial value, an empty array has nothing to seed the accumulator and is
            // rejected. With one, an empty array returns it unchanged.
            if (array.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        FunctionValue callback = (FunctionValue) callbackValue;
        int length = array.length();
        int index = forward ? 0 : length - 1;
        int end = forward ? length - 1 : 0;
        int step = forward ? 1 : -1;
        // With no initial value, the first element visited (index 0 going forward, the last index
        // going backward) seeds the accumulator, and the walk starts one step later.
        if (accumulator == null) {
            accumulator = array.get(index);
            index += step;
        }
        // (end - index) * step stays non-negative while index is in bounds in either direction;
        // for example, length 3 walked backward with no initial value visits 1 and then 0. The
        // callback gets (accumulator, element, index, array).
        for (; (end - index) * step >= 0; index += step) {
            if (array.hasIndex(index)) {
                accumulator = callback.call(context,
                        Arrays.asList(new Value[]{accumulator, array.get(index), new NumberValue((double) index), array}));
                // A FailureValue from any step aborts the whole reduction.
                if (accumulator instanceof FailureValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }

    public void getCornerPath(ShapePath path, float angle, float size) {
        throw null;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast unchecked at runtime, so any Throwable is thrown as it is. The
        // RuntimeException return type lets a caller write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
