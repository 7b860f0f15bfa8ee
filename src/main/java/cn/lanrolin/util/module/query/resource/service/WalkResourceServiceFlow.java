/*
 * Walks a resource location and passes each matching entry, from a directory on disk or from
 * inside a jar, to a handler the caller supplies. executeBusinessFlow runs a URL lookup flow,
 * checks that the handler is set, runs SetUrlFileFlow, and then calls file and jar. Both walkers
 * read the same 'url' and 'urlFile' context values and the ResourceQueryOption. Each walker
 * returns at once unless the URL protocol is its own, so at most one of them does any work. Both
 * apply the same name filters, build a QueryResourceResponse, pass it through the optional
 * QueryResourceFilter, and end the walk as soon as the handler returns false.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.domain.query.resource.FileType;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.query.resource.QueryResourceFilter;
import cn.lanrolin.util.domain.query.resource.QueryResourceResponse;
import cn.lanrolin.util.module.query.resource.domain.FileFilterOption;
import cn.lanrolin.util.module.query.resource.domain.ResourceQueryOption;
import cn.lanrolin.util.module.query.resource.domain.SingleQueryResourceHandler;
import cn.lanrolin.util.module.query.resource.flow.SetUrlFileFlow;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class WalkResourceServiceFlow implements BusinessFlow{

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // file and jar read 'url' and 'urlFile' back from the context, so they must run after
        // these two flows.
        flowContext.executeFlowList(new GetResourceAsURLServiceFlow());
        // Failing here stops the flow before any walking starts, since both walkers call the
        // handler without a null check.
        checkRequest(flowContext);
        flowContext.executeFlowList(new SetUrlFileFlow());
        file(flowContext);
        jar(flowContext);
    }

    @Override
    public String name() {
        return "遍历文件路径服务流程";
    }

    private void checkRequest(FlowContext flowContext){
        ResourceQueryOption resourceQueryOption = flowContext.checkInstanceData(ResourceQueryOption.class);
        CheckInstance.newCheck().notNullCheck(resourceQueryOption.fileFilterOption.singleQueryResourceHandler, "单个资源文件处理器");
    }

    private void file(FlowContext flowContext)throws IOException{
        String urlFile = (String) flowContext.checkData("urlFile");
        URL url = (URL) flowContext.checkData("url");
        ResourceQueryOption resourceQueryOption = flowContext.checkInstanceData(ResourceQueryOption.class);

        // Any non-file URL, such as a jar: URL, is left to jar(), which runs next.
        if(!"file".equalsIgnoreCase(url.getProtocol())) {
            return;
        }
        FileFilterOption fileFilterOption = resourceQueryOption.fileFilterOption;
        QueryResourceFilter queryResourceFilter = fileFilterOption.queryResourceFilter;
        SingleQueryResourceHandler singleQueryResourceHandler = fileFilterOption.singleQueryResourceHandler;

        // urlFile is used as a filesystem path, so a regular file or a missing path fails here
        // instead of being reported as a single match.
        File baseDirectory = new File(urlFile);
        if(!baseDirectory.isDirectory()) {
            throw new IllegalArgumentException("["+ resourceQueryOption.name + "]路径不是文件夹!路径:" + resourceQueryOption.path);
        }
        // walkFileTree goes depth-first: visitFile gets every non-directory entry, and
        // postVisitDirectory gets each directory after its contents, including the base directory
        // itself.
        Files.walkFileTree(baseDirectory.toPath(), new SimpleFileVisitor<Path>(){
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                File f = file.toFile();
                // A set fileName must match exactly, ignoring case; a null fileName turns this
                // check off.
                if(null!=fileFilterOption.fileName&&!f.getName().equalsIgnoreCase(fileFilterOption.fileName)){
                    return FileVisitResult.CONTINUE;
                }
                // Prefixes are case-sensitive and one match is enough; an empty list accepts every
                // name.
                if(!fileFilterOption.fileNameStartWithList.isEmpty()){
                    boolean exist = false;
                    for(String fileNameStartWith:fileFilterOption.fileNameStartWithList) {
                        if(f.getName().startsWith(fileNameStartWith)) {
                            exist = true;
                            break;
                        }
                    }
                    if(!exist) {
                        return FileVisitResult.CONTINUE;
                    }
                }
                // Suffixes work like the prefixes, e.g. the list [".xml", ".yml"] keeps app.yml
                // and drops app.yaml.
                if(!fileFilterOption.fileNameEndWithList.isEmpty()){
                    boolean exist = false;
                    for(String fileNameEndWith:fileFilterOption.fileNameEndWithList) {
                        if(f.getName().endsWith(fileNameEndWith)) {
                            exist = true;
                            break;
                        }
                    }
                    if(!exist) {
                        return FileVisitResult.CONTINUE;
                    }
                }
                // The type check runs only when types are requested; a file whose type comes back
                // null is skipped.
                if(!fileFilterOption.fileTypeList.isEmpty()) {
                    FileType fileType = FileType.detectFileType(f);
                    if(null==fileType||!fileFilterOption.fileTypeList.contains(fileType)) {
                        return FileVisitResult.CONTINUE;
                    }
                }

                // Backslashes become forward slashes so the path has one form on every OS, e.g.
                // C:\res\a.txt is passed as C:/res/a.txt.
                QueryResourceResponse queryResourceResponse= QueryResource.newQuery(f.getName(), f.getAbsolutePath().replace("\\", "/")).execute();
                try {
                    if(null!=queryResourceFilter&&!queryResourceFilter.match(queryResourceResponse)){
                        return FileVisitResult.CONTINUE;
                    }
                    // The handler's result drives the walk: true goes on, and false ends the whole
                    // walk, not just the current directory.
                    if(singleQueryResourceHandler.handleQueryResourceResponse(queryResourceResponse)){
                        return FileVisitResult.CONTINUE;
                    }else{
                        return FileVisitResult.TERMINATE;
                    }
                } catch (Exception e) {
                    // visitFile may only throw IOException, so checked exceptions from the filter
                    // or handler are wrapped, and the wrapped exception aborts the walk.
                    throw new RuntimeException(e);
                }
            }
            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                // With ignoreDirectory set, only files reach the handler.
                if(resourceQueryOption.fileFilterOption.ignoreDirectory){
                    return FileVisitResult.CONTINUE;
                }

                File f = dir.toFile();
                if(null!=fileFilterOption.fileName&&!f.getName().equalsIgnoreCase(fileFilterOption.fileName)){
                    return FileVisitResult.CONTINUE;
                }
                if(!fileFilterOption.fileNameStartWithList.isEmpty()){
                    boolean exist = false;
                    for(String fileNameStartWith:fileFilterOption.fileNameStartWithList) {
                        if(f.getName().startsWith(fileNameStartWith)) {
                            exist = true;
                            break;
                        }
                    }
                    if(!exist) {
                        return FileVisitResult.CONTINUE;
                    }
                }
                if(!fileFilterOption.fileNameEndWithList.isEmpty()){
                    boolean exist = false;
                    for(String fileNameEndWith:fileFilterOption.fileNameEndWithList) {
                        if(f.getName().endsWith(fileNameEndWith)) {
                            exist = true;
                            break;
                        }
                    }
                    if(!exist) {
                        return FileVisitResult.CONTINUE;
                    }
                }
                // Directories skip the fileTypeList check, so when types are requested, a
                // directory that passes the name checks still reaches the filter and handler.
                QueryResourceResponse queryResourceResponse= QueryResource.newQuery(f.getName(), f.getAbsolutePath().replace("\\", "/")).execute();
                try {
                    // Directories pass the same resource filter as files.
                    if(null!=queryResourceFilter&&!queryResourceFilter.match(queryResourceResponse)){
                        return FileVisitResult.CONTINUE;
                    }
                    if(singleQueryResourceHandler.handleQueryResourceResponse(queryResourceResponse)){
                        return FileVisitResult.CONTINUE;
                    }else{
                        return FileVisitResult.TERMINATE;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private void jar(FlowContext flowContext)throws IOException{
        String urlFile = (String) flowContext.checkData("urlFile");
        URL url = (URL) flowContext.checkData("url");
        ResourceQueryOption resourceQueryOption = flowContext.checkInstanceData(ResourceQueryOption.class);

        if(!"jar".equalsIgnoreCase(url.getProtocol())) {
            return;
        }
        FileFilterOption fileFilterOption = resourceQueryOption.fileFilterOption;
        SingleQueryResourceHandler singleQueryResourceHandler = fileFilterOption.singleQueryResourceHandler;
        QueryResourceFilter queryResourceFilter = fileFilterOption.queryResourceFilter;
        // For a jar: URL the connection is a JarURLConnection, and getJarFile opens the whole
        // archive, so every entry is scanned and narrowed by the path check below.
        JarURLConnection jarURLConnection = (JarURLConnection) url.openConnection();
        if(null==jarURLConnection) {
            throw new IllegalArgumentException("["+resourceQueryOption.name + "]路径不存在!路径:" + resourceQueryOption.path);
        }
        JarFile jarFile = jarURLConnection.getJarFile();
        if(null==jarFile) {
            throw new IllegalArgumentException("["+resourceQueryOption.name + "]路径不存在!路径:" + resourceQueryOption.path);
        }

        Enumeration<JarEntry> jarEntries = jarFile.entries();
        while(jarEntries.hasMoreElements()) {
            JarEntry jarEntry = jarEntries.nextElement();
            String jarEntryName = jarEntry.getName();
            // Keeps the part after the last slash, e.g. com/demo/app.properties gives
            // app.properties; a top-level entry has lastIndexOf -1, so the whole name is kept.
            String fileName = jarEntryName.substring(jarEntryName.lastIndexOf("/") + 1);
            if(null!=fileFilterOption.fileName&&!fileName.equalsIgnoreCase(fileFilterOption.fileName)){
                continue;
            }
            if(!fileFilterOption.fileNameStartWithList.isEmpty()){
                boolean exist = false;
                for(String fileNameStartWith:fileFilterOption.fileNameStartWithList){
                    if(fileName.startsWith(fileNameStartWith)) {
                        exist = true;
                        break;
                    }
                }
                if(!exist) {
                    continue;
                }
            }
            if(!fileFilterOption.fileNameEndWithList.isEmpty()){
                boolean exist = false;
                for(String fileNameEndWith:fileFilterOption.fileNameEndWithList) {
                    if(fileName.endsWith(fileNameEndWith)) {
                        exist = true;
                        break;
                    }
                }
                if(!exist) {
                    continue;
                }
            }
            // Entry names that contain urlFile anywhere are kept, and directory entries, which end
            // in '/', are dropped, so jar walks never report directories whatever ignoreDirectory
            // says.
            if(jarEntryName.contains(urlFile)&&!jarEntryName.endsWith("/")) {
                QueryResourceResponse queryResourceResponse = QueryResource.newQuery(fileName, jarEntryName.replace("\\", "/")).execute();
                try {
                    // An entry the filter rejects just moves on to the next one, and a false from
                    // the handler breaks out of the loop and ends the walk.
                    if(null==queryResourceFilter||queryResourceFilter.match(queryResourceResponse)){
                        if(!singleQueryResourceHandler.handleQueryResourceResponse(queryResourceResponse)){
                            break;
                        }
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
