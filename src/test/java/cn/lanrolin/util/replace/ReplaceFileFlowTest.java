/*
 * Runs ReplaceFileFlow on a temporary file, passing a ReplaceFileOption as temporary instance
 * data. It checks that the file is rewritten in place, with plain and regex replacements applied
 * line by line. The same option is then pointed at a file that does not exist, to check that the
 * flow rejects it.
 */
package cn.lanrolin.util.replace;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.replace.domain.ReplaceFileOption;
import cn.lanrolin.util.module.replace.flow.ReplaceFileFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ReplaceFileFlowTest {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void replacesPlainTextThenRegexLineByLine() throws Exception {
        File file = temporaryFolder.newFile("a.txt");
        Files.write(file.toPath(), Arrays.asList("name=old", "id=123"), StandardCharsets.UTF_8);
        ReplaceFileOption option = new ReplaceFileOption();
        option.file = file;
        option.replaceStringMap.put("old", "new");
        // Each digit run is replaced, so "id=123" becomes "id=#", while the plain map turns
        // "name=old" into "name=new".
        option.regexReplaceStringMap.put("\\d+", "#");
        QuickFlowBuilder.startFlow(new ReplaceFileFlow()).putTemporaryInstanceData(option).execute();
        assertEquals(Arrays.asList("name=new", "id=#"), Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));

        // Only the file changes here, and the expected IllegalArgumentException message must start
        // with the prefix checked below.
        option.file = new File(temporaryFolder.getRoot(), "missing.txt");
        try {
            QuickFlowBuilder.startFlow(new ReplaceFileFlow()).putTemporaryInstanceData(option).execute();
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("原始不存在!"));
        }
    }
}
