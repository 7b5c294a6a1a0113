/*
 * An AuthStep whose start does nothing, so it only carries a callback for MNOManager to report
 * pre-login failures; the context argument is not stored.
 */
package com.valmeza.mno.auth;

import android.content.Context;

import com.valmeza.mno.biz.MNOCallback;

public final class CallbackHolder implements AuthStep {

    private MNOCallback callback;


    public CallbackHolder(Context c, MNOCallback mc){
        this.callback = mc;
    }
    @Override
    public final void start() {

    }

    @Override
    public final MNOCallback getCallback() {
        return this.callback;
    }
}
