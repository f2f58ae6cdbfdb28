/*
 * Integration tests of OssTemplate and KeyPath against a running S3-compatible server, set up with
 * a public bucket, a private bucket whose keys get the "secret" prefix, and a public access URL.
 * One test round-trips text and binary objects in the private bucket, one checks key building
 * without the server, and one checks which base each bucket's access URL uses.
 */
package cn.melneria.ad.oss;

import static org.assertj.core.api.Assertions.assertThat;

import cn.melneria.ad.oss.emuns.BucketTypeEnum;
import cn.melneria.ad.oss.path.KeyPath;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Needs the S3Proxy stub server on 127.0.0.1:8081 (stubs/servers.sh).
 */
@SpringBootTest(properties = {
    "spring.application.name=oss-test",
    "app.oss.endpoint=http://127.0.0.1:8081",
    "app.oss.access-key=local-identity",
    "app.oss.secret-key=local-credential",
    "app.oss.bucket=ad-public",
    "app.oss.access-url=https://static.example.com",
    "app.oss.buckets.private.bucket=ad-private",
    "app.oss.buckets.private.key-prefix=secret"})
class OssTemplateTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class Application {
    }

    @Autowired
    private OssTemplate ossTemplate;

    @Test
    void putGetListAndDeleteObjects(@TempDir Path dir) throws Exception {
        // A random folder keeps each run's keys apart from objects left on the shared server, so
        // the exact list check below holds.
        String folder = "docs-" + UUID.randomUUID();
        byte[] text = "对象 text".getBytes(StandardCharsets.UTF_8);
        // The bytes 0 and 255 check that upload and download keep raw binary values.
        File file = Files.write(dir.resolve("in.bin"), new byte[] {0, 1, 2, (byte) 255}).toFile();

        PutObjectResult result = ossTemplate.putObject(BucketTypeEnum.PRIVATE, folder + "/a.txt", text);
        assertThat(result.getContentMd5()).isNotBlank();
        assertThat(result.getMetadata()).containsKey("ETag");
        ossTemplate.putObject(BucketTypeEnum.PRIVATE, folder + "/b.bin", file);

        assertThat(ossTemplate.getObjectAsText(BucketTypeEnum.PRIVATE, folder + "/a.txt", StandardCharsets.UTF_8)).isEqualTo("对象 text");
        // The test never creates the out directory, so this also checks that the download can
        // write into a missing parent.
        File out = dir.resolve("out/b.bin").toFile();
        ossTemplate.getObjectAsFile(BucketTypeEnum.PRIVATE, folder + "/b.bin", out);
        assertThat(out).hasBinaryContent(Files.readAllBytes(file.toPath()));
        // Listed keys come back in full form, with the private bucket's "secret" prefix in front
        // of the folder.
        assertThat(ossTemplate.list(BucketTypeEnum.PRIVATE, folder)).extracting(KeyPath::key)
            .containsExactlyInAnyOrder("secret/" + folder + "/a.txt", "secret/" + folder + "/b.bin");

        assertThat(ossTemplate.objectExist(BucketTypeEnum.PRIVATE, folder + "/a.txt")).isTrue();
        ossTemplate.deleteObject(BucketTypeEnum.PRIVATE, folder + "/a.txt");
        assertThat(ossTemplate.objectExist(BucketTypeEnum.PRIVATE, folder + "/a.txt")).isFalse();
        // A key that was never written reads as absent rather than failing.
        assertThat(ossTemplate.objectExist(BucketTypeEnum.PUBLIC, folder + "/never.txt")).isFalse();
    }

    @Test
    void keysGetTheBucketPrefixOrTheApplicationName() {
        assertThat(KeyPath.of(BucketTypeEnum.PRIVATE, "a/b.txt").key()).isEqualTo("secret/a/b.txt");
        // Without a key prefix, the public bucket falls back to spring.application.name, and the
        // next assertion shows that a key already starting with it is not prefixed twice.
        assertThat(KeyPath.of(BucketTypeEnum.PUBLIC, "a/b.txt").key()).isEqualTo("oss-test/a/b.txt");
        assertThat(KeyPath.of(BucketTypeEnum.PUBLIC, "oss-test/a").key()).isEqualTo("oss-test/a");
        // The expected "a/b" fits segments oss-test, a, b, c, with subPath taking indices 1 up to
        // but not including 3.
        assertThat(KeyPath.of(BucketTypeEnum.PUBLIC, "a").add("b", "c").subPath(1, 3).key()).isEqualTo("a/b");
    }

    @Test
    void accessUrlComesFromTheBucketOrTheClient() {
        assertThat(ossTemplate.getAccessUrl(BucketTypeEnum.PUBLIC, "a.png"))
            .hasToString("https://static.example.com/oss-test/a.png");
        // The private bucket has no access URL of its own, so its URL is built from the endpoint,
        // the bucket name and the prefixed key.
        assertThat(ossTemplate.getAccessUrl(BucketTypeEnum.PRIVATE, "a.png"))
            .hasToString("http://127.0.0.1:8081/ad-private/secret/a.png");
    }
}
