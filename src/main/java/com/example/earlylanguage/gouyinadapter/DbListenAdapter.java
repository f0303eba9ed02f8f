package com.example.earlylanguage.gouyinadapter;

/** SKELETON: compiles only; written for real by its issue. */
public class DbListenAdapter extends android.widget.BaseAdapter {
    public DbListenAdapter(java.util.List<com.example.earlylanguage.entity.DbListens> list, android.content.Context context, String token, String course, boolean paidOrMobile) {
    }

    public int getCount() { return 0; }

    public Object getItem(int position) { return null; }

    public long getItemId(int position) { return position; }

    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) { return null; }
}
