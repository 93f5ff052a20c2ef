/*
 * Checks the preference helper in the main process. String, int, boolean and long values
 * round-trip through the default store and a named file. An empty key or file name is ignored and
 * answered with the default, and reading a value as the wrong type returns the default instead of
 * throwing.
 */
package app.prefs2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void mainProcessRoundTripsAndFallsBackToDefaults() {
        assertTrue(PrefsHelper.isMainProcess());
        PrefsHelper.putString("test_s", "v");
        PrefsHelper.putInt("test_i", 7);
        PrefsHelper.putBoolean("test_b", true);
        PrefsHelper.putLongToFile("test_file", "test_l", 9L);
        // An empty key is not written, as the contains check below confirms.
        PrefsHelper.putString("", "ignored");
        assertEquals("v", PrefsHelper.getString("test_s", "d"));
        assertEquals(7, PrefsHelper.getInt("test_i", 0));
        assertTrue(PrefsHelper.getBoolean("test_b", false));
        assertEquals(9L, PrefsHelper.getLongFromFile("test_file", "test_l", -1));
        // An empty file name returns the default rather than reading any file.
        assertEquals(-1L, PrefsHelper.getLongFromFile("", "test_l", -1));
        assertFalse(PrefsHelper.defaultPrefs().preferences.contains(""));
        // A value of another type is caught and answered with the default
        assertEquals(3, PrefsHelper.getInt("test_s", 3));
        // The same fallback holds for named files: test_l was stored as a long and is read here as
        // an int.
        assertEquals(4, PrefsHelper.getIntFromFile("test_file", "test_l", 4));
    }
}
