package com.fenvetro.security.auth;

import com.fenvetro.security.auth.data.SessionPermission;
import com.fenvetro.tos.data.LoginDomainUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds login/password and other parameters needed to login or register.
 * Refer to documentation of various <code>set...</code> methods
 * in {@link Builder} class for more details about each parameter.
 */
public final class AuthenticationRequest implements Serializable {

    private static final long serialVersionUID = -8324859222156812157L;

    /**
     * Tags are joined with this separator in tagsToString, so setTag rejects tags that contain it.
     */
    private static final String TAG_SEPARATOR = ";";

    /**
     * Keys looked up in the attributes map. Values are read either as booleans or as token
     * strings.
     */
    public static final String IS_TRUSTED_DEVICE = "is_trusted_device";
    public static final String SKIP_SEGMENT_CHECK_ATTR = "skip_segment_check";
    public static final String RENEW_REFRESH_TOKEN = "renew_refresh_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String ACCESS_TOKEN = "access_token";

    private final String domain;
    private final String login;
    private final String password;

    private final Set<SessionPermission> permissions;

    private final long expirationTime;

    private final long timeoutInterval;

    private final Set<String> tags;

    private final Route route;

    private final Map<String, String> attributes;

    private final Set<Class<?>> requestedServices;

    /* obtained only via builder */
    private AuthenticationRequest(String domain,
                                  String login,
                                  String password,
                                  Set<SessionPermission> permissions,
                                  long expirationTime,
                                  long timeoutInterval,
                                  Set<String> tags,
                                  Route route,
                                  Map<String, String> attributes,
                                  Set<Class<?>> requestedServices)
    {
        this.domain = domain;
        this.login = login;
        this.password = password;
        // A null map becomes an empty map, so the attribute getters always have a map to read.
        this.attributes = attributes == null ? Collections.<String, String>emptyMap() :
            Collections.unmodifiableMap(attributes);
        // Wraps without copying. A null set throws here, which the builder's non-null default
        // avoids.
        this.permissions = Collections.unmodifiableSet(permissions);
        this.expirationTime = expirationTime;
        this.timeoutInterval = timeoutInterval;
        this.tags = tags == null && tags.isEmpty() ? Collections.<String>emptySet() : Collections.unmodifiableSet(new HashSet<String>(tags));
        this.route = route;
        this.requestedServices = requestedServices == null && requestedServices.isEmpty() ? Collections.<Class<?>>emptySet() :
            Collections.unmodifiableSet(new HashSet<Class<?>>(requestedServices));
    }


    public boolean isTrustedDevice() {
        // True only when the attribute is present and equals "true", ignoring case.
        return attributes != null && Boolean.valueOf(attributes.get(IS_TRUSTED_DEVICE));
    }

    public String getAccessToken() {
        if (attributes == null) {
            return null;
        }
        return attributes.get(ACCESS_TOKEN);
    }

    /**
     * A missing attribute yields defaultValue. Any present value other than "true" (ignoring case)
     * yields false.
     */
    public boolean getRenewRefreshToken(boolean defaultValue) {
        if (attributes == null || attributes.get(RENEW_REFRESH_TOKEN) == null) {
            return defaultValue;
        }
        return Boolean.valueOf(attributes.get(RENEW_REFRESH_TOKEN));
    }

