// Replacement for the app's content server (Config.WEB_SERVICE_URL), used by tests and the start
// command: a small HTTP server on a loopback port. It builds its database file from the app's
// schema (src/main/assets/db/schema.sql) and its sample content (stubs/data/content.sql), and
// answers the sync check, the downloads, the RSS feed and the push registration from that and
// from stubs/data/server.properties; it keeps the push messages sent to the app
// (stubs/data/push-messages.json) and answers them newest first. Its paths are relative to the
// project folder, the working directory of the tests and the start.
package com.zalvivan.stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncResult;

import org.sqlite.SQLiteDataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Paths: POST /content/hasUpdate, POST /content/registerPush, POST /content/pushNotifications (the
 * push messages sent to the app), GET /files/content.db (the database), GET /files/icons.zip (the
 * icon pack), GET /files/NAME (stubs/data/files) and GET /feed.xml (the RSS feed of
 * stubs/data/feed.xml).
 */
public class ContentServer {

	/** Replies a test can switch on, each standing for a broken server. */
	public enum Fault {
		NONE, NOT_A_DATABASE, ERROR_STATUS, UNPARSABLE_BODY, EMPTY_BODY
	}

	/** Replaced by the base URL in the sample content. */
	public static final String BASE_URL_PLACEHOLDER = "{BASE_URL}";

	private static final File DATA = new File("stubs/data");
	private static final File SCHEMA = new File("src/main/assets/db/schema.sql");

	/** A push message sent to the app; date is "yyyy-MM-dd HH:mm:ss". */
	private static class PushMessage {
		String message;
		String date;
	}

	private interface Handler {
		void handle(HttpExchange exchange) throws Exception;
	}

	private final HttpServer mServer;
	private final String mBaseUrl;
	private final Properties mSettings = new Properties();
	private final File mDatabase;
	private final File mIconPack;
	private final ArrayList<SyncResult.IconPair> mIconPairs = new ArrayList<SyncResult.IconPair>();
	private final List<String> mPushRegistrations = new CopyOnWriteArrayList<String>();
	private final List<PushMessage> mPushMessages = new ArrayList<PushMessage>();
	private String mAppId;
	private String mToken;
	private long mDbTimestamp;
	private volatile Fault mFault = Fault.NONE;

	/**
	 * Starts the server on the loopback port; 0 takes any free one.
	 */
	public static ContentServer start(int port) throws Exception {
		return new ContentServer(port);
	}

	private ContentServer(int port) throws Exception {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
		InputStream settings = new FileInputStream(new File(DATA, "server.properties"));
		try {
			mSettings.load(settings);
		} finally {
			settings.close();
		}
		mDatabase = buildDatabase();
		mIconPack = buildIconPack();
		try (Reader messages = new InputStreamReader(new FileInputStream(new File(DATA, "push-messages.json")), "UTF-8")) {
			mPushMessages.addAll(Arrays.asList(new Gson().fromJson(messages, PushMessage[].class)));
		}
		mPushMessages.sort((a, b) -> b.date.compareTo(a.date));
		route("/content/hasUpdate", this::hasUpdate);
		route("/content/registerPush", this::registerPush);
		route("/content/pushNotifications", this::pushNotifications);
		route("/files/content.db", this::database);
		route("/files/icons.zip", exchange -> reply(exchange, 200, Files.readAllBytes(mIconPack.toPath()), "application/zip"));
		route("/files/", this::file);
		route("/feed.xml", exchange -> reply(exchange, 200, new String(Files.readAllBytes(new File(DATA, "feed.xml").toPath()), "UTF-8")
				.replace(BASE_URL_PLACEHOLDER, mBaseUrl).getBytes("UTF-8"), "application/rss+xml"));
		mServer.start();
	}

	/** "http://127.0.0.1:PORT/", the value for Config.WEB_SERVICE_URL. */
	public String getBaseUrl() {
		return mBaseUrl;
	}

