package com.zalberia.flightpotion.client.util;

import java.awt.Color;

/**
 * Computes a smoothly hue-cycling color from a list of control colors using
 * circular hue interpolation in HSB space.
 */
public final class HsbColorAnimator {

    private HsbColorAnimator() {
    }

    /**
     * Linearly interpolates through {@code controlColors} in HSB space
     * (shortest-direction a.k.a. circular hue interpolation) at the given
     * progress.
     *
     * @param t             normalized progress in {@code [0,1]}; values
     *                      outside that range are wrapped modulo 1.
     * @param controlColors one or more packed sRGB colors ({@code 0xRRGGBB},
     *                      alpha bits ignored).
     * @return the packed sRGB color ({@code 0xFFRRGGBB}, alpha fixed to 255)
     */
    public static int computeColor(float t, int... controlColors) {
        if (controlColors.length == 0) {
            throw new IllegalArgumentException("controlColors must not be empty.");
        }
        if (controlColors.length == 1) {
            // A single control color is returned as-is with full alpha.
            return (controlColors[0] & 0x00FFFFFF) | 0xFF000000;
        }

        int count = controlColors.length;
        // The double modulo also wraps negatives, so t = -0.25 gives 0.75, and t = 1.0 gives 0,
        // which restarts the cycle at the first color.
        float normalizedT = (t % 1.0f + 1.0f) % 1.0f;
        float scaledT = normalizedT * count;
        int low = (int) Math.floor(scaledT);
        // floorMod (not %) so the indices always stay within [0, count).
        int lowIndex = Math.floorMod(low, count);
        // The last segment wraps back to index 0 so the palette loops. With 3 colors, t = 0.9
        // gives scaledT 2.7, low 2, high 0 and progress 0.7.
        int highIndex = Math.floorMod(lowIndex + 1, count);
        float segmentProgress = scaledT - low;

        float[] lowHsb = toHsb(controlColors[lowIndex]);
        float[] highHsb = toHsb(controlColors[highIndex]);

        // Circular (shortest-direction) hue interpolation: the raw difference is
        // turned into a signed shortest arc, then the result is re-wrapped into [0,1).
        float lowHue = lowHsb[0];
        float highHue = highHsb[0];
        // This gives the signed shortest arc in [-0.5, 0.5). For hues 0.9 to 0.1 it gives +0.2
        // instead of -0.8.
        float hueDelta = mod1(highHue - lowHue + 0.5f) - 0.5f;
        float hue = mod1(lowHue + hueDelta * segmentProgress);

        float saturation = lowHsb[1] + (highHsb[1] - lowHsb[1]) * segmentProgress;
        float brightness = lowHsb[2] + (highHsb[2] - lowHsb[2]) * segmentProgress;

        // HSBtoRGB always sets the alpha byte to 0xFF.
        return Color.HSBtoRGB(hue, saturation, brightness);
    }

    private static float[] toHsb(int rgb) {
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;
        // Passing null makes RGBtoHSB allocate and return a new array.
        return Color.RGBtoHSB(red, green, blue, null);
    }

    private static float mod1(float value) {
        return (value % 1.0f + 1.0f) % 1.0f;
    }
}
