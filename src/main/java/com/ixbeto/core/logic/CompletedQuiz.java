/*
 * Quiz snapshot that stores its total and correct question counts as fields instead of deriving
 * them from the question list, so the counts stay valid while that list is empty. The counts
 * travel through the parcel after the base quiz data.
 */
package com.ixbeto.core.logic;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

public class CompletedQuiz extends Quiz
{
    private int totalQuestionsCount_;
    private int correctQuestionsCount_;

    public void setTotalQuestionsCount(int totalQuestionsCount)
    {
        totalQuestionsCount_ = totalQuestionsCount;
    }

    public void setCorrectQuestionsCount(int correctQuestionsCount)
    {
        correctQuestionsCount_ = correctQuestionsCount;
    }

    /**
     * Overrides the quiz's computed count with the stored value.
     */
    public Integer getCorrectCount()
    {
        return correctQuestionsCount_;
    }

    public Integer getQuestionsCount()
    {
        return totalQuestionsCount_;
    }

    public CompletedQuiz(DateTime dateTime)
    {
        super(dateTime );
    }

    /**
     * The base constructor copies only id and exam date and leaves the question list empty, so the
     * counts are taken from the source here; a source with 10 questions, 7 of them correct, stores
     * 10 and 7.
     */
    public CompletedQuiz(Quiz aQuiz)
    {
        super( aQuiz );
        totalQuestionsCount_ = aQuiz.getQuestions().size();
        correctQuestionsCount_ = aQuiz.getCorrectCount();
    }

    public static final Parcelable.Creator<CompletedQuiz> CREATOR = new Parcelable.Creator<CompletedQuiz>()
    {
        public CompletedQuiz createFromParcel(Parcel in)
        {
            return new CompletedQuiz(in);
        }

        public CompletedQuiz[] newArray(int size)
        {
            return new CompletedQuiz[size];
        }
    };

    /**
     * Reads the base data first, then the two counts, mirroring writeToParcel.
     */
    public CompletedQuiz(Parcel parcel)
    {
        super(parcel);
        totalQuestionsCount_ = parcel.readInt();
        correctQuestionsCount_ = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeInt(totalQuestionsCount_);
        parcel.writeInt(correctQuestionsCount_);
    }
}
