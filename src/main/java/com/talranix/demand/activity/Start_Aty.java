/*
 * Entry activity that only launches Main_Aty and then finishes itself, so pressing back from
 * Main_Aty does not return here.
 */
package com.talranix.demand.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talranix.demand.base.BaseActivity;

public class Start_Aty extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent i = new Intent(this, Main_Aty.class);
            startActivity(i);
            finish();
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

}
