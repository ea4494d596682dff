/*
 * Reads rows of the answer table into Answer objects: all rows, the rows of one question, or the
 * rows of a set of questions. Every read opens a cursor on the shared database and looks up the
 * column positions once. It then builds one Answer per row and closes the cursor in a finally
 * block. Read errors are printed and swallowed, so callers get null or an empty or partial list
 * instead of an exception.
 */
package com.ixbeto.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixbeto.core.logic.Answer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AnswersDao extends AbstractDao<Answer> {

    public AnswersDao(SQLiteDatabase aDatabase) {
        super(aDatabase);
    }

    @Override
    public List<Answer> selectAll() {
        Cursor cursor = null;
        try {
            cursor = database_.query(DBConsts.ANSWERS_TABLE, null, null, null, null, null, null);
            // An empty table or a failed query falls through to the final return null, so callers
            // of selectAll must check for null rather than for an empty list.
            if (cursor != null && cursor.getCount() != 0) {
                Vector<Answer> results = new Vector<Answer>();
                // Column positions are looked up once per cursor and reused for every row in the
                // loop below.
                int idNumber = cursor.getColumnIndex(DBConsts._ID);
                int questionIdNumber = cursor.getColumnIndex(DBConsts.QUESTION_ID);
                int answerTextNumber = cursor.getColumnIndex(DBConsts.ANSWER_TEXT);
                int correctNumber = cursor.getColumnIndex(DBConsts.CORRECT);
                while (cursor.moveToNext()) {
                    Answer anAnswer = new Answer();
                    anAnswer.setId(cursor.getInt(idNumber));
                    anAnswer.setParentId(cursor.getInt(questionIdNumber));
                    anAnswer.setText(cursor.getString(answerTextNumber));
                    // The correct column is stored as an integer, and any non-zero value, not only
                    // 1, marks the answer correct.
                    anAnswer.setCorrect(cursor.getInt(correctNumber) != 0);
                    results.add(anAnswer);
                }
                return results;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public Answer selectWithID(int id) {
        return null;
    }

    public List<Answer> selectWithParentID(int id) {
        // Shorthand that returns every answer of the question, correct or not.
        return selectWithParentID(id, false);
    }

    public List<Answer> selectWithParentID(int id, boolean onlyCorrect) {
        // The list is created before the query, so no match gives an empty list rather than null,
        // and a failure part way returns the rows read before the exception.
        List<Answer> results = new ArrayList<Answer>();
        Cursor cursor = null;
        try {
            // The filter is built as text: with id 12 and onlyCorrect true the clause becomes
            // question_id=12 AND correct=1.
            String where = DBConsts.QUESTION_ID + "=" + id;
            if (onlyCorrect) {
                where += " AND " + DBConsts.CORRECT + "=1";
            }
            cursor = database_.query(DBConsts.ANSWERS_TABLE, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                int idNumber = cursor.getColumnIndex(DBConsts._ID);
                int questionIdNumber = cursor.getColumnIndex(DBConsts.QUESTION_ID);
                int answerTextNumber = cursor.getColumnIndex(DBConsts.ANSWER_TEXT);
                int correctNumber = cursor.getColumnIndex(DBConsts.CORRECT);
                while (cursor.moveToNext()) {
                    Answer anAnswer = new Answer();
                    anAnswer.setId(cursor.getInt(idNumber));
                    anAnswer.setParentId(cursor.getInt(questionIdNumber));
                    anAnswer.setText(cursor.getString(answerTextNumber));
                    anAnswer.setCorrect(cursor.getInt(correctNumber) != 0);
                    results.add(anAnswer);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    @Override
    public boolean insert(Answer answer) {
        return false;
    }

    @Override
    public boolean update(Answer answer) {
        return false;
    }

    public List<Answer> selectWithParentIds(Integer[] parentIds) {
        List<Answer> results = new ArrayList<Answer>();
        Cursor cursor = null;
        try {
            String where = null;
            // A null or empty array leaves the where clause null, so the query returns the answers
            // of every question, not none; for ids {3, 7} the clause is question_id IN (3,7).
            if (parentIds != null && parentIds.length > 0) {
                where = DBConsts.QUESTION_ID + " IN (" + TextUtils.join(",", parentIds) + ")";
            }
            cursor = database_.query(DBConsts.ANSWERS_TABLE, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                int idNumber = cursor.getColumnIndex(DBConsts._ID);
                int questionIdNumber = cursor.getColumnIndex(DBConsts.QUESTION_ID);
                int answerTextNumber = cursor.getColumnIndex(DBConsts.ANSWER_TEXT);
                int correctNumber = cursor.getColumnIndex(DBConsts.CORRECT);
                while (cursor.moveToNext()) {
                    Answer anAnswer = new Answer();
                    anAnswer.setId(cursor.getInt(idNumber));
                    anAnswer.setParentId(cursor.getInt(questionIdNumber));
                    anAnswer.setText(cursor.getString(answerTextNumber));
                    anAnswer.setCorrect(cursor.getInt(correctNumber) != 0);
                    results.add(anAnswer);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }
}
