/*
 * Holds a contact id, a path and a sending flag as a serializable value. Equality and hash depend
 * only on the contact id, so two items for one contact are equal whatever their path or flag.
 */
package com.tencent.pb.contact.model;

import java.io.Serializable;

public class TaskItem implements Serializable {
  private static final long serialVersionUID = 1L;

  public Integer mContactId;
  public String  mPath;
  public Boolean mIsSending = false;

  public TaskItem(){

  }

  public TaskItem(int contactId, String path, boolean isSending) {
    mContactId = contactId;
    mPath = path;
    mIsSending = isSending;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Unboxes mContactId, so an item from the no-argument constructor throws NullPointerException
    // here until an id is set.
    return mContactId.hashCode();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    if(obj != null && obj instanceof TaskItem) {
      result = ((TaskItem)obj).mContactId.intValue() == mContactId.intValue();
    }

    return result;
  }
}
