/*
 * Holds one result row: an item name, clicks and percent as strings, plus an integer index. Rows
 * sort by the index alone, and Java serialization can write them.
 */
package com.example.earlylanguage.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class Newresult implements Comparable<Newresult>, Serializable {
	private String itmenname;
	private String clicks;
	private int index;//每一个都有一个index
	private String percent;

	public String getClicks() {
		return clicks;
	}

	public void setClicks(String clicks) {
		this.clicks = clicks;
	}

	public String getItmenname() {
		return itmenname;
	}

	public void setItmenname(String itmenname) {
		this.itmenname = itmenname;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	@Override
	public int compareTo(@NonNull Newresult newresult) {
		// Sorts in ascending index order: 3 against 5 gives -2, so 3 comes first. Equal indexes
		// give 0 whatever the names or clicks.
		int i = this.getIndex() - newresult.getIndex();
		return i;
	}
}
