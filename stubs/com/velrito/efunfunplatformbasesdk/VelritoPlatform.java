package com.velrito.efunfunplatformbasesdk;

import android.util.Log;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the Velrito platform's server: accounts, game servers, the version check, the
 * customer-service page and billing, kept in memory for the run. Its data come from
 * velrito_platform.properties in stubs/. Billing answers unpaid; only a test's own call to
 * setPaid makes it answer paid.
 */
public class VelritoPlatform {
	public static final String TAG = "VelritoPlatform";
	public static final int CODE_VERSION_OK = 200;
	public static final int CODE_VERSION_LOW = 300;
	public static final int CODE_MAINTENANCE = 1005;
	public static final String MAINTENANCE_MESSAGE = "伺服器維護中";
	private static final Properties settings = new Properties();
	private static final List<VelritoServerInfo> servers = new ArrayList<VelritoServerInfo>();
	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static final Map<String, VelritoServerInfo> playerServers = new HashMap<String, VelritoServerInfo>();
	private static boolean paid = false;

	static {
		try (InputStreamReader in = new InputStreamReader(VelritoPlatform.class.getResourceAsStream("/velrito_platform.properties"), StandardCharsets.UTF_8)) {
			settings.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("velrito_platform.properties", e);
		}
		// each server: name,address,game,open|maintenance; listed oldest first
		for (String id : settings.getProperty("servers").split(",")) {
			String[] f = settings.getProperty(id).split(",");
			servers.add(new VelritoServerInfo(id, f[0], f[1], f[2], "open".equals(f[3])));
		}
	}

	/** The player's login id for an MSDK account: the same for the same account. */
	public static synchronized String login(int platform, String openId) {
		String key = platform + ":" + openId;
		if (!accounts.containsKey(key)) {
			accounts.put(key, String.valueOf(100001 + accounts.size()));
		}
		Log.i(TAG, "login " + key + " -> " + accounts.get(key));
		return accounts.get(key);
	}

	/** The server the player picked, else the newest open one. */
	public static synchronized VelritoServerInfo getServer(String loginId) {
		VelritoServerInfo server = playerServers.get(loginId);
		for (int i = servers.size() - 1; server == null && i >= 0; i--) {
			if (servers.get(i).isOpen()) {
				server = servers.get(i);
			}
		}
		return server;
	}

	public static List<VelritoServerInfo> getServers() {
		return servers;
	}

	/** A null server forgets the player's pick. */
	public static synchronized void changeServer(String loginId, VelritoServerInfo server) {
		Log.i(TAG, "changeServer " + loginId + " -> " + server);
		playerServers.put(loginId, server);
	}

	/** 0 when the player may enter the server, else CODE_MAINTENANCE. */
	public static int enterServer(String loginId, VelritoServerInfo server) {
		Log.i(TAG, "enterServer " + loginId + " " + server);
		return server.isOpen() ? 0 : CODE_MAINTENANCE;
	}

	public static int checkVersion(int versionCode) {
		return versionCode < Integer.parseInt(settings.getProperty("min_version_code")) ? CODE_VERSION_LOW : CODE_VERSION_OK;
	}

	public static String getCsCenterUrl() {
		return settings.getProperty("cs_center_url");
	}

	/** Billing: logs the request with its values and answers whether it was paid. */
	public static boolean wallet(String request, String... values) {
		Log.i(TAG, request + " " + Arrays.toString(values) + (paid ? " paid" : " unpaid"));
		return paid;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
