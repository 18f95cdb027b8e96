package com.fenvetro.security.auth.permissions;

/**
 * Contexted has context property, which is used by clients for
 * classification, filtering, grouping or placing particular instance into
 * context-based (for example, hierarchical) data structures.
 */
interface Contexted {
    /**
     * Returns context of this object.
     *
     * @return context of this object.
     */
    public String getContext();
}
