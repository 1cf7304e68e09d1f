package com.fentalix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the content server the app names (http://203.0.113.10): a small HTTP file server on
 * 127.0.0.1 at a free port that serves the folder stubs/server/files at the same paths
 * (/file/downloadXml/...). It honours "Range: bytes=from-" and "bytes=from-to" (206 with
 * Content-Range), and a test can make a path answer with a given status. The lists (.xml) it
 * serves name its own address where their files name the one the app names.
 */
public class ContentServer {

	private static final Path ROOT = Paths.get("stubs/server/files").toAbsolutePath();

	private static final String NAMED_ADDRESS = "http://203.0.113.10";

	private final HttpServer server;
	private final Map<String, Integer> answers = new ConcurrentHashMap<>();

	public ContentServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** http://127.0.0.1:port */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Makes the path answer with the status (and an empty body) from now on. */
	public void answer(String path, int status) {
		answers.put(path, status);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Integer status = answers.get(path);
			Path file = ROOT.resolve(path.substring(1)).normalize();
			if (status == null && (!file.startsWith(ROOT) || !Files.isRegularFile(file))) {
				status = 404;
			}
			if (status != null) {
				ex.sendResponseHeaders(status, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file);
			if (file.toString().endsWith(".xml")) {
				body = new String(body, StandardCharsets.UTF_8).replace(NAMED_ADDRESS, getAddress())
						.getBytes(StandardCharsets.UTF_8);
			}
			long length = body.length;
			long from = 0, to = length - 1;
			String range = ex.getRequestHeaders().getFirst("Range");
			boolean partial = range != null && range.startsWith("bytes=");
			if (partial) {
				String[] parts = range.substring(6).split("-", -1);
				from = Long.parseLong(parts[0].trim());
				if (!parts[1].trim().isEmpty()) {
					to = Math.min(to, Long.parseLong(parts[1].trim()));
				}
				if (from > to) {
					ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
					ex.sendResponseHeaders(416, -1);
					return;
				}
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
			}
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			long count = to - from + 1;
			ex.sendResponseHeaders(partial ? 206 : 200, count == 0 ? -1 : count);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body, (int) from, (int) count);
			}
		} finally {
			ex.close();
		}
	}
}
