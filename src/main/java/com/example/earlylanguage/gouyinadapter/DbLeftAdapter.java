package com.example.earlylanguage.gouyinadapter;

/** SKELETON: compiles only; written for real by its issue. */
public class DbLeftAdapter extends android.widget.BaseAdapter {
    public DbLeftAdapter(java.util.List<String> list, android.content.Context context) {
    }

    public int getCount() { return 0; }

    public Object getItem(int position) { return null; }

    public long getItemId(int position) { return position; }

    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) { return null; }
}
