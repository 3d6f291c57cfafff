// Stand-in for the Google Mobile Ads SDK's tracing flags (unserved SDK), all off by default.
package internal;

public final class TracingFlags {
    public static final FlagValue commonFormatsFlag = new FlagValue(Boolean.FALSE);
    public static final FlagValue batchFormatsFlag = new FlagValue(Boolean.FALSE);
    public static final FlagValue singleFormatFlag = new FlagValue(Boolean.FALSE);
    public static final FlagValue latestFormatsFlag = new FlagValue(Boolean.FALSE);
}
