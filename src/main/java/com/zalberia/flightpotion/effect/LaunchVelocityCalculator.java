package com.zalberia.flightpotion.effect;

/**
 * Pure, side-effect-free initial-velocity solver for an entity moving straight
 * up under per-tick gravity followed by multiplicative drag.
 */
public final class LaunchVelocityCalculator {
    /**
     * Caps the loop so that a drag at or above 1 cannot spin forever. Past the cap, the peak is a
     * truncated sum.
     */
    private static final int MAX_SIMULATED_TICKS = 2000;
    /**
     * After 60 halvings the 100-wide interval is about 8.7e-17 wide.
     */
    private static final int MAX_BISECTION_ITERATIONS = 60;
    /**
     * A target that is unreachable below this speed converges to the bound and returns about 100.
     */
    private static final double VELOCITY_SEARCH_UPPER_BOUND = 100.0;

    private LaunchVelocityCalculator() {
    }

    /**
     * Finds (by bisection) a vertical launch velocity (blocks/tick) whose
     * simulated apex reaches {@code targetHeightBlocks}, assuming the
     * per-tick model: {@code v = (v - gravityDecelerationPerTick) * drag},
     * with the height accumulating {@code v} each tick while it stays positive.
     */
    public static double computeLaunchVelocity(
        double targetHeightBlocks,
        double gravityDecelerationPerTick,
        double drag
    ) {
        if (targetHeightBlocks <= 0.0) {
            throw new IllegalArgumentException("targetHeightBlocks must be positive.");
        }

        double low = 0.0;
        double high = VELOCITY_SEARCH_UPPER_BOUND;
        for (int i = 0; i < MAX_BISECTION_ITERATIONS; i++) {
            double mid = (low + high) / 2.0;
            double peak = simulatePeakHeightBlocks(mid, gravityDecelerationPerTick, drag);
            // Bisection relies on the peak rising with the initial velocity.
            if (peak < targetHeightBlocks) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2.0;
    }

    public static double simulatePeakHeightBlocks(
        double initialVerticalVelocity,
        double gravityDecelerationPerTick,
        double drag
    ) {
        double velocity = initialVerticalVelocity;
        double totalAscent = 0.0;
        for (int tick = 0; tick < MAX_SIMULATED_TICKS; tick++) {
            velocity = (velocity - gravityDecelerationPerTick) * drag;
            // Stops at the apex. The non-positive step adds no height.
            if (velocity <= 0.0) {
                break;
            }
            totalAscent += velocity;
        }
        return totalAscent;
    }
}
