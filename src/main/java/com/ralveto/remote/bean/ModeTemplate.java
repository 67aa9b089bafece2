/*
 * Gson bean pairing a mode id with a template id, each empty by default; toString writes them as a
 * JSON object with keys "mode_id" and "template_id".
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModeTemplate implements Serializable {
    @SerializedName("mode_id")
    private String modeId = "";
    @SerializedName("template_id")
    private String templateId = "";

    @Override
    public String toString() {
        return "{" +
                "\"mode_id\":\"" + modeId + '\"' + ", " +
                "\"template_id\":\"" + templateId + '\"' +
                '}';
    }
}
