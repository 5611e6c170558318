/*
 * Turns ContactAbstract objects into the ContactInfo array that PinYinMatch searches, and
 * preallocates blank MatchResult arrays for result retrieval.
 */
package com.tencent.tccsync;

import com.tencent.pb.contact.model.ContactAbstract;

public class PinYinMatchHelper
{
  /**
   * A null input gives null, and otherwise the output has one ContactInfo per contact, in the same
   * order.
   */
  public static ContactInfo[] buildContactInfos(ContactAbstract[] contacts)
  {
    if (contacts == null) {
      return null;
    }
    int i = contacts.length;
    ContactInfo[] infos = new ContactInfo[i];
    for (int j = 0; j < i; j++)
    {
      infos[j] = new ContactInfo();
      convertContactInfo(infos[j], contacts[j]);
    }
    return infos;
  }
  
  private static void convertContactInfo(ContactInfo info, ContactAbstract contact)
  {
    int i = 0;
    // Value 5 carries the NAME bit (1) and the PHONE bit (4). These are the two kinds of data this
    // method fills.
    info.mSearchType = 5;
    info.mContactId = contact.getContactId();
    info.mDisplayName = contact.getDisplayName();
    info.mPhoneNumbers = new String[contact.getPhoneNumbers().length];
    int j = i + 1;
    String[] phones = contact.getPhoneNumbers();
    int k = phones.length;
    // Copies the phones in order. For {a, b}, the first pass writes index 0 and sets i to 1 and j
    // to 2. The second pass writes index 1.
    for (int m = 0; m < k; m++)
    {
      String str = phones[m];
      info.mPhoneNumbers[i] = str;
      i = j++;
    }
  }
  
  /**
   * Zero gives an empty array, and a negative count throws NegativeArraySizeException.
   */
  public static MatchResult[] buildEmptyMatchResults(int count)
  {
    MatchResult[] results = new MatchResult[count];
    for (int i = 0; i < count; i++) {
      results[i] = new MatchResult();
    }
    return results;
  }
}
