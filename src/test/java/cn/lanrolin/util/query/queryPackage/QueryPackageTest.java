/*
 * Checks that QueryPackage finds the TestService implementations in this package and returns them
 * as names, classes and instances, and that name suffix and prefix filters narrow the result. The
 * first response is read again afterwards and from another thread, to check that its class list
 * still holds both entries.
 */
package cn.lanrolin.util.query.queryPackage;

import cn.lanrolin.util.domain.query.queryPackage.QueryPackage;
import cn.lanrolin.util.domain.query.queryPackage.QueryPackageResponse;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QueryPackageTest {

    @Test
    public void findsImplementationsInPackage() throws InterruptedException {
        QueryPackageResponse response = QueryPackage.newQuery("cn.lanrolin.util.query.queryPackage").addClassQuery(TestService.class).execute();
        List<String> classNameList = response.getClassNameList();
        // Sorting keeps the comparison below from depending on the order in which classes are
        // found.
        Collections.sort(classNameList);
        assertEquals(Arrays.asList(TestService.FirstTestService.class.getName(), TestService.SecondTestService.class.getName()), classNameList);
        assertEquals(2, response.getClassList().size());
        List<TestService> instances = response.getInstanceList(TestService.class);
        assertEquals(2, instances.size());

        List<Class> secondOnly = QueryPackage.newQuery("cn.lanrolin.util.query.queryPackage").addClassQuery(TestService.class)
                .classNameSuffix("SecondTestService").execute().getClassList();
        assertEquals(Collections.singletonList(TestService.SecondTestService.class), secondOnly);
        // This query has no type filter, and the prefix works on the simple name, since
        // org.junit.Test is expected in the result.
        assertTrue(QueryPackage.newQuery("org.junit").classNamePrefix("Test").execute().getClassNameList().contains("org.junit.Test"));
        assertEquals(2, response.getClassList().size());
        // A one-element array lets the lambda store its result, because a captured local must be
        // effectively final.
        List<?>[] seenOnOtherThread = new List<?>[1];
        Thread other = new Thread(() -> seenOnOtherThread[0] = response.getClassList());
        other.start();
        other.join();
        assertEquals(2, seenOnOtherThread[0].size());
    }
}
