package com.ixbeto.florida;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import com.ixbeto.core.database.DBConsts;
import com.ixbeto.core.database.ManualDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ManualTest extends AppTestSupport
{
    private static final byte[] PDF = "%PDF-1.4 a small manual".getBytes();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final AtomicInteger downloads = new AtomicInteger();

    @Before
    public void serveTheManualOnThisMachine() throws Exception
    {
        // Port 0 lets the system choose a free port, which is read back from getAddress later.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/manual.pdf", exchange -> {
            downloads.incrementAndGet();
            // The exact body length is declared up front, so the response is not sent in chunks.
            exchange.sendResponseHeaders(200, PDF.length);
            exchange.getResponseBody().write(PDF);
            exchange.close();
        });
        server.start();
        // MANS_PATH is a static field, so every ManualsActivity in the test saves into the
        // temporary folder.
        ManualsActivity.MANS_PATH = folder.getRoot().getPath() + "/manuals";
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    private ManualsActivity openTabWithUrl(String path)
    {
        ContentValues values = new ContentValues();
        values.put(DBConsts.MAN_URL, "http://127.0.0.1:" + server.getAddress().getPort() + path);
        // Only the FL row gets the test URL.
        database().update(DBConsts.MAN_TABLE, values, DBConsts.MAN_STATE_ABBREV + " = ?", new String[] { "FL" });
        MainActivity main = startMain();
        tap(main, "Manual");
        return currentTab(main);
    }

    private static Intent readManual(ManualsActivity manuals)
    {
        manuals.findViewById(R.id.readManualButton).performClick();
        idle();
        // The viewer intent is looked up on the application; null means that no activity was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void readManualDownloadsThePdfOnceThenOpensIt() throws Exception
    {
        ManualsActivity manuals = openTabWithUrl("/manual.pdf");

        Intent viewer = readManual(manuals);

        File file = new File(ManualsActivity.MANS_PATH, "florida_drivers_handbook.pdf");
        assertArrayEquals(PDF, Files.readAllBytes(file.toPath()));
        assertTrue(new ManualDao(database()).selectWithAbbreviation("FL").get(0).isDownloaded());
        // Progress is counted in bytes, so a finished download ends at the body length.
        assertEquals(PDF.length, ((ProgressBar) manuals.findViewById(R.id.downloadBar)).getProgress());
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(Uri.fromFile(file), viewer.getData());

        Intent again = readManual(manuals);
        assertEquals(Uri.fromFile(file), again.getData());
        // The second read found the file already downloaded and made no request.
        assertEquals(1, downloads.get());
    }

    @Test
    public void aFailedDownloadShowsTheErrorInAnAlert() throws Exception
    {
        ManualsActivity manuals = openTabWithUrl("/missing.pdf");

        // No context on the server matches /missing.pdf, so the server answers with an error
        // status and no viewer starts.
        assertEquals(null, readManual(manuals));

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The alert's message includes the failing URL path.
        assertTrue(shadowOf(alert).getMessage().toString().contains("/missing.pdf"));
        // A failed download leaves the manual marked as not downloaded.
        assertFalse(new ManualDao(database()).selectWithAbbreviation("FL").get(0).isDownloaded());
    }
}
