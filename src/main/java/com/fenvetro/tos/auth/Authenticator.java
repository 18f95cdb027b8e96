/*
 * Declares the authentication contract. A caller passes an AuthenticationRequest and gets back a
 * SessionAuthInfo. Instead of a result, the call may throw PollingException, which tells the
 * client to go and check auth status, or TwoFactorMandatoryException, which carries tokens and
 * user data. The interface also holds a shared tag string and the session close-reason strings.
 */
package com.fenvetro.tos.auth;

import com.fenvetro.security.auth.AuthenticationRequest;
import com.fenvetro.security.auth.SessionAuthInfo;
import com.fenvetro.tos.auth.twofactor.PollingException;
import com.fenvetro.tos.auth.twofactor.TwoFactorMandatoryException;

public interface Authenticator {

    String TDA_GREEN_TAG = "tda_green";
    /**
     * Close reasons are plain strings compared by value. Most are upper-case codes, but the two
     * account-conversion reasons are free text with spaces and mixed case.
     */
    String CLOSE_REASON_EXPIRED = "EXPIRED";
    String CLOSE_REASON_TIMEOUT = "TIMEOUT";
    String CLOSE_REASON_REVOKED = "REVOKED";
    String CLOSE_REASON_DUPLICATE = "DUPLICATE";
    String CLOSE_REASON_SIGNOUT = "SIGNOUT";
    String CLOSE_REASON_FAILED_LOGIN = "AUTH_FAILED";
    String CLOSE_REASON_ACCOUNT_CONVERSION_CLOSE = "Account Conversion";
    String CLOSE_REASON_ACCOUNT_CONVERSION_UPDATE = "Acct Conversion Exp";
    String CLOSE_REASON_SCHWAB_MIGRATION = "SCHWAB_MIGRATION";

    SessionAuthInfo authenticateAndGetAuthInfo(AuthenticationRequest request) throws PollingException, TwoFactorMandatoryException;
    SessionAuthInfo authenticateAndGetAuthInfo(AuthenticationRequest request, boolean isEmployee)
        throws PollingException, TwoFactorMandatoryException;
}
