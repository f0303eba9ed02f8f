package com.example.earlylanguage.gouyinadapter;

/** SKELETON: compiles only; written for real by its issue. */
public class ResultAdapter extends android.widget.BaseAdapter {
    public ResultAdapter(android.content.Context context, java.util.List<com.example.earlylanguage.entity.GyResults> list, String pinyin, String hanZis, String type, String token, boolean paidOrMobile) {
    }

    public int getCount() { return 0; }

    public Object getItem(int position) { return null; }

    public long getItemId(int position) { return position; }

    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) { return null; }
}
