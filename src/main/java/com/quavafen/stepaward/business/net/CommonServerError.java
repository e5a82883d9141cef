/*
 * Message of a failed server call: an HTTP status, the server's msg, or exception text.
 */
package com.quavafen.stepaward.business.net;

public class CommonServerError {
    private final String msg;

    public CommonServerError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
