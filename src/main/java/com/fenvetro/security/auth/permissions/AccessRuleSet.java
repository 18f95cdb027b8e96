package com.fenvetro.security.auth.permissions;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * {@code AccessRuleSet} is set of {@link AccessRule AccessRules} each presenting permission rule.
 * Rule with more specific {@link AccessRule#getContext()} overrides the same rule
 * with less specific context.
 */
public class AccessRuleSet implements AccessRule {

    // Empty set of rules.
    public static final AccessRuleSet EMPTY = new AccessRuleSet(Collections.<AccessRule>emptyList());

    private static final long serialVersionUID = 445878496861263524L;

    private final ContextMap<AccessRule> contextMap;

    private volatile String description;

    // ==================== public ====================

    /**
     * Creates new set of rules.
     *
     * @param rules elements of set
     */
    public AccessRuleSet(Collection<? extends AccessRule> rules) {
        contextMap = new ContextMap<AccessRule>(rules);
    }

    /**
     * Returns set of elements of this rule set.
     * This method returns a new {@link Set} on each call.
     *
     * @return {@code Set} of elements of this {@code AccessRuleSet}
     */
    public Set<AccessRule> getRules() {
        return contextMap.getAllElements();
    }

    @Override
    public String getContext() {
        return contextMap.getCommonContext();
    }

    /**
     * Checks if currently a particular permission is accessible for current subject.
     * This performs deep permission check. It gets rule with more specific context and checks.
     * If it does not imply anything, checks rule with less specific context,
     * which is deeper in hierarchy. Process continues until root context is reached.
     *
     * @param permission permission to check
     * @return access information for given permission
     */
    @Override
    public Access check(Permission permission) {
        // The search starts with the permission name as the context and walks up from the most
        // specific context to the root.
        return checkRecursive(permission.getName(), permission);
    }

    @Override
    public String getDescription() {
        // Built once and cached in the volatile field; the rules do not change after construction,
        // so the cached text stays valid.
        if (description == null) {
            StringBuilder sb = new StringBuilder();
            Set<AccessRule> rules = contextMap.getAllElements();
            sb.append("A set of ").append(rules.size()).append(" access rules");
            for (AccessRule r : rules) {
                // Each rule goes on its own line, and every line of a nested description gets a
                // tab, so multi-line rule sets nest visibly.
                sb.append("\n\t").append(r.getDescription().replace("\n", "\n\t"));
            }
            description = sb.toString();
        }
        return description;
    }

// ==================== private ====================

    private Access checkRecursive(String context, Permission permission) {
        Access result = Access.NONE;
        Set<AccessRule> set = contextMap.getElementsForContext(context);
        // Within one context a DENY returns at once; an ALLOW is remembered, but a later rule in
        // the same set can still deny.
        for (AccessRule rule : set) {
            switch (rule.check(permission)) {
                case ALLOW:
                    result = Access.ALLOW;
                    continue;
                case DENY:
                    return Access.DENY;
                case NONE:
                    // Continue
            }
        }

        // A rule in this context overrides the same rule in a less specific one. At the root
        // context "" there is no parent, so the result from this level is final.
        if (result != Access.NONE || "".equals(context)) {
            return result;
        }

        // Recursively check parent context.
        String nextContext = context.contains(".") ? context.substring(0, context.lastIndexOf(".")) : "";
        // The parent context drops the last dotted segment, so "a.b.c" goes to "a.b", then "a",
        // then the root "".
        return checkRecursive(nextContext, permission);
    }
}
