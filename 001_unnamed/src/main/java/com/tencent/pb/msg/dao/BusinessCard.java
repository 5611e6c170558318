/*
 * Holds a contact card made of a name and a list of phone numbers, built either by parsing a text
 * message or from a stored contact. The text constructor uses isBusinessCard to validate the
 * message and collect its lines, takes the name from the first line and one number from each later
 * line, and then caches a multi-line display string through generateDisplayAddress. The card is
 * Serializable, and it is parcelled in the fixed order name, address list, display string.
 * toString and generateDisplayAddress format text with string resources from the static
 * application context, so that context must be set before either runs.
 */
package com.tencent.pb.msg.dao;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BusinessCardCreator;
import unnamed.CallNumberHelper;
import unnamed.ContactEngine2;
import unnamed.PhoneNumberFormatter;
import unnamed.StringUtils;

public class BusinessCard implements Parcelable, Serializable {

	/**
	 * A name line needs 姓名 or name, then an ASCII or full-width colon, then at least one more
	 * character; find() is used, so extra text after that is allowed.
	 */
	private static final String name_pattern = "(姓名|name)(:|：).{1,20}";
	/**
	 * A phone line needs 电话 or phone, a colon of either width, then at least 3 characters from
	 * digits, whitespace, +, #, *, - and parentheses; for example, phone: 123-456 matches.
	 */
	private static final String phone_pattern = "(电话|phone)(:|：)[\\+#\\*\\d\\s\\-\\(\\)]{3,20}";
	
	/**
	 * This first-character check runs before the case-insensitive regex; both n and N are listed
	 * because the check itself is case-sensitive.
	 */
	private static final char name_start_char[] = { '姓', 'n', 'N' };
	private static final char phone_start_char[] = { '电', 'p', 'P' };

	/**
	 * The patterns are compiled once and shared by all instances, and they are case-insensitive,
	 * so NAME: and Phone: also match.
	 */
	private static Pattern sNamePattern = Pattern.compile(name_pattern, Pattern.CASE_INSENSITIVE);
	private static Pattern sPhonePattern = Pattern.compile(phone_pattern, Pattern.CASE_INSENSITIVE);
	public static final String SPLIT_LINE = "\n";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getAddressList() {
		return addressList;
	}

	public void setAddressList(ArrayList<String> addressList) {
		this.addressList = addressList;
	}

