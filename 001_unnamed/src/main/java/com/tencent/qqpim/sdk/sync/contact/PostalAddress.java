/*
 * Holds a postal address as seven parts and converts between those parts and a semicolon-separated
 * string. The string constructor splits on ';' and assigns the parts by position. toString joins
 * them back in the same order and caches the joined text.
 */
package com.tencent.qqpim.sdk.sync.contact;

import java.util.List;

import unnamed.StringUtil2;

//地址信息
public class PostalAddress {
	// 格式化后的地址缓存
	private String FORMATTED_ADDRESS = null;
	String STREET = null;
	String POBOX = null;
	String NEIGHBORHOOD = null;
	String CITY = null;
	String REGION = null;
	String POSTCODE = null;
	String COUNTRY = null;

	public PostalAddress() {

	}

	/**
	 * Parts map in order to POBOX, NEIGHBORHOOD, STREET, CITY, REGION, POSTCODE and COUNTRY. A
	 * list of four parts fills POBOX through CITY and leaves the other three null; parts beyond
	 * the seventh are ignored.
	 */
	public PostalAddress(String adr) {
		List list = StringUtil2.splitEscaped(adr, new char[] {}, ';');
		if (null == list) {
			return;
		}
		if (list.size() > 0) {
			POBOX = (String) list.get(0);
		}
		if (list.size() > 1) {
			NEIGHBORHOOD = (String) list.get(1);
		}
		if (list.size() > 2) {
			STREET = (String) list.get(2);
		}
		if (list.size() > 3) {
			CITY = (String) list.get(3);
		}
		if (list.size() > 4) {
			REGION = (String) list.get(4);
		}
		if (list.size() > 5) {
			POSTCODE = (String) list.get(5);
		}
		if (list.size() > 6) {
			COUNTRY = (String) list.get(6);
		}
		// Filling the cache here means later changes to the fields no longer show up in toString.
		FORMATTED_ADDRESS = toString();
	}

	/**
	 * Uses the same layout as toString, but each part goes through StringUtil2.escapeChars, and
	 * the text is rebuilt on every call instead of being cached.
	 */
	final String toEscapedString() {
		final StringBuilder buffer = new StringBuilder();

		final char[] charsNeedEscaping = {};

		if (null != POBOX) {
			buffer.append(StringUtil2.escapeChars(POBOX,
					charsNeedEscaping));
		}
		buffer.append(";");
		if (null != NEIGHBORHOOD) {
			buffer.append(StringUtil2.escapeChars(NEIGHBORHOOD,
					charsNeedEscaping));
		}
		buffer.append(";");
		if (null != STREET) {
			buffer.append(StringUtil2.escapeChars(STREET,
					charsNeedEscaping));
		}
		buffer.append(";");
		if (null != CITY) {
			buffer.append(StringUtil2.escapeChars(CITY,
					charsNeedEscaping));
		}
		buffer.append(";");
		if (null != REGION) {
			buffer.append(StringUtil2.escapeChars(
					REGION, charsNeedEscaping));
		}
		buffer.append(";");
		if (null != POSTCODE) {
			buffer.append(StringUtil2.escapeChars(
					POSTCODE, charsNeedEscaping));
		}
		buffer.append(";");
		if (null != COUNTRY) {
			buffer.append(StringUtil2.escapeChars(
					COUNTRY, charsNeedEscaping));
		}

		return buffer.toString();
	}

	@Override
	public String toString() {
		// Null parts become empty segments, so an address with every part null formats as six
		// semicolons.
		if (null == this.FORMATTED_ADDRESS) {
			final StringBuilder buffer = new StringBuilder();
			if (null != POBOX) {
				buffer.append(POBOX);
			}
			buffer.append(";");
			if (null != NEIGHBORHOOD) {
				buffer.append(NEIGHBORHOOD);
			}
			buffer.append(";");
			if (null != STREET) {
				buffer.append(STREET);
			}
			buffer.append(";");
			if (null != CITY) {
				buffer.append(CITY);
			}
			buffer.append(";");
			if (null != REGION) {
				buffer.append(REGION);
			}
			buffer.append(";");
			if (null != POSTCODE) {
				buffer.append(POSTCODE);
			}
			buffer.append(";");
			if (null != COUNTRY) {
				buffer.append(COUNTRY);
			}

			FORMATTED_ADDRESS = buffer.toString();
		}
		return FORMATTED_ADDRESS;
	}

}
