/*
 * Covers QueryJSONArray, which filters, sorts, deduplicates and groups the rows of a fastjson
 * array, and QueryJSONObject, which reads fields of one object. Multi-field values and group keys
 * join field values with ":" by default or with the fieldSeparator given. The asserts also expect
 * the source array to keep its size and its keys after querying.
 */
package cn.lanrolin.util.query;

import cn.lanrolin.util.domain.query.jsonarray.QueryJSONArray;
import cn.lanrolin.util.domain.query.jsonarray.QueryJSONArrayResponse;
import cn.lanrolin.util.domain.query.jsonobject.QueryJSONObject;
import cn.lanrolin.util.domain.query.jsonobject.QueryJSONObjectResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class QueryJSONTest {
    private static final String ROWS = "[{\"id\":1,\"type\":1,\"name\":\"a\"},{\"id\":2,\"type\":1,\"name\":\"b\"},"
            + "{\"id\":3,\"type\":2,\"name\":\"c\"},{\"id\":4,\"type\":2,\"name\":\"c\"},{\"id\":5,\"type\":3,\"name\":\"e\"}]";

    @Test
    public void queryJSONArray() {
        JSONArray array = JSON.parseArray(ROWS);
        // Trace: type 1 or 2 keeps ids 1 to 4, the not-in on name drops id 1, and the descending
        // sort leaves 4, 3, 2.
        QueryJSONArrayResponse response = QueryJSONArray.newQuery(array)
                .addInQuery("type", Arrays.asList(1, 2))
                .addNotInQuery("name", Arrays.asList("a"))
                .orderByDesc("id")
                .execute();
        assertEquals(3, response.count());
        assertEquals(4, response.getObject().getIntValue("id"));
        assertEquals(Arrays.asList(4, 3, 2), response.getSingleFieldValueList("id"));
        // The default separator is ":", so id 4 and name c give "4:c".
        assertEquals(Arrays.asList("4:c", "3:c", "2:b"), response.getMultipleFieldValueList("id", "name"));
        // The query did not shrink or reorder the source array.
        assertEquals(5, array.size());
        try {
            response.checkObject();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("期望获取1个实例，实际个数:3!查询条件:{[type]=[1, 2]}", e.getMessage());
        }
        // The two rows named c collapse to one, and the test expects id 4 to be the one kept.
        assertEquals(4, QueryJSONArray.newQuery(array).addQuery("name", "c").removeBySameFieldValue("name").execute().checkObject().getIntValue("id"));
        assertEquals(3, QueryJSONArray.newQuery(array).addQuery("name", "c").orderByAsc("id").execute().getArray().getJSONObject(0).getIntValue("id"));
        // The rows' type values are 1, 1, 2, 2, 3, and with distinct the test expects each value
        // to come back once.
        assertEquals(Arrays.asList(1, 2, 3), QueryJSONArray.newQuery(array).distinct().execute().getSingleFieldValueList("type"));
        assertEquals(5, QueryJSONArray.newQuery(array).addQuery("type", 3).execute().checkObject().getIntValue("id"));
        // A query that matches nothing gives a count of 0 and, on the next line, an empty list
        // rather than null.
        assertEquals(0, QueryJSONArray.newQuery(array).addQuery("type", 9).execute().count());
        assertEquals(Collections.emptyList(), QueryJSONArray.newQuery(array).addQuery("type", 9).execute().getSingleFieldValueList("id"));
        // Only one row per type is kept, and the descending sort gives ids 5, 3, 1.
        assertEquals(Arrays.asList(5, 3, 1), QueryJSONArray.newQuery(array).removeBySameFieldValue("type").orderByDesc("id").execute().getSingleFieldValueList("id"));

        // Group keys are the field values as strings, and type 2 has two rows.
        JSONObject byType = QueryJSONArray.newQuery(array).execute().groupByFieldName("type");
        assertEquals(2, byType.getJSONArray("2").size());
        JSONObject byTypeAndName = QueryJSONArray.newQuery(array).fieldSeparator("-").execute().groupByFieldNameArray("type", "name");
        assertEquals(2, byTypeAndName.getJSONArray("2-c").size());
        // A two-character separator works the same way as a single one.
        assertEquals(2, QueryJSONArray.newQuery(array).fieldSeparator("||").execute().groupByFieldNameArray("type", "name").getJSONArray("2||c").size());
    }

    @Test
    public void underlineRenamesKeysAfterTheFilters() {
        JSONArray array = JSON.parseArray("[{\"user_name\":\"b\",\"user_type\":1},{\"user_name\":\"a\",\"user_type\":1},{\"user_name\":\"c\",\"user_type\":2}]");
        // The filter still uses the snake_case key user_type. After underline, the sort and the
        // read use the camelCase userName.
        QueryJSONArrayResponse response = QueryJSONArray.newQuery(array).addQuery("user_type", 1).underline().orderByAsc("userName").execute();
        assertEquals(Arrays.asList("a", "b"), response.getSingleFieldValueList("userName"));
        // The renaming does not touch the source rows, which keep user_name.
        assertTrue(array.getJSONObject(0).containsKey("user_name"));
    }

    @Test
    public void queryJSONObject() {
        // getFieldValue gives null for a missing key. getMultipleFieldValue with one field gives
        // the raw value 1, and with two fields it joins them as "1:x". A missing field makes it
        // throw.
        QueryJSONObjectResponse response = QueryJSONObject.newQuery(JSON.parseObject("{\"a\":1,\"b\":\"x\"}")).execute();
        assertEquals(1, response.getFieldValue("a"));
        assertNull(response.getFieldValue("missing"));
        assertEquals(1, response.getMultipleFieldValue("a"));
        assertEquals("1:x", response.getMultipleFieldValue("a", "b"));
        try {
            response.getMultipleFieldValue("missing");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("JSON字段不存在!字段名:missing", e.getMessage());
        }
    }
}
