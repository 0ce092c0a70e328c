/*
 * Connects the Velrito platform SDK (VelritoMSDKPlatform) to the base adapter. InitSDK initializes
 * the platform and closes the activity on a failed version check. loginByWXType starts one of four
 * login flows, and the shared login listener then caches the user and server, sends them to Unity
 * and reports the login for data collection. Server selection, verification, payment, point
 * filling and customer service read the cached user and server, so they expect a successful login
 * first.
 */
package com.belrinix.fengshen.platforms;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.listener.VelritoChangeServiceListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoCheckVersionListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoUserServiceListener;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.wechat.dto.VelritoWxUser;
import com.velrito.wechat.listener.VelritoMSDKListener;
import com.velrito.wechat.listener.VelritoMSDKPayListener;
import com.velrito.wechat.util.VelritoMSDKPlatform;
import com.tencent.wxbl.R;
import com.unity3d.player.UnityPlayer;
import com.belrinix.fengshen.ChannelInfo;
import com.belrinix.fengshen.UnityPlayerNativeActivity;
import com.belrinix.fengshen.utils.QYDebug;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Velrito channel adapter. Keeps the user and server from the last login or server change, and the
 * server-related calls below read them.
 */
public class Velrito_SDK extends SDK_InterFace{
	public VelritoWxUser cachedUserInfo;
	public VelritoServerInfo cachedServerInfo;
	/**
	 * Only codes "0" and "-1" are handled. Any other code sends nothing to Unity, neither
	 * LoginResult nor LoginFailed.
	 */
	private VelritoMSDKListener loginListener = new VelritoMSDKListener() {
		@Override
		public void onLoginResult(String code, String msg, VelritoWxUser user, VelritoServerInfo serverInfo) {
			
			QYDebug.log("onLoginResult: ",code);
			if (code.equals("0")) {
				showToast("登陸成功..");
				if (serverInfo == null) {
					showToast("伺服器為空！");
				}else{
					showToast("serverInfo: "+serverInfo.getName());
				}
				
				// Cached even when null, replacing any earlier login.
				cachedUserInfo = user;
				cachedServerInfo = serverInfo;
				
				HashMap<String, String> map = new HashMap<String, String>();
				// A null user omits the account keys and a null server omits the server keys, so
				// Unity may receive a partial or empty string.
				if (user != null) {
					map.put("result", "1200");
					map.put("account", user.getLoginId());
					map.put("userid", user.getLoginId());
					map.put("sign", user.getWxPf());
					map.put("tourist", "0");
					map.put("GameId", ChannelInfo.GAME_ID);
				}
				
				if (serverInfo != null) {
					// Only the part after the first underscore is kept, so "s_5" becomes "5".
					map.put("serverid", GetServerId(serverInfo.getServerid()));
					map.put("servername", serverInfo.getName());
					map.put("address", serverInfo.getAddress());
				}
				loginResult(MapToString(map));
				
				// userId is set only after LoginResult is sent, and the same login id is reported
				// as both user id and account.
				if (user!=null) {
					userId = user.getLoginId();
					callCollectLoginInfo(userId,userId);
				}
				
				
			}
			else if (code.equals("-1")) {
				Toast.makeText(activityInstance.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				UnityPlayer.UnitySendMessage("Global", "LoginFailed", "");
			}
		}
	};
	/**
	 * Values accepted by loginByWXType. Any other number reaches the default branch and starts no
	 * login.
	 */
	public final int WX_LOGIN_AUTO = 0;
	public final int WX_LOGIN_WX = 1;
	public final int WX_LOGIN_FB = 2;
	public final int WX_LOGIN_GUEST = 3;
	private VelritoMSDKPayListener payListener = new VelritoMSDKPayListener(){
		@Override
		public void onPayResult(String result, String errMsg) {
			QYDebug.log("onPayResult", "result:"+result+" errMsg:"+errMsg);
		}

		@Override
		public void onFillPointResult(String result, String errMsg) {
			QYDebug.log("onFillPointResult", "result:"+result+" errMsg:"+errMsg);
		}
		
	};
	/**
	 * 初始化sdk
	 */
	@Override
	public void InitSDK(final UnityPlayerNativeActivity activity, Bundle savedInstanceState) {
		// The base call runs first so activityInstance is set for showToast and for the activation
		// report before the platform starts.
		super.InitSDK(activity, savedInstanceState);
		VelritoMSDKPlatform.initPlatform(activity, savedInstanceState);
		
		VelritoMSDKPlatform.getInstance()
		.velritoAdAndVersion(activity, new VelritoCheckVersionListener() {
			
			@Override
			public void onCheckVersionResult(int result, boolean is_success) {
				VelritoLog.e("velritoAdAndVersion", "result code = "+result);
				// Result 400 or 300 shows a toast and finishes the activity. Other results let
				// startup continue, whatever is_success holds.
				if (result == 400 || result == 300) {
					showToast("版本更新异常");
					activity.finish();
				}
				
			}
		});
	}
	
	/**
	 * Logs the Base64 SHA digest of each signing certificate of the named package. A missing
	 * package or algorithm is logged instead.
	 */
	public void getHashKey(String packageName) {
	     try {
	       PackageInfo info = activityInstance.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
	       for (Signature signature : info.signatures) {
	           MessageDigest md = MessageDigest.getInstance("SHA");
	           md.update(signature.toByteArray());
	           Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
	       }
	   } catch (PackageManager.NameNotFoundException e) {
		   VelritoLog.e("main", "NameNotFoundException");
	   } catch (NoSuchAlgorithmException e) {
		   VelritoLog.e("main", "NoSuchAlgorithmException");
	   }
    }
	
	@Override
	public void loginByWXType(int type) {
		switch (type) {
		case WX_LOGIN_AUTO :
			VelritoMSDKPlatform.getInstance().autoLogin(loginListener);
			break;
		case WX_LOGIN_WX:
			VelritoMSDKPlatform.getInstance().loginWX(loginListener);
			break;
		case WX_LOGIN_FB:
			VelritoMSDKPlatform.getInstance().loginFB(loginListener);
			break;
		case WX_LOGIN_GUEST:
			VelritoMSDKPlatform.getInstance().loginGuest(loginListener);
			break;

		default:
			break;
		}
	}

	/**
	 * 选服
	 */
	@Override
	public void selectServer() {
		// The cached user's login id is read before the request is made. On success the new server
		// replaces the cached one and goes to Unity as SelectServerResult, while a null result
		// changes nothing.
		VelritoMSDKPlatform
		.getInstance()
		.velritoChangeService(activityInstance,
				cachedUserInfo.getLoginId(),new VelritoChangeServiceListener() {
					
					@Override
					public void changeSuccess(VelritoServerInfo serverInfo) {
						if(serverInfo != null)
						{
							cachedServerInfo = serverInfo;
							
							//处理数据进行返回显示
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("serverid", GetServerId(serverInfo.getServerid()));
							map.put("servername", serverInfo.getName());
							map.put("address", serverInfo.getAddress());
							selectServerResult(MapToString(map));
						}
						
					}
				});
	}
	
	/**
	 * Returns the second "_"-separated part: "a_7" gives "7", "a_7_b" gives "7", and "main" gives
	 * "".
	 */
	private String GetServerId(String serverStr)
	{
		String serverId = "";
		String[] result = serverStr.split("_");
		
		if(result != null && result.length > 1)
		{
			serverId = result[1];
		}
		
		return serverId;
	}

	/**
	 * 验证
	 */
	@Override
	public void verifyServer() {
		// Only resultCode 0 reaches Unity, as EnterGameValidResult "0". Other codes show a toast
		// when serverInfo is present and tell the game nothing.
		VelritoMSDKPlatform.getInstance().velritoUserServiceLogin(
				activityInstance, cachedUserInfo, cachedServerInfo,
				new VelritoUserServiceListener() {
					@Override
					public void onUserServiceResult(int resultCode, String message, VelritoServerInfo serverInfo) {
						
						QYDebug.log("verifyServer", "resultCode:"+resultCode+" message:"+message+" serverInfo:"+serverInfo);
						if (resultCode == 0){
							if (serverInfo!=null) {
								showToast(serverInfo.getName()+"code:"+resultCode+" 正常");
							}
							verifyServerResult("0");
							}
						else if(serverInfo!=null){
							showToast(serverInfo.getName()+message+" code:"+resultCode);
							}
					}
				});
	}
	
	/**
	 * 充值接口
	 */
	@Override
	public void SdkRecharge(final int money, final String productName, final String serverCode, final String extraData, final String productId, final String roleId) {
		// On the UI thread, the wallet is initialized with the cached user, the server id and the
		// role id, then paid with the same values. payListener only logs the outcome.
		activityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VelritoMSDKPlatform.getInstance().InitWalletSdk(activityInstance, cachedUserInfo, cachedServerInfo.getServerid(),roleId);
				
				//iconId 这个图标控制 充值页面的头像
				VelritoMSDKPlatform.getInstance()
				  .payVelritoWallet(activityInstance, cachedUserInfo, 
					cachedServerInfo.getServerid(),roleId,
					productId, "gwallet", R.drawable.unipay_abroad_iconzuan, payListener);
			}
		});
	
	
	}
	
	/**
	 * 充值请求,创建订单前使用
	 * ExtendData"key为RoleId
	 */
	@Override
	public void RechargeInit(String ExtendData) {
		try {
			// The role id comes from data submitted earlier through DoSubmitExtendData, and null
			// is passed if no RoleId was sent. Exceptions are logged and swallowed.
			String roleId = ExtendDataResult.get("RoleId");
			VelritoMSDKPlatform
			.getInstance()
			  .payVelritoFillPoint(cachedUserInfo, cachedServerInfo.getServerid(),
				  								roleId, payListener);
		} catch (Exception e ) {
			QYDebug.log("RechargeInit Error!! "+e.toString());
		}
	
	}

	/**
	 * 客服中心
	 */
	@Override
	public void callCSCenter() {
		// The "Name" role value is passed both as the role name and as the last argument.
		String roleName = ExtendDataResult.get("Name");
		VelritoMSDKPlatform
				.getInstance()
				.velritoCSCenter(activityInstance, cachedUserInfo.getLoginId(),
						roleName, cachedServerInfo.getServerid(),
						cachedServerInfo.getGame(), roleName);
	}

	/**
	 * 登出
	 */
	@Override
	public void GameCallLogOut() {
		activityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The handler is created on the UI thread, so the delayed logout also runs there.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							VelritoMSDKPlatform.getInstance().loginOut();//执行登出逻辑
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 半秒后再调用登出
					}, 500);
			}
		});
	
	}

	@Override
	public boolean CheckHasWXLogin() {
		return	VelritoMSDKPlatform.getInstance().velritoInstalledWeiXin(activityInstance);
	}
	
	/**********************
	 * activity life cycle
	 **********************/
	@Override
	public void onRestart() {
		// Each lifecycle override calls the base no-op first, then the platform's matching method.
		super.onRestart();
		VelritoMSDKPlatform.getInstance().onRestartWx();
	}

	@Override
	public void onResume() {
		super.onResume();
		VelritoMSDKPlatform.getInstance().onResumeWx();
	}

	@Override
	public void onPause() {
		super.onPause();
		VelritoMSDKPlatform.getInstance().onPauseWx();
		
	}

	@Override
	public void onStop() {
		super.onStop();
		VelritoMSDKPlatform.getInstance().onStopWx();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		VelritoMSDKPlatform.getInstance().onDestroyWx();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		VelritoMSDKPlatform.getInstance().onActivityResultWx(requestCode, resultCode, data);
	}
	
	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		VelritoMSDKPlatform.getInstance().onNewIntentWx(intent);
	}
}
