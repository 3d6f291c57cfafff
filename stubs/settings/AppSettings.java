// Stand-in for the Mobile Ads SDK's settings type (unserved outside code); only the type of a static field.
package settings;

public final class AppSettings {
}
