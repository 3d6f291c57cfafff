/*
 * Plain JUnit test of the static Logger: it must throw without a repository, write warnings with
 * the throwable's text, pass entries to the installed repository, and keep only the newest sixteen
 * messages, newest first.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import logging.LogEntry;
import logging.LogRepository;
import logging.LogSink;
import org.junit.Test;

public class LoggerTest {
    /**
     * In-memory repository that records every entry it receives and always reports itself enabled.
     */
    static class Repo implements LogRepository {
        final List<LogEntry> written = new ArrayList<>();
        public boolean isEnabled() { return true; }
        public void addSink(LogSink sink) { }
        public void prepare() { }
        public void write(LogEntry entry) { written.add(entry); }
    }

    @Test
    public void writesEntriesAndKeepsTheNewestSixteen() {
        // Clearing the repository shows that logging before setup fails with IllegalStateException
        // instead of being dropped.
        Logger.INSTANCE.repository = null;
        assertEquals("Log repo was not inited.",
                assertThrows(IllegalStateException.class, () -> Logger.info("T", "m")).getMessage());

        Repo repo = new Repo();
        // Constructing Helpers with the repository installs it into Logger for the rest of the
        // test.
        new Helpers(repo);
        // recentMessages is static, so it is cleared to start the count from zero.
        Logger.recentMessages.clear();
        Logger.warn("Tag", "failed", new IllegalStateException("boom"));
        // A blank message is dropped, and for this cause chain only the UnknownHostException's
        // one-line text is written, with no stack frames.
        Logger.warn("Tag", " ", new RuntimeException(new UnknownHostException("h")));
        for (int i = 0; i < 15; i++) {
            Logger.debug("Tag", "m" + i);
        }

        LogEntry first = repo.written.get(0);
        // Level 5 is a warning and level 3 is debug, matching android.util.Log priorities.
        assertEquals(5, first.level);
        assertEquals("Tag", first.tag);
        assertTrue(first.message.startsWith("failed\njava.lang.IllegalStateException: boom\n\tat "));
        assertEquals("java.net.UnknownHostException: h\n", repo.written.get(1).message);
        assertEquals(3, repo.written.get(2).level);
        // Seventeen messages were logged but only sixteen are kept: the first warning is dropped,
        // so peekLast is the second warning and peekFirst the newest, m14.
        assertEquals(16, Logger.recentMessages.size());
        assertEquals("m14", Logger.recentMessages.peekFirst());
        assertEquals("java.net.UnknownHostException: h\n", Logger.recentMessages.peekLast());
    }
}
