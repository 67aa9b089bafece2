/*
 * Requests the device's OAID from the identifier SDK and hands it to an AppIdsUpdater.
 * getDeviceIds starts the SDK and arms a three-second main-thread timer. The SDK's OnSupport
 * callback delivers the OAID, and the timer or any failure delivers an empty string. isFinish
 * stops the timer from reporting after a successful callback.
 */
package com.ralveto.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    /**
     * Set by fail and by the first successful OnSupport. The timer checks it before calling fail.
     */
    boolean isFinish = false;
    private Handler handler;

    private AppIdsUpdater _listener;


    public MiitHelper(AppIdsUpdater callback) {
        this._listener = callback;
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        return (new MdidSdk()).InitSdk(cxt, this);
    }
    /**
     * isFinish is not checked here, so every call reports an empty OAID.
     */
    final void fail(){
        isFinish = true;
        if(_listener!=null){
            _listener.OnGotOAID("");
        }
    }
    /**
     * After 3000 ms on the main looper, an empty OAID is reported unless a result has already
     * arrived.
     */
    private void timeOut(Context cxt ){
        handler = new Handler(cxt.getMainLooper());//主线程looper
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!isFinish){
                        fail();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },3000);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier means no ids can be read, so an empty OAID is reported at once.
        if (_supplier == null) {
            fail();
            return;
        }
        try {
            String oaid = _supplier.getOAID();
            String vaid = _supplier.getVAID();
            String aaid = _supplier.getAAID();

            StringBuilder builder = new StringBuilder();
            builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
            builder.append("OAID: ").append(oaid).append("\n");
            builder.append("VAID: ").append(vaid).append("\n");
            builder.append("AAID: ").append(aaid).append("\n");

            String idst = builder.toString();
            // Only the first successful callback before the timeout reports the OAID.
            if(!isFinish){
                isFinish = true;
                if(_listener!=null){
                    _listener.OnGotOAID(oaid);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
        catch (Error e){
            e.printStackTrace();
            fail();
        }
    }

    /**
     * 接入SDK
     */
    public void getDeviceIds(Context cxt) {


        long timelast = System.currentTimeMillis();

        // The SDK's return code is only logged. The result arrives through OnSupport or the
        // timeout.
        int errCode = CallFromReflect(cxt);

        Log.d("kk", "return value: " + String.valueOf(errCode));

        timelast = System.currentTimeMillis();

        timeOut(cxt);
    }

/**
 * Receives the OAID, or an empty string on failure or timeout.
 */
public interface AppIdsUpdater {
    void OnGotOAID(String oaid);
}
}
