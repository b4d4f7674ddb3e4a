/*
 * Thin wrappers over SharedPreferences, where "table" is the preferences file name. Overloads
 * taking a Context skip writes and return ""/false on reads when it is null. The TABLE-only
 * overloads use MyApplication's context instead. Every write uses commit(), which writes
 * synchronously on the calling thread. The logged-in user is stored as Gson JSON under "userinfo"
 * in "UserInfoTable", read by getUserInfo and written by setUserInfo.
 */
package com.meltevio.ttyj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.UserEntity;

public class SpStorage {

	public static void setStringValue(Context context, String table, String key, String value) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(table,
            		Context.MODE_PRIVATE).edit();

			editor.putString(key, value);

			editor.commit();
		}
	}

	public static void setStringValue(String TABLE, String key, String value) {

		SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences(TABLE,
				Context.MODE_PRIVATE).edit();

		editor.putString(key, value);

		editor.commit();
	}

	public static String getStringValue(Context context, String table, String key) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(table,
                    Context.MODE_PRIVATE);

			// A missing key reads as "".
			return preferences.getString(key, "");
		}

		return "";
	}

	public static String getStringValue(String TABLE, String key) {


		SharedPreferences preferences = MyApplication.getContext().getSharedPreferences(TABLE,
				Context.MODE_PRIVATE);

		return preferences.getString(key, "");

	}

	public static boolean getBooleanValue(Context context, String table, String key) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(table,
                    Context.MODE_PRIVATE);

			// A missing key reads as false.
			return preferences.getBoolean(key, false);
		}

		return false;
	}

	public static void setBooleanValue(Context context, String table, String key, boolean value) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(table,
                    Context.MODE_PRIVATE).edit();

			editor.putBoolean(key, value);

			editor.commit();
		}
	}


	@Deprecated
	public static void removeValue(Context context, String table, String key) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(table,
                    Context.MODE_PRIVATE).edit();

			editor.remove(key);

			editor.commit();
		}
	}


	@Deprecated
	public static void clearValues(Context context, String table) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(table,
                    Context.MODE_PRIVATE).edit();

			editor.clear();

			editor.commit();
		}
	}



	/**
	 * Only userId and token are overwritten with empty strings. Other keys in the table, such as
	 * stored user info, are left as they are.
	 */
	public static void setUserInfoValueToEmpty(Context context, String table) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(table,
					Context.MODE_PRIVATE).edit();
			editor.putString("userId", "");
			editor.putString("token", "");
			editor.commit();
		}
	}


	public static UserEntity getUserInfo(){
		UserEntity userEntity = new UserEntity();
		// With nothing stored, callers get an entity whose result is a fresh DataBean rather than
		// null. Stored JSON replaces this default with Gson's parse.
		userEntity.setResult(new UserEntity.DataBean());
		String userInfo=SpStorage.getStringValue(MyApplication.getContext(),"UserInfoTable","userinfo");
		if(!TextUtils.isEmpty(userInfo)){
			Gson gson = new Gson();
			userEntity = gson.fromJson(""+userInfo,UserEntity.class);
			return userEntity;
		}else{
			return userEntity;
		}

	}

	/**
	 * 保存登录后的用户信息
	 * @param userEntity 要保存的userEntity
	 */
	public static void setUserInfo(UserEntity userEntity){

		String json="";
		// A null entity stores "", which getUserInfo treats as nothing stored.
		if( userEntity != null) {
			Gson gson = new Gson();
			 json = gson.toJson(userEntity);
		}
		SpStorage.setStringValue(MyApplication.getContext(),"UserInfoTable","userinfo", json);

	}
}
