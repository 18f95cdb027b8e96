package com.fenvetro.security.auth.jaas;

import java.io.Serializable;
import java.security.Principal;

/**
 * Principal of a created session; its name is the session id.
 *
 * @see PublicAuthenticator#login(String, char[], java.util.Map)
 */
public class SessionPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 4416523059182735471L;

    private final String sessionId;

    public SessionPrincipal(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the session id.
     */
    @Override
    public String getName() {
        return sessionId;
    }
}
