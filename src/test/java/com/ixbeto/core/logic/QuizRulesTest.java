/*
 * Exercises the quiz model without the database: questions are built in memory, answers are
 * selected, and the test checks how Question and Quiz derive the answered index, correctness and
 * score from those selections. It also pins the newest-first order of DateComparator and checks
 * that a whole Quiz, with its nested questions and chosen answers, survives a Parcel round trip.
 * Robolectric supplies the working Parcel used there.
 */
package com.ixbeto.core.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest
{
    /**
     * Each answer's id is id * 10 plus its index, so question 1 gets answers 10, 11 and 12; only
     * the answer at correctIndex is marked correct.
     */
    private static Question question(int id, int correctIndex)
    {
        Question question = new Question();
        question.setId(id);
        question.setText("Question " + id);
        for (int i = 0; i < 3; i++)
        {
            Answer answer = new Answer();
            answer.setId(id * 10 + i);
            answer.setParentId(id);
            answer.setText("Answer " + i);
            answer.setCorrect(i == correctIndex);
            question.getAnswers().add(answer);
        }
        return question;
    }

    @Test
    public void correctCountAndAnsweredIndexFollowTheSelectedAnswers()
    {
        Question right = question(1, 0);
        Question wrong = question(2, 0);
        Question unanswered = question(3, 0);
        Quiz quiz = new Quiz(new ArrayList<>(List.of(right, wrong, unanswered)));

        right.getAnswers().get(0).setSelected(true);
        // Question 1 picks its correct answer 0, question 2 picks index 2 against correct index 0,
        // and question 3 picks nothing, so the score is 1.
        wrong.getAnswers().get(2).setSelected(true);

        assertEquals(0, right.getAnsweredIndex());
        assertEquals(2, wrong.getAnsweredIndex());
        // A question with no selected answer reports Question.UnansweredQuestionIndex and never
        // counts as correct.
        assertEquals(Question.UnansweredQuestionIndex.intValue(), unanswered.getAnsweredIndex());
        assertTrue(right.isAnsweredCorrectly());
        assertFalse(wrong.isAnsweredCorrectly());
        assertFalse(unanswered.isAnsweredCorrectly());
        assertEquals(Integer.valueOf(1), quiz.getCorrectCount());

        // Resetting the quiz clears the choices in its questions, so answered indexes return to
        // unanswered and the score falls to 0.
        quiz.reset();
        assertEquals(Question.UnansweredQuestionIndex.intValue(), right.getAnsweredIndex());
        assertEquals(Integer.valueOf(0), quiz.getCorrectCount());
    }

    @Test
    public void dateComparatorPutsTheNewestFirst()
    {
        Quiz older = new Quiz(new DateTime(2026, 1, 5, 10, 0));
        Quiz newest = new Quiz(new DateTime(2026, 12, 16, 8, 0));
        Quiz middle = new Quiz(new DateTime(2026, 6, 1, 12, 0));
        List<Quiz> quizzes = new ArrayList<>(List.of(older, newest, middle));

        // The sort puts exam dates in descending order.
        Collections.sort(quizzes, new Quiz.DateComparator());

        assertEquals(List.of(newest, middle, older), quizzes);
        // Comparing with null gives 0 rather than throwing.
        assertEquals(0, new Quiz.DateComparator().compare(older, null));
    }

    @Test
    public void aQuizKeepsItsQuestionsAndChosenAnswersThroughAParcel()
    {
        Question first = question(1, 1);
        first.setImageName("stop");
        first.getAnswers().get(1).setSelected(true);
        Question second = question(2, 0);
        second.getAnswers().get(2).setSelected(true);
        Quiz quiz = new Quiz(new ArrayList<>(List.of(first, second)));
        quiz.setId(7);

        Parcel parcel = Parcel.obtain();
        quiz.writeToParcel(parcel, 0);
        // Rewinding to position 0 makes reading start at the first value that was written.
        parcel.setDataPosition(0);
        Quiz copy = Quiz.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(Integer.valueOf(7), copy.getId());
        assertEquals(2, copy.getQuestions().size());
        Question copied = copy.getQuestions().get(0);
        assertEquals("Question 1", copied.getText());
        assertEquals("stop", copied.getImageName());
        assertEquals(3, copied.getAnswers().size());
        // Question 1's correct answer sits at index 1, so its id is 1 * 10 + 1 = 11.
        assertEquals(Integer.valueOf(11), copied.getCorrectAnswer().getId());
        assertEquals(Integer.valueOf(1), copied.getAnswers().get(1).getParentId());
        assertEquals(1, copied.getAnsweredIndex());
        assertEquals(2, copy.getQuestions().get(1).getAnsweredIndex());
        // Only the first question chose its correct answer; the second chose index 2 against
        // correct index 0.
        assertEquals(Integer.valueOf(1), copy.getCorrectCount());
    }
}
