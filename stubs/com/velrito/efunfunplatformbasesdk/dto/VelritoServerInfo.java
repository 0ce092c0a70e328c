package com.velrito.efunfunplatformbasesdk.dto;

/**
 * Stand-in for the Velrito platform: one game server.
 */
public class VelritoServerInfo {
	private String serverid;
	private String name;
	private String address;
	private String game;
	private boolean open;

	public VelritoServerInfo(String serverid, String name, String address, String game, boolean open) {
		this.serverid = serverid;
		this.name = name;
		this.address = address;
		this.game = game;
		this.open = open;
	}

	public String getServerid() {
		return serverid;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getGame() {
		return game;
	}

	/** false while the server is in maintenance */
	public boolean isOpen() {
		return open;
	}

	@Override
	public String toString() {
		return serverid + " " + name;
	}
}
