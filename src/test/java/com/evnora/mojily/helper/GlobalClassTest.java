/*
 * Pins the number, text and file-name helpers of GlobalClass with worked inputs and outputs.
 */
package com.evnora.mojily.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalClassTest {

    @Test
    public void formatCountUsesSuffixesFromOneThousand() {
        assertEquals("0", GlobalClass.formatCount(0));
        assertEquals("999", GlobalClass.formatCount(999));
        // From 1000 up a suffix is used: 1500 gives "1.5k" and 2500000 gives "2.5M". A negative
        // gets no suffix but a grouping comma, so -1500 gives "-1,500".
        assertEquals("1.5k", GlobalClass.formatCount(1500));
        assertEquals("2.5M", GlobalClass.formatCount(2500000));
        assertEquals("-1,500", GlobalClass.formatCount(-1500));
    }

    @Test
    public void parseIntegerKeepsDigitsOnly() {
        // The sign is dropped, so "-12" gives 12. A value beyond int range such as 99999999999
        // gives 0, as does text with no digits.
        assertEquals(12, (int) GlobalClass.parseInteger("-12"));
        assertEquals(1234, (int) GlobalClass.parseInteger("1,234"));
        assertEquals(0, (int) GlobalClass.parseInteger("abc"));
        assertEquals(0, (int) GlobalClass.parseInteger("99999999999"));
        assertTrue(GlobalClass.isInteger("-7"));
        assertFalse(GlobalClass.isInteger("7.5"));
    }

    @Test
    public void fileNamesAndExtensions() throws Exception {
        // The query string is cut off the file name.
        assertEquals("clip.mp4", GlobalClass.getFileName(new URL("http://h/v/clip.mp4?x=1")));
        // The extension comes back lower-cased.
        assertEquals("mp4", GlobalClass.getFileExtension("a.MP4"));
        // A name whose only dot is its first character has no extension, so the result is null.
        assertNull(GlobalClass.getFileExtension(".nomedia"));
        // 1572864 / 1048576 = 1.5.
        assertEquals(1.5, GlobalClass.bytesToMegabytes(1572864), 0);
    }
}
