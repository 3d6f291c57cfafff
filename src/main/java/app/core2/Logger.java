/*
 * Process-wide logging through the single enum instance: every level helper funnels into log. log
 * needs a repository assigned first, builds a LogEntry and hands it to that repository. While the
 * repository reports itself enabled, each message is also kept in a shared deque of the 16 most
 * recent, newest first.
 */
package app.core2;


import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.Date;

import logging.LogEntry;
import logging.LogLevel;
import logging.LogRepository;

public enum Logger {
    INSTANCE;

    public static final ArrayDeque recentMessages = new ArrayDeque(16);

    public LogRepository repository;

    public static void debug(String tag, String message) {
        log(LogLevel.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        log(LogLevel.INFO, tag, message, null);
    }

    public static void verbose(String tag, String message) {
        log(LogLevel.VERBOSE, tag, message, null);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        log(LogLevel.WARN, tag, message, throwable);
    }

    public static void log(LogLevel level, String tag, String message, Throwable throwable) {
        Logger logger = INSTANCE;
        LogRepository repo = logger.repository;
        if (repo == null) {
            throw new IllegalStateException("Log repo was not inited.");
        }

        // prepare runs before the entry is built, and the repository field is read again
        // afterwards for isEnabled and write.
        repo.prepare();

        LogEntry entry = new LogEntry();
        entry.level = level.code;
        entry.tag = tag;

        // A null or blank message falls back to the throwable's message, or to an empty string
        // when there is no throwable.
        String messageStr = (message == null || Helpers.isBlank(message))
            ? (throwable != null ? throwable.getMessage() : "") : message;

        String throwableStr = "";
        if (throwable != null) {
            Throwable cur = throwable;
            // Walks the cause chain; cur ends null only when no cause in it is an
            // UnknownHostException.
            while (cur != null && !(cur instanceof UnknownHostException)) {
                cur = cur.getCause();
            }

            // Stack traces are skipped when the failure was caused by a missing host
            if (cur == null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                printWriter.flush();
                throwableStr = stringWriter.toString();
            }

            // The newline is added whenever a throwable is given, even when its trace was skipped,
            // so the message can end in a lone newline.
            throwableStr = '\n' + throwableStr;
        }

        entry.message = messageStr + throwableStr;
        // Records wall-clock milliseconds along with nanoTime, which is monotonic but has no fixed
        // origin.
        entry.timestamp = (new Date()).getTime();
        entry.nanoTime = System.nanoTime();
        LogRepository current = logger.repository;
        if (current.isEnabled()) {
            recentMessages.addFirst(entry.message);
            // Drops the oldest message after each insert so at most 16 remain.
            if (recentMessages.size() > 16) {
                recentMessages.pollLast();
            }
        }
        current.write(entry);
    }
}
