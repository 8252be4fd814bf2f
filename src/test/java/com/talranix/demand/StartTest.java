package com.talranix.demand;

import com.talranix.demand.config.Config;
import com.talranix.demand.fragment.Um_Guide_Fgm;
import com.talranix.demand.fragment.Um_Login_Fgm;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The start: splash, version check, then the guide on a first run and the login screen after it. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsGuide() throws Exception {
        launch();
        page(Um_Guide_Fgm.class);
        assertEquals("登录", text(R.id.um_btn_login));
    }

    @Test
    public void laterRunShowsLogin() throws Exception {
        Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
        launch();
        page(Um_Login_Fgm.class);
    }
}
