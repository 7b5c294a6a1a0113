package com.meltavan.isme.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the device's TabHost where Robolectric differs from it: Robolectric's own shadow
 * keeps the tabs in a list of its own and never puts their indicators into the TabWidget, so the
 * tab bar stays empty and a person could not tap a tab. On a phone TabHost is Android's own code;
 * registered for TabHost and its TabSpec, these shadows leave every method to it.
 */
@Implements(TabHost.class)
public class ShadowPhoneTabHost extends ShadowViewGroup {

    /** TabSpec as on a phone, its indicator and content Android's own. */
    @Implements(TabHost.TabSpec.class)
    public static class ShadowPhoneTabSpec {
    }
}
