// Stand-in for groupie's Item (library not served here): only the members this app calls.
package com.xwray.groupie;

import android.view.View;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Item<VH extends GroupieViewHolder> implements Group {
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    // Returns 1 in this stub, unlike groupie, whose default returns spanCount so an item fills the
    // whole row.
    public int getSpanSize(int spanCount, int position) { return 1; }

    public VH createViewHolder(View itemView) { return (VH) new GroupieViewHolder(itemView); }

    @Override public int getItemCount() { return 1; }

    @Override public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("position " + position);
        return this;
    }

    @Override public int getPosition(Item item) { return item == this ? 0 : -1; }
}