	public void stop() {
		mServer.stop(0);
		mDatabase.delete();
		mIconPack.delete();
	}

	/**
	 * Overrides one of the settings of stubs/data/server.properties, e.g. ("hasSubscription", "false").
	 */
	public void set(String name, String value) {
		mSettings.setProperty(name, value);
	}

	public void setFault(Fault fault) {
		mFault = fault;
	}

	/** The registration ids received, oldest first. */
	public List<String> getPushRegistrations() {
		return mPushRegistrations;
	}

	private void route(String path, final Handler handler) {
		mServer.createContext(path, exchange -> {
			try {
				handler.handle(exchange);
			} catch (Exception e) {
				reply(exchange, 500, String.valueOf(e));
			} finally {
				exchange.close();
			}
		});
	}

	/**
	 * Offers what the client holds in an older version than the server: the database (with the
	 * menu layout), each background image, the icon pack (with the menus' icon names). The flags
	 * and the analytics code always come.
	 */
	private void hasUpdate(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		if (!isKnownApp(form)) {
			reply(exchange, 403, "Unknown app or token");
			return;
		}
		if (mFault == Fault.ERROR_STATUS) {
			reply(exchange, 500, "Internal server error");
			return;
		}
		if (mFault == Fault.UNPARSABLE_BODY) {
			reply(exchange, 200, "<html><body>Maintenance</body></html>");
			return;
		}
		if (mFault == Fault.EMPTY_BODY) {
			reply(exchange, 200, "");
			return;
		}
		SyncResult result = new SyncResult();
		if (Long.parseLong(form.get("dbTimestamp")) < mDbTimestamp) {
			result.dbUrl = mBaseUrl + "files/content.db?v=" + mDbTimestamp;
			result.menuLayout = mSettings.getProperty("menuLayout");
		}
		long bgTimestamp = newer(form, "bgTimestamp");
		if (bgTimestamp > 0) {
			result.bgUrl = fileUrl("background.png", bgTimestamp);
			result.bgTimestamp = bgTimestamp;
		}
		long bgHomeTimestamp = newer(form, "bgHomeTimestamp");
		if (bgHomeTimestamp > 0) {
			result.bgHomeUrl = fileUrl("home.png", bgHomeTimestamp);
			result.bgHomeTimestamp = bgHomeTimestamp;
		}
		long splashTimestamp = newer(form, "splashTimestamp");
		if (splashTimestamp > 0) {
			result.splashUrl = fileUrl("splash.png", splashTimestamp);
			result.splashTimestamp = splashTimestamp;
		}
		long iconTimestamp = newer(form, "iconTimestamp");
		if (iconTimestamp > 0) {
			result.iconUrl = mBaseUrl + "files/icons.zip?v=" + iconTimestamp;
			result.iconTimestamp = iconTimestamp;
			result.iconPairs = mIconPairs;
		}
		result.hasBanner = Boolean.parseBoolean(mSettings.getProperty("hasBanner"));
		result.hasSubscription = Boolean.parseBoolean(mSettings.getProperty("hasSubscription"));
		result.analyticsCode = mSettings.getProperty("analyticsCode");
		reply(exchange, 200, new Gson().toJson(result).getBytes("UTF-8"), "application/json");
	}

	/**
	 * The server's timestamp of the setting when the client's is older; 0 otherwise.
	 */
	private long newer(Map<String, String> form, String name) {
		long own = Long.parseLong(mSettings.getProperty(name));
		return Long.parseLong(form.get(name)) < own ? own : 0;
	}

	private String fileUrl(String name, long timestamp) {
		return mBaseUrl + "files/" + name + "?v=" + timestamp;
	}

	private void registerPush(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		if (!isKnownApp(form)) {
			reply(exchange, 403, "Unknown app or token");
			return;
		}
		mPushRegistrations.add(form.get("registration_id"));
		reply(exchange, 200, "OK");
	}

