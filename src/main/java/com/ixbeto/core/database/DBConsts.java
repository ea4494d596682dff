/*
 * Holds the table and column names that the DAO classes share, plus the location of the database
 * file; BaseColumns supplies the _ID name used as the row key in the queries.
 */
package com.ixbeto.core.database;

import android.provider.BaseColumns;

import com.ixbeto.core.logic.BaseAppController;

public class DBConsts implements BaseColumns {
    public static final String MAN_TABLE = "state_manuals";
    public static final String MAN_STATE = "state";
    public static final String MAN_STATE_ABBREV = "state_abbr";
    public static final String MAN_FILE_NAME = "filename";
    public static final String MAN_URL = "url";
    public static final String MAN_DOWNLOADED = "downloaded";
    public static final String MAN_FILE_SIZE = "filesize";
    public static final String MAN_TYPE = "type";

    public static final String QUESTION_TABLE = "question";
    /**
     * The question text column has the same name as its table, as does the answer text column
     * below.
     */
    public static final String QUESTION_TEXT = "question";
    public static final String QUESTION_IMAGE = "image";

    public static final String ANSWERS_TABLE = "answer";
    public static final String ANSWER_TEXT = "answer";
    public static final String QUESTION_ID = "question_id";
    public static final String CORRECT = "correct";

    public static final String QUIZ_TABLE = "quiz";
    public static final String QUIZ_DATE = "when_taken";
    public static final String QUIZ_ALL_COUNT = "total_questions";
    public static final String QUIZ_CORR_COUNT = "total_correct";


    public static final String QQ_TABLE = "quiz_question";
    /**
     * Same column name as QUESTION_ID, used here in the quiz_question table to link a quiz to a
     * question.
     */
    public static final String QQ_QUEST_ID = "question_id";
    public static final String QQ_QUIZ_ID = "quiz_id";
    public static final String QQ_ANSW = "user_choice";

    // DB file name.
    public static String DB_NAME = "ixbeto2.sqlite";

    /**
     * Reads the package name from the BaseAppController instance, which must exist before this
     * call; the path ends with a slash, so a file name such as DB_NAME can be appended directly.
     */
    public static String getDBpath() {
        String path = BaseAppController.getInstance().getPackageName();
        return "/data/data/" + path + "/databases/";
    }

}
