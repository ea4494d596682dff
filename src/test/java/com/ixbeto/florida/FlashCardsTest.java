/*
 * Checks the Flash Cards tab against the bundled questions. Walking forward through every card,
 * each one must show its question, its image only when one is named, and an answer that stays
 * hidden until Show Answer is tapped. expectedAnswer rebuilds from the database what that button
 * must reveal, so no answer text is written into the test. The second test queues AsyncTasks and
 * runs them late, so taps land while cards and answers are still loading, and the revealed text
 * must still appear exactly once.
 */
package com.ixbeto.florida;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixbeto.core.database.AnswersDao;
import com.ixbeto.core.database.QuestionDao;
import com.ixbeto.core.logic.Answer;
import com.ixbeto.core.logic.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest extends AppTestSupport
{
    /**
     * What Show Answer must reveal for a question: its correct answer, or the others spelled out.
     */
    private static String expectedAnswer(Question question)
    {
        StringBuilder others = new StringBuilder();
        String correct = "";
        for (Answer answer : new AnswersDao(database()).selectWithParentID(question.getId()))
        {
            if (answer.isCorrect())
            {
                correct = answer.getText();
            }
            else
            {
                // %s marks the place after each wrong answer where the switch below puts a
                // separator.
                others.append(answer.getText()).append("%s\n");
            }
        }
        // With wrong answers A and B, "All of the above." expects "A\nB\n" and "Any of the above."
        // expects "A or \nB or \n"; any other correct answer is expected as its own text.
        switch (correct)
        {
            case "All of the above.": return others.toString().replace("%s", "");
            case "Any of the above.": return others.toString().replace("%s", " or ");
            default: return correct;
        }
    }

    @Test
    public void everyCardShowsItsQuestionAndShowAnswerRevealsTheAnswer()
    {
        MainActivity main = startMain();
        tap(main, "Flash Cards");
        FlashCardsActivity cards = currentTab(main);
        TextView questionLabel = cards.findViewById(R.id.questionLabel);
        TextView explanationLabel = cards.findViewById(R.id.explanationLabel);
        View image = cards.findViewById(R.id.questionImage);

        // Keyed by text because the card shows only the text; questions with the same text would
        // share one entry.
        Map<String, Question> questions = new HashMap<>();
        for (Question question : new QuestionDao(database()).selectAll())
        {
            questions.put(question.getText(), question);
        }
        Set<String> seen = new HashSet<>();
        String first = questionLabel.getText().toString();
        String previous = null;
        // One step per question, so the last pass taps Next on the last card.
        for (int i = 0; i < questions.size(); i++)
        {
            Question question = questions.get(questionLabel.getText().toString());
            seen.add(question.getText());
            assertEquals(question.getImageName().isEmpty() ? View.GONE : View.VISIBLE, image.getVisibility());
            assertEquals(View.INVISIBLE, explanationLabel.getVisibility());

            cards.findViewById(R.id.showAnswerButton).performClick();
            assertEquals(View.VISIBLE, explanationLabel.getVisibility());
            assertEquals(expectedAnswer(question), explanationLabel.getText().toString());

            previous = question.getText();
            tap(cards, "Next");
        }
        // Every question was shown, so walking forward covers all cards.
        assertEquals(questions.keySet(), seen);
        // Next stops at the last card, Previous at the first
        assertEquals(previous, questionLabel.getText().toString());
        // Tapping Previous as many times as there are cards is enough to get back to the first
        // card.
        for (int i = 0; i < questions.size(); i++)
        {
            tap(cards, "Previous");
        }
        assertEquals(first, questionLabel.getText().toString());
    }

    @Test
    public void tapsWhileCardsOrAnswersLoadNeitherCrashNorRepeatAnswers()
    {
        Question target = null;
        List<Question> all = new QuestionDao(database()).selectAll();
        for (Question question : all)
        {
            // Picks a question whose correct answer is "All of the above.", the case where the
            // revealed text is built from the other answers; the last such question wins.
            if (new AnswersDao(database()).selectWithParentID(question.getId(), true).get(0).getText().equals("All of the above."))
            {
                target = question;
            }
        }
        MainActivity main = startMain();
        List<Runnable> pending = new ArrayList<>();
        // From here on, tasks are only queued; they run when runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        tap(main, "Flash Cards");
        FlashCardsActivity cards = currentTab(main);
        TextView questionLabel = cards.findViewById(R.id.questionLabel);
        View showAnswer = cards.findViewById(R.id.showAnswerButton);

        tap(cards, "Next");
        // Runs everything queued by opening the tab and tapping Next, idling after each task so
        // its result lands.
        runAll(pending);
        // the target card is left and shown again before its answers arrive, and Show Answer is tapped meanwhile
        int index = 0;
        // Steps forward until the target card shows; index counts those Next taps and stays 0 when
        // the target was already showing.
        for (; index < all.size() && !questionLabel.getText().toString().equals(target.getText()); index++)
        {
            tap(cards, "Next");
        }
        // Leaves the target and comes back to it: Previous then Next, or Next then Previous when
        // it is the card where the walk began.
        tap(cards, index > 0 ? "Previous" : "Next");
        tap(cards, index > 0 ? "Next" : "Previous");
        showAnswer.performClick();
        // Only now do the queued loads finish, after the card was left, shown again and Show
        // Answer was tapped.
        runAll(pending);
        showAnswer.performClick();
        // Getting the single expected text means the late loads did not list the answers twice.
        assertEquals(expectedAnswer(target), ((TextView) cards.findViewById(R.id.explanationLabel)).getText().toString());
    }

    private static void runAll(List<Runnable> pending)
    {
        // Tasks run in the order they were queued; a task run here may queue more, and this loop
        // runs those too.
        while (!pending.isEmpty())
        {
            pending.remove(0).run();
            idle();
        }
    }
}
