/*
 * Mixed helpers: field-tagged Parcel writers, rounded card shadow sizing, coroutine cancellation
 * and result wrapping, a permission plus app-op check, byte encoding, and small interface
 * implementations for a flag value, JS session teardown, digest creation and script method calls.
 * The Parcel writers share one layout. Each field starts with an int holding the field id in its
 * low 16 bits and the payload size in the high 16 bits. For objects, the high 16 bits are 0xFFFF
 * and the real size goes in a following int that beginObjectHeader reserves and finishObjectHeader
 * fills in. The card methods adjust the delegate's RoundedBackground, then recompute its shadow
 * padding.
 */
package helper.support;

import appops.AppOpsApi23;
import appops.AppOpsApi29;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;


import adsutil.AdsLogger;

import measurement.FlagDefaults;
import measurement.ScriptChecks;
import measurement.ScriptFunction;
import measurement.ScriptObject;
import measurement.ScriptString;
import measurement.ScriptValue;

import app.core.ValueSupplier;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.core2.Helpers;

import cardview.CardDelegate;
import cardview.RoundedBackground;
import cardview.ShadowMetrics;

import androidx.core.content.PermissionChecker;
import androidx.core.util.ObjectsCompat;

import kotlin.coroutines.CoroutineContext;

import coroutines.core.CancellableResult;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import results.ResultUtils;

import ads.Component;
import ads.Consumer;
import ads.EngineFactory;
import ads.EventHandler;
import ads.Feature;
import ads.JsSession;
import ads.JsSessionImpl;
import ads.ScriptScope;
import ads.SessionFactory;

public class SharedUtils implements ValueSupplier, Component, Consumer, EngineFactory, Feature {
    public static final SharedUtils defaultInstance = new SharedUtils();
    public static final SharedUtils alternateInstance = new SharedUtils();

    public SharedUtils() {}

    public SharedUtils(SessionFactory sessionFactory) {}

    @Override
    public Object get() {
        // Reads the current long from the flag source and truncates it to int before boxing, so
        // values beyond int range wrap.
        return Integer.valueOf((int) FlagDefaults.source.snapshot().longValue());
    }

    public RoundedBackground getCardBackground(CardDelegate delegate) {
        // The delegate's background must be a RoundedBackground, or the cast throws.
        return (RoundedBackground) delegate.getCardBackground();
    }

    @Override
    public void accept(Object obj) {
        JsSession session = (JsSession) obj;
        AdsLogger.debug("Ending javascript session.");
        JsSessionImpl sessionImpl = (JsSessionImpl) session;
        // Each handler is removed from the engine under its own key, and the list is cleared
        // afterwards, so a second call removes nothing.
        for (AbstractMap.SimpleEntry<String, EventHandler> simpleEntry
                : sessionImpl.handlers) {
            AdsLogger.debug("Unregistering eventhandler: " + simpleEntry.getValue().toString());
            sessionImpl.engine.removeHandler(simpleEntry.getKey(), simpleEntry.getValue());
        }
        sessionImpl.handlers.clear();
    }

    public float getMaxElevation(CardDelegate delegate) {
        // The background's padding field also serves as the stored maximum elevation, which
        // setMaxElevation writes.
        return getCardBackground(delegate).padding;
    }

    public float getRadius(CardDelegate delegate) {
        return getCardBackground(delegate).radius;
    }

    public void setMaxElevation(CardDelegate delegate, float f) {
        RoundedBackground cardBackground = getCardBackground(delegate);
        boolean useCompatPadding = delegate.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.getPreventCornerOverlap();
        // Bounds are only recomputed when the elevation or an inset flag changed; padding is still
        // refreshed every call.
        if (f != cardBackground.padding || cardBackground.insetForPadding != useCompatPadding
                || cardBackground.insetForRadius != preventCornerOverlap) {
            cardBackground.padding = f;
            cardBackground.insetForPadding = useCompatPadding;
            cardBackground.insetForRadius = preventCornerOverlap;
            cardBackground.updateBounds(null);
            cardBackground.invalidateSelf();
        }
        updateCardPadding(delegate);
    }

