/*
 * Reads rows of the state_manuals table into Manual objects and writes back their downloaded flag.
 * Both read methods walk a cursor the same way: they look up the column positions once, then copy
 * the id, state name, file name, URL, downloaded flag and size into a Manual. They also map the
 * type text onto a ManualType. On an empty result or a read error both return null, not an empty
 * list, and errors are only printed.
 */
package com.ixbeto.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbeto.core.logic.Manual;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ManualDao extends AbstractDao<Manual> {
    /**
     * The two values the type column is checked against; any other text leaves a Manual's type
     * unset.
     */
    public static final String TYPE_LINK = "link";
    public static final String TYPE_PDF = "pdf";

    public ManualDao(SQLiteDatabase aDatabase) {
        super(aDatabase);
    }

    @Override
    public boolean insert(Manual manual) {
        return false;
    }

    @Override
    public boolean update(Manual manual) {
        // Only the downloaded flag is written; the other fields of the Manual are not saved by
        // this method.
        ContentValues values = new ContentValues();
        values.put(DBConsts.MAN_DOWNLOADED, manual.isDownloaded());
        database_.update(DBConsts.MAN_TABLE, values, " _id = " + manual.getId(), null);
        // Returns true whether or not any row had the manual's id, because the row count that
        // update returns is not checked.
        return true;
    }

    @Override
    public List<Manual> selectAll() {
        Cursor cursor = null;
        try {
            cursor = database_.query(DBConsts.MAN_TABLE, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                Vector<Manual> manuals = new Vector<Manual>();
                int idN = cursor.getColumnIndex(DBConsts._ID);
                int stateN = cursor.getColumnIndex(DBConsts.MAN_STATE);
                int fileN = cursor.getColumnIndex(DBConsts.MAN_FILE_NAME);
                int urlN = cursor.getColumnIndex(DBConsts.MAN_URL);
                int dwnN = cursor.getColumnIndex(DBConsts.MAN_DOWNLOADED);
                int szN = cursor.getColumnIndex(DBConsts.MAN_FILE_SIZE);
                int tN = cursor.getColumnIndex(DBConsts.MAN_TYPE);
                while (cursor.moveToNext()) {
                    Manual aManual = new Manual();
                    aManual.setId(cursor.getInt(idN));
                    // The state column fills the Manual's text field.
                    aManual.setText(cursor.getString(stateN));
                    aManual.setFileName(cursor.getString(fileN));
                    aManual.setUrl(cursor.getString(urlN));
                    // Any non-zero downloaded value counts as downloaded.
                    aManual.setDownloaded(cursor.getInt(dwnN) != 0);
                    aManual.setFileSize(cursor.getInt(szN));
                    // A null type column leaves the type unset for that row, as in
                    // selectWithAbbreviation.
                    String type = cursor.getString(tN);
                    if (TYPE_LINK.equals(type)) {
                        aManual.setManualType(Manual.ManualType.Link);
                    } else if (TYPE_PDF.equals(type)) {
                        aManual.setManualType(Manual.ManualType.Pdf);
                    }
                    manuals.add(aManual);
                }
                // A failure inside the loop skips this return and ends at return null, so a partly
                // read list is never handed back.
                return manuals;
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

    @Override
    public Manual selectWithID(int id){
        return null;
    }

    public List<Manual> selectWithAbbreviation(String abbreviation) {
        Cursor cursor = null;
        try {
            // LIKE with a bound argument lets callers pass SQLite wildcards: "C%" matches every
            // abbreviation starting with C, and a plain abbreviation matches without regard to
            // ASCII case.
            String where = DBConsts.MAN_STATE_ABBREV + " LIKE ?";
            cursor = database_.query(DBConsts.MAN_TABLE, null, where, new String[] { abbreviation }, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                List<Manual> manuals = new ArrayList<Manual>();
                int idN = cursor.getColumnIndex(DBConsts._ID);
                int stateN = cursor.getColumnIndex(DBConsts.MAN_STATE);
                int fileN = cursor.getColumnIndex(DBConsts.MAN_FILE_NAME);
                int urlN = cursor.getColumnIndex(DBConsts.MAN_URL);
                int dwnN = cursor.getColumnIndex(DBConsts.MAN_DOWNLOADED);
                int szN = cursor.getColumnIndex(DBConsts.MAN_FILE_SIZE);
                int tN = cursor.getColumnIndex(DBConsts.MAN_TYPE);
                while (cursor.moveToNext()) {
                    Manual aManual = new Manual();
                    aManual.setId(cursor.getInt(idN));
                    aManual.setText(cursor.getString(stateN));
                    aManual.setFileName(cursor.getString(fileN));
                    aManual.setUrl(cursor.getString(urlN));
                    aManual.setDownloaded(cursor.getInt(dwnN) != 0);
                    aManual.setFileSize(cursor.getInt(szN));
                    //adding information that deals with manual type.
                    try {
                        // A null type makes type.equals throw; the empty catch swallows that, so
                        // the row is still added with its type unset.
                        String type = cursor.getString(tN);
                        if (type.equals(TYPE_LINK)) {
                            aManual.setManualType(Manual.ManualType.Link);
                        } else if (type.equals(TYPE_PDF)) {
                            aManual.setManualType(Manual.ManualType.Pdf);
                        }
                    } catch (Throwable t)
                    {

                    }
                    manuals.add(aManual);
                }
                return manuals;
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
}
