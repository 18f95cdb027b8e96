/*
 * Names a session id as unknown, with an optional cause. Like SessionClosedException, it masks the
 * id with AuthSession.secure before the id goes into the message.
 */
package com.fenvetro.security.auth;

import com.fenvetro.security.auth.data.AuthSession;

public class SessionUnkonwnException extends AuthException {

	private static final long serialVersionUID = -4625986490924710448L;

	private final String sessionId;
	
    
    public SessionUnkonwnException (String sessionId) {
    	super("Session " + AuthSession.secure(sessionId) + " unknown");
        // The field holds the masked id, not the original, so getSessionId matches what the
        // message shows.
        this.sessionId = AuthSession.secure(sessionId);
    }
    
    
    public SessionUnkonwnException (String sessionId, Throwable cause) {
    	super("Session " + AuthSession.secure(sessionId) + " unknown", cause);
        this.sessionId = AuthSession.secure(sessionId);
    }

    
	public String getSessionId () {
    	return sessionId;
    }
}
