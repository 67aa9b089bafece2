package com.ralveto.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralveto.common.PaymentInfo;
import com.ralveto.pay.CfPaymentInfo;

/**
 * Entry of the analytics reports for the fusion layer (Cfsdk, SdkCallbackImpl); each call is
 * handed to AnalysisImpl.
 */
public class ANSManager {
    private static ANSManager instance;

    private ANSManager() {
    }

    /**
     * The context is not used; one instance serves the whole process.
     */
    public static synchronized ANSManager getInstance(Context context) {
        if (instance == null) {
            instance = new ANSManager();
        }
        return instance;
    }

    /**
     * Called from Application start; the agent and options are not needed by the reports.
     */
    public void initAll(Context context, String agent, Object options) {
        // The cast holds for the application context of an app.
        AnalysisImpl.onApplicationCreate((Application) context.getApplicationContext());
    }

    public void onResume(Activity activity) {
        AnalysisImpl.onResume(activity);
    }

    public void onPause(Activity activity) {
        AnalysisImpl.onPause(activity);
    }

    public void payment(CfPaymentInfo payInfo) {
        // Converted into the common PaymentInfo that the purchase report takes.
        AnalysisImpl.purchase(PaymentInfo.create(payInfo));
    }

    /**
     * Reports a newly registered fusion user; the login reply hands over no uid for it.
     */
    public void pushRegister() {
        // null is passed on to AnalysisImpl as the uid.
        AnalysisImpl.register(null);
    }
}