	/**
	 * The newest push messages sent to the app, newest first, at most "limit" of them.
	 */
	private void pushNotifications(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		if (!isKnownApp(form)) {
			reply(exchange, 403, "Unknown app or token");
			return;
		}
		List<PushMessage> newest = mPushMessages.subList(0, Math.min(Integer.parseInt(form.get("limit")), mPushMessages.size()));
		reply(exchange, 200, new Gson().toJson(newest).getBytes("UTF-8"), "application/json");
	}

	private void database(HttpExchange exchange) throws IOException {
		if (mFault == Fault.NOT_A_DATABASE) {
			reply(exchange, 200, "This is not a database".getBytes("UTF-8"), "application/octet-stream");
		} else {
			reply(exchange, 200, Files.readAllBytes(mDatabase.toPath()), "application/octet-stream");
		}
	}

	private void file(HttpExchange exchange) throws IOException {
		File file = new File(new File(DATA, "files"), new File(exchange.getRequestURI().getPath()).getName());
		if (file.isFile()) {
			reply(exchange, 200, Files.readAllBytes(file.toPath()), URLConnection.guessContentTypeFromName(file.getName()));
		} else {
			reply(exchange, 404, "Not found");
		}
	}

	private boolean isKnownApp(Map<String, String> form) {
		return mAppId.equals(form.get("app_id")) && mToken.equals(form.get("token"));
	}

	/**
	 * The app's schema and the sample content, with the base URL in place, in a new SQLite file;
	 * its sync config and menu icons are read back for the answers.
	 */
	private File buildDatabase() throws Exception {
		File file = File.createTempFile("content", ".db");
		file.delete();
		SQLiteDataSource source = new SQLiteDataSource();
		source.setUrl("jdbc:sqlite:" + file.getPath());
		Connection connection = source.getConnection();
		try {
			connection.setAutoCommit(false);
			Statement statement = connection.createStatement();
			for (String sql : statements(SCHEMA)) {
				statement.executeUpdate(sql);
			}
			for (String sql : statements(new File(DATA, "content.sql"))) {
				statement.executeUpdate(sql.replace(BASE_URL_PLACEHOLDER, mBaseUrl));
			}
			connection.commit();
			ResultSet config = statement.executeQuery("SELECT AppId, Token, DbTimestamp FROM SyncConfig");
			config.next();
			mAppId = config.getString("AppId");
			mToken = config.getString("Token");
			mDbTimestamp = Long.parseLong(config.getString("DbTimestamp"));
			ResultSet icons = statement.executeQuery("SELECT ID, Icon FROM Menu WHERE Icon IS NOT NULL");
			while (icons.next()) {
				if (new File(new File(DATA, "icons"), icons.getString("Icon")).isFile()) {
					SyncResult.IconPair pair = new SyncResult.IconPair();
					pair.id = icons.getInt("ID");
					pair.icon = icons.getString("Icon");
					mIconPairs.add(pair);
				}
			}
		} finally {
			connection.close();
		}
		return file;
	}

	/**
	 * A zip of the icon files in stubs/data/icons.
	 */
	private File buildIconPack() throws IOException {
		File file = File.createTempFile("icons", ".zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		try {
			for (File icon : new File(DATA, "icons").listFiles()) {
				zip.putNextEntry(new ZipEntry(icon.getName()));
				zip.write(Files.readAllBytes(icon.toPath()));
				zip.closeEntry();
			}
		} finally {
			zip.close();
		}
		return file;
	}

	/**
	 * The statements of an SQL file; each ends with a semicolon at the end of a line.
	 */
	private static String[] statements(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8").split(";\\s*\\n");
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		InputStream in = exchange.getRequestBody();
		while ((length = in.read(buffer)) != -1) {
			body.write(buffer, 0, length);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		reply(exchange, status, text.getBytes("UTF-8"), "text/plain; charset=utf-8");
	}

	private static void reply(HttpExchange exchange, int status, byte[] body, String contentType) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType == null ? "application/octet-stream" : contentType);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
