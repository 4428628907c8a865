/*
 * Wraps a progress view in a node that, while started, reports the running total of tick times
 * with its tag to a listener on each scheduled tick. initView must run before the view exists;
 * until then setPercentage and setViewVisible do nothing. start shows the node, resets the total
 * and schedules the tick; stop hides the node and cancels it.
 */
package app.board;

import codec.StringCodec;
import codec.Selector;

public class CountdownBar extends p.a.h.h_2 {
    /**
     * Sum of dt values since the last start or stop; both reset it to zero.
     */
    float elapsedTime = 0.0f;
    protected p.a.a.d_2 progressBar = null;
    String timerTag;
    ReadyTimerListener tickListener;

    public CountdownBar(ReadyTimerListener tickerListener, String timerTag) {
        this.timerTag = timerTag;
        this.tickListener = tickerListener;
    }

    public p.a.a.d_2 getView() {
        return this.progressBar;
    }

    public void initView() {
        this.progressBar = p.a.a.d_2.progress(StringCodec.getInstance().decode("EAAEET0dDgILCQ4PCEsSBwA="));
        this.progressBar.setType(2);
        this.progressBar.setAnchorPoint(0.0f, 0.0f);
        this.progressBar.setPosition(0.0f, 0.0f);
        this.progressBar.setPercentage(100.0f);
        addChild(this.progressBar);
    }

    public void setPercentage(float perc) {
        if (this.progressBar != null) {
            this.progressBar.setPercentage(perc);
        }
    }

    public void setViewVisible(boolean visible) {
        if (this.progressBar != null) {
            this.progressBar.setVisible(visible);
        }
    }

    public void start() {
        setVisible(true);
        this.elapsedTime = 0.0f;
        if (this.progressBar != null) {
            this.progressBar.setVisible(true);
        }
        unschedule(StringCodec.getInstance().decode("EwgAABA9DgwF"));
        schedule(StringCodec.getInstance().decode("EwgAABA9DgwF"));
    }

    public void stop() {
        setVisible(false);
        unschedule(StringCodec.getInstance().decode("EwgAABA9DgwF"));
        this.elapsedTime = 0.0f;
    }

    /**
     * Carries the same encoded string that start and stop pass to schedule and unschedule, tying
     * this method to that tick.
     */
    @Selector("EwgAABA9DgwF")
    public void timerTick(float dt) {
        // Time only adds up when a listener is set; ticks of 0.5 then 0.25 report 0.5 then 0.75.
        if (this.tickListener != null) {
            this.elapsedTime += dt;
            this.tickListener.onReadyTimerTick(this.elapsedTime, this.timerTag);
        }
    }
}
