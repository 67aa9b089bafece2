// Stands in for Autobahn Android's de.tavendo.autobahn.WebSocketException: thrown by
// WebSocketConnection.connect for a bad URI or a second connect while connected.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
