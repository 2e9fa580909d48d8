/*
 * Lifecycle contract driven by the view: onStart and onResume receive the view, while onPause and
 * onDestroy take no arguments.
 */
package mvp;

public interface MvpPresenter {
    void onPause();

    void onDestroy();

    void onResume(BaseView baseView);

    void onStart(BaseView baseView);
}
