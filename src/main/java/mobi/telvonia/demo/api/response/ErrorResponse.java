/*
 * Gson fills both fields from the error body's code and message keys; either is null when its key
 * is absent.
 */
package mobi.telvonia.demo.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an API error reply.
 */
public class ErrorResponse {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
