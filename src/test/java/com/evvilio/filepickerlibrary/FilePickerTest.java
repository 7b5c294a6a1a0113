/*
 * Drives the file picker end to end under Robolectric. A caller activity starts the browser with a
 * root directory, a suffix filter, a count limit and a request code. The recorded result intent is
 * then replayed to build the picker activity. The test reads its list through the view tree, taps
 * the only entry, and checks the result the picker sets before finishing.
 */
package com.evvilio.filepickerlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvilio.filepickerlibrary.activity.SelectFileByBrowserActivity;
import com.evvilio.filepickerlibrary.model.EssFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Picking a contract: the browser shows only the files whose suffix the caller asked for, and a
 * count limit of at most one makes the first tap return the file to the caller's request code.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

    /**
     * A fresh temporary directory per test, so the listing holds only the files written here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void browserOffersOnlyThePdfAndReturnsItOnTheFirstTap() throws Exception {
        // One file matches the "pdf" suffix and one does not, so the list count shows whether the
        // filter works.
        File root = folder.getRoot();
        write(new File(root, "contract.pdf"));
        write(new File(root, "notes.txt"));
        FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);

        // setMaxCount(0) is the single-pick case, so one tap finishes the picker; request code 7
        // is checked on the recorded intent below.
        FilePicker.from(caller).chooseBrowser()
                .setRootDir(root.getAbsolutePath())
                .setSuffixes("pdf")
                .setMaxCount(0)
                .setRequestCode(7)
                .start();

        // Robolectric only records the started activity, so the picker is built by hand from the
        // recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(SelectFileByBrowserActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(7, request.requestCode);

        SelectFileByBrowserActivity picker = Robolectric.buildActivity(SelectFileByBrowserActivity.class,
                request.intent).setup().get();
        // Depends on the picker's layout: the list is the second child of the content root's first
        // child.
        ViewGroup page = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) page.getChildAt(1);
        assertEquals(1, list.getAdapter().getCount());
        // Taps position 0 with a null view; the adapter holds only the PDF.
        list.performItemClick(null, 0, 0);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The selection comes back as an EssFile list under "extra_result_selection".
        ArrayList<EssFile> chosen = result.getParcelableArrayListExtra("extra_result_selection");
        assertEquals(1, chosen.size());
        assertEquals("contract.pdf", chosen.get(0).getName());
    }

    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1024 zero bytes, so neither file is empty.
            out.write(new byte[1024]);
        }
    }
}
