/*
 * Starts coroutines so that they run through the dispatcher of their context and honour
 * cancellation. Each start path creates or takes a continuation, intercepts it and resumes it with
 * Unit. If any of that throws, resumeWithException hands the failure to a completion continuation,
 * and the throwable then propagates to the caller.
 */
package coroutines;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CoroutineStarter {
  public static final <R, T> void startCoroutineCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> suspendFunction2, R r, Continuation<? super T> continuation, Function1<? super Throwable, Unit> handler) {
    try {
      Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(suspendFunction2, r, continuation));
      Result.Companion companion = Result.Companion;
      kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, handler);
    } catch (Throwable e) {
      resumeWithException(continuation, e);
    }
  }

  /**
   * Bridge for a default argument: mask bit value 4 in i means the caller left out the handler,
   * which then becomes null. obj2 is not read.
   */
  public static void startCoroutineCancellable$default(Function2 suspendFunction2, Object obj, Continuation continuation, Function1 handler, int i, Object obj2) {
    if ((i & 4) != 0) {
      handler = null;
    }
    startCoroutineCancellable(suspendFunction2, obj, continuation, handler);
  }

  public static final void startBlockCancellable(Continuation<? super Unit> continuation, Continuation<?> continuation2) {
    try {
      Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
      Result.Companion companion = Result.Companion;
      kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
    } catch (Throwable e) {
      resumeWithException(continuation2, e);
    }
  }

  /**
   * The failure is first delivered to the continuation as a failed Result. It is then rethrown, so
   * the caller of the start method also sees it.
   */
  private static final void resumeWithException(Continuation<?> continuation, Throwable th) {
    try {
      Result.Companion companion = Result.Companion;
      continuation.resumeWith(ResultKt.createFailure(th));
      throw th;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
