/*
 * Holds an is_open value as text in status and a nested ContactInfo read from contact_info.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class CustomerServiceInfo {
    @SerializedName("is_open")
    public String status;

    @SerializedName("contact_info")
    public ContactInfo data;
}
