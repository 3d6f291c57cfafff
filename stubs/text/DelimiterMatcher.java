// Stand-in for kotlin-stdlib's private rangesDelimitedBy lambda (findAnyOf): the first delimiter,
// in list order, that matches at or after the index.
package text;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class DelimiterMatcher implements Function2<CharSequence, Integer, Pair<Integer, Integer>> {
    public final List<String> delimiters;
    public final boolean ignoreCase;

    public DelimiterMatcher(List<String> delimiters, boolean ignoreCase) {
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Pair<Integer, Integer> invoke(CharSequence input, Integer currentIndex) {
        for (int index = Math.max(currentIndex, 0); index <= input.length(); index++) {
            for (String delimiter : delimiters) {
                if (StringsKt.regionMatches(delimiter, 0, input, index, delimiter.length(), ignoreCase)) {
                    return new Pair<>(index, delimiter.length());
                }
            }
        }
        return null;
    }
}
