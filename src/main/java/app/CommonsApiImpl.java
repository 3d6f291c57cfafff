/*
 * Implements CommonsAPI over the properties and storage passed to the constructor. start builds a
 * startup banner carrying the debug and test-mode flags and hands it to logMessage. logMessage
 * splits the banner into lines, drops the blank first and last lines, removes the smallest indent
 * shared by the non-blank lines and logs the rejoined text. destroy does nothing.
 */
package app;

import app.core2.Logger;

import kotlin.collections.CollectionsKt;

import commons.CommonsAPI;
import commons.Properties;

import kotlin.text.CharsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

import storage.Storage;

import text.DelimitedRangesSequence;
import text.DelimiterMatcher;
import text.RangeSubstring;
import kotlin.text.StringsKt;

import app.core.AppUtils;

public final class CommonsApiImpl implements CommonsAPI {

  public final Properties properties;
  public final Storage storage;

  public CommonsApiImpl(Properties mProperties,
                        Storage mStorage) {
    this.properties = mProperties;
    this.storage = mStorage;
  }

  @Override
  public final void start() {
    logMessage(new StringBuilder("\n     ----------------- starting CommonsAPI \ud83d\udca5\ud83d\ude80 ------------------\n     Version: 6.1.0#1675\n     Debug \ud83d\udc1b: ")
        .append(properties.isDebug()).append("\n     TestMode \ud83e\uddea: ").append(properties.isTestMode()).append("\n            ")
        .toString());
  }

  // Removes the common indent and the blank first and last lines, then logs the result.
  private static void logMessage(String message) {
    final String TAG = "AndroidCommonsAPI";
    // Any of the three line-break forms ends a line.
    List delimiters = Arrays.asList(new String[]{"\r\n", "\n", "\r"});
    DelimitedRangesSequence ranges = new DelimitedRangesSequence(message, 0, 0, new DelimiterMatcher(delimiters, false));
    RangeSubstring toSubstring = new RangeSubstring(message);
    List lines = SequencesKt.toList(new TransformingSequence<>(ranges, toSubstring));

    ArrayList<String> nonBlankLines = new ArrayList<>();
    for (Object line : lines) {
      if (!StringsKt.isBlank((String) line)) {
        nonBlankLines.add((String) line);
      }
    }
    // Blank lines are left out of the indent count, so a whitespace-only line cannot pull the
    // minimum down to its own length.
    ArrayList<Integer> indents = new ArrayList<>(nonBlankLines.size());
    for (String line : nonBlankLines) {
      int indent = 0;
      while (indent < line.length() && CharsKt.isWhitespace(line.charAt(indent))) {
        indent++;
      }
      indents.add(Integer.valueOf(indent));
    }
    Integer smallestIndent = null;
    for (Integer indent : indents) {
      if (smallestIndent == null || smallestIndent.compareTo(indent) > 0) {
        smallestIndent = indent;
      }
    }
    // With no non-blank lines, minIndent falls back to 0 and no characters are removed. For lines
    // "  a" and "    b", the indents are 2 and 4, so minIndent is 2 and the output is "a" and "
    // b".
    int minIndent = smallestIndent != null ? smallestIndent : 0;

    int capacity = message.length();
    int lastIndex = AppUtils.lastIndex(lines);
    ArrayList<String> trimmedLines = new ArrayList<>();
    int index = 0;
    for (Object item : lines) {
      int nextIndex = index + 1;
      // The index only goes negative if the int counter overflows.
      if (index < 0) {
        AppUtils.throwIndexOverflow();
        throw null;
      }
      String line = (String) item;
      String trimmed;
      // Blank lines are dropped only in the first and last positions. The banner starts with "\n"
      // and ends with "\n" plus spaces, so both edge lines are blank and removed, while blank
      // inner lines are kept.
      if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
        if (minIndent < 0) {
          throw new IllegalArgumentException("Requested character count " + minIndent + " is less than zero.");
        }
        // Removing min(minIndent, length) characters turns a short blank inner line into ""
        // instead of running past its end.
        int dropCount = line.length();
        if (minIndent <= dropCount) {
          dropCount = minIndent;
        }
        trimmed = line.substring(dropCount);
      } else {
        trimmed = null;
      }
      if (trimmed != null) {
        trimmedLines.add(trimmed);
      }
      index = nextIndex;
    }
    // Trimming only removes characters, so the original length is enough capacity.
    StringBuilder builder = new StringBuilder(capacity);
    // The lines are joined with "\n", with no prefix, no suffix and a negative limit, which means
    // no truncation.
    CollectionsKt.joinTo(trimmedLines, builder, "\n", "", "", -1, "...", null);
    Logger.debug(TAG, builder.toString());
  }

  /**
   * This is called from CommonsApplication.onTerminate while Koin is still running.
   */
  @Override
  public final void destroy() {

  }

  @Override
  public final Properties getProperties() {
    return properties;
  }

}
