/*
 * Pairs a contact way, read from the way key into type, with its content kept as an unparsed Gson
 * JsonObject for callers to read.
 */
package com.ralveto.remote.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("way")
    public String type;

    @SerializedName("content")
    public JsonObject content;
}
