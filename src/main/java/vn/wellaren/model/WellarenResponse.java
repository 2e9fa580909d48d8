package vn.wellaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply: a result code, a message and the typed data. Gson fills the
 * fields through the no-argument constructor, which the response subclasses also use.
 */
public class WellarenResponse<T> {

    @Expose
    @SerializedName("Code")
    public int code;

    @Expose
    @SerializedName("Message")
    public String message;

    @Expose
    @SerializedName("Data")
    public T data;

    public WellarenResponse() {
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final T getData() {
        return this.data;
    }
}
