// Stand-in for Kotlin's Result.exceptionOrNull, which Java cannot call on a boxed Result value.
package results;

public final class ResultUtils {
    public static Throwable exceptionOf(Object result) {
        try {
            kotlin.ResultKt.throwOnFailure(result);
            return null;
        } catch (Throwable t) {
            return t;
        }
    }
}
