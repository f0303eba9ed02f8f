/*
 * Carries one item's data as a serializable bean. It holds text for the class, the item and three
 * numbered pairs of prompt strings, plus the background size. It also holds two reference squares,
 * one for the object and one for strokes, each with fields for two schemes: corner points, or
 * widths and heights. The class never derives one scheme from the other or checks that they agree.
 * Every accessor copies a field in or out with no validation, so unset strings read null and unset
 * numbers read 0.0.
 */
package com.example.earlylanguage.entity;

import java.io.Serializable;

public class Features implements Serializable{
    /**
     * className and classId share the same label but are independent fields that setters fill
     * separately.
     */
    private String className;		// 类别
    private String itemId;		// 标识
    private String itemIndex;		// 索引
    private String itemName;		// 名称
    /**
     * thisOne, pleaseFind and whichOne each come as 1 and 2; this class holds them as given and
     * adds no logic.
     */
    private String thisOne1;
    private String thisOne2;
    private String pleaseFind1;
    private String pleaseFind2;
    private String whichOne1;
    private String whichOne2;

    private String classId;     // 类别

    /*背景图片的宽高，即屏幕分辨率*/
    private double backWidth;    //宽度
    private double backHeight;   //高度

    /*对象参考正方形*/
    //方案一：两个坐标点
    private double objX1;
    private double objY1;
    private double objX2;
    private double objY2;
    //方案二：左上角坐标点和宽高
    private double objW1;
    private double objH1;
    private double objW2;
    private double objH2;

    /*笔顺参考正方形*/
    //左上角坐标点
    private double strokeX1;
    private double strokeY1;
    private double strokeX2;
    private double strokeY2;
    //方案二：左上角坐标点和宽高
    private double strokeW1;
    private double strokeH1;
    private double strokeW2;
    private double strokeH2;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(String itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getThisOne1() {
        return thisOne1;
    }

    public void setThisOne1(String thisOne1) {
        this.thisOne1 = thisOne1;
    }

    public String getThisOne2() {
        return thisOne2;
    }

    public void setThisOne2(String thisOne2) {
        this.thisOne2 = thisOne2;
    }

    public String getPleaseFind1() {
        return pleaseFind1;
    }

    public void setPleaseFind1(String pleaseFind1) {
        this.pleaseFind1 = pleaseFind1;
    }

    public String getPleaseFind2() {
        return pleaseFind2;
    }

    public void setPleaseFind2(String pleaseFind2) {
        this.pleaseFind2 = pleaseFind2;
    }

    public String getWhichOne1() {
        return whichOne1;
    }

    public void setWhichOne1(String whichOne1) {
        this.whichOne1 = whichOne1;
    }

    public String getWhichOne2() {
        return whichOne2;
    }

    public void setWhichOne2(String whichOne2) {
        this.whichOne2 = whichOne2;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Returns whatever setBackWidth stored, or 0.0 if it was never called; the class never fills
     * in the real screen size.
     */
    public double getBackWidth() {
        return backWidth;
    }

    public void setBackWidth(double backWidth) {
        this.backWidth = backWidth;
    }

    public double getBackHeight() {
        return backHeight;
    }

    public void setBackHeight(double backHeight) {
        this.backHeight = backHeight;
    }

    public double getObjX1() {
        return objX1;
    }

    public void setObjX1(double objX1) {
        this.objX1 = objX1;
    }

    public double getObjY1() {
        return objY1;
    }

    public void setObjY1(double objY1) {
        this.objY1 = objY1;
    }

    public double getObjX2() {
        return objX2;
    }

    public void setObjX2(double objX2) {
        this.objX2 = objX2;
    }

    public double getObjY2() {
        return objY2;
    }

    public void setObjY2(double objY2) {
        this.objY2 = objY2;
    }

    public double getObjW1() {
        return objW1;
    }

    public void setObjW1(double objW1) {
        this.objW1 = objW1;
    }

    public double getObjH1() {
        return objH1;
    }

    public void setObjH1(double objH1) {
        this.objH1 = objH1;
    }

    public double getObjW2() {
        return objW2;
    }

    public void setObjW2(double objW2) {
        this.objW2 = objW2;
    }

    public double getObjH2() {
        return objH2;
    }

    public void setObjH2(double objH2) {
        this.objH2 = objH2;
    }

    public double getStrokeX1() {
        return strokeX1;
    }

    public void setStrokeX1(double strokeX1) {
        this.strokeX1 = strokeX1;
    }

    public double getStrokeY1() {
        return strokeY1;
    }

    public void setStrokeY1(double strokeY1) {
        this.strokeY1 = strokeY1;
    }

    public double getStrokeX2() {
        return strokeX2;
    }

    public void setStrokeX2(double strokeX2) {
        this.strokeX2 = strokeX2;
    }

    public double getStrokeY2() {
        return strokeY2;
    }

    public void setStrokeY2(double strokeY2) {
        this.strokeY2 = strokeY2;
    }

    public double getStrokeW1() {
        return strokeW1;
    }

    public void setStrokeW1(double strokeW1) {
        this.strokeW1 = strokeW1;
    }

    public double getStrokeH1() {
        return strokeH1;
    }

    public void setStrokeH1(double strokeH1) {
        this.strokeH1 = strokeH1;
    }

    public double getStrokeW2() {
        return strokeW2;
    }

    public void setStrokeW2(double strokeW2) {
        this.strokeW2 = strokeW2;
    }

    public double getStrokeH2() {
        return strokeH2;
    }

    public void setStrokeH2(double strokeH2) {
        this.strokeH2 = strokeH2;
    }
}
