/*
 * Shows one question as numbered text and an optional image. onFinishInflate finds the label and
 * image views, and setQuestion then stores the question and its index before redrawing. Calling
 * setQuestion before inflation finishes would reach null views.
 */
package com.ixbeto.florida.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbeto.core.logic.Question;
import com.ixbeto.florida.R;

public class QuestionLayout extends RelativeLayout {
    private Question question_;
    private Integer index_;

    private ImageView questionImage_;
    private TextView questionLabel_;

    public Question getQuestion() {
        return question_;
    }

    public void setQuestion(Question question, Integer index) {
        question_ = question;
        index_ = index;

        updateViewForQuestion();
    }

    public QuestionLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initialization
        questionImage_ = (ImageView) this.findViewById(R.id.questionImage);
        questionLabel_ = (TextView) this.findViewById(R.id.questionLabel);
    }

    private void updateViewForQuestion() {
        // A null question returns without changing anything, so the label and image keep whatever
        // was shown before.
        if (question_ != null) {
            // Index 3 and text "Stop?" give "3) Stop?".
            String text = index_ + ") " + question_.getText();
            questionLabel_.setText(text);

            // A missing or empty image name hides the image with GONE, so it also stops taking up
            // layout space.
            if (question_.getImageName() == null || question_.getImageName().equals("")) {
                questionImage_.setVisibility(GONE);
            } else {
                String packageName = getContext().getPackageName();
                // Turns the stored image name into a drawable resource ID by looking it up in this
                // app's own package. A name that matches no drawable gives 0.
                int imageId = getResources().getIdentifier(question_.getImageName(), "drawable", packageName);

                questionImage_.setImageResource(imageId);
                questionImage_.setVisibility(VISIBLE);
            }
        }
    }
}
