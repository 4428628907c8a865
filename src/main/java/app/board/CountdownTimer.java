/*
 * A single shared countdown that, once started, takes each frame's delta off remainingTime in
 * update. While time remains it calls onTimerTick on every registered TimerListener, calls
 * onTimeOut once the time drops below zero, and calls onTimerVisible(false) from stop().
 */
package app.board;

import java.util.ArrayList;

import codec.StringDecoder;

import p.a.f.b_2;
import codec.Selector;

public class CountdownTimer extends b_2{
	private static CountdownTimer instance;
	private float remainingTime;
	private boolean paused=true;
	private int timerId;
	private ArrayList listeners;
    public static CountdownTimer getInstance(){
		if(instance==null)instance=new CountdownTimer();
		return instance;
	}
	
	private CountdownTimer(){
        this.listeners=new ArrayList();
	}

	public static void registerListener(TimerListener listener){
		getInstance().listeners.add(listener);
	}
	public static void removeListener(TimerListener listener){
		getInstance().listeners.remove(listener);
	}

	public void clearInstance(){
		removeAllChildren(true);
		this.listeners.clear();
	}
	
	public void start(int _timerId, int timeToLife) {
        // Unscheduling first stops a restart from registering update twice; this string is the
        // same as update's @Selector.
        unschedule(StringDecoder.getInstance().decode("EhEJBBYM"));
		paused=false;
		remainingTime = timeToLife;
		if(this.timerId!=_timerId){
			this.timerId=_timerId;
		}
		schedule(StringDecoder.getInstance().decode("EhEJBBYM"));
	}
	public void stop() {
		// paused is also set after a timeout, so a later stop() sends no onTimerVisible call.
		if(paused==true)return;
        unschedule(StringDecoder.getInstance().decode("EhEJBBYM"));
		paused=true;
		remainingTime = 0;
		if(!this.listeners.isEmpty()){
			for(int i=0;i<this.listeners.size();i++){
				((TimerListener)this.listeners.get(i)).onTimerVisible(false);
			}
		}
	}
    @Selector("EhEJBBYM")
    public void update(float delta) {
		remainingTime-=delta;
		if(paused==true)return;
		// For example, start(id,5) with 1-second deltas ticks at 4, 3, 2, 1 and 0 and times out at
		// -1.
		if(remainingTime<0){
			if(!this.listeners.isEmpty()){
				for(int i=0;i<this.listeners.size();i++){
					((TimerListener)this.listeners.get(i)).onTimeOut(timerId);
				}
			}
			// Afterward the timer is paused and timerId is -1, so later updates return early.
			timerId=-1;
			paused=true;
		}else{
			if(!this.listeners.isEmpty()){
				for(int i=0;i<this.listeners.size();i++){
					((TimerListener)this.listeners.get(i)).onTimerTick(timerId, remainingTime);
				}
			}
		}
	}
}
