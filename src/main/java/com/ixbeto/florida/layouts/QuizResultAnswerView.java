/*
 * Shows one answer on the quiz result screen, labelled with a letter and coloured by its outcome.
 * setAnswer stores the answer and letter, then redraws. A null answer clears the text but keeps
 * the previous colour.
 */
package com.ixbeto.florida.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixbeto.core.logic.Answer;
import com.ixbeto.florida.R;

public class QuizResultAnswerView extends TextView {
    private Answer answer_;
    private String letter_;

    public Answer getAnswer() {
        return answer_;
    }

    public void setAnswer(Answer answer, String letter) {
        answer_ = answer;
        letter_ = letter;

        updateViewForAnswer();
    }

    public QuizResultAnswerView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    private void updateViewForAnswer() {
        if (answer_ == null) {
            this.setText("");
        } else {
            String text = letter_ + ") " + answer_.getText();
            this.setText(text);

            // The correct answer always gets the correct colour, whether or not it was selected.
            // Only an answer that is both wrong and selected gets the wrong colour, and every
            // other answer gets the generic colour.
            if (answer_.isCorrect()) {
                this.setTextColor(getContext().getResources().getColor(R.color.correct_answer));
            } else {
                if (answer_.isSelected()) {
                    this.setTextColor(getContext().getResources().getColor(R.color.wrong_answer));
                } else {
                    this.setTextColor(getContext().getResources().getColor(R.color.generic_answer));
                }
            }
        }
    }
}
