/*
 * Permissions a session can hold. Each constant is expanded at construction into the set of
 * permissions it implies, and FULL passes every implies check. Static helpers build sets, test a
 * set, and convert sets to and from a semicolon-delimited text form.
 */
package com.fenvetro.security.auth.data;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public enum SessionPermission {
	FULL,
	USER_READ,
	WEB_ACCESS,
	/**
	 * USER_READ must stay declared above USER_WRITE, because USER_WRITE's constructor reads
	 * USER_READ's implied set.
	 */
	USER_WRITE (USER_READ) // write implies read
	;

	private final Set<SessionPermission> implied;

	/**
	 * Builds the closure: USER_WRITE gets {USER_WRITE, USER_READ}, and a constant with no
	 * arguments gets just itself.
	 */
	private SessionPermission(SessionPermission... implied) {
		if (implied.length == 0)
			this.implied = Collections.singleton(this);
		else {
			Set<SessionPermission> set = new HashSet<SessionPermission>();
			set.add(this);
			for (SessionPermission sp : implied)
				set.addAll(sp.implied);
			this.implied = Collections.unmodifiableSet(set);
		}
	}

	public boolean implies(SessionPermission perm) {
		return implied.contains(FULL) || implied.contains(perm);
	}

	public static Set<SessionPermission> compose(SessionPermission... permissions) {
		if (permissions.length == 0)
			return Collections.emptySet();
		else if (permissions.length == 1)
			return Collections.singleton(permissions[0]);
		return Collections.unmodifiableSet(EnumSet.of(permissions[0], permissions));
	}

	/**
	 * Adds a leading and a trailing ';'. So {FULL, USER_READ} becomes ";FULL;USER_READ;", and an
	 * empty set becomes ";".
	 */
	public static String toString(Set<SessionPermission> permissions) {
		StringBuilder sb = new StringBuilder(";");
		for (SessionPermission sp : permissions)
			sb.append(sp.name()).append(';');
		return sb.toString();
	}

	public static String toPrettyString(Set<SessionPermission> set) {
		String s = toString(set);
		if (";".equals(s)) {
			return "none";
		} else {
			return s.substring(1, s.length() - 1);
		}
	}

	/**
	 * Skips the empty tokens left by the outer semicolons. An unknown name makes valueOf throw
	 * IllegalArgumentException.
	 */
	public static Set<SessionPermission> fromString(String str) {
		Set<SessionPermission> set = EnumSet.noneOf(SessionPermission.class);
		for (String token : str.split(";"))
			if (token.length() > 0)
				set.add(SessionPermission.valueOf(token));
		return set;
	}

	public static boolean implies(Set<SessionPermission> set, SessionPermission perm) {
		for (SessionPermission sp : set)
			if (sp.implies(perm))
				return true;
		return false;
	}
}
