/*
 * Scans /proc/meminfo line by line and returns at the first MemAvailable line.
 */
package com.fentalix.controler.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the device's available memory.
 */
public class MemoryTool {

	/**
	 * @return the available memory in KB ("MemAvailable" of /proc/meminfo), 0 when it cannot be
	 *         read
	 */
	public static long getAvailableMemory() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.startsWith("MemAvailable:")) {
					// Stripping every non-digit turns "MemAvailable:   123456 kB" into 123456. A
					// line with no digits throws NumberFormatException, which the IOException
					// catch does not take.
					return Long.parseLong(line.replaceAll("\\D", ""));
				}
			}
		} catch (IOException e) {
			// unreadable: reported as 0
		}
		return 0;
	}
}
