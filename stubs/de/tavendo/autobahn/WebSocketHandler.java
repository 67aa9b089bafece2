// Stands in for Autobahn Android's de.tavendo.autobahn.WebSocketHandler: callbacks of a WebSocketConnection,
// called on the main Looper; subclasses override the ones they need.
package de.tavendo.autobahn;

public class WebSocketHandler {

    public void onOpen() {
    }

    /** code is the close status from the server, or 1006 (abnormal closure) when the connection failed. */
    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
