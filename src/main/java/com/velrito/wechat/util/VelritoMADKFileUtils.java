/*
 * Helpers that turn any Serializable object into a Base64 string and back, so it can be kept as a
 * SharedPreferences value, plus helpers that track one locally saved game order. The order helpers
 * open a private SharedPreferences file named by getGameLocalOrderKey from a server code and login
 * id, and treat a non-empty "OrderId" entry in that file as a pending order until
 * deleteCompletedOrder wipes the file.
 */
package com.velrito.wechat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class VelritoMADKFileUtils {
	private final String SERVERCODE = "ServerCode";
	private final String ORDERID = "OrderId";
	private final String PAYSTATUS = "PayStatus";
	private final String REQUESTINFO = "RequestInfo";
	
	
	
	/** 
	* 序列化一个对象为字符串 以便保存到SharedPreferences
	* @param object 要序列化的对象
	* @return Base64编码后的字符串，出错时为null
	*/
	public static String setObjectWithBase64Encoded(Object object){
	   String objectVal = null;
	   ByteArrayOutputStream baos = new ByteArrayOutputStream();
	   ObjectOutputStream objectOut = null;
	   try {
	     objectOut = new ObjectOutputStream(baos);
	     objectOut.writeObject(object);
	     byte[] buffer = baos.toByteArray();
	     // Base64.DEFAULT wraps the output with line breaks; getObjectWithBase64Decoded decodes
	     // with the same flag.
	     objectVal = new String(Base64.encode(buffer, Base64.DEFAULT));
	   } catch (IOException e) {
	     // Any IOException, including the one thrown for an object that is not Serializable,
	     // leaves objectVal null as the result.
	     e.printStackTrace();
	   } finally{
		   try {
		     if(baos != null){
		    	 baos.close();
		     }
		     if(objectOut != null){
		    	 objectOut.close();
		     }
		   } catch (IOException e) {
			   e.printStackTrace();
		   }
	   }
	   return objectVal;
	}
	
	/** 
	* 反序列化一个对象 如果解析错误 则返回null 
	* @param objectVal Base64编码的字符串
	* @return 反序列化得到的对象
	*/
	@SuppressWarnings("unchecked")
	public static <T> T getObjectWithBase64Decoded(String objectVal){
	   Object obj = null;
	   // Decoding happens before the try block, so a null or malformed Base64 argument throws to
	   // the caller instead of returning null.
	   ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(objectVal, Base64.DEFAULT));
	   ObjectInputStream objectIn = null;
	   try {
	     objectIn = new ObjectInputStream(bais);
	     obj = objectIn.readObject();
	   } catch (StreamCorruptedException e) {
	     e.printStackTrace();
	   } catch (IOException e) {
	     e.printStackTrace();
	   } catch (ClassNotFoundException e) {
	     e.printStackTrace();
	   } finally{
		   try {
		     if(bais != null){
		    	 bais.close();
		     }
		     if(objectIn != null){
		    	 objectIn.close();
		     }
		   } catch (IOException e) {
			   e.printStackTrace();
		   }
	   }
	   // The cast is unchecked, so a type that does not match the caller's T fails with
	   // ClassCastException at the call site, not here.
	   return (T) obj;
	}
	
	
	/**
	 * 判断是否存在未完成支付的订单
	 * @param mContext
	 * @param loginid
	 * @param servercode
	 * @return
	 */
	public static boolean isHadFailOrderBefore(Context mContext,String loginid,String servercode){
		String fileName = getGameLocalOrderKey(loginid,servercode);
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing entry defaults to the empty string, so only a stored non-empty order id counts
		// as a pending order.
		String orderId = sharedPreferences.getString("OrderId", "");
		
		return !"".equals(orderId);
	}
	
	/**
	 * 删除本地保存的订单
	 * @param mContext
	 */
	public static void deleteCompletedOrder(Context mContext,String loginid,String servercode){
		String fileName = getGameLocalOrderKey(loginid,servercode);
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// clear() removes every entry in this per-player file, not only OrderId, and commit()
		// writes it synchronously.
		sharedPreferences.edit().clear().commit();
	}
	
	public static String getGameLocalOrderKey(String loginid,String servercode){
		// The server code comes before the login id; for example servercode "s1" and loginid "42"
		// give the file name "WXBLs142".
		String fileName = "WXBL"+servercode+loginid;
		return fileName;
	}
	
	
}
