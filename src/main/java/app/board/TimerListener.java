/*
 * Callbacks that CountdownTimer sends to registered listeners on tick, timeout and stop.
 */
package app.board;

public interface TimerListener {
    abstract void onTimeOut(int timerId);
    abstract void onTimerTick(int timerId, float remaining);
    abstract void onTimerVisible(boolean visible);
}
