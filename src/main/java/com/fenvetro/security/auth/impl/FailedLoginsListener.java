package com.fenvetro.security.auth.impl;

import com.fenvetro.security.auth.data.FailedLogin;

/**
 * Listener for failed logins.
 */
public interface FailedLoginsListener {

    /**
     * This method is called to notify this object about the failed login.
     *
     * @param failedLogin login which has failed
     */
    public void loginFailed(FailedLogin failedLogin);
}
