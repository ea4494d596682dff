/*
 * Base for tests that run the app under Robolectric: each test gets a fresh copy of the bundled
 * database, plus helpers that start MainActivity, step into its tabs and the activities they
 * start, and tap buttons by their label. Tab contents and started activities are not launched by
 * themselves here, so setUp builds each one from its recorded Intent. Every tap idles the main
 * looper afterwards, so results posted to it are on screen before the test checks them.
 */
package com.ixbeto.florida;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;

import com.ixbeto.core.database.AnswersDao;
import com.ixbeto.core.database.DBConsts;
import com.ixbeto.core.database.DBHelper;
import com.ixbeto.core.database.QuestionDao;
import com.ixbeto.core.logic.Question;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Each test starts from the bundled database, and the app's AsyncTasks run their background part
 * at once, their results when the main looper idles.
 */
public abstract class AppTestSupport
{
    @Before
    public void startFromBundledDatabase() throws IOException
    {
        // Each AsyncTask's background work runs on the calling thread right away; a test may swap
        // in its own executor to hold tasks back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DBHelper helper = AppController.getInstance().getDatabaseHelper();
        // The open connection is closed before the file is deleted, so createDataBase always
        // copies, and the next openDataBase opens the fresh copy.
        helper.close();
        new File(DBConsts.getDBpath() + DBConsts.DB_NAME).delete();
        helper.createDataBase();
    }

    protected static SQLiteDatabase database()
    {
        // Tests and the app share the helper's single connection, so both see the same data.
        return AppController.getInstance().getDatabaseHelper().openDataBase();
    }

    /**
     * The bundled questions with these ids, each with its answers.
     */
    protected static List<Question> questionsWithAnswers(Integer... ids)
    {
        List<Question> questions = new QuestionDao(database()).selectWithIds(ids);
        for (Question question : questions)
        {
            // Each question's answers are appended to its own list, with one query per question.
            question.getAnswers().addAll(new AnswersDao(database()).selectWithParentID(question.getId()));
        }
        return questions;
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity startMain()
    {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Does the tab host's part: starts the current tab's activity with MainActivity as its parent.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T currentTab(MainActivity main)
    {
        TabHost.TabSpec spec = shadowOf(main.getTabHost()).getCurrentTabSpec();
        return (T) setUp(shadowOf(spec).getContentAsIntent(), main);
    }

    /**
     * Taps the button that shows the given word.
     */
    protected static void tap(Activity activity, String word)
    {
        tap(activity.getWindow().getDecorView(), word);
    }

    /**
     * Taps the button under the given view that shows the given word.
     */
    protected static void tap(View root, String word)
    {
        View button = findButton(root, word);
        if (button == null)
        {
            throw new AssertionError("no button " + word);
        }
        button.performClick();
        idle();
    }

    private static View findButton(View view, String word)
    {
        // contentEquals compares the label as text, whatever CharSequence type the button holds.
        if (view instanceof Button && word.contentEquals(((Button) view).getText()))
        {
            return view;
        }
        // The search is depth-first, and the first match in child order wins; a view that is not a
        // ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = findButton(((ViewGroup) view).getChildAt(i), word);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * The activity that the given one started last, built and set up.
     */
    protected static Activity startedBy(Activity activity)
    {
        return setUp(shadowOf(activity).getNextStartedActivity(), null);
    }

    private static Activity setUp(Intent intent, Activity parent)
    {
        try
        {
            // The class named in the intent's component is loaded and built with that intent, so
            // it sees the extras; a class that cannot be found fails the test as an
            // AssertionError.
            Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(started, intent);
            if (parent != null)
            {
                // A parent is set only for tab contents, so the activity runs as a child of
                // MainActivity, as it would inside the tab host.
                shadowOf(controller.get()).setParent(parent);
            }
            return controller.setup().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }
}
