/*
 * Waits 1.5 seconds on its own thread and then closes the SDK authorization activity; if the wait
 * is interrupted, the stack trace is printed and the activity is closed at once.
 */
package com.valmeza.mno.auth;

import cn.com.chinatelecom.account.biometrics.CtAuth;

final class AuthFinishThread extends Thread{

    AuthFinishThread(AuthFlow af){
    }

    @Override
    public final void run(){
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CtAuth.getInstance().finishAuthActivity();
    }

}
