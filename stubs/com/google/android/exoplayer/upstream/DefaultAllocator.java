/* Stand-in for ExoPlayer 1's DefaultAllocator: each allocation is a new buffer of a fixed size. */
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {
    private final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }

    @Override
    public byte[] allocate() {
        return new byte[individualAllocationSize];
    }
}