    public void updateCardPadding(CardDelegate delegate) {
        CardDelegate cardDelegate = delegate;
        if (!cardDelegate.getUseCompatPadding()) {
            // Without compat padding the card reserves no space for the shadow.
            cardDelegate.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float elevation = getMaxElevation(delegate);
        float radius = getRadius(delegate);
        // Fractional shadow sizes round up, so 2.3 becomes 3; the horizontal amount goes on the
        // left and right, the vertical amount on the top and bottom.
        int ceil = (int) Math.ceil(ShadowMetrics.horizontalPadding(elevation, radius, cardDelegate.getPreventCornerOverlap()));
        int ceil2 = (int) Math.ceil(ShadowMetrics.verticalPadding(elevation, radius, cardDelegate.getPreventCornerOverlap()));
        cardDelegate.setShadowPadding(ceil, ceil2, ceil, ceil2);
    }

    public static void writeIntArray(Parcel parcel, int i, int[] iArr) {
        // A null array writes nothing, not even a header, so the field is simply absent; the other
        // object writers below do the same.
        if (iArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeIntArray(iArr);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeLong(Parcel parcel, int i, long j) {
        // 524288 is 8 << 16: the header carries the field id with an inline size of 8 bytes, so no
        // separate length int follows.
        parcel.writeInt(i | 524288);
        parcel.writeLong(j);
    }

    public static void writeFloat(Parcel parcel, int i, float f) {
        // 262144 is 4 << 16, an inline 4-byte size for the float that follows.
        parcel.writeInt(i | 262144);
        parcel.writeFloat(f);
    }

    public static void writeBoolean(Parcel parcel, int i, boolean z) {
        parcel.writeInt(i | 262144);
        // A boolean takes a full 4-byte int, 1 or 0.
        parcel.writeInt(z ? 1 : 0);
    }

    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static int beginObjectHeader(Parcel parcel, int i) {
        // Setting the top 16 bits to 0xFFFF marks that the size is in the next int, written as 0
        // here and filled in later; the returned position is where the payload starts.
        parcel.writeInt(i | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeParcelableArray(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        int length = parcelableArr.length;
        // The count is written first, then one entry per element; a null element is just a 0 int.
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNonNullParcelable(parcel, parcelable, i2);
            }
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeParcelableList(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // List elements are always written with flags 0, while the array writer passes its
                // caller's flags through.
                writeNonNullParcelable(parcel, parcelable, 0);
            }
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeNonNullParcelable(Parcel parcel, Parcelable parcelable, int i) {
        int dataPosition = parcel.dataPosition();
        // The 1 is a placeholder in the size slot. After the payload is written, the method seeks
        // back, overwrites the slot with the payload's byte length and returns to the end. For
        // example, with the slot at 100 and the payload from 104 to 140, 36 is written at 100 and
        // the position ends at 140.
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    public static void writeString(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeString(str);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringArray(Parcel parcel, int i, String[] strArr) {
        if (strArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStringArray(strArr);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringList(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStringList(list);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static final Object unwrapResult(Object obj) {
        // A CompletedExceptionally is turned into a failure value carrying its cause; any other
        // object is returned as is.
        return obj instanceof CompletedExceptionally ? Helpers.createFailure(((CompletedExceptionally) obj).cause) : obj;
    }

    public static final void cancelCoroutineJob(CoroutineContext context, CancellationException cancellationException) {
        Job job = context.get(Job.Key);
        // A context without a Job is left alone rather than treated as an error.
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    public static void finishObjectHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        // The size slot sits 4 bytes before the payload start. A payload from 8 to 20 writes 12 at
        // position 4, then the position goes back to 20.
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeByteArray(Parcel parcel, int i, byte[] bArr) {
        if (bArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeByteArray(bArr);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeInt(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | 262144);
        parcel.writeInt(i2);
    }

    public static boolean containsElement(Object[] objArr, Object obj) {
        // A null array counts as empty, so the result is false.
        int length = objArr != null ? objArr.length : 0;
        int i = 0;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            } else if (Intrinsics.areEqual(objArr[i], obj)) {
                break;
            } else {
                i++;
            }
        }
        return i >= 0;
    }

    public static void cancelCoroutine(CoroutineContext context) {
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(null);
        }
    }

    public static List splitTimestamps(byte[] bArr) {
        // Bytes 10 and 11 form an unsigned 16-bit little-endian value; the array needs at least 12
        // bytes or indexing throws.
        int i = ((bArr[11] & 255) << 8) | (bArr[10] & 255);
        // The result holds the input array, followed by two 8-byte native-order longs.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(bArr);
        // The multiply is done in long, so it cannot overflow int; 312 gives 312 * 1000000000 /
        // 48000 = 6500000.
        arrayList.add(longToBytes((i * 1000000000L) / 48000L));
        arrayList.add(longToBytes(80000000L));
        return arrayList;
    }

    public static int hasPermissionAndAppOp(Context context, String str) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int result = PermissionChecker.PERMISSION_DENIED;
        // The app-op check runs only when the permission itself is held; otherwise the result
        // stays PERMISSION_DENIED.
        if (context.checkPermission(str, myPid, myUid) != PackageManager.PERMISSION_DENIED) {
            String op = AppOpsApi23.permissionToOp(str);
            // A permission with no matching app op counts as granted once the permission check
            // passes.
            if (op != null) {
                if (packageName == null) {
                    // With no package name from the context, the first package for this uid is
                    // used; if there are none, the result is denied.
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return result;
                    }
                    packageName = packagesForUid[0];
                }
                int mode;
                // This is true only when the package name matches the context's own package, which
                // decides whether the API 29 self-check path is taken.
                boolean z = android.os.Process.myUid() == myUid && ObjectsCompat.equals(context.getPackageName(), packageName);
                if (z) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager manager = AppOpsApi29.getAppOpsManager(context);
                        // On API 29 and later, the calling uid must be allowed, and then this
                        // process's uid with the context's op package name; the second check runs
                        // only if the first passes.
                        mode = AppOpsApi29.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName);
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            mode = AppOpsApi29.checkOpNoThrow(manager, op, myUid, AppOpsApi29.getOpPackageName(context));
                        }
                    } else {
                        mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
                    }
                } else {
                    mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
                }
                // Any mode other than allowed reports a denied app op rather than a denied
                // permission.
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return PermissionChecker.PERMISSION_DENIED_APP_OP;
                }
            }
            result = PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }

    public static byte[] longToBytes(long j) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(j).array();
    }

    @Override
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        // Without a provider, the installed providers are searched for the algorithm; an
        // unsupported algorithm throws NoSuchAlgorithmException.
        return provider == null ? MessageDigest.getInstance(str) : MessageDigest.getInstance(str, provider);
    }

    public static void writeBundle(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStrongBinder(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static final Object transformResult(Object obj, Function1 onCancellation) {
        Throwable exception = ResultUtils.exceptionOf(obj);
        // A value with no exception passes through, wrapped with the cancellation handler only
        // when one is given. A value carrying an exception becomes a CompletedExceptionally with
        // false as its second argument.
        if (exception == null) {
            if (onCancellation != null) {
                obj = new CancellableResult(obj, onCancellation);
            }
        } else {
            obj = new CompletedExceptionally(exception, false);
        }
        return obj;
    }

    public static ScriptValue callObjectMethod(ScriptObject object, ScriptValue value, ScriptScope scope, List list) {
        // The method name must be a ScriptString, or the cast throws.
        ScriptString name = (ScriptString) value;
        if (object.hasProperty(name.value)) {
            ScriptValue property = object.getProperty(name.value);
            if (property instanceof ScriptFunction) {
                return ((ScriptFunction) property).call(scope, list);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", name.value));
        } else if ("hasOwnProperty".equals(name.value)) {
            // The hasOwnProperty branch is reached only when the object has no property of that
            // name, so a property with that name takes its place.
            ScriptChecks.checkArgCount("hasOwnProperty", 1, list);
            // The argument count is checked against 1 first. The first argument is then evaluated
            // in the scope, turned into a string and looked up; the list must be an ArrayList for
            // the cast.
            return object.hasProperty(scope.evaluate((ScriptValue) ((ArrayList) list).get(0)).asString()) ? ScriptValue.TRUE : ScriptValue.FALSE;
        } else {
            throw new IllegalArgumentException(String.format("Object has no function %s", name.value));
        }
    }

}
