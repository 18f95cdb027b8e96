package com.fenvetro.security.auth.jaas;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.login.LoginException;

/**
 * Provide methods of {@link com.fenvetro.security.auth.Authenticator} which may be used by developers
 * to interact with authentication system.
 */
public interface PublicAuthenticator {

    /**
     * Authenticates a user and creates a new session for him.
     *
     * @param userName      user name
     * @param password      user password
     * @param args          login request arguments
     *
     * @return session principal of created session
     * @throws LoginException if there is an authentication problem
     */
    public SessionPrincipal login(String userName, char[] password, Map<String, ?> args) throws LoginException;

    /**
     * Invalidates the session with given session id.
     * If there is no session with given sessionId, then method returns without error.
     *
     * @param sessionId session id for search
     * @throws IOException if there is a problem during logging out
     */
    public void logout(String sessionId) throws IOException;
}
