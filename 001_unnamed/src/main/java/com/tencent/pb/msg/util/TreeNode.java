package com.tencent.pb.msg.util;

/**
 * Marker interface with no members; implementing it only tags a type.
 */
public interface TreeNode {
}
