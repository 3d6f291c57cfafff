// Stand-in for the measurement SDK's service host (private outside code, not served): local log, callback util, config.
package app.core;

import app.shared.PropertiesCallback;

import java.util.ArrayList;
import java.util.Arrays;

public class ServiceHost {
    public final Config config = new Config();
    private final Log log = new Log();
    private final Util util = new Util();

    public Log log() {
        return log;
    }

    public Util util() {
        return util;
    }

    public static final class Log {
        public final Channel error = new Channel(android.util.Log.ERROR);
        public final Channel warning = new Channel(android.util.Log.WARN);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String msg, Object... args) {
            android.util.Log.println(priority, "Measurement", args.length == 0 ? msg : msg + " " + Arrays.toString(args));
        }
    }

    public static final class Util {
        public void returnList(PropertiesCallback cb, ArrayList list) {
            if (cb != null) {
                cb.onResult(list);
            }
        }
    }

    public static final class Config {
        public boolean isEnabled(String appId, String flag) {
            return false;
        }
    }
}
