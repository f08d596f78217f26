/*
 * Checks under Robolectric that the manifest meta-data helper returns the string, int and boolean
 * values declared for the test app, and that unknown or null keys give null, 0 and false rather
 * than throwing; init hands it the application context before each test, so every read has one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZJXBMetaUtilsTest {
    private final ZJXBMetaUtils meta = ZJXBMetaUtils.getInstance();

    @Before
    public void init() {
        meta.initContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readsTheManifestsMetaData() {
        assertTrue(meta.getMetaString("QUICK_CODE").startsWith("QUICK"));
        assertEquals("quick", meta.getMetaString("RSDK_CHANNEL_NAME"));
        assertEquals(30001, meta.getMetaInt("QUICK_KEY"));
        assertEquals(1001, meta.getMetaInt("SUPER_CHANNEID"));
        assertTrue(meta.getMetaBoolean("IsLandScape"));
    }

    @Test
    public void missingKeysGiveNullZeroAndFalse() {
        assertNull(meta.getMetaString("NO_SUCH_KEY"));
        // A null key is treated like an unknown one: it yields null and does not throw.
        assertNull(meta.getMetaString(null));
        assertEquals(0, meta.getMetaInt("NO_SUCH_KEY"));
        assertFalse(meta.getMetaBoolean("NO_SUCH_KEY"));
        assertFalse(meta.getMetaBoolean(null));
    }
}
