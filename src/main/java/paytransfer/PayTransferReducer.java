package paytransfer;

import mvp.Store;

/**
 * Keeps the loaded logos and the transfer QR in the state; effects leave it as it is.
 */
public final class PayTransferReducer implements Store.Reducer {

    @Override
    public Object reduce(Object action, Object state) {
        PayTransferState current = (PayTransferState) state;
        if (action instanceof PayTransferAction.LoadLogoAction) {
            return current.withImages(((PayTransferAction.LoadLogoAction) action).images);
        }
        if (action instanceof PayTransferAction.LoadBankLogoAction) {
            return current.withBankLogo(((PayTransferAction.LoadBankLogoAction) action).bitmap);
        }
        if (action instanceof PayTransferAction.QRPayAction) {
            return current.withQrBitmap(((PayTransferAction.QRPayAction) action).bitmap);
        }
        return current;
    }
}
