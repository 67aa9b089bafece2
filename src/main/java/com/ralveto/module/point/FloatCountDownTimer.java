/*
 * Count-down timer that, on each tick, writes the remaining time into the view's limitTimeView as
 * a label line followed by HH:mm:ss. The view's countDownType picks the label string. When mode is
 * 1, the finish callback calls PlayTimeMonitor's forceStop.
 */
package com.ralveto.module.point;

import android.os.CountDownTimer;

import com.ralveto.utils.MResources;
import com.ralveto.utils.PlayTimeMonitor;

import java.text.DecimalFormat;

class FloatCountDownTimer extends CountDownTimer {
    final FloatCountDownView countDownView;
    final int mode;

    FloatCountDownTimer(FloatCountDownView countDownView, long millisInFuture, long countDownInterval, int mode) {
        super(millisInFuture, countDownInterval);
        this.countDownView = countDownView;
        this.mode = mode;
    }

    @Override
    public void onFinish() {
        // Any other mode lets the timer end with no further action.
        if (mode == 1)
            PlayTimeMonitor.getInstance().forceStop();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        final long MILLISECONDS_PER_DAY = 86400000L;
        final long MILLISECONDS_PER_HOUR = 3600000L;
        final long MILLISECONDS_PER_MINUTE = 60000;
        final long MILLISECONDS_PER_SECOND = 1000;

        // Whole days are split off first and are not printed, so 90,061,000 ms (1 day, 1 h, 1 min,
        // 1 s) shows as 01:01:01.
        long day = millisUntilFinished / MILLISECONDS_PER_DAY;
        long hour = (millisUntilFinished - MILLISECONDS_PER_DAY * day)
                / MILLISECONDS_PER_HOUR;
        long minute = (millisUntilFinished - MILLISECONDS_PER_DAY * day - MILLISECONDS_PER_HOUR
                * hour)
                / MILLISECONDS_PER_MINUTE;
        long second = (millisUntilFinished - MILLISECONDS_PER_DAY * day - MILLISECONDS_PER_HOUR
                * hour - MILLISECONDS_PER_MINUTE * minute)
                / MILLISECONDS_PER_SECOND;
        // Pads each part to two digits; for example, 5 becomes 05.
        DecimalFormat format = new DecimalFormat("00");
        // Type 0 uses the delay label, and any other value uses the duration label.
        if (countDownView.countDownType == 0)
            countDownView.limitTimeView.setText(countDownView.getResources()
                    .getString(MResources.getStringId(countDownView.context, "sj_guset_delay_count_down"))
                    + "\n"
                    + format.format(hour)
                    + ":"
                    + format.format(minute)
                    + ":"
                    + format.format(second));
        else
            countDownView.limitTimeView.setText(countDownView.getResources().getString(
                    MResources.getStringId(countDownView.context, "si_game_duration_count_down"))
                    + "\n"
                    + format.format(hour)
                    + ":"
                    + format.format(minute)
                    + ":"
                    + format.format(second));
    }

}
