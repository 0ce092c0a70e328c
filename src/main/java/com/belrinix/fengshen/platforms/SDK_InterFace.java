/*
 * Base channel adapter between the Unity game and an Android platform SDK. Most entry points are
 * empty hooks for subclasses to fill. The shared parts send results to the Unity object "Global"
 * through UnityPlayer.UnitySendMessage, show toasts, and report device, login and role data to
 * YiLeCollectAction. InitSDK must run first, because it stores the activity that the toast, dialog
 * and collection calls use. Role data arrives as "key,value#key,value" through DoSubmitExtendData
 * and is kept in ExtendDataResult, while results sent to Unity use the "key#value&" form built by
 * MapToString.
 */
package com.belrinix.fengshen.platforms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.belrinix.fengshen.ChannelInfo;
import com.belrinix.fengshen.UnityPlayerNativeActivity;
import com.belrinix.fengshen.utils.QYDebug;
import com.belrinix_sdk_collect.action.YiLeCollectAction;
import com.belrinix_sdk_collect.comp.CollectLoginMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SDK_InterFace {
	//平臺ID
	public int ChannelType = 5;
	//SDK上的UserId
	public String userId = "";
	public UnityPlayerNativeActivity activityInstance;
	
	/**
	 * Filled only by ParsingExtendDataResult, and entries persist across submissions. A repeated
	 * key takes the latest value, and keys missing from a later string keep their earlier values.
	 */
	protected HashMap<String, String> ExtendDataResult = new HashMap<String, String>();
	/**
	 * 初始化SDK
	 */
	public void InitSDK(UnityPlayerNativeActivity _activity,Bundle _bundle){
	 // Set before the activation report, because callQYCollectActiveInfo passes this activity to
	 // the collection SDK.
	 activityInstance = _activity;
	 callCollectActiveInfo();
	}
	
	public void login(String account, String password) {
		
	}

	public void loginByWXType(int type) {

	}

	/**
	 * 充值请求,创建订单前使用传入的ExtendData"key为RoleId
	 */
	public void RechargeInit(String ExtendData) {
	}

	public boolean CheckHasWXLogin() {
		return true;
	}

	public void showToast(String message) {
		// Requires InitSDK to have set activityInstance.
		Toast.makeText(activityInstance.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 登入完成通知
	 */
	public void loginResult(String result) {
		UnityPlayer.UnitySendMessage("Global", "LoginResult", result);
	}

	/**
	 * 选服
	 */
	public void selectServer() {
	}

	/**
	 * 返回查询完成通知
	 */
	public void selectServerResult(String result) {
		QYDebug.log("selectServerResult", result);
		UnityPlayer.UnitySendMessage("Global", "SelectServerResult", result);
		
	}

	/**
	 * 确认服务器是否允许登录
	 */
	public void verifyServer() {
	}

	/**
	 * 返回SDK验证服务器接口
	 */
	public void verifyServerResult(String result) {
		UnityPlayer.UnitySendMessage("Global", "EnterGameValidResult", result);
	}

	/**
	 * 切换账号接口
	 */
	public void ChangeAccount() {
		UnityPlayer.UnitySendMessage("Global", "Logout", "");
	}

	/**
	 * 绑定用户信息
	 */
	public void bindUser() {
	}

	/**
	 * 返回绑定接口
	 */
	public void bindUserResult() {
		UnityPlayer.UnitySendMessage("Global", "BindTouristResult", "0");
	}

	/**
	 * 客服中心接口
	 */
	public void callCSCenter() {
	}

	/**
	 * 充值接口
	 */
	public void SdkRecharge(int money, String productName, String serverCode, String extraData, String productId, String roleId) {
		
	}

	/**
	 * Map轉String
	 */
	public String MapToString(HashMap<String, String> map)
	{
		// Each entry is written as key#value followed by "&", the last one included, in HashMap
		// iteration order, which is unspecified. A map holding only serverid=12 gives
		// "serverid#12&", and an empty map gives an empty string.
		StringBuffer sb = new StringBuffer();

		Set<Map.Entry<String, String>> entrySet = map.entrySet();
	        Iterator<Map.Entry<String, String>> it = entrySet.iterator();
	        while(it.hasNext()) 
	        {
	        Map.Entry<String, String> entry = it.next();
	        String key = entry.getKey();
	        String value = entry.getValue();
	        
	        QYDebug.log("Key: "+key+", Value: "+value);
	        
	        sb.append(key).append("#").append(value).append("&");
	        }
        
        QYDebug.log("MapToString(): "+sb.toString());
        
    	return sb.toString();
	}
	
	/**
	 * 登出
	 */
	public void GameCallLogOut() {
	}

	/**********************
	 * activity life cycle
	 **********************/

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onBackPressed() {
	}
	/**
	 * 通知SDK服務器ID接口
	 */
	public void doGameServer(String ServerId) {
	}
	
	/**
	 * 通知SDK創角接口
	 */
	public void DoCreateRole(String RoleJson) {
	}
	
	/**
	 * 通知SDK玩家升級接口
	 */
	public void PlayerUpLevel(String RoleJson,String level) {
	}
	
	/**
	 * 匯報遊戲數據
	 */
	public void doReortOptData(final String actionName, final String PlayerId, final String ServerId, final String RoleName) {
	}
	/**
	 * 關閉遊戲
	 */
	public void doExit() {
	}
	
	public void Exit() {
		// 跳出確定對話框
		activityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog exitDialog = new AlertDialog.Builder(activityInstance)
						.setPositiveButton(ChannelInfo.LANG_OK, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The subclass hook runs before System.exit(0) ends the process,
								// so any shutdown work must finish synchronously inside doExit.
								doExit();
								System.exit(0);
							}
						})
						.setNegativeButton(ChannelInfo.LANG_CANCEL, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Cancel only closes the dialog, and the game keeps running.
								dialog.cancel();
							}
						})
						.create();
				exitDialog.setMessage(ChannelInfo.LANG_EXIT_DESC);
				exitDialog.show();
			}
		});
	}

	public void onStart() {
	}

	public void onRestart() {
	}
	
	public void onNewIntent(Intent intent) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	
	
	
	/**
	 * 提交資料接口
	 * 格式: key,value#key,value#...
	 */
	public void DoSubmitExtendData(String ExtendData) {
		// Parsing comes first so the role report below reads the newly submitted RoleId, ServerId
		// and Level.
		ParsingExtendDataResult(ExtendData);
		callCollectRoleInfo();
	}
	/** 解析資料字串為Map */
	protected void ParsingExtendDataResult(String ExtendData){
		// Null or empty input leaves the map unchanged.
		if (ExtendData != null && ExtendData.length() > 0) {
	          // "RoleId,42#ServerId,7#Level,3" splits into three pieces and stores RoleId=42,
	          // ServerId=7 and Level=3.
	          String[] Property = ExtendData.split("#");
	          
	          for(int i = 0; i < Property.length; i++)
	          {
	        	  String []KeyandValue = Property[i].split(",");
	        	  
	        	  // A piece with no comma, or with extra commas such as "Name,a,b", does not give
	        	  // exactly two parts and is only logged. "key," also fails, since split drops the
	        	  // trailing empty part and leaves one.
	        	  if(KeyandValue.length == 2)
	        	  {
		        	  String key = KeyandValue[0];
		        	  String value = KeyandValue[1];
		        	  ExtendDataResult.put(key, value);
	        	  }else{
	        		  QYDebug.log("ParsingExtendDataResult(): key&value is not match!!!!");
	        	  }         	  
	          }       
	     	}
	}
	
	/**************************************
	 * 數據統計
	 **************************************/
	private Handler yiLeCollectActionHandler = new Handler() {
		// Messages the collection SDK sends to this handler are ignored. The handler is built with
		// the no-argument constructor during field initialization, so it binds to the Looper of
		// the thread constructing this object, which must have one.
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Called from InitSDK, so activation is reported once per initialization.
	 */
	public void callCollectActiveInfo(){
		callQYCollectActiveInfo();
		callTDCollectActiveInfo();
	}
	
	public void callCollectLoginInfo(String userId,String userAccount){
		callQYCollectLoginInfo(userId, userAccount);
		callTDCollectLoginInfo();
	}
	
	
	public void callCollectRoleInfo(){
		callQYCollectRoleInfo();
		callTDCollectRoleInfo();
	}
	
	
	/**
	 * 啟動時調用一次
	 */
	private void callQYCollectActiveInfo(){
		try {
			// Init is called before DeviceAction on the same singleton. Any exception from either
			// is printed to standard output and swallowed, so startup continues.
			YiLeCollectAction.getInstance()
			.Init(ChannelInfo.QY_COLLECT_APPID,ChannelInfo.CHANNEL_ID,
				 ChannelInfo.CHANNEL_NAME, yiLeCollectActionHandler,
				 activityInstance,false);
			YiLeCollectAction.getInstance().DeviceAction();
		} catch (Exception e) {
			System.out.println("callQYCollectActive Exception: "+e.toString());
		}
	}
	/** 
	* 每次玩家登入時調用，userId為唯一識別碼
	*  */
	private void callQYCollectLoginInfo(String userId,String userAccount){
		try {
			YiLeCollectAction.getInstance().Login(userId, userAccount, new CollectLoginMethod()
			  {
			   @Override
			   public void AfterLoginSuccess() {
				   
			   }
			  });
		} catch (Exception e) {
			System.out.println("callQYCollectLogin Exception: "+e.toString());
			
		}
	}
	
	private void callQYCollectRoleInfo(){
		try {
			// Keys missing from ExtendDataResult give null, which is passed on as is. userId stays
			// "" until a subclass sets it at login.
			String RoleId = ExtendDataResult.get("RoleId");
			String ServerId = ExtendDataResult.get("ServerId");
			String Level = ExtendDataResult.get("Level");
			YiLeCollectAction.getInstance().setRoledServer(userId, RoleId, ServerId, Level);
		} catch (Exception e) {
			System.out.println("callQYCollectRole Exception: "+e.toString());
			
		}
	}
	
	private void callTDCollectActiveInfo(){
		
	}
	
	private void callTDCollectLoginInfo(){
		
	}
	
	private void callTDCollectRoleInfo(){
		
	}
	 

}
