/*
 * Exercises three chained validators, one over a single value, one over a list of beans read by
 * field name, and one over a fastjson array. Each check returns the checker itself, so a passing
 * chain simply ends without throwing. A failing check throws IllegalArgumentException, and its
 * message is built from the caller's message name plus a fixed suffix. Each assertFails call pins
 * that exact text. Some cases build a second checker after the first one, so the first must still
 * check its own data.
 */
package cn.lanrolin.util.check;

import cn.lanrolin.util.TestUser;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.domain.check.instanceList.CheckInstanceList;
import cn.lanrolin.util.domain.check.jsonarray.CheckJSONArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class CheckTest {

    /**
     * The test passes only when the runnable throws IllegalArgumentException with exactly this
     * message. If it returns normally, fail ends the test, and any other exception type propagates
     * out uncaught.
     */
    private static void assertFails(String expectedMessage, Runnable check) {
        try {
            check.run();
            fail("expected: " + expectedMessage);
        } catch (IllegalArgumentException e) {
            assertEquals(expectedMessage, e.getMessage());
        }
    }

    @Test
    public void checkInstance() {
        // notNullAnyCheck passes because one element, "a", is non-null, and an id of 5L is
        // accepted as valid.
        CheckInstance.newCheck()
                .notNullCheck(1, "编号")
                .notNullAnyCheck(new Object[]{null, "a"}, "名称")
                .notEmptyCheck(new byte[]{1}, "密钥")
                .notRepeatCheck(Arrays.asList(1, 2), "列表")
                .idFieldCheck(5L, "ID");
        assertFails("编号不能为空", () -> CheckInstance.newCheck().notNullCheck(null, "编号"));
        assertFails("名称不能为空", () -> CheckInstance.newCheck().notNullAnyCheck(new Object[]{null, null}, "名称"));
        assertFails("映射不能为空", () -> CheckInstance.newCheck().notEmptyCheck(new HashMap<>(), "映射"));
        assertFails("文本不能为空", () -> CheckInstance.newCheck().notEmptyCheck("", "文本"));
        // Only the repeated value is reported, so the list [1, 2, 2] gives "[2]".
        assertFails("列表存在重复值!重复值:[2]", () -> CheckInstance.newCheck().notRepeatCheck(Arrays.asList(1, 2, 2), "列表"));
        // The value 0 fails as an illegal id and quotes the value, while the empty string below
        // fails as empty, so the two cases produce different messages.
        assertFails("ID的值不合法!当前值:[0]", () -> CheckInstance.newCheck().idFieldCheck(0, "ID"));
        assertFails("ID不能为空", () -> CheckInstance.newCheck().idFieldCheck("", "ID"));
        // An empty message name is rejected even though the value 1 itself would pass.
        assertFails("校验消息不能为空", () -> CheckInstance.newCheck().notNullCheck(1, ""));
    }

    @Test
    public void checkInstanceList() {
        // The list holds a null element. The size assertion after the chain expects the caller's
        // own list to have shrunk to the two users.
        ArrayList<TestUser> users = new ArrayList<>(Arrays.asList(new TestUser(1L, "a", 1), null, new TestUser(2L, "b", 2)));
        CheckInstanceList.newCheck(users)
                .notNullCheck("name", "名称")
                .notEmptyCheck("name", "名称")
                .notNullAllCheck(new String[]{"id", "type"}, "字段")
                .inValueCheck("type", Arrays.asList(1, 2), "类型")
                .notRepeatCheck(Arrays.asList("name", "type"), "名称类型")
                .idFieldCheck("id", "ID")
                .containValueCheck("name", "b", "名称");
        assertEquals(2, users.size());
        // With only 1 allowed, user b's type 2 is the value quoted, followed by the allowed list.
        assertFails("类型的值不合法!当前值:[2],允许值列表:[1]", () -> CheckInstanceList.newCheck(users).inValueCheck("type", Collections.singletonList(1), "类型"));

        // A second user named "a" is added, so the names now repeat.
        users.add(new TestUser(3L, "a", 3));
        assertFails("名称存在重复值!重复值:[a]", () -> CheckInstanceList.newCheck(users).notRepeatCheck("name", "名称"));
        // This checker is created before another one is built, and it must still find the repeat
        // in its own list.
        CheckInstanceList<TestUser> first = CheckInstanceList.newCheck(users);
        CheckInstanceList.newCheck(new ArrayList<>(Arrays.asList(new TestUser(9L, "z", 1))));
        assertFails("名称存在重复值!重复值:[a]", () -> first.notRepeatCheck("name", "名称"));
        // Only the missing value "c" is listed, because "a" is present.
        assertFails("名称未包含值:[c]", () -> CheckInstanceList.newCheck(users).containValueListCheck("name", Arrays.asList("a", "c"), "名称"));
        assertFails("校验消息不能为空", () -> CheckInstanceList.newCheck(users).notNullCheck("name", null));
    }

    @Test
    public void checkJSONArray() {
        // Both rows share the name "a", so a check on name alone sees a repeat. The id and name
        // pair stays unique, so the chained check passes.
        JSONArray array = JSON.parseArray("[{\"id\":1,\"name\":\"a\"},{\"id\":2,\"name\":\"a\"}]");
        CheckJSONArray.newCheck(array)
                .notNullCheck("name", "名称")
                .notEmptyCheck("name", "名称")
                .inValueCheck("id", Arrays.asList(1, 2), "编号")
                .notRepeatCheck(Arrays.asList("id", "name"), "编号名称")
                .idFieldCheck("id", "编号")
                .containValueCheck("id", 2, "编号");
        assertFails("名称存在重复值!重复值:[a]", () -> CheckJSONArray.newCheck(array).notRepeatCheck(Collections.singletonList("name"), "名称"));
        // As with the bean list, this earlier checker must still fail on its own array after
        // another one is created.
        CheckJSONArray first = CheckJSONArray.newCheck(array);
        CheckJSONArray.newCheck(JSON.parseArray("[{\"name\":\"z\"}]"));
        assertFails("名称存在重复值!重复值:[a]", () -> first.notRepeatCheck(Collections.singletonList("name"), "名称"));
        // The message names the value that was not found, 3, because only ids 1 and 2 exist.
        assertFails("编号未包含值:[3]", () -> CheckJSONArray.newCheck(array).containValueCheck("id", 3, "编号"));
        // An empty array fails even before any field is read, and the message is the message name
        // followed by "数组不能为空".
        assertFails("列表数组不能为空", () -> CheckJSONArray.newCheck(new JSONArray()).notNullCheck("id", "列表"));
        assertFails("校验消息不能为空", () -> CheckJSONArray.newCheck(array).notNullCheck("id", ""));
    }
}
