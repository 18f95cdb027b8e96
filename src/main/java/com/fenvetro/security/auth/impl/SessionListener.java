package com.fenvetro.security.auth.impl;

import com.fenvetro.security.auth.data.ClosedAuthSession;
import com.fenvetro.security.auth.data.ValidAuthSession;

/**
 * Listener for opened and closed sessions.
 */
public interface SessionListener {

    /**
     * This method is called when a new session is created for a particular user.
     *
     * @param sessionCreated created session
     */
    public void notifySessionCreated(ValidAuthSession sessionCreated);

    /**
     * This method is called when a session is closed.
     *
     * @param sessionClosing closing session
     */
    public void notifySessionClosed(ClosedAuthSession sessionClosing);
}
