package utils;

import com.facebook.RequestAsyncTask;

class ExecuteRequestRunnable implements Runnable {
    final FacebookHelper owner;
    
    private final RequestAsyncTask task;
    
    ExecuteRequestRunnable(FacebookHelper owner, RequestAsyncTask task) {
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public void run() {
        task.execute();
    }
}
