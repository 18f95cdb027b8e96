/*
 * Tests how AccessRuleSet resolves a permission against BasicRule entries, using two local
 * permission types. Named is equal by name. Wildcard is an implying permission whose context
 * covers every name below it, and an empty context covers all names. The expected results show
 * that the more specific matching rule decides, that DENY beats ALLOW for the same permission, and
 * that no match yields NONE.
 */
package com.fenvetro.security.auth.permissions;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.jupiter.api.Assertions.*;

class AccessRuleSetTest {

    /** A caller's plain permission, equal by name. */
    private static final class Named implements Permission {
        private final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDescription() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            // equals and hashCode both use only the name, so two Named objects with the same name
            // match the same rules and count as one set member.
            return o instanceof Named && ((Named) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    /** A caller's implying permission: "ctx.*" implies every permission below its context. */
    private static final class Wildcard implements ImplyingPermission {
        private final String context;

        Wildcard(String context) {
            this.context = context;
        }

        @Override
        public String getName() {
            return context + ".*";
        }

        @Override
        public String getDescription() {
            return getName();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public boolean implies(Permission permission, Access access) {
            // A name matches when it starts with the context plus a dot, so "trade" covers
            // "trade.stocks" but not "trades". The empty context matches any name, and the access
            // argument is ignored.
            return context.isEmpty() || permission.getName().startsWith(context + ".");
        }
    }

    /**
     * Wraps the rules in a list for the AccessRuleSet constructor.
     */
    private static AccessRuleSet set(AccessRule... rules) {
        return new AccessRuleSet(Arrays.asList(rules));
    }

    @Test
    void specificRuleOverridesGeneralOne() {
        // The exact ALLOW for "trade.stocks" outranks the DENY over all of "trade", which still
        // covers "trade.options.eu". "news" matches no rule, and the set's context is "trade".
        AccessRuleSet rules = set(new BasicRule(new Wildcard("trade"), Access.DENY),
            new BasicRule(new Named("trade.stocks"), Access.ALLOW));
        assertEquals(Access.ALLOW, rules.check(new Named("trade.stocks")));
        assertEquals(Access.DENY, rules.check(new Named("trade.options.eu")));
        assertEquals(Access.NONE, rules.check(new Named("news")));
        assertEquals("trade", rules.getContext());
    }

    @Test
    void walksUpToTheRootContext() {
        // The root wildcard applies when nothing closer matches. "a.c" lies outside "a.b" and gets
        // ALLOW, while "a.b.c.d" lies inside it and gets DENY; the context here is "".
        AccessRuleSet rules = set(new BasicRule(new Wildcard(""), Access.ALLOW),
            new BasicRule(new Wildcard("a.b"), Access.DENY));
        assertEquals(Access.ALLOW, rules.check(new Named("news")));
        assertEquals(Access.ALLOW, rules.check(new Named("a.c")));
        assertEquals(Access.DENY, rules.check(new Named("a.b.c.d")));
        assertEquals("", rules.getContext());
    }

    @Test
    void denyWinsWithinOneContext() {
        // Two rules for the same permission conflict, and DENY wins. The shared EMPTY set holds no
        // rules, so it gives NONE.
        AccessRuleSet rules = set(new BasicRule(new Named("x"), Access.ALLOW), new BasicRule(new Named("x"), Access.DENY));
        assertEquals(Access.DENY, rules.check(new Named("x")));
        assertEquals(Access.NONE, AccessRuleSet.EMPTY.check(new Named("x")));
    }

    @Test
    void describesEachRuleOnItsOwnLineAndNests() {
        BasicRule allow = new BasicRule(new Named("a.x"), Access.ALLOW);
        BasicRule deny = new BasicRule(new Wildcard("a"), Access.DENY);
        AccessRuleSet inner = set(allow, deny);
        String description = inner.getDescription();
        // The description starts with the rule count and puts each rule on its own line after a
        // tab. The two rule lines are compared as a set because their order is not asserted, and a
        // nested set adds one tab per level.
        assertTrue(description.startsWith("A set of 2 access rules\n\t"), description);
        assertEquals(new HashSet<String>(Arrays.asList("\tALLOW: a.x", "\tDENY: a.*")),
            new HashSet<String>(Arrays.asList(description.split("\n")).subList(1, 3)));
        assertEquals("A set of 1 access rules\n\tA set of 1 access rules\n\t\tALLOW: a.x",
            set(set(allow)).getDescription());
        // getRules returns the rules as a set.
        assertEquals(new HashSet<AccessRule>(Arrays.asList(allow, deny)), inner.getRules());
    }

    @Test
    void rulesAreEqualByKeyAndValue() {
        // Rules are equal by permission and access, so building a set from two equal rules leaves
        // one.
        BasicRule rule = new BasicRule(new Named("p"), Access.ALLOW);
        BasicRule same = new BasicRule(new Named("p"), Access.ALLOW);
        assertEquals(rule, same);
        assertEquals(rule.hashCode(), same.hashCode());
        assertNotEquals(rule, new BasicRule(new Named("p"), Access.DENY));
        assertNotEquals(rule, new BasicRule(new Named("q"), Access.ALLOW));
        assertEquals("p=ALLOW", rule.toString());
        assertEquals(Collections.singleton(rule), set(rule, same).getRules());
    }
}
