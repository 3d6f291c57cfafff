// Stand-in for kotlin-stdlib's private { substring(it) } lambda of splitToSequence.
package text;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class RangeSubstring implements Function1<IntRange, String> {
    public final CharSequence input;

    public RangeSubstring(CharSequence input) {
        this.input = input;
    }

    @Override
    public String invoke(IntRange range) {
        return StringsKt.substring(input, range);
    }
}
