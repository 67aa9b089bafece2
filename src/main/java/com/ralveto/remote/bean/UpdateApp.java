/*
 * Carries an app update's download link, prompt texts and switches, together with total and
 * progress counters and a status. Gson fills it from JSON, and it moves between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel walk the same seventeen fields in the
 * same order, so a new field must be added to both at the same position.
 */
package com.ralveto.remote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateApp implements Parcelable {
    /** 激活 */
    public static final int STATUS_ACTIVE   = 1;
    public static final int STATUS_COMPLETE = 2; //下载完成
    public static final int STATUS_ERROR    = -1; //错误
    /**
     * The "" defaults for url, type, updateTip and notice hold under Gson and the no-argument
     * constructor. A null that was written to a Parcel still reads back as null.
     */
    @SerializedName("url")
    public String url = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("updatetip")
    public String updateTip = "";
    @SerializedName("notice")
    public String notice = "";
    /**
     * Kept as longs and parcelled with writeLong/readLong, so values beyond int range survive the
     * round trip.
     */
    @SerializedName("total")
    public long total;
    @SerializedName("progress")
    public long progress;
    /**
     * Has no default, so it is null until it is set or read from JSON.
     */
    @SerializedName("fileName")
    public String fileName;
    /**
     * A plain int with no range check here; the STATUS_ constants name the values 1, 2 and -1.
     */
    @SerializedName("status")
    public int status;
    /**
     * These int switches default to 0 when their keys are missing.
     */
    @SerializedName("updateId")
    public int updateId;
    @SerializedName("autoUpdateStatus")
    public int autoUpdateStatus;
    @SerializedName("showTipStatus")
    public int showTipStatus;
    @SerializedName("silentTipsStatus")
    public int silentTipsStatus;
    @SerializedName("showTipOpportunity")
    public int showTipOpportunity;
    @SerializedName("updateTitle")
    public String updateTitle;
    @SerializedName("finishTip")
    public String finishTip;
    @SerializedName("packageSizeTip")
    public String packageSizeTip;
    @SerializedName("apkVersion")
    public String apkVersion;

    public UpdateApp() {
    }

    /**
     * Reads in write order: four strings, two longs, one string, six ints, then four strings. A
     * type mismatch at any position misreads everything after it.
     */
    protected UpdateApp(Parcel in) {
        url = in.readString();
        type = in.readString();
        updateTip = in.readString();
        notice = in.readString();
        total = in.readLong();
        progress = in.readLong();
        fileName = in.readString();
        status = in.readInt();
        updateId = in.readInt();
        autoUpdateStatus = in.readInt();
        showTipStatus = in.readInt();
        silentTipsStatus = in.readInt();
        showTipOpportunity = in.readInt();
        updateTitle = in.readString();
        finishTip = in.readString();
        packageSizeTip = in.readString();
        apkVersion = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UpdateApp> CREATOR = new Creator<UpdateApp>() {
        @Override
        public UpdateApp createFromParcel(Parcel in) {
            return new UpdateApp(in);
        }

        @Override
        public UpdateApp[] newArray(int size) {
            return new UpdateApp[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTip() {
        return updateTip;
    }

    public void setUpdateTip(String updateTip) {
        this.updateTip = updateTip;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * Returns zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UpdateApp{" +
                "url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", updatetip='" + updateTip + '\'' +
                ", notice='" + notice + '\'' +
                ", total=" + total +
                ", progress=" + progress +
                ", fileName='" + fileName + '\'' +
                ", status=" + status +
                ", updateId=" + updateId +
                ", autoUpdateStatus=" + autoUpdateStatus +
                ", showTipStatus=" + showTipStatus +
                ", showTipOpportunity=" + showTipOpportunity +
                ", updateTitle='" + updateTitle + '\'' +
                ", finishTip='" + finishTip + '\'' +
                ", packageSizeTip='" + packageSizeTip + '\'' +
                ", apkVersion='" + apkVersion + '\'' +
                '}';
    }

    /**
     * Must stay in step with the Parcel constructor, with the same field order and the same write
     * type for each field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(updateTip);
        dest.writeString(notice);
        dest.writeLong(total);
        dest.writeLong(progress);
        dest.writeString(fileName);
        dest.writeInt(status);
        dest.writeInt(updateId);
        dest.writeInt(autoUpdateStatus);
        dest.writeInt(showTipStatus);
        dest.writeInt(silentTipsStatus);
        dest.writeInt(showTipOpportunity);
        dest.writeString(updateTitle);
        dest.writeString(finishTip);
        dest.writeString(packageSizeTip);
        dest.writeString(apkVersion);
    }
}
