/*
 * Immutable record of one tracking event: a target URL, an optional JSON payload, and the creation
 * time captured once in the constructor.
 */
package com.fennorix.behaviorlib.piwik.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.URL;

import org.json.JSONObject;

public class TrackingEvent {
	
	private final URL url;
	private final JSONObject data;
	private final long timestamp; // when EVENT is created
	
	public TrackingEvent(@NonNull URL url) {
		// Delegates with null data, so getData returns null for events built this way.
		this(url, null);
	}
	
	public TrackingEvent(@NonNull URL url, @Nullable JSONObject data) {
		this.url = url;
		this.data = data;
		this.timestamp = System.currentTimeMillis();
	}

	@NonNull
	public URL getUrl() {
		return url;
	}
	
	@Nullable
	public JSONObject getData() {
		return data;
	}
}
