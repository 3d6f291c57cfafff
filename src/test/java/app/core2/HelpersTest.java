/*
 * Robolectric tests for the static Helpers: picking an ad unit id by regex rules in a JSON config,
 * reduce and filter over sparse script arrays, sized index tables with a hash-chain lookup, and
 * small text, rounding, XML pull parser and trace adapter helpers.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import internal.NoOpTraceAdapter;
import internal.ScriptContext;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import results.HashUtils;
import script.ArrayValue;
import script.FunctionValue;
import script.NumberValue;
import script.Value;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersTest {
    /**
     * Unwraps a script value that must be a NumberValue into its double.
     */
    static double num(Value v) { return ((NumberValue) v).value; }

    /**
     * Builds a script array where null arguments leave holes: only non-null positions get an
     * element, so array(1.0, null, 3.0) has no index 1.
     */
    static ArrayValue array(Double... values) {
        ArrayValue array = new ArrayValue();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) array.set(i, new NumberValue(values[i]));
        }
        return array;
    }

    /**
     * Two-argument subtraction used as the reduce callback; it reads arguments 0 and 1 as numbers.
     */
    static final FunctionValue MINUS = new FunctionValue() {
        public Value call(ScriptContext c, List<Value> args) { return new NumberValue(num(args.get(0)) - num(args.get(1))); }
    };
    /**
     * Callback that returns its first argument unchanged, so the filter result depends on each
     * element's own value.
     */
    static final FunctionValue SAME = new FunctionValue() {
        public Value call(ScriptContext c, List<Value> args) { return args.get(0); }
    };

    @Test
    public void findsEffectiveAdUnitIdByRegexRules() throws Exception {
        // Rule list r: the first rule covers pub-1/ ids except pub-1/x and maps to A; the second
        // rule holds a malformed pattern [ next to pub- and maps to B.
        JSONObject config = new JSONObject("{\"r\":[{\"including\":[\"pub-1/.*\"],\"excluding\":[\"pub-1/x\"],"
                + "\"effective_ad_unit_id\":\"A\"},{\"including\":[\"[\",\"pub-\"],\"effective_ad_unit_id\":\"B\"}]}");
        assertEquals("A", Helpers.findEffectiveAdUnitId(config, "pub-1/y", "r"));
        // pub-1/x is excluded from the first rule, so the second rule answers, and its malformed [
        // pattern does not stop it from matching through pub-.
        assertEquals("B", Helpers.findEffectiveAdUnitId(config, "pub-1/x", "r"));
        // Matching is case-sensitive: PUB-1/y matches no rule and yields the empty string.
        assertEquals("", Helpers.findEffectiveAdUnitId(config, "PUB-1/y", "r"));
        // A missing rule key, or a null config on the next line, also gives the empty string
        // rather than null.
        assertEquals("", Helpers.findEffectiveAdUnitId(config, "pub-1/y", "other"));
        assertEquals("", Helpers.findEffectiveAdUnitId(null, "pub-1/y", "r"));
    }

    @Test
    public void reducesAndFiltersScriptArrays() {
        ScriptContext context = new ScriptContext();
        ArrayValue array = array(1.0, null, 3.0);
        // The hole at index 1 is skipped: with true the fold runs left to right, 1 - 3 = -2, and
        // with false right to left, 3 - 1 = 2.
        assertEquals(-2.0, num(Helpers.reduce(array, context, new ArrayList<>(Arrays.asList(MINUS)), true)), 0);
        assertEquals(2.0, num(Helpers.reduce(array, context, new ArrayList<>(Arrays.asList(MINUS)), false)), 0);
        // A second argument is the initial value: 10 - 1 - 3 = 6.
        assertEquals(6.0, num(Helpers.reduce(array, context,
                new ArrayList<>(Arrays.asList(MINUS, new NumberValue(10.0))), true)), 0);
        // An empty array with no initial value throws IllegalStateException with this exact
        // message.
        assertEquals("Empty array with no initial value error", assertThrows(IllegalStateException.class,
                () -> Helpers.reduce(new ArrayValue(), context, new ArrayList<>(Arrays.asList(MINUS)), true)).getMessage());
        // A first argument that is not a function is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> Helpers.reduce(array, context, new ArrayList<>(Arrays.asList(new NumberValue(1.0))), true));

        ArrayValue values = array(1.0, null, 0.0, 5.0);
        // With SAME, the 1.0 and 5.0 stay at their original indexes and the 0.0 at index 2 is
        // dropped, so the result stays sparse.
        ArrayValue kept = Helpers.filterElements(values, context, SAME, null, Boolean.TRUE);
        assertTrue(kept.hasIndex(0) && !kept.hasIndex(2) && kept.hasIndex(3));
        assertEquals(1, Helpers.filterElements(values, context, SAME, Boolean.FALSE, null).length());
    }

    @Test
    public void indexTablesAndHashChains() {
        // The element type follows the size: 256 gives bytes, 512 gives shorts and 131072 gives
        // ints.
        assertEquals(256, ((byte[]) Helpers.newPrimitiveArray(256)).length);
        assertTrue(Helpers.newPrimitiveArray(512) instanceof short[]);
        assertTrue(Helpers.newPrimitiveArray(131072) instanceof int[]);
        // Sizes must be powers of two from 2 to 2^30, so 3 and 1 are both rejected.
        assertEquals("must be power of 2 between 2^1 and 2^30: 3", assertThrows(IllegalArgumentException.class,
                () -> Helpers.newPrimitiveArray(3)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> Helpers.newPrimitiveArray(1));

        Object shorts = Helpers.newPrimitiveArray(1024);
        // 65535 stored in a short table reads back as 65535, so elements are read as unsigned.
        Helpers.setArrayElement(shorts, 1, 65535);
        assertEquals(65535, Helpers.getArrayElement(shorts, 1));

        // Chain in "a"'s bucket: slot -> entry 1 ("x") -> entry 0 ("a").
        int mask = 7;
        Object table = Helpers.newPrimitiveArray(8);
        // The bucket is the smeared hash masked to its low 3 bits; the slot holds an entry index
        // plus one, so 2 points at entry 1.
        int bucket = HashUtils.smear("a") & mask;
        Helpers.setArrayElement(table, bucket, 2);
        // Each entry keeps the hash's high bits and, in its low bits, the next entry plus one:
        // entry 1 links to entry 0 through 1, and entry 0 ends the chain with 0.
        int[] entries = {HashUtils.smear("a") & ~mask, HashUtils.smear("x") & ~mask | 1};
        Object[] keys = {"a", "x"};
        // The lookup walks past x, returns a's index 0 and unlinks it: entry 1 keeps its hash bits
        // but loses its link, while the bucket still points at entry 1, so repeating the lookup
        // gives -1.
        assertEquals(0, Helpers.findEntryIndex("a", null, mask, table, entries, keys, null));
        assertEquals(HashUtils.smear("x") & ~mask, entries[1]);
        assertEquals(2, Helpers.getArrayElement(table, bucket));
        assertEquals(-1, Helpers.findEntryIndex("a", null, mask, table, entries, keys, null));
    }

    @Test
    public void textNumbersXmlAndTracing() throws Exception {
        // isBlank counts whitespace-only text as blank, but isEmpty accepts only null or the empty
        // string, so a single space is not empty.
        assertTrue(Helpers.isBlank(null) && Helpers.isBlank(" \t") && !Helpers.isBlank(" a"));
        assertTrue(Helpers.isEmpty(null) && Helpers.isEmpty("") && !Helpers.isEmpty(" "));
        assertTrue(Helpers.isNotEmpty(" ") && !Helpers.isNotEmpty("") && !Helpers.isNotEmpty(null));
        // 1.235001 rounds up to 1.24, and infinities pass through unchanged.
        assertEquals(1.24, Helpers.roundTo2Decimals(1.235001), 0);
        assertEquals(Double.NEGATIVE_INFINITY, Helpers.roundTo2Decimals(Double.NEGATIVE_INFINITY), 0);

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a k=\"v\"/>"));
        // The first next reaches the start tag of the self-closing a element; the second next at
        // 692 reaches its end tag.
        parser.next();
        assertTrue(Helpers.isStartTagNamed(parser, "a") && !Helpers.isStartTagNamed(parser, "b"));
        assertEquals("v", Helpers.getAttributeValue(parser, "k"));
        // A missing attribute gives null.
        assertNull(Helpers.getAttributeValue(parser, "z"));
        parser.next();
        assertTrue(Helpers.isEndTagNamed(parser, "a") && !Helpers.isStartTagNamed(parser, "a"));

        assertTrue(Helpers.createAdapterWithOptions(null, 4, 1, null) instanceof NoOpTraceAdapter);
    }
}
