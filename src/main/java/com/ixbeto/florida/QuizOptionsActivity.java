package com.ixbeto.florida;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.ixbeto.core.database.DBHelper;
import com.ixbeto.core.database.QuestionDao;
import com.ixbeto.core.logic.Question;
import com.ixbeto.core.logic.Quiz;

import java.util.List;

/**
 * Lets the user pick a question count, builds a random quiz in the background, then hands it to
 * QuizActivity.
 */
public class QuizOptionsActivity extends BaseActivity {

    private Spinner qSpinner_;
    private ProgressBar activityIndicator_;
    private ImageButton takeTestButton_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupUI();

        ArrayAdapter<String> qSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_bold_style);

        // Twenty entries, for 5, 10, … 100 questions.
        for (int i = 0; i < 20; i++) {
            qSpinnerAdapter.add(String.format(getString(R.string.setup_quiz_questions_format), (i + 1) * 5));
        }

        qSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qSpinner_.setAdapter(qSpinnerAdapter);
    }

    private void setupUI() {
        setContentView(R.layout.activity_quiz_options);

        qSpinner_ = (Spinner)findViewById(R.id.qCountSpinner);
        activityIndicator_ = (ProgressBar)findViewById(R.id.activityIndicator);
        takeTestButton_ = (ImageButton)findViewById(R.id.takeTestButton);
    }

    public void actionTakeTest(View aView) {

        // Maps the spinner position back to a count. Position 3 gives 20. This must stay in step
        // with the loop in onCreate.
        int quizCount = (qSpinner_.getSelectedItemPosition() + 1) * 5;

        new CreateNewQuizTask().execute(quizCount);
    }

    private class CreateNewQuizTask extends AsyncTask<Integer, Void, Quiz> {

        @Override
        protected void onPreExecute()
        {
            activityIndicator_.setVisibility(View.VISIBLE);
            // Disabled so repeated taps cannot build several quizzes at once. It is re-enabled
            // when no quiz is opened, because opening one finishes this activity.
            takeTestButton_.setEnabled(false);
        }

        @Override
        protected Quiz doInBackground(Integer... params) {

            // Get a reference to the helper class so we can safely open and close connections.
            DBHelper helper = AppController.getInstance().getDatabaseHelper();

            synchronized (helper) {
                int qCount = params[0];

                QuestionDao qDao = new QuestionDao(helper.openDataBase());
                List<Question> questions = qDao.selectRandomQuestions(qCount);

                Quiz aQuiz = null;
                // An empty selection gives null, which leaves the user on this screen with the
                // button usable again.
                if (questions.size() > 0) {
                    aQuiz = new Quiz(questions);
                }

                return aQuiz;
            }
        }

        @Override
        protected void onPostExecute(Quiz aQuiz) {

            // the visibility check protects against the case the user toggles between this activity and another one
            // while a new quiz is being created asynchronously: the quiz is dropped and the button works again
            if (aQuiz == null || !isVisible())
            {
                activityIndicator_.setVisibility(View.INVISIBLE);
                takeTestButton_.setEnabled(true);
            }
            else {
                Intent quizIntent = new Intent(QuizOptionsActivity.this, QuizActivity.class);
                quizIntent.putExtra(QuizActivity.QuizKey, aQuiz);
                startActivity(quizIntent);
                finish();
            }
        }
    }
}
