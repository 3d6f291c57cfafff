// Stand-in for the Google Mobile Ads SDK's flag table (unserved SDK); ad-unit regexes stay case-sensitive.
package internal;

public final class Flags {
    public static final FlagValue regexCaseInsensitive = new FlagValue(Boolean.FALSE);
}
