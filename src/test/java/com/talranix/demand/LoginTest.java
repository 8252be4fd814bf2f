/*
 * Logs in through the real login screen by touching each field as a finger would and typing into
 * it, then checks the home list opens for the account. The guide is turned off before launch so
 * the app opens on the login page.
 */
package com.talranix.demand;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talranix.demand.config.Config;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Login_Fgm;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: log in from the login screen to the home list. */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInToHome() throws Exception {
        newAccount("13811110001", "abc123", "小明");
        // With the guide off, launch goes straight to the login page.
        Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
        launch();
        page(Um_Login_Fgm.class);
        tapAndType(R.id.um_login_phone, "13811110001");
        tapAndType(R.id.um_login_pwd, "abc123");
        click(R.id.btn_um_login_login);
        page(Um_Home_Request_List_Fgm.class);
        // The stored account entity now holds the phone number typed as the account.
        assertEquals("13811110001", AccountEntity.getEntity().getAcct());
    }

    /** Touches the middle of the field as a finger would: the field must take the touch and the focus. */
    private void tapAndType(int id, String text) {
        View field = v(id);
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // Window coordinates of the field's centre; for example, a field at (0, 200) that is 400
        // by 60 gives (200, 230).
        float x = at[0] + field.getWidth() / 2f, y = at[1] + field.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        // Down and up share downTime t, with the up 50 ms later, forming a single tap sent through
        // the window as real touches are.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        // A tap that lands on the field gives it focus; if another view covered it, this fails
        // before any text is typed.
        assertTrue(field.isFocused());
        ((TextView) field).append(text);
    }
}
