package utils;

import com.facebook.RequestAsyncTask;

class ExecuteRequestRunnableB implements Runnable {
    final FacebookHelper owner;
    
    private final RequestAsyncTask task;
    
    ExecuteRequestRunnableB(FacebookHelper owner, RequestAsyncTask task) {
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public void run() {
        task.execute();
    }
}
