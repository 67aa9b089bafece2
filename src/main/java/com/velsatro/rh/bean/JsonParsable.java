/*
 * Contract for building an object from a JSON string; every implementation here returns a new
 * instance.
 */
package com.velsatro.rh.bean;

public interface JsonParsable<T extends JsonParsable>{
	T parseJson(String resStr);
}
