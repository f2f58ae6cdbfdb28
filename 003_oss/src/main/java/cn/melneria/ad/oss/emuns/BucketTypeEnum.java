/*
 * Two bucket kinds, each carrying a lowercase string key returned by getKey.
 */
package cn.melneria.ad.oss.emuns;

public enum  BucketTypeEnum {
    PRIVATE("private"),
    PUBLIC("public");

    private String key;

    BucketTypeEnum(final String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
