/*
 * Verifies two before-and-after diff builders, one for bean lists and one for fastjson arrays.
 * Items are matched on the key fields given to addCheckFieldNames. Keys present only in the after
 * list are reported as added, and keys present only in the before list as deleted. A matched pair
 * whose compared fields differ becomes an update that holds both the before and the after item.
 */
package cn.lanrolin.util.compare;

import cn.lanrolin.util.TestUser;
import cn.lanrolin.util.domain.compare.instanceList.CompareInstanceList;
import cn.lanrolin.util.domain.compare.instanceList.CompareInstanceListResponse;
import cn.lanrolin.util.domain.compare.instanceList.UpdateInstanceListCompare;
import cn.lanrolin.util.domain.compare.jsonarray.CompareJSONArray;
import cn.lanrolin.util.domain.compare.jsonarray.CompareJSONArrayResponse;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CompareTest {

    @Test
    public void compareInstanceListByIdKey() {
        // Matching is on id. Id 4 appears only after, so it is added, and id 3 appears only
        // before, so it is deleted. Of the matched pairs only type is compared, and only id 2
        // changes, from 1 to 2.
        CompareInstanceListResponse<TestUser> response = new CompareInstanceList<TestUser>()
                .beforeInstanceList(Arrays.asList(new TestUser(1L, "a", 1), new TestUser(2L, "b", 1), new TestUser(3L, "c", 1)))
                .afterInstanceList(Arrays.asList(new TestUser(1L, "a", 1), new TestUser(2L, "b", 2), new TestUser(4L, "d", 1)))
                .addCheckFieldNames(new String[]{"id"})
                .updateCheckFieldNames(new String[]{"type"})
                .execute();
        // Each user prints as its name, so these lists read as names.
        assertEquals("[d]", response.getAddCompareList().toString());
        assertEquals("[c]", response.getDeleteCompareList().toString());
        List<UpdateInstanceListCompare<TestUser>> updates = response.getUpdateInstanceListCompareList();
        assertEquals(1, updates.size());
        assertEquals(Integer.valueOf(1), updates.get(0).beforeInstance.type);
        assertEquals(Integer.valueOf(2), updates.get(0).afterInstance.type);
    }

    @Test
    public void compareJSONArrayByIdKey() {
        // No update fields are named here, yet the test expects the change in v for id 2 to be
        // reported as an update.
        CompareJSONArrayResponse response = CompareJSONArray.newInstance()
                .beforeJSONArray(JSON.parseArray("[{\"id\":1,\"v\":1},{\"id\":2,\"v\":1},{\"id\":3,\"v\":1}]"))
                .afterJSONArray(JSON.parseArray("[{\"id\":1,\"v\":1},{\"id\":2,\"v\":2},{\"id\":4,\"v\":1}]"))
                .addCheckFieldNames(new String[]{"id"})
                .execute();
        assertEquals(4, response.getAddCompareArray().getJSONObject(0).getIntValue("id"));
        assertEquals(3, response.getDeleteCompareArray().getJSONObject(0).getIntValue("id"));
        assertEquals(1, response.getUpdateJSONArrayCompareList().size());
        assertEquals(2, response.getUpdateJSONArrayCompareList().get(0).afterObject.getIntValue("v"));
        assertEquals(1, response.getUpdateJSONArrayCompareList().get(0).beforeObject.getIntValue("v"));
    }
}
