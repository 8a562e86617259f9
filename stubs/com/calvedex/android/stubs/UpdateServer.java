/*
 * Stand-in for the app's update and configuration server, which cannot be reached from here.
 * A small HTTP server on this machine: it answers the app's update check (POST .../initial/calvedex,
 * form fields proid, model, osversion, version, guid, locale and uid) from its own release file,
 * gives a device that sends no uid a new one and keeps it per guid, and serves the files named by
 * the release file under /download/. Run on the JVM (tests and the README's start), not on a device.
 * The app is pointed at it with the system properties calvedex.api.url and calvedex.download.url.
 */
package com.calvedex.android.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateServer {
    private final HttpServer server;
    private final File releaseFile;
    private final Map<String, String> uids = new ConcurrentHashMap<String, String>();

    private UpdateServer(HttpServer server, File releaseFile) {
        this.server = server;
        this.releaseFile = releaseFile;
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) answering from the given release file. */
    public static UpdateServer start(int port, File releaseFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final UpdateServer stub = new UpdateServer(http, releaseFile);
        http.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return stub;
    }

    /** The base address, e.g. http://127.0.0.1:4711/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app at this server (the settings RetrofitUpdateService and ConfigStore read). */
    public void install() {
        System.setProperty("calvedex.api.url", url() + "v1/");
        System.setProperty("calvedex.download.url", url());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/initial/calvedex")) {
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            send(exchange, 200, "application/json", answer(form).getBytes("UTF-8"));
        } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/download/")) {
            File file = new File(releaseFile.getParentFile(), path.substring("/download/".length()));
            if (file.isFile() && file.getParentFile().equals(releaseFile.getParentFile())) {
                send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    /** The update answer: {code, msg: {latestversion, versionName, VersionDescription, downloadlink, uid, palmauthdata}}. */
    String answer(Map<String, String> form) throws IOException {
        Properties release = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(releaseFile), "UTF-8")) {
            release.load(reader);
        }
        String uid = form.get("uid");
        if (uid == null || uid.isEmpty()) {
            String guid = form.containsKey("guid") ? form.get("guid") : "";
            uid = uids.computeIfAbsent(guid, key -> UUID.randomUUID().toString());
        }
        Map<String, Object> msg = new LinkedHashMap<String, Object>();
        msg.put("latestversion", Integer.parseInt(release.getProperty("latestversion").trim()));
        msg.put("versionName", release.getProperty("versionName"));
        msg.put("VersionDescription", release.getProperty("VersionDescription"));
        msg.put("downloadlink", "download/" + release.getProperty("apk"));
        msg.put("uid", uid);
        Map<String, Object> matcher = new LinkedHashMap<String, Object>();
        for (String name : release.stringPropertyNames()) {
            if (name.startsWith("palmauthdata.")) {
                String value = release.getProperty(name).trim();
                matcher.put(name.substring("palmauthdata.".length()),
                        value.contains(".") ? (Object) Double.valueOf(value) : (Object) Long.valueOf(value));
            }
        }
        if (!matcher.isEmpty()) {
            msg.put("palmauthdata", matcher);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("code", 200);
        body.put("msg", msg);
        return new Gson().toJson(body);
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** usage: UpdateServer [port] [release file]; serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File release = new File(args.length > 1 ? args[1] : "stubs/update/release.properties");
        UpdateServer stub = start(port, release);
        System.out.println("update server stand-in at " + stub.url() + " answering from " + release);
    }
}
