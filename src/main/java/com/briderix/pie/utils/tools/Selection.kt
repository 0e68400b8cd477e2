package com.briderix.pie.utils.tools

/** Selection of rows in a list: the group holds which of its items are selected. */
object Selection {
    interface Selectable {
        fun isChecked(): Boolean
        fun setGroup(selectionGroup: SelectionGroup)
    }

    enum class SelectState { AllSelect, NoneSelect, PartSelect }

    /**
     * Items start selected as they report [Selectable.isChecked]; [toggle] flips one and then
     * calls [onChanged], so that the list can show it.
     */
    class SelectionGroup(val items: List<Selectable>, private val onChanged: (SelectionGroup) -> Unit = {}) {
        // Read once at construction: later changes to an item's isChecked are not seen, and this
        // set decides isSelected.
        private val selected = items.filter { it.isChecked() }.toMutableSet()

        init {
            // Every item is handed this group as soon as the group is built.
            items.forEach { it.setGroup(this) }
        }

        fun isSelected(item: Selectable): Boolean = item in selected

        fun toggle(item: Selectable) {
            // remove returns false when the item was absent, so one call either clears it or adds
            // it.
            if (!selected.remove(item)) selected.add(item)
            onChanged(this)
        }
    }
}
