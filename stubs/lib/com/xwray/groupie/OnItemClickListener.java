// Stand-in for groupie's OnItemClickListener (library not served here): only the members this app calls.
package com.xwray.groupie;

import android.view.View;

@SuppressWarnings("rawtypes")
public interface OnItemClickListener {
    void onItemClick(Item item, View view);
}
