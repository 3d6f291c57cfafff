// Stand-in for kotlinx-coroutines' internal CompletedWithCancellation state.
package coroutines.core;

import kotlin.jvm.functions.Function1;

/**
 * Equality is by identity here, whereas the kotlinx-coroutines data class compares both fields.
 */
public final class CancellableResult {
    public final Object result;
    public final Function1 onCancellation;

    public CancellableResult(Object result, Function1 onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }
}
