/*
 * Runs a quiz one question at a time from a Quiz passed in the starting intent, with
 * currentQuestionIndex_ as the only position state. reloadData draws the current question and its
 * answers. When a question has no answers yet, LoadAnswersTask reads them from the database and
 * redraws only if the user is still on that question. Picking an answer marks it selected and
 * advances. Moving past the last question starts SaveCompletedQuizTask, which stores the quiz and
 * announces it with a local broadcast, and hands the same quiz object to QuizResultsActivity.
 */
package com.ixbeto.florida;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbeto.core.database.AnswersDao;
import com.ixbeto.core.database.CompletedQuizDao;
import com.ixbeto.core.database.DBHelper;
import com.ixbeto.core.database.QuizQuestionsDao;
import com.ixbeto.core.logic.Answer;
import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Question;
import com.ixbeto.core.logic.Quiz;
import com.ixbeto.florida.layouts.AnswerView;

import java.util.List;

public class QuizActivity extends BaseActivity {

    /**
     * Extra name under which the Quiz parcelable arrives, and the key for the CompletedQuiz inside
     * the completion broadcast.
     */
    public static final String QuizKey = "QuizKey";
    /**
     * Action of the local broadcast sent once a completed quiz row has been inserted.
     */
    public static final String QuizCompletedBroadcast = "quiz.completed";

    private ViewGroup questionLayout_;
    private TextView questionLabel_;
    private ImageView questionImageView_;
    private TextView answeredQuestionsLabel_;
    private ListView answersListView_;
    private Quiz quiz_;
    /**
     * Zero-based index into quiz_.getQuestions(); it starts at 0 and the navigation methods keep
     * it between 0 and the last index.
     */
    private int currentQuestionIndex_;

    /**
     * Saves the finished quiz as a new CompletedQuiz row, then writes one row per question keyed
     * by its id, all under the helper's lock.
     */
    private class SaveCompletedQuizTask extends AsyncTask<Quiz, CompletedQuiz, Void> {

        @Override
        protected Void doInBackground(Quiz... params) {
            CompletedQuiz completedQuiz = new CompletedQuiz(params[0]);
            DBHelper helper = AppController.getInstance().getDatabaseHelper();

            synchronized (helper) {
                CompletedQuizDao cqd = new CompletedQuizDao(helper.openDataBase());
                boolean success = cqd.insert(completedQuiz);
                // On a failed insert nothing is published and no question rows are written.
                if (success) {
                    // publishProgress reaches the main thread as soon as the quiz row exists, so
                    // the broadcast does not wait for the question inserts below.
                    publishProgress(completedQuiz);
                    QuizQuestionsDao qdao = new QuizQuestionsDao(helper.openDataBase());
                    for (Question qst : params[0].getQuestions()) {
                        // Each question is stored under the id read from completedQuiz after the
                        // insert.
                        qdao.insertQuestion(qst, completedQuiz.getId());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(CompletedQuiz ... progress) {

            Intent completedQuizIntent = new Intent(QuizCompletedBroadcast);
            completedQuizIntent.putExtra(QuizKey, progress[0]);

            // Sent through LocalBroadcastManager with the application context, so only receivers
            // inside this process see it.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppController.getInstance());
            localBroadcastManager.sendBroadcast(completedQuizIntent);
        }


    }

    private AdapterView.OnItemClickListener onAnswerSelectedListener_ = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the tapped row in an adapter built from this same answers list, so it
            // indexes the answer directly.
            Question currentQuestion = quiz_.getQuestions().get(currentQuestionIndex_);
            Answer selectedAnswer = currentQuestion.getAnswers().get(position);
            // a new choice replaces one made before Previous
            currentQuestion.reset();
            selectedAnswer.setSelected(true);

            // Choosing an answer always advances; on the last question this finishes the quiz.
            QuizActivity.this.goToNextQuestion();
        }
    };

    /**
     * Labels for answer rows by position; any row past the eighth gets an empty label.
     */
    public static final String[] AnswerLetters = {"a", "b", "c", "d", "e", "f", "g", "h"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeUI();

        Bundle extras = getIntent().getExtras();
        // The Quiz must be present in the extras, since every other method reads quiz_.
        quiz_ = extras.getParcelable(QuizKey);

        // Draws the first question, sliding it in as for a forward move.
        reloadData(true, true);
    }

    private void initializeUI() {
        setContentView(R.layout.activity_quiz);
        questionLayout_ = (ViewGroup)findViewById(R.id.questionLayout);
        questionLabel_ = (TextView)findViewById(R.id.questionLabel);
        questionImageView_ = (ImageView)findViewById(R.id.questionImage);
        answeredQuestionsLabel_ = (TextView)findViewById(R.id.answeredQuestionsLabel);
        answersListView_ = (ListView)findViewById(R.id.answersListView);

        answersListView_.setOnItemClickListener(onAnswerSelectedListener_);
    }

    /**
     * animated decides whether the slide animations run, and goingForward chooses their direction.
     */
    private void reloadData(boolean animated, boolean goingForward) {
        Question question = quiz_.getQuestions().get(currentQuestionIndex_);
        int questionOneBasedIndex = currentQuestionIndex_ + 1;
        // Labels are one-based: index 2 of a 10-question quiz shows "3) " plus the text, and
        // "3/10".
        questionLabel_.setText(questionOneBasedIndex + ") " + question.getText());
        answeredQuestionsLabel_.setText(questionOneBasedIndex + "/" + quiz_.getQuestions().size());

        String imageName = question.getImageName();
        // A non-empty image name is resolved as a drawable resource in this package; a null or
        // empty name hides the image view so the previous picture does not stay.
        if (imageName != null && !imageName.equals("")) {
            int resID = getResources().getIdentifier(question.getImageName(), "drawable", getPackageName());
            questionImageView_.setImageResource(resID);
            questionImageView_.setVisibility(View.VISIBLE);
        }
        else {
            questionImageView_.setVisibility(View.GONE);
        }
        if (animated) {
            int animationResId = goingForward ? R.anim.slide_in_left : R.anim.slide_in_right;
            Animation slideIn = AnimationUtils.loadAnimation(this, animationResId);
            questionLayout_.setAnimation(slideIn);
        }

        if (question.getAnswers().size() == 0) {
            // Clearing the adapter keeps the previous question's answers from showing while the
            // read runs.
            answersListView_.setAdapter(null);
            // answers are loaded asynchronously; the view is reloaded once they arrive
            new LoadAnswersTask(goingForward).execute(question);
        }
        else {
            answersListView_.setAdapter(new AnswersAdapter(question.getAnswers()));
            if (animated) {
                int animationResId = goingForward ? R.anim.answers_forward_animation : R.anim.answers_backward_animation;
                answersListView_.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, animationResId));
            }
        }
    }

