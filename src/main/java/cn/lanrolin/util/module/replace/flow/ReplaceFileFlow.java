/*
 * Rewrites a text file in place, one line at a time. Each line gets all the literal replacements
 * and then all the regex replacements, and the result goes to a sibling .tmp file. Once both
 * streams close, the original file is deleted and the .tmp file is renamed over it.
 */
package cn.lanrolin.util.module.replace.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.replace.domain.ReplaceFileOption;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Map;

public class ReplaceFileFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        ReplaceFileOption replaceFileOption = flowContext.checkInstanceData(ReplaceFileOption.class);

        if(!replaceFileOption.file.exists()){
            throw new IllegalArgumentException("原始不存在!路径:["+replaceFileOption.file.getAbsolutePath()+"]");
        }
        // The temporary file sits next to the source, e.g. /data/a.conf gives /data/a.conf.tmp,
        // and FileWriter overwrites any existing file with that name.
        File renameFile = new File(replaceFileOption.file.getAbsolutePath()+".tmp");
        try(
                BufferedReader reader = new BufferedReader(new FileReader(replaceFileOption.file));
                BufferedWriter writer = new BufferedWriter(new FileWriter(renameFile));
        ){
            String line;
            // readLine strips line endings and newLine writes the platform separator, so the
            // output always ends with one; both streams use the default charset.
            while((line=reader.readLine())!=null){
                String modifiedLine = line;
                // Matching happens within one line, so a key that spans a line break never
                // matches; HashMap order is unspecified, so overlapping keys may apply in any
                // order.
                for(Map.Entry<String,String> entry: replaceFileOption.replaceStringMap.entrySet()){
                    modifiedLine = modifiedLine.replace(entry.getKey(),entry.getValue());
                }
                for(Map.Entry<String,String> entry: replaceFileOption.regexReplaceStringMap.entrySet()){
                    // These run on the output of the literal pass, and $ and \ have special
                    // meaning in the replacement values.
                    modifiedLine = modifiedLine.replaceAll(entry.getKey(),entry.getValue());
                }
                writer.write(modifiedLine);
                writer.newLine();
            }
        }

        //删除源文件并重命名
        Files.deleteIfExists(replaceFileOption.file.toPath());
        // If the rename fails, the original file is already deleted, and only the .tmp file holds
        // the content.
        if(!renameFile.renameTo(replaceFileOption.file)){
            throw new IllegalArgumentException("重命名文件失败!重命名文件路径:["+renameFile.getAbsolutePath()+"]");
        }
    }

    @Override
    public String name() {
        return "替换文件内容";
    }
}
