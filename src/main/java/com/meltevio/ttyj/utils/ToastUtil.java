/*
 * Short toasts. showShort and the instance showToast share one static Toast and change its text,
 * so a new message replaces the visible one. showWJ makes a fresh toast on each call.
 */
package com.meltevio.ttyj.utils;

import android.content.Context;
import android.widget.Toast;

import com.meltevio.ttyj.app.MyApplication;

public class ToastUtil {
	/**
	 * Created lazily with the application context on the first showShort or showToast, then
	 * reused.
	 */
	private  static Toast toast ; 
	/**
	 * 显示 Toast 信息，复用同一个 Toast
	 */
	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(MyApplication.getContext(), msg,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public static void showWJ(Context con ,String s){
		Toast.makeText(con,""+s,Toast.LENGTH_SHORT).show();
	}
	/**
	 * 显示短时提示
	 */
	public static Toast showShort(String msg){
		if (toast == null) {
			toast = Toast.makeText(MyApplication.getContext(), msg,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
		return toast ;
	}


}
