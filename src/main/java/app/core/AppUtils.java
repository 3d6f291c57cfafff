/*
 * Static helpers shared across the app: argument, state, null and index checks that throw with
 * formatted messages, small list helpers, file helpers for recursive deletion, byte writing and
 * directory creation, and trace sections gated by API level. getPalette builds a table of theme
 * colors from SHADE_NAMES and PALETTE_SOURCES once and caches it in palette. startCoroutine merges
 * a scope's context with a given one, adds a dispatcher if none is present, and starts a
 * standalone coroutine. As a ValueSupplier, the singleton reports the current core flag.
 */
package app.core;

import android.graphics.Color;
import android.os.Trace;
import android.text.TextUtils;


import kotlin.collections.CollectionsKt;
import app.core2.Helpers;
import enums.EnumOrdinals;
import kotlin.jvm.functions.Function2;
import app.io.Streams;
import app.lang.Formats;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import app.palette.ColorPalette;
import app.model.ThemeColor;
import app.palette.material.AmberPalette;
import app.palette.material.BlueGreyPalette;
import app.palette.material.BluePalette;
import app.palette.material.BrownPalette;
import app.palette.material.CyanPalette;
import app.palette.material.DeepOrangePalette;
import app.palette.material.DeepPurplePalette;
import app.palette.material.GreenPalette;
import app.palette.material.GreyPalette;
import app.palette.material.IndigoPalette;
import app.palette.material.LightBluePalette;
import app.palette.material.LightGreenPalette;
import app.palette.material.LimePalette;
import app.palette.material.OrangePalette;
import app.palette.material.PinkPalette;
import app.palette.material.PurplePalette;
import app.palette.material.RedPalette;
import app.palette.material.TealPalette;
import app.palette.material.YellowPalette;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.shared.CoreFlags;
import android.os.Build;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import coroutines.core.CopyForChildFold;
import coroutines.core.CopyableElementCheck;
import coroutines.core.CopyableElementFold;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import coroutines.core.LazyStandaloneCoroutine;
import coroutines.core.StandaloneCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineDispatcher;

