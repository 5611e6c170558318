package com.tencent.pb.msg.model;

import android.os.Parcelable;

import unnamed.IdAccessTag;
import unnamed.IdCreator;

public class IdModel$Id
  extends IdType
{
  public static final Parcelable.Creator<IdModel$Id> CREATOR = new IdCreator();
  
  public IdModel$Id(long id, byte type, IdAccessTag accessTag)
  {
    // The access tag is not stored; only id and type are kept.
    this(id, type);
  }
  
  private IdModel$Id(long id, byte type)
  {
    super(id, type);
  }
  
  /**
   * Always uses type 1, so it never equals an IdType with a different type.
   */
  public static IdModel$Id fromId(long id)
  {
    return new IdModel$Id(id, (byte)1);
  }
}
