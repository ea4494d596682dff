/*
 * Multiple-choice question holding an image name and its answers, whose selected and correct flags
 * drive three queries: which answer is correct, whether the selection is correct, and which index
 * is selected. reset resets every answer, and parcelling appends the answers and then the image
 * name after the base id and text.
 */
package com.ixbeto.core.logic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Question extends BaseItem
{
    /**
     * Returned by getAnsweredIndex when no answer is selected.
     */
    public static final Integer UnansweredQuestionIndex = -1;

    private String imageName_ = "";
    private List<Answer> answers_ = new ArrayList<Answer>();


    public void setImageName(String imageName)
    {
      imageName_ = imageName;
    }

    public void setAnswers(List<Answer> answers) {
        answers_ = answers;
    }

    public String getImageName()
    {
      return imageName_;
    }

    public List<Answer> getAnswers()
    {
      return answers_;
    }

    public Question()
    {
        answers_ = new ArrayList<Answer>();
    }

    /**
     * @return the correct answer
     */
    public Answer getCorrectAnswer()
    {
        // Returns the first answer marked correct, or null if there is none.
        Answer correctAnswer = null;
        for (Answer answ : answers_)
        {
            if (answ.isCorrect())
            {
                correctAnswer = answ;
                break;
            }
        }
        return correctAnswer;
    }

    /**
     * @return true if the user answered correctly.
     */
    public Boolean isAnsweredCorrectly()
    {
        // True as soon as one answer is both selected and correct; with no selection or an empty
        // list the result is false.
        boolean answered = false;
        for (Answer answ : answers_)
        {
            if (answ.isSelected() && answ.isCorrect())
            {
                answered = true;
                break;
            }
        }
        return answered;
    }

    public int getAnsweredIndex()
    {
        // Index of the first selected answer: with answers selected as [false, true, true] the
        // result is 1, and with none selected it is -1.
        int selectedIndex = UnansweredQuestionIndex;
        for (int i = 0; i != answers_.size(); i++)
        {
            Answer anAnswer = answers_.get(i);
            if (anAnswer.isSelected())
            {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    @Override
    public void reset()
    {
      for (Answer as : answers_)
        as.reset();
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>()
    {
        public Question createFromParcel(Parcel in)
        {
            return new Question(in);
        }

        public Question[] newArray(int size)
        {
            return new Question[size];
        }
    };

    public Question(Parcel parcel)
    {
        super(parcel);

        // answers_ already holds an empty list from its field initializer, so the unparcelled
        // answers are appended to it; the order must match writeToParcel: base data, answers, then
        // the image name.
        Parcelable[] answers =  parcel.readParcelableArray(Answer.class.getClassLoader());
        for (Parcelable answer : answers)
        {
            answers_.add((Answer)answer);
        }
        imageName_ = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        Answer[] answers = new Answer[answers_.size()];
        parcel.writeParcelableArray(answers_.toArray(answers), i);
        parcel.writeString(imageName_);
    }

}
