/*
 * Checks the settings store: unset language and agreement state read "0" and unknown keys read "",
 * values written through one instance are read back by a fresh instance built over the same
 * context, blank values and blank keys change nothing, and a null context is refused.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZJXBSpStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsBeforeAnythingIsStored() {
        ZJXBSpStore store = new ZJXBSpStore(context);
        assertEquals("0", store.getGameLangSp());
        assertEquals("0", store.getXieyiState());
        assertEquals("", store.getAnyState("missing"));
        assertEquals("", store.getAnyState(""));
    }

    @Test
    public void valuesSurviveANewInstanceAndEmptyValuesAreIgnored() {
        ZJXBSpStore store = new ZJXBSpStore(context);
        store.setGameLangSp("en");
        store.setXieyiState("1");
        store.setAnyState("server", "s12");
        // These blank and null writes come after real ones, so the reads below prove they left
        // "en", "1" and "s12" in place.
        store.setGameLangSp("");
        store.setXieyiState(null);
        store.setAnyState("server", "");
        store.setAnyState("", "x");

        // A new instance still sees the values, so they are kept outside the store object and not
        // only in its fields.
        ZJXBSpStore again = new ZJXBSpStore(context);
        assertEquals("en", again.getGameLangSp());
        assertEquals("1", again.getXieyiState());
        assertEquals("s12", again.getAnyState("server"));
        assertEquals("", again.getAnyState("x"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullContextIsRejected() {
        new ZJXBSpStore(null);
    }
}
