/*
 * Shows a review of the quiz passed in the launching intent as one list in which each question is
 * followed by its answers. The title gives the correct count over the question count. If the quiz
 * already holds questions, the list is filled at once. Otherwise, if it is a CompletedQuiz, a
 * background task fetches them while a progress indicator is shown, and the task's completion
 * fills the list. The adapter flattens questions and answers into one list and tells rows apart by
 * item type, so each answer row finds its letter by scanning back to its question.
 */
package com.ixbeto.florida;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixbeto.core.logic.Answer;
import com.ixbeto.core.logic.BaseItem;
import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Question;
import com.ixbeto.core.logic.Quiz;
import com.ixbeto.core.tasks.FetchQuestionsAndAnswersForCompletedQuizTask;
import com.ixbeto.florida.layouts.QuestionLayout;
import com.ixbeto.florida.layouts.QuizResultAnswerView;

import java.util.ArrayList;
import java.util.List;

public class QuizReviewActivity extends BaseActivity
{
    /**
     * Intent extra key under which the launcher puts the parcelable quiz read in onCreate.
     */
    public static final String QuizKey = "QuizKey";

    private Quiz quiz_;
    private ProgressBar activityIndicator_;
    private ListView questionList_;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The list and indicator views must be looked up here, before fillListView or the fetch
        // task touches them.
        setupUI();

        Intent intent = getIntent();
        quiz_ = intent.getExtras().getParcelable(QuizKey);

        // A quiz with no questions that is not a CompletedQuiz leaves the list empty and shows no
        // indicator.
        if (quiz_.getQuestions().size() > 0)
        {
            fillListView(questionList_);
        }
        else if (quiz_ instanceof CompletedQuiz)
        {
            fetchQuestionsAndAnswersForQuiz((CompletedQuiz) quiz_);
        }

        String correctFormat = getString(R.string.quiz_review_correct_format);
        // The format receives the correct count first, then the total question count, both read
        // from quiz_ at this moment.
        navigationBar_.TitleView.setText(String.format(correctFormat, quiz_.getCorrectCount(), quiz_.getQuestionsCount()));
    }

    private void setupUI()
    {
        setContentView(R.layout.activity_quiz_review);

        questionList_ = (ListView) findViewById(R.id.questionList);
        activityIndicator_ = (ProgressBar) findViewById(R.id.activityIndicator);
    }

    private void fetchQuestionsAndAnswersForQuiz(CompletedQuiz aQuiz)
    {
        new FetchQuestionsAndAnswersForCompletedQuizTask()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                activityIndicator_.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(CompletedQuiz aCompletedQuiz)
            {
                super.onPostExecute(aCompletedQuiz);
                // fillListView builds its rows from quiz_, not from the task's returned
                // aCompletedQuiz.
                fillListView(questionList_);
                activityIndicator_.setVisibility(View.INVISIBLE);
            }

        }.execute(aQuiz);
    }

    private void fillListView(ListView quizResultListView)
    {
        // Rows run question, its answers, next question, and so on; two questions with three
        // answers each give eight rows, with questions at positions 0 and 4.
        List<BaseItem> aQuestionsAndAnswers = new ArrayList<BaseItem>();

        for (Question q : quiz_.getQuestions()) {
            // insert question into list
            aQuestionsAndAnswers.add(q);
            // insert answers for that question
            aQuestionsAndAnswers.addAll(q.getAnswers());
        }

        quizResultListView.setAdapter(new QuizResultsAdapter(aQuestionsAndAnswers));
    }

    private class QuizResultsAdapter extends ArrayAdapter<BaseItem>
    {
        /**
         * These two values must stay below getViewTypeCount, so the ListView hands back only a
         * recycled view of the same class and the casts of convertView hold.
         */
        private static final int QuestionType = 0;
        private static final int AnswerType = 1;

        public QuizResultsAdapter(List<BaseItem> aQuestionsAndAnswers) {
            super(QuizReviewActivity.this, 0, aQuestionsAndAnswers);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) instanceof Question ? QuestionType : AnswerType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            if (getItemViewType(position) == QuestionType) {
                QuestionLayout questionLayout = (QuestionLayout) convertView;

                if (questionLayout == null) {
                        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                        questionLayout = (QuestionLayout) layoutInflater.inflate(R.layout.layout_question, parent, false);
                }

                Question q = (Question) getItem(position);
                // indexOf returns the first equal question in quiz_, and adding one gives the
                // number shown to the user.
                int questionIndex = quiz_.getQuestions().indexOf(q);

                questionLayout.setQuestion(q, questionIndex + 1);

                view = questionLayout;
            } else {
                QuizResultAnswerView answerView = (QuizResultAnswerView) convertView;

                if (answerView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                    answerView = (QuizResultAnswerView) layoutInflater.inflate(R.layout.layout_result_answer, parent, false);
                }

                int questionIndex = position;

                // Walks back over answer rows to the owning question; for rows Q, A, A, A at
                // position 3 the index falls 3, 2, 1 and stops at 0, so answerIndex is 3 - 0 - 1 =
                // 2, the third letter.
                while (questionIndex >= 0 && getItem(questionIndex) instanceof Answer) {
                    // backward search for question
                    questionIndex--;
                }

                int answerIndex = position - questionIndex - 1;
                if (answerIndex < 0) {
                    answerIndex = 0;
                }

                // An answer beyond the length of the letters table gets an empty letter instead of
                // an out-of-bounds index.
                String answerLetter = (answerIndex < QuizActivity.AnswerLetters.length) ? QuizActivity.AnswerLetters[answerIndex] : "";

                Answer a = (Answer) getItem(position);

                answerView.setAnswer(a, answerLetter);

                view = answerView;
            }

            return view;
        }
    }
}
