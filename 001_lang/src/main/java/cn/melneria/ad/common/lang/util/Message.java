/*
 * Fills `{}` placeholders from left to right with arguments and appends any left over. main prints
 * sample calls.
 */
package cn.melneria.ad.common.lang.util;

/**
 * 消息处理
 *
 */
public class Message {

    /**
     * 占位符
     */
    private static final String PLACEHOLDER = "{}";

    /**
     * 占位符长度
     */
    private static final int PLACEHOLDER_LENGTH = PLACEHOLDER.length();

    private Message() {

    }

    /**
     * 返回message。
     * message中的可能会含有{}占位符，占位符会一一对应args中的每项数据
     * ps:可以借鉴Slf4j的日志处理
     *
     * @param message 待处理的消息
     * @param args    参数，可以有也可以没有
     * @return 返回message。message中的占位符会一一对应args的数据
     */
    public static String of(final String message, final Object... args) {
        // A null message becomes empty, so the result is never null.
        String format = StringUtils.defaultString(message, StringUtils.EMPTY);
        // With no args, the text is returned unchanged, placeholders included.
        if (ArrayUtils.isNotEmpty(args)) {
            int idx = 0, sIdx = 0, eIdx = -1;
            StringBuilder sb = new StringBuilder();
            // Each pass copies text up to the next `{}`, then the next arg. For example, "a {} b
            // {}" with ("x") yields "a x", then stops because the args run out.
            while ((eIdx = format.indexOf(PLACEHOLDER, sIdx)) >= 0) {
                if (args.length <= idx) {
                    break;
                }
                sb.append(format, sIdx, eIdx);
                // A null arg appends "null".
                sb.append(args[idx]);
                sIdx = eIdx + PLACEHOLDER_LENGTH;
                idx++;
            }
            // Appends the tail after the last consumed placeholder, including any unfilled `{}`
            // left as is.
            if (sIdx < format.length()) {
                sb.append(format.substring(sIdx));
            }
            // For example, three args with two placeholders append " 其他参数：参数3". setLength drops
            // the trailing comma.
            if (args.length > idx) {
                sb.append(" 其他参数：");
                while (idx < args.length) {
                    sb.append(args[idx++]).append(",");
                }
                sb.setLength(sb.length() - 1);
            }
            format = sb.toString();

        }
        return format;
    }

    public static void main(final String[] args) {
        // 用例
        System.out.println(of("这是一个没有占位符，没有参数的报错信息"));
        System.out.println(of("这是一个有占位符 {} {}，没有参数的报错信息"));
        System.out.println(of("这是一个有占位符 {} {}，有参数的报错信息", "参数1", "参数2"));
        System.out.println(of("这是一个有占位符 {} {}，有参数，但参数不足的报错信息", "参数1"));
        System.out.println(of("这是一个有占位符 {} {}，有参数，但参数过多的报错信息", "参数1", "参数2", "参数3"));
    }
}