import helper.support.ServiceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AppUtils implements ValueSupplier {

    /**
     * Deletes children depth-first before the directory itself, and returns true only if the path
     * was already gone or every entry and the path itself were deleted.
     */
    public static boolean deleteRecursively(File filebase) {
        // A missing path counts as success, so deleting twice still returns true.
        if (!filebase.exists())
            return true;

        boolean reserr = true;
        // listFiles yields null for plain files and unreadable directories, so those go straight
        // to delete.
        File[] flist = filebase.listFiles();
        if (flist != null) {
            for (File file : flist) {
                // The recursive call runs before the && reserr test, so later entries are still
                // deleted after a failure, and once reserr is false it stays false. A null entry
                // also counts as a failure.
                if (file != null &&
                        deleteRecursively(file) && reserr)
                    reserr = true;
                else
                    reserr = false;
            }
        }

        // delete fails on a non-empty directory, so any child that survived makes this false as
        // well.
        return filebase.delete() && reserr;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * An empty list gives -1. A null receiver fails the Kotlin parameter check before size is
     * read.
     */
    public static final int lastIndex(List receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return receiver.size() - 1;
    }

    public static final List sanitizeList(List receiver) {
        int size = receiver.size();
        // Size 0 returns the shared empty list, size 1 a new immutable one-element list, and any
        // other size the same list object. For example, a 3-element list comes back unchanged,
        // while a 1-element ArrayList is replaced by an immutable list.
        return size != 0 ? (size != 1 ? receiver : singletonList(receiver.get(0))) : CollectionsKt.emptyList();
    }

    public static final List singletonList(Object element) {
        // Collections.singletonList is immutable and accepts a null element.
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    @Override
    public Object get() {
        // Reads the flag from CoreFlags on every call; nothing is cached here.
        return CoreFlags.INSTANCE.get().coreFlag();
    }

    public static int checkElementIndex(int index, int size) {
        // The valid range is 0 to size - 1. For example, index 3 with size 3 fails with "index (3)
        // must be less than size (3)".
        if (index < 0 || index >= size) {
            String boundsError;
            if (index < 0) {
                boundsError = Formats.lenientFormat("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException(ServiceUtils.concat("negative size: ", size));
            } else {
                boundsError = Formats.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(boundsError);
        }
        return index;
    }

    public static void checkArgumentMessage(boolean expression, Object errorMessage) {
        // errorMessage must be a String or null, because it is cast when the check fails.
        if (!expression) {
            throw new IllegalArgumentException((String) errorMessage);
        }
    }

    public static void checkStateMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException((String) errorMessage);
        }
    }

    public static Object checkNotNull(Object reference, String messageTemplate, Object messageArg) {
        // The message is formatted only when reference is null, so the usual path does no string
        // work. The reference is returned for chaining.
        if (reference == null) {
            throw new NullPointerException(Formats.lenientFormat(messageTemplate, messageArg));
        }
        return reference;
    }

    public static int checkPositionIndex(int index, int size) {
        // Unlike checkElementIndex, index == size is accepted as the position after the last
        // element, so index 3 with size 3 returns 3.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionMessage(index, size, "index"));
        }
        return index;
    }

    public static ThemeColor[] getPalette() {
        // i is the next free slot, starting after White and Black at 0 and 1.
        int i = 2;
        // The table is built on the first call and cached. Later calls return the same array even
        // if PALETTE_SOURCES has changed.
        if (palette == null) {
            String[] strArr = SHADE_NAMES;
            ColorPalette[] colorPaletteArr = PALETTE_SOURCES;
            int length = colorPaletteArr.length;
            int shadeCount = 0;
            for (int paletteIndex = 0; paletteIndex < length; paletteIndex++) {
                // The array length is the total shade count over all palettes plus the two fixed
                // entries.
                shadeCount += colorPaletteArr[paletteIndex].getHexValues().length;
            }
            // White and black come first, then every shade of every palette
            palette = new ThemeColor[shadeCount + 2];
            palette[0] = new ThemeColor("White", Color.WHITE, true);
            palette[1] = new ThemeColor("Black", Color.BLACK, false);
            for (ColorPalette colorPalette : PALETTE_SOURCES) {
                for (int shadeIndex = 0; shadeIndex < colorPalette.getHexValues().length; shadeIndex++) {
                    // Shade k is labelled SHADE_NAMES[k], so each palette's hex and light-flag
                    // arrays must follow SHADE_NAMES order with at most 14 hex values and at least
                    // as many light flags. Hex values come without '#', which is added here for
                    // Color.parseColor.
                    palette[i] = new ThemeColor(colorPalette.getName() + " " + strArr[shadeIndex],
                            Color.parseColor(new StringBuilder("#").append(colorPalette.getHexValues()[shadeIndex]).toString()),
                            colorPalette.getLightFlags()[shadeIndex]);
                    i++;
                }
            }
        }
        return palette;
    }

    public static int parseShadeColor(ColorPalette palette, String shade) {
        String hex;
        // If shade matches no name, -1 stays here, and indexing hexValues with it throws
        // ArrayIndexOutOfBoundsException.
        int hexId = -1;
        String[] shadeNames = SHADE_NAMES;
        int length = shadeNames.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            String current = shadeNames[i];
            // The match is an exact string comparison, so a null shade matches nothing. For
            // example, "500" gives index 5, and the palette's sixth hex value is parsed.
            if (current != null && current.equals(shade)) {
                hexId = i;
                break;
            }
            i++;
        }
        StringBuilder builder = new StringBuilder("#");
        String[] hexValues = palette.getHexValues();
        hex = hexValues[hexId];
        int parseColor = Color.parseColor(builder.append(hex).toString());
        return parseColor;
    }

    public static boolean writeBytes(File filebase, byte[] data) {
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a write that fails can leave it
            // empty or partial while false is returned.
            out = new FileOutputStream(filebase);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on both the success and the IOException path, so the stream is closed before
            // either result is returned.
            Streams.closeQuietly(out);
        }
        return true;
    }

    public static void checkFieldSet(Object fieldValue, Class componentClass) {
        if (fieldValue == null) {
            // String.valueOf turns the null canonical name of an anonymous or local class into
            // "null" instead of failing, giving "null must be set".
            throw new IllegalStateException(String.valueOf(componentClass.getCanonicalName()).concat(" must be set"));
        }
    }

    public static Object checkProvided(Object instance) {
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    public static void beginTrace(String name) {
        // android.os.Trace exists from API 18. Below that level both calls are no-ops, so begin
        // and end pairs stay balanced on every version, and a section must be ended on the thread
        // that began it.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(name);
        }
    }

    public static void endTrace() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    public static File resolveFile(String name, String subdir, File rootDir) {
        File subdirPath = null;
        // TextUtils.isEmpty is also true for null, so a null or empty name or subdir gives null.
        if (!(TextUtils.isEmpty(name) || TextUtils.isEmpty(subdir))) {
            // Only the name directory is created on disk. The returned subdir path is not created.
            File dir = createSubdirectory(name, rootDir);
            if (dir != null) {
                subdirPath = new File(dir, subdir);
            }
        }
        return subdirPath;
    }

    public static File createSubdirectory(String name, File rootDir) {
        // A null or empty name gives null. Otherwise the directory under rootDir is created if
        // absent.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        File dir = new File(rootDir, name);
        // With false, a plain file already at this path is left alone and returned as is.
        ensureDirectory(dir, false);
        return dir;
    }

    /**
     * With deleteFileInWay set, a plain file in the way is deleted so the directory can be created;
     * without it such a path is returned unchanged.
     */
    public static File ensureDirectory(File dir, boolean deleteFileInWay) {
        if (deleteFileInWay) {
            // Only a non-directory is deleted; an existing directory is kept.
            if (dir.exists() && !dir.isDirectory()) {
                dir.delete();
            }
        }

        if (!dir.exists()) {
            // mkdirs also creates missing parents. Its result is not checked, so the returned path
            // may still not exist.
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Builds the message but does not throw it. parameter is the position, intValue the size, and
     * desc the label used in the text.
     */
    public static String badPositionMessage(int parameter, int intValue, String desc) {
        String str;
        if (parameter < 0) {
            str = Formats.lenientFormat("%s (%s) must not be negative", desc, parameter);
        } else if (intValue < 0) {
            // A negative size throws here, during message building, but only when the position
            // itself is not negative.
            throw new IllegalArgumentException(ServiceUtils.concat("negative size: ", intValue));
        } else {
            str = Formats.lenientFormat("%s (%s) must not be greater than size (%s)", desc, parameter, intValue);
        }
        return str;
    }

    public static Object requireNonNullMessage(Object reference, Object errorMessage) {
        // errorMessage must be a String or null, because it is cast before the null test runs.
        return Objects.requireNonNull(reference, (String) errorMessage);
    }

    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        // The indices are valid when 0 <= fromIndex <= toIndex <= size. For example, (2, 5, 4)
        // fails on the end index with "end index (5) must not be greater than size (4)".
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
            String error;
            if (fromIndex < 0 || fromIndex > size) {
                error = badPositionMessage(fromIndex, size, "start index");
            } else if (toIndex < 0 || toIndex > size) {
                error = badPositionMessage(toIndex, size, "end index");
            } else {
                // Reached only when both indices are in range but reversed, as with (3, 1, 4).
                error = Formats.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(toIndex), Integer.valueOf(fromIndex));
            }
            throw new IndexOutOfBoundsException(error);
        }
    }

    /**
     * Flag bit 1 discards the given context, bit 2 selects start mode 1, which is also used when
     * the bit is clear and no mode is given.
     */
    public static Job startCoroutine(CoroutineScope scope, CoroutineContext coroutineContext, Function2 block, int flags) {
        // Bit 1 selects the empty context, bit 2 the default start mode
        if ((flags & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        int start;
        if ((flags & 2) != 0) {
            start = 1;
        } else {
            start = 0;
        }
        CoroutineContext scopeContext = scope.getCoroutineContext();
        Boolean initial = Boolean.FALSE;
        CopyableElementCheck check = CopyableElementCheck.INSTANCE;
        // Both contexts are folded from false with CopyableElementCheck. The merge is rewritten
        // only when either fold returns true.
        boolean scopeHasCopyable = (Boolean) scopeContext.fold(initial, check);
        boolean contextHasCopyable = (Boolean) coroutineContext.fold(initial, check);
        if (scopeHasCopyable || contextHasCopyable) {
            ObjectRef ref = new ObjectRef<>();
            ref.element = coroutineContext;
            EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
            // CopyableElementFold receives the ref, so it can update the given context while the
            // scope context is folded from empty.
            scopeContext = scopeContext.fold(empty, new CopyableElementFold(ref));
            if (contextHasCopyable) {
                // The given context goes through CopyForChildFold only when its own check returned
                // true.
                ref.element = ((CoroutineContext) ref.element).fold(empty, CopyForChildFold.INSTANCE);
            }
            coroutineContext = (CoroutineContext) ref.element;
        }
        // Kotlin's context plus lets elements on the right replace those with the same key, so the
        // given context overrides the scope's.
        CoroutineContext newContext = scopeContext.plus(coroutineContext);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // If no ContinuationInterceptor is present, the default dispatcher is added. A context
        // that already is the default dispatcher is left as it is.
        if (newContext != defaultDispatcher && newContext.get(ContinuationInterceptor.Key) == null) {
            newContext = newContext.plus(defaultDispatcher);
        }
        // Start mode 0 means no mode was given, so the default mode 1 is used.
        if (start == 0) {
            start = 1;
        }
        AbstractCoroutine coroutine;
        if (start == 2) {
            coroutine = new LazyStandaloneCoroutine(newContext, block);
        } else {
            coroutine = new StandaloneCoroutine(newContext, true);
        }
        // The branch depends on the ordinal that EnumOrdinals maps start to. Ordinal 0 dispatches
        // the block cancellably, 1 does nothing more and returns, 2 dispatches it directly, and 3
        // runs it in place.
        int ordinal = EnumOrdinals.ordinal(start);
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Run the block right away in the current thread
                    Object result;
                    undispatched: {
                        try {
                            CoroutineContext context = coroutine.getContext();
                            // The coroutine's context is installed on this thread for the call and
                            // restored in the finally, even if the block throws.
                            Object oldState = ThreadContextKt.updateThreadContext(context, null);
                            try {
                                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                                result = block.invoke(coroutine, coroutine);
                            } finally {
                                ThreadContextKt.restoreThreadContext(context, oldState);
                            }
                        } catch (Throwable th) {
                            // A thrown exception becomes a failure result and skips the suspension
                            // check, so the coroutine is resumed with that failure.
                            result = Helpers.createFailure(th);
                            break undispatched;
                        }
                        // A block that suspended will resume the coroutine itself later, so the
                        // coroutine is returned without calling resumeWith.
                        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                            return coroutine;
                        }
                    }
                    coroutine.resumeWith(result);
                } else {
                    // Creates the coroutine, wraps it with the context's interceptor, and resumes
                    // it with Unit.
                    IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, coroutine, coroutine)).resumeWith(Unit.INSTANCE);
                }
            }
        } else {
            try {
                DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, coroutine, coroutine)), Unit.INSTANCE);
            } catch (Throwable th) {
                // An exception thrown while starting first fails the coroutine and is then
                // rethrown to the caller.
                coroutine.resumeWith(Helpers.createFailure(th));
                throw th;
            }
        }
        return coroutine;
    }

    public static final AppUtils INSTANCE = new AppUtils();

    /**
     * 14 shade labels. Position k labels the k-th hex value of every palette in getPalette, and it
     * is the index parseShadeColor looks up.
     */
    public static final String[] SHADE_NAMES = {"50", "100", "200", "300", "400", "500", "600", "700", "800", "900", "A100",
            "A200", "A400", "A700"};

    /**
     * Cache for getPalette, which stays null until the first call.
     */
    public static ThemeColor[] palette;

    /**
     * 19 palettes whose order sets the order of the entries after White and Black.
     */
    public static ColorPalette[] PALETTE_SOURCES = new ColorPalette[]{new RedPalette(), new PinkPalette(), new PurplePalette(), new DeepPurplePalette(), new IndigoPalette(), new BluePalette(), new LightBluePalette(), new CyanPalette(), new TealPalette(), new GreenPalette(), new LightGreenPalette(), new LimePalette(), new YellowPalette(), new AmberPalette(), new OrangePalette(), new DeepOrangePalette(), new BrownPalette(), new GreyPalette(), new BlueGreyPalette()};
}
