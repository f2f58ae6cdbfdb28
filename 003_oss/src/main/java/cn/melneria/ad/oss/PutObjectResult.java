/*
 * Outcome of an upload: the content MD5, a metadata map that starts empty, and the access URI.
 */
package cn.melneria.ad.oss;

import lombok.Data;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

@Data
public class PutObjectResult {

    private String contentMd5;
    private Map<String, Object> metadata = new HashMap<>();
    private URI accessUri;
}
