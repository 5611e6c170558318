/*
 * Holds one vCard property as three text parts, optional photo bytes and modified/preferred flags.
 * Text enters only through appendPart, which strips NUL characters using a static buffer shared by
 * all instances, and get and toString read it back.
 */
package com.tencent.belnonor.sdk.object;

public class VCardLine {
  private final StringBuilder[] parts = new StringBuilder[3];

  private byte[] photo = null;

  private boolean modified = false;

  private boolean preferred = false;
  private static final StringBuffer sharedBuffer = new StringBuffer();
  
  private final String stripNul(String paramString)
  {
    // The lock serializes calls from every instance, and clearing the buffer first keeps the
    // previous call's text out of the result.
    synchronized (sharedBuffer)
    {
      if (sharedBuffer.length() > 0)
        sharedBuffer.delete(0, sharedBuffer.length());

      int i = paramString.length();
      for (int j = 0; j < i; j++)
      {
        char c = paramString.charAt(j);
        if (c != 0)
          sharedBuffer.append(c);
      }
      return sharedBuffer.toString();
    }
  }

  public VCardLine() {
    this.parts[0] = new StringBuilder();
    this.parts[1] = new StringBuilder();
    this.parts[2] = new StringBuilder();
  }

  /**
   * The index must be 0 to 2 or the array access throws; null is ignored, and new text is appended
   * after any earlier text.
   */
  public void appendPart(int paramInt, String paramString)
  {
    if (paramString != null)
      this.parts[paramInt].append(stripNul(paramString));
  }

  public byte[] getPhoto()
  {
    return this.photo;
  }

  public boolean isModified()
  {
    return this.modified;
  }

  /** Whether the vCard marked this line PREF (the primary number, mail...). */
  public boolean isPreferred()
  {
    return this.preferred;
  }

  public void setPreferred(boolean paramBoolean)
  {
    this.preferred = paramBoolean;
  }

  public void setModified(boolean paramBoolean)
  {
    this.modified = paramBoolean;
  }

  public String get(int paramInt)
  {
    return this.parts[paramInt].toString();
  }

  /**
   * For example, parts of 3, 4 and 5 characters give 43 + 2·12 = 67, and adding a 100-byte photo
   * gives 100 + 86 + 24 = 210.
   */
  public int getSize()
  {
    if (this.photo == null)
      return 43 + 2 * (this.parts[0].length() + this.parts[1].length() + this.parts[2].length());
    return this.photo.length + 86 + 2 * (this.parts[0].length() + this.parts[1].length() + this.parts[2].length());
  }

  /**
   * Only parts 0 and 2 count, so lines that differ only in part 1, photo or flags are equal;
   * hashCode sums the hashes of those same two parts so it agrees with equals.
   */
  public boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if (paramObject instanceof VCardLine) {
      VCardLine localVCardLine = (VCardLine)paramObject;
      if (this.parts[0].toString().equals(localVCardLine.parts[0].toString()))
        return this.parts[2].toString().equals(localVCardLine.parts[2].toString());
    }
    return false;
  }

  public int hashCode()
  {
    return this.parts[0].toString().hashCode() + this.parts[2].toString().hashCode();
  }

  public void setPhoto(byte[] paramArrayOfByte)
  {
    this.photo = paramArrayOfByte;
  }

  public String toString()
  {
    return this.parts[0].toString() + ";" + this.parts[1].toString() + ":" + this.parts[2].toString() + "\n";
  }
}
