/*
 * Shows one quiz answer as a text line. Callers pass the answer with its label to setAnswer, which
 * stores it and rewrites the text, so a null answer leaves the view blank.
 */
package com.ixbeto.florida.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixbeto.core.logic.Answer;

public class AnswerView extends TextView {
    private Answer answer_;

    public Answer getAnswer() {
        return answer_;
    }

    public void setAnswer(Answer answer, String index) {
        answer_ = answer;

        if (answer_ == null) {
            this.setText("");
        } else {
            // The label goes before the answer text, so index "2" and answer text "Paris" give "2)
            // Paris".
            String text = index + ") " + answer_.getText();
            this.setText(text);
        }
    }

    public AnswerView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
