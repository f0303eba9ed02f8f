/*
 * Holds one practice record: an item name and integer counts of selections and failures. It is set
 * and read through plain accessors with no range checks, so negative counts are stored as given.
 */
package com.example.earlylanguage.entity;

import java.io.Serializable;

/**
 * 封装了练习结果记录内容，用于数据存取
 */
public class GtResults implements Serializable {
	private String ItemName; //项目名称
	private int SelectTimes;//选择次数
	private int FailedTimes; //错误次数

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public int getSelectTimes() {
		return SelectTimes;
	}

	public void setSelectTimes(int selectTimes) {
		SelectTimes = selectTimes;
	}

	public int getFailedTimes() {
		return FailedTimes;
	}

	public void setFailedTimes(int errorTimes) {
		FailedTimes = errorTimes;
	}
}
