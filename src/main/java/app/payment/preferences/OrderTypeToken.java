/*
 * Gson type token capturing Order for the order preference.
 */
package app.payment.preferences;

import com.google.gson.reflect.TypeToken;

import vn.wellaren.model.Order;

public final class OrderTypeToken extends TypeToken<Order> {
}
