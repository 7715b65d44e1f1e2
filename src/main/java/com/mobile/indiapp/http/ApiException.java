/*
 * IOException subtype that carries only a message, so code catching IOException also catches it.
 */
package com.mobile.indiapp.http;

import java.io.IOException;

public class ApiException extends IOException {

    public ApiException(String message) {
        super(message);
    }

}
