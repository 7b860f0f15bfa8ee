/*
 * Exercises QueryResource, which takes a label and a path and reads the resource as text, JSON,
 * beans, a URL, a File or a stream. It can also copy a file, walk a folder with a handler for each
 * file, and detect a file's type from its content. The class-path test expects query/user.json and
 * query/users.json to be present on the test class path. Other tests build their files in a
 * TemporaryFolder that JUnit removes afterwards.
 */
package cn.lanrolin.util.query;

import cn.lanrolin.util.TestUser;
import cn.lanrolin.util.domain.query.resource.FileType;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.query.resource.QueryResourceResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class QueryResourceTest {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void readClassPathResource() throws Exception {
        // The label "用户" is only used in error messages, and the path is resolved on the class
        // path.
        QueryResourceResponse response = QueryResource.newQuery("用户", "query/user.json").execute();
        assertEquals("query/user.json", response.getPath());
        assertEquals("user.json", response.getFileName());
        assertTrue(response.getAsURL().getPath().endsWith("query/user.json"));
        assertTrue(response.getAsFile().isFile());
        // The exact file text is expected, including its trailing newline.
        assertEquals("{\"id\":1,\"name\":\"a\",\"type\":2}\n", response.getAsString());
        assertEquals("a", response.getAsJSONObject().getString("name"));
        assertEquals(new TestUser(1L, "a", 2), response.getAsInstance(TestUser.class));
        // Try-with-resources closes the stream, and the first byte read is '{'.
        try (InputStream inputStream = response.getAsInputStream()) {
            assertEquals('{', inputStream.read());
        }
        QueryResourceResponse listResponse = QueryResource.newQuery("用户列表", "query/users.json").execute();
        assertEquals(2, listResponse.getAsJSONArray().size());
        List<TestUser> users = listResponse.getAsInstanceList(TestUser.class);
        assertEquals("b", users.get(1).name);
        // After a second query runs, the first response still reports its own path.
        assertEquals("query/user.json", response.getPath());

        try {
            // With checkExist(true), the missing resource fails with the label in brackets and the
            // path.
            QueryResource.newQuery("缺失", "query/missing.json").checkExist(true).execute().getAsString();
            fail();
        } catch (RuntimeException e) {
            assertEquals("[缺失]不存在!资源路径:query/missing.json", e.getMessage());
        }
    }

    @Test
    public void copyAndWalkFiles() throws Exception {
        File folder = temporaryFolder.newFolder("walk");
        Files.write(new File(folder, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        new File(folder, "sub").mkdir();
        Files.write(new File(folder, "sub/b.txt").toPath(), "world".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "c.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));

        File copy = new File(temporaryFolder.getRoot(), "copy.txt");
        // A plain file-system path is accepted as well as a class-path one.
        QueryResourceResponse response = QueryResource.newQuery("文件", new File(folder, "a.txt").getPath()).execute();
        assertEquals("a.txt", response.getFileName());
        response.copyToFile(copy.getPath());
        assertEquals("hello", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        List<String> names = new ArrayList<>();
        // The walk descends into sub and keeps only names ending in ".txt", so c.json is skipped.
        // The visiting order is not asserted, so the names are sorted first.
        QueryResource.newQuery("目录", folder.getPath()).fileNameEndWith(".txt")
                .singleQueryResourceHandler(resource -> names.add(resource.getFileName()))
                .execute()
                .walkResource();
        Collections.sort(names);
        assertEquals("[a.txt, b.txt]", names.toString());
        try {
            // Walking without a handler fails in walkResource with the missing-handler message.
            QueryResource.newQuery("目录", folder.getPath()).execute().walkResource();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("单个资源文件处理器不能为空", e.getMessage());
        }
    }

    @Test
    public void detectFileType() throws Exception {
        File zip = temporaryFolder.newFile("a.zip");
        // A real zip written here gives the detector a genuine zip header to recognise.
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zip))) {
            zipOutputStream.putNextEntry(new ZipEntry("a.txt"));
            zipOutputStream.write("content".getBytes(StandardCharsets.UTF_8));
            zipOutputStream.closeEntry();
        }
        assertEquals(FileType.ZIP, FileType.detectFileType(zip));
        File text = temporaryFolder.newFile("a.txt");
        // Text with no known file signature is expected to give null, not an exception.
        Files.write(text.toPath(), "plain text, no magic number here".getBytes(StandardCharsets.UTF_8));
        assertNull(FileType.detectFileType(text));
    }
}
