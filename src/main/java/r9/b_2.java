package r9;

import M8.m_2;
import M8.n_2;

import Q8.e_2;
import Q8.i_2;

import R8.c_2;

import S8.h_2;

import Z8.p_2;

import a9.G_2;

import l9.y0_2;
import l9.z_2;

import failure.B_2;
import failure.J_2;

public abstract class b_2 {
   /**
    * Runs block with a wrapped completion while the context value set by J_2.c is replaced. The
    * finally block puts the old value back even when the block throws.
    */
   public static final void a(p_2 block, Object receiver, e_2 completion) {
      e_2 safe = h_2.a(completion);
      Object result;
      try {
         i_2 context = completion.getContext();
         Object oldValue = J_2.c(context, null);
         try {
            result = ((p_2) G_2.c(block, 2)).invoke(receiver, safe);
         } finally {
            J_2.a(context, oldValue);
         }
      } catch (Throwable e) {
         m_2.a_2 companion = m_2.o;
         safe.resumeWith(m_2.b(n_2.a(e)));
         return;
      }
      // When the block returns the c_2.c() marker, nothing is resumed here.
      if (result != c_2.c()) {
         safe.resumeWith(m_2.b(result));
      }
   }

   public static final Object b(B_2 scope, Object receiver, p_2 block) {
      try {
         Object result;
         try {
            result = ((p_2) G_2.c(block, 2)).invoke(receiver, scope);
         } catch (Throwable e) {
            result = new z_2(e, false, 2, null);
         }
         Object returned;
         if (result == c_2.c()) {
            returned = c_2.c();
         } else {
            Object state = scope.h0(result);
            // h0 returning y0_2.b is reported as the c_2.c() marker. A z_2 state is thrown; any
            // other state is unwrapped by y0_2.h.
            if (state == y0_2.b) {
               returned = c_2.c();
            } else {
               if (state instanceof z_2) {
                  throw ((z_2) state).a;
               }
               returned = y0_2.h(state);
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
