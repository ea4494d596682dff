/*
 * Checks the DAOs against the bundled database, which AppTestSupport copies fresh before each
 * test, so the counts and texts asserted here follow its content: question 6 has four answers with
 * one correct, and question 1 has three. Each test builds or loads model objects, writes them
 * through a DAO and reads them back to see that the columns map to the same values. The tests also
 * pin edge behaviour: a null question is refused, an unknown abbreviation yields null rather than
 * an empty list, and deleting a quiz a second time reports false.
 */
package com.ixbeto.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.ixbeto.core.database.QuizQuestionsDao.AnsweredQuestionData;
import com.ixbeto.core.logic.Answer;
import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Manual;
import com.ixbeto.core.logic.Question;
import com.ixbeto.core.logic.Quiz;
import com.ixbeto.florida.AppTestSupport;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTestSupport
{
    @Test
    public void answersOfAQuestionAllOnlyTheCorrectOneOrByQuestionIds()
    {
        AnswersDao dao = new AnswersDao(database());

        List<Answer> all = dao.selectWithParentID(6);
        assertEquals(4, all.size());
        int correct = 0;
        for (Answer answer : all)
        {
            assertEquals(Integer.valueOf(6), answer.getParentId());
            correct += answer.isCorrect() ? 1 : 0;
        }
        assertEquals(1, correct);

        List<Answer> onlyCorrect = dao.selectWithParentID(6, true);
        assertEquals(1, onlyCorrect.size());
        assertTrue(onlyCorrect.get(0).isCorrect());
        assertEquals("0.08 percent", onlyCorrect.get(0).getText());

        // The answers of both questions come back in one list: 3 for question 1 plus 4 for
        // question 6.
        List<Answer> ofTwo = dao.selectWithParentIds(new Integer[] { 1, 6 });
        assertEquals(3 + 4, ofTwo.size());
        for (Answer answer : ofTwo)
        {
            assertTrue(answer.getParentId() == 1 || answer.getParentId() == 6);
        }
    }

    @Test
    public void aSavedQuizRoundTripsAndRemoveItemDeletesIt()
    {
        // Questions 1, 2 and 3, each with its answers; the first two get their correct answer
        // chosen and the third its third answer, which the stored score of 2 shows is wrong.
        Quiz quiz = new Quiz(List.of(questionsWithAnswers(1).get(0), questionsWithAnswers(2).get(0), questionsWithAnswers(3).get(0)));
        quiz.getQuestions().get(0).getCorrectAnswer().setSelected(true);
        quiz.getQuestions().get(1).getCorrectAnswer().setSelected(true);
        quiz.getQuestions().get(2).getAnswers().get(2).setSelected(true);
        quiz.setExamDate(new DateTime(2026, 12, 16, 9, 30));
        CompletedQuiz completed = new CompletedQuiz(quiz);
        CompletedQuizDao dao = new CompletedQuizDao(database());

        assertTrue(dao.insert(completed));
        // insert writes the new row id back into the CompletedQuiz.
        assertTrue(completed.getId() > 0);

        List<CompletedQuiz> saved = dao.selectAll();
        assertEquals(1, saved.size());
        CompletedQuiz read = saved.get(0);
        assertEquals(completed.getId(), read.getId());
        // The dates are compared as milliseconds, so only the stored instant has to survive the
        // round trip.
        assertEquals(quiz.getExamDate().getMillis(), read.getExamDate().getMillis());
        assertEquals(Integer.valueOf(3), read.getQuestionsCount());
        assertEquals(Integer.valueOf(2), read.getCorrectCount());

        assertTrue(dao.removeItem(read));
        assertTrue(dao.selectAll().isEmpty());
        // The row is already gone, so a second delete reports false.
        assertFalse(dao.removeItem(read));
    }

    @Test
    public void quizQuestionsStoreTheChosenAnswersIdOrInvalidAnswerId()
    {
        Question answered = questionsWithAnswers(6).get(0);
        Answer chosen = answered.getAnswers().get(2);
        chosen.setSelected(true);
        Question unanswered = questionsWithAnswers(7).get(0);
        QuizQuestionsDao dao = new QuizQuestionsDao(database());

        // Both rows are grouped under quiz id 41; selecting by 42 further down finds none of them.
        assertTrue(dao.insertQuestion(answered, 41));
        assertTrue(dao.insertQuestion(unanswered, 41));
        assertFalse(dao.insertQuestion(null, 41));

        List<AnsweredQuestionData> rows = dao.selectWithParentId(41);
        assertEquals(2, rows.size());
        // Row order is not assumed, so each row is picked out by its question id.
        AnsweredQuestionData first = rows.get(0).QuestionId == 6 ? rows.get(0) : rows.get(1);
        AnsweredQuestionData second = rows.get(0).QuestionId == 7 ? rows.get(0) : rows.get(1);
        assertEquals(chosen.getId().intValue(), first.SelectedAnswerId);
        // The question with no selected answer is stored with Answer.InvalidAnswerId, which is -1.
        assertEquals(Answer.InvalidAnswerId, second.SelectedAnswerId);
        assertEquals(41, first.QuizId);
        assertTrue(dao.selectWithParentId(42).isEmpty());
    }

    @Test
    public void manualUpdateStoresTheDownloadedFlag()
    {
        ManualDao dao = new ManualDao(database());
        // The bundled table holds an FL manual that starts as not downloaded and has the PDF type.
        Manual manual = dao.selectWithAbbreviation("FL").get(0);
        assertFalse(manual.isDownloaded());
        assertEquals(Manual.ManualType.Pdf, manual.getManualType());

        manual.setDownloaded(true);
        dao.update(manual);

        assertTrue(dao.selectWithAbbreviation("FL").get(0).isDownloaded());
        // For an abbreviation with no row, the DAO returns null, not an empty list.
        assertEquals(null, dao.selectWithAbbreviation("GA"));
    }

    @Test
    public void aManualWithoutATypeIsListedWithTheOthers()
    {
        ContentValues values = new ContentValues();
        values.put(DBConsts.MAN_STATE, "Georgia");
        values.put(DBConsts.MAN_STATE_ABBREV, "GA");
        // Only the state and abbreviation are set, so the type column stays empty; selectAll must
        // still list this row after the bundled FL one.
        database().insertOrThrow(DBConsts.MAN_TABLE, null, values);

        List<Manual> manuals = new ManualDao(database()).selectAll();
        assertEquals(2, manuals.size());
        assertEquals(Manual.ManualType.Pdf, manuals.get(0).getManualType());
        assertEquals("Georgia", manuals.get(1).getText());
    }
}
