// Stand-in for kotlinx-coroutines' private lambda in newCoroutineContext that finds copyable thread-context elements.
package coroutines.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

public final class CopyableElementCheck implements Function2<Boolean, CoroutineContext.Element, Boolean> {
    public static final CopyableElementCheck INSTANCE = new CopyableElementCheck();

    @Override
    public Boolean invoke(Boolean result, CoroutineContext.Element element) {
        return result || element instanceof CopyableThreadContextElement;
    }
}
