/*
 * Exercises the practice test flow: the options screen builds a quiz of the chosen size,
 * QuizActivity records answers and saves a completed quiz, and the results, review and Retry
 * screens present or restart it. Some helpers drive real screens (options, takeTest, choose),
 * while results opens the results screen straight from a Quiz assembled by answeredQuiz, so score
 * and colour rules can be checked without playing a quiz. Quizzes travel between activities as
 * parcelable intent extras, which quizOf reads back. One test swaps the AsyncTask executor to
 * control when the quiz build runs relative to pausing.
 */
package com.ixbeto.florida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixbeto.core.database.CompletedQuizDao;
import com.ixbeto.core.database.QuizQuestionsDao;
import com.ixbeto.core.database.QuizQuestionsDao.AnsweredQuestionData;
import com.ixbeto.core.logic.Answer;
import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Question;
import com.ixbeto.core.logic.Quiz;
import com.ixbeto.florida.layouts.QuestionLayout;
import com.ixbeto.florida.layouts.QuizResultAnswerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PracticeTestsTest extends AppTestSupport
{
    /**
     * The options screen, opened with Take Test on the Practice Tests tab.
     */
    private static QuizOptionsActivity options()
    {
        // Practice Tests is the tab current after start, so its activity is the QuizStartActivity.
        QuizStartActivity start = currentTab(startMain());
        tap(start, "Take Test");
        return (QuizOptionsActivity) startedBy(start);
    }

    /**
     * Selects a spinner position and presses Take Test; as the assertions below show, position 0
     * gives 5 questions, 3 gives 20 and 19 gives 100.
     */
    private static QuizActivity takeTest(QuizOptionsActivity options, int spinnerPosition)
    {
        ((Spinner) options.findViewById(R.id.qCountSpinner)).setSelection(spinnerPosition);
        options.findViewById(R.id.takeTestButton).performClick();
        // Idling lets the quiz build finish and start QuizActivity before the started activity is
        // read.
        idle();
        return (QuizActivity) startedBy(options);
    }

    private static Quiz quizOf(Activity activity)
    {
        return activity.getIntent().getParcelableExtra(QuizActivity.QuizKey);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the answer at the given position of the question on screen.
     */
    private static void choose(QuizActivity activity, int position)
    {
        ((ListView) activity.findViewById(R.id.answersListView)).performItemClick(null, position, position);
        // Idling lets the answer's follow-up, moving to the next question or opening the results,
        // finish before the next assertion.
        idle();
    }

    private static int position(Question question, boolean correct)
    {
        // Returns the first answer whose correctness matches, so with several wrong answers the
        // earliest wrong one is always picked.
        for (int i = 0; i < question.getAnswers().size(); i++)
        {
            if (question.getAnswers().get(i).isCorrect() == correct)
            {
                return i;
            }
        }
        // Reached only if no answer of the requested kind exists, failing the test rather than
        // returning a bad index.
        throw new AssertionError();
    }

    /**
     * Bundled questions 1 to 5 with their answers, the first correctCount answered right and the
     * others wrong.
     */
    private static Quiz answeredQuiz(int correctCount)
    {
        List<Question> questions = questionsWithAnswers(1, 2, 3, 4, 5);
        for (int i = 0; i < questions.size(); i++)
        {
            Question question = questions.get(i);
            // One answer per question is selected; correctCount 4, for example, makes questions 1
            // to 4 right and question 5 wrong.
            question.getAnswers().get(position(question, i < correctCount)).setSelected(true);
        }
        return new Quiz(questions);
    }

    private static QuizResultsActivity results(Quiz quiz)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizResultsActivity.class);
        intent.putExtra(QuizResultsActivity.QuizKey, quiz);
        // Opened straight from an intent so the results can be checked without answering through
        // the UI.
        return Robolectric.buildActivity(QuizResultsActivity.class, intent).setup().get();
    }

    private static void assertNoAnswerChosen(Quiz quiz, int questionsCount)
    {
        assertEquals(questionsCount, quiz.getQuestions().size());
        for (Question question : quiz.getQuestions())
        {
            assertFalse(question.getAnswers().isEmpty());
            // Each question must be back at the unanswered index while keeping its answers.
            assertEquals(Question.UnansweredQuestionIndex.intValue(), question.getAnsweredIndex());
        }
    }

    @Test
    public void theOptionsBuildAQuizOfTheChosenSizeAndOpenIt()
    {
        QuizOptionsActivity options = options();
        Spinner spinner = options.findViewById(R.id.qCountSpinner);
        assertEquals(20, spinner.getCount());
        assertEquals("5 questions", spinner.getItemAtPosition(0));
        assertEquals("100 questions", spinner.getItemAtPosition(19));

        QuizActivity quiz = takeTest(options, 3);

        List<Question> questions = quizOf(quiz).getQuestions();
        assertEquals(20, questions.size());
        Set<Integer> ids = new HashSet<>();
        for (Question question : questions)
        {
            ids.add(question.getId());
        }
        // Collecting ids into a set shows the 20 questions are all distinct.
        assertEquals(20, ids.size());
        assertEquals("1) " + questions.get(0).getText(), text(quiz, R.id.questionLabel));
        assertEquals("1/20", text(quiz, R.id.answeredQuestionsLabel));
        // The options screen finishes once the quiz opens.
        assertTrue(options.isFinishing());
    }

    @Test
    public void leavingTheOptionsWhileTheQuizIsBuiltLetsTheUserTakeATestOnReturn()
    {
        QuizStartActivity start = currentTab(startMain());
        tap(start, "Take Test");
        // The options screen is driven through its controller so it can be paused and resumed
        // around the build.
        ActivityController<QuizOptionsActivity> controller =
                Robolectric.buildActivity(QuizOptionsActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        QuizOptionsActivity options = controller.get();
        List<Runnable> pending = new ArrayList<>();
        // Tasks are queued instead of run, so the build can be started before pausing and finished
        // while paused.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        options.findViewById(R.id.takeTestButton).performClick();
        controller.pause();
        // Runs the queued build while the screen is paused; idle then delivers its result.
        pending.remove(0).run();
        idle();
        controller.resume();

        // After resume the button is enabled again, the indicator hidden and no quiz started, so a
        // build that finishes while paused does not open QuizActivity.
        assertTrue(options.findViewById(R.id.takeTestButton).isEnabled());
        assertEquals(View.INVISIBLE, options.findViewById(R.id.activityIndicator).getVisibility());
        assertEquals(null, shadowOf(options).getNextStartedActivity());
        // A direct executor makes the next build run within takeTest.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals(5, quizOf(takeTest(options, 0)).getQuestions().size());
    }

    @Test
    public void answeringEveryQuestionSavesTheQuizWithItsChoicesAndOpensTheResults()
    {
        QuizActivity quizActivity = takeTest(options(), 0);
        List<Question> questions = quizOf(quizActivity).getQuestions();

        // the first question answered right, then again, wrong, after Previous
        choose(quizActivity, position(questions.get(0), true));
        // Answering question 1 moves on, so the counter reads 2/5.
        assertEquals("2/5", text(quizActivity, R.id.answeredQuestionsLabel));
        tap(quizActivity, "Previous");
        assertEquals("1) " + questions.get(0).getText(), text(quizActivity, R.id.questionLabel));
        // Answering question 1 wrong replaces the earlier right answer; with questions 2 and 3
        // right and 4 and 5 wrong below, the score comes to 2 of 5.
        choose(quizActivity, position(questions.get(0), false));
        for (int i = 1; i < 5; i++)
        {
            assertEquals((i + 1) + "/5", text(quizActivity, R.id.answeredQuestionsLabel));
            choose(quizActivity, position(questions.get(i), i < 3));
        }

        // Answering the last question opens the results and finishes the quiz screen.
        QuizResultsActivity results = (QuizResultsActivity) startedBy(quizActivity);
        assertTrue(quizActivity.isFinishing());
        assertEquals("2/5", text(results, R.id.scoreLabel));

        List<CompletedQuiz> saved = new CompletedQuizDao(database()).selectAll();
        assertEquals(1, saved.size());
        assertEquals(Integer.valueOf(5), saved.get(0).getQuestionsCount());
        assertEquals(Integer.valueOf(2), saved.get(0).getCorrectCount());
        // Each saved row must hold the answer id of the last choice for its question, matched by
        // question id.
        List<AnsweredQuestionData> rows = new QuizQuestionsDao(database()).selectWithParentId(saved.get(0).getId());
        assertEquals(5, rows.size());
        for (AnsweredQuestionData row : rows)
        {
            for (Question question : questions)
            {
                if (question.getId() == row.QuestionId)
                {
                    Answer chosen = question.getAnswers().get(question.getAnsweredIndex());
                    assertEquals(chosen.getId().intValue(), row.SelectedAnswerId);
                }
            }
        }
    }

    @Test
    public void theResultsShowThePassColourOnlyAbove80Percent()
    {
        // 5/5 is 100 percent and shows the passed colour, while 4/5 is exactly 80 percent and
        // shows the failed colour, so passing needs strictly more than 80.
        QuizResultsActivity passed = results(answeredQuiz(5));
        TextView score = passed.findViewById(R.id.scoreLabel);
        assertEquals("5/5", score.getText().toString());
        assertEquals(passed.getResources().getColor(R.color.score_passed), score.getCurrentTextColor());

        QuizResultsActivity failed = results(answeredQuiz(4));
        score = failed.findViewById(R.id.scoreLabel);
        assertEquals("4/5", score.getText().toString());
        assertEquals(failed.getResources().getColor(R.color.score_failed), score.getCurrentTextColor());
        // The correct label takes the failed colour as well.
        assertEquals(failed.getResources().getColor(R.color.score_failed),
                ((TextView) failed.findViewById(R.id.correctLabel)).getCurrentTextColor());
    }

    @Test
    public void reviewListsEachQuestionWithItsLetteredAnswersInTheirColours()
    {
        Quiz quiz = answeredQuiz(4);
        QuizResultsActivity results = results(quiz);
        tap(results, "Review");
        QuizReviewActivity review = (QuizReviewActivity) startedBy(results);

        // answeredQuiz(4) has four right answers, giving the title 4 of 5 correct.
        assertEquals("4 of 5 correct", text(review, R.id.titleView));
        ListView list = review.findViewById(R.id.questionList);
        int position = 0;
        // The adapter is flat: each question row is followed by one row per answer, so position
        // advances over both kinds.
        for (int q = 0; q < 5; q++)
        {
            Question question = quiz.getQuestions().get(q);
            QuestionLayout questionView = (QuestionLayout) list.getAdapter().getView(position++, null, list);
            assertEquals((q + 1) + ") " + question.getText(), ((TextView) questionView.findViewById(R.id.questionLabel)).getText().toString());
            for (int a = 0; a < question.getAnswers().size(); a++)
            {
                Answer answer = question.getAnswers().get(a);
                QuizResultAnswerView answerView = (QuizResultAnswerView) list.getAdapter().getView(position++, null, list);
                assertEquals(QuizActivity.AnswerLetters[a] + ") " + answer.getText(), answerView.getText().toString());
                // A correct answer shows the correct colour even when selected, a selected wrong
                // answer the wrong colour, and any other answer the generic colour.
                int colour = answer.isCorrect() ? R.color.correct_answer : answer.isSelected() ? R.color.wrong_answer : R.color.generic_answer;
                assertEquals(review.getResources().getColor(colour), answerView.getCurrentTextColor());
            }
        }
        // No rows may follow the last answer of the last question.
        assertEquals(position, list.getAdapter().getCount());
    }

    @Test
    public void retryStartsAgainWithNoAnswerChosenForAFreshQuizAndForASavedOne()
    {
        QuizResultsActivity fresh = results(answeredQuiz(3));
        tap(fresh, "Retry");
        // Retry from a quiz passed in directly restarts all five questions unanswered.
        assertNoAnswerChosen(quizOf(startedBy(fresh)), 5);

        QuizActivity quizActivity = takeTest(options(), 0);
        for (int i = 0; i < 5; i++)
        {
            choose(quizActivity, position(quizOf(quizActivity).getQuestions().get(i), true));
        }
        // Clears the starts left from answering, such as the results screen, so the start read
        // after Retry is the retry's own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CompletedQuiz saved = new CompletedQuizDao(database()).selectAll().get(0);
        // A CompletedQuiz is accepted where a Quiz is, so this results screen is opened from the
        // saved record and Retry must restart from it.
        QuizResultsActivity savedResults = results(saved);
        assertEquals("5/5", text(savedResults, R.id.scoreLabel));
        tap(savedResults, "Retry");
        assertNoAnswerChosen(quizOf(startedBy(savedResults)), 5);
    }
}
