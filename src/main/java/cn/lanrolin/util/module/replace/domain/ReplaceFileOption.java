/*
 * Holds the input for a text replacement: the file to rewrite, plus literal and regex pairs keyed
 * by the text or pattern to find.
 */
package cn.lanrolin.util.module.replace.domain;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ReplaceFileOption {
    /**源文件*/
    public File file;
    /**待替换字符串集合*/
    public Map<String,String> replaceStringMap = new HashMap<>();
    /**待替换正则表达式字符串*/
    public Map<String,String> regexReplaceStringMap = new HashMap<>();
}
