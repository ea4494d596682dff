/*
 * Reads rows of the question table into Question objects that hold an id, text and image name. It
 * can return a random sample, a chosen set of ids or the whole table. selectAll delegates to
 * selectWithIds with no ids, so both share one query path and its non-null list result. Only
 * selectRandomQuestions returns null, when no row comes back or the read fails.
 */
package com.ixbeto.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixbeto.core.logic.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class QuestionDao extends AbstractDao<Question> {

    public QuestionDao(SQLiteDatabase aDatabase) {
        super(aDatabase);
    }

    @Override
    public List<Question> selectAll() {
        // Passing null makes selectWithIds skip the where clause and read every row.
        return selectWithIds(null);
    }

    public List<Question> selectRandomQuestions(int count) {
        Cursor cursor = null;
        try {
            // The limit is carried in the orderBy argument. With count 10, SQLite orders all rows
            // by RANDOM() and keeps the first 10, so each call draws a fresh sample with no row
            // repeated. A count above the row count returns every row, and a negative count
            // removes the limit.
            cursor = database_.query(DBConsts.QUESTION_TABLE, null, null, null, null, null, "RANDOM() LIMIT " + count);
            if (cursor != null && cursor.getCount() != 0) {
                Vector<Question> questions = new Vector<>();
                int idN = cursor.getColumnIndex(DBConsts._ID);
                int textN = cursor.getColumnIndex(DBConsts.QUESTION_TEXT);
                int imageN = cursor.getColumnIndex(DBConsts.QUESTION_IMAGE);
                while (cursor.moveToNext()) {
                    Question aCard = new Question();
                    aCard.setId(cursor.getInt(idN));
                    aCard.setText(cursor.getString(textN));
                    aCard.setImageName(cursor.getString(imageN));
                    questions.add(aCard);
                }
                // A failure inside the loop skips this return and ends at return null, so partial
                // samples are never returned.
                return questions;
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

    public List<Question> selectWithIds(Integer[] ids) {
        // The list is created before the query, so no match or a failed read gives an empty or
        // partial list, never null.
        List<Question> questions = new ArrayList<>();
        Cursor cursor = null;
        try {
            String where = null;
            // For ids {4, 9} the clause is _id IN (4,9); a null or empty array leaves it null and
            // the whole table is read.
            if (ids != null && ids.length > 0) {
                where = DBConsts._ID + " IN (" + TextUtils.join(",", ids) + ")";
            }
            cursor = database_.query(DBConsts.QUESTION_TABLE, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                int idN = cursor.getColumnIndex(DBConsts._ID);
                int textN = cursor.getColumnIndex(DBConsts.QUESTION_TEXT);
                int imageN = cursor.getColumnIndex(DBConsts.QUESTION_IMAGE);
                while (cursor.moveToNext()) {
                    Question question = new Question();
                    question.setId(cursor.getInt(idN));
                    question.setText(cursor.getString(textN));
                    question.setImageName(cursor.getString(imageN));
                    questions.add(question);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return questions;
    }

    @Override
    public Question selectWithID(int id) {
        return null;
    }

    @Override
    public boolean insert(Question object) {
        return false;
    }

    @Override
    public boolean update(Question object) {
        return false;
    }
}
