/*
 * Bundles the filter settings for a resource query: name patterns, file types, a directory flag, a
 * filter and a per-resource handler.
 */
package cn.lanrolin.util.module.query.resource.domain;

import cn.lanrolin.util.domain.query.resource.FileType;
import cn.lanrolin.util.domain.query.resource.QueryResourceFilter;

import java.util.ArrayList;
import java.util.List;

public class FileFilterOption{
    /**
     * 文件名称
     */
    public String fileName;

    /**
     * 文件名称起始列表
     */
    public List<String> fileNameStartWithList;

    /**
     * 文件名称结束列表
     */
    public List<String> fileNameEndWithList;

    /**
     * 是否忽略目录
     */
    public boolean ignoreDirectory;

    /**
     * 文件类型列表
     */
    public List<FileType> fileTypeList;

    /**
     * 资源过滤器
     */
    public QueryResourceFilter queryResourceFilter;

    /**
     * 单个文件处理接口
     */
    public SingleQueryResourceHandler singleQueryResourceHandler;

    /**
     * Lists start empty rather than null so callers can add entries directly; ignoreDirectory
     * defaults to true, while fileName, queryResourceFilter and singleQueryResourceHandler stay
     * null until set.
     */
    public FileFilterOption(){
        fileNameStartWithList = new ArrayList<>();
        fileNameEndWithList = new ArrayList<>();
        ignoreDirectory = true;
        fileTypeList = new ArrayList<>();
    }

}
