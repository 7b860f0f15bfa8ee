/*
 * Builds a dictionary replacement over JSON data. One QueryDictionaryOption collects a JSONObject
 * or JSONArray together with dictionary contexts, and execute hands that option to a
 * QueryDictionaryResponse, which performs the replacement. The string-based add methods don't
 * build a context themselves. They run AddDictionaryContextServiceFlow with the option as
 * thread-local instance data and the names as temporary data, and that flow adds the entry. Call
 * the setters and add methods before execute.
 */
package cn.lanrolin.util.domain.query.dictionary;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.query.dictionary.domain.DictionaryContext;
import cn.lanrolin.util.module.query.dictionary.domain.QueryDictionaryOption;
import cn.lanrolin.util.module.query.dictionary.service.AddDictionaryContextServiceFlow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class QueryDictionary {
    private QueryDictionaryOption queryDictionaryOption;

    public QueryDictionary() {
        queryDictionaryOption = new QueryDictionaryOption();
    }

    public static QueryDictionary newQuery() {
        QueryDictionary queryDictionary = new QueryDictionary();
        return queryDictionary;
    }

    public QueryDictionary setDataObject(JSONObject dataObject) {
        queryDictionaryOption.dataObject = dataObject;
        return this;
    }

    public QueryDictionary setDataArray(JSONArray dataArray) {
        queryDictionaryOption.dataArray = dataArray;
        return this;
    }

    /**
     * Passes only fieldName and dictionaryValue, so no "replaceFieldName" temporary data is
     * present in this run of the flow.
     */
    public QueryDictionary addDictionary(String fieldName, String dictionaryValue) {
        QuickFlowBuilder.startFlow(new AddDictionaryContextServiceFlow())
                .putThreadLocalInstanceData(queryDictionaryOption)
                .putTemporaryData("fieldName", fieldName)
                .putTemporaryData("dictionaryValue", dictionaryValue)
                .execute();
        return this;
    }

    /**
     * Passes the same data as addDictionary plus "replaceFieldName" to the same flow, so the flow
     * itself tells the two forms apart.
     */
    public QueryDictionary addReplaceDictionary(String fieldName, String replaceFieldName, String dictionaryValue) {
        QuickFlowBuilder.startFlow(new AddDictionaryContextServiceFlow())
                .putThreadLocalInstanceData(queryDictionaryOption)
                .putTemporaryData("fieldName", fieldName)
                .putTemporaryData("replaceFieldName", replaceFieldName)
                .putTemporaryData("dictionaryValue", dictionaryValue)
                .execute();
        return this;
    }

    /**
     * Adds a ready-made context straight to dictionaryContextList and bypasses
     * AddDictionaryContextServiceFlow.
     */
    public QueryDictionary addDictionary(DictionaryContext dictionaryContext) {
        queryDictionaryOption.dictionaryContextList.add(dictionaryContext);
        return this;
    }

    public QueryDictionaryResponse execute() {
        // Passes the builder's own option object to the response; no copy is made in this method.
        return new QueryDictionaryResponse(queryDictionaryOption);
    }
}
