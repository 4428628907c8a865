package utils;

import com.facebook.RequestAsyncTask;

class ExecuteRequestRunnableC implements Runnable {
    final FacebookHelper owner;
    
    private final RequestAsyncTask task;
    
    ExecuteRequestRunnableC(FacebookHelper owner, RequestAsyncTask task) {
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public void run() {
        task.execute();
    }
}
