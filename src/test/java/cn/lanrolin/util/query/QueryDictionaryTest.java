/*
 * Tests QueryDictionary, which swaps codes for their names in a JSON object and an array using
 * "key:value" dictionary strings, and can swap them back.
 */
package cn.lanrolin.util.query;

import cn.lanrolin.util.domain.query.dictionary.QueryDictionary;
import cn.lanrolin.util.domain.query.dictionary.QueryDictionaryResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class QueryDictionaryTest {

    @Test
    public void replaceCodesWithNamesAndBack() {
        JSONObject object = JSON.parseObject("{\"status\":1,\"other\":1}");
        JSONArray array = JSON.parseArray("[{\"sex\":0},{\"sex\":1}]");
        // status is replaced in place, 1 becoming 启用. For sex, the code stays and its name is
        // written to the new key sexName. The key other is not in any dictionary, so it stays
        // untouched.
        QueryDictionary.newQuery()
                .setDataObject(object)
                .setDataArray(array)
                .addDictionary("status", "0:停用,1:启用")
                .addReplaceDictionary("sex", "sexName", "0:男,1:女")
                .execute()
                .replaceToDictionaryValue();
        assertEquals("启用", object.get("status"));
        assertEquals(1, object.get("other"));
        assertEquals("男", array.getJSONObject(0).getString("sexName"));
        assertEquals(0, array.getJSONObject(0).getIntValue("sex"));
        assertEquals("女", array.getJSONObject(1).getString("sexName"));

        // This response works on the object that was already replaced above. An unrelated query
        // run between execute and the reverse call must not affect it.
        QueryDictionaryResponse toKey = QueryDictionary.newQuery().setDataObject(object).addDictionary("status", "0:停用,1:启用").execute();
        QueryDictionary.newQuery().setDataObject(new JSONObject()).execute();
        toKey.replaceToDictionaryKey();
        // The reverse lookup writes back the dictionary key as the String "1", not the original
        // number.
        assertEquals("1", object.get("status"));
        try {
            // An entry with nothing after the colon is rejected inside addDictionary, before
            // execute runs.
            QueryDictionary.newQuery().addDictionary("status", "0:");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("字典值不能为空", e.getMessage());
        }
    }
}
