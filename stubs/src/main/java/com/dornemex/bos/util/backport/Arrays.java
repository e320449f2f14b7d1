// Stand-in for the host class com.dornemex.bos.util.backport.Arrays.
package com.dornemex.bos.util.backport;

public final class Arrays {
    private Arrays() {
    }

    public static Object[] copyOf(Object[] original, int newLength) {
        return java.util.Arrays.copyOf(original, newLength);
    }
}
