/*
 * Base callback for SDK results that subclasses override through onSuccess and onErrer;
 * writeToParcel writes nothing to the parcel.
 */
package com.ralveto.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiListenerInfo implements Parcelable {
	public void onSuccess(Object obj){};

	public void onErrer(int code){}
	
	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
