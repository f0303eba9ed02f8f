package com.example.earlylanguage.recycler;

/**
 * Lets a tree item change what its adapter shows, e.g. a group that opens or closes.
 */
public class ItemManager {
    private final TreeRecyclerAdapter adapter;

    public ItemManager(TreeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Rebuilds the shown rows from the groups' expand state and redraws the list.
     */
    public void notifyDataChanged() {
        adapter.refreshShownItems();
        adapter.notifyDataSetChanged();
    }
}
