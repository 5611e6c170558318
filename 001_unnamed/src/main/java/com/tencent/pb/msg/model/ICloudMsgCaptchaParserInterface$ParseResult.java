package com.tencent.pb.msg.model;

/**
 * MULTI_RESULT marks a tie for nearest candidate; the earliest one is kept.
 */
public enum ICloudMsgCaptchaParserInterface$ParseResult
{
  SUCCESS,
  NO_RESULT,
  MULTI_RESULT;
  
  private ICloudMsgCaptchaParserInterface$ParseResult() {}
}
