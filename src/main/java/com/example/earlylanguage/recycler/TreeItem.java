/*
 * Abstract base for rows in a tree-shaped list. Subclasses supply a layout id and the binding
 * logic. This class holds each row's data and content strings, its parent group, its manager,
 * cursor and order numbers, and a check flag that subclasses read when binding.
 */
package com.example.earlylanguage.recycler;

public abstract class TreeItem {

    /**
     * Protected so subclasses can bind it directly. It is null until setData is called.
     */
    protected String data;

    private String content;

    public abstract int getLayoutId();
    public abstract void onBindViewHolder(ViewHolder holder);

    /**
     * Stays null until setParentItem is called.
     */
    private TreeGroupItem parentItem;

    private ItemManager mItemManager;

    private int cursor;

    private int order;
    //用于选中标志
    private boolean isCheck = false;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public ItemManager getItemManager() {
        return mItemManager;
    }

    public void setItemManager(ItemManager mItemManager) {
        this.mItemManager = mItemManager;
    }

    public void setParentItem(TreeGroupItem parentGroupItem) {
        this.parentItem = parentGroupItem;
    }

    public TreeGroupItem getParentItem() {
        return parentItem;
    }

    public void setData(String data){
        this.data = data;
    }

    /**
     * Empty default, so items that don't override it ignore clicks.
     */
    public void onClick(ViewHolder holder){};

    /**
     * Empty default, so an override that calls super here gets no extra work.
     */
    public void notifyItem(ViewHolder holder){};

    public String getData(){
        return this.data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
