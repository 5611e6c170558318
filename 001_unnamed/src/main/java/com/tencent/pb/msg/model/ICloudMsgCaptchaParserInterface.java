package com.tencent.pb.msg.model;

public interface ICloudMsgCaptchaParserInterface {

	/**
	 * 返回结果
	 */
	public class ParseOutcome {
		public ParseResult result;
		public String code;

		public ParseOutcome() {
			this(ParseResult.NO_RESULT, "");
		}

		public ParseOutcome(ParseResult result, String code) {
			this.result = result;
			this.code = code;
		}

		@Override
		public String toString() {
			return code;
		}
	}

	/**
	 * 结果状态
	 *
	 * MULTI_RESULT marks a tie for nearest candidate; the earliest one is kept.
	 */
	enum ParseResult {
		SUCCESS, NO_RESULT, MULTI_RESULT
	}

	ParseOutcome parse(String content);
}
