package com.tencent.pb.msg.util;

/**
 * Kind of a tree node, INTERNAL or AVAILABLE, carrying no data.
 */
public enum TreeNode$Type {
    INTERNAL,
    AVAILABLE;
}
