/*
 * Stand-in for libHuanJi.so, the native SSDP library behind com.cx.module.huanji.jni.NPJNI (not in
 * the tree). It does the same job on loopback only: the advertiser answers SSDP M-SEARCH requests
 * on the first free UDP port of 127.0.0.1:1900..1915 with the device text set by ssdpServerSetArg,
 * and the searcher sends M-SEARCH to those ports, keeps the answers it got in the last few seconds
 * and, after each search, posts the event message to NPJNI.post.
 */
package com.cx.module.huanji.jni;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LibHuanJi {
    /** The native-to-Java call, NPJNI.post. */
    public interface Poster {
        void post(int postType, int what, int arg1, String msg);
    }

    static final int FIRST_PORT = 1900;
    static final int PORT_COUNT = 16;
    static final String ST = "urn:schemas-cx-com:service:huanji:1";
    static final String DEVICE_HEADER = "X-HUANJI-DEVICE: ";
    static final long ALIVE_MS = 3500;
    static final long ANSWER_WAIT_MS = 300;

    private static Poster poster;
    private static DatagramSocket server;
    private static volatile String description;
    private static int serverMsgId;
    private static DatagramSocket client;
    private static int clientMsgId;
    private static final Map<Integer, String> answers = new ConcurrentHashMap<>();
    private static final Map<Integer, Long> answerTimes = new ConcurrentHashMap<>();

    private LibHuanJi() {
    }

    public static synchronized int init(Poster p) {
        poster = p;
        return 0;
    }

    private static void post(int postType, int what) {
        Poster p = poster;
        if (p != null) {
            p.post(postType, what, 0, "");
        }
    }

    public static synchronized void ssdpServerInit(int msgId) {
        serverMsgId = msgId;
        if (server != null) {
            return;
        }
        InetAddress lo = InetAddress.getLoopbackAddress();
        for (int port = FIRST_PORT; port < FIRST_PORT + PORT_COUNT && server == null; port++) {
            try {
                server = new DatagramSocket(port, lo);
            } catch (SocketException e) {
                // taken by another peer: try the next port
            }
        }
        if (server == null) {
            post(serverMsgId, 1);
            return;
        }
        final DatagramSocket socket = server;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[2048];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket in = new DatagramPacket(buf, buf.length);
                        socket.receive(in);
                        String msg = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                        String desc = description;
                        if (msg.startsWith("M-SEARCH") && msg.contains(ST) && desc != null) {
                            String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=4\r\nST: " + ST
                                    + "\r\nUSN: uuid:" + socket.getLocalPort() + "::" + ST + "\r\n"
                                    + DEVICE_HEADER + desc + "\r\n\r\n";
                            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                            socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                        }
                    } catch (IOException e) {
                        // socket closed
                    }
                }
            }
        }, "huanji-ssdp-server");
        t.setDaemon(true);
        t.start();
    }

    public static int ssdpServerSetArg(String servName, int cmd) {
        description = servName;
        return 0;
    }

    public static synchronized void ssdpServerClose() {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    public static synchronized void ssdpClientInit(int msgId, int flags) {
        clientMsgId = msgId;
        if (client != null) {
            return;
        }
        try {
            client = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        } catch (SocketException e) {
            post(serverMsgId, 2);
            return;
        }
        final DatagramSocket socket = client;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[4096];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket in = new DatagramPacket(buf, buf.length);
                        socket.receive(in);
                        String msg = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                        for (String line : msg.split("\r\n")) {
                            if (line.startsWith(DEVICE_HEADER)) {
                                answers.put(in.getPort(), line.substring(DEVICE_HEADER.length()));
                                answerTimes.put(in.getPort(), System.currentTimeMillis());
                            }
                        }
                    } catch (IOException e) {
                        // socket closed
                    }
                }
            }
        }, "huanji-ssdp-client");
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void ssdpClientClose() {
        if (client != null) {
            client.close();
            client = null;
        }
        answers.clear();
        answerTimes.clear();
    }

    /** Sends one search round, waits for the answers, then posts the event. */
    public static int ssdpClientDiscover() {
        DatagramSocket socket;
        int ownPort;
        synchronized (LibHuanJi.class) {
            socket = client;
            ownPort = server == null ? -1 : server.getLocalPort();
        }
        if (socket == null) {
            return -1;
        }
        InetAddress lo = InetAddress.getLoopbackAddress();
        for (int port = FIRST_PORT; port < FIRST_PORT + PORT_COUNT; port++) {
            if (port == ownPort) {
                continue;
            }
            String search = "M-SEARCH * HTTP/1.1\r\nHOST: 127.0.0.1:" + port
                    + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: " + ST + "\r\n\r\n";
            byte[] out = search.getBytes(StandardCharsets.UTF_8);
            try {
                socket.send(new DatagramPacket(out, out.length, lo, port));
            } catch (IOException e) {
                return -1;
            }
        }
        try {
            Thread.sleep(ANSWER_WAIT_MS);
        } catch (InterruptedException e) {
            return -1;
        }
        post(clientMsgId, 0);
        return 0;
    }

    /** The device texts answered within the last seconds, each with the peer's "ip:" added. */
    public static String[] ssdpClientGetAllDev(String[] buf, int len) {
        List<String> devices = new ArrayList<>();
        long now = System.currentTimeMillis();
        int ownPort;
        synchronized (LibHuanJi.class) {
            ownPort = server == null ? -1 : server.getLocalPort();
        }
        for (Map.Entry<Integer, String> e : answers.entrySet()) {
            Long time = answerTimes.get(e.getKey());
            if (e.getKey() != ownPort && time != null && now - time < ALIVE_MS) {
                devices.add(e.getValue() + "ip:127.0.0.1;");
            }
        }
        return devices.toArray(new String[0]);
    }
}
