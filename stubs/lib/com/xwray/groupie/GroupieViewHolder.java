// Stand-in for groupie's GroupieViewHolder (library not served here): only the members this app calls.
package com.xwray.groupie;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    @SuppressWarnings("rawtypes") Item item; // bound item, set by GroupAdapter

    public GroupieViewHolder(View itemView) { super(itemView); }
}
