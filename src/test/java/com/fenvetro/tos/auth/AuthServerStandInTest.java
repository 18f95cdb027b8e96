/*
 * Drives the in-memory authentication server through its Authenticator, session verification and
 * JAAS login entry points, and records every listener callback in lists so that each test can
 * check which notifications fired. setUp registers one user under the qualified login "bob@tos"
 * with password "secret" and user id 7. The tests send requests for the plain login "bob" and
 * expect the server to resolve them to that qualified login. Each test calls authenticate, verify
 * and logout in a set order, then checks the thrown exceptions, the close reasons and the recorded
 * lists.
 */
package com.fenvetro.tos.auth;

import com.fenvetro.security.auth.AuthenticationRequest;
import com.fenvetro.security.auth.InvalidAuthenticationRequestException;
import com.fenvetro.security.auth.SessionClosedException;
import com.fenvetro.security.auth.SessionUnkonwnException;
import com.fenvetro.security.auth.data.AuthSession;
import com.fenvetro.security.auth.data.ClosedAuthSession;
import com.fenvetro.security.auth.data.FailedLogin;
import com.fenvetro.security.auth.data.SessionPermission;
import com.fenvetro.security.auth.data.ValidAuthSession;
import com.fenvetro.security.auth.impl.SessionListener;
import com.fenvetro.security.auth.jaas.SessionPrincipal;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.security.auth.login.FailedLoginException;

import static org.junit.jupiter.api.Assertions.*;

class AuthServerStandInTest {

    private final AuthServerStandIn server = new AuthServerStandIn();
    /**
     * JUnit Jupiter makes a new test instance for each test method by default, so the server and
     * these recording lists start empty in every test.
     */
    private final List<ValidAuthSession> created = new ArrayList<ValidAuthSession>();
    private final List<ClosedAuthSession> closed = new ArrayList<ClosedAuthSession>();
    private final List<FailedLogin> failed = new ArrayList<FailedLogin>();

    @BeforeEach
    void setUp() {
        // The id 7 is what later assertions read back from open and closed sessions.
        server.addUser("bob@tos", "secret", 7);
        server.addSessionListener(new SessionListener() {
            @Override
            public void notifySessionCreated(ValidAuthSession session) {
                created.add(session);
            }

            @Override
            public void notifySessionClosed(ClosedAuthSession session) {
                closed.add(session);
            }
        });
        // Used as a functional interface, so each FailedLogin passed to loginFailed is appended to
        // failed.
        server.addFailedLoginsListener(failed::add);
    }

    /**
     * Returns the builder rather than a built request, so tests can add an expiry or call
     * buildNoValidate; a null password is passed through unchanged.
     */
    private static AuthenticationRequest.Builder bob(String password) {
        return AuthenticationRequest.newAuthRequestBuilder("bob").setPassword(password).setTag("t")
            .setPermissions(EnumSet.of(SessionPermission.USER_READ));
    }

    @Test
    void authenticateVerifyLogoutAndVerifyAgain() throws Exception {
        // Calls through the Authenticator type, which reaches the one-argument overload that
        // delegates with the employee flag false.
        Authenticator authenticator = server;
        String sessionId = authenticator.authenticateAndGetAuthInfo(bob("secret").build()).getSessionId();
        ValidAuthSession session = server.verify(sessionId);
        assertEquals(7, session.getUserId());
        assertEquals(Collections.singleton("t"), session.getTags());
        assertTrue(session.hasPermission(SessionPermission.USER_READ));
        assertFalse(session.hasPermission(SessionPermission.USER_WRITE));
        // The server hands the same session object to listeners that verify later returns, so list
        // equality holds.
        assertEquals(Collections.singletonList(session), created);

        server.logout(sessionId);
        SessionClosedException e = assertThrows(SessionClosedException.class, () -> server.verify(sessionId));
        assertEquals(Authenticator.CLOSE_REASON_SIGNOUT, e.getCloseReason());
        // The exception carries the secured form of the id, and the next line checks that the raw
        // id stays out of the message.
        assertEquals(AuthSession.secure(sessionId), e.getSessionId());
        assertFalse(e.getMessage().contains(sessionId));
        assertEquals(1, closed.size());
        assertEquals(sessionId, closed.get(0).getSessionId());
        assertEquals(7, closed.get(0).getUserId());

        // Only ids still in the open map are closed, so a repeated logout and an unknown id both
        // do nothing and no second close is reported.
        server.logout(sessionId);
        server.logout("never-issued");
        assertEquals(1, closed.size());
        // The id has no recorded close reason, so verify reports it as unknown rather than closed.
        assertThrows(SessionUnkonwnException.class, () -> server.verify("never-issued"));
    }

    @Test
    void wrongPasswordOrInvalidRequestFails() throws Exception {
        // Listeners are notified before the SecurityException is thrown, so exactly one failure is
        // recorded.
        assertThrows(SecurityException.class, () -> server.authenticateAndGetAuthInfo(bob("wrong").build(), true));
        assertEquals(1, failed.size());
        assertEquals("bob@tos", failed.get(0).getLoginName());
        // With a null password, validate() is expected to throw before any lookup, so no failure
        // or session is recorded.
        assertThrows(InvalidAuthenticationRequestException.class,
            () -> server.authenticateAndGetAuthInfo(bob(null).buildNoValidate()));
        assertEquals(1, failed.size());
        assertTrue(created.isEmpty());
    }

    @Test
    void expiredSessionIsClosedOnVerify() throws Exception {
        // An expiration time of 1 is expected to count as already expired, so the first verify
        // closes the session with the expired reason and notifies listeners.
        String sessionId = server.authenticateAndGetAuthInfo(bob("secret").setExpirationTime(1).build()).getSessionId();
        SessionClosedException e = assertThrows(SessionClosedException.class, () -> server.verify(sessionId));
        assertEquals(Authenticator.CLOSE_REASON_EXPIRED, e.getCloseReason());
        assertEquals(Authenticator.CLOSE_REASON_EXPIRED, closed.get(0).getCloseReason());
    }

    @Test
    void jaasLoginAndLogout() throws Exception {
        // The argument values are stored as strings, so true becomes the attribute "true"; the
        // principal's name is the session id.
        SessionPrincipal principal = server.login("bob", "secret".toCharArray(),
            Collections.singletonMap(AuthenticationRequest.IS_TRUSTED_DEVICE, true));
        assertEquals(7, server.verify(principal.getName()).getUserId());
        server.logout(principal.getName());
        assertThrows(SessionClosedException.class, () -> server.verify(principal.getName()));

        // Null args are accepted; the SecurityException from the wrong password comes back wrapped
        // as the cause of a FailedLoginException.
        FailedLoginException e = assertThrows(FailedLoginException.class,
            () -> server.login("bob", "wrong".toCharArray(), null));
        assertTrue(e.getCause() instanceof SecurityException);
        assertEquals("bob@tos", failed.get(0).getLoginName());
    }
}
