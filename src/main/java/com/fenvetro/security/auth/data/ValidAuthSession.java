/*
 * AuthSession for an active session, holding the user id, external credential, permissions,
 * expiration time and tags. Permission checks go through SessionPermission.implies, so FULL, or
 * any held permission that implies the requested one, is enough.
 */
package com.fenvetro.security.auth.data;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class ValidAuthSession extends AuthSession {

	private static final long serialVersionUID = 4712531210285580845L;

	/**
	 * Built-in guest session with FULL permission and expiration Long.MAX_VALUE, so isExpired is
	 * false for it. AuthSession.secure returns its id unmasked.
	 */
	public static final ValidAuthSession GUEST_SESSION = new ValidAuthSession("guest", 2, null,
			EnumSet.of(SessionPermission.FULL), Long.MAX_VALUE, Collections.<String>emptySet());

	private final int userId;

	private final String externalCredential;

	private final Set<SessionPermission> permissions;

	private final long expirationTime;

    private final Set<String> tags;



	public ValidAuthSession(String sessionId, int userId, String externalCredential,
							Set<SessionPermission> permissions, long expirationTime, Set<String> tags) {
		super(sessionId);
		this.userId = userId;
		this.externalCredential = externalCredential;
		// Permissions are wrapped read-only once here, while tags are wrapped anew on each getTags
		// call.
		this.permissions = Collections.unmodifiableSet(permissions);
		this.expirationTime = expirationTime;
		this.tags = tags;
	}

	public int getUserId() {
		return userId;
	}

	public String getExternalCredential() {
		return externalCredential;
	}

	public Set<SessionPermission> getPermissions() {
		return permissions;
	}

	public boolean hasPermission(SessionPermission permission) {
		return SessionPermission.implies(permissions, permission);
	}

	public long getExpirationTime() {
		return expirationTime;
	}

	/**
	 * Checks if session is expired (non-active). The same as follows:
	 * <pre><code>
	 *     return System.currentTimeMillis() &gt; getExpirationTime();
	 * </code></pre>
	 *
	 * @return if session is expired
	 */
	public boolean isExpired() {
		return System.currentTimeMillis() > expirationTime;
	}

    public Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

}
