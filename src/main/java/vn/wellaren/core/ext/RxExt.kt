package vn.wellaren.core.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Adds the disposable to [compositeDisposable], so clearing or disposing that one disposes it too.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}

/**
 * Emits Unit on each click of the view. The view's click listener is taken for the stream and
 * removed when it is disposed.
 */
fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener {
        if (!emitter.isDisposed) {
            emitter.onNext(Unit)
        }
    }
    emitter.setCancellable { setOnClickListener(null) }
}

/**
 * Emits the trimmed text after each change of the text. The current text is not emitted on
 * subscription.
 */
fun TextView.textChanges(): Observable<String> = Observable.create { emitter ->
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            if (!emitter.isDisposed) {
                emitter.onNext(s.toString().trim())
            }
        }
    }
    addTextChangedListener(watcher)
    emitter.setCancellable { removeTextChangedListener(watcher) }
}

/**
 * Emits the checked state each time it changes. The current state is not emitted on subscription.
 */
fun CompoundButton.checkChanges(): Observable<Boolean> = Observable.create { emitter ->
    setOnCheckedChangeListener { _, isChecked ->
        if (!emitter.isDisposed) {
            emitter.onNext(isChecked)
        }
    }
    emitter.setCancellable { setOnCheckedChangeListener(null) }
}
