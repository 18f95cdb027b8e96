/*
 * Registers one user and three listeners on an AuthServerStandIn, then authenticates with the
 * login and password given on the command line. It verifies the resulting session, logs out, and
 * verifies again to show the closed-session failure. It then logs in and out a second time through
 * the server's PublicAuthenticator interface, where the session id travels as the principal name.
 * The listeners print a notice for each session creation, session close and failed login that the
 * server reports, so those lines appear among the main output.
 */
package com.fenvetro.security.auth.example;

import com.fenvetro.security.auth.AuthenticationRequest;
import com.fenvetro.security.auth.Route;
import com.fenvetro.security.auth.SessionClosedException;
import com.fenvetro.security.auth.data.AuthSession;
import com.fenvetro.security.auth.data.ClosedAuthSession;
import com.fenvetro.security.auth.data.SessionPermission;
import com.fenvetro.security.auth.data.ValidAuthSession;
import com.fenvetro.security.auth.impl.SessionListener;
import com.fenvetro.security.auth.jaas.PublicAuthenticator;
import com.fenvetro.security.auth.jaas.SessionPrincipal;
import com.fenvetro.tos.auth.AuthServerStandIn;

import java.net.InetAddress;
import java.util.Collections;

/**
 * Signs in to the stand-in authentication server, which knows one user, bob@tos with password
 * "secret": authenticates, verifies, logs out and verifies again, then logs in and out through
 * {@link PublicAuthenticator}.
 * Usage: AuthExample &lt;login&gt; &lt;password&gt;
 */
public class AuthExample {

    public static void main(String[] args) throws Exception {
        // Exactly two arguments are required; any other count prints the usage line and returns
        // before the server is created.
        if (args.length != 2) {
            System.out.println("Usage: AuthExample <login> <password>");
            return;
        }
        AuthServerStandIn server = new AuthServerStandIn();
        server.addUser("bob@tos", "secret", 7);
        // Listeners are added before any authentication call, so they are in place for every
        // session this method opens and closes.
        server.addSessionListener(new SessionListener() {
            @Override
            public void notifySessionCreated(ValidAuthSession session) {
                System.out.println("Notice: session " + session + " created for user " + session.getUserId());
            }

            @Override
            public void notifySessionClosed(ClosedAuthSession session) {
                System.out.println("Notice: session " + session + " closed: " + session.getCloseReason());
            }
        });
        // Only the masked id from getSecuredSessionId is printed for a failed login, never the raw
        // session id.
        server.addFailedLoginsListener(failedLogin -> System.out.println(
            "Notice: " + failedLogin + " in session " + failedLogin.getSecuredSessionId()));

        // The login is passed unqualified to newAuthRequestBuilder. The route names the
        // destination "example", reached from the loopback address, and the tag marks the request
        // as coming from this program.
        AuthenticationRequest request = AuthenticationRequest.newAuthRequestBuilder(args[0])
            .setPassword(args[1])
            .setRoute(Route.create("example", InetAddress.getLoopbackAddress()))
            .setTag("example")
            .build();
        System.out.println("Request: " + request);
        String sessionId;
        try {
            // Only SecurityException counts as a rejected login; the method returns at once
            // because no session exists to verify or log out.
            sessionId = server.authenticateAndGetAuthInfo(request).getSessionId();
        } catch (SecurityException e) {
            System.out.println("Authentication failed: " + e.getMessage());
            return;
        }
        // The printed id is the masked form, followed by whether the session holds USER_WRITE.
        ValidAuthSession session = server.verify(sessionId);
        System.out.println("Verified session " + session.getSecuredSessionId()
            + "; has USER_WRITE: " + session.hasPermission(SessionPermission.USER_WRITE));
        // The same id is verified again after logout. Only SessionClosedException is caught, so
        // any other exception from that call propagates out of main.
        server.logout(sessionId);
        try {
            server.verify(sessionId);
        } catch (SessionClosedException e) {
            System.out.println("Verified after logout: " + e.getMessage());
        }

        // The server object is used again through PublicAuthenticator. The password goes in as a
        // char array, and the options map asks for a trusted-device login.
        PublicAuthenticator authenticator = server;
        SessionPrincipal principal = authenticator.login(args[0], args[1].toCharArray(),
            Collections.singletonMap(AuthenticationRequest.IS_TRUSTED_DEVICE, true));
        // The principal name is the raw session id, so it is masked with AuthSession.secure before
        // printing; logout takes that same name.
        System.out.println("JAAS login: session " + AuthSession.secure(principal.getName()));
        authenticator.logout(principal.getName());
    }
}
