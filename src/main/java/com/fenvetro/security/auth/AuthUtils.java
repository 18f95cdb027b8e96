/*
 * Static helpers for authentication data: length and timeout limits, text forms of durations and
 * expiration times, qualified-login calls passed to LoginDomainUtil, and InetAddress route
 * cleanup. makeRoute and appendToRoute both end in normalizeRoute.
 */
package com.fenvetro.security.auth;

import com.fenvetro.tos.data.LoginDomainUtil;

import java.net.InetAddress;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AuthUtils {

    public static final int MAX_LOGIN_NAME_LENGTH = 80;
    public static final int MAX_DOMAIN_LENGTH = 80;
    public static final int MAX_TAG_LENGTH = 20;

    /**
     * Fourteen days in milliseconds: 14 × 86,400,000 = 1,209,600,000.
     */
    public static final long MAX_TIMEOUT_INTERVAL = 1209600000;

    /**
     * DateFormat instances are not thread-safe, so each thread lazily gets its own MEDIUM date and
     * time format in the default locale.
     */
    private static final ThreadLocal<DateFormat> DATE_TIME_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        }
    };

    /**
     * Splits milliseconds into days, hours, minutes, seconds and millis by division and remainder,
     * printing only nonzero units; e.g. 90,061,001 gives "1 days 1 hours 1 minutes 1 seconds 1
     * millis". Zero returns "none" before the final substring, which needs at least one printed
     * unit.
     */
    public static String formatTimeout(long time) {
        if (time == 0)
            return "none";
        int days = (int) (time / (24 * 3600 * 1000));
        time %= (24 * 3600 * 1000);
        int hours = (int) (time / (3600 * 1000));
        time %= (3600 * 1000);
        int minutes = (int) (time / (60 * 1000));
        time %= (60 * 1000);
        int seconds = (int) (time / 1000);
        time %= 1000;
        StringBuilder sb = new StringBuilder();
        if (days > 0)
            sb.append(days).append(" days ");
        if (hours > 0)
            sb.append(hours).append(" hours ");
        if (minutes > 0)
            sb.append(minutes).append(" minutes ");
        if (seconds > 0)
            sb.append(seconds).append(" seconds ");
        if (time > 0)
            sb.append(time).append(" millis ");
        // Every appended unit ends with a space, so cutting the last character removes the
        // trailing one.
        return sb.substring(0, sb.length() - 1);
    }

    public static String formatExpiration(long time) {
        // Long.MAX_VALUE marks credentials that never expire; other values are epoch milliseconds,
        // which DateFormat.format accepts as a Number.
        return time == Long.MAX_VALUE ? "never" : DATE_TIME_FORMAT.get().format(time);
    }

    public static String makeQualifiedLogin(String domain, String login) {
        return LoginDomainUtil.makeQualifiedLogin(domain, login);
    }

    public static boolean isQualifiedLogin(String s) {
        return LoginDomainUtil.isQualifiedLogin(s);
    }

    public static String getDomain(String qualifiedLogin) {
        return LoginDomainUtil.getDomain(qualifiedLogin);
    }

    public static String getLogin(String qualifiedLogin) {
        return LoginDomainUtil.getLogin(qualifiedLogin);
    }

    public static List<InetAddress> makeRoute(InetAddress... ips) {
        return normalizeRoute(Arrays.asList(ips));
    }

    /**
     * Drops nulls and collapses runs of equal addresses, so [A, A, null, B, B] becomes [A, B]. A
     * null is skipped before comparing, so [A, null, A] becomes [A]. The result is always
     * unmodifiable.
     */
    public static List<InetAddress> normalizeRoute(List<InetAddress> route) {
        if (route == null || route.isEmpty()
            || route.size() == 1 && route.get(0) == null)
            return Collections.emptyList();
        if (route.size() == 1)
            return Collections.singletonList(route.get(0));
        List<InetAddress> result = new ArrayList<InetAddress>();
        InetAddress prev = null;
        for (InetAddress ip : route) {
            // prev tracks only the last kept address, so only adjacent repeats collapse: [A, B, A]
            // stays [A, B, A].
            if (ip != null && (prev == null || !prev.equals(ip))) {
                result.add(ip);
                prev = ip;
            }
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Appending the address already at the end changes nothing, since normalizeRoute collapses it:
     * [A, B] plus B gives [A, B]. A null route or address is treated as absent.
     */
    public static List<InetAddress> appendToRoute(List<InetAddress> route, InetAddress ip) {
        if (route == null && ip == null)
            return Collections.emptyList();
        if (route == null)
            return Collections.singletonList(ip);
        if (ip == null)
            return normalizeRoute(route);
        List<InetAddress> list = new ArrayList<InetAddress>(route.size() + 1);
        list.addAll(route);
        list.add(ip);
        return normalizeRoute(list);
    }
}
