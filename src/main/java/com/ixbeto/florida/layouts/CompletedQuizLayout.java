/*
 * Shows one finished quiz as a row with its date, time and score, plus a delete button.
 * onFinishInflate first finds the child views, and setQuiz then stores the quiz and fills those
 * labels. setQuiz must therefore come after inflation has finished, because until then the label
 * fields are null.
 */
package com.ixbeto.florida.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.florida.R;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CompletedQuizLayout extends LinearLayout {
    private TextView dateLabel_;
    private TextView timeLabel_;
    private TextView scoreLabel_;
    /**
     * Public and assigned only in onFinishInflate, so code outside this class reaches the delete
     * button through it. It is null until inflation completes.
     */
    public ImageButton DeleteButton;

    private CompletedQuiz quiz_;

    public CompletedQuiz getQuiz() {
        return quiz_;
    }

    public void setQuiz(CompletedQuiz quiz) {
        quiz_ = quiz;

        updateQuiz();
    }

    public CompletedQuizLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initialization
        dateLabel_ = (TextView) this.findViewById(R.id.dateLabel);
        timeLabel_ = (TextView) this.findViewById(R.id.timeLabel);
        scoreLabel_ = (TextView) this.findViewById(R.id.scoreLabel);
        DeleteButton = (ImageButton) this.findViewById(R.id.deleteButton);
    }

    private void updateQuiz() {
        // Both the date and time are read from the same exam date, and each is upper-cased after
        // formatting. For this pattern, that makes the month abbreviation all capitals.
        final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("MMM-d-yyyy");
        String date = dateFormatter.print(quiz_.getExamDate()).toUpperCase();
        dateLabel_.setText(date);

        final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
        String time = timeFormatter.print(quiz_.getExamDate()).toUpperCase();
        timeLabel_.setText(time);

        // The score reads as correct over total, so 18 right out of 20 questions shows "18/20".
        String score = quiz_.getCorrectCount() + "/" + quiz_.getQuestionsCount();
        scoreLabel_.setText(score);
    }
}
