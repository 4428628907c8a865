// Stand-in for the Facebook SDK's com.facebook.RequestAsyncTask: runs its requests in turn when executed.
package com.facebook;

public class RequestAsyncTask {
	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		for (Request request : requests)
			request.run();
		return this;
	}
}
