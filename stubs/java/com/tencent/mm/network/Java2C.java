/*
 * Stand-in for the long-link network library (outside code that can't be had; the real one is
 * native). A plain Java transport: one TCP connection to the long-link server, whose address is a
 * setting (the system property "longlink.address", "host:port", else the first address saved by
 * saveAuthIPs, else localhost:8380), so it is always a server on this machine in runs and tests.
 *
 * Frames both ways: int length of the rest, int cmdId, int taskId, int errCode, then the body.
 * A request's body comes from C2Java.req2Buf; an answer (taskId > 0) goes to C2Java.buf2Resp and
 * C2Java.onGYNetEnd; a frame with taskId 0 is a server notify for C2Java.onNotify. After connecting
 * the link sends its identify frame (cmdId 1001) built by C2Java.getLongLinkIdentifyCheckBuffer.
 */
package com.tencent.mm.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Java2C {

    private static final int CONNECTED = 5;
    private static final int DISCONNECTED = 0;
    private static final int NOOP_CMD = 6;

    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private static final Map<Integer, Integer> cmdOfTask = new ConcurrentHashMap<Integer, Integer>();
    private static String savedHost = null;
    private static int savedPort = 0;
    private static int uin = 0;
    private static String token = null;
    private static boolean foreground = true;
    private static Socket socket = null;
    private static DataOutputStream out = null;
    private static ScheduledFuture<?> ping = null;

    public static synchronized void saveAuthIPs(String[] types, int[] itypes, int itypeCount, String[] hosts, int[] ports,
            int count) {
        if (count > 0 && hosts != null && ports != null) {
            savedHost = hosts[0];
            savedPort = ports[0];
        }
    }

    /** "host:port" of the long-link server. */
    public static synchronized String getAddress() {
        String setting = System.getProperty("longlink.address");
        if (setting != null && setting.indexOf(':') > 0) {
            return setting;
        }
        if (savedHost != null) {
            return savedHost + ":" + savedPort;
        }
        return "localhost:8380";
    }

    public static synchronized void setSession(int newUin, String newToken) {
        uin = newUin;
        token = newToken;
    }

    public static void connect() {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                ensureConnected();
            }
        });
    }

    /** Sends one request; its answer or failure ends the task through C2Java.onGYNetEnd. */
    public static void startTask(final int taskId, final int cmdId, final String cmdName) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                cmdOfTask.put(taskId, cmdId);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (!C2Java.req2Buf(taskId, body)) {
                    end(taskId, -2, "no request body");
                    return;
                }
                if (!write(cmdId, taskId, body.toByteArray())) {
                    end(taskId, -1, "long link unavailable");
                }
            }
        });
    }

    public static void onForeground(boolean isForeground) {
        foreground = isForeground;
    }

    /** Drops the connection; the next request connects again. */
    public static void reset() {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    public static synchronized void startPing(String address, int clientVersion) {
        startPing();
    }

    public static synchronized void startPing(int pingUin, int clientVersion) {
        startPing();
    }

    /** A noop frame every 30 s keeps the link up while pinging. */
    private static void startPing() {
        if (ping != null) {
            return;
        }
        ping = timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sender.execute(new Runnable() {
                    @Override
                    public void run() {
                        write(NOOP_CMD, 0, new byte[0]);
                    }
                });
            }
        }, 0, 30, TimeUnit.SECONDS);
    }

    public static synchronized void stopPing() {
        if (ping != null) {
            ping.cancel(false);
            ping = null;
        }
    }

    /** Sends a file's bytes as one notify-less frame of cmdId; false when it can't be read. */
    public static boolean uploadFile(final String path, final int cmdId) {
        final File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = new byte[(int) file.length()];
                try {
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    try {
                        in.readFully(data);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    return;
                }
                write(cmdId, 0, data);
            }
        });
        return true;
    }

    // ---- the connection, used on the sender thread only ----

    private static void end(int taskId, int errCode, String msg) {
        Integer cmd = cmdOfTask.remove(taskId);
        C2Java.onGYNetEnd(cmd == null ? 0 : cmd.intValue(), errCode, msg, taskId, null);
    }

    private static boolean write(int cmdId, int taskId, byte[] body) {
        if (!ensureConnected()) {
            return false;
        }
        try {
            out.writeInt(12 + body.length);
            out.writeInt(cmdId);
            out.writeInt(taskId);
            out.writeInt(0);
            out.write(body);
            out.flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    private static boolean ensureConnected() {
        if (socket != null && socket.isConnected() && !socket.isClosed()) {
            return true;
        }
        String address = getAddress();
        int colon = address.lastIndexOf(':');
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 10000);
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
            startReader(s);
        } catch (Exception e) {
            C2Java.longLinkConnectInfo(DISCONNECTED);
            socket = null;
            return false;
        }
        C2Java.longLinkConnectInfo(CONNECTED);
        C2Java.reportNetConnectInfo(CONNECTED);
        identify();
        return true;
    }

    private static void identify() {
        ByteArrayOutputStream req = new ByteArrayOutputStream();
        int[] cmds = new int[2];
        if (token != null && C2Java.getLongLinkIdentifyCheckBuffer(req, null, cmds) == 0) {
            byte[] body = req.toByteArray();
            try {
                out.writeInt(12 + body.length);
                out.writeInt(cmds[0]);
                out.writeInt(0);
                out.writeInt(0);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    private static void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already gone
            }
            socket = null;
            C2Java.longLinkConnectInfo(DISCONNECTED);
        }
        for (Integer taskId : cmdOfTask.keySet()) {
            end(taskId, -1, "long link closed");
        }
    }

    private static void startReader(final Socket s) throws IOException {
        final DataInputStream in = new DataInputStream(s.getInputStream());
        Thread reader = new Thread("longlink-reader") {
            @Override
            public void run() {
                try {
                    while (true) {
                        int length = in.readInt();
                        int cmdId = in.readInt();
                        int taskId = in.readInt();
                        int errCode = in.readInt();
                        byte[] body = new byte[length - 12];
                        in.readFully(body);
                        if (taskId == 0) {
                            if (cmdId == NEWSYNC_RESP) {
                                C2Java.onLongLinkIdentifyResp(body, body);
                            } else if (cmdId != NOOP_CMD) {
                                C2Java.onNotify(cmdId, 0, body);
                            }
                        } else {
                            cmdOfTask.remove(taskId);
                            if (errCode == 0) {
                                C2Java.buf2Resp(taskId, body, null);
                            }
                            C2Java.onGYNetEnd(cmdId, errCode, "", taskId, body);
                        }
                    }
                } catch (IOException e) {
                    sender.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (socket == s) {
                                close();
                            }
                        }
                    });
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private static final int NEWSYNC_RESP = 1000001001;
}
