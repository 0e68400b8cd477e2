// Stand-in for groupie's GroupAdapter (library not served here): only the members this app calls.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.*;

@SuppressWarnings({"rawtypes", "unchecked"})
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Group> groups = new ArrayList<>();
    private final Map<Integer, Item> prototypes = new HashMap<>();
    private OnItemClickListener clickListener;
    private RecyclerView attached; // span count is read from its GridLayoutManager when a span size is asked for
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override public int getSpanSize(int position) {
            RecyclerView.LayoutManager lm = attached != null ? attached.getLayoutManager() : null;
            return getItem(position).getSpanSize(lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1, position);
        }
    };

    public GroupAdapter() {}

    // Added groups are not registered as observers here, unlike groupie, so changes inside a group
    // never reach the adapter by themselves.
    public void add(Group group) { groups.add(group); notifyDataSetChanged(); }
    public void addAll(Collection<? extends Group> gs) { groups.addAll(gs); notifyDataSetChanged(); }
    public void remove(Group group) { groups.remove(group); notifyDataSetChanged(); }
    public void clear() { groups.clear(); notifyDataSetChanged(); }
    // Replaces everything and calls notifyDataSetChanged, where groupie's GroupAdapter diffs old
    // and new items with DiffUtil and dispatches only the changes.
    public void update(Collection<? extends Group> gs) {
        List<Group> copy = new ArrayList<>(gs);
        groups.clear();
        addAll(copy);
    }

    @Override public int getItemCount() { return count(groups); }
    public Item getItem(int position) { return itemAt(groups, position); }
    public int getAdapterPosition(Item item) { return positionOf(groups, item); }
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() { return spanSizeLookup; }
    public void setOnItemClickListener(OnItemClickListener listener) { clickListener = listener; notifyDataSetChanged(); }

    @Override public void onAttachedToRecyclerView(RecyclerView rv) { attached = rv; }
    @Override public void onDetachedFromRecyclerView(RecyclerView rv) { if (attached == rv) attached = null; }

    @Override public int getItemViewType(int position) {
        Item item = getItem(position);
        prototypes.put(item.getLayout(), item);
        return item.getLayout();
    }

    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item proto = prototypes.get(viewType);
        for (int i = 0; proto == null && i < getItemCount(); i++) if (getItem(i).getLayout() == viewType) proto = getItem(i);
        if (proto == null) throw new IllegalStateException("No item for layout " + viewType);
        return (VH) proto.createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override public void onBindViewHolder(VH holder, int position) {
        Item item = getItem(position);
        holder.item = item;
        item.bind(holder, position);
        if (clickListener != null) holder.itemView.setOnClickListener(v -> {
            if (clickListener != null && holder.item != null) clickListener.onItemClick(holder.item, v);
        });
    }

    // Flattening helpers, shared with ExpandableGroup.
    static int count(List<Group> list) {
        int n = 0;
        for (Group g : list) n += g.getItemCount();
        return n;
    }

    static Item itemAt(List<Group> list, int position) {
        int off = position;
        for (Group g : list) {
            if (off < g.getItemCount()) return g.getItem(off);
            off -= g.getItemCount();
        }
        throw new IndexOutOfBoundsException("position " + position + ", count " + count(list));
    }

    static int positionOf(List<Group> list, Item item) {
        int base = 0;
        for (Group g : list) {
            int p = g.getPosition(item);
            if (p >= 0) return base + p;
            base += g.getItemCount();
        }
        return -1;
    }
}
