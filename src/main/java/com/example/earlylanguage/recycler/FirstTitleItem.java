package com.example.earlylanguage.recycler;

import com.example.earlylanguage.R;

/**
 * A first-level group row: the body part (title1 or title6) whose trainings follow.
 */
public class FirstTitleItem extends TreeGroupItem {
    @Override
    public int getLayoutId() {
        return R.layout.layout_first;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.txt_first, data);
    }
}
