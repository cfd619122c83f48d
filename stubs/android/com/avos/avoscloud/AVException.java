// Stand-in for the LeanCloud SDK's query API (not served by any registry).
package com.avos.avoscloud;

/**
 * Why a query failed: a missing object or a failed call.
 */
public class AVException extends Exception {
    public AVException(String message, Throwable cause) {
        super(message, cause);
    }
}
