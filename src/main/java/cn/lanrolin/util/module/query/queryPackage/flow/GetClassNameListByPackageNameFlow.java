/*
 * Lists the fully qualified names of the classes in a package and its subpackages, and stores them
 * as "classNameList". It scans every class path root that holds the package's directory, whether
 * that root is a jar or a plain directory. Both kinds of root yield slash-separated entry names
 * that pass through addClassName, which filters them and removes duplicates.
 */
package cn.lanrolin.util.module.query.queryPackage.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.queryPackage.domain.QueryPackageOption;

import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

/**
 * 根据包名获取类名列表
 */
public class GetClassNameListByPackageNameFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        QueryPackageOption queryPackageOption = flowContext.checkInstanceData(QueryPackageOption.class);
        // Resource names separate package levels with '/' where package names use '.'.
        String packagePath = queryPackageOption.packageName.replace('.', '/');
        List<String> classNameList = new ArrayList<>();
        // The package may lie in several class path roots, each a directory or a jar.
        Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(packagePath);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equalsIgnoreCase(url.getProtocol())) {
                // The jar's whole entry list is read, not just this package, so the prefix test in
                // addClassName does the narrowing.
                for (JarEntry jarEntry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    addClassName(jarEntry.getName(), packagePath, queryPackageOption, classNameList);
                }
            } else {
                Path basePath = Paths.get(url.toURI());
                // try-with-resources closes the stream, which holds directory handles open while
                // it walks.
                try (Stream<Path> paths = Files.walk(basePath)) {
                    // Files.walk is recursive and also yields basePath itself; its empty relative
                    // name becomes "a/b/", which fails the ".class" test. Backslashes become '/'
                    // so that paths from a Windows file system match jar-style entry names.
                    paths.forEach(path -> addClassName(packagePath + "/" + basePath.relativize(path).toString().replace('\\', '/'), packagePath, queryPackageOption, classNameList));
                }
            }
        }
        flowContext.putTemporaryData("classNameList", classNameList);
    }

    @Override
    public String name() {
        return "根据包名获取类名列表";
    }

    /**
     * Keeps a ".class" entry under the package whose simple name has the prefix and suffix, when
     * they are set. Example: "a/b/C.class" under "a/b" gives "a.b.C".
     */
    private void addClassName(String entryName, String packagePath, QueryPackageOption queryPackageOption, List<String> classNameList) {
        // The prefix includes the trailing '/', which keeps "a/bc/X.class" out of package "a/b".
        // Nested classes such as "C$1.class" pass and appear as "a.b.C$1".
        if (!entryName.startsWith(packagePath + "/") || !entryName.endsWith(".class")) {
            return;
        }
        String className = entryName.substring(0, entryName.length() - ".class".length()).replace('/', '.');
        String simpleName = className.substring(className.lastIndexOf('.') + 1);
        if (null != queryPackageOption.classNamePrefix && !simpleName.startsWith(queryPackageOption.classNamePrefix)) {
            return;
        }
        if (null != queryPackageOption.classNameSuffix && !simpleName.endsWith(queryPackageOption.classNameSuffix)) {
            return;
        }
        // The same class can appear under several roots; only its first occurrence is kept, in the
        // order the roots were found.
        if (!classNameList.contains(className)) {
            classNameList.add(className);
        }
    }
}
