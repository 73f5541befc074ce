/*
 * Builds the main activity against the backend replacement and opens its drawer entries the way a
 * tap does, so tests can reach each screen the drawer starts. The constructor starts the server
 * before it builds and sets up the main screen, then idles the main looper so that work posted
 * during setup has run. open clicks an entry, takes the intent the click queued, checks that it
 * names the expected class and builds that activity from it. forgetLiveScreens is static and is
 * called from a test's teardown.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collection;

import server.BackendServer;

/** The main screen, and the screens its drawer's entries start, started as a tap starts them. */
final class FromDrawer {
    final ActivityController<ActivityMain> controller;
    final ActivityMain main;

    FromDrawer() {
        BackendServer.start();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(int entry, Class<T> screen) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        main.findViewById(entry).performClick();
        // The click hands its work to the main looper, so idling is needed before the start
        // request can reach the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing was started, so a click that starts
        // nothing fails on the next call with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /**
     * Robolectric keeps AppCompat's list of live screens from one test to the next, and a change
     * of the night mode recreates each of them: the screens of a finished test leave it.
     */
    static void forgetLiveScreens() {
        try {
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            // The field is private and static, so it is read by reflection with a null receiver. A
            // missing field becomes an AssertionError that fails the calling test.
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
