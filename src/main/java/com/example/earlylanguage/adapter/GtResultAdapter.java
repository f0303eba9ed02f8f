package com.example.earlylanguage.adapter;

/** SKELETON: compiles only; written for real by its issue. */
public class GtResultAdapter extends android.widget.BaseAdapter {
    public GtResultAdapter(android.content.Context context, java.util.ArrayList<com.example.earlylanguage.entity.GtResults> list, int trainType) {
    }

    public int getCount() { return 0; }

    public Object getItem(int position) { return null; }

    public long getItemId(int position) { return position; }

    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) { return null; }
}
