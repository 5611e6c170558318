/*
 * Holds one search match for a contact; MatchCandidateComparator orders candidates by these fields
 * and reads mMatchScore as three packed bytes.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;

public class MatchCandidate
{
  public int rank = -1;
  public int level = 3;
  public int mMatchBegin = 0;
  public int mMatchLength = 0;
  public int mMatchScore = 0;
  public long timestamp = -1L;
  public String matchedText = "";
  public ContactAbstract contact = null;
}
