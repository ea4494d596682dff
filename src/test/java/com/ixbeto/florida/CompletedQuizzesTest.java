/*
 * Drives the Completed tab end to end: quizzes are saved through the DAOs, the tab is opened from
 * MainActivity, and its list, the results and review screens and the delete button are checked
 * against what was stored. Every quiz that save stores scores 1 of 2, because question 1's first
 * answer is right and question 2's third answer is wrong. The list adapter's count is the quizzes
 * plus two, the header at position 0 and one more item, so row() shifts each index by one.
 */
package com.ixbeto.florida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbeto.core.database.CompletedQuizDao;
import com.ixbeto.core.database.QuestionDao;
import com.ixbeto.core.database.QuizQuestionsDao;
import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Question;
import com.ixbeto.core.logic.Quiz;
import com.ixbeto.florida.layouts.CompletedQuizLayout;
import com.ixbeto.florida.layouts.QuizResultAnswerView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompletedQuizzesTest extends AppTestSupport
{
    /**
     * Saves a quiz of bundled questions 1 and 2, answered with their first and third answers, as
     * QuizActivity's task does.
     */
    private static CompletedQuiz save(DateTime date)
    {
        List<Question> questions = questionsWithAnswers(1, 2);
        questions.get(0).getAnswers().get(0).setSelected(true);
        questions.get(1).getAnswers().get(2).setSelected(true);
        Quiz quiz = new Quiz(questions);
        quiz.setExamDate(date);
        CompletedQuiz completed = new CompletedQuiz(quiz);
        // insert fills in the quiz id, which then links each answered question row to this quiz.
        new CompletedQuizDao(database()).insert(completed);
        for (Question question : questions)
        {
            new QuizQuestionsDao(database()).insertQuestion(question, completed.getId());
        }
        return completed;
    }

    private static CompletedQuizzesActivity openTab()
    {
        MainActivity main = startMain();
        tap(main, "Completed");
        return currentTab(main);
    }

    private static CompletedQuizLayout row(ListView list, int index)
    {
        // position 0 is the header
        return (CompletedQuizLayout) list.getAdapter().getView(index + 1, null, list);
    }

    private static String text(CompletedQuizLayout row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsSavedQuizzesNewestFirstWithDateTimeAndScore()
    {
        save(new DateTime(2026, 1, 5, 10, 0));
        save(new DateTime(2026, 12, 16, 9, 30));

        ListView list = openTab().findViewById(R.id.quizzesListView);

        // Two saved quizzes, plus the header and the one further item.
        assertEquals(1 + 2 + 1, list.getAdapter().getCount());
        // The December quiz was saved second but is shown first; days are not padded, as
        // JAN-5-2026 shows, while hours and minutes have two digits.
        assertEquals("DEC-16-2026", text(row(list, 0), R.id.dateLabel));
        assertEquals("09:30", text(row(list, 0), R.id.timeLabel));
        assertEquals("1/2", text(row(list, 0), R.id.scoreLabel));
        assertEquals("JAN-5-2026", text(row(list, 1), R.id.dateLabel));
    }

    @Test
    public void tappingARowOpensItsResultsAndTheReviewReadsItsChoices()
    {
        save(new DateTime(2026, 12, 16, 9, 30));
        CompletedQuizzesActivity completed = openTab();

        ((ListView) completed.findViewById(R.id.quizzesListView)).performItemClick(null, 1, 1);
        QuizResultsActivity results = (QuizResultsActivity) startedBy(completed);
        assertEquals("1/2", ((TextView) results.findViewById(R.id.scoreLabel)).getText().toString());

        tap(results, "Review");
        QuizReviewActivity review = (QuizReviewActivity) startedBy(results);
        assertEquals("1 of 2 correct", ((TextView) review.findViewById(R.id.titleView)).getText().toString());
        ListView answers = review.findViewById(R.id.questionList);
        // Two question rows plus three answer rows for each question: 2 + 3 + 3 = 8 items.
        assertEquals(2 + 3 + 3, answers.getAdapter().getCount());
        // the second question's third answer was chosen, and is wrong
        QuizResultAnswerView chosen = (QuizResultAnswerView) answers.getAdapter().getView(7, null, answers);
        // Position 7 is the last of the eight items, the second question's third answer.
        assertTrue(chosen.getAnswer().isSelected());
        // A chosen answer that is wrong is drawn in the wrong_answer color.
        assertEquals(review.getResources().getColor(R.color.wrong_answer), chosen.getCurrentTextColor());
    }

    @Test
    public void deleteRemovesTheRowAndTheQuiz()
    {
        save(new DateTime(2026, 1, 5, 10, 0));
        CompletedQuiz newest = save(new DateTime(2026, 12, 16, 9, 30));
        ListView list = openTab().findViewById(R.id.quizzesListView);

        // Row 1 is the older January quiz, so only the December one should remain.
        row(list, 1).DeleteButton.performClick();
        // Idling lets any result posted to the main looper reach the list before it is counted.
        idle();

        assertEquals(1 + 1 + 1, list.getAdapter().getCount());
        assertEquals("DEC-16-2026", text(row(list, 0), R.id.dateLabel));
        List<CompletedQuiz> left = new CompletedQuizDao(database()).selectAll();
        assertEquals(1, left.size());
        assertEquals(newest.getId(), left.get(0).getId());
    }

    @Test
    public void aQuizFinishedWhileTheListIsOpenAppearsOnTop()
    {
        save(new DateTime(2026, 1, 5, 10, 0));
        ListView list = openTab().findViewById(R.id.quizzesListView);

        Question question = new QuestionDao(database()).selectWithIds(new Integer[] { 3 }).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
        intent.putExtra(QuizActivity.QuizKey, new Quiz(List.of(question)));
        QuizActivity quizActivity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        ((ListView) quizActivity.findViewById(R.id.answersListView)).performItemClick(null, 0, 0);
        idle();

        assertEquals(1 + 2 + 1, list.getAdapter().getCount());
        // The new quiz, scoring 1/1, is on top even though it was added while the list was
        // showing.
        assertEquals("1/1", text(row(list, 0), R.id.scoreLabel));
        assertEquals("JAN-5-2026", text(row(list, 1), R.id.dateLabel));
    }
}
