/*
 * AuthException subtype that carries, besides its message, a domain code string read through
 * getDomainCode; the code may be null.
 */
package com.fenvetro.security.auth;

public class RestrictedBySegmentException extends AuthException {
    private static final long serialVersionUID = 1529000233928654317L;
    private final String domainCode;

    public RestrictedBySegmentException(String domainCode, String message) {
        super(message);
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }
}
