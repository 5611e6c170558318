package com.tencent.pb.msg.model;

/**
 * This class declares no fields or methods and holds no state.
 */
class CloudMsgCaptchaParser$1 {
}
