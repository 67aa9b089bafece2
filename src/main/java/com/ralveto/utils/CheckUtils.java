package com.ralveto.utils;

/**
 * Argument checks.
 */
public class CheckUtils {

    /** Throws a NullPointerException when the reference is null, else hands it back. */
    public static <T> T requireNotNull(T reference) {
        if (reference == null) {
            // Thrown without a message; the stack trace names the caller.
            throw new NullPointerException();
        }
        return reference;
    }
}
