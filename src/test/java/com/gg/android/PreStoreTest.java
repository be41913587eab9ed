/*
 * Tests that PreStore, a singleton reached through getIns, keeps values across instances. fresh()
 * clears the static ins field by reflection, so the next getIns builds a new store that reads what
 * the previous one saved. Strings, booleans, ints and longs round-trip, and getString gives its
 * default, or empty when none is passed, for a key that is missing or removed.
 */
package com.gg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PreStoreTest {
    @Before
    public void setActivity() {
        // Each test gives GAndroidManager a current activity before any store is built.
        GAndroidManager.getIns().setCurrActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** A new PreStore, as after a restart: it reads what the last one saved. */
    private static PreStore fresh() throws Exception {
        Field ins = PreStore.class.getDeclaredField("ins");
        ins.setAccessible(true);
        // Setting a static field takes no instance; getIns then makes a new store.
        ins.set(null, null);
        return PreStore.getIns();
    }

    @Test
    public void valuesSurviveANewInstance() throws Exception {
        PreStore store = fresh();
        store.saveValue("billId", "b-1");
        store.saveValue("agreed", true);
        store.saveValue("zone", 7);
        store.saveValue("createdAt", 1700000000000L);

        PreStore next = fresh();
        assertEquals("b-1", next.getString("billId"));
        assertTrue(next.getBoolean("agreed"));
        assertEquals(7, next.getInt("zone"));
        assertEquals(1700000000000L, next.getLong("createdAt"));
        assertEquals("none", next.getString("missing", "none"));
    }

    @Test
    public void removeIsSaved() throws Exception {
        PreStore store = fresh();
        store.saveValue("googleplay1", "b-2");
        store.remove("googleplay1");
        // Read back through a new instance, the removed key is empty, so the removal was saved and
        // not only dropped from memory.
        assertEquals("", fresh().getString("googleplay1"));
    }
}
