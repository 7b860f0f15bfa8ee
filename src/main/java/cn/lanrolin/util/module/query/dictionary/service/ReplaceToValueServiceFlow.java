/*
 * Applies a dictionary mapping to the data held in QueryDictionaryOption. For each field whose
 * name has a DictionaryContext, the field's value is matched against the dictionary keys, and the
 * matching value is written back. The single data object is processed first, then each object of
 * the data array, in place. Unlike the key flow, it never removes fields.
 */
package cn.lanrolin.util.module.query.dictionary.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instanceList.QueryInstanceList;
import cn.lanrolin.util.module.query.dictionary.domain.DictionaryContext;
import cn.lanrolin.util.module.query.dictionary.domain.QueryDictionaryOption;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

/**将替换数据对象字典配置为字典值服务流程*/
public class ReplaceToValueServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        replaceDataObject(flowContext);
        // Object and array are handled independently, so both may be set and both are rewritten.
        replaceDataArray(flowContext);
    }

    @Override
    public String name() {
        return "替换数据对象的字典为字典值服务流程";
    }

    private void replaceDataObject(FlowContext flowContext){
        QueryDictionaryOption queryDictionaryOption = flowContext.checkInstanceData(QueryDictionaryOption.class);
        if(null==queryDictionaryOption.dataObject){
            return;
        }
        if(queryDictionaryOption.dictionaryContextList.isEmpty()){
            return;
        }
        doReplaceDataObject(queryDictionaryOption.dataObject,flowContext);
    }

    private void replaceDataArray(FlowContext flowContext){
        QueryDictionaryOption queryDictionaryOption = flowContext.checkInstanceData(QueryDictionaryOption.class);
        if(null==queryDictionaryOption.dataArray||queryDictionaryOption.dataArray.isEmpty()){
            return;
        }
        if(queryDictionaryOption.dictionaryContextList.isEmpty()){
            return;
        }
        for(int i=0;i<queryDictionaryOption.dataArray.size();i++){
            // A null element is skipped by the null check in doReplaceDataObject.
            JSONObject dataObject = queryDictionaryOption.dataArray.getJSONObject(i);
            doReplaceDataObject(dataObject,flowContext);
        }
    }

    private void doReplaceDataObject(JSONObject dataObject, FlowContext flowContext) {
        QueryDictionaryOption queryDictionaryOption = flowContext.checkInstanceData(QueryDictionaryOption.class);
        if(null==dataObject){
            return;
        }
        // Results are collected apart and merged after the loop, because writing into dataObject
        // while iterating its key set would break the iteration.
        JSONObject newDataObject = new JSONObject();
        Set<String> keyNameSet = dataObject.keySet();
        for(String key:keyNameSet){
            DictionaryContext dictionaryContext = (DictionaryContext) QueryInstanceList.newQuery(queryDictionaryOption.dictionaryContextList)
                    .addQuery("fieldName",key)
                    .execute()
                    .getOne();
            if(null==dictionaryContext){
                continue;
            }
            // getString makes a numeric 0 match the key "0"; a null value never matches.
            String dataValue = dataObject.getString(key);
            // With ignoreCase, keys such as "a" and "A" can both match, and the last one iterated
            // wins.
            for(String dictionaryKeyString:dictionaryContext.keyValueMap.keySet()){
                boolean match = false;
                if(queryDictionaryOption.ignoreCase){
                    // Only the key comparison ignores case; the value written is taken from the
                    // map unchanged.
                    match = dictionaryKeyString.equalsIgnoreCase(dataValue);
                }else{
                    match = dictionaryKeyString.equals(dataValue);
                }
                if(match){
                    String dictionaryValue = dictionaryContext.keyValueMap.getString(dictionaryKeyString);
                    // Example: with map {"0":"张三"} and name "0", no replacement name turns name
                    // into "张三"; a replacement name "姓名" sets 姓名 to "张三" and leaves name as "0".
                    if(null!=dictionaryContext.replaceFieldName){
                        newDataObject.put(dictionaryContext.replaceFieldName,dictionaryValue);
                    }else{
                        newDataObject.put(key,dictionaryValue);
                    }
                }
            }
        }
        if(!newDataObject.isEmpty()){
            dataObject.putAll(newDataObject);
        }
    }
}
