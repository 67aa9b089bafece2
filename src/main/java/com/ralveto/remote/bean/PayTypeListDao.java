/*
 * Wraps the payTypeList JSON array as a list of PayConfig trees.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayTypeListDao {
	@SerializedName("payTypeList")
	public List<PayConfig> payTypes;
}
