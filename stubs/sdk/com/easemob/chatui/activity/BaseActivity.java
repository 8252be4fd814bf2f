// Stand-in for the Easemob chat UI module's base screen.
package com.easemob.chatui.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
