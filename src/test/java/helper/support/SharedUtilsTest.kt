/*
 * Runs Robolectric tests of the SharedUtils and ServiceUtils helpers against real Android objects
 * and the stubbed card, ads-session and script classes. Each test builds its own fixtures. It
 * checks results through the objects it passed in: bytes read back from a Parcel, padding recorded
 * by a card delegate, event names recorded by a JavaScript engine, and values returned from script
 * calls. Only the Parcel test needs a fixed order, because it reads fields back in the order it
 * wrote them.
 */
package helper.support

import android.Manifest
import android.app.Application
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Parcel
import ads.EventHandler
import ads.JsEngine
import ads.JsSessionImpl
import ads.ScriptScope
import app.core2.Helpers
import cardview.CardDelegate
import cardview.RoundedBackground
import coroutines.core.CancellableResult
import java.security.MessageDigest
import java.util.AbstractMap.SimpleEntry
import kotlinx.coroutines.Job
import measurement.ScriptFunction
import measurement.ScriptObject
import measurement.ScriptString
import measurement.ScriptValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedUtilsTest {
    @Test
    fun parcelFieldsReadBack() {
        // A field header keeps the id in its low 16 bits. Variable-length fields put 0xFFFF in the
        // high half and follow it with an int byte length, which the test compares with how far
        // the read position moves.
        val p = Parcel.obtain()
        SharedUtils.writeString(p, 3, "hi")
        SharedUtils.writeLong(p, 4, 9L)
        // A null int array is expected to write nothing, since the reads go straight from field 4
        // to field 6.
        SharedUtils.writeIntArray(p, 5, null)
        SharedUtils.writeParcelableList(p, 6, listOf(null, Bundle().apply { putInt("k", 1) }))
        // Rewinds to the start; without this the reads would begin past the written data.
        p.setDataPosition(0)
        assertEquals(0xFFFF0003.toInt(), p.readInt())
        var length = p.readInt()
        var start = p.dataPosition()
        assertEquals("hi", p.readString())
        assertEquals(length, p.dataPosition() - start)
        // A fixed-size field carries its size in the header instead: id 4 with the 8 bytes of a
        // long.
        assertEquals(4 or (8 shl 16), p.readInt())
        assertEquals(9L, p.readLong())
        assertEquals(0xFFFF0006.toInt(), p.readInt())
        length = p.readInt()
        start = p.dataPosition()
        // The list body starts with its entry count, 2, then a 0 in place of the null entry; the
        // Bundle entry follows with its own size prefix.
        assertEquals(listOf(2, 0), listOf(p.readInt(), p.readInt()))
        val size = p.readInt()
        val bundleStart = p.dataPosition()
        assertEquals(1, p.readBundle()!!.getInt("k"))
        assertEquals(size, p.dataPosition() - bundleStart)
        assertEquals(length, p.dataPosition() - start)
        p.recycle()
    }

    @Test
    fun cardElevationAndPadding() {
        val background = object : RoundedBackground() {
            override fun draw(canvas: Canvas) {}
            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(filter: ColorFilter?) {}
            override fun getOpacity() = PixelFormat.OPAQUE
        }.apply { radius = 4f }
        // The delegate captures both vars, so changing compat later changes what the next padding
        // update reads, and shadow keeps the last padding set.
        var compat = true
        var shadow = listOf<Int>()
        val delegate = object : CardDelegate {
            override fun getCardBackground() = background
            override fun getUseCompatPadding() = compat
            override fun getPreventCornerOverlap() = true
            override fun setShadowPadding(l: Int, t: Int, r: Int, b: Int) { shadow = listOf(l, t, r, b) }
        }
        SharedUtils().setMaxElevation(delegate, 10f)
        assertTrue(background.padding == 10f && background.insetForPadding && background.insetForRadius)
        // These match ShadowMetrics with corners added: horizontally 10 + (1 − cos 45°)·4 ≈ 11.17
        // rounds up to 12, and vertically 10·1.5 + 1.17 ≈ 16.17 rounds up to 17.
        assertEquals(listOf(12, 17, 12, 17), shadow)
        compat = false
        SharedUtils().updateCardPadding(delegate)
        assertEquals(listOf(0, 0, 0, 0), shadow)
    }

    @Test
    fun permissionSessionsAndScriptCalls() {
        val app = RuntimeEnvironment.getApplication()
        // The results follow PackageManager: -1 (denied) before Robolectric grants the permission,
        // 0 (granted) after.
        assertEquals(-1, SharedUtils.hasPermissionAndAppOp(app, Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(0, SharedUtils.hasPermissionAndAppOp(app, Manifest.permission.CAMERA))

        val removed = mutableListOf<String>()
        val session = JsSessionImpl(JsEngine { event, _ -> removed.add(event) })
        listOf("a", "b").forEach { session.handlers.add(SimpleEntry(it, object : EventHandler {})) }
        SharedUtils().accept(session)
        // The names are compared as sets because the handlers live in a HashSet, whose iteration
        // order is unspecified; accept must remove every handler from the engine and also empty
        // the session's set.
        assertEquals(setOf("a", "b"), removed.toSet())
        assertTrue(session.handlers.isEmpty())

        val obj = ScriptObject()
        obj.properties["f"] = object : ScriptFunction() {
            override fun call(scope: ScriptScope, args: List<*>) = ScriptString("called " + args.size)
            override fun asString() = "f"
        }
        obj.properties["n"] = ScriptString("1")
        val scope = ScriptScope()
        fun call(name: String, vararg args: ScriptValue) =
            SharedUtils.callObjectMethod(obj, ScriptString(name), scope, ArrayList(args.toList()))
        assertEquals("called 1", call("f", ScriptString("x")).asString())
        // hasOwnProperty works even though obj has no such property, and it answers with the
        // shared TRUE and FALSE values, checked by identity.
        assertSame(ScriptValue.TRUE, call("hasOwnProperty", ScriptString("n")))
        assertSame(ScriptValue.FALSE, call("hasOwnProperty", ScriptString("z")))
        assertEquals("n is not a function", assertThrows(IllegalArgumentException::class.java) { call("n") }.message)
        assertEquals("Object has no function z", assertThrows(IllegalArgumentException::class.java) { call("z") }.message)
    }

    @Test
    fun smallHelpers() {
        // The last of the 12 bytes is 0x0F; the first part is expected to be this very array.
        val audio = ByteArray(12).also { it[11] = 0x0F }
        val parts = SharedUtils.splitTimestamps(audio)
        assertSame(audio, parts[0])
        assertEquals(SharedUtils.longToBytes(80_000_000L).toList(), (parts[1] as ByteArray).toList())
        assertTrue(SharedUtils.containsElement(arrayOf("a", null), null))
        assertFalse(SharedUtils.containsElement(null, "a"))
        assertEquals("SHA-256", (SharedUtils().getInstance("SHA-256", null) as MessageDigest).algorithm)

        val failure = IllegalStateException("x")
        val onCancel: (Throwable) -> Unit = {}
        // With no cancel handler the value passes through unchanged; with one it comes back
        // wrapped in a CancellableResult.
        assertEquals("v", SharedUtils.transformResult("v", null))
        assertEquals("v", (SharedUtils.transformResult("v", onCancel) as CancellableResult).result)
        // A failure survives wrapping and unwrapping: throwIfFailed rethrows the very exception
        // that was created.
        val unwrapped = SharedUtils.unwrapResult(SharedUtils.transformResult(Helpers.createFailure(failure), null))
        assertSame(failure, assertThrows(IllegalStateException::class.java) { Helpers.throwIfFailed(unwrapped) })
        val job = Job()
        SharedUtils.cancelCoroutine(job)
        assertTrue(job.isCancelled)

        assertEquals("a1", ServiceUtils.concat("a", 1))
        assertEquals(listOf("RUN_AS_NON_EXPEDITED_WORK_REQUEST", "DROP_WORK_REQUEST", "null"),
            (1..3).map { ServiceUtils.workRequestTypeName(it) })
        assertEquals("AndroidDispatcherFactory", ServiceUtils.loadServices().next()!!.javaClass.simpleName)
    }
}
