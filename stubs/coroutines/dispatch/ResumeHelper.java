// Stand-in for kotlinx-coroutines' internal resumeCancellableWith entry (DispatchedContinuation.kt).
package coroutines.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class ResumeHelper {
    // value is the Result value (Unit.INSTANCE for success); kotlinx 1.10.2 takes no cancellation
    // callback here, and the only caller passes null.
    public static void resumeCancellable(Continuation continuation, Object value, Function1 onCancellation) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, value);
    }
}
