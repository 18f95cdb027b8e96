package com.fenvetro.security.auth.permissions;

/**
 * this class represents elementary access rule that is just known relation between permission and access
 */
public class BasicRule extends AbstractRule {
    private static final long serialVersionUID = 1357687654987987L;

    private final Permission permission;
    private final Access access;
    private final String context;

    /**
     * Creates a new rule for given permission and access
     * @param permission rule permission
     * @param access permission access
     */
    public BasicRule(Permission permission, Access access) {
        this.permission = permission;
        this.access = access;
        // Uses the permission's context if it is Contexted and its name otherwise, so the rule is
        // stored under the key that AccessRuleSet searches from.
        this.context = permission instanceof Contexted ? ((Contexted) permission).getContext() : permission.getName();
    }

    /**
     * Returns rule permission
     * @return rule permission
     */
    public Permission getPermission() {
        return permission;
    }

    /**
     * Returns rule access
     * @return rule access
     */
    public Access getAccess() {
        return access;
    }

    @Override
    public String getKey() {
        return permission.getName();
    }

    @Override
    public String getValue() {
        // The access constant name, for example "ALLOW", which AbstractRule uses in equality and
        // hashing.
        return access.name();
    }

    @Override
    public String getContext() {
        return context;
    }

    @Override
    public String getDescription() {
        return access + ": " + permission.getDescription();
    }

    @Override
    public Access check(Permission permission) {
        // An implying permission can cover other permissions; if it does not imply this one, exact
        // equality decides.
        if (this.permission instanceof ImplyingPermission) {
            ImplyingPermission ip = (ImplyingPermission) this.permission;
            if (ip.implies(permission, access))
                return access;
        }
        return this.permission.equals(permission) ? access : Access.NONE;
    }
}
