/*
 * Error that carries a group type and a ResponseObject together with the given code. Mask 6 leaves
 * no message and sets the resource id to -1.
 */
package vn.wellaren.paymentsdk.data.exception;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;
import vn.wellaren.paymentsdk.data.model.ResponseObject;

public final class MustFinishException extends WellarenException {

    public final int groupType;

    public final int getGroupType() {
        return this.groupType;
    }

    public final ResponseObject getResponseObject() {
        return this.responseObject;
    }

    public final ResponseObject responseObject;

    public MustFinishException(int code, int groupType, ResponseObject responseObject) {
        super(code, null, 0, 6, null);
        // A null responseObject throws after the base is built but before either field is set.
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        this.groupType = groupType;
        this.responseObject = responseObject;
    }
}
