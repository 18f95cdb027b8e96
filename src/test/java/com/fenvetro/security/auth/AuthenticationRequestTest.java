/*
 * Tests the AuthenticationRequest builder: validation messages, defaults, attribute-derived flags,
 * copying, login qualification and tag handling. build validates and throws
 * InvalidAuthenticationRequestException, listing each problem on its own line. buildNoValidate
 * defers the same checks to validate, which lets one test assemble a request that breaks several
 * rules at once. The static helpers for qualifying logins and joining tags are checked alongside
 * the builder because the builder relies on the same formats.
 */
package com.fenvetro.security.auth;

import com.fenvetro.security.auth.data.SessionPermission;
import com.fenvetro.tos.data.LoginDomainUtil;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class AuthenticationRequestTest {

    @Test
    void buildListsEveryMissingField() {
        // An empty builder reports all three missing fields in one exception, in the order domain,
        // login, password, each after a newline and " - ".
        InvalidAuthenticationRequestException e = assertThrows(InvalidAuthenticationRequestException.class,
            () -> AuthenticationRequest.newBuilder().build());
        assertEquals("Invalid Authentication Request:\n - domain must be specified\n - login must be specified"
            + "\n - password must be specified", e.getMessage());
    }

    @Test
    void buildsRequestThatHidesPasswordAndReadsAttributes() {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put(AuthenticationRequest.IS_TRUSTED_DEVICE, "TRUE");
        attributes.put(AuthenticationRequest.ACCESS_TOKEN, "acc");
        attributes.put(AuthenticationRequest.REFRESH_TOKEN, "ref");
        attributes.put(AuthenticationRequest.RENEW_REFRESH_TOKEN, "yes");
        // newAuthRequestBuilder supplies the domain, so only the login and password need setting
        // for build to pass.
        AuthenticationRequest rq = AuthenticationRequest.newAuthRequestBuilder("bob").setPassword("secret")
            .setTag("t1").setAttributes(attributes).build();

        // toString masks the password and shows the defaults: FULL permissions, no expiration, a
        // one-day timeout, no route and no requested services.
        assertEquals("domain: tos; login: bob; password: ***; permissions: FULL; expiration: never; timeout: 1 days;"
            + " tag: [t1]; route: N/A; requested services: []", rq.toString());
        // Attributes are given as text. "TRUE" turns on trusted device, and with
        // RENEW_REFRESH_TOKEN set to "yes", getRenewRefreshToken(true) returns false; without that
        // attribute the same call gives true.
        assertTrue(rq.isTrustedDevice());
        assertEquals("acc", rq.getAccessToken());
        assertEquals("ref", rq.getRefreshToken());
        assertFalse(rq.getRenewRefreshToken(true));

        AuthenticationRequest bare = AuthenticationRequest.newAuthRequestBuilder("bob").setPassword("p").build();
        assertFalse(bare.isTrustedDevice());
        assertNull(bare.getAccessToken());
        assertTrue(bare.getRenewRefreshToken(true));
    }

    @Test
    void copyBuilderKeepsEveryFieldAndLeavesOriginal() {
        // setTimeout(false) must show up as a timeout interval of 0 in the copy.
        AuthenticationRequest rq = AuthenticationRequest.newAuthRequestBuilder("bob").setPassword("secret")
            .setPermissions(EnumSet.of(SessionPermission.USER_READ)).setTimeout(false).setTag("a", "b")
            .setRequestedServices(Collections.<Class<?>>singleton(String.class)).build();
        // copyBuilder starts a new builder from every field of the request; changing the login on
        // it leaves the original login "bob".
        AuthenticationRequest copy = rq.copyBuilder().setLogin("ann").build();

        assertEquals("ann@tos", copy.getQualifiedLogin());
        assertEquals("secret", copy.getPassword());
        assertEquals(EnumSet.of(SessionPermission.USER_READ), copy.getPermissions());
        assertEquals(0, copy.getTimeoutInterval());
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), copy.getTags());
        assertEquals(Collections.singleton(String.class), copy.getRequestedServices());
        assertEquals("bob", rq.getLogin());
    }

    @Test
    void validationReportsRangeAndLengthErrors() {
        // buildNoValidate skips the checks so this invalid request can exist. validate then
        // reports every broken rule together: empty permissions, an expiration that is not
        // positive, a negative timeout, a 21-character tag and a null route.
        AuthenticationRequest rq = AuthenticationRequest.newBuilder().setQualifiedLogin("bob@tos").setPassword("p")
            .setPermissions(EnumSet.noneOf(SessionPermission.class)).setExpirationTime(0).setTimeoutInterval(-1)
            .setTag("abcdefghijklmnopqrstu").setRoute(null).buildNoValidate();
        String message = assertThrows(InvalidAuthenticationRequestException.class, rq::validate).getMessage();
        assertTrue(message.contains("\n - permissions must be specified"), message);
        assertTrue(message.contains("\n - expiration time: \"0\"; must be positive number"), message);
        assertTrue(message.contains("\n - timeout interval: \"-1\"; can't be negative number"), message);
        assertTrue(message.contains("\n - tag is too long: 21"), message);
        assertTrue(message.contains("\n - route must be specified"), message);

        // Fixing everything except the timeout leaves one error. MAX_TIMEOUT_INTERVAL plus 1 ms is
        // formatted as "14 days 1 millis", so the limit is 14 days.
        String tooLong = assertThrows(InvalidAuthenticationRequestException.class, () -> rq.copyBuilder()
            .setPermissions(EnumSet.of(SessionPermission.FULL)).setExpirationTime(1).setTag("t").setRoute(Route.EMPTY)
            .setTimeoutInterval(AuthUtils.MAX_TIMEOUT_INTERVAL + 1).build()).getMessage();
        assertEquals("Invalid Authentication Request:\n - timeout interval: \"14 days 1 millis\" must not be more than"
            + " 14 days", tooLong);
    }

    @Test
    void qualifiesAndSplitsLogins() {
        // Unqualified logins get a domain: "guest" and "system" go to the system domain, and other
        // logins go to tos. A login that is already qualified is kept as it is.
        assertEquals("bob@tos", AuthenticationRequest.qualify("bob"));
        assertEquals("guest@system", AuthenticationRequest.qualify("guest"));
        assertEquals("system@system", AuthenticationRequest.qualify("system"));
        assertEquals("ann@corp", AuthenticationRequest.qualify("ann@corp"));

        // A qualified login splits at the last "@", so "a@b@dom" has login "a@b" and domain "dom".
        // setQualifiedLogin rejects a login with no "@".
        AuthenticationRequest rq = AuthenticationRequest.newBuilder().setQualifiedLogin("a@b@dom").setPassword("p")
            .build();
        assertEquals("dom", rq.getDomain());
        assertEquals("a@b", rq.getLogin());
        assertEquals("a@b@dom", rq.getQualifiedLogin());
        assertThrows(IllegalArgumentException.class, () -> AuthenticationRequest.newBuilder().setQualifiedLogin("bob"));

        // makeQualifiedLogin takes the domain first and the login second. Both the domain lookup
        // and the login lookup give null for an unqualified string.
        assertEquals("x@y", AuthUtils.makeQualifiedLogin("y", "x"));
        assertFalse(AuthUtils.isQualifiedLogin("x"));
        assertNull(LoginDomainUtil.getDomain("x"));
        assertNull(AuthUtils.getLogin("x"));
    }

    @Test
    void tagsRoundTripThroughText() {
        // Tags are joined with ";" and empty strings are skipped. An empty set gives null, and
        // parsing drops empty parts, so ";" yields no tags.
        assertEquals("a;b", AuthenticationRequest.tagsToString(new LinkedHashSet<String>(Arrays.asList("a", "", "b"))));
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), AuthenticationRequest.stringToTags("a;;b"));
        assertNull(AuthenticationRequest.tagsToString(Collections.<String>emptySet()));
        assertEquals(Collections.emptySet(), AuthenticationRequest.stringToTags(";"));
    }

    @Test
    void setTagRejectsSeparatorAndReplacesTags() {
        AuthenticationRequest.Builder builder = AuthenticationRequest.newAuthRequestBuilder("bob").setPassword("p");
        // A tag containing the ";" separator would break the joined form, so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> builder.setTag("a;b"));
        // Each setTag call replaces the earlier tags and skips null and empty values.
        // setTags(null) keeps the current tags, while a non-null set replaces them.
        builder.setTag("old").setTag("new", null, "").setTags(null);
        assertEquals(Collections.singleton("new"), builder.build().getTags());
        builder.setTags(new HashSet<String>(Arrays.asList("x", "y")));
        assertEquals(new HashSet<String>(Arrays.asList("x", "y")), builder.build().getTags());
    }
}
