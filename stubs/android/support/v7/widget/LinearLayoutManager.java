/* Stand-in for the support library's LinearLayoutManager: one column. */
package android.support.v7.widget;

/**
 * Always one vertical column; the library's can also lay out horizontally.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;
}
