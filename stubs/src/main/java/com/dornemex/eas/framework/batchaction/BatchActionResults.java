// Stand-in for the host class com.dornemex.eas.framework.batchaction.BatchActionResults.
package com.dornemex.eas.framework.batchaction;

import com.dornemex.eas.base.btp.BTPTransformResult;
import java.util.HashMap;
import java.util.Map;

/** The results of a batch of business steps, by the steps' keys. */
public class BatchActionResults implements java.io.Serializable {
    private final Map<String, BTPTransformResult> transforms = new HashMap<String, BTPTransformResult>();

    public void putTransformResult(String key, BTPTransformResult result) {
        transforms.put(key, result);
    }

    public BTPTransformResult getTransformResult(String key) {
        return transforms.get(key);
    }
}
