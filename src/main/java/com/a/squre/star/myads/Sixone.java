package com.a.squre.star.myads;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the promotion list that the home and exit screens show.
 */
public class Sixone {

	/**
	 * Returns the body found at the address as a JSONObject, or null when the fetch or the parse
	 * fails.
	 */
	public JSONObject fromjson(String url) {
		// try-with-resources closes the stream on success and on failure alike.
		try (InputStream input = new URL(url).openStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			// The body is always decoded as UTF-8.
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException | JSONException e) {
			// A malformed address is an IOException too, so it also yields null.
			return null;
		}
	}
}
