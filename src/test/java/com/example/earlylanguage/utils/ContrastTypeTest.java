/*
 * Pins ContrastType's code tables: getType maps each training code string to its name and every
 * other string to one fallback name, and isClientRecord accepts only the listed integer codes.
 */
package com.example.earlylanguage.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The type codes that label the record lists and pick which server records the client shows.
 */
public class ContrastTypeTest {

    @Test
    public void getTypeNamesEachTrainingCodeAndNothingElse() {
        // Codes must match exactly: the empty string and " 1" with a leading space both get the
        // fallback name.
        String[][] names = {
                {"1", "音位习得"}, {"2", "音位对比"}, {"5", "词语认识"}, {"6", "词语认知"},
                {"8", "词组认识"}, {"9", "句子认知"}, {"10", "短文认识"}, {"11", "句子认识"},
                {"12", "口部运动治疗"}, {"13", "词语沟通"}, {"14", "词语探索"}, {"15", "音位诱导"},
                {"16", "构音运动治疗"},
                {"3", "无法识别的"}, {"4", "无法识别的"}, {"7", "无法识别的"}, {"17", "无法识别的"},
                {"", "无法识别的"}, {" 1", "无法识别的"}};
        for (String[] pair : names) {
            assertEquals("code " + pair[0], pair[1], ContrastType.getType(pair[0]));
        }
    }

    @Test
    public void isClientRecordLeavesOutTherapyAndUnknownCodes() {
        int[] client = {1, 2, 5, 6, 8, 9, 10, 11, 13, 14, 15};
        for (int code : client) {
            assertTrue("code " + code, ContrastType.isClientRecord(code));
        }
        // 12 and 16 have names but are therapy prescriptions, not client records.
        int[] other = {0, 3, 4, 7, 12, 16, 17, -1};
        // 0 and -1 lie outside every named code and must also be rejected.
        for (int code : other) {
            assertFalse("code " + code, ContrastType.isClientRecord(code));
        }
    }
}
