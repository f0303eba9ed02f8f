/*
 * Builds the app switcher from the package manager. Non-system packages are put in the saved
 * order, with packages missing from that order placed last, and the merged order is written back.
 * The grid then gets the matching app list. The click listener reads that same apps list by
 * position, so the grid and the list must keep one item per position. HandyGridView's edit mode
 * decides whether a tap launches an app, and onKeyDown reads that mode to turn it off.
 */
package com.example.earlylanguage;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.example.earlylanguage.adapter.GridViewAdapter;
import com.example.earlylanguage.sharepreferences.SharedPrefsStrListUtil;
import com.example.earlylanguage.utils.HandyGridView.HandyGridView;
import com.example.earlylanguage.utils.MyAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用切换: a grid of the installed (non-system) apps in the order saved under "applist", new ones
 * last. A tap opens the app; a long press shows the delete marks and lets items be dragged to a
 * new place (the adapter saves the order); Back leaves that mode first.
 */
public class AppshowActivity extends BaseActivity {
    private HandyGridView grid;
    private GridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appshow);
        final PackageManager pm = getPackageManager();
        List<PackageInfo> installed = new ArrayList<>();
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            // A package counts only when it has an ApplicationInfo whose flags lack the
            // FLAG_SYSTEM bit; the null check guards the flag read.
            if (p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                installed.add(p);
            }
        }
        // A saved name is kept only if its package is still installed, and only once. Saved [a, x,
        // a] with a and b installed gives [a]; the next loop then appends b, giving [a, b].
        List<String> order = new ArrayList<>();
        for (String name : SharedPrefsStrListUtil.getStrListValue(this, "applist")) {
            for (PackageInfo p : installed) {
                if (p.packageName.equals(name) && !order.contains(name)) {
                    order.add(name);
                }
            }
        }
        for (PackageInfo p : installed) {
            if (!order.contains(p.packageName)) {
                order.add(p.packageName);
            }
        }
        // Icons and labels are loaded in the sequence of order, so apps.get(i) is the app named by
        // order.get(i).
        final List<MyAppInfo> apps = new ArrayList<>();
        for (String name : order) {
            for (PackageInfo p : installed) {
                if (p.packageName.equals(name)) {
                    apps.add(new MyAppInfo(p.applicationInfo.loadIcon(pm), p.applicationInfo.loadLabel(pm).toString(), name));
                }
            }
        }
        // Writing the list back drops uninstalled names and adds new ones, so the saved list
        // matches what the grid shows.
        SharedPrefsStrListUtil.setDataList(this, "applist", order);
        adapter = new GridViewAdapter(this, apps, order);
        grid = (HandyGridView) findViewById(R.id.gridview);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getLaunchIntentForPackage gives null for a package with no launcher entry, so a
                // tap on such an app does nothing.
                Intent launch = pm.getLaunchIntentForPackage(apps.get(position).getPackageName());
                if (launch != null && !grid.isEditMode()) {
                    startActivity(launch);
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                grid.setEditMode(true);
                adapter.setShowDelete(true);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the key from reaching super, so this press does not finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && grid.isEditMode()) {
            grid.setEditMode(false);
            adapter.setShowDelete(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
