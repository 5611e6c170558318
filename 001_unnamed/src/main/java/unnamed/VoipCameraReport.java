/*
 * Static helpers that each send one text stat through StatReporter.reportText, always with 3 as
 * the second argument. Boolean flags choose the id, picking between one in the 733–740 range and
 * one in the 755–762 range, except reportVideoOrCamera, which always uses 734 and carries its flag
 * in the payload.
 */
package unnamed;

public class VoipCameraReport
{
  /**
   * True sends 733 and false sends 755, which is the true id plus 22, the same offset used by the
   * three reportStateEvent methods below.
   */
  public static void reportCameraState(boolean paramBoolean)
  {
    StatReporter.reportText(paramBoolean ? 733 : 755, 3, "");
  }
  
  public static void reportVideoOrCamera(boolean paramBoolean, int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // The payload is, for example, "video|5" for (true, 5) and "camera|5" for (false, 5).
    localStringBuilder.append(paramBoolean ? "video" : "camera").append("|").append(String.valueOf(paramInt));
    StatReporter.reportText(734, 3, localStringBuilder.toString());
  }
  
  /**
   * paramBoolean3 chooses the 734/735 pair or the 756/757 pair, and paramBoolean1 takes the first
   * id of that pair. For example, (true, false, 640, 480, "x", true) sends 734 with
   * "facefirst=false,w=640,h=480,e=x", the same id reportVideoOrCamera uses.
   */
  public static void reportFaceFirstStats(boolean paramBoolean1, boolean paramBoolean2, int paramInt1, int paramInt2, String paramString, boolean paramBoolean3)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("facefirst=").append(paramBoolean2);
    localStringBuilder.append(",w=").append(paramInt1);
    localStringBuilder.append(",h=").append(paramInt2);
    // A null paramString is appended as the text "null".
    localStringBuilder.append(",e=").append(paramString);
    if (paramBoolean3)
    {
      if (paramBoolean1) {
        StatReporter.reportText(734, 3, localStringBuilder.toString());
      } else {
        StatReporter.reportText(735, 3, localStringBuilder.toString());
      }
    }
    else if (paramBoolean1) {
      StatReporter.reportText(756, 3, localStringBuilder.toString());
    } else {
      StatReporter.reportText(757, 3, localStringBuilder.toString());
    }
  }
  
  /**
   * This uses the same selection as reportFaceFirstStats but sends no payload: paramBoolean2 picks
   * 736/737 or 758/759, and paramBoolean1 picks the first id of each pair.
   */
  public static void reportFaceState(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramBoolean2)
    {
      if (paramBoolean1) {
        StatReporter.reportText(736, 3, "");
      } else {
        StatReporter.reportText(737, 3, "");
      }
    }
    else if (paramBoolean1) {
      StatReporter.reportText(758, 3, "");
    } else {
      StatReporter.reportText(759, 3, "");
    }
  }
  
  /**
   * Each of these three maps false to its true id plus 22, for example 738 to 760.
   */
  public static void reportStateEvent738(boolean paramBoolean)
  {
    StatReporter.reportText(paramBoolean ? 738 : 760, 3, "");
  }
  
  public static void reportStateEvent739(boolean paramBoolean)
  {
    StatReporter.reportText(paramBoolean ? 739 : 761, 3, "");
  }
  
  public static void reportStateEvent740(boolean paramBoolean)
  {
    StatReporter.reportText(paramBoolean ? 740 : 762, 3, "");
  }
}
