package cn.melneria.ad.common.lang.constant;

/**
 * Api uri 前缀, 用于分区接口
 *
 * eg: url => /rpc/**, /open-api/**
 */
public class ApiConstant {

    /**
     * Private constructor: this class only holds constants and is never instantiated.
     */
    private ApiConstant() {
    }

    /**
     * API接口基础路径
     */
    public static final String BASE = "";

    /**
     * RPC接口前缀, 用于内部服务间调用
     */
    public static final String RPC = "/rpc";

    /**
     * OPEN_RPC接口前缀, 用于内部服务间调用
     */
    @Deprecated(since = "1.1.50.RELEASE")
    public static final String OPEN_RPC = "/open-rpc";

    /**
     * API接口前缀, 用于对外开放的接口
     */
    public static final String OPEN = "/open-api";

    /**
     * CRON接口前缀, 用于定时任务调用的接口
     */
    public static final String CRON = "/cron";

    /**
     * OAUTH接口前缀, 用于 oauth 回调
     */
    public static final String OAUTH = "/oauth";

    /**
     * AUTH接口前缀, 用于鉴权回调
     */
    public static final String AUTH = "/auth";

    /**
     * ACTUATOR接口前缀, 用于健康检测等接口，eg：/actuator/health
     */
    public static final String ACTUATOR = "/actuator";

    /**
     * Same as the other prefixes: a leading slash and no trailing slash, so it can be joined with
     * sub-paths.
     */
    public static final String MAN = "/man";

    /**
     * 文档路径前缀.
     */
    public static final String SWAGGER = "/swagger";

}