	@Override
	public String toString() {
		if (this.name == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		Context context = PhoneBookUtils.APPLICATION_CONTEXT;
		String nameFormat = context.getString(2131428644);
		String addrFormat = context.getString(2131428645);

		// The name comes first, then each address on its own line; a newline is added before each
		// address, so the text never ends with a newline.
		sb.append(String.format(nameFormat, name));

		if (addressList != null && addressList.size() > 0) {
			for (String addr : addressList) {
				sb.append(SPLIT_LINE);
				sb.append(String.format(addrFormat, addr));
			}
		}

		return sb.toString();
	}



	private String name;

	public BusinessCard() {

	}

	private String displayAddress;
	private ArrayList<String> addressList;

	private static final long serialVersionUID = 1L;

	/**
	 * Every field stays null when the text is not a card. Example: name:Ann\nphone:123 gives the
	 * name Ann and one address derived from 123.
	 */
	public BusinessCard(String text) {
		List<String> names = new ArrayList<String>();
		if (isBusinessCard(text, names)) {
			this.name = getNameFromLine(names.get(0));
			this.addressList = new ArrayList<String>();
			for (int i = 1; i < names.size(); i++) {
				addressList.add(getPhoneFromLine(names.get(i)));
			}
			generateDisplayAddress();
		}

	}
	
	/**
	 * The formatted addresses are joined by newlines, with none after the last one. A null or
	 * empty list gives an empty string, not null.
	 */
	public void generateDisplayAddress() {
		StringBuilder sb = new StringBuilder();
		Context context = PhoneBookUtils.APPLICATION_CONTEXT;
		String addrFormat = context.getString(2131428645);

		if (addressList != null && addressList.size() > 0) {
			int count = 0;
			int length = addressList.size();
			for (String addr : addressList) {
				sb.append(String.format(addrFormat, addr));
				count++;
				if (count != length) {
					sb.append("\n");
				}
			}
		}
		this.displayAddress = sb.toString();
	}

	public String getNameFromLine(String nameLine) {
		// The ASCII colon is searched for first, so it decides where the value starts when a line
		// holds both kinds of colon; a line with no colon gives an empty string.
		int colon = nameLine.indexOf(':');

		if (colon < 0) {
			colon = nameLine.indexOf('：');
		}
		if (colon < 0) {
			return "";
		}
		String name = nameLine.substring(colon + 1);
		if (name != null) {
			return name.trim();
		}
		return null;
	}

	public String getPhoneFromLine(String phoneLine) {

		int colon = phoneLine.indexOf(':');

		if (colon < 0) {
			colon = phoneLine.indexOf('：');
		}
		if (colon < 0) {
			return "";
		}
		// The part after the colon goes through CallNumberHelper.stripCountryPrefix before trimming.
		String nonPrefixPhone = CallNumberHelper.stripCountryPrefix(phoneLine.substring(colon + 1));
		if (nonPrefixPhone != null) {
			return nonPrefixPhone.trim();
		}
		return null;
	}
	
	/**
	 * Only the format is checked; no card is built and no lines are collected.
	 */
	public static boolean canBeParsedFromTextMsg(String text) {
		return isBusinessCard(text);
	}

	private static boolean isBusinessCard(String text) {
		return isBusinessCard(text, null);
	}

	private static boolean isBusinessCard(String text, List<String> resultList) {
		boolean match = false;

		if (TextUtils.isEmpty(text)) {
			return match;
		}
		
		// Remove last split line
		if (String.valueOf(text.charAt(text.length() - 1)).equals(SPLIT_LINE)) {
			text = text.substring(0, text.length() - 1);
		}
		
		String[] subTexts1 = text.split(SPLIT_LINE);
		// A card needs a name line plus at least one phone line, so text with a single line is
		// rejected.
		if (subTexts1.length < 2) {
			return match;
		}
		
		// Match name line
		String nameLine = subTexts1[0];
		if (!matchNameLine(nameLine)) {
			return false;
		}

		// Match phone line
		boolean allPhoneLine = true;
		// Every line after the first must pass matchPhoneLine; a single failure rejects the whole
		// text and leaves resultList untouched.
		for (int i = 1; i < subTexts1.length; i++) {
			String phone = subTexts1[i];
			if (!matchPhoneLine(phone)) {
				allPhoneLine = false;
				break;
			}
		}

		if (allPhoneLine) {
			if (resultList != null) {
				// Lines are added only on success and in order, so index 0 always holds the name
				// line.
				for (int i = 0; i < subTexts1.length; i++) {
					resultList.add(subTexts1[i]);
				}
			}
			return true;
		}

		return match;
	}

	private static boolean matchNameLine(String nameLine) {
		// Check if matches name line
		if (nameLine != null && nameLine.length() != 0) {

			char firstChar = nameLine.charAt(0);
			boolean startCharNameMatch = false;
			for (char c : name_start_char) {
				if (firstChar == c) {
					startCharNameMatch = true;
					break;
				}
			}

			if (startCharNameMatch) {

				Matcher matcher = sNamePattern.matcher(nameLine);
				if (matcher.find()) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean matchPhoneLine(String phoneLine) {
		// Check if matches phone line
		if (phoneLine != null && phoneLine.length() != 0) {
			char firstChar = phoneLine.charAt(0);
			boolean startCharNameMatch = false;
			for (char c : phone_start_char) {
				if (firstChar == c) {
					startCharNameMatch = true;
					break;
				}
			}

			if (startCharNameMatch) {

				Matcher matcher = sPhonePattern.matcher(phoneLine);
				if (matcher.find()) {
					return true;
				}
			}
		}
		return false;
	}

	public String getDisplayAddress() {
		return displayAddress;
	}

	@Override
	public int describeContents() {
		return 1;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them; addressList is a new list here,
	 * so it is non-null after reading.
	 */
	public BusinessCard(Parcel in) {
		name = in.readString();
		addressList = new ArrayList<String>();
		in.readList(addressList, getClass().getClassLoader());
		displayAddress = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeList(addressList);
		dest.writeString(displayAddress);
	}

	public static final Parcelable.Creator<BusinessCard> CREATOR = new BusinessCardCreator();

	public static BusinessCard fromContactId(int contactID) {
		// Returns null when the engine has no contact with this id.
		ContactAbstract contactItem = ContactEngine2.getInstance().getContactById(contactID);

		if (contactItem == null) {
			return null;
		}


		BusinessCard businessCard = new BusinessCard();
		String name = contactItem.getDisplayName();
		// A contact without a display name gives a card whose fields are all null, so its toString
		// returns an empty string.
		if (name != null) {
			businessCard.setName(name);
			String[] phoneArray = contactItem.getPhoneNumbers();
			// Each number is normalized and empty results are dropped; when the contact has no
			// numbers, the list and the display string stay null.
			if (phoneArray != null && phoneArray.length > 0) {
				ArrayList<String> addressList = new ArrayList<String>();
				for (String phone : phoneArray) {
					String localPhone = PhoneNumberFormatter.getInstance().normalizeNumber(phone);
					if (!StringUtils.isEmpty(localPhone)) {
						addressList.add(localPhone);
					}
				}

				businessCard.setAddressList(addressList);
				businessCard.generateDisplayAddress();
			}
		}
		return businessCard;
	}
}
