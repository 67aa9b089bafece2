/*
 * Receives one-key authorization results and routes them into the LoginFragment held by the
 * creating AuthRunnable. Each callback returns early once the fragment has no activity. State
 * updates toggle the root view and are either applied at once or queued in pendingStates for
 * onResume. Failures fall back to the presenter's flow or manual login. Success goes through
 * handleLoginResponse.
 */
package com.ralveto.module.findpwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.remote.bean.PayResultInfo;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.ShanyanManager;

class AuthCallback implements ShanyanManager.ShanyanCallback {
    final AuthRunnable authRunnable;

    AuthCallback(AuthRunnable authRunnable) {
        this.authRunnable = authRunnable;
    }

    @Override
    public void onState(int state, String status, String message) {
        if (authRunnable.fragment.getActivity() == null) {
            return;
        }

        // State 4 hides the fragment's layout; any other state shows it again.
        if (state == 4) {
            authRunnable.fragment.rootView.setVisibility(View.GONE);
        } else {
            authRunnable.fragment.rootView.setVisibility(View.VISIBLE);
        }

        // The status triple is packed into a PayResultInfo so it can wait in the fragment's queue
        // and later reach applyShanyanState.
        PayResultInfo hint = new PayResultInfo();
        hint.statusCode = state;
        hint.statusDetail = status;
        hint.statusMessage = message;

        // failures are reported at once, other states when the fragment resumes
        if (state == 5) {
            authRunnable.fragment.applyShanyanState(hint);
        } else {
            authRunnable.fragment.pendingStates.addLast(hint);
        }
    }

    @Override
    public void onFail(int type, String msg) {
        if (authRunnable.fragment.getActivity() == null) {
            return;
        }
        // Type 1 restarts the presenter's flow and type 2 opens manual login; any other type only
        // shows the message, if there is one.
        if (type == 1) {
            authRunnable.fragment.presenter.init(authRunnable.fragment.getActivity());
        } else if (type == 2) {
            authRunnable.fragment.showManualLogin();
        }

        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(authRunnable.fragment.getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onSucceed(BaseData<LoginResult> res) {
        if (authRunnable.fragment.getActivity() == null) {
            return;
        }

        authRunnable.fragment.handleLoginResponse(res);
        // This preference is written only after the response has been handled.
        new PrefsHelper(authRunnable.fragment.getActivity()).put("account_file_name", "shanyan_no_use", "1");
    }
}
