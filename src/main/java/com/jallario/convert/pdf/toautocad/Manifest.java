/*
 * Exposes the C2D_MESSAGE permission name as one compile-time string constant.
 */
package com.jallario.convert.pdf.toautocad;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jallario.convert.pdf.toautocad.permission.C2D_MESSAGE";
    }
}
