/* Stand-in for the support library's StaggeredGridLayoutManager: a number of equal columns. */
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    private final int spanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        // Orientation is ignored; the library's also lays out horizontally.
        this.spanCount = spanCount;
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }
}
