/*
 * Applies dictionary replacement to the data held in a QueryDictionaryOption, either from values
 * to keys or from keys to values. The constructor registers the option on a fresh QuickFlow
 * engine. Each replace method then runs one flow list against it and returns this, so calls can be
 * chained.
 */
package cn.lanrolin.util.domain.query.dictionary;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.query.dictionary.domain.QueryDictionaryOption;
import cn.lanrolin.util.module.query.dictionary.service.ReplaceToKeyServiceFlow;
import cn.lanrolin.util.module.query.dictionary.service.ReplaceToValueServiceFlow;

public class QueryDictionaryResponse {

    /**
     * Each response has its own flow engine, which holds its option.
     */
    private QuickFlow quickFlow = QuickFlowBuilder.newInstance();

    public QueryDictionaryResponse(QueryDictionaryOption queryDictionaryOption) {
        quickFlow.putContextInstanceData(queryDictionaryOption);
    }

    /**
     * 将添加选项中的字典值替换为字典键
     */
    public QueryDictionaryResponse replaceToDictionaryKey() {
        // Both replace methods run on the same registered option, so chained calls act in the
        // order they are written against one shared state.
        quickFlow.executeFlowList(new ReplaceToKeyServiceFlow());
        return this;
    }

    /**
     * 将添加选项中的字典键替换为字典值
     */
    public QueryDictionaryResponse replaceToDictionaryValue() {
        quickFlow.executeFlowList(new ReplaceToValueServiceFlow());
        return this;
    }
}
