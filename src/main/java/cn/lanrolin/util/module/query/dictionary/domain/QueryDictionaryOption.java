/*
 * Shared state for the dictionary flows: the contexts the add flow appends, the single object and
 * the object array the replace flows rewrite in place, and whether matching ignores case.
 */
package cn.lanrolin.util.module.query.dictionary.domain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QueryDictionaryOption {
    /**字典上下文列表*/
    public List<DictionaryContext> dictionaryContextList = new ArrayList<>();
    /**数据对象*/
    public JSONObject dataObject;
    /**数据数组*/
    public JSONArray dataArray;
    /**是否忽略大小写*/
    public boolean ignoreCase;
}
