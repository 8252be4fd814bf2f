package com.talranix.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talranix.demand.activity.Main_Aty;
import com.talranix.demand.activity.Start_Aty;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.DemandServer;
import view.CFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host: the stand-in server on the port that the demand.server setting names, the app started
 * from its launcher activity, and helpers that find views, type, press and let the main looper and
 * the requests run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static DemandServer server;
    protected Main_Aty main;

    protected static synchronized DemandServer server() throws Exception {
        if (server == null)
            server = DemandServer.start(URI.create(System.getProperty("demand.server")).getPort());
        return server;
    }

    /** Starts Start_Aty as Android does, then the Main_Aty it starts, with the server running. */
    protected Main_Aty launch() throws Exception {
        server();
        Activity start = Robolectric.buildActivity(Start_Aty.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        main = (Main_Aty) Robolectric.buildActivity(Main_Aty.class, next).setup().get();
        return main;
    }

    /** Runs the main looper, moving its clock on by ms, while background requests come back. */
    protected void idle(long ms) {
        long step = 50;
        for (long t = 0; t < ms; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds, at most 15 s of real time. */
    protected void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle(50);
        }
    }

    protected CFragment top() {
        return (CFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits until the page on top is of the given class, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends CFragment> T page(Class<T> cls) {
        waitFor(cls.getSimpleName(), () -> cls.isInstance(top()));
        return (T) top();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T v(int id) {
        View found = top() != null && top().getView() != null ? top().getView().findViewById(id) : null;
        return (T) (found != null ? found : main.findViewById(id));
    }

    protected void click(int id) {
        View view = v(id);
        if (view == null) throw new AssertionError("no view " + main.getResources().getResourceEntryName(id));
        view.performClick();
        idle(100);
    }

    protected void type(int id, String text) {
        ((TextView) v(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }
}
