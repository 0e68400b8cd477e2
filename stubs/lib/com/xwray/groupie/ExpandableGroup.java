// Stand-in for groupie's ExpandableGroup (library not served here): only the members this app calls.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ExpandableGroup implements Group {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;

    public ExpandableGroup(Group parent, boolean isExpanded) {
        this.parent = parent;
        this.expanded = isExpanded;
    }

    public void add(Group group) { children.add(group); }

    public boolean isExpanded() { return expanded; }

    /**
     * Only flips the flag here; groupie's ExpandableGroup also notifies its observers of the
     * inserted or removed children.
     */
    public void onToggleExpanded() { expanded = !expanded; }

    private List<Group> visible() {
        List<Group> groups = new ArrayList<>();
        groups.add(parent);
        if (expanded) groups.addAll(children);
        return groups;
    }

    @Override public int getItemCount() { return GroupAdapter.count(visible()); }

    @Override public Item getItem(int position) { return GroupAdapter.itemAt(visible(), position); }

    @Override public int getPosition(Item item) { return GroupAdapter.positionOf(visible(), item); }
}
