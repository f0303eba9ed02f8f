/*
 * Leaf tree row that writes its data string into txt_content. When checked, it colors that text
 * green and gives img_flag a green circle background; otherwise both are white. A full bind and a
 * refresh apply the same colors.
 */
package com.example.earlylanguage.recycler;

import com.example.earlylanguage.R;

public class ContentItem extends TreeItem {
    @Override
    public int getLayoutId() {
        return R.layout.layout_third;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.txt_content, data);
        // Each branch sets both the text color and the flag background, so a reused holder never
        // keeps colors from the other state.
        if(isCheck()){
            holder.setTextColorRes(R.id.txt_content, R.color.green);
            holder.setBackground(R.id.img_flag,R.drawable.circle_green);
        }else{
            holder.setTextColorRes(R.id.txt_content, R.color.white);
            holder.setBackground(R.id.img_flag,R.drawable.circle_white);
        }
    }

    @Override
    public void notifyItem(ViewHolder holder) {
        // The base notifyItem is empty, so this call adds nothing. The branches below repeat
        // onBindViewHolder's colors so a refresh matches a full bind.
        super.notifyItem(holder);
        if(isCheck()){
            holder.setTextColorRes(R.id.txt_content, R.color.green);
            holder.setBackground(R.id.img_flag,R.drawable.circle_green);
        }else{
            holder.setTextColorRes(R.id.txt_content, R.color.white);
            holder.setBackground(R.id.img_flag,R.drawable.circle_white);
        }
    }

}
