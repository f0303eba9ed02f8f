package com.example.earlylanguage.recycler;

import com.example.earlylanguage.R;

/**
 * A second-level group row: the training goal (title2, title4 or title7) whose items follow.
 */
public class SecondTitleItem extends TreeGroupItem {
    @Override
    public int getLayoutId() {
        return R.layout.layout_second;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.txt_second, data);
    }
}
