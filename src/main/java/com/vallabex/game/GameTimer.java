package com.vallabex.game;

/**
 * Game's timer. This is used to control the ticking rate of the game and to detect jumps of the
 * system time.
 */
public final class GameTimer {

    /** The last time the ticker was queried. */
    private long lastTime = 0;

    /** The current time. */
    private long currentTime = 0;

    /** The number of ticks since the last tick event. */
    private long pendingTicks = 0;

    /** Creates a new GameTimer. */
    public GameTimer() {
        currentTime = System.currentTimeMillis();
        lastTime = currentTime;
    }

    /**
     * Resets the millisecond timing.
     */
    public final void reset() {
        currentTime = System.currentTimeMillis();
        lastTime = currentTime;
    }

    /**
     * Updates the tick timer, figures out how many ticks have elapsed, and discards the ticks if the
     * system time jumped.
     */
    public final long tick() {
        // Each call consumes one pending tick.
        if (pendingTicks > 0) pendingTicks--;
        currentTime = System.currentTimeMillis();
        // Recounts only when more than one tick period has passed or the clock went backwards. A
        // period is 1000 / 30 = 33 ms, so 100 ms elapsed gives 3 ticks.
        if (lastTime < currentTime - 1000 / 30 || lastTime > currentTime) {
            pendingTicks = (currentTime - lastTime) / (1000 / 30);
            lastTime = currentTime;
        }
        // More than 200 pending ticks, or a negative count, is treated as a clock jump and dropped
        // to 0.
        if (pendingTicks > 200) {
            System.out.println("Time moving too fast! Did the system time change or is the game overloaded?");
            System.out.println("Moving time forward " + pendingTicks + " ticks");
            pendingTicks = 0;
        } else if (pendingTicks < 0) {
            System.out.println("Time moved backwards! Did the system time change?");
            System.out.println("Moving time backwards " + (-pendingTicks) + " ticks");
            pendingTicks = 0;
        }
		return pendingTicks;
    }
}
