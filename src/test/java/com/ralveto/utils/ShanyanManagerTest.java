/*
 * Checks that ShanyanManager.permissionForAuth, given a null first argument and a one-key service
 * that answers with failure, reports FAIL_FALLBACK through onFail.
 */
package com.ralveto.utils;

import static org.junit.Assert.assertEquals;

import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.LoginResult;

import org.junit.Test;

public class ShanyanManagerTest {

    @Test
    public void anUnavailableOneKeyServiceSendsTheCallerToItsOrdinaryFlow() {
        // A one-element array lets the anonymous callback write a result. The assert needs onFail
        // to have run before permissionForAuth returns.
        final int[] failType = {0};
        ShanyanManager.getInstance().permissionForAuth(null, new ShanyanManager.ShanyanCallback() {
            @Override
            public void onState(int state, String message, String token) {
            }

            @Override
            public void onSucceed(BaseData<LoginResult> data) {
            }

            @Override
            public void onFail(int type, String message) {
                failType[0] = type;
            }
        });
        assertEquals(ShanyanManager.FAIL_FALLBACK, failType[0]);
    }
}
