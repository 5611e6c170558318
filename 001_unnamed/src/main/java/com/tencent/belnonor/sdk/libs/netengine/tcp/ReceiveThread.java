/*
 * Runs a SocketClient's receive loop on its own thread, with the listener's begin and end
 * callbacks around it.
 */
package com.tencent.belnonor.sdk.libs.netengine.tcp;

class ReceiveThread extends Thread {

    final SocketClient owner;

    ReceiveThread(SocketClient owner2, String thName) {
        super(thName);
        owner = owner2;
    }

    @Override
    public void run() {
        owner.listener.onRecvLoopBegin();
        owner.recvLoop2();
        owner.listener.onRecvLoopEnd();
    }
}
