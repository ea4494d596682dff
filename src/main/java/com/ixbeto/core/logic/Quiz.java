/*
 * Quiz made of questions with an exam date, able to count correct answers, reset every question
 * and travel through a parcel. DateComparator orders quizzes by exam date, newest first. The copy
 * constructor keeps only id and exam date, so callers fill the question list separately.
 */
package com.ixbeto.core.logic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

public class Quiz extends BaseItem
{
    public static class DateComparator implements Comparator<Quiz>
    {
        @Override
        public int compare(Quiz left, Quiz right)
        {

            int comparisonResult = 0;

            if (left != null && right != null)
            {
                DateTimeComparator comparator = DateTimeComparator.getInstance();
                // The arguments are swapped, so later dates sort first; if either quiz is null the
                // two count as equal.
                comparisonResult = comparator.compare(right.examDate_, left.examDate_);
            }

            return comparisonResult;
        }
    }

    public void setExamDate(DateTime examDate)
    {
        examDate_ = examDate;
    }

    public List<Question> getQuestions()
    {
        return questions_;
    }

    public DateTime getExamDate()
    {
        return examDate_;
    }

    public Integer getQuestionsCount()
    {
        // A null list is reported as zero questions.
        return questions_ != null? questions_.size() : 0;
    }

    public Integer getCorrectCount()
    {
        // Counts questions whose selected answer is also correct, so 3 questions with 2 answered
        // correctly gives 2.
        int correctAnswersCount = 0;
        for (Question question : questions_)
        {
            if (question.isAnsweredCorrectly())
            {
                correctAnswersCount++;
            }
        }
        return correctAnswersCount;
    }

    private List<Question> questions_;
    private Integer currentQuestionIndex_;
    private DateTime examDate_ = new DateTime();

    public Quiz()
    {
        super();
        questions_ = new ArrayList<Question>();
        currentQuestionIndex_ = 0;
        examDate_ = new DateTime();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here;
     * the exam date comes from the field initializer.
     */
    public Quiz(List<Question> questions)
    {
        super();
        questions_ = questions;
        currentQuestionIndex_ = 0;
    }

    public Quiz(DateTime examDate)
    {
        super();
        questions_ = new ArrayList<Question>();
        currentQuestionIndex_ = 0;
        examDate_ = examDate;
    }

    /**
     * Questions and text are not copied, only id and exam date.
     */
    public Quiz(Quiz quiz)
    {
        super();
        questions_ = new ArrayList<Question>();
        currentQuestionIndex_ = 0;
        setId(quiz.getId());
        setExamDate(quiz.getExamDate());
    }

    public static final Parcelable.Creator<Quiz> CREATOR = new Parcelable.Creator<Quiz>()
    {
        public Quiz createFromParcel(Parcel in)
        {
            return new Quiz(in);
        }

        public Quiz[] newArray(int size)
        {
            return new Quiz[size];
        }
    };

    public Quiz(Parcel parcel)
    {
        super(parcel);

        questions_ = new ArrayList<Question>();
        currentQuestionIndex_ = 0;
        // The exam date is not read here, so a restored quiz keeps the date set by the field
        // initializer; the read order must mirror writeToParcel.
        Parcelable[] questions =  parcel.readParcelableArray(Question.class.getClassLoader());
        for (Parcelable question : questions)
        {
            questions_.add((Question)question);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        Question[] questions = new Question[questions_.size()];
        parcel.writeParcelableArray(questions_.toArray(questions), i);
    }

    @Override
    public void reset()
    {
      // Delegates to each question, which resets its answers.
      for (Question q : questions_)
      {
        q.reset();
      }
    }

}
