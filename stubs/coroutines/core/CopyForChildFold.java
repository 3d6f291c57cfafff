// Stand-in for kotlinx-coroutines' private lambda in foldCopies that copies copyable elements for a child.
package coroutines.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

public final class CopyForChildFold implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final CopyForChildFold INSTANCE = new CopyForChildFold();

    @Override
    public CoroutineContext invoke(CoroutineContext result, CoroutineContext.Element element) {
        if (element instanceof CopyableThreadContextElement) {
            return result.plus(((CopyableThreadContextElement) element).copyForChild());
        }
        return result.plus(element);
    }
}
