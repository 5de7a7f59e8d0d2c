// Stand-in for the controller's side of SmartConfig Wi-Fi provisioning (the device waiting to be
// put on the router), for runs and tests on loopback. It receives the app's configuration
// datagram (P.SmartConfig.SmartConfigTask), keeps the SSID, password and router BSSID it carried,
// and answers every valid one to the sender's address on port REPLY_PORT with the controller's MAC
// as BSSID (12 hex digits, no colons) and its IPv4 address, as a device that has joined the router.
//   request:  [0] SSID length, [1] password length, [2] BSSID length (6 or 0), [3] hidden 1/0,
//             then the SSID (UTF-8), the password (UTF-8), the BSSID (6 bytes)
//   reply:    [0] (SSID length + password length) & 0xFF, [1..12] MAC as ASCII hex, [13..16] IPv4
// Use: new SmartConfigResponder("127.0.0.2", standIn.getMac(), standIn.getAddress()).start(), and
// point the app at it with SmartConfigTask.targetAddress = "127.0.0.2".
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

public class SmartConfigResponder {

    /** Port the app sends its configuration datagram to (SmartConfigTask.targetPort). */
    public static final int PORT = 7001;
    /** Port the app listens on for the answer (SmartConfigTask.listenPort). */
    public static final int REPLY_PORT = 18266;

    private final String address;
    private final byte[] bssid;
    private final byte[] ip;
    private DatagramSocket socket;
    private Thread thread;

    private volatile String ssid;
    private volatile String password;

    /**
     * @param address where to listen (e.g. "127.0.0.2")
     * @param mac     the controller's MAC, with or without colons ("AC:CF:23:00:00:01"); sent as the
     *                12-digit BSSID in the case given
     * @param ip      the controller's IPv4 address to report
     */
    public SmartConfigResponder(String address, String mac, String ip) throws IOException {
        this.address = address;
        String hex = mac.replace(":", "");
        if (hex.length() != 12) throw new IllegalArgumentException("MAC needs 12 hex digits: " + mac);
        this.bssid = hex.getBytes(StandardCharsets.US_ASCII);
        this.ip = InetAddress.getByName(ip).getAddress();
        if (this.ip.length != 4) throw new IllegalArgumentException("IPv4 address needed: " + ip);
    }

    public synchronized void start() throws IOException {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(address), PORT));
        socket = s;
        thread = new Thread(() -> serve(s), "standin-smartconfig");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (socket != null) socket.close();
        try {
            if (thread != null) thread.join(2000);
        } catch (InterruptedException ignored) {
        }
        socket = null;
        thread = null;
    }

    /** SSID of the last valid request, or null. */
    public String getSsid() {
        return ssid;
    }

    /** Password of the last valid request, or null. */
    public String getPassword() {
        return password;
    }

    private void serve(DatagramSocket s) {
        byte[] buf = new byte[512];
        while (!s.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p);
                byte[] reply = answer(p.getData(), p.getOffset(), p.getLength());
                if (reply == null) continue;
                SocketAddress to = new InetSocketAddress(p.getAddress(), REPLY_PORT);
                s.send(new DatagramPacket(reply, reply.length, to));
            } catch (IOException e) {
                if (!s.isClosed()) System.err.println("SmartConfigResponder: " + e);
            }
        }
    }

    /** Decodes a request and builds the answer, or returns null for a datagram that is not one. */
    private byte[] answer(byte[] d, int off, int len) {
        if (len < 4) return null;
        int ssidLen = d[off] & 0xFF, pwdLen = d[off + 1] & 0xFF, bssidLen = d[off + 2] & 0xFF;
        if ((bssidLen != 0 && bssidLen != 6) || len != 4 + ssidLen + pwdLen + bssidLen) return null;
        int at = off + 4;
        ssid = new String(d, at, ssidLen, StandardCharsets.UTF_8);
        at += ssidLen;
        password = new String(d, at, pwdLen, StandardCharsets.UTF_8);

        byte[] reply = new byte[17];
        reply[0] = (byte) (ssidLen + pwdLen);
        System.arraycopy(bssid, 0, reply, 1, 12);
        System.arraycopy(ip, 0, reply, 13, 4);
        return reply;
    }
}
