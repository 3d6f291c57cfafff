/*
 * Robolectric tests for AppUtils helpers: the 256-entry color palette and shade parsing, coroutine
 * launching with flag bits, index-check exception messages, and file helpers. The last test covers
 * a set of measurement classes: a worker thread draining a queue, a task that asks a remote
 * service only once one is set, and a runnable that stores state.
 */
package app.core

import android.app.Application
import app.palette.material.BluePalette
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUtilsTest {
    @Test
    fun paletteAndShades() {
        val palette = AppUtils.getPalette()
        // The palette holds 256 named colors, starting with White and Black ahead of the material
        // shades and ending with Blue Grey 900.
        assertEquals(256, palette.size)
        assertEquals(listOf("White", "Black", "Red 50"), palette.take(3).map { it.name })
        // Colors are ARGB ints: -1 is 0xFFFFFFFF, opaque white, and 0xFF000000 must be narrowed
        // with toInt() to compare.
        assertEquals(listOf(-1, 0xFF000000.toInt()), palette.take(2).map { it.color })
        val red = palette.single { it.name == "Red 500" }
        assertEquals(0xFFF44336.toInt(), red.color)
        // darkContent is false for Red 500 and true for the pale Yellow 50.
        assertFalse(red.darkContent)
        assertTrue(palette.single { it.name == "Yellow 50" }.darkContent)
        assertEquals("Blue Grey 900", palette.last().name)
        assertEquals(0xFF1976D2.toInt(), AppUtils.parseShadeColor(BluePalette(), "700"))
        // An unknown shade name such as A900 surfaces as ArrayIndexOutOfBoundsException rather
        // than as a default color.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { AppUtils.parseShadeColor(BluePalette(), "A900") }
    }

    @Test
    fun startCoroutineLaunchesInTheScope() = runBlocking {
        // The scope gets its own Job so the launched coroutines become its children and can be
        // listed and cancelled.
        val scope = CoroutineScope(Job())
        // Both latches count two, one per coroutine: started proves each block ran, and stopped
        // proves each finally block ran on cancel.
        val started = CountDownLatch(2)
        val stopped = CountDownLatch(2)
        val block: suspend CoroutineScope.() -> Unit = {
            try { started.countDown(); awaitCancellation() } finally { stopped.countDown() }
        }
        // The block is passed as a raw Function2 with flags 3, that is, bits 1 and 2 both set.
        val job = AppUtils.startCoroutine(scope, null, block as Function2<Any?, Any?, Any?>, 3)
        // Without flag bit 2 the default start mode launches the block too.
        val plain = AppUtils.startCoroutine(scope, null, block, 1)
        assertTrue(started.await(5, TimeUnit.SECONDS))
        // Children are listed in launch order, and both are still live because awaitCancellation
        // never returns by itself.
        assertEquals(listOf(job, plain), scope.coroutineContext[Job]!!.children.toList())
        job.cancel()
        plain.cancel()
        // join waits until each cancelled coroutine has finished, so both finally blocks have run
        // before stopped is checked.
        job.join()
        plain.join()
        assertTrue(stopped.await(5, TimeUnit.SECONDS) && job.isCancelled && plain.isCancelled)
    }

    @Test
    fun boundsMessages() {
        // Runs a check that must throw IndexOutOfBoundsException and returns its message.
        fun msg(check: () -> Unit) = assertThrows(IndexOutOfBoundsException::class.java) { check() }.message
        assertEquals("index (5) must be less than size (3)", msg { AppUtils.checkElementIndex(5, 3) })
        // A negative index is reported before the size is looked at, so the negative size -5 never
        // appears in the message.
        assertEquals("index (-1) must not be negative", msg { AppUtils.checkElementIndex(-1, -5) })
        assertEquals("index (4) must not be greater than size (3)", msg { AppUtils.checkPositionIndex(4, 3) })
        // Arguments are start, end and size; end 11 exceeds size 10.
        assertEquals("end index (11) must not be greater than size (10)", msg { AppUtils.checkFromToIndex(0, 11, 10) })
        assertEquals("end index (3) must not be less than start index (5)", msg { AppUtils.checkFromToIndex(5, 3, 10) })
        // A position index may equal the size, 3 of 3, and is returned unchanged.
        assertEquals(3, AppUtils.checkPositionIndex(3, 3))
    }

    @Test
    fun filesAndDirectories() {
        // A fresh temp directory keeps the file checks apart from any other run.
        val root = Files.createTempDirectory("core").toFile()
        // resolveFile returns root/a/b and leaves root/a existing as a directory.
        val dir = AppUtils.resolveFile("a", "b", root)
        assertEquals(File(root, "a/b"), dir)
        assertTrue(File(root, "a").isDirectory)
        assertTrue(AppUtils.writeBytes(File(root, "a/f"), byteArrayOf(1, 2)))
        assertEquals(listOf<Byte>(1, 2), File(root, "a/f").readBytes().toList())
        // Writing to a path that is a directory returns false instead of throwing.
        assertFalse(AppUtils.writeBytes(root, byteArrayOf(1)))
        // deleteRecursively must remove the whole tree including root itself and return true.
        assertTrue(AppUtils.deleteRecursively(root) && !root.exists())
    }

    @Test
    fun measurementPieces() {
        // Each measurement object gets a fresh ServiceHost as its host.
        val scheduler = Scheduler().apply { host = ServiceHost() }
        val queue = LinkedBlockingQueue<Any>()
        var runs = 0
        // Two requests share the same counter increment; the boolean is true only for the first,
        // where it == 0.
        repeat(2) { queue.add(WorkRequest({ runs++ }, it == 0)) }
        val worker = WorkerThread(scheduler, "w", queue)
        scheduler.workerThread = worker
        worker.start()
        // Keeps waking the worker through its lock's monitor, joining for 50 ms at a time until
        // the thread exits, so a worker waiting on the lock cannot stall the test.
        while (worker.isAlive) { synchronized(worker.lock) { (worker.lock as Object).notifyAll() }; worker.join(50) }
        assertEquals(2, runs)
        // Once the worker has exited, the scheduler no longer references a worker thread and two
        // thread permits are free.
        assertTrue(scheduler.workerThread == null && scheduler.threadPermits.availablePermits() == 2)

        val client = RemoteServiceClient().apply { host = ServiceHost() }
        val results = mutableListOf<List<*>>()
        // With no service set, the task delivers an empty list and logs a not-connected failure
        // under the Measurement tag.
        ConditionalPropertiesTask(client, "o", "n", RequestInfo()) { results.add(it) }.run()
        // The fake service answers with one string joining its first two arguments, so the second
        // run yields o/n.
        client.service = RemoteService { o, n, _ -> listOf("$o/$n") }
        ConditionalPropertiesTask(client, "o", "n", RequestInfo()) { results.add(it) }.run()
        assertEquals(listOf(emptyList<Any>(), listOf("o/n")), results)
        assertTrue(ShadowLog.getLogsForTag("Measurement")[0].msg.startsWith("Failed to get conditional properties; not connected"))

        val state = StateManager().apply { host = ServiceHost() }
        val request = StateSnapshot()
        // Afterwards the state manager must hold the first snapshot, time 7 and priority 3; ===
        // checks that it is the same snapshot object.
        ScheduledRunnable(state, request, 7L, 3, 0L, false, StateSnapshot()).run()
        assertTrue(state.state === request && state.time == 7L && state.priority == 3)
    }
}