    /**
     * Reads one question's answers off the main thread and attaches them to that Question object
     * in onPostExecute.
     */
    private class LoadAnswersTask extends AsyncTask<Question, Void, Question> {

        /**
         * Direction in which the quiz was moving when the task was started.
         */
        public Boolean GoingForward;

        /**
         * Set in doInBackground and read in onPostExecute, which the task framework runs
         * afterwards.
         */
        private List<Answer> answers_;

        private LoadAnswersTask(boolean goingForward) {
            GoingForward = goingForward;
        }

        @Override
        protected Question doInBackground(Question... params) {

            DBHelper helper = AppController.getInstance().getDatabaseHelper();

            AnswersDao answerRepository = new AnswersDao(helper.openDataBase());

            // Answers are selected using the question's id as the parent key.
            answers_ = answerRepository.selectWithParentID(params[0].getId());

            return params[0];
        }

        @Override
        protected void onPostExecute(Question question) {
            // Answers are added to the question object itself, once, on this thread. Returning to
            // this question later finds them there and skips the database read.
            if (question.getAnswers().size() == 0) {
                // The empty check stops a second task for the same question, started by moving
                // away and back before the first one ended, from adding the answers twice.
                question.getAnswers().addAll(answers_);
            }
            // First we check if the current question hasn't changed. Since we're
            // performing async the user could be alredy further in the quiz and
            // the adapter view containing the answers may display answers of a different question.
            int indexOfQuestion = quiz_.getQuestions().indexOf(question);
            if (currentQuestionIndex_ == indexOfQuestion) {
                // By now the question has answers, so reloadData sets the adapter instead of
                // starting another task.
                reloadData(true, GoingForward);
            }

        }
    }

    /**
     * Builds one AnswerView per answer, reusing a recycled view when the list passes one in.
     */
    private class AnswersAdapter extends ArrayAdapter<Answer> {

        public AnswersAdapter(List<Answer> answers) {
            super(QuizActivity.this, 0, answers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view comes from this same list, whose adapter only ever inflates
            // answer_view, so the cast holds.
            AnswerView answerView = (AnswerView) convertView;
            if (answerView == null) {
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                answerView = (AnswerView) inflater.inflate(R.layout.answer_view, parent, false);
            }
            answerView.setAnswer(this.getItem(position),
                    position < AnswerLetters.length ? AnswerLetters[position] : "");
            return answerView;
        }
    }

    private void goToPreviousQuestion() {
        // Already at the first question: nothing changes and no animation runs.
        if(currentQuestionIndex_ == 0) {
            // already at the first card
            return;
        }
        currentQuestionIndex_ -= 1;
        reloadData(true, false);
    }

    private void goToNextQuestion() {
        // True on the last question, such as index 9 of 10; the save task runs in the background
        // while the results screen opens at once.
        if(currentQuestionIndex_ >= quiz_.getQuestions().size() -1) {
            // Here we save the quiz
            new SaveCompletedQuizTask().execute(quiz_);

            Intent quizResultIntent = new Intent(this, QuizResultsActivity.class);
            quizResultIntent.putExtra(QuizResultsActivity.QuizKey, quiz_);
            startActivity(quizResultIntent);
            // finish() removes this screen, so going back does not return to the finished quiz.
            finish();
        }
        else {
            currentQuestionIndex_ += 1;
            reloadData(true, true);
        }
    }

    public void actionNextCard(View aView) {
        goToNextQuestion();
    }

    public void actionPreviousCard(View aView) {
        goToPreviousQuestion();
    }
}
