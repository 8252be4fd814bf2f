/*
 * Downloads the file attached to a chat file message into its local path, showing progress, then
 * hands the file to FileUtils.openFile and closes. The message body arrives as the parcelable
 * extra msgbody. On failure the partial file is removed, a toast shows the localized failure text
 * followed by the SDK message, and the activity closes.
 */
package com.easemob.chatui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.talranix.demand.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件并用其他app打开
 *
 */
public class ShowNormalFileActivity extends BaseActivity {
	private ProgressBar progressBar;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(com.base.library.R.id.progressBar);
		
		FileMessageBody messageBody = getIntent().getParcelableExtra("msgbody");
		
        // Kept in a field because the success and error callbacks open or delete this same path
        // after the download writes to it.
        file = new File(messageBody.getLocalUrl());

		Map<String, String> maps = new HashMap<String, String>();
		// The secret header is sent only when the message carries a non-empty secret.
		if(!TextUtils.isEmpty(messageBody.getSecret())){
            maps.put("share-secret", messageBody.getSecret());
		}
		

		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps,
				new EMCallBack() {

					@Override
					public void onSuccess() {
						// Each callback posts its work to the UI thread, since views, toasts and
						// finish must run there whatever thread the SDK calls back on.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								FileUtils.openFile(file, ShowNormalFileActivity.this);
								finish();
							}
						});
					}

					@Override
					public void onProgress(final int progress, String status) {
					    runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(progress);
                            }
                        });
					}

					@Override
					public void onError(int error, final String msg) {
					    runOnUiThread(new Runnable() {
					        @Override
                            public void run() {
					            if(file != null && file.exists() && file.isFile()){
		                            file.delete();
		                        }
					            String stringResource = getResources().getString(R.string.Failed_to_download_file);
		                        Toast.makeText(ShowNormalFileActivity.this, stringResource + msg, Toast.LENGTH_SHORT).show();
		                        finish();
					        }
					    });
					}

				});
	}

}
