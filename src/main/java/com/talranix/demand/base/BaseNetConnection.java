/*
 * Sends an HTTP request through the library connection classes, adding login headers and choosing
 * the SSL class by build mode. The response body is parsed as a JSON envelope off the UI thread
 * and then sent to the caller's listener. Callers that implement iConnectListener2 get onStart
 * first, then onSuccess or onFail, then onFinish. A conflict status goes to UmApplication instead
 * of the listener.
 */
package com.talranix.demand.base;

import android.os.AsyncTask;
import android.util.Log;

import com.base.library.application.BaseApplication;
import com.talranix.demand.UmApplication;
import com.talranix.demand.entities.AccountEntity;

import interfaces.NetConnectionInterface;

import java.net.URLConnection;

import net.HttpMethod;
import net.NetConnection;
import net.NetConnectionSSL;

import org.json.JSONObject;

public class BaseNetConnection
{
	private NetConnectionInterface.iConnectListener connectListener;

	/**
	 * 默认超时时间
	 */
	public BaseNetConnection(boolean doEncode, String charset, String url, HttpMethod method,
			NetConnectionInterface.iConnectListener connectListener, String... kvs)
	{
		// Uses a timeout of 30 * 1000, that is 30000, for callers that give none.
		this(doEncode, charset, url, method, connectListener, 30 * 1000, kvs);
	}

	public BaseNetConnection(boolean doEncode, String charset, String url, HttpMethod method,
			NetConnectionInterface.iConnectListener connectListener, int timeOut, String... kvs)
	{
		this.connectListener = connectListener;
		NetConnectionInterface.iSetHeader iSetHeader = new NetConnectionInterface.iSetHeader()
		{
			@Override
			public void setHeader(URLConnection con)
			{
				con.addRequestProperty("loginType", "R");
				con.addRequestProperty("loginSource", "A");

				Log.e("header loginType:", "R");
				Log.e("header loginSource:", "A");

				// loginId and token are sent only when an account entity exists; the two
				// login-type headers go on every request.
				if (AccountEntity.getEntity() != null)
				{
					con.addRequestProperty("loginId", AccountEntity.getEntity().getId() + "");
					con.addRequestProperty("token", AccountEntity.getEntity().getReqToken());

					Log.e("header loginId:", "" + AccountEntity.getEntity().getId());

				}
			}
		};
		// Only the outerRelease build mode uses the SSL connection class; every other mode uses
		// the plain one.
		if (UmApplication.getBuildMode() == BaseApplication.BuildMode.outerRelease)
			new NetConnectionSSL(doEncode, charset, url, method, iSetHeader, netConnectListener, timeOut, kvs);
		else
			new NetConnection(doEncode, charset, url, method, iSetHeader, netConnectListener, timeOut, kvs);
	}

	/**
	 * The caller's onFinish is not forwarded here; callback() calls it after dispatching a success
	 * response, and onFail calls it after a failed connection.
	 */
	private NetConnectionInterface.iConnectListener2 netConnectListener = new NetConnectionInterface.iConnectListener2()
	{
		@Override
		public void onStart()
		{
			// onStart is passed on only to listeners that implement iConnectListener2; plain
			// iConnectListener callers get only onSuccess and onFail.
			if (connectListener != null)
			{
				if (connectListener instanceof NetConnectionInterface.iConnectListener2)
					((NetConnectionInterface.iConnectListener2) connectListener).onStart();
			}
		}

		@Override
		public void onFinish()
		{

		}

		@Override
		public void onSuccess(String result)
		{
			if (connectListener != null)
				callback(result);
		}

		@Override
		public void onFail(String result)
		{
			if (connectListener != null)
			{
				connectListener.onFail(result);
				if (connectListener instanceof NetConnectionInterface.iConnectListener2)
					((NetConnectionInterface.iConnectListener2) connectListener).onFinish();
			}
		}
	};

	private enum Status
	{
		Success, Fail, Conflict, None
	};

	private class ResultData
	{
		Status status;
		String data;

		public ResultData(Status status, String data)
		{
			this.status = status;
			this.data = data;
		}

		public Status getStatus()
		{
			return status;
		}

		public String getData()
		{
			return data;
		}

	}

	private void callback(String result)
	{
		new AsyncTask<Void, Void, ResultData>()
		{
			@Override
			protected ResultData doInBackground(Void... arg0)
			{
				ResultData data;
				try
				{
					JSONObject jsonObject = new JSONObject(result);
					// A status of 1 passes on the data field, and 10600 signals a conflict with no
					// data. Any other status, unparsable text or missing field yields Fail
					// carrying the whole raw response.
					switch (jsonObject.getInt("status"))
					{
					case 1:
						String content = jsonObject.getString("data");
						data = new ResultData(BaseNetConnection.Status.Success, content);
						break;
					case 10600:
						data = new ResultData(BaseNetConnection.Status.Conflict, "");
						break;
					default:
						data = new ResultData(BaseNetConnection.Status.Fail, result);
						break;
					}
				}
				catch (Exception e)
				{
					data = new ResultData(BaseNetConnection.Status.Fail, result);
				}
				return data;
			}

			@Override
			protected void onPostExecute(ResultData result)
			{
				// Runs on the UI thread; connectListener is non-null here because callback is only
				// reached from onSuccess after that check.
				switch (result.getStatus())
				{
				case Success:
					connectListener.onSuccess(result.getData());
					break;
				case Fail:
					connectListener.onFail(result.getData());
					break;
				// Conflict calls neither onSuccess nor onFail; it reports to UmApplication and,
				// with no break, drops into the empty default before onFinish.
				case Conflict:
					UmApplication.confict();
				default:
					break;
				}
				if (connectListener instanceof NetConnectionInterface.iConnectListener2)
				{
					((NetConnectionInterface.iConnectListener2) connectListener).onFinish();
				}
			}
		}.execute();
	}

}
