/*
 * Declares a node interface whose only member is a two-value type enum.
 */
package com.tencent.pb.msg.util;

public interface TreeNode {

    public static enum Type {
        INTERNAL,
        AVAILABLE;
    }
}
