/*
 * Stand-in for the support library's RecyclerView: a GridView whose columns come from the layout
 * manager, fed through a BaseAdapter that creates and binds the adapter's view holders.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        setNumColumns(layout.getSpanCount());
    }

    public void setAdapter(Adapter<?> adapter) {
        // A null adapter throws NullPointerException here, while the support library's
        // RecyclerView accepts null to remove the adapter.
        adapter.bridge = new Bridge(adapter);
        setAdapter(adapter.bridge);
        adapter.onAttachedToRecyclerView(this);
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private BaseAdapter bridge;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (bridge != null) {
                bridge.notifyDataSetChanged();
            }
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound at, or -1 before it is bound. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public static abstract class LayoutManager {
        int getSpanCount() {
            return 1;
        }
    }

    /** Shows the adapter's items in the grid; each item view keeps its holder as its tag. */
    private static class Bridge extends BaseAdapter {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        Bridge(Adapter<?> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // The view type is always 0 here; the support library asks the adapter's
                // getItemViewType and recycles holders by type.
                holder = adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
