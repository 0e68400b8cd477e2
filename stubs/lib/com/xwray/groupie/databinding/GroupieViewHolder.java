// Stand-in for groupie's databinding GroupieViewHolder (library not served here): holds the item's binding.
package com.xwray.groupie.databinding;

import android.view.View;

public class GroupieViewHolder<T> extends com.xwray.groupie.GroupieViewHolder {
    public final T binding;

    public GroupieViewHolder(T binding, View root) {
        super(root);
        this.binding = binding;
    }
}
