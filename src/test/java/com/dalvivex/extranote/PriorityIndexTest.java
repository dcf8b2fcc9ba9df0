/*
 * Checks how AlarmDatabase folder operations act on the priority rows. A rename or delete of a
 * folder path reaches rows in that folder and below it, but not a sibling whose name only begins
 * the same way. Rows are read back through queryByLevel and compared as title, folder and level.
 */
package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the priority and alarm index that moving, renaming and deleting folders rest on. */
@RunWith(RobolectricTestRunner.class)
public class PriorityIndexTest {
    @Test
    public void folderChangesReachTheFolderAndItsSubfoldersOnly() {
        AlarmDatabase index = new AlarmDatabase(RuntimeEnvironment.getApplication()).open();
        index.insertPriority("a.txt", "/n/work", "text", "Medium", "d");
        index.insertPriority("b.txt", "/n/work/old", "text", "xlow", "d");
        index.insertPriority("c.txt", "/n/workshop", "text", "High", "d");
        index.insertPriority("it's.txt", "/n", "text", "None", "d");

        // /n/work and /n/work/old become /n/job and /n/job/old, while /n/workshop keeps its path.
        index.renameFolder("/n/work", "/n/job");
        assertEquals(List.of("c.txt /n/workshop High", "a.txt /n/job Medium", "it's.txt /n None", "b.txt /n/job/old xlow"), rows(index));

        // Deleting /n/job removes a.txt and also b.txt, which sits in its subfolder.
        index.deleteFolder("/n/job");
        assertEquals(List.of("c.txt /n/workshop High", "it's.txt /n None"), rows(index));
        Cursor quoted = index.queryPriority("it's.txt", "/n");
        assertEquals("the quote survives the sanitized key", 1, quoted.getCount());
        quoted.close();
        index.close();
    }

    private static List<String> rows(AlarmDatabase index) {
        List<String> rows = new ArrayList<>();
        Cursor c = index.queryByLevel();
        while (c.moveToNext()) {
            // Titles come back sanitized from the table, so restoreQuotes turns them back into
            // what was inserted, such as it's.txt.
            rows.add(AppUtils.restoreQuotes(c.getString(c.getColumnIndexOrThrow("title"))) + " "
                    + c.getString(c.getColumnIndexOrThrow("folder")) + " " + c.getString(c.getColumnIndexOrThrow("level")));
        }
        c.close();
        return rows;
    }
}
