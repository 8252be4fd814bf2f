/*
 * Adapts the base connection for update checks: a success with empty data becomes onNoChange, and
 * other successes and all failures go to the caller's listener unchanged.
 */
package com.talranix.demand.base;

import android.text.TextUtils;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class UpdateNetConnection
{
	private NetConnectionInterface.iUpdateConnectListener connectListener;

	public UpdateNetConnection(boolean doEncode, String charset, String url, HttpMethod method,
			NetConnectionInterface.iUpdateConnectListener connectListener, String... kvs)
	{
		this.connectListener = connectListener;
		new BaseNetConnection(doEncode, charset, url, method, baseConnectListener, kvs);
	}

	private NetConnectionInterface.iConnectListener baseConnectListener = new NetConnectionInterface.iConnectListener()
	{

		@Override
		public void onSuccess(String result)
		{
			if (connectListener != null)
			{
				// TextUtils.isEmpty treats both null and an empty string as no change.
				if (TextUtils.isEmpty(result))
					connectListener.onNoChange(result);
				else
					connectListener.onSuccess(result);
			}
		}

		@Override
		public void onFail(String result)
		{
			if (connectListener != null)
				connectListener.onFail(result);
		}
	};
}
