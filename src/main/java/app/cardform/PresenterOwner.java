/*
 * Exposes a PaymentInteractor through getPresenter for any implementing host.
 */
package app.cardform;

public interface PresenterOwner {
   PaymentInteractor getPresenter();
}
