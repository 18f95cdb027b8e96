/*
 * Builds and splits logins of the form login@domain.
 */
package com.fenvetro.tos.data;

public class LoginDomainUtil {

    private static final String DOMAIN_DELIMETER = "@";

    private LoginDomainUtil() {
    }

    /**
     * There is no null check, so a null part becomes the text "null": for example ("x", null)
     * gives "null@x".
     */
    public static String makeQualifiedLogin(String domain, String login) {
        return login + DOMAIN_DELIMETER + domain;
    }

    /**
     * Unlike the getters below, a null argument throws NullPointerException.
     */
    public static boolean isQualifiedLogin(String loginAddress) {
        return loginAddress.contains(DOMAIN_DELIMETER);
    }

    public static String getDomain(String qualifiedLogin) {
        if (qualifiedLogin == null)
            return null;
        // Splits at the last @, so "a@b@c" gives domain "c" and login "a@b". With no @, both
        // getDomain and getLogin return null.
        int del = qualifiedLogin.lastIndexOf(DOMAIN_DELIMETER);
        return del == -1 ? null : qualifiedLogin.substring(del + 1);
    }

    public static String getLogin(String qualifiedLogin) {
        if (qualifiedLogin == null)
            return null;
        int del = qualifiedLogin.lastIndexOf(DOMAIN_DELIMETER);
        return del == -1 ? null : qualifiedLogin.substring(0, del);
    }
}
