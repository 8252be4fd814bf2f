/*
 * Background service that stores itself in a static field for getService, looks up the main
 * activity, and runs a thread that prints the current time every second until onDestroy interrupts
 * it.
 */
package com.talranix.demand.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talranix.demand.activity.Main_Aty;
import com.talranix.demand.base.BaseActivity;
import com.talranix.demand.net.NetHelper;

import utils.DateUtil;

public class NetService extends Service {
	private static NetService service;
	private BaseActivity mainAty;
	private Thread timeThread;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null gives clients no binding interface.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		NetService.service = this;

		// 获取Main_Aty实例
		mainAty = Main_Aty.getActivity();

		if (mainAty != null)
			System.out.println("bbbbbbbbbbbbbbbb");
		else
			System.out.println("aaaaaaaaaaaaaaaa");
		// 新建一个线程，每秒打印一次当前时间
		timeThread = new Thread() {
			public void run() {
				while (true) {
					try {
						sleep(1000);
						System.out.println(DateUtil.getCurrentDate().getTime());
					} catch (InterruptedException e) {
						e.printStackTrace();
						// interrupted by onDestroy: the thread ends with the service
						return;
					}
				}
			};
		};
		timeThread.start();
	}
	@Override
	public void onDestroy() {
		// An interrupt during the sleep ends the loop at once, while one arriving during the print
		// stays flagged until the next sleep throws.
		timeThread.interrupt();
		super.onDestroy();
	}
	public static NetService getService() {
		return service;
	}
	public NetHelper getHelper(){
		return NetHelper.getHelper();
	}

}
