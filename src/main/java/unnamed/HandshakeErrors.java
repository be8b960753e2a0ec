/*
 * Throws a WebSocketHandshakeException that reports an unexpected upgrade value in a handshake
 * response.
 */
package unnamed;

import io.netty.handler.codec.http.websocketx.WebSocketHandshakeException;

public final class HandshakeErrors {
   public static void throwInvalidUpgrade(Object upgrade) {
      throw new WebSocketHandshakeException("Invalid handshake response upgrade: " + upgrade);
   }
}
