// Stand-in for kotlinx-coroutines' private lambda in foldCopies that merges copyable elements of the scope context.
package coroutines.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CopyableThreadContextElement;

public final class CopyableElementFold implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    private final Ref.ObjectRef<CoroutineContext> leftover;

    public CopyableElementFold(Ref.ObjectRef<CoroutineContext> leftover) {
        this.leftover = leftover;
    }

    @Override
    public CoroutineContext invoke(CoroutineContext result, CoroutineContext.Element element) {
        if (!(element instanceof CopyableThreadContextElement)) {
            return result.plus(element);
        }
        // Unmatched elements are always copied here, whereas kotlinx-coroutines copies them only
        // for a new coroutine and otherwise adds them unchanged.
        CopyableThreadContextElement copyable = (CopyableThreadContextElement) element;
        CoroutineContext.Element found = leftover.element.get(element.getKey());
        if (found == null) {
            return result.plus(copyable.copyForChild());
        }
        leftover.element = leftover.element.minusKey(element.getKey());
        return result.plus(copyable.mergeForChild(found));
    }
}
