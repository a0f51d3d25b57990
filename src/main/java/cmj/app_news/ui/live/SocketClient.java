/*
 * Keeps one process-wide TCP connection to a live room, with every piece of state held in static
 * fields shared by the calling thread, the connecting thread, the reader thread and timer threads.
 * connect records the room parameters, builds a JSON login message and, on a new thread, opens the
 * socket, sends the login and starts a MessageReceiver. The receiver splits the incoming
 * characters into brace-balanced JSON frames and hands host posts and viewer comments to the two
 * listeners on the main thread. Connect and read failures close the connection and reconnect
 * unless close has been called. connect and close are synchronized on the class, and
 * startHeartbeat resends the login every 30 seconds on heartbeatTimer.
 */
package cmj.app_news.ui.live;

import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SocketClient {
    private static final String TAG = "SocketClient";

    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * These are replaced on each successful connect and set to null by close.
     */
    private static Socket socket;
    private static Writer writer;
    private static Reader reader;
    private static String host;
    private static int port;
    /**
     * Set by every connect and reused when reconnecting.
     */
    public static String roomId;
    public static String nickname;
    public static int userType;
    private static UpdateLiveHost hostListener;
    private static UpdateLiveDiscuss discussListener;
    private static String clientVersion = "Android-8.0-4.0.0";
    /**
     * The JSON login, rebuilt on each connect. It is sent at login, by the heartbeat and by
     * LoginSender.
     */
    private static String loginMessage;
    private static SocketClient instance;
    /**
     * Replaced on each connect and by the retry path. The retry task compares identity against it
     * to detect a newer connect.
     */
    public static Timer heartbeatTimer;
    /**
     * Every close sets this, including the internal ones, and connect clears it. The retry and
     * receiver paths check it before reconnecting.
     */
    private static boolean closedByUser = false;

    private SocketClient() {
        instance = this;
    }

    public static SocketClient getInstance() {
        return instance;
    }

    public static synchronized void connect(final String host, final int port, final String roomId,
                                            int userType, String nickname,
                                            UpdateLiveHost hostListener,
                                            UpdateLiveDiscuss discussListener) {
        // Clearing the flag lets the failure handlers reconnect again.
        closedByUser = false;
        heartbeatTimer = new Timer();
        SocketClient.host = host;
        SocketClient.port = port;
        SocketClient.roomId = roomId;
        SocketClient.nickname = nickname;
        SocketClient.userType = userType;
        SocketClient.hostListener = hostListener;
        SocketClient.discussListener = discussListener;
        SocketClient.loginMessage = JSON.toJSONString(new LoginRequest("", 0, SocketClient.roomId, nickname, clientVersion));

        // Socket work runs on its own thread because Android forbids network I/O on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // create connection
                    socket = new Socket(host, port);
                    writer = new OutputStreamWriter(socket.getOutputStream());
                    reader = new InputStreamReader(socket.getInputStream());

                    // login to room
                    writer.write(loginMessage);
                    writer.flush();

                    // read message
                    new Thread(new MessageReceiver()).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed connect closes everything and tries again after one heartbeat
                    // interval, unless close is called first.
                    synchronized (SocketClient.class) {
                        // close sets closedByUser, so the earlier value is saved and restored. A
                        // close made before this failure therefore still prevents the retry.
                        boolean stop = closedByUser;
                        close(true);
                        closedByUser = stop;
                        if (!stop) {
                            // Storing the retry timer as heartbeatTimer lets close(true) cancel
                            // it. It also lets a later connect replace it, which makes the
                            // identity check below fail.
                            final Timer retryTimer = new Timer();
                            heartbeatTimer = retryTimer;
                            retryTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Ends this one-shot timer's thread.
                                    retryTimer.cancel();
                                    synchronized (SocketClient.class) {
                                        if (!closedByUser && heartbeatTimer == retryTimer) {
                                            connect(SocketClient.host, SocketClient.port, SocketClient.roomId, SocketClient.userType,
                                                    SocketClient.nickname, SocketClient.hostListener, SocketClient.discussListener);
                                        }
                                    }
                                }
                            }, 30 * 1000);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Sends the login at once and then every 30 seconds. heartbeatTimer must be non-null and not
     * cancelled, or schedule throws.
     */
    private static synchronized void startHeartbeat() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // login to room
                try {
                    writer.write(loginMessage);
                    writer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    heartbeatTimer.cancel();
                    // A failed heartbeat write stops the timer and reconnects using the stored
                    // parameters.
                    connect(host, port, roomId, userType, nickname, hostListener, discussListener);
                }

            }
        };
        heartbeatTimer.schedule(timerTask, 0, 30 * 1000);
    }

    private static void sendLoginAsync() {
        new Thread(new LoginSender()).start();

    }

    /**
     * forced only decides whether the timer is cancelled; the socket and streams are closed every
     * time.
     */
    public static synchronized void close(boolean forced) {
        closedByUser = true;
        if (socket != null) {
            // Each resource is closed separately so one failure does not skip the others. A field
            // is set to null only after its close succeeds.
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (reader != null) {
            try {
                reader.close();
                reader = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (writer != null) {
            try {
                writer.close();
                writer = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A non-forced close leaves heartbeatTimer scheduled.
        if (heartbeatTimer != null && forced) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    private static class LoginSender implements Runnable {
        @Override
        public void run() {
            try {
                writer.write(loginMessage);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static class MessageReceiver implements Runnable {

        public MessageReceiver() { }

        @Override
        public void run() {
            try {
                CharBuffer charBuffer = CharBuffer.allocate(1024);
                StringBuffer sb = new StringBuffer();

                // The loop stops at end of stream or once close has nulled the reader. Closing the
                // socket mid-read throws into the catch below.
                while (reader != null && reader.read(charBuffer) != -1) {
                    ((Buffer) charBuffer).flip();
                    sb.append(charBuffer);



                    // a message is complete once its outermost closing brace has been read
                    int end;
                    // frameEnd returns -1 until a whole object is buffered, so a partial frame
                    // waits for the next read.
                    while ((end = frameEnd(sb)) > 0) {
                        String frame = sb.substring(0, end);
                        // Frames without "dotype" anywhere in them are dropped.
                        if (frame.contains("dotype")) {
                            JSONObject jsonObject = new JSONObject(frame);
                            // Types 1 and 2 are host posts; every other type is treated as a
                            // viewer comment. The lists are views: they are told on the main thread.
                            if (jsonObject.getInt("dotype") == 1 || jsonObject.getInt("dotype") == 2) {
                                // fastjson parses the "msgobj" string into the matching result
                                // type.
                                GetLiveHostSpeakResult item = JSON.parseObject(jsonObject.getString("msgobj"), GetLiveHostSpeakResult.class);
                                new Handler(Looper.getMainLooper()).post(() -> hostListener.updateHostItem(item));
                            } else {
                                GetLiveDiscussResult item = JSON.parseObject(jsonObject.getString("msgobj"), GetLiveDiscussResult.class);
                                new Handler(Looper.getMainLooper()).post(() -> discussListener.updateDiscussItem(item));
                            }
                        }
                        // Only a complete frame is removed from the buffer, so a frame split
                        // over several reads is joined first.
                        sb.delete(0, end);
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any read or parse error closes the connection and reconnects unless close was called.
                if (!closedByUser) {
                    close(true);
                    // connect clears the flag that close(true) just set. This thread then ends,
                    // and the new connect starts its own reader.
                    connect(host, port, roomId, userType, nickname, hostListener, discussListener);
                }

            }
        }

        /**
         * Scans from the start and counts braces outside string literals. It returns the index
         * just past the brace that closes the first top-level object, or -1. For example, in
         * {"a":"}"}{"b" the brace inside the string is skipped and 9 is returned; the rest gives
         * -1. Text before the first brace stays part of the frame.
         */
        private static int frameEnd(CharSequence s) {
            int depth = 0;
            boolean inString = false;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (inString) {
                    if (c == '\\') {
                        // Skips the escaped character, so \" does not end the string.
                        i++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"' && depth > 0) {
                    inString = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && depth > 0 && --depth == 0) {
                    return i + 1;
                }
            }
            return -1;
        }
    }

}
