/*
 * Pins the colour animator's rules: a single colour comes back opaque whatever the progress, no
 * colours at all throws, progress wraps modulo one, and hue blending goes the short way round the
 * wheel.
 */
package com.zalberia.flightpotion.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import org.junit.jupiter.api.Test;

class HsbColorAnimatorTest {
    @Test
    void oneColourIsConstantAndOpaque() {
        // The input alpha is ignored: 0xAA and 0x00 both come out as 0xFF.
        assertEquals(0xFF123456, HsbColorAnimator.computeColor(0.37F, 0xAA123456));
        assertEquals(0xFF123456, HsbColorAnimator.computeColor(0.91F, 0x00123456));
        assertThrows(IllegalArgumentException.class, () -> HsbColorAnimator.computeColor(0.5F));
    }

    @Test
    void progressWrapsModuloOne() {
        int[] colors = {0xFF0000, 0x00FF00, 0x0000FF};
        int quarter = HsbColorAnimator.computeColor(0.25F, colors);
        assertEquals(quarter, HsbColorAnimator.computeColor(1.25F, colors));
        // 1.25 and -0.75 both wrap to 0.25.
        assertEquals(quarter, HsbColorAnimator.computeColor(-0.75F, colors));
    }

    @Test
    void hueTakesTheShortestArc() {
        int red = Color.HSBtoRGB(0.05F, 1.0F, 1.0F);
        int magenta = Color.HSBtoRGB(0.85F, 1.0F, 1.0F);
        // Hues 0.05 and 0.85 are 0.2 apart across 1.0 and 0.8 apart the other way; the midpoint is
        // 0.95 on the short arc and 0.45 on the long one, so 0.95 shows the short arc.
        int halfway = HsbColorAnimator.computeColor(0.25F, red, magenta);
        float hue = Color.RGBtoHSB(halfway >> 16 & 0xFF, halfway >> 8 & 0xFF, halfway & 0xFF, null)[0];
        assertEquals(0.95F, hue, 0.01F);
    }
}
