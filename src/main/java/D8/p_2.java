/*
 * Combines several Single sources into one Single by waiting for a value from each, then passing
 * all of the values to a zipper function. Each source gets its own inner observer. That observer
 * writes its value into a slot of a shared array and counts down a shared atomic counter. When the
 * counter reaches zero, the zipper runs on the array. The coordinator is also the Disposable
 * handed downstream. An error or a dispose swaps the counter to zero, disposes the other inner
 * observers, and lets only the first terminal event through. A lone source is mapped straight into
 * a one-element array instead.
 */
package D8;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import io.reactivex.SingleSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

public final class p_2 extends Single {
  public final SingleSource[] a;
  public final io.reactivex.functions.Function b;

  public p_2(SingleSource[] sources, io.reactivex.functions.Function zipper) {
    this.a = sources;
    this.b = zipper;
  }

  @Override public void subscribeActual(final SingleObserver observer) {

    SingleSource[] sources = this.a;
    int len = sources.length;

    // With one source, no counter or array is needed: its value is wrapped by a_2 and mapped.
    if (len == 1) {
      new io.reactivex.internal.operators.single.SingleMap(sources[0], new a_2()).subscribe(observer);
      return;
    }

    final b_2 parent = new b_2(observer, len, b);

    // Downstream receives the Disposable before any source is subscribed, so it can cancel
    // mid-loop. The isDisposed check then stops subscribing to the remaining sources after a
    // synchronous error or a dispose.
    observer.onSubscribe(parent);

    for (int i = 0; i < len; i++) {
      if (parent.isDisposed()) {
        return;
      }

      SingleSource source = sources[i];

      // A null entry is reported through the normal error path, which also disposes the sources
      // already subscribed.
      if (source == null) {
        parent.b(new NullPointerException("One of the sources is null"), i);
        return;
      }

      source.subscribe(parent.p[i]);
    }
  }

  /**
   * Wraps the single value in a one-element array so the zipper sees the same shape as in the
   * multi-source case. A null result from the zipper becomes a NullPointerException.
   */
  public final class a_2 implements io.reactivex.functions.Function {
    @Override public Object apply(Object t) throws Exception {
      return io.reactivex.internal.functions.ObjectHelper.requireNonNull(b.apply(new Object[] { t }), "The zipper returned a null value");
    }
  }

  /**
   * The integer value counts the sources still pending. It reaches zero either after the last
   * success or when an error or dispose does getAndSet(0), and from then on it counts as
   * terminated.
   */
  public static final class b_2 extends AtomicInteger implements io.reactivex.disposables.Disposable {

    public final SingleObserver n;

    public final io.reactivex.functions.Function o;

    public final c_2[] p;

    public final Object[] q;

    public b_2(SingleObserver observer, int count, io.reactivex.functions.Function zipper) {
      super(count);
      this.n = observer;
      this.o = zipper;
      c_2[] observers = new c_2[count];
      for (int i = 0; i < count; i++) {
        observers[i] = new c_2(this, i);
      }
      this.p = observers;
      this.q = new Object[count];
    }

    /**
     * Disposes every inner observer except the one at index, which has already terminated itself.
     */
    public void a(int index) {
      c_2[] observers = p;
      int len = observers.length;
      for (int i = 0; i < index; i++) {
        observers[i].b();
      }
      for (int i = index + 1; i < len; i++) {
        observers[i].b();
      }
    }

    public void b(Throwable e, int index) {
      // Only the caller that sees a positive old value may signal downstream. For example, with 3
      // sources and one success, the counter is 2, so the first error gets 2 and is delivered. A
      // second error gets 0 and goes to the global RxJavaPlugins handler instead.
      if (getAndSet(0) > 0) {
        a(index);
        n.onError(e);
      } else {
        io.reactivex.plugins.RxJavaPlugins.onError(e);
      }
    }

    public void c(Object value, int index) {
      // The slot is written before the atomic decrement, so whichever call brings the counter to
      // zero sees every slot already filled.
      q[index] = value;
      if (decrementAndGet() == 0) {
        Object output;

        try {
          // The shared array itself is handed to the zipper.
          output = io.reactivex.internal.functions.ObjectHelper.requireNonNull(o.apply(q), "The zipper returned a null value");
        } catch (Throwable ex) {
          // throwIfFatal rethrows fatal errors such as VirtualMachineError. Other failures from
          // the zipper go to onError.
          io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
          n.onError(ex);
          return;
        }

        n.onSuccess(output);
      }
    }

    @Override
    public void dispose() {
      if (getAndSet(0) > 0) {
        for (c_2 d : p) {
          d.b();
        }
      }
    }

    @Override
    public boolean isDisposed() {
      // Also reports true after a normal completion, since the counter is then zero.
      return get() <= 0;
    }
  }

  /**
   * The referenced value is the upstream Disposable for one source. The index o is the slot that
   * this observer fills in the parent's array.
   */
  public static final class c_2 extends AtomicReference implements SingleObserver {

    public final b_2 n;

    public final int o;

    public c_2(b_2 parent, int index) {
      this.n = parent;
      this.o = index;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
      // setOnce keeps only the first Disposable. It disposes a second one, and it also disposes an
      // incoming one if b() already ran.
      io.reactivex.internal.disposables.DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(Object value) {
      n.c(value, o);
    }

    @Override
    public void onError(Throwable e) {
      n.b(e, o);
    }

    /**
     * Cancels this source's subscription. The parent uses this on error or dispose.
     */
    public void b() {
      io.reactivex.internal.disposables.DisposableHelper.dispose(this);
    }
  }

}
