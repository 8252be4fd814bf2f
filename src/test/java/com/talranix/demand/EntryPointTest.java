/*
 * Starts three components that nothing in the app starts, each directly as Android would, and
 * checks what each leaves behind. Demo_Aty runs a SQLite self-test and logs each step under its
 * own tag, read back from ShadowLog. Temp_Aty reads a static fragment request when it is created
 * and reports through a static flag whether it is resumed. NetService, once created, prints to
 * System.out from its own thread, so the test captures standard output and later stops that
 * thread.
 */
package com.talranix.demand;

import com.talranix.demand.activity.Demo_Aty;
import com.talranix.demand.activity.Main_Aty;
import com.talranix.demand.activity.Temp_Aty;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.service.NetService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The entry points the manifest declares and nothing in the app starts, each started as Android starts it. */
public class EntryPointTest extends AppTestBase {

    @Test
    public void demoRunsSqliteSelfTest() {
        Robolectric.buildActivity(Demo_Aty.class).setup();
        // ShadowLog keeps every Log call; only this tag's messages are kept, in the order they
        // were logged.
        List<String> log = ShadowLog.getLogsForTag("Demo_Aty").stream().map(l -> l.msg).collect(Collectors.toList());
        // The steps run in a fixed order: drop, create and drop the table, insert with
        // auto-create, query, update, upsert, list all, delete one row, then drop the table.
        assertEquals("---------test1--------------", log.get(0));
        assertEquals("没有DBTestEntity表", log.get(1));
        assertEquals("创建DBTestEntity表成功", log.get(2));
        assertEquals("删除DBTestEntity表成功", log.get(3));
        assertEquals("插入记录，自动创建DBTestEntity表成功", log.get(4));
        // The wildcard skips the fields logged between age and price.
        assertTrue(log.get(5), log.get(5).matches("查询成功：id=1,name=tester,sex=G,phone=10000000000,age=30,.*price=23.3,timeSpace=120201001,gps:0.0,read=false"));
        // The update changes the age of record 1 from 30 to 25.
        assertTrue(log.get(6), log.get(6).startsWith("更新成功：id=1,name=tester,sex=G,phone=10000000000,age=25,"));
        // The upsert finds no record 2, so it inserts one.
        assertTrue(log.get(7), log.get(7).matches("更新插入\\(插入\\)：id=2,name=papa,.*gps:76.6545454,read=true"));
        assertEquals("------开始输出所有记录--------", log.get(8));
        assertTrue(log.get(9).startsWith("输出所有记录：id=1,name=tester") && log.get(10).startsWith("输出所有记录：id=2,name=papa"));
        assertEquals("------结束输出所有记录--------", log.get(11));
        assertEquals("成功删除：id=2的记录", log.get(12));
        assertEquals("成功删除DBTestEntity表", log.get(13));
    }

    @Test
    public void tempHostsFragmentsAndConsumesRequest() {
        // Set before the activity is built, because the activity reads the request when it is
        // created.
        Temp_Aty.setShowFragment(Temp_Aty.ShowFragment.Complaint);
        ActivityController<Temp_Aty> c = Robolectric.buildActivity(Temp_Aty.class).setup();
        assertNotNull(c.get().findViewById(R.id.fragment_container));
        assertTrue(Temp_Aty.isActive());
        // Once the activity has read the request, it is reset to Default, so the next start shows
        // the default fragment.
        assertEquals(Temp_Aty.ShowFragment.Default, Temp_Aty.showFragment);
        // The static active flag follows the activity's resume and pause.
        c.pause();
        assertFalse(Temp_Aty.isActive());
    }

    /**
     * Covers the deprecated Thread.stop used to end the service's clock thread.
     */
    @SuppressWarnings("deprecation")
    @Test
    public void netServicePrintsTimeEverySecond() throws Exception {
        PrintStream out = System.out;
        // The first printed line depends on whether Main_Aty already holds an activity, so it is
        // worked out before the service starts.
        String said = Main_Aty.getActivity() != null ? "bbbbbbbbbbbbbbbb" : "aaaaaaaaaaaaaaaa";
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush is on, so every println lands in buf at once.
        System.setOut(new PrintStream(buf, true));
        try {
            // Only create() is run, and the service registers itself as the static instance.
            NetService s = Robolectric.buildService(NetService.class).create().get();
            assertSame(s, NetService.getService());
            assertSame(NetHelper.getHelper(), s.getHelper());
            // 1500 ms leaves time for the greeting line and at least one time line.
            Thread.sleep(1500);
        } finally {
            // Restored in finally, so a failing assertion never leaves System.out captured.
            System.setOut(out);
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) // the service's clock thread never ends by itself
            if (t.getClass().getName().equals(NetService.class.getName() + "$1")) t.stop();
        String[] lines = buf.toString().split("\n");
        assertEquals(said, lines[0]);
        // The second line is epoch milliseconds and must lie within 5 seconds of now.
        assertTrue(Math.abs(Long.parseLong(lines[1].trim()) - System.currentTimeMillis()) < 5000);
    }
}
