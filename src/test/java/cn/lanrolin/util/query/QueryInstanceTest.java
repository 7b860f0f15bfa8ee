/*
 * Exercises reflection-based access on beans. QueryInstance reads and writes fields of one object.
 * QueryInstanceList filters, deduplicates, sorts, groups and maps a list, then writes back into
 * the shared objects. MapInstanceList indexes a list by composite keys. Field values are joined
 * with a separator that is "_" by default and can be changed with fieldSeparator. Several asserts
 * keep one response while another query runs, to show that each response keeps its own data.
 */
package cn.lanrolin.util.query;

import cn.lanrolin.util.TestUser;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.domain.query.instance.QueryInstanceResponse;
import cn.lanrolin.util.domain.query.instanceList.MapInstanceList;
import cn.lanrolin.util.domain.query.instanceList.MapInstanceListResponse;
import cn.lanrolin.util.domain.query.instanceList.QueryInstanceList;
import cn.lanrolin.util.domain.query.instanceList.QueryInstanceListResponse;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class QueryInstanceTest {

    @Test
    public void setAndGetFieldValues() {
        TestUser user = new TestUser(1L, "a", 2);
        // The writes go into the given user, and id is set through the superclass field.
        QueryInstance.newQuery(user).setFieldValue("name", "b").setFieldValue("id", 7L);
        assertEquals("b", QueryInstance.newQuery(user).execute().getSingleFieldValue("name"));
        // Values are joined with "-", and the null address prints as "null".
        assertEquals("7-b-null", QueryInstance.newQuery(user).fieldSeparator("-").execute().getMultipleFieldValue("id", "name", "address"));
        try {
            // A String cannot be stored in the Integer field, so the call throws and type keeps
            // its old value, 2.
            QueryInstance.newQuery(user).setFieldValue("type", "not a number");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(Integer.valueOf(2), user.type);
        }
        try {
            QueryInstance.newQuery(user).execute().getSingleFieldValue("missing");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("类字段不存在!字段名:missing,类名:" + TestUser.class.getName(), e.getMessage());
        }
        // ignoreNotExistField turns the missing-field error into a null result.
        assertNull(QueryInstance.newQuery(user).ignoreNotExistField(true).execute().getSingleFieldValue("missing"));
        // This response is taken before a query on another user runs, and it must still read this
        // user's name.
        QueryInstanceResponse first = QueryInstance.newQuery(user).execute();
        QueryInstance.newQuery(new TestUser(9L, "other", 3)).execute();
        assertEquals("b", first.getSingleFieldValue("name"));
    }

    @Test
    public void queryInstanceList() {
        TestUser a = new TestUser(1L, "a", 1);
        TestUser b = new TestUser(2L, "b", 1);
        TestUser c = new TestUser(3L, "c", 2);
        TestUser d = new TestUser(4L, "d", 2);
        // b appears twice, so distinct has a duplicate to drop.
        List<TestUser> users = Arrays.asList(a, b, c, d, b);
        // Trace: the type filter keeps all five, the not-in on name drops d, removeIf drops a,
        // distinct merges the two b entries, and sorting by id descending gives c, b.
        QueryInstanceListResponse<TestUser> response = QueryInstanceList.newQuery(users)
                .addInQuery("type", Arrays.asList(1, 2))
                .addNotInQuery("name", Arrays.asList("d"))
                .removeIf(user -> user.id == 1L)
                .distinct()
                .orderByDesc("id")
                .execute();
        assertEquals("[c, b]", response.getList().toString());
        assertEquals(2, response.count());
        // getOne gives the first remaining element, c.
        assertEquals(c, response.getOne());
        assertEquals(Arrays.asList(3L, 2L), response.getSingleFieldValueList("id"));
        // Fields are joined with the default "_", giving "c_2" and "b_1".
        assertEquals(Arrays.asList("c_2", "b_1"), response.getMultipleFieldValueList("name", "type"));
        try {
            // Two results fail checkOne. The expected message quotes only the in-query on type,
            // not the not-in on name.
            response.checkOne("用户");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("用户期望获取1个实例,实际个数:2!查询条件:{[type]=[1, 2]}", e.getMessage());
        }
        // The two b entries share id 2 and collapse to one, so checkOne succeeds.
        assertEquals(b, QueryInstanceList.newQuery(users).addQuery("name", "b").removeBySameFieldValue("id").execute().checkOne());

        // Grouping keeps the duplicates in list order, so type 1 gives a, b, b.
        Map<Integer, List<TestUser>> byType = QueryInstanceList.newQuery(users).execute().groupByFieldName("type", Integer.class);
        assertEquals(Arrays.asList(a, b, b), byType.get(1));
        // With two fields the group key joins their values with "_", as in "1_b".
        Map<String, List<TestUser>> byTypeAndName = QueryInstanceList.newQuery(users).execute().groupByFieldNameArray("type", "name");
        assertEquals(Arrays.asList(b, b), byTypeAndName.get("1_b"));
        assertEquals(Arrays.asList("c-2"), QueryInstanceList.newQuery(users).addQuery("id", 3L).fieldSeparator("-").execute().getMultipleFieldValueList("name", "type"));
        Map<Long, String> names = QueryInstanceList.newQuery(users).execute().map("id", "name", Long.class, String.class);
        assertEquals("d", names.get(4L));

        // Only c and d have type 2. They are renamed in place on the shared objects, while b keeps
        // its name.
        QueryInstanceList.newQuery(users).addQuery("type", 2).execute().setFieldValue("name", "z");
        assertEquals("z", d.name);
        assertEquals("b", b.name);
    }

    @Test
    public void mapInstanceListByTwoKeys() {
        List<TestUser> users = Arrays.asList(new TestUser(1L, "a", 1), new TestUser(2L, "b", 1));
        // Type and name form the key and id is the value. Lookups pass the key values in that same
        // order.
        MapInstanceListResponse<TestUser> response = MapInstanceList.newQuery(users)
                .mappingKeyFieldName("type", "name")
                .mappingValueFieldName("id")
                .execute();
        assertEquals(Long.valueOf(2L), response.getOneValue(Long.class, 1, "b"));
        try {
            // No user has type 2 and name "a", so the lookup fails, and the message lists each key
            // field with its value.
            response.checkOneInstance("用户", 2, "a");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("用户查询为空!查询条件:type:2,name:a", e.getMessage());
        }
        // With "_" as both separators, the key a_20 maps to a list holding the value 1_20.
        // getOneValue finds it from the key parts "a" and 20L.
        MapInstanceListResponse<TestUser> underscored = MapInstanceList.newQuery(Arrays.asList(new TestUser(20L, "a", 1)))
                .keyFieldSeparator("_").valueFieldSeparator("_")
                .mappingKeyFieldName("name", "id").mappingValueFieldName("type", "id")
                .execute();
        assertEquals("{a_20=[1_20]}", underscored.getMap().toString());
        assertEquals("1_20", underscored.getOneValue(String.class, "a", 20L));
    }
}
