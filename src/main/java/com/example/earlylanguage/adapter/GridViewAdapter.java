/*
 * Shows a grid of apps, each cell with an icon, a name and an optional delete badge. The adapter
 * keeps two parallel lists aligned by index: myAppInfos for display and orderlist for the saved
 * order. Tapping a badge starts the system uninstall screen and drops the entry from both lists. A
 * drag, reported through onItemMoved, moves the entry in both lists and saves orderlist under the
 * key "applist".
 */
package com.example.earlylanguage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.earlylanguage.R;
import com.example.earlylanguage.sharepreferences.SharedPrefsStrListUtil;
import com.example.earlylanguage.utils.HandyGridView.scrollrunner.OnItemMovedListener;
import com.example.earlylanguage.utils.MyAppInfo;

import java.util.List;

public class GridViewAdapter extends BaseAdapter implements OnItemMovedListener {
    private List<MyAppInfo> myAppInfos;
    /**
     * Must stay the same length and order as myAppInfos, because every removal or move is applied
     * to both lists by the same index.
     */
    private List<String> orderlist;
    private boolean isShowDelete;
    private Context context;

    public GridViewAdapter(Context context, List<MyAppInfo> myAppInfos, List<String> orderlist) {
        this.context = context;
        this.myAppInfos = myAppInfos;
        this.orderlist = orderlist;
    }

    /**
     * 设置Item删除标记是否显示
     *
     * @param isShowDelete
     */
    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return myAppInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return myAppInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled cell keeps its ViewHolder in the tag, so inflation and ButterKnife binding
        // run only for new cells.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_girdview, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.img.setImageDrawable(myAppInfos.get(i).getImage());
        viewHolder.name.setText(myAppInfos.get(i).getAppName());
        viewHolder.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind, so it removes the position this cell shows now.
        // The entry leaves both lists right after the uninstall screen is started, without waiting
        // for that screen's outcome.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uninstallApk(context, myAppInfos.get(i).getPackageName());
                myAppInfos.remove(i);
                orderlist.remove(i);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * ButterKnife fills these four fields from the cell view when the holder is constructed.
     */
    static class ViewHolder {
        @Bind(R.id.rl)
        RelativeLayout rl;
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.delete)
        ImageView delete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens the system uninstall prompt through ACTION_DELETE with a package: URI built from
     * packageName.
     */
    public static void uninstallApk(Context context, String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        context.startActivity(intent);
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Removing and then inserting at to gives the final index. For example, moving from 0 to 2
        // in [A,B,C,D] gives [B,C,A,D]. The new order is saved at once, and no
        // notifyDataSetChanged is called here.
        MyAppInfo myAppInfo = myAppInfos.remove(from);
        myAppInfos.add(to, myAppInfo);
        String string = orderlist.remove(from);
        orderlist.add(to, string);
        SharedPrefsStrListUtil.setDataList(context, "applist", orderlist);
    }

    @Override
    public boolean isFixed(int position) {
        return false;
    }
}
