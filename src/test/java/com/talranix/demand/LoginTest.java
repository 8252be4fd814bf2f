package com.talranix.demand;

import com.talranix.demand.entities.AccountEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 4: log in from the login screen to the home list. */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInToHome() throws Exception {
        newAccount("13811110001", "abc123", "小明");
        loginAs("13811110001", "abc123");
        assertEquals("13811110001", AccountEntity.getEntity().getAcct());
    }
}
