/* Stand-in for ExoPlayer 1's Predicate: a yes/no test of a value. */
package com.google.android.exoplayer.util;

public interface Predicate<T> {

    boolean evaluate(T input);
}
