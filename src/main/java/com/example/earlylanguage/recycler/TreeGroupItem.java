package com.example.earlylanguage.recycler;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that has child rows. While it is expanded its children are shown under it; a click on it
 * opens or closes it.
 */
public abstract class TreeGroupItem extends TreeItem {
    private List<TreeItem> child = new ArrayList<>();
    private boolean expand;

    public List<TreeItem> getChild() {
        return child;
    }

    public void setChild(List<TreeItem> child) {
        this.child = child == null ? new ArrayList<TreeItem>() : child;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public void onClick(ViewHolder holder) {
        setExpand(!expand);
        if (getItemManager() != null) {
            getItemManager().notifyDataChanged();
        }
    }
}
