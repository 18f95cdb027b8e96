/*
 * Authentication exception that can carry a second message meant for end users next to the
 * technical one.
 */
package com.fenvetro.security.auth;

public class InsufficientPermissionsException extends AuthException {
    private static final long serialVersionUID = 8461757159259701622L;

    private final String userFriendlyMessage;

    public InsufficientPermissionsException() {
        this.userFriendlyMessage = null;
    }

    public InsufficientPermissionsException(String message) {
        this(message, null);
    }

    public InsufficientPermissionsException(String message, String userFriendlyMessage) {
        super(message);
        this.userFriendlyMessage = userFriendlyMessage;
    }

    public InsufficientPermissionsException(Throwable cause) {
        super(cause);
        userFriendlyMessage = null;
    }

    /**
     * Returns a message that can be safely shown to the end user.
     */
    public String getUserFriendlyMessage() {
        // Falls back to getMessage when no user-facing text was given, as with the no-arg, cause
        // and one-message constructors.
        return userFriendlyMessage != null ? userFriendlyMessage : getMessage();
    }
}
