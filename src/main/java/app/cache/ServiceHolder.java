package app.cache;

import app.api.callback.ApiClient;

/**
 * Base of the service wrappers: hands subclasses the shared ApiClient, under each of the names
 * they use for it, to build their proxies and run their calls.
 */
public class ServiceHolder {

    protected ApiClient service;
    protected ApiClient requestManager;
    protected ApiClient apiClient;

    public ServiceHolder() {
        service = ApiClient.getInstance();
        requestManager = service;
        apiClient = service;
    }
}
