/*
 * Holds one answer of a question and can be flattened into an Android Parcel and rebuilt from it.
 * The Parcel constructor reads exactly the values that writeToParcel wrote, in the same order and
 * after BaseItem's own fields, so the two must always change together. reset clears only the
 * user's choice and keeps the question link and the correctness that were loaded.
 */
package com.ixbeto.core.logic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of a question: its question's id as parent id, whether it is correct and whether the
 * user selected it.
 */
public class Answer extends BaseItem
{
    /**
     * Stored as the user's choice for a question left unanswered.
     */
    public static final int InvalidAnswerId = -1;

    /**
     * Starts at 0, so an Answer whose parent was never set still writes a number to a Parcel.
     */
    private Integer parentId_ = 0;
    private boolean correct_;
    private boolean selected_;

    public void setParentId(Integer parentId)
    {
        parentId_ = parentId;
    }

    public void setCorrect(boolean correct)
    {
        correct_ = correct;
    }

    public void setSelected(boolean selected)
    {
        selected_ = selected;
    }

    public Integer getParentId()
    {
        return parentId_;
    }

    public boolean isCorrect()
    {
        return correct_;
    }

    public boolean isSelected()
    {
        return selected_;
    }

    public Answer()
    {
        super();
    }

    @Override
    public void reset()
    {
        selected_ = false;
    }

    /**
     * Parcel rebuilds Answers through this creator; newArray gives it typed arrays of the right
     * size.
     */
    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>()
    {
        public Answer createFromParcel(Parcel in)
        {
            return new Answer(in);
        }

        public Answer[] newArray(int size)
        {
            return new Answer[size];
        }
    };

    /**
     * Base fields first, then parent id, correct and selected, the order writeToParcel uses.
     */
    public Answer(Parcel parcel)
    {
        super(parcel);
        parentId_ = parcel.readInt();
        // The booleans are stored as ints, 1 for true and 0 for false, so any non-zero value reads
        // back as true.
        correct_ = parcel.readInt() != 0;
        selected_ = parcel.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeInt(parentId_);
        parcel.writeInt(correct_ ? 1 : 0);
        parcel.writeInt(selected_ ? 1 : 0);
    }
}
