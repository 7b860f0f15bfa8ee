/*
 * Builds one DictionaryContext from a field name, an optional replacement field name and a
 * comma-separated list of key:value pairs. It appends the context to the QueryDictionaryOption
 * already held in the flow context. It must run before the replace flows, which read that list.
 */
package cn.lanrolin.util.module.query.dictionary.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.module.query.dictionary.domain.DictionaryContext;
import cn.lanrolin.util.module.query.dictionary.domain.QueryDictionaryOption;

import com.alibaba.fastjson.JSONObject;

/**添加字典上下文值服务流程*/
public class AddDictionaryContextServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String fieldName = flowContext.checkData("fieldName",String.class);
        String dictionaryValue = flowContext.checkData("dictionaryValue",String.class);
        // Optional; when null, the replace flows write back under the field name instead.
        String replaceFieldName = flowContext.getData("replaceFieldName",String.class);
        QueryDictionaryOption queryDictionaryOption = flowContext.checkInstanceData(QueryDictionaryOption.class);
        // The -1 limit keeps trailing empty tokens, so "0:张三," leaves an empty last token that
        // fails the check instead of being silently dropped.
        String[] tokens = dictionaryValue.split(",",-1);
        JSONObject keyValueMap = new JSONObject();
        for(String token:tokens){
            //0:张三
            // A token without ":" is all key and no value, so it fails the checks below.
            int index = token.indexOf(":");
            // Only the first colon splits, so "1:a:b" gives key "1" and value "a:b".
            String key = index<0?token:token.substring(0,index);
            String value = index<0?"":token.substring(index+1);
            CheckInstance.newCheck().notEmptyCheck(key,"字典key").notEmptyCheck(value,"字典值");
            // A repeated key replaces its earlier value.
            keyValueMap.put(key,value);
        }
        DictionaryContext dictionaryContext = new DictionaryContext();
        dictionaryContext.replaceFieldName = replaceFieldName;
        dictionaryContext.keyValueMap = keyValueMap;
        dictionaryContext.fieldName = fieldName;
        // Adding twice with the same field name leaves two contexts for that field in the list.
        queryDictionaryOption.dictionaryContextList.add(dictionaryContext);
    }

    @Override
    public String name() {
        return "添加字典上下文值服务流程";
    }
}
