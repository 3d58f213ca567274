/*
 * Two request events: BaseRequest.notifyComplete calls onStart, and notifyError calls onMessage.
 */
package app.request;

public interface ActionCallback {

    void onStart();

    void onMessage(String msg);
}
