package com.fenvetro.security.auth;

/**
 * Exception that informs that the given AuthenticationRequest is invalid,
 * E.g. one or more parameters have invalid values.
 *
 * @see com.fenvetro.security.auth.AuthenticationRequest#validate()
 */
public class InvalidAuthenticationRequestException extends SecurityException {

    private static final long serialVersionUID = -3346700539726427085L;

    public InvalidAuthenticationRequestException() {}

    /**
     * The message from validate() lists every failed check, one per line. SecurityException is
     * unchecked, so callers need not catch it.
     */
    public InvalidAuthenticationRequestException(String s) {
        super(s);
    }

    public InvalidAuthenticationRequestException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public InvalidAuthenticationRequestException(Throwable throwable) {
        super(throwable);
    }

}
