/*
 * Checked exception that hands the client what it needs to poll for auth status: tokens, an OAuth
 * base URL, client and segment identifiers, a phone signature and three timing values. Every field
 * is final and is set only through the constructors. The copy constructor builds a new instance
 * from an existing one while swapping in a fresh refresh token.
 */
package com.fenvetro.tos.auth.twofactor;

/**
 * PollingException is thrown as a signal to client side that it needs to go and check auth status.
 */
public class PollingException extends Exception {

    /**
     * Fixed serial id, so serialized instances keep the same id across builds. It differs by one
     * from TwoFactorMandatoryException's id.
     */
    private static final long serialVersionUID = 5278299776663432766L;

    private final String refreshToken;
    private final String pollToken;
    private final String oauthBaseUrl;
    private final String clientId;
    private final int userSegmentIntId;
    private final String phoneSignature;
    private final long pollTimeout;
    private final long pollPeriod;
    private final long refreshExpiration;

    /**
     * Copies every value of e except the refresh token, which is replaced. A null e throws
     * NullPointerException on the first getter call.
     */
    public PollingException(PollingException e, String refreshToken) {
        this(e.getPollToken(), refreshToken, e.getOAuthBaseUrl(), e.getClientId(),
            e.getUserSegmentId(), e.getPhoneSignature(), e.getRefreshExpiration(),
            e.getPollPeriod(), e.getPollTimeout());
    }

    /**
     * The timing parameters come in the order refreshExpiration, pollPeriod, pollTimeout, which is
     * not the order the fields are declared in. Callers, including the copy constructor, must pass
     * them in this parameter order.
     */
    public PollingException(String pollToken, String refreshToken, String oauthBaseUrl, String clientId,
        int userSegmentIntId, String phoneSignature, long refreshExpiration, long pollPeriod, long pollTimeout)
    {
        this.refreshToken = refreshToken;
        this.pollToken = pollToken;
        this.oauthBaseUrl = oauthBaseUrl;
        this.clientId = clientId;
        this.userSegmentIntId = userSegmentIntId;
        this.phoneSignature = phoneSignature;
        this.refreshExpiration = refreshExpiration;
        this.pollTimeout = pollTimeout;
        this.pollPeriod = pollPeriod;
    }

    public String getPollToken() {
        return pollToken;
    }

    public String getOAuthBaseUrl() {
        return oauthBaseUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getClientId() {
        return clientId;
    }

    public int getUserSegmentId() {
        return userSegmentIntId;
    }

    public String getPhoneSignature() {
        return phoneSignature;
    }

    public long getPollTimeout() {
        return pollTimeout;
    }

    public long getPollPeriod() {
        return pollPeriod;
    }

    public long getRefreshExpiration() {
        return refreshExpiration;
    }
}
