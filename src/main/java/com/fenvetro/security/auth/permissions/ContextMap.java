/*
 * Groups Contexted elements into sets keyed by their exact context string, and computes once, at
 * construction, the longest prefix shared by all contexts, minus trailing dots. Lookups by context
 * return the stored set or an empty set, and getAllElements merges every group into a new set.
 * Entries are added only in the constructor.
 */
package com.fenvetro.security.auth.permissions;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Contexted map helper structure.
 */
class ContextMap<T extends Contexted> implements Serializable {

    private static final long serialVersionUID = 5490623388252706515L;
    private final Map<String, Set<T>> map = new HashMap<String, Set<T>>();
    private final String commonContext;

    ContextMap(Collection<? extends T> elements) {
        for (T element : elements) {
            addElement(element);
        }
        // Runs after all elements are added because it reads the final key set.
        commonContext = initCommonContext();
    }

    private void addElement(T element) {
        Set<T> set = map.get(element.getContext());
        if (set == null) {
            // Equal elements in one context collapse into one, per their equals and hashCode.
            map.put(element.getContext(), set = new HashSet<T>());
        }
        set.add(element);
    }

    private String initCommonContext() {
        if (map.isEmpty()) {
            // With no elements the common context is the root "".
            return "";
        }
        String commonContext = null;
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
            String c = iterator.next();
            if (commonContext == null) {
                commonContext = c;
            } else {
                // The prefix is taken by characters, not dot segments: "a.b.c" and "a.b.d" give
                // "a.b.", trimmed below to "a.b", while "abc" and "abd" give "ab".
                commonContext = getCommonPrefix(commonContext, c);
            }
        }
        int l = commonContext.length();
        while (l > 0 && commonContext.charAt(l - 1) == '.') {
            l--;
        }
        return commonContext.substring(0, l);
    }

    private String getCommonPrefix(String str1, String str2) {
        int i = 0;
        int l = Math.min(str1.length(), str2.length());
        // Stops at the first differing character or at the end of the shorter string.
        while (i < l && str1.charAt(i) == str2.charAt(i))
            i++;
        return str1.substring(0, i);
    }

    /**
     * Returns common context for all elements.
     *
     * @return common context for all elements.
     */
    public String getCommonContext() {
        return commonContext;
    }

    /**
     * Returns elements of {@code ContextMap} for given context.
     *
     * @param context map key
     * @return elements of {@code ContextMap} for given context.
     */
    public Set<T> getElementsForContext(String context) {
        Set<T> set = map.get(context);
        // An unknown context yields an empty set instead of null, so callers can iterate directly.
        return set == null ? Collections.<T>emptySet() : set;
    }

    /**
     * Returns all elements of this {@code ContextMap}.
     *
     * @return elements of this {@code ContextMap}.
     */
    public Set<T> getAllElements() {
        Set<T> result = new HashSet<T>();
        for (Set<T> set : map.values()) {
            result.addAll(set);
        }
        return result;
    }
}
