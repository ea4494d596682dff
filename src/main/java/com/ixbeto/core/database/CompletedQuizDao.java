/*
 * Stores and reads finished quiz results in the quiz table: the date taken as text and the total
 * and correct question counts. insert writes a row and copies the new row id onto the passed
 * object. selectAll rebuilds CompletedQuiz objects from every row, and removeItem deletes one row
 * by its id. The date is written with DateTime.toString and parsed back through the DateTime
 * constructor, so both sides rely on that string form.
 */
package com.ixbeto.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Quiz;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CompletedQuizDao extends AbstractDao<CompletedQuiz> {
    public CompletedQuizDao(SQLiteDatabase aDatabase) {
        super(aDatabase);
    }

    @Override
    public List<CompletedQuiz> selectAll() {
        List<CompletedQuiz> results = new ArrayList<CompletedQuiz>();
        Cursor cursor = null;
        try
        {
            cursor = database_.query(DBConsts.QUIZ_TABLE, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                int quiz_id = cursor.getColumnIndex(DBConsts._ID);
                int quiz_date = cursor.getColumnIndex(DBConsts.QUIZ_DATE);
                int total_count = cursor.getColumnIndex(DBConsts.QUIZ_ALL_COUNT);
                int corr_count = cursor.getColumnIndex(DBConsts.QUIZ_CORR_COUNT);
                while (cursor.moveToNext()) {
                    // The date string is parsed first because CompletedQuiz is built from it; a
                    // string the parser rejects throws into the catch, and the list keeps only the
                    // rows read before it.
                    CompletedQuiz aQuiz = new CompletedQuiz(new DateTime(cursor.getString(quiz_date)));
                    aQuiz.setId(cursor.getInt(quiz_id));
                    aQuiz.setCorrectQuestionsCount(cursor.getInt(corr_count));
                    aQuiz.setTotalQuestionsCount(cursor.getInt(total_count));
                    results.add(aQuiz);
                }
            }
        } catch (Exception e) {
            Log.e("QuizDao", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    @Override
    public CompletedQuiz selectWithID(int id) {
        return null;
    }

    @Override
    public boolean insert(CompletedQuiz aQuiz) {
        if (aQuiz != null)  {
            ContentValues values = new ContentValues();
            values.put(DBConsts.QUIZ_DATE, aQuiz.getExamDate().toString());
            values.put(DBConsts.QUIZ_ALL_COUNT, aQuiz.getQuestionsCount());
            values.put(DBConsts.QUIZ_CORR_COUNT, aQuiz.getCorrectCount());
            // insertOrThrow raises an SQLException out of this method on failure, since there is
            // no catch here; on success the returned row id is narrowed to int and becomes the
            // quiz id.
            long rowId = database_.insertOrThrow(DBConsts.QUIZ_TABLE, null, values);
            if (rowId != -1) {
                aQuiz.setId((int)rowId);
            }
            return rowId != -1;
        }
        return false;
    }

    @Override
    public boolean update(CompletedQuiz obj) {
        return false;
    }

    public boolean removeItem(Quiz aQuiz) {
        if (aQuiz != null) {
            // Matches on the quiz's id, so the result is true only when at least one row had that
            // id.
            int rowsDeleted = database_.delete(DBConsts.QUIZ_TABLE, "_id = " + aQuiz.getId(), null);
            return rowsDeleted != 0;
        }
        return false;
    }


}
