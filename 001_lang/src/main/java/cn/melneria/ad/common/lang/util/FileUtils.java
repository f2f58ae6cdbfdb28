/*
 * Renders a file's length as a readable string. It steps through byte, KB, MB and GB thresholds in
 * ascending order and keeps the largest one reached, dividing by that unit and truncating to two
 * decimals. The path overload wraps the name in a File.
 */
package cn.melneria.ad.common.lang.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件相关
 *
 * @see org.apache.commons.io.FileUtils
 */
public class FileUtils extends org.apache.commons.io.FileUtils {

    /**
     * 文件大小
     *
     * @param fileName 文件路径
     *
     * @return String
     */
    public static String size(String fileName) {
        return size(new File(fileName));
    }


    /**
     * 文件大小
     *
     * @param file 文件
     *
     * @return String
     */
    public static String size(File file) {
        BigDecimal size = BigDecimal.valueOf(FileUtils.sizeOf(file));
        Map<BigDecimal, String> map = new LinkedHashMap<>();
        map.put(BigDecimal.ZERO, "字节");
        map.put(BigDecimal.valueOf(ONE_KB), "KB");
        map.put(BigDecimal.valueOf(ONE_MB), "MB");
        map.put(BigDecimal.valueOf(ONE_GB), "GB");
        String desc = null;
        for (Map.Entry<BigDecimal, String> entry : map.entrySet()) {
            BigDecimal key = entry.getKey();
            long keyLong = key.longValue();
            // Sizes are never negative, so the byte entry matches and desc is set. For example,
            // 1536 bytes gives "1536.00字节", then "1.50KB", and the loop stops at MB.
            if (size.longValue() >= keyLong) {
                desc = String.format("%s%s",
                    size.divide(keyLong == 0 ? BigDecimal.ONE : key, 2, RoundingMode.DOWN),
                    entry.getValue());
            } else {
                //  由于此map是有序的，若其中某个不满足,那后面的也一定不满足
                break;
            }
        }

        return desc;
    }

    public static void main(String[] args) {
        System.out.println(Instant.now().toString());

        String file = "C:\\Users\\pc\\Desktop\\adc_ad_launch备份.xlsx";

        System.out.println(size(file));
    }

    private FileUtils() {
    }
}
