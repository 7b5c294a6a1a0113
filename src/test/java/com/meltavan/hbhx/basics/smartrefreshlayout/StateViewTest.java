package com.meltavan.hbhx.basics.smartrefreshlayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens put their content inside a StateView; on a failure it covers the content with an
 * image, a text and a retry button, and the button asks the screen to load again.
 */
@RunWith(RobolectricTestRunner.class)
public class StateViewTest {

    @Test
    public void stateCoversTheContentAndRetryReachesTheScreen() {
        StateView stateView = new StateView(RuntimeEnvironment.getApplication());
        TextView content = new TextView(RuntimeEnvironment.getApplication());
        stateView.addView(content);
        final int[] retries = {0};
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                retries[0]++;
            }
        });

        stateView.showStateView();
        assertEquals(View.VISIBLE, stateView.stateLayout.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        stateView.stateButton.performClick();
        assertEquals(1, retries[0]);

        stateView.hideStateView();
        assertEquals(View.GONE, stateView.stateLayout.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
