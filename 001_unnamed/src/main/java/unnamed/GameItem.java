/*
 * Describes a game entry in the play list. It marks itself as type 1 when constructed and adds
 * package, launch, size, ranking and tag data to the fields shared with other play items. The
 * score field doubles as the download size in megabytes for the size text, and seqc is the key
 * that game lists are sorted by. Setting a launch uri drops the stored intent, so a new uri is
 * never paired with an older intent.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.pb.common.util.PhoneBookUtils;

public class GameItem extends PlayItem {

  private String iconPath;
  private String packageName;
  private String launchUri;
  private String appName;
  /**
   * Also read by getSizeText as the download size in megabytes.
   */
  private double score;
  private int limitNum;
  private int priority;
  /**
   * Sort key for game lists: SeqcComparator puts lower values first.
   */
  private int seqc;
  private String category;
  private Intent mIntent;
  private String[] tags;
  private String[] extras;

  public GameItem() {
    // Type 1 is the value that parseIndex files into the games list and that getTypeLabel maps to
    // the game label.
    setType(1);
  }

  public String[] getExtras() {
    return extras;
  }

  public void setExtras(String... arr) {
    extras = arr;
  }

  public String[] getTags() {
    return tags;
  }

  public void setTags(String... arr) {
    tags = arr;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public boolean hasLaunchUri() {
    return !TextUtils.isEmpty(launchUri);
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public double getScore() {
    return score;
  }

  public void setScore(double score) {
    this.score = score;
  }

  public void setLaunchUri(String uri) {
    launchUri = uri;
    // Clears the intent kept for the previous uri so that it is not reused with the new one.
    mIntent = null;
  }

  public String getIconPath() {
    return iconPath;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  public void setLimitNum(int i) {
    limitNum = i;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getSeqc() {
    return seqc;
  }

  public void setSeqc(int seqc) {
    this.seqc = seqc;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  /**
   * The download size (the score field, in megabytes) with the type label, e.g. "512.00M" or, from
   * 1024 on, "2.00G".
   */
  public String getSizeText() {
    // The switch is exact at 1024, but rounding applies below it: 1023.999 prints "1024.00M",
    // while 1024 prints "1.00G". String.format uses the default locale, so the decimal separator
    // can be a comma.
    String number = (score < 1024) ? String.format("%.2fM", score) : String.format("%.2fG", score / 1024);
    return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_game_size_text, getTypeLabel(), number);
  }

  @Override
  public String getSubtitle() {
    StringBuilder strb = new StringBuilder();
    // With no profile the subtitle is the empty string; otherwise the nickname and the title are
    // filled into a string resource.
    if (null != ContactEngine2.getInstance().getWxProfileInfo()) {
      String nickname = ContactEngine2.getInstance().getWxProfileInfo().nickName;
      String resultMsg =
          PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429009, nickname,
              getTitle());
      strb.append(resultMsg);
    }
    return strb.toString();
  }

  @Override
  public void copyFrom(PlayItem other) {
    super.copyFrom(other);
  }

  @Override
  public String toString() {
    StringBuilder strb = new StringBuilder();
    // Prints only identity and ordering fields, not icon, score or tags.
    strb.append("id: ").append(mId);
    strb.append(" type: ").append(mType);
    strb.append(" title: ").append(mTitle);
    strb.append(" packageName: ").append(packageName);
    strb.append(" limitNum: ").append(limitNum);
    strb.append(" seqc: ").append(seqc);
    return strb.toString();
  }
}
