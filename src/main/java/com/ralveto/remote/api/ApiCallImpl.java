/*
 * Wraps a Retrofit Call whose body is a SessionInfo envelope, decrypts the envelope's data and
 * delivers it to an ApiCallback as BaseData. enqueue hands a CallbackBridge to the Call, and the
 * bridge passes each response to handleResponse. For envelopes that carry data, handleResponse
 * calls decodeResponse, then posts SuccessTask, ResponseTask, ErrorTask or HttpErrorTask, followed
 * by CompleteTask, to callbackExecutor. Each instance reads its keys and two ciphers from
 * ConfigKeys and CipherFactory when it is built, and copy builds a new instance around a cloned
 * Call.
 */
package com.ralveto.remote.api;

import android.text.TextUtils;

import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.remote.crypto.CipherFactory;
import com.ralveto.remote.crypto.CipherStrategy;
import com.ralveto.remote.crypto.ConfigKeys;
import com.ralveto.remote.crypto.RequestSignature;
import com.ralveto.utils.Logger;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Response;

final class ApiCallImpl<T> implements ApiCall<T> {
    private final Call<T> call;
    /**
     * Shared with CallbackBridge and the task classes, which post every listener call through it,
     * so listeners run wherever this executor runs them.
     */
    final Executor callbackExecutor;
    /**
     * Both keys are read once per instance: secretKey decrypts the session token, and appKey goes
     * into the signature and the derived data key.
     */
    private String appKey;
    private String secretKey;
    private Gson gson;
    private CipherStrategy decryptor = null;
    private CipherStrategy encryptor = null;

    ApiCallImpl(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
        appKey = ConfigKeys.getInstance().getKeyBytes();
        secretKey = ConfigKeys.getInstance().getMainPart();
        decryptor = CipherFactory.getInstance().getCipher(3);
        // Fetched per instance; encryptor is re-keyed for each response in decodeResponse and is
        // then used to decrypt the data field.
        encryptor = CipherFactory.getInstance().getCipher(4);
        gson = new Gson();
    }

    @SuppressWarnings("unchecked")
    <R> void handleResponse(ApiCallback<R> callback, Response<T> response) {
        // A null callback or response is dropped silently, with no completion call.
        if (callback == null || response == null) return;
        T t = response.body();
        // Retrofit leaves the body null for non-2xx responses and for 204/205, so both the status
        // hook and an onError are posted.
        if (t == null) {
            callbackExecutor.execute(new HttpErrorTask(this, response, callback));
            notifyError(new RuntimeException("Unexpected response: " + response.message() + " code: " + response.code()), callback);
        } else {
            if (t instanceof SessionInfo) {
                SessionInfo sessionInfo = (SessionInfo) t;
                BaseData<R> adapter = new BaseData<>();
                adapter.setMsg(sessionInfo.getM());
                adapter.setResult(sessionInfo.isR());
                adapter.setErrorCode(sessionInfo.code);
                // With the result flag set, the data field is decrypted and parsed; otherwise only
                // message, flag and error code are delivered.
                if (sessionInfo.isR()) { //is has Data
                    int code = response.code();
                    if (code >= 200 && code < 300) {
                        String decryptData = null;
                        Object value = null;
                        // Any crypto or parse failure is logged and leaves decryptData null, which
                        // the empty check below turns into onError.
                        try {
                            decryptData = decodeResponse(sessionInfo, callback.getAppkey(), callback.getToken());
                            value = decryptData;
                        } catch (Exception e) {
                            Logger.logVerboseException(e);
                        }
                        if (TextUtils.isEmpty(decryptData)) {
                            notifyError(new RuntimeException("Unexpected response: " + response.message() + " code: " + response.code()), callback);
                        } else {
                            // Decrypted text that is exactly two double quotes is kept as that raw
                            // String; anything else is parsed by Gson to the callback's declared
                            // type, e.g. "[1,2]" into a List<Integer>.
                            if (!"\"\"".equals(value))
                                value = gson.fromJson(decryptData, callback.getType());
                            adapter.setData((R) value);
                            callbackExecutor.execute(new SuccessTask(this, code, adapter, callback));
                        }
                    }
                } else { //only Message
                    callbackExecutor.execute(new ResponseTask(this, callback, adapter));
                }
            } else {
                // Any body that is not a SessionInfo envelope is reported as an error.
                notifyError(new Exception("cant cast data as entity"), callback);
            }
        }
        // Posted after whatever task the branch posted, so with an in-order executor such as a
        // main-thread Handler, onCompleted follows onNext or onError.
        callbackExecutor.execute(new CompleteTask(this, callback));
    }

    // 数据处理调度
    private void notifyError(Throwable t, ApiCallback callback) {
        callbackExecutor.execute(new ErrorTask(this, callback, t));
    }

    // 解析请求结果数据
    String decodeResponse(SessionInfo sessionInfo, String orgAppkey, String orgToken)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The session token decrypts to text such as "123_u1": the part before the first
        // underscore is the timestamp and the next part is the openid.
        String token = sessionInfo.getT();
        String decryptToken = decryptor.decrypt(token, secretKey);
        String[] bks = decryptToken.split("_");
        if (bks.length <= 0) {
            return null;
        }
        String ts = bks[0];
        String openid = bks[1];
        StringBuilder builder = new StringBuilder();
        RequestSignature rs;
        String signature;
        // Without a caller token, sign() is used and the key is openid+ts+appKey+orgAppkey. With a
        // token, signWithToken() is used and the token is appended to the key. E.g. ts "123",
        // openid "u1" and no token give a key of "u1123" followed by appKey and orgAppkey.
        if (TextUtils.isEmpty(orgToken) && !TextUtils.isEmpty(ts) && !TextUtils.isEmpty(openid)) {
            // A non-numeric timestamp makes Long.parseLong throw, and handleResponse's catch turns
            // that into an error.
            rs = new RequestSignature(openid, Long.parseLong(ts), orgAppkey, appKey);
            signature = rs.sign();
            builder.append(openid).append(ts).append(appKey).append(orgAppkey);
        } else if (!TextUtils.isEmpty(ts) && !TextUtils.isEmpty(openid)) {
            rs = new RequestSignature(openid, Long.parseLong(ts), orgAppkey, appKey, orgToken);
            signature = rs.signWithToken();
            builder.append(openid).append(ts).append(appKey).append(orgAppkey).append(orgToken);
        } else {
            return null;
        }
        String key = builder.toString();
        String data = sessionInfo.getD();
        // setKey must come before decrypt; the data is decrypted under the derived key with the
        // signature passed as the second argument.
        encryptor.setKey(key);
        String jsonData = encryptor.decrypt(data, signature);
        Logger.logDebug(jsonData);
        return jsonData;
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> void enqueue(ApiCallback<R> callback) {
        // A null callback returns without starting the request.
        if (callback == null) return;
        call.enqueue(new CallbackBridge(this, callback));
    }

    @Override
    @SuppressWarnings("unchecked")
    public ApiCall<T> copy() {
        // The cloned Call can be enqueued even after this one was executed or cancelled; keys and
        // ciphers are fetched again for the copy.
        return new ApiCallImpl<T>(call.clone(), callbackExecutor);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object clone() {
        // Returns copy() instead of a field-by-field Object.clone.
        return copy();
    }
}
