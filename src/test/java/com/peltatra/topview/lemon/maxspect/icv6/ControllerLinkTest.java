package com.peltatra.topview.lemon.maxspect.icv6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.SetNameBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.Myicv6Persenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataTreatingUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.ControllerStandIn;

/**
 * The app's own link to the controller (MyThreadHandler, MyBaseSocketUtil) with the presenter of
 * the search screen, for what the screens' tests don't reach: a rename read back, a controller
 * that is gone, and the frame codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerLinkTest {

    /** What the link posts to the current screen. */
    private final List<Message> screen = new CopyOnWriteArrayList<>();
    private volatile boolean connectFailed;

    @Test
    public void renameIsReadBackAndAMissingControllerFailsToConnect() throws Exception {
        ControllerStandIn c = AppTestSupport.controller();
        MyApplication app = MyApplication.getMyApplication();
        app.setmHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                screen.add(Message.obtain(msg));
            }
        });
        MyThreadHandler link = app.getMyThreadHandler();
        Myicv6Persenter presenter = new Myicv6Persenter() {
            @Override
            public void onConnectFalied() {
                connectFailed = true;
                super.onConnectFalied();
            }
        };
        presenter.StopConnect();
        link.statrReceiveMessage();

        // Connect, rename the controller (162), then disconnect.
        link.revHandler.sendEmptyMessage(112);
        running("the connection", ControllerLinkTest::isConnected);
        SetNameBean rename = new SetNameBean();
        rename.setType("I6A1A");
        rename.setName("Reef tank".getBytes(StandardCharsets.UTF_8));
        Message m = Message.obtain();
        m.what = 162;
        m.obj = rename;
        link.revHandler.sendMessage(m);
        running("the rename reply", () -> posted(162) != null);
        byte[] reply = (byte[]) posted(162).obj;
        assertEquals(1, reply[reply.length - 2]);
        assertEquals("Reef tank", c.getName());
        link.revHandler.sendEmptyMessage(113);

        // A new search (115, 112, 7, 84) lists it under the new name.
        screen.clear();
        presenter.StopConnect();
        link.statrReceiveMessage();
        link.revHandler.sendEmptyMessage(115);
        running("the search result", () -> posted(84) != null);
        @SuppressWarnings("unchecked")
        List<Icv6Entity> found = (List<Icv6Entity>) posted(84).obj;
        assertEquals("Reef tank", found.get(0).getName());
        assertEquals("0001", found.get(0).getFacilityId());

        // The controller is gone: three retries (52), then 114 and onConnectFalied.
        c.stop();
        try {
            running("the disconnect", () -> !isConnected());
            presenter.StopConnect();
            connectFailed = false;
            MyApplication.isAccept = false;
            link.statrReceiveMessage();
            link.revHandler.sendEmptyMessage(112);
            running("the failed connect", () -> connectFailed && MyApplication.isAccept);
        } finally {
            c.start();
        }
    }

    @Test
    public void replyCodeNeedsTheControllersMachineType() {
        // The controller answers 84 (04/01) with the same frame, machine type + 0x50.
        byte[] request = DataTreatingUtil.getInstance().getICV6SystemVersion();
        byte[] reply = request.clone();
        reply[18] += 0x50;
        reply[reply.length - 1] = DataDecodeUtil.verify(reply);
        MyApplication.LAST_ORDER = 84;
        assertEquals(84, DataDecodeUtil.getCmdCode(Arrays.copyOf(reply, 2048)));

        // The same reply from an E5 lamp (0x0B + 0x50) is not the controller's.
        reply[18] = 0x5B;
        reply[reply.length - 1] = DataDecodeUtil.verify(reply);
        assertNotEquals(84, DataDecodeUtil.getCmdCode(Arrays.copyOf(reply, 2048)));
    }

    private static boolean isConnected() {
        MyBaseSocketUtil socket = MyBaseSocketUtil.getInstance();
        return socket.getmSocket() != null && socket.isSocketAvailable();
    }

    private Message posted(int what) {
        for (Message m : screen) {
            if (m.what == what) {
                return m;
            }
        }
        return null;
    }

    /** Waits for a reply while the app's clock runs along with real time. */
    private static void running(String what, BooleanSupplier condition) {
        AppTestSupport.waitFor(what, 15000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}
