/*
 * Checks the stream and writer helpers in IOUtils, class-path lookups in ResourceUtils and the
 * readable size text of FileUtils. The resource cases need lang/resource.txt on the test class
 * path holding a known UTF-8 line, and the size cases write files of fixed length into a JUnit
 * temporary directory.
 */
package cn.melneria.ad.common.lang.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOUtilsTest {

    @Test
    void copiesStringsToStreamsAndWritersAndReadsStreams() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The count returned is 3 for "abc".
        assertThat(IOUtils.copy("abc", out)).isEqualTo(3);
        assertThat(out.toString()).isEqualTo("abc");

        StringWriter gbk = new StringWriter();
        // Copying to a Writer takes a charset name; the text read back is unchanged for GBK and
        // for the default, since a StringWriter holds characters, not bytes.
        IOUtils.copy("中文", gbk, "GBK");
        assertThat(gbk.toString()).isEqualTo("中文");
        StringWriter utf8 = new StringWriter();
        IOUtils.copy("中文", utf8);
        assertThat(utf8.toString()).isEqualTo("中文");

        byte[] bytes = "中文".getBytes(StandardCharsets.UTF_8);
        assertThat(IOUtils.read(new ByteArrayInputStream(bytes))).isEqualTo(bytes);
        assertThat(IOUtils.read(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8)).isEqualTo("中文");
    }

    @Test
    void findsClassPathResources() throws Exception {
        assertThat(ResourceUtils.getResource("lang/resource.txt")).isNotNull();
        // A missing resource gives null from getResource and getResourceAsStream, but
        // getResourceAsText fails with NullPointerException instead.
        assertThat(ResourceUtils.getResource("lang/missing.txt")).isNull();
        assertThat(ResourceUtils.getResourceAsText("lang/resource.txt")).isEqualTo("资源 resource\n");
        // The caller owns the returned stream, so try-with-resources closes it.
        try (InputStream in = ResourceUtils.getResourceAsStream("lang/resource.txt")) {
            assertThat(IOUtils.read(in, StandardCharsets.UTF_8)).startsWith("资源");
        }
        assertThat(ResourceUtils.getResourceAsStream("lang/missing.txt")).isNull();
        assertThatThrownBy(() -> ResourceUtils.getResourceAsText("lang/missing.txt")).isInstanceOf(NullPointerException.class);
    }

    @Test
    void fileSizeIsHumanReadable(@TempDir Path dir) throws Exception {
        File small = Files.write(dir.resolve("small"), new byte[10]).toFile();
        File large = Files.write(dir.resolve("large"), new byte[1536]).toFile();
        // Sizes carry two decimals and a unit: 10 bytes stay in 字节, while 1536 bytes is 1536 /
        // 1024 = 1.50KB.
        assertThat(FileUtils.size(small)).isEqualTo("10.00字节");
        assertThat(FileUtils.size(large.getPath())).isEqualTo("1.50KB");
        // A file that does not exist is rejected with IllegalArgumentException.
        assertThatThrownBy(() -> FileUtils.size(dir.resolve("none").toFile())).isInstanceOf(IllegalArgumentException.class);
    }
}
