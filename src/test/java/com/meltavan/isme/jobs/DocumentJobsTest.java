package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.meltavan.isme.Phone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import backend.Backend;

/**
 * Jobs 23-32: documents, signing and seals, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {
    static final byte[] PDF = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    /** A real-named user on the server (not signed in on this phone). */
    static void realNamed(String phone, String name) {
        Backend backend = Phone.backend();
        backend.accounts().addUser(phone);
        backend.accounts().realName(phone, name, "11010119900307" + phone.substring(7));
    }

    static int rows(Phone phone) {
        return ((RecyclerView) phone.view("rv_content")).getAdapter().getItemCount();
    }

    @Test
    public void browseMyDocuments() throws Exception {
        realNamed("13920000001", "张一");
        realNamed("13920000002", "李二");
        Phone.backend().documents().launch("13920000002", "租赁合同", PDF, "1", "13920000001");
        Phone.backend().documents().launch("13920000002", "采购合同", PDF, "1", "13920000002");
        Phone phone = Phone.signedIn("13920000001");
        phone.tap("ll_my_document");
        phone.tap("ll_wait_me_sign");
        assertEquals("DocumentListActivity", phone.screen().getClass().getSimpleName());
        assertEquals(1, rows(phone));
        phone.type("et_search_key", "采购");
        assertEquals(0, rows(phone));
    }
}
