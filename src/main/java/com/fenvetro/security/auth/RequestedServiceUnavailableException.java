/*
 * AuthException subtype with no state of its own beyond an optional detail message.
 */
package com.fenvetro.security.auth;

public class RequestedServiceUnavailableException extends AuthException {
    private static final long serialVersionUID = 1654618376161776687L;


    public RequestedServiceUnavailableException() {}

    public RequestedServiceUnavailableException(String s) {
        super(s);
    }
}
