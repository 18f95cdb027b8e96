/*
 * Unchecked exception whose message reports the range bounds start and end and the offending value
 * curr.
 */
package com.fenvetro.security.auth;

public final class OutOfRangeException extends RuntimeException {

    private static final long serialVersionUID = -4283419128151928569L;

    public OutOfRangeException(long start, long end, long curr) {
        super("Out of range. start:" + start + ", end:" + end + ", curr:" + curr);
    }
}
