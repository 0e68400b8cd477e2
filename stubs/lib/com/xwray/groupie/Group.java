// Stand-in for groupie's Group (library not served here): only the members this app calls.
package com.xwray.groupie;

@SuppressWarnings("rawtypes")
public interface Group {
    int getItemCount();
    Item getItem(int position);
    int getPosition(Item item);
}
