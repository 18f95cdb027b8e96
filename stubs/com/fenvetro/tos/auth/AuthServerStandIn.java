// Plain in-memory stand-in for the authentication server, a sign-in service that is not rebuilt here.
package com.fenvetro.tos.auth;

import com.fenvetro.security.auth.AuthException;
import com.fenvetro.security.auth.AuthenticationRequest;
import com.fenvetro.security.auth.SessionAuthInfo;
import com.fenvetro.security.auth.SessionClosedException;
import com.fenvetro.security.auth.SessionUnkonwnException;
import com.fenvetro.security.auth.SessionVerifier;
import com.fenvetro.security.auth.data.ClosedAuthSession;
import com.fenvetro.security.auth.data.FailedLogin;
import com.fenvetro.security.auth.data.ValidAuthSession;
import com.fenvetro.security.auth.impl.FailedLoginsListener;
import com.fenvetro.security.auth.impl.SessionListener;
import com.fenvetro.security.auth.jaas.PublicAuthenticator;
import com.fenvetro.security.auth.jaas.SessionPrincipal;
import com.fenvetro.tos.auth.twofactor.PollingException;
import com.fenvetro.tos.auth.twofactor.TwoFactorMandatoryException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Keeps users, open sessions and the close reasons of closed sessions in memory, and tells the
 * listeners about created and closed sessions and failed logins.
 */
public class AuthServerStandIn implements AuthenticatorService, SessionVerifier, PublicAuthenticator {

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Integer> userIds = new HashMap<String, Integer>();
    private final Map<String, ValidAuthSession> openSessions = new HashMap<String, ValidAuthSession>();
    private final Map<String, String> closeReasons = new HashMap<String, String>();
    private final List<SessionListener> sessionListeners = new ArrayList<SessionListener>();
    private final List<FailedLoginsListener> failedLoginsListeners = new ArrayList<FailedLoginsListener>();

    public synchronized void addUser(String qualifiedLogin, String password, int userId) {
        passwords.put(qualifiedLogin, password);
        userIds.put(qualifiedLogin, userId);
    }

    public synchronized void addSessionListener(SessionListener listener) {
        sessionListeners.add(listener);
    }

    public synchronized void addFailedLoginsListener(FailedLoginsListener listener) {
        failedLoginsListeners.add(listener);
    }

    @Override
    public SessionAuthInfo authenticateAndGetAuthInfo(AuthenticationRequest request)
        throws PollingException, TwoFactorMandatoryException
    {
        return authenticateAndGetAuthInfo(request, false);
    }

    /**
     * The employee flag is not used. An unknown login or a wrong password throws SecurityException.
     */
    @Override
    public synchronized SessionAuthInfo authenticateAndGetAuthInfo(AuthenticationRequest request, boolean isEmployee)
        throws PollingException, TwoFactorMandatoryException
    {
        request.validate();
        String sessionId = UUID.randomUUID().toString();
        String login = request.getQualifiedLogin();
        Integer userId = userIds.get(login);
        if (userId == null || !request.getPassword().equals(passwords.get(login))) {
            FailedLogin failedLogin = new FailedLogin(sessionId, login);
            for (FailedLoginsListener listener : failedLoginsListeners)
                listener.loginFailed(failedLogin);
            throw new SecurityException("Wrong login or password for " + login);
        }
        ValidAuthSession session = new ValidAuthSession(sessionId, userId, null, request.getPermissions(),
            request.getExpirationTime(), request.getTags());
        openSessions.put(sessionId, session);
        for (SessionListener listener : sessionListeners)
            listener.notifySessionCreated(session);
        return new SessionAuthInfo(sessionId);
    }

    @Override
    public synchronized ValidAuthSession verify(String sessionId) throws AuthException {
        ValidAuthSession session = openSessions.get(sessionId);
        if (session != null && !session.isExpired())
            return session;
        if (session != null)
            close(sessionId, Authenticator.CLOSE_REASON_EXPIRED);
        String closeReason = closeReasons.get(sessionId);
        if (closeReason == null)
            throw new SessionUnkonwnException(sessionId);
        throw new SessionClosedException(sessionId, closeReason);
    }

    @Override
    public SessionPrincipal login(String userName, char[] password, Map<String, ?> args) throws LoginException {
        Map<String, String> attributes = new HashMap<String, String>();
        if (args != null)
            for (Map.Entry<String, ?> arg : args.entrySet())
                attributes.put(arg.getKey(), String.valueOf(arg.getValue()));
        try {
            AuthenticationRequest request = AuthenticationRequest.newAuthRequestBuilder(userName)
                .setPassword(password == null ? null : new String(password))
                .setAttributes(attributes)
                .build();
            return new SessionPrincipal(authenticateAndGetAuthInfo(request).getSessionId());
        } catch (SecurityException e) {
            throw (LoginException) new FailedLoginException(e.getMessage()).initCause(e);
        } catch (PollingException | TwoFactorMandatoryException e) {
            throw (LoginException) new LoginException(e.toString()).initCause(e);
        }
    }

    @Override
    public synchronized void logout(String sessionId) {
        if (openSessions.containsKey(sessionId))
            close(sessionId, Authenticator.CLOSE_REASON_SIGNOUT);
    }

    private void close(String sessionId, String closeReason) {
        ValidAuthSession session = openSessions.remove(sessionId);
        closeReasons.put(sessionId, closeReason);
        ClosedAuthSession closed = new ClosedAuthSession(sessionId, session.getUserId(), closeReason);
        for (SessionListener listener : sessionListeners)
            listener.notifySessionClosed(closed);
    }
}
