/*
 * Drives a six-digit PIN keypad from KeyBoardViewManager by clicking its digit views by id. It
 * reads every key's label and checks that the labels are a permutation of 0 to 9 in a non-default
 * order. It then types seven digits, deletes one, adds another and finishes, checking the lengths
 * reported to the listener and the text read back.
 */
package com.meltavan.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.meltavan.cloudsign.KeyBoardViewManager;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The certificate PIN keypad: digits in a random order, the masked field told only the length,
 * input capped at the PIN length, and the PIN read (and cleared) from the secure buffer.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyBoardViewTest {
    /**
     * Ids in a fixed order from 0 to 9; the label each one shows is read at run time, since the
     * test expects them reordered.
     */
    private static final int[] DIGIT_IDS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};

    @Test
    public void pinIsTypedOnShuffledDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 6 is the PIN length that caps the input below.
        KeyBoardView keyboard = KeyBoardViewManager.getKeyBoardView(activity, 6, 0);
        final int[] length = {-1};
        final boolean[] finished = {false};
        keyboard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onInputChanged(int inputLength, int type) {
                length[0] = inputLength;
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }
        });
        keyboard.show();

        String[] labels = new String[DIGIT_IDS.length];
        for (int i = 0; i < DIGIT_IDS.length; i++) {
            labels[i] = ((TextView) keyboard.findViewById(DIGIT_IDS[i])).getText().toString();
        }
        String[] sorted = labels.clone();
        Arrays.sort(sorted);
        assertEquals("0123456789", String.join("", sorted));
        // Fails whenever the labels, read in id order, happen to come out as 1234567890.
        assertNotEquals("1234567890", String.join("", labels));

        // Seven clicks against a six-digit cap: the seventh is dropped, so the length stays 6.
        for (int i = 0; i < 7; i++) {
            keyboard.findViewById(DIGIT_IDS[i]).performClick();
        }
        assertEquals(6, length[0]);
        keyboard.findViewById(R.id.tv_delete).performClick();
        assertEquals(5, length[0]);
        // After the delete drops labels[5], the label under tv_9 takes its place, giving labels[0]
        // to labels[4] followed by labels[9].
        keyboard.findViewById(DIGIT_IDS[9]).performClick();
        keyboard.findViewById(R.id.tv_finish).performClick();

        assertTrue(finished[0]);
        assertEquals(labels[0] + labels[1] + labels[2] + labels[3] + labels[4] + labels[9], keyboard.getInputText());
        // A second read gives an empty string because reading clears the buffer.
        assertEquals("", keyboard.getInputText());
    }
}
