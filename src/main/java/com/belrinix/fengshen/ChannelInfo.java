/*
 * Holds the exit dialog's texts and the ids sent to statistics and the platform, such as the
 * GameId carried in login results.
 */
package com.belrinix.fengshen;

/**
 * Constants of the Velrito channel.
 */
public class ChannelInfo {
	//退出對話框
	public static final String LANG_OK = "確定";
	public static final String LANG_CANCEL = "取消";
	public static final String LANG_EXIT_DESC = "確定要退出遊戲嗎？";
	//數據統計
	public static final String QY_COLLECT_APPID = "10051";
	public static final String CHANNEL_ID = "5";
	public static final String CHANNEL_NAME = "velrito";
	public static final String GAME_ID = "1051";
}
