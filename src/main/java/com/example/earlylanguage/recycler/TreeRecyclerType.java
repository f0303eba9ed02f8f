/*
 * Names the three display modes a tree list can use.
 */
package com.example.earlylanguage.recycler;

public enum TreeRecyclerType {
    SHOW_ALL,
    SHOW_EXPAND,
    SHOW_DEFAULT
}
