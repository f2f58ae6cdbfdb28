/*
 * Adds to the commons-io IOUtils helpers that push a String into a stream or writer and read a
 * whole stream into bytes or text. Each method hands the actual transfer to an inherited copy
 * overload.
 */
package cn.melneria.ad.common.lang.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Provides utility methods for input/output operations.
 */
public class IOUtils extends org.apache.commons.io.IOUtils {
    private IOUtils() {

    }

    public static int copy(String content, OutputStream outputStream) throws IOException {
        // Encodes with the platform default charset and returns the inherited copy's count of
        // bytes written.
        return copy(new ByteArrayInputStream(content.getBytes()), outputStream);
    }

    public static void copy(String content, Writer output) throws IOException {
        // The text is encoded and decoded with the same charset, so non-ASCII text stays intact.
        copy(content, output, "utf-8");
    }

    public static void copy(String content, Writer output, String charset) throws IOException {
        // The same charset encodes here and decodes inside copy.
        copy(new ByteArrayInputStream(content.getBytes(charset)), output, charset);
    }

    public static byte[] read(InputStream input) throws IOException {
        // Buffers the entire stream in memory until end of stream.
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        copy(input, buff);
        return buff.toByteArray();
    }

    public  static String read(InputStream input, Charset charset) throws IOException {
        // Decodes all bytes in one go, so no multi-byte character is split.
        return new String(read(input), charset);
    }
}
