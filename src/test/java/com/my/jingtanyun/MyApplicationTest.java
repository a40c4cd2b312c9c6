/*
 * Checks under Robolectric that the application started from the manifest is the same object
 * MyApplication exposes through getInstance and through its static applicationContext field.
 */
package com.my.jingtanyun;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /** The manifest's application starts: attachBaseContext (MultiDex) and onCreate ran. */
    @Test
    public void applicationStartsFromTheManifest() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.applicationContext);
    }
}
