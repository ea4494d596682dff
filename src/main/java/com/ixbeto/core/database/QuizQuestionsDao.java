/*
 * Records which answer the user picked for each question of a stored quiz, and reads those choices
 * back. Each quiz_question row links a quiz id and a question id to a chosen answer id.
 * insertQuestion writes one such row, and selectWithParentId returns all rows of one quiz as
 * AnsweredQuestionData. The quiz id is passed in as a plain int, such as the row id that
 * CompletedQuizDao.insert sets on the quiz.
 */
package com.ixbeto.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixbeto.core.logic.Answer;
import com.ixbeto.core.logic.Question;

import java.util.ArrayList;
import java.util.List;

public final class QuizQuestionsDao {
    private SQLiteDatabase database_;

    public QuizQuestionsDao(SQLiteDatabase aDatabase) {
        database_ = aDatabase;
    }

    public boolean insertQuestion(Question question, int quizId) {
        if (question != null)  {
            ContentValues values = new ContentValues();
            values.put(DBConsts.QQ_QUIZ_ID, quizId);
            values.put(DBConsts.QQ_QUEST_ID, question.getId());
            // The answered index selects an Answer from the question's list, and that Answer's
            // database id, not the index, is stored; an unanswered question stores
            // Answer.InvalidAnswerId instead.
            int answeredAnswerIndex = question.getAnsweredIndex();
            if (answeredAnswerIndex != Question.UnansweredQuestionIndex) {
                values.put(DBConsts.QQ_ANSW, question.getAnswers().get(answeredAnswerIndex).getId());
            }
            else {
                values.put(DBConsts.QQ_ANSW, Answer.InvalidAnswerId);
            }
            // insertOrThrow raises failures to the caller, since this method has no catch.
            long rowId = database_.insertOrThrow(DBConsts.QQ_TABLE, null, values);
            return rowId != -1;
        }
        return false;
    }

    public List<AnsweredQuestionData> selectWithParentId(int quiz_id) {
        List<AnsweredQuestionData> results = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String where = DBConsts.QQ_QUIZ_ID + "=" + quiz_id;
            // No orderBy is given, so rows come back in whatever order SQLite returns them.
            cursor = database_.query(DBConsts.QQ_TABLE, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                int question_id = cursor.getColumnIndex(DBConsts.QQ_QUEST_ID);
                int user_choice = cursor.getColumnIndex(DBConsts.QQ_ANSW);
                while (cursor.moveToNext()) {
                    AnsweredQuestionData data = new AnsweredQuestionData();
                    data.QuestionId = cursor.getInt(question_id);
                    // The user_choice column holds an answer id.
                    data.SelectedAnswerId = cursor.getInt(user_choice);
                    data.QuizId = quiz_id;
                    results.add(data);
                }
            }
        } catch (Exception e) {
            Log.e("QuizQuestionsDao", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * This is a non-static inner class, so each instance is tied to a QuizQuestionsDao, and code
     * outside needs one to create an instance.
     */
    public class AnsweredQuestionData {
        public int QuizId;
        public int QuestionId;
        public int SelectedAnswerId;
    }
}
