/*
 * Callback that receives a remaining time and a text on each ready-timer tick.
 */
package app.board;

public interface ReadyTimerListener {
    void onReadyTimerTick(float remaining, String text);
}
