/* Stand-in for ExoPlayer 1's constants class C. */
package com.google.android.exoplayer;

public final class C {
    /** The length of a stream whose length is not known. */
    public static final long LENGTH_UNBOUNDED = -1;
    /** What a read returns at the end of the input. */
    public static final int RESULT_END_OF_INPUT = -1;
}
