/*
 * Expects f.a to be true for null and empty and false for "a", and f.a_6 to match String.hashCode;
 * for "ab" that is 97 × 31 + 98 = 3105.
 */
package com.ta.utdid2.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class fTest {
    @Test
    public void emptinessAndTheStringHash() {
        assertTrue(f.a(null));
        assertTrue(f.a(""));
        assertFalse(f.a("a"));
        assertEquals(3105, f.a_6("ab"));
        assertEquals(0, f.a_6(""));
        assertEquals("utdid-hash".hashCode(), f.a_6("utdid-hash"));
    }
}
