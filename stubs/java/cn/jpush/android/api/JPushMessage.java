package cn.jpush.android.api;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Part of the JPush replacement (the SDK is not served): the result of one alias or tag operation,
 * with the alias and tags held after it.
 */
public class JPushMessage implements Serializable {
    final int sequence;
    final int errorCode;
    final String alias;
    final HashSet<String> tags;

    JPushMessage(int sequence, int errorCode, String alias, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = new HashSet<>(tags);
    }

    /**
     * The SDK class also has getAlias, getTags.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
