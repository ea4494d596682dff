/*
 * Shows a single manual, looked up by its abbreviation when the screen is created, and opens it in
 * an external PDF viewer once a copy exists on external storage. A tap on the read action either
 * opens the stored file straight away or starts DownloadManualTask. That task streams the file to
 * MANS_PATH while driving downloadBar_, marks the same Manual object as downloaded, saves that
 * flag, and then opens the file. Failures in the download or in launching the viewer end in an
 * alert dialog rather than a crash.
 */
package com.ixbeto.florida;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.ixbeto.core.database.DBHelper;
import com.ixbeto.core.database.ManualDao;
import com.ixbeto.core.logic.Manual;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ManualsActivity extends BaseActivity {

    /**
     * Folder that holds downloaded manuals; createManFile writes here and readManual reads from
     * here, so both must agree on it.
     */
    public static String MANS_PATH = "/sdcard/manuals";
    /**
     * The Manual row loaded in onCreate; the download task receives this same object and sets its
     * downloaded flag, so a later tap opens the file without downloading it again.
     */
    private Manual manual_;
    private ProgressBar downloadBar_;
    private ImageButton readManualButton_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupUI();

        DBHelper helper = AppController.getInstance().getDatabaseHelper();

        // Takes the first match for the abbreviation, so the query must return at least one row or
        // creation fails.
        manual_ = new ManualDao(helper.openDataBase()).selectWithAbbreviation("FL").get(0);
    }

    private void setupUI() {
        setContentView(R.layout.activity_manuals);

        downloadBar_ = (ProgressBar)findViewById(R.id.downloadBar);
        readManualButton_ = (ImageButton)findViewById(R.id.readManualButton);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The background is set on the parent activity's window, so this screen must be hosted
        // inside another activity, and each resume swaps in this screen's image.
        getParent().getWindow().setBackgroundDrawableResource(R.drawable.bg_drivers_manual_320x480);
    }

    private void presentError(String message)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("An error occurred");
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    private class DownloadManualTask extends AsyncTask<Manual, Integer, Manual> {

        private String errorMessage_;

        @Override
        protected void onPreExecute() {
            downloadBar_.setProgress(0);
            downloadBar_.setVisibility(View.VISIBLE);
        }

        @Override
        protected Manual doInBackground(Manual... params) {
            File man;
            Manual manual = params[0];

            try {
                URL url = new URL(manual.getUrl());
                URLConnection connection = url.openConnection();
                // Progress is counted in bytes; when the server reports no length (zero or -1),
                // the file size stored with the manual sets the maximum instead.
                downloadBar_.setMax(connection.getContentLength() > 0 ? connection.getContentLength() : manual.getFileSize());

                // Recreates the file, replacing any previous copy.
                man = createManFile(manual.getFileName());
                FileOutputStream fileStream = new FileOutputStream(man);

                // let's start downloading the file.
                InputStream webStream = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(webStream);

                int totalBytesRead = 0;

                byte buffer[] = new byte[4096];
                int count;

                while ((count = bis.read(buffer, 0, buffer.length)) != -1) {
                    fileStream.write(buffer, 0, count);
                    totalBytesRead += count;
                    // Publishes the running total, not the chunk size; for example, after chunks
                    // of 4096 and 1200 bytes the bar is set to 5296.
                    this.publishProgress(totalBytesRead);
                }
                fileStream.close();
                bis.close();

                // Only reached once the whole stream was copied; the flag is then written to the
                // database under the helper's lock, the same lock the quiz tasks take for their
                // database work.
                manual.setDownloaded(true);
                // Get a reference to the helper class so we can safely open and close connections.
                DBHelper helper = AppController.getInstance().getDatabaseHelper();
                synchronized (helper) {
                    ManualDao manualDao = new ManualDao(helper.openDataBase());
                    manualDao.update(manual);
                }
            }

            catch (Exception e) {
                // Any failure, from the URL through to the database update, lands here; the null
                // result tells onPostExecute to show this message instead of opening the file.
                errorMessage_ = e.getMessage();
                Log.e("ManualsActivity", "The manual could not be downloaded", e);
                manual = null;
            }

            return manual;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            downloadBar_.setProgress(progress[0]);
        }


        @Override
        protected void onPostExecute(Manual manual) {

            downloadBar_.setVisibility(View.INVISIBLE);

            if (manual != null) {
                tryReadManual(manual);
            } else {
                presentError(errorMessage_);
            }
        }

        /**
         * Makes sure the folder exists, then returns an empty file of the given name, deleting any
         * earlier copy first.
         */
        private File createManFile(String filename) throws IOException {
            File manFolder = new File(MANS_PATH);
            manFolder.mkdirs();
            File man = new File(MANS_PATH, filename);

            if (man.exists())
                man.delete();

            man.createNewFile();

            return man;
        }
    }

    /**
     * Turns a failure to open the file, such as the ActivityNotFoundException that startActivity
     * throws when no app can view PDFs, into an alert with the exception's message.
     */
    private void tryReadManual(Manual aManual)
    {
        try
        {
            readManual(aManual);
        }
        catch (Exception e)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Error occured!");
            alertDialog.setMessage(e.getMessage());

            alertDialog.show();
        }
    }

    private void readManual(Manual aManual) throws Exception
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        File file = new File(MANS_PATH + "/" + aManual.getFileName());

        // Builds a file URI to the copy under MANS_PATH and asks any app that handles
        // application/pdf to display it.
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");

        this.startActivity(intent);
    }

    public void actionReadManual(View view) {
        // Only the stored downloaded flag decides the branch; whether the file still exists on
        // disk is not checked here.
        if (manual_.isDownloaded()) {
            tryReadManual(manual_);
        }
        else {
            new DownloadManualTask().execute(manual_);
        }
    }
}
