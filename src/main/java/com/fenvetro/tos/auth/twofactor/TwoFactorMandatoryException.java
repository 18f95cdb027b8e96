/*
 * Checked exception that returns an access token, refresh token, external user id and user segment
 * id in place of a session, for callers of authenticateAndGetAuthInfo to act on. The fields are
 * set once in the constructor, and no message is passed to Exception.
 */
package com.fenvetro.tos.auth.twofactor;

public class TwoFactorMandatoryException extends Exception {
    private static final long serialVersionUID = 5278299776663432767L;

    private final String accessToken;
    private final String refreshToken;
    private final String externalUserID;
    private final int userSegmentID;

    public TwoFactorMandatoryException(String accessToken, String refreshToken, String externalUserID, int userSegmentID) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.externalUserID = externalUserID;
        this.userSegmentID = userSegmentID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExternalUserID() {
        return externalUserID;
    }

    public int getUserSegmentID() {
        return userSegmentID;
    }
}