    public String getRefreshToken() {
        if (attributes != null) {
            return attributes.get(REFRESH_TOKEN);
        }
        return null;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Returns this request if it's valid or throws {@link InvalidAuthenticationRequestException}.
     *
     * @see #checkForErrors()
     */
    public AuthenticationRequest validate() throws InvalidAuthenticationRequestException {
        // Returns this so validation can be chained after construction, as build() does.
        String errors = checkForErrors();
        if (errors != null)
            throw new InvalidAuthenticationRequestException("Invalid Authentication Request:" + errors);
        return this;
    }

    /**
     * Checks this request for common mistakes and returns <code>null</code> when no errors were found,
     * otherwise returns string description of errors.
     */
    private String checkForErrors() {
        // Collects every problem rather than stopping at the first, each on its own "\n - " line.
        // An empty buffer means the request is valid.
        StringBuilder sb = new StringBuilder();
        check("domain", domain, true, AuthUtils.MAX_DOMAIN_LENGTH, sb);
        check("login", login, true, AuthUtils.MAX_LOGIN_NAME_LENGTH, sb);
        check("password", password, true, Integer.MAX_VALUE, sb);
        if (permissions.isEmpty())
            sb.append("\n - ").append("permissions must be specified");
        // Long.MAX_VALUE, the builder default, passes this check.
        if (expirationTime <= 0)
            sb.append("\n - ").append("expiration time: \"").append(expirationTime).append("\"; must be positive number");
        // Zero is allowed and means no timeout. The upper bound is 14 days.
        if (timeoutInterval < 0)
            sb.append("\n - ").append("timeout interval: \"").append(timeoutInterval).append("\"; can't be negative number");
        else if (timeoutInterval > AuthUtils.MAX_TIMEOUT_INTERVAL)
            sb.append("\n - ").append("timeout interval: \"").append(AuthUtils.formatTimeout(timeoutInterval)).append("\" must not be more than ")
               .append(AuthUtils.formatTimeout(AuthUtils.MAX_TIMEOUT_INTERVAL));
        for (String tag : tags)
            check("tag", tag, true, AuthUtils.MAX_TAG_LENGTH, sb);
        // Only null fails here; the builder default Route.EMPTY passes.
        if (route == null)
            sb.append("\n - ").append("route must be specified");
        return sb.length() == 0 ? null : sb.toString();
    }

    private static void check(String name, String value, boolean required, int maxLength, StringBuilder sb) {
        // An empty string counts as missing. The length limit applies only to non-null values.
        if ((value == null || "".equals(value)) && required)
            sb.append("\n - ").append(name).append(" must be specified");
        else if (value != null && value.length() > maxLength)
            sb.append("\n - ").append(name).append(" is too long: ").append(value.length());
    }

    @Override
    public String toString() {
        // The password itself is never included; "***" is shown in its place.
        return "domain: " + domain +
            "; login: " + login +
            "; password: " + "***" +
            "; permissions: " + SessionPermission.toPrettyString(permissions) +
            "; expiration: " + AuthUtils.formatExpiration(expirationTime) +
            "; timeout: " + AuthUtils.formatTimeout(timeoutInterval) +
            "; tag: " + tags +
            "; route: " + route +
            "; requested services: " + requestedServices;
    }

    /**
     * Returns qualified login built from the domain and login of this request.
     *
     * @see Builder#setQualifiedLogin(String)
     * @see Builder#setDomain(String)
     */
    public String getQualifiedLogin() {
        return AuthUtils.makeQualifiedLogin(domain, login);
    }

    /**
     * Returns domain that was set either explicitly via {@link Builder#setDomain(String)}
     * or via {@link Builder#setQualifiedLogin(String)}.
     *
     * @see Builder#setDomain(String)
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Returns login that was set either explicitly via {@link Builder#setLogin(String)}
     * or via {@link Builder#setQualifiedLogin(String)}.
     *
     * @see Builder#setLogin(String)
     */
    public String getLogin() {
        return login;
    }

    /**
     * Password that is set via {@link Builder#setPassword(String)}.
     *
     * @see Builder#setPassword(String)
     */
    public String getPassword() {
        return password;
    }

    /**
     * Returns permissions where each permission is represented by enum constant of {@link SessionPermission}.
     *
     * @see Builder#setPermissions(Set)
     */
    public Set<SessionPermission> getPermissions() {
        return permissions;
    }

    /**
     * Returns expiration time of user credentials.
     *
     * @see Builder#setExpirationTime(long)
     */
    public long getExpirationTime() {
        return expirationTime;
    }

    /**
     * Returns session timeout interval in milliseconds.
     *
     * @see Builder#setTimeoutInterval(long)
     * @see Builder#setTimeout(boolean)
     */
    public long getTimeoutInterval() {
        return timeoutInterval;
    }

    /**
     * Returns session tags - additional parameter stored in each session.
     *
     * @see Builder#setTags(Set)
     * @see Builder#setTag(String...)
     */
    public Set<String> getTags() {
        return tags;
    }

    /**
     * Returns route - set of remote server internet addresses with one terminal element which may be in a special format.
     *
     * @see Builder#setRoute(Route)
     */
    public Route getRoute() {
        return route;
    }

    /**
     * Returns a set of services that are requested by the client.
     *
     * @return a set of requested services
     */
    public Set<Class<?>> getRequestedServices() {
        return requestedServices;
    }

    /**
     * Returns builder from which this authentication request can be built or
     * which can be used to create a new request on the basis of this one,
     * see <b>Example</b>.
     *
     * <b>Example</b>
     * <ul><li>
     * AuthenticationRequest:
     * <code>
     * final AuthenticationRequest rq =
     * newBuilder() // can be replaced to copyBuilder() if you wish to create a new AuthenticationRequest on the basis of the previous one.
     * ...
     * .build();
     * </code>
     * </li></ul>
     */
    public Builder copyBuilder() {
        // Fields are assigned directly except tags and requested services, which go through
        // setters. An empty requested-services set leaves the builder's own fresh set in place.
        Builder builder = new Builder();
        builder.domain = domain;
        builder.login = login;
        builder.password = password;
        builder.permissions = permissions;
        builder.expirationTime = expirationTime;
        builder.timeoutInterval = timeoutInterval;
        builder.setTags(tags);
        builder.route = route;
        builder.attributes = attributes;
        builder.setRequestedServices(requestedServices);
        return builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Joins non-empty tags with the tag separator; returns <code>null</code> for null or empty set.
     *
     * @see Builder#setTags(Set)
     */
    public static String tagsToString(Set<String> tags) {
        // Example: {"a", "b"} gives "a;b" in set iteration order. Null and empty tags are skipped,
        // so a set of only empty tags returns "" rather than null.
        if (tags == null || tags.isEmpty())
            return null;
        StringBuilder buf = new StringBuilder();
        for (String tag : tags) {
            if (tag == null || tag.length() == 0)
                continue;
            if (buf.length() != 0)
                buf.append(TAG_SEPARATOR);
            buf.append(tag);
        }
        return buf.toString();
    }

    /**
     * Returns set of tags represented by formatted string.
     *
     * @see Builder#setTags(Set)
     */
    public static Set<String> stringToTags(String str) {
        // Example: "a;;b" gives {"a", "b"}. A non-empty result is a mutable HashSet; otherwise the
        // immutable empty set is returned.
        if (str == null || str.length() == 0)
            return Collections.emptySet();
        Set<String> tags = new HashSet<String>();
        // ";" has no special meaning in a regex, so split treats it literally.
        for (String tag : str.split(TAG_SEPARATOR))
            if (tag != null && tag.length() > 0)
                tags.add(tag);
        return tags.isEmpty() ? Collections.<String>emptySet() : tags;
    }

    /**
     * Returns a new builder with login and domain both obtained from {@code username} argument,
     * timeout is set to true.
     * String {@code username} is qualified through the {@link #qualify(String)} before parsing.
     *
     * @param username the full name of username which contains login and optional domain parts.
     * @return an Authentication Request builder.
     */
    public static AuthenticationRequest.Builder newAuthRequestBuilder(String username) {
        // Domain and login are split from the qualified form, so an unqualified name picks up its
        // domain from qualify.
        String qualifiedLogin = qualify(username);
        String domain = LoginDomainUtil.getDomain(qualifiedLogin);
        String login = LoginDomainUtil.getLogin(qualifiedLogin);
        return AuthenticationRequest.newBuilder().setDomain(domain).setLogin(login).setTimeout(true);
    }

    /**
     * Qualifies the {@code login} argument and returns a new 'qualified' login string.
     * When {@code login} is already qualified, same string is returned back.
     * When {@code login} is unqualified, it is qualified with domain "tos",
     * unless it is "guest" or "system" which are qualified with domain "system".
     */
    public static String qualify(String login) {
        // "guest" and "system" get the domain "system". Every other unqualified login gets "tos".
        if (AuthUtils.isQualifiedLogin(login))
            return login;
        if (!"system".equals(login) && !"guest".equals(login))
            return AuthUtils.makeQualifiedLogin("tos", login);
        return AuthUtils.makeQualifiedLogin("system", login);
    }

    /**
     * Creates an AuthenticationRequest. The following fields must be defined: domain, login, password and route.
     *
     * @see #validate()
     */
    public static final class Builder {

        /**
         * Default timeout of new session.
         *
         * @see #setTimeout(boolean)
         */
        private static final long DEFAULT_TIMEOUT_TIME = 1000 * 60 * 60 * 24;

        private String domain;
        private String login;
        private String password;
        /**
         * Defaults are full permissions, no expiry, a 24-hour timeout (86,400,000 ms), no tags and
         * an empty route.
         */
        private Set<SessionPermission> permissions = Collections.singleton(SessionPermission.FULL);
        private long expirationTime = Long.MAX_VALUE;
        private long timeoutInterval = DEFAULT_TIMEOUT_TIME;
        /**
         * Final, so setTag replaces the contents in place. Each build copies it.
         */
        private final Set<String> tags = new HashSet<String>();
        private Route route = Route.EMPTY;
        private Map<String, String> attributes;
        private Set<Class<?>> requestedServices = new HashSet<Class<?>>();

        private Builder() {
        }

        /**
         * Throws InvalidAuthenticationRequestException listing every failed check.
         */
        public AuthenticationRequest build() throws InvalidAuthenticationRequestException {
            return new AuthenticationRequest(domain, login, password, permissions, expirationTime, timeoutInterval,
                tags, route, attributes, requestedServices).validate();
        }

        /**
         * Builds AuthenticationRequest without validation.
         */
        public AuthenticationRequest buildNoValidate() throws InvalidAuthenticationRequestException {
            // Skips validate(), so a missing domain, login or password passes through.
            return new AuthenticationRequest(domain, login, password, permissions, expirationTime, timeoutInterval,
                tags, route, attributes, requestedServices);
        }

        /**
         * Sets qualified login, splitting it into domain and login.
         */
        public Builder setQualifiedLogin(String qualifiedLogin) {
            // Rejects an unqualified string before splitting, so domain and login are set together
            // or not at all.
            if (!AuthUtils.isQualifiedLogin(qualifiedLogin))
                throw new IllegalArgumentException("Qualified login expected, but got: " + qualifiedLogin);
            return setDomain(AuthUtils.getDomain(qualifiedLogin)).setLogin(AuthUtils.getLogin(qualifiedLogin));
        }

        /**
         * Sets login domain.
         */
        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Sets user login.
         */
        public Builder setLogin(String login) {
            this.login = login;
            return this;
        }

        /**
         * Sets password.
         */
        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Sets permissions where each permission is represented by enum constant of {@link SessionPermission}.
         * By default, full permissions.
         */
        public Builder setPermissions(Set<SessionPermission> permissions) {
            // Copies, so later changes to the caller's set don't reach the builder. EnumSet.copyOf
            // throws IllegalArgumentException for an empty set that isn't an EnumSet, and
            // NullPointerException for null.
            this.permissions = EnumSet.copyOf(permissions);
            return this;
        }

        /**
         * Sets expiration time of user credentials.
         * By default, never expires.
         */
        public Builder setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
            return this;
        }

        /**
         * When parameter <b>isTimeout</b> is true, sets timeout interval to {@value DEFAULT_TIMEOUT_TIME},
         * otherwise sets it to 0 (no timeout).
         * By default, sets - true.
         *
         * @see #setTimeoutInterval(long)
         */
        public Builder setTimeout(boolean isTimeout) {
            // true gives 86,400,000 ms (24 hours); false gives 0, meaning no timeout.
            return setTimeoutInterval(isTimeout ? DEFAULT_TIMEOUT_TIME : 0);
        }

        /**
         * Sets session timeout interval in milliseconds, which must not be more than 2 weeks.
         * 0 means no timeout.
         * By default, 24 hours.
         *
         * @see #setTimeout(boolean)
         */
        public Builder setTimeoutInterval(long timeoutInterval) {
            // Not range-checked here. checkForErrors rejects negative values and values above 14
            // days.
            this.timeoutInterval = timeoutInterval;
            return this;
        }

        /**
         * Sets session tags - additional parameter that stores in each session.
         *
         * By default, no tags.
         */
        public Builder setTags(Set<String> tags) {
            // Null or empty leaves the current tags untouched rather than clearing them.
            return tags == null || tags.isEmpty() ? this : setTag(tags.toArray(new String[tags.size()]));
        }

        /**
         * Sets session tags - additional parameter that stores in each session.
         *
         * By default, no tags.
         */
        public Builder setTag(String ... tags) {
            // Null or empty leaves the current tags. Any other call replaces them.
            if (tags == null || tags.length == 0)
                return this;
            // The set is cleared before the loop, so a separator found partway leaves the builder
            // holding only the tags that came before it.
            this.tags.clear();
            // Null and empty entries are skipped. A tag containing the separator would not survive
            // tagsToString and stringToTags, so it is rejected.
            for (String tag : tags)
                if (tag == null || tag.length() == 0)
                    continue;
                else if (tag.contains(TAG_SEPARATOR))
                    throw new IllegalArgumentException("Session tag field can't contain '" + TAG_SEPARATOR + "'");
                else
                    this.tags.add(tag);
            return this;
        }

        /**
         * Sets route.
         */
        public Builder setRoute(Route route) {
            // Null is accepted here and reported by validation as a missing route.
            this.route = route;
            return this;
        }

        public Builder setAttributes(Map<String, String> attributes) {
            // Stored as given. The request wraps it read-only without copying.
            this.attributes = attributes;
            return this;
        }

        /**
         * Sets a set of services that are requested by the client.
         *
         * @param requestedServices a set of requested services
         */
        public Builder setRequestedServices(Set<Class<?>> requestedServices) {
            // Null or empty keeps the current set, so this can't clear services requested earlier.
            this.requestedServices = requestedServices == null || requestedServices.isEmpty() ? this.requestedServices : requestedServices;
            return this;
        }
    }
}
