/*
 * Parcelable base for items carrying an integer id and text; it writes id then text, and
 * subclasses append their own fields after calling super so that reading and writing keep the same
 * order.
 */
package com.ixbeto.core.logic;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseItem implements Parcelable
{
  private Integer id_ = 0;
  private String text_ = "";

  public void setText(String text)
  {
    text_ = text;
  }

  public void setId(Integer id)
  {
    id_ = id;
  }

  public String getText()
  {
    return text_;
  }

  public Integer getId()
  {
    return id_;
  }

  abstract public void reset();

  public BaseItem() {}

  protected BaseItem(Parcel parcel)
  {
      id_ = parcel.readInt();
      text_ = parcel.readString();
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
      parcel.writeInt(id_);
      parcel.writeString(text_);
  }
}
