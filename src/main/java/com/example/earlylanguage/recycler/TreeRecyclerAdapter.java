package com.example.earlylanguage.recycler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of {@link TreeItem}s as a flat list: each group row is followed by its children
 * while it is expanded (with {@link TreeRecyclerType#SHOW_ALL}, always). One row at a time is
 * highlighted with {@link #setPos(int)}.
 */
public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {
    private final TreeRecyclerType type;
    private final ItemManager itemManager = new ItemManager(this);
    private List<TreeItem> roots = new ArrayList<>();
    private final List<TreeItem> shownItems = new ArrayList<>();

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    /**
     * Takes the top-level items; their children come from the groups.
     */
    public void setDatas(List<TreeItem> datas) {
        roots = datas == null ? new ArrayList<TreeItem>() : datas;
        for (TreeItem item : allItems()) {
            item.setItemManager(itemManager);
        }
        refreshShownItems();
    }

    /**
     * Highlights the shown row at this position and clears every other item. A position outside
     * the shown rows changes nothing.
     */
    public void setPos(int pos) {
        if (pos < 0 || pos >= shownItems.size()) {
            return;
        }
        for (TreeItem item : allItems()) {
            item.setCheck(false);
        }
        shownItems.get(pos).setCheck(true);
    }

    /**
     * The items that have no children, in tree order, whether shown or not.
     */
    public List<TreeItem> getOnlyChildList() {
        List<TreeItem> leaves = new ArrayList<>();
        for (TreeItem item : allItems()) {
            if (!(item instanceof TreeGroupItem)) {
                leaves.add(item);
            }
        }
        return leaves;
    }

    /**
     * The shown row position of this item, or -1 when it is not shown.
     */
    public int getPosition(TreeItem item) {
        return shownItems.indexOf(item);
    }

    @Override
    public TreeItem getData(int position) {
        return shownItems.get(position);
    }

    @Override
    public int getLayoutId(int position) {
        return shownItems.get(position).getLayoutId();
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, TreeItem data, int position) {
        data.onBindViewHolder(holder);
    }

    @Override
    protected void onItemClick(ViewHolder holder, int position) {
        if (type == TreeRecyclerType.SHOW_ALL && getData(position) instanceof TreeGroupItem) {
            return;
        }
        getData(position).onClick(holder);
    }

    /**
     * Rebuilds the shown rows from the groups' expand state.
     */
    void refreshShownItems() {
        shownItems.clear();
        addItems(roots, shownItems, type != TreeRecyclerType.SHOW_ALL);
    }

    private List<TreeItem> allItems() {
        List<TreeItem> all = new ArrayList<>();
        addItems(roots, all, false);
        return all;
    }

    private static void addItems(List<TreeItem> items, List<TreeItem> out, boolean expandedOnly) {
        for (TreeItem item : items) {
            out.add(item);
            if (item instanceof TreeGroupItem) {
                TreeGroupItem group = (TreeGroupItem) item;
                if (!expandedOnly || group.isExpand()) {
                    addItems(group.getChild(), out, expandedOnly);
                }
            }
        }
    }
}
