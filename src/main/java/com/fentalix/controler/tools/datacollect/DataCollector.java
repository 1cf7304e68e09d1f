/*
 * Combines an event counter bound to the default shared preferences with static helpers that read
 * a stored string, read or write UTF-8 files and count substrings. getInstance fetches prefs again
 * on every call, so collect writes to the store of the context passed most recently.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Statistics and the small stores they use: the app's default shared preferences and plain text
 * files.
 */
public final class DataCollector {
	private static DataCollector instance;
	private SharedPreferences prefs;

	private DataCollector() {
	}

	/** The collector, reading the store of the given context's application. */
	public static synchronized DataCollector getInstance(Context context) {
		if (instance == null) {
			instance = new DataCollector();
		}
		// The application context is used, so the singleton does not hold on to an activity passed
		// in.
		instance.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		return instance;
	}

	/** Counts one more occurrence of the event, in the store under "collect_" + event. */
	public void collect(String event) {
		String key = "collect_" + event;
		// A missing key reads as 0, so the first event stores 1. apply writes in the background.
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
	}

	/** The string stored under the key, or null. */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(key, null);
	}

	/** The file's text, or null when it cannot be read. */
	public static String readFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes or appends the text, creating the folders; a failure is printed. */
	public static void writeFile(String path, String text, boolean append) {
		File file = new File(path);
		// path needs a parent folder, since getParentFile is dereferenced. If mkdirs fails,
		// opening the stream throws, and the error is printed.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file, append)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** How often part occurs in text, without overlaps. */
	public static int countOccurrences(String text, String part) {
		int count = 0;
		// Each search resumes after the whole match, so "aaaa" holds "aa" twice, not three times.
		// part must not be empty, as the index would never advance.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
			count++;
		}
		return count;
	}
}
