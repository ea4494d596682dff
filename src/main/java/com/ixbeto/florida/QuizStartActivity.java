/*
 * Entry screen for taking a test: hides the home button, sets the parent activity's window
 * background on each resume, and opens the quiz options screen on request.
 */
package com.ixbeto.florida;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class QuizStartActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz_start);

        navigationBar_.HomeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Activity parentActivity = getParent();

        // getParent is null when this activity is not embedded in another, and then no background
        // is set.
        if (parentActivity != null) {
            parentActivity.getWindow().setBackgroundDrawableResource(R.drawable.bg_home_320x480);
        }
    }


    /**
     * Ignores the passed view and starts the quiz options activity.
     */
    public void actionTakeTest(View aView) {
        Intent quizOptionsIntent = new Intent(this, QuizOptionsActivity.class);
        startActivity(quizOptionsIntent);
    }
}
