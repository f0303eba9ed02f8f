/*
 * Maps training-type codes to their Chinese display names and says which codes are client records.
 * getType takes the code as a string, while isClientRecord takes it as an int. Codes 12 and 16
 * have names but are not client records. Codes not listed give "无法识别的" or false.
 */
package com.example.earlylanguage.utils;

public class ContrastType {
    /**
     * Uses exact equals on the argument, so a null code throws NullPointerException, and "01" or "
     * 1" fall through to "无法识别的".
     */
    public static String getType(String string) {
        if (string.equals("1")) {
            return "音位习得";
        } else if (string.equals("2")) {
            return "音位对比";
        } else if (string.equals("5")) {
            return "词语认识";
        } else if (string.equals("6")) {
            return "词语认知";
        } else if (string.equals("8")) {     //词组的训练
            return "词组认识";
        } else if (string.equals("9")) {     //句子的训练
            return "句子认知";
        } else if (string.equals("10")) {    //短文的训练
            return "短文认识";
        } else if (string.equals("11")) {    //句子的训练
            return "句子认识";
        } else if (string.equals("15")) {    //音位诱导的训练
            return "音位诱导";
        } else if (string.equals("13")) {    //词语沟通的训练
            return "词语沟通";
        }else if (string.equals("14")) {    //词语探索的训练
            return "词语探索";
        }else if (string.equals("12")) {
            return "口部运动治疗";
        }else if (string.equals("16")) {//构音运动治疗
            return "构音运动治疗";
        }else {
            return "无法识别的";
        }
    }


    //判断该类型是否为客户端记录
    public static boolean isClientRecord(int data) {
        // Starts false and only the listed cases set it to true. For example 12 gets a name from
        // getType but returns false here, so josnArrayToInitials leaves it out.
        boolean isClient = false;
        switch (data) {
            case 1:// 音位习得
                isClient = true;
                break;
            case 2:// 音位对比
                isClient = true;
                break;
            case 5:// 词语认识
                isClient = true;
                break;
            case 6:// 词语认知
                isClient = true;
                break;
            case 8:// 词组认识
                isClient = true;
                break;
            case 9:// 句子认知
                isClient = true;
                break;
            case 10:// 短文认识
                isClient = true;
                break;
            case 11:// 句子认识
                isClient = true;
                break;
            case 13:// 词语沟通
                isClient = true;
                break;
            case 14:// 词语探索
                isClient = true;
                break;
            case 15:// 音位诱导
                isClient = true;
                break;
            default:
                break;
        }
        return isClient;
    }


}
