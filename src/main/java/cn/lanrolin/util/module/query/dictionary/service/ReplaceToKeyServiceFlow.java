/*
 * Reverses a dictionary mapping on the data held in QueryDictionaryOption. For each field whose
 * name has a DictionaryContext, the field's value is matched against the dictionary values, and
 * the matching key is written back. The single data object is processed first, then each object of
 * the data array, both in place and through the same per-object routine. Nothing happens when the
 * context list is empty.
 */
package cn.lanrolin.util.module.query.dictionary.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instanceList.QueryInstanceList;
import cn.lanrolin.util.module.query.dictionary.domain.DictionaryContext;
import cn.lanrolin.util.module.query.dictionary.domain.QueryDictionaryOption;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**将替换数据对象字典配置为字典key服务流程*/
public class ReplaceToKeyServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Object and array are handled independently, so both may be set and both are rewritten.
        replaceDataObject(flowContext);
        replaceDataArray(flowContext);
    }

    @Override
    public String name() {
        return "替换数据对象的字典为字典key服务流程";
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
        // New values and keys to drop are gathered first and applied after the loop, because
        // changing dataObject while iterating its key set would break the iteration.
        JSONObject newDataObject = new JSONObject();
        Set<String> removeKeySet = new HashSet<>();
        Set<String> dataKeyNameSet = dataObject.keySet();
        for(String dataKey:dataKeyNameSet){
            DictionaryContext dictionaryContext = (DictionaryContext) QueryInstanceList.newQuery(queryDictionaryOption.dictionaryContextList)
                    .addQuery("fieldName",dataKey)
                    .execute()
                    .getOne();
            if(null==dictionaryContext){
                continue;
            }
            // getString turns a number into its text, so a value of 1 matches a dictionary value
            // "1"; a null value never matches.
            String dataValue = dataObject.getString(dataKey);
            // Every entry is compared and each match overwrites the last, so with duplicate values
            // the last matching key in iteration order wins. Example: with map {"0":"张三","1":"李四"}
            // and name "李四", name becomes "1".
            for(String dictionaryKeyString:dictionaryContext.keyValueMap.keySet()){
                String dictionaryValue = dictionaryContext.keyValueMap.getString(dictionaryKeyString);
                boolean match = false;
                if(queryDictionaryOption.ignoreCase){
                    match = dictionaryValue.equalsIgnoreCase(dataValue);
                }else{
                    match = dictionaryValue.equals(dataValue);
                }
                if(match){
                    // With a replacement name the key goes to that new field; otherwise it
                    // overwrites the field itself.
                    if(null!=dictionaryContext.replaceFieldName){
                        newDataObject.put(dictionaryContext.replaceFieldName,dictionaryKeyString);
                    }else{
                        newDataObject.put(dictionaryContext.fieldName,dictionaryKeyString);
                    }
                    // The source field is dropped only when the context's fieldName differs from
                    // the data key it was found under.
                    if(!dictionaryContext.fieldName.equals(dataKey)){
                        removeKeySet.add(dataKey);
                    }
                }
            }
        }

        if(!newDataObject.isEmpty()){
            // Values are merged before removals, so a key that is both written and listed for
            // removal ends up removed.
            dataObject.putAll(newDataObject);
        }
        if(!removeKeySet.isEmpty()){
            for(String removeKey:removeKeySet){
                dataObject.remove(removeKey);
            }
        }
    }
}
