package com.tr.melvono.kiyas.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the translation file server at Constants.DB_FILES_URL (not the real host). It
 * serves the files of one folder (stubs/files) byte for byte over HTTP on 127.0.0.1: a request for
 * .../name gets the file called name, or 404 when the folder has no such file.
 *
 * Alone: java stubs/java/com/tr/melvono/kiyas/stubs/TranslationServer.java [port] [folder]
 */
public class TranslationServer {

	private final HttpServer server;

	public TranslationServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/**
	 * The value for Constants.DB_FILES_URL.
	 */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/quran_db";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		File folder = new File(args.length > 1 ? args[1] : "stubs/files");
		System.out.println("Serving " + folder + " at " + new TranslationServer(folder, port).url());
	}
}
