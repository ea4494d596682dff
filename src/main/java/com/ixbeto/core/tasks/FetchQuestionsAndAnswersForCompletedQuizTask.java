/*
 * Background task that fills a completed quiz with its questions and answers from the database.
 * Under the database helper's lock it reads the quiz's rows of question id and selected answer id,
 * loads those questions, then loads their answers in one call. Next it attaches each answer to the
 * question whose id matches its parent id and marks the recorded selection. The same quiz object
 * is returned with the questions appended to its list.
 */
package com.ixbeto.core.tasks;

import android.os.AsyncTask;

import com.ixbeto.core.database.AnswersDao;
import com.ixbeto.core.database.DBHelper;
import com.ixbeto.core.database.QuestionDao;
import com.ixbeto.core.database.QuizQuestionsDao;
import com.ixbeto.core.database.QuizQuestionsDao.AnsweredQuestionData;
import com.ixbeto.core.logic.Answer;
import com.ixbeto.core.logic.BaseAppController;
import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Question;

import java.util.List;

public class FetchQuestionsAndAnswersForCompletedQuizTask extends AsyncTask<CompletedQuiz, Void, CompletedQuiz>
{
    @Override
    protected CompletedQuiz doInBackground(CompletedQuiz... completedQuizzes)
    {
        // Only the first argument is used, so at least one must be passed.
        CompletedQuiz completedQuiz = completedQuizzes[0];

        // Read the question Id's and selected answer Id's from intermediate table
        DBHelper helper = BaseAppController.getInstance().getDatabaseHelper();
        // Held for the whole load; onTerminate takes the same lock before closing the helper.
        synchronized (helper)
        {
            QuizQuestionsDao qqDao = new QuizQuestionsDao(helper.openDataBase());
            List<AnsweredQuestionData> modelsList = qqDao.selectWithParentId(completedQuiz.getId());

            // Fetch all the questions for data list
            List<Question> fetchedQuestions = fetchQuestionsForDataList(modelsList);

            // Fetch all the answers for questions
            List<Answer> fetchedAnswers = fetchAnswersForQuestions(fetchedQuestions);

            // Construct hierarchy
            for (Question fetchedQuestion : fetchedQuestions)
            {
                AnsweredQuestionData questionData = dataForQuestion(fetchedQuestion, modelsList);

                for (Answer fetchedAnswer : fetchedAnswers)
                {
                    // equals compares the ids' values, whereas == on two objects would compare
                    // identity.
                    if (fetchedAnswer.getParentId().equals(fetchedQuestion.getId()))
                    {
                        // With no recorded row for the question, the answer's selected flag is
                        // left untouched.
                        if (questionData != null)
                        {
                            // A row with selected answer 40 marks answer 40 selected and its
                            // sibling 41 unselected.
                            fetchedAnswer.setSelected(questionData.SelectedAnswerId == fetchedAnswer.getId().intValue());
                        }

                        fetchedQuestion.getAnswers().add(fetchedAnswer);
                    }
                }
            }

            // And put it to completed quiz object
            completedQuiz.getQuestions().addAll(fetchedQuestions);
        }

        return completedQuiz;
    }

    private static AnsweredQuestionData dataForQuestion(Question question, List<AnsweredQuestionData> dataList)
    {
        AnsweredQuestionData resultData = null;

        // Linear search that returns the first row whose question id matches, or null.
        for (AnsweredQuestionData data : dataList)
        {
            if (data.QuestionId == question.getId().intValue())
            {
                resultData = data;
                break;
            }
        }
        return resultData;
    }

    private List<Answer> fetchAnswersForQuestions(List<Question> questions)
    {
        // One id per question, in list order, passed to a single query.
        Integer ids[] = new Integer[questions.size()];
        for (int i = 0; i < questions.size(); i++)
        {
            ids[i] = questions.get(i).getId();
        }

        DBHelper helper = BaseAppController.getInstance().getDatabaseHelper();
        // Opened without taking the lock here; doInBackground already holds it around this call.
        AnswersDao aDao = new AnswersDao(helper.openDataBase());
        return aDao.selectWithParentIds(ids);
    }

    private List<Question> fetchQuestionsForDataList(List<AnsweredQuestionData> modelsList)
    {
        Integer ids[] = new Integer[modelsList.size()];
        for (int i = 0; i < modelsList.size(); i++)
        {
            ids[i] = modelsList.get(i).QuestionId;
        }

        DBHelper helper = BaseAppController.getInstance().getDatabaseHelper();
        QuestionDao qDao = new QuestionDao(helper.openDataBase());
        return qDao.selectWithIds(ids);
    }

}
