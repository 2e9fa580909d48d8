/*
 * Payment-fragment base that keeps one lazily built presenter and ties it to the fragment
 * lifecycle. onStart and onResume attach this fragment as the view, onPause detaches it, and
 * onDestroy destroys the presenter and clears the field. onDestroyView hands off to releaseViews
 * after the framework call. Subclasses must implement BaseView, because the fragment casts itself
 * to it.
 */
package mvp;

public abstract class BaseFragment<V extends BaseView, P extends MvpPresenter> extends BasePaymentFragment {
    public MvpPresenter presenter;

    public final MvpPresenter getPresenter() {
        MvpPresenter mvpPresenter = this.presenter;
        if (mvpPresenter == null) {
            P p = (P) createPresenter();
            this.presenter = p;
            return p;
        }
        return mvpPresenter;
    }

    public abstract MvpPresenter createPresenter();

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // getPresenter builds a presenter here if none exists yet, and that presenter is then
        // destroyed before the field is cleared.
        MvpPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
        this.presenter = null;
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        MvpPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        MvpPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onResume((BaseView) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        MvpPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStart((BaseView) this);
        }
    }
}
