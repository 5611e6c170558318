/*
 * Serializable pair of a server host string and its port number.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import java.io.Serializable;

/**
 * IP地址类
 *
 */
public class ServerAddr implements Serializable {
    public String host = ""; //IP 地址
    public int port = 0;   //Port
    
    public ServerAddr(String  host, int port) {
        this.host = host;
        this.port = port;
    }
    
}
