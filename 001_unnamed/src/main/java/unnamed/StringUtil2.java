/*
 * Offers string helpers, chiefly a backslash escaper and a splitter that reads such escapes while
 * splitting on a separator. escapeChars writes carriage return and newline as letter escapes, and
 * splitEscaped turns "\r" and "\n" back into those characters when 'r' and 'n' are in its set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringUtil2
{
  public static String escapeChars(String text, char[] escapedChars)
  {
    StringBuilder builder = new StringBuilder();
    if (text != null)
    {
      for (int i = 0; i < text.length(); i++)
      {
        char ch = text.charAt(i);
        // Each matching entry adds one escape, so a character listed twice gets two backslashes.
        // Raw '\r' and '\n' are never copied, so when they are not in the set they vanish: "x\ny"
        // with an empty set gives "xy".
        for (int j = 0; (escapedChars != null) && (j < escapedChars.length); j++)
        {
          if (ch == escapedChars[j])
          {
            if (ch == '\r')
            {
              builder.append('\\').append('r');
            }
            else if (ch == '\n')
            {
              builder.append('\\').append('n');
            }
            else
            {
              builder.append('\\');
            }
          }
        }
        if ((ch != '\r') && (ch != '\n'))
          builder.append(ch);
      }
    }
    return builder.toString();
  }

  public static List splitEscaped(String text, char[] escapedChars, char separator)
  {
    if (text == null)
      return null;
    int length = text.length();
    ArrayList list = new ArrayList();
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < length; i++)
    {
      char ch = text.charAt(i);
      if (ch == '\\')
      {
        // A backslash whose next character is not in the set is dropped, and that character is
        // read normally on the next pass. A trailing backslash is kept. With set {','} and
        // separator ',', "a\,b,c" splits to ["a,b", "c"].
        int next = i + 1;
        if (next < length)
        {
          char escaped = text.charAt(next);
          for (int k = 0; (escapedChars != null) && (k < escapedChars.length); k++)
          {
            if (escaped == escapedChars[k])
            {
              if (escaped == 'r')
                builder.append('\r');
              else if (escaped != 'n')
                builder.append(escaped);
              else
                builder.append('\n');
              i = next;
              break;
            }
          }
          continue;
        }
      }
      else if (ch == separator)
      {
        list.add(builder.toString());
        builder.delete(0, builder.length());
        continue;
      }
      builder.append(ch);
    }
    // The last segment is always added, so "" gives [""] and "a," gives ["a", ""].
    list.add(builder.toString());
    return list;
  }

  public static boolean isBlank(String text)
  {
    return (text == null) || ("".equals(text.trim()));
  }

  public static String nullToEmpty(String text)
  {
    if (text == null)
      text = "";
    return text;
  }

  // Strips spaces and dashes and a leading "+86" country code.
  public static String normalizePhone(String phone)
  {
    // Strings under four characters come back untouched. The length is checked before stripping,
    // so "+86 12-34" becomes "1234".
    if ((phone != null) && (phone.length() >= 4))
    {
      phone = phone.replaceAll(" |-", "");
      if (phone.startsWith("+86"))
        phone = phone.substring(3);
    }
    return phone;
  }
  
  public static boolean isBlankOrNull(String st){
	  return st==null || "".equals(st.trim());
  }
}
