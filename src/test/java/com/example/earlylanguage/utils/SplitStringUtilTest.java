package com.example.earlylanguage.utils;

import com.example.earlylanguage.recycler.ContentItem;
import com.example.earlylanguage.recycler.FirstTitleItem;
import com.example.earlylanguage.recycler.SecondTitleItem;
import com.example.earlylanguage.recycler.TreeGroupItem;
import com.example.earlylanguage.recycler.TreeItem;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The prescription content codes "{a-b:c,d;e:f}" and what the therapy screens get from them.
 */
public class SplitStringUtilTest {

    @Test
    public void contentCodesDecodeToTitles() {
        // Oral motor: title1 / title2 / title3, every group closed by ";".
        assertEquals("下颌-提高咬肌肌力-深压咬肌法,敲打咬肌法;下颌运动受限-拉伸咬肌法;",
                SplitStringUtil.getKbContent("{0-1:2,3;2:4}"));
        assertEquals("下颌-提高咬肌肌力-深压咬肌法;唇-提高唇肌肌力-按摩面部法;",
                SplitStringUtil.getKbContent("{0-1:2}{1-7:30}"));
        // title3 is cut at ASCII commas only, and keeps the space that leads some entries.
        assertEquals("唇-提高唇肌肌力-亲吻，微笑, 舌后侧缘上推法;",
                SplitStringUtil.getKbContent("{1-7:53,77}"));
        // Articulation: title1 / title4 / title5, whose entries hold commas inside brackets.
        assertEquals("唇-唇声母训练-双唇闭合训练（b,p,m）,唇齿闭合训练（f）;",
                SplitStringUtil.getGyContent("{1-2:7,8}"));
        // Babbling: title6 / title7 / title8, the last one 1-based.
        assertEquals("沟通唤醒-水-地球上的水;", SplitStringUtil.getyiyaContent("{0-2:18}"));
        assertEquals("前语言唤醒-视听迁移-第一部分,第六部分;", SplitStringUtil.getyiyaContent("{1-0:1,6}"));
        assertEquals("", SplitStringUtil.getKbContent("no codes"));
    }

    @Test
    public void listDecodersBuildLinkedExpandedTrees() {
        List<String> texts = Arrays.asList("t0", "t1", "t2", "t3");
        List<TreeItem> kb = SplitStringUtil.getKbListContent("{0-1:2,3}", texts);
        assertEquals(1, kb.size());
        FirstTitleItem first = (FirstTitleItem) kb.get(0);
        assertEquals("下颌", first.getData());
        assertNull(first.getParentItem());
        assertTrue(first.isExpand());
        SecondTitleItem second = (SecondTitleItem) first.getChild().get(0);
        assertEquals("提高咬肌肌力", second.getData());
        assertSame(first, second.getParentItem());
        assertTrue(second.isExpand());
        List<TreeItem> leaves = second.getChild();
        assertEquals(2, leaves.size());
        assertTrue(leaves.get(0) instanceof ContentItem);
        assertEquals("深压咬肌法", leaves.get(0).getData());
        // The description is the line of koubuwenzi.txt at the same title3 code.
        assertEquals("t2", leaves.get(0).getContent());
        assertEquals("t3", leaves.get(1).getContent());
        assertSame(second, leaves.get(1).getParentItem());
        assertFalse(leaves.get(1).isCheck());

        // Articulation items keep the raw title5 index as cursor.
        TreeGroupItem gy = (TreeGroupItem) ((TreeGroupItem) SplitStringUtil.getgouyinContent("{1-2:7,8}").get(0))
                .getChild().get(0);
        assertEquals("唇声母训练", gy.getData());
        assertEquals(7, gy.getChild().get(0).getCursor());
        assertEquals("唇齿闭合训练（f）", gy.getChild().get(1).getData());
        assertEquals(8, gy.getChild().get(1).getCursor());

        // Babbling: second-level items sorted by their order (水 = 8 after 视听迁移 = 0), cursors 1-based.
        TreeGroupItem yiya = (TreeGroupItem) SplitStringUtil.getyiyaContentlist("{0-2:18;0:1,2}").get(0);
        assertEquals("沟通唤醒", yiya.getData());
        TreeGroupItem seen = (TreeGroupItem) yiya.getChild().get(0);
        TreeGroupItem water = (TreeGroupItem) yiya.getChild().get(1);
        assertEquals("视听迁移", seen.getData());
        assertEquals("第二部分", seen.getChild().get(1).getData());
        assertEquals(2, seen.getChild().get(1).getCursor());
        assertEquals("水", water.getData());
        assertEquals("地球上的水", water.getChild().get(0).getData());
        assertEquals(18, water.getChild().get(0).getCursor());
    }
}
