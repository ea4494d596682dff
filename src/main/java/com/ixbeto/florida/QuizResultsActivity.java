/*
 * Shows the score of a quiz passed in the intent, coloured by pass or fail, and offers a review or
 * a retake. For a retake of a CompletedQuiz, its questions and answers are fetched again before a
 * new Quiz is built from them. Any other quiz is reset and sent back as it is. Both paths open
 * QuizActivity and close this screen.
 */
package com.ixbeto.florida;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Quiz;
import com.ixbeto.core.tasks.FetchQuestionsAndAnswersForCompletedQuizTask;

public class QuizResultsActivity extends BaseActivity {

    public static final String QuizKey = "QuizKey";

    private Quiz quiz_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        quiz_ = extras.getParcelable(QuizKey);

        setContentView(R.layout.activity_quiz_results);

        TextView scoreLabel = (TextView)findViewById(R.id.scoreLabel);
        TextView congratulationsLabel = (TextView)findViewById(R.id.correctLabel);

        int correctCount = quiz_.getCorrectCount();
        int questionsCount = quiz_.getQuestionsCount();

        String scoreMessage = getString(R.string.quiz_results_format);
        scoreLabel.setText( String.format(scoreMessage, correctCount, questionsCount) );

        // Passing needs strictly more than 80%: 9 of 10 (0.9) gets the passed colour and 8 of 10
        // (0.8) the failed one; with zero questions, 0/0 is NaN, which compares false and also
        // gives the failed colour.
        int colorId = ((double)correctCount / questionsCount > 0.8 ?
                R.color.score_passed : R.color.score_failed);

        int textColor = getResources().getColor(colorId);

        scoreLabel.setTextColor(textColor);
        congratulationsLabel.setTextColor(textColor);
    }

    public void actionReview(View aView) {

        Intent quizIntent = new Intent(this, QuizReviewActivity.class);
        quizIntent.putExtra(QuizKey, quiz_);
        startActivity(quizIntent);
    }

    public void actionRetry(final View aView) {

        // it's a completed quiz so we need to refetch it's questions and answers
        // from the database
        if (quiz_ instanceof CompletedQuiz) {
            // The button stays disabled while the fetch runs, so repeated taps do not start
            // several fetches; onPostExecute enables it again.
            aView.setEnabled(false);
            new FetchQuestionsAndAnswersForCompletedQuizTask() {

                @Override
                protected void onPostExecute(CompletedQuiz completedQuiz) {
                    super.onPostExecute(completedQuiz);
                    aView.setEnabled(true);
                    // The retake is a new Quiz built from the fetched questions, not the
                    // CompletedQuiz itself, with none of the saved choices selected.
                    completedQuiz.reset();
                    retakeQuiz(new Quiz(completedQuiz.getQuestions()));
                }
            }.execute((CompletedQuiz)quiz_);
        }
        else {
            // we can safely reset the quiz
            quiz_.reset();
            // The same object is reused after reset and sent back to QuizActivity.
            retakeQuiz(quiz_);
        }
    }

    private void retakeQuiz(Quiz quiz) {
        Intent quizIntent = new Intent(this, QuizActivity.class);
        quizIntent.putExtra(QuizActivity.QuizKey, quiz);
        startActivity(quizIntent);
        // Closing this screen leaves the new quiz in its place on the back stack.
        finish();
    }
}
