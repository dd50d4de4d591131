/*
 * Listeners are asked in order, and the first one that returns true ends the round.
 */
package common.util;

/**
 * Receives each line the AppLogger writes; returning true marks the line as handled.
 */
public interface LogListener {
    boolean onLog(int level, String message);
}
