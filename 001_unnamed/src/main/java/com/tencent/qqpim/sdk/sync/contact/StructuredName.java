/*
 * Holds a person's name as family, given, middle, prefix and suffix parts and converts to and from
 * a semicolon-separated string in that order.
 */
package com.tencent.qqpim.sdk.sync.contact;

import java.util.List;

import unnamed.StringUtil2;

class StructuredName {
	// Name is broken down to family, given, middle, prefix, suffix
	String PREFIX = null;
	String SUFFIX = null;
	String family = null;
	String given = null;
	String middle = null;

	public StructuredName() {
	}

	/**
	 * Parts are assigned by position. A list of two parts sets family and given and leaves middle,
	 * PREFIX and SUFFIX null; parts beyond the fifth are ignored.
	 */
	public StructuredName(String name) {
		List list = StringUtil2.splitEscaped(name, new char[] {},
				';');
		if (null == list) {
			return;
		}
		if (list.size() > 0) {
			family = (String) list.get(0);
		}
		if (list.size() > 1) {
			given = (String) list.get(1);
		}
		if (list.size() > 2) {
			middle = (String) list.get(2);
		}
		if (list.size() > 3) {
			PREFIX = (String) list.get(3);
		}
		if (list.size() > 4) {
			SUFFIX = (String) list.get(4);
		}

	}

	/**
	 * Uses the same layout as toString, but each part passes through StringUtil2.escapeChars
	 * first.
	 */
	final String toEscapedString() {
		final StringBuilder buffer = new StringBuilder();

		final char[] charsNeedEscaping = {};
		if (null != family) {
			buffer.append(StringUtil2.escapeChars(family,
					charsNeedEscaping));
		}
		buffer.append(";");
		if (null != given) {
			buffer.append(StringUtil2.escapeChars(given,
					charsNeedEscaping));
		}
		buffer.append(";");
		if (null != middle) {
			buffer.append(StringUtil2.escapeChars(middle,
					charsNeedEscaping));
		}
		buffer.append(";");
		if (null != PREFIX) {
			buffer.append(StringUtil2.escapeChars(PREFIX,
					charsNeedEscaping));
		}
		buffer.append(";");
		if (null != SUFFIX) {
			buffer.append(StringUtil2.escapeChars(SUFFIX,
					charsNeedEscaping));
		}

		return buffer.toString();
	}

	@Override
	public String toString() {
		// Nothing is cached here, so the result always reflects the current fields; when every
		// part is null it is four semicolons.
		final StringBuilder buffer = new StringBuilder();
		if (null != family) {
			buffer.append(family);
		}
		buffer.append(";");
		if (null != given) {
			buffer.append(given);
		}
		buffer.append(";");
		if (null != middle) {
			buffer.append(middle);
		}
		buffer.append(";");
		if (null != PREFIX) {
			buffer.append(PREFIX);
		}
		buffer.append(";");
		if (null != SUFFIX) {
			buffer.append(SUFFIX);
		}

		return buffer.toString();
	}
}
