package com.example.earlylanguage.recycler;

import com.example.earlylanguage.utils.SplitStringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The tree list of the therapy screens: they highlight row 2 as the first item, play the leaves in
 * order and move the highlight by row position.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeRecyclerAdapterTest {

    @Test
    public void rowsLeavesHighlightAndCollapse() {
        TreeRecyclerAdapter adapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
        adapter.setDatas(SplitStringUtil.getyiyaContentlist("{0-2:18;0:1,2}"));
        // 沟通唤醒, 视听迁移, 第一部分, 第二部分, 水, 地球上的水
        assertEquals(6, adapter.getItemCount());
        List<TreeItem> leaves = adapter.getOnlyChildList();
        assertEquals(3, leaves.size());
        assertEquals("第一部分", leaves.get(0).getData());
        assertEquals("地球上的水", leaves.get(2).getData());

        adapter.setPos(2);
        assertSame(leaves.get(0), adapter.getData(2));
        assertTrue(leaves.get(0).isCheck());
        int water = adapter.getPosition(leaves.get(2));
        assertEquals(5, water);
        adapter.setPos(water);
        assertFalse(leaves.get(0).isCheck());
        assertTrue(leaves.get(2).isCheck());

        // A click on a group closes it; its leaves leave the rows but not the play list.
        TreeItem group = adapter.getData(4);
        group.onClick(null);
        assertEquals(5, adapter.getItemCount());
        assertEquals(-1, adapter.getPosition(leaves.get(2)));
        assertEquals(3, adapter.getOnlyChildList().size());
        adapter.setPos(-1);
        assertTrue(leaves.get(2).isCheck());
        group.onClick(null);
        assertEquals(5, adapter.getPosition(leaves.get(2)));
    }
}
