/*
 * Starts a coroutine, or resumes a given continuation, through its dispatcher in cancellable mode;
 * if starting throws, the completion continuation is failed with that error and the error is
 * rethrown. c builds the coroutine from block and receiver, b resumes an existing continuation
 * with Unit, and d picks whether to pass the cancellation callback.
 */
package r9;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class a_2 {
   /**
    * completion is failed first, then e is thrown; the catch takes that same e and rethrows it
    * without a checked-exception declaration.
    */
   public static final void a(Continuation completion, Throwable e) {
      try {
         Result.Companion companion = Result.Companion;
         completion.resumeWith(ResultKt.createFailure(e));
         throw e;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public static final void b(Continuation continuation, Continuation completion) {
      try {
         Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE);
      } catch (Throwable e) {
         a(completion, e);
      }
   }

   public static final void c(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
      try {
         Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
      } catch (Throwable e) {
         a(completion, e);
      }
   }

   public static void d(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
      // Bit value 4 in mask drops onCancellation: mask 4 passes null, mask 0 passes it through.
      c(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The RuntimeException return type lets callers write throw rethrow(x); the method never
      // returns normally.
      throw (T) thrown;
   }
}
