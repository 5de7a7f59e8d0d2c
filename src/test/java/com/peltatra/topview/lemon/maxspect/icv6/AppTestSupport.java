package com.peltatra.topview.lemon.maxspect.icv6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.ControllerStandIn;

/**
 * What every test needs: the stand-in controller on loopback, discovery pointed at it, the
 * phone's Wi-Fi, the app started from its launcher, and ways to wait for replies.
 */
public final class AppTestSupport {
    /** The stand-in's loopback address; -Dstandin.ip moves it, so that two runs on one machine don't meet. */
    public static final String CONTROLLER_IP = System.getProperty("standin.ip", "127.0.0.2");
    private static ControllerStandIn controller;

    private AppTestSupport() {
    }

    /** Starts the stand-in once per test JVM and points the app's discovery and TCP at it. */
    public static synchronized ControllerStandIn controller() throws Exception {
        endEarlierListeners();
        if (controller == null) {
            controller = new ControllerStandIn(CONTROLLER_IP);
            controller.start();
        }
        Communal.UDPip = CONTROLLER_IP;
        GsonUtil prefs = GsonUtil.getInstance();
        prefs.saveString("ip", CONTROLLER_IP);
        prefs.saveString("mac", controller.getMac().substring(controller.getMac().indexOf(':') + 1));
        prefs.saveString("macAddress", controller.getMac());
        return controller;
    }

    private static Thread reaper;

    /**
     * On a phone the application starts once per process. Robolectric starts it again for every
     * test in the same JVM, and each start adds the two endless listener loops of
     * MyThreadHandler.run() (TCP and UDP), which spin while idle. All of them serve the same
     * singletons, so one loop of each kind is kept and the others end, as they would with their
     * process. A loop is ended only while it spins: ended inside a socket call, it could leave
     * that socket's lock held, and the loop that stays would block on it for good.
     */
    @SuppressWarnings({"deprecation", "removal"})
    private static void endEarlierListeners() {
        if (reaper != null) {
            return;
        }
        reaper = new Thread(() -> {
            while (true) {
                Set<String> kept = new HashSet<>();
                for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    StackTraceElement[] stack = e.getValue();
                    int loop = -1;
                    boolean looper = false;
                    for (int i = 0; i < stack.length; i++) {
                        if (loop < 0 && stack[i].getClassName().startsWith(MyThreadHandler.class.getName() + "$")
                                && stack[i].getMethodName().equals("run")) {
                            loop = i;
                        }
                        looper |= stack[i].getClassName().equals("android.os.Looper");
                    }
                    if (looper) {
                        continue;
                    }
                    boolean spinning = loop == 0 || (loop == 1 && stack[0].getMethodName().endsWith("Listenring"));
                    if (loop >= 0 && !kept.add(stack[loop].getClassName()) && spinning) {
                        e.getKey().stop();
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "listener-reaper");
        reaper.setDaemon(true);
        reaper.start();
    }

    /** The phone joins the given Wi-Fi network (null: Wi-Fi off). */
    public static void wifi(Context context, String ssid) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(ssid != null);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID(controller.getMac());
        }
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Starts the app as its launcher icon does. */
    public static Activity launch(Context context) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(launcher, intent).setup();
        idle();
        return c.get();
    }

    /** Opens the activity the given one started last, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; replies arrive on real sockets and threads.
     * The link takes one reply per read, so two replies that arrive together leave one command
     * unanswered; the app then resends it on its own timers (4.5 s, 6 s), which run on
     * Robolectric's clock. Once a wait has lasted two seconds, that clock runs on with it, as a
     * phone's does while its user waits.
     */
    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        long end = start + millis;
        long clock = start + 2000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            if (now > clock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
                clock = now;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The device list sets the controller's clock (22) when it first shows. Nothing on the screen
     * tells when that is done, and a command sent before its answer is taken loses an answer (one
     * reply per command); a person's first tap comes long after. This waits until the app has
     * sent the 22 and taken its answer.
     */
    public static void clockSet() {
        waitFor("the controller's clock (22) to be answered", 15000,
                () -> MyApplication.CURRENT_ORDER == 22 && MyApplication.LAST_ORDER == -1);
    }

    /** Waits until the stand-in shows the change and the app has taken the reply. */
    public static void answered(String what, BooleanSupplier onController) {
        waitFor(what, 20000, onController);
        quiet("the replies to " + what);
    }

    /** A reply may start a follow-up command: the link is quiet when nothing waits for 300 ms. */
    public static void quiet(String what) {
        long[] quietSince = {System.currentTimeMillis()};
        waitFor(what, 20000, () -> {
            if (MyApplication.LAST_ORDER != -1) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
    }

    /** The texts a user sees in the window. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
