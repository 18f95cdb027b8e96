package com.fenvetro.security.auth.impl.dao.data;

/**
 * Sequence's key meaning.
 */
public enum SequenceKey {

    /** Sequence for session update ids. */
    SESSION_UPDATE_ID("SESSION_UPDATE_ID");

    /**
     * Stored identifier of the sequence; for SESSION_UPDATE_ID it equals the constant name.
     */
    final private String id;

    private SequenceKey(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
