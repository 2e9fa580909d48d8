package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

/**
 * Steps an enroll request asks for (ProcessingInfo.actions). Gson writes the constant names.
 */
@Keep
public enum EnrollAction {
    CONSUMER_AUTHENTICATION,
    VALIDATE_CONSUMER_AUTHENTICATION,
    TOKEN_CREATE
}
