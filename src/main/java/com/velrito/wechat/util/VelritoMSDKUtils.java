/*
 * Wrappers around MSDK share calls: the Timeline and Session variants forward to
 * callWGSendToWeixinWithUrl with the matching scene, which converts the thumbnail Bitmap to bytes
 * and sends it with the URL and fixed extInfo and messageExt values, while callWGFBSharePhoto
 * converts a Bitmap and sends it as photo bytes.
 */
package com.velrito.wechat.util;

import android.graphics.Bitmap;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.tools.CommonUtil;

public class VelritoMSDKUtils {
    public static void callWGSendToWeixinWithUrlTimeline(String title, String desc, Bitmap thumb, String shareUrl) {
        callWGSendToWeixinWithUrl(title, desc, thumb, eWechatScene.WechatScene_Timeline, shareUrl);
    }

    public static void callWGSendToWeixinWithUrl(String title, String desc, Bitmap thumb, eWechatScene scene, String shareUrl) {
        String extInfo = "MSG_INVITE";
        String messageExt = "message Ext";
        byte[] thumData = CommonUtil.bitmap2Bytes(thumb);
        // The thumbnail byte count is passed separately alongside the array itself.
        WGPlatform.WGSendToWeixinWithUrl(scene, title, desc, shareUrl, extInfo, thumData, thumData.length, messageExt);
    }

    public static void callWGSendToWeixinWithUrlSession(String title, String desc, Bitmap thumb, String shareUrl) {
        callWGSendToWeixinWithUrl(title, desc, thumb, eWechatScene.WechatScene_Session, shareUrl);
    }

    public static void callWGFBSharePhoto(Bitmap thumb) {
        byte[] thumData = CommonUtil.bitmap2Bytes(thumb);
        WGPlatform.WGFBSharePhoto(thumData);
    }
}
