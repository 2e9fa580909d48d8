/*
 * Runs a coroutine block at once on the calling thread instead of dispatching it. a starts block
 * with completion as its continuation, under that continuation's thread context, and resumes
 * completion with the result or failure unless the block suspends. b runs block inside a scope
 * coroutine and returns its value, throws its failure, or returns the suspension marker.
 */
package r9;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.CompletedExceptionally;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public abstract class b_2 {
   public static final void a(Function2 block, Object receiver, Continuation completion) {
      Continuation safe = DebugProbesKt.probeCoroutineCreated(completion);
      Object result;
      try {
         CoroutineContext context = completion.getContext();
         Object oldValue = ThreadContextKt.updateThreadContext(context, null);
         try {
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, safe);
         } finally {
            // Restoring in finally puts the thread's previous context elements back even when the
            // block throws.
            ThreadContextKt.restoreThreadContext(context, oldValue);
         }
      } catch (Throwable e) {
         Result.Companion companion = Result.Companion;
         safe.resumeWith(ResultKt.createFailure(e));
         return;
      }
      // On COROUTINE_SUSPENDED the block resumes the continuation itself later, so resuming here
      // would complete it twice.
      if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         safe.resumeWith(result);
      }
   }

   public static final Object b(ScopeCoroutine scope, Object receiver, Function2 block) {
      try {
         Object result;
         try {
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, scope);
         } catch (Throwable e) {
            // A throw becomes an exceptional result so it goes through scope completion below like
            // any other result.
            result = new CompletedExceptionally(e, false);
         }
         Object returned;
         if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            returned = IntrinsicsKt.getCOROUTINE_SUSPENDED();
         } else {
            Object state = scope.makeCompletingOnce$kotlinx_coroutines_core(result);
            // Children are still running, so the scope finishes later and the caller suspends.
            if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
               returned = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            } else {
               if (state instanceof CompletedExceptionally) {
                  // An exceptional final state rethrows its cause; any other state is unboxed and
                  // returned.
                  throw ((CompletedExceptionally) state).cause;
               }
               returned = JobSupportKt.unboxState(state);
            }
         }
         return returned;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
