/*
 * Converts JSON text to entities with one shared Gson instance, filling fields whose names match
 * the JSON keys. Gson's unchecked parse errors are rethrown as checked JSONException. parseArray
 * reuses parseObject by turning the array back into text.
 */
package com.telvavia.cookapp.tool;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 把接口返回的 JSON 转成实体，字段名与 JSON 的键一致
 */
public class JSONHelper {
	private static final Gson gson = new Gson();

	public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			throw new JSONException(e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] parseArray(JSONArray array, Class<T> clazz) throws JSONException {
		// A zero-length array of the element type supplies the array class, so Foo gives
		// Foo[].class.
		Class<T[]> arrayClass = (Class<T[]>) Array.newInstance(clazz, 0).getClass();
		return parseObject(array.toString(), arrayClass);
	}
}
