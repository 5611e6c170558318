/*
 * Runs the socket's receive loop once on its own thread, between the listener's begin and end
 * callbacks.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

class ReceiveThread extends Thread {

    final DhwSocket socket;

    ReceiveThread( DhwSocket instance, String name ) {
        super( name );
        socket = instance;
    }

    public void run() {
        socket.callback.onRecvLoopBegin();
        socket.recvLoop2();
        socket.callback.onRecvLoopEnd();
    }

}
