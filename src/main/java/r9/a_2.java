package r9;

import M8.m_2;
import M8.n_2;
import M8.v_2;

import Q8.e_2;

import Z8.l_2;
import Z8.p_2;

import failure.k_2;

/**
 * Helpers that start or resume a continuation. Any throw is handed to the completion and then
 * rethrown to the caller.
 */
public abstract class a_2 {
   /**
    * Passes e to completion through resumeWith before rethrowing it, so both the completion and
    * the caller see the same throwable.
    */
   public static final void a(e_2 completion, Throwable e) {
      try {
         m_2.a_2 companion = m_2.o;
         completion.resumeWith(m_2.b(n_2.a(e)));
         throw e;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Resumes the intercepted continuation with v_2.a. A throw while starting is routed to
    * completion instead.
    */
   public static final void b(e_2 continuation, e_2 completion) {
      try {
         e_2 intercepted = R8.b_2.b(continuation);
         m_2.a_2 companion = m_2.o;
         k_2.c(intercepted, m_2.b(v_2.a), null, 2, null);
      } catch (Throwable e) {
         a(completion, e);
      }
   }

   public static final void c(p_2 block, Object receiver, e_2 completion, l_2 onCancellation) {
      try {
         e_2 intercepted = R8.b_2.b(R8.b_2.a(block, receiver, completion));
         m_2.a_2 companion = m_2.o;
         k_2.b(intercepted, m_2.b(v_2.a), onCancellation);
      } catch (Throwable e) {
         a(completion, e);
      }
   }

   /**
    * When bit 4 of mask is set, onCancellation is dropped and null is passed on.
    */
   public static void d(p_2 block, Object receiver, e_2 completion, l_2 onCancellation, int mask, Object marker) {
      c(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
