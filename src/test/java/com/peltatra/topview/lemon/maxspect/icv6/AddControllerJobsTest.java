/*
 * Drives the add-a-controller screens of the app in Robolectric, from the launcher's home screen
 * to a stored controller. Each test clicks through the UI, turns each started intent into a live
 * activity with AppTestSupport.follow, and polls real loopback sockets through `running` while the
 * main looper's clock moves along. The tests then check visible texts and the rows in the app's
 * DBManager. AppTestSupport.controller() must run before AppTestSupport.wifi(), because wifi()
 * takes the ControllerStandIn's MAC as the BSSID. routerPath, smartConfigPath and hotspotPath
 * share the navigation steps, and the @After step leaves the shared MyThreadHandler link idle for
 * the next test.
 */
package com.peltatra.topview.lemon.maxspect.icv6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.SmartConfigTask;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.AddIcv6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ApDeclareActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ApICV6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ApPatternActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConfigFailHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConfigSucOrFailActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConnectWifiActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConnectWifiHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ExplainActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.HelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.LogsActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.OnWifiActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.SettingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.ControllerStandIn;
import standin.SmartConfigResponder;

/**
 * Adding a controller, from the home screen: the list of stored controllers, choosing the
 * way to add one, finding one on the LAN, SmartConfig and the hotspot.
 */
@RunWith(RobolectricTestRunner.class)
public class AddControllerJobsTest {

    /** The controller's own hotspot, as the app prefixes its SSID. */
    private static final String HOTSPOT = "maxspect-I6A1A000001";

    /**
     * Robolectric builds a new Application for each test, so this is looked up on each call and
     * never cached.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Grants Wi-Fi state and both location permissions on the shadow application; every navigation
     * helper calls this before launching.
     */
    private static void grantWifiAndLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The controller as the app stores it once it is added. */
    private static Icv6Entity stored(ControllerStandIn c) {
        // Holds the same field values that findControllerOnTheLan expects the LAN search to store,
        // so the home list shows a row like a real one.
        Icv6Entity e = new Icv6Entity();
        e.setIp(AppTestSupport.CONTROLLER_IP);
        e.setMacAddress(c.getMac());
        // The short MAC is everything after the first colon: "AA:BB:CC" gives "BB:CC". With no
        // colon, indexOf gives -1, +1 makes 0, and the whole string is kept.
        e.setMac(c.getMac().substring(c.getMac().indexOf(':') + 1));
        e.setSsid(HOTSPOT);
        e.setName(c.getName());
        // The versions match what findControllerOnTheLan reads back from the controller.
        e.setSW_Version("1.8");
        e.setHW_Version("1.0");
        return e;
    }

    /**
     * The activity's visible texts, taken from its window's decor view; assertion messages print
     * them on failure.
     */
    private static List<String> texts(Activity a) {
        return AppTestSupport.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * The same as above, for a dialog's own window.
     */
    private static List<String> texts(Dialog d) {
        return AppTestSupport.visibleTexts(d.getWindow().getDecorView());
    }

    /**
     * The app's link (MyThreadHandler, MyBaseSocketUtil) outlives each test's application in this
     * JVM: leave it idle, as the screens do when they are left. It is stopped on its own thread,
     * where a dropped link is also stopped, so the two stops never run at once.
     */
    @After
    public void leaveTheLinkIdle() throws InterruptedException {
        // The link is reached through the application singleton, which hands back the same
        // MyThreadHandler across tests.
        MyThreadHandler link = MyApplication.getMyApplication().getMyThreadHandler();
        // Detaches the last screen's callback before stopping, as a screen does when it is left.
        link.setBaseInterface(null);
        CountDownLatch stopped = new CountDownLatch(1);
        // Posting to revHandler runs stopTcp on the link's own thread, the thread where a dropped
        // link is also stopped.
        link.revHandler.post(() -> {
            link.stopTcp();
            stopped.countDown();
        });
        // Fails the test if the handler thread does not run the stop within 10 s, so it cannot
        // hang.
        assertTrue("the link stopped", stopped.await(10, TimeUnit.SECONDS));
        // Drops any messages still queued on the link, so none of them run during the next test.
        link.revHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The hint preference is left unset here, so the first launch shows the what's-new dialog.
     */
    @Test
    public void homeListsMyControllers() throws Exception {
        // Called first: wifi() reads this controller's MAC for the BSSID.
        ControllerStandIn c = AppTestSupport.controller();
        AppTestSupport.wifi(app(), "HomeNet");
        grantWifiAndLocation();
        // Stored before the launch, so the home list loads it when it is created.
        MyApplication.getMyApplication().getmDBManager().insetIcv6(stored(c));

        // First run: the "what's new" hint shows; its box ticked, it is not shown again.
        Activity home = AppTestSupport.launch(app());
        // The latest dialog after the launch is the hint, since nothing else has shown one yet.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // Matched by prefix, because the hint's text only needs to begin with the Whats_new
        // string.
        assertTrue(texts(hint).toString(), texts(hint).stream().anyMatch(t -> t.startsWith(home.getString(R.string.Whats_new))));
        ((CheckBox) hint.findViewById(R.id.checkBox)).setChecked(true);
        hint.findViewById(R.id.confirm_btn).performClick();
        assertFalse(hint.isShowing());
        // Counts the dialogs shown so far. The second launch must add none, which proves the
        // ticked box suppressed the hint.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity again = AppTestSupport.launch(app());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The stored controller is listed by name.
        assertTrue(texts(again).toString(), texts(again).contains(c.getName()));

        // "+" opens the choice of method, the gear the settings.
        again.findViewById(R.id.add).performClick();
        // follow builds the activity that the "+" click started and checks its class.
        assertTrue(AppTestSupport.follow(again) instanceof ExplainActivity);
        again.findViewById(R.id.setting_imag).performClick();
        // Settings is opened for a result, so it is read from the for-result queue.
        assertEquals(SettingActivity.class.getName(), shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A row's button opens its connection dialog, its gear the management dialog.
        ListView list = again.findViewById(R.id.myIcv6_lv);
        // Row 0 is the one stored controller; launch() ran setup, which laid the list out.
        View row = list.getChildAt(0);
        // The row button's dialog is recognised by its load_hint_text view, the gear's dialog by
        // rename_btn.
        row.findViewById(R.id.myicv6_item_btn).performClick();
        Dialog load = ShadowDialog.getLatestDialog();
        assertTrue(load.isShowing());
        assertNotNull(load.findViewById(R.id.load_hint_text));
        row.findViewById(R.id.myicv6_item_set_image).performClick();
        Dialog manage = ShadowDialog.getLatestDialog();
        assertTrue(manage.isShowing());
        assertNotNull(manage.findViewById(R.id.rename_btn));
    }

    @Test
    public void chooseHowToAddAController() throws Exception {
        // The return value is unused; the call starts the controller and points the app's
        // discovery and prefs at it.
        AppTestSupport.controller();
        AppTestSupport.wifi(app(), "HomeNet");
        grantWifiAndLocation();
        // Marks the hint as already shown, so no dialog covers the home screen.
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        Activity home = AppTestSupport.launch(app());
        home.findViewById(R.id.add).performClick();
        Activity explain = AppTestSupport.follow(home);

        // Each button starts one activity from the same explain screen, and follow consumes that
        // intent before the next click.
        explain.findViewById(R.id.logs_btn).performClick();
        Activity logs = AppTestSupport.follow(explain);
        assertTrue(logs instanceof LogsActivity);
        assertTrue(texts(logs).contains(logs.getString(R.string.Logs_in_router_setting)));

        explain.findViewById(R.id.connects_btn).performClick();
        Activity ap = AppTestSupport.follow(explain);
        assertTrue(ap instanceof ApICV6Activity);
        assertTrue(texts(ap).contains(ap.getString(R.string.Mobile_Device_Connection_Setting)));

        explain.findViewById(R.id.base_help_btn).performClick();
        Activity help = AppTestSupport.follow(explain);
        assertTrue(help instanceof HelpActivity);
        // The help list numbers its items, so the first one begins with "1.".
        assertTrue(texts(help).toString(), texts(help).contains("1." + help.getString(R.string.Controller_Logs_in_Router)));
    }

    @Test
    public void findControllerOnTheLan() throws Exception {
        ControllerStandIn c = AppTestSupport.controller();
        // The phone is on HomeNet, a router network, so the logs path leads to the LAN search
        // screen.
        Activity add = routerPath("HomeNet");
        assertTrue(add instanceof AddIcv6Activity);

        // Discovery (115), connect (112), the version reads (7, then 84 a second later).
        ListView found = add.findViewById(R.id.udplistview_activity_addicv6);
        // Polls while the controller answers on real sockets, advancing the looper 20 ms per
        // round.
        running("the controller in the list", () -> found.getChildCount() > 0);
        assertTrue(texts(add).toString(), texts(add).contains(c.getName()));

        // Tapping the found row stores the controller and finishes the search screen.
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertTrue(add.isFinishing());
        // The tap alone made this row. Its SSID is the controller's hotspot name, not the phone's
        // HomeNet.
        List<Icv6Entity> db = MyApplication.getMyApplication().getmDBManager().queryIcv6All();
        assertEquals(1, db.size());
        Icv6Entity e = db.get(0);
        assertEquals(c.getName(), e.getName());
        assertEquals("1.8", e.getSW_Version());
        assertEquals("1.0", e.getHW_Version());
        assertEquals(HOTSPOT, e.getSsid());
        assertEquals(AppTestSupport.CONTROLLER_IP, e.getIp());
        assertEquals(c.getMac(), e.getMacAddress());

        // A fresh launch reads the DB again and lists the new controller.
        Activity home = AppTestSupport.launch(app());
        assertTrue(texts(home).toString(), texts(home).contains(c.getName()));
    }

    @Test
    public void logsSendsToOnWifiWithoutARouter() throws Exception {
        // Each routerPath call sets the Wi-Fi and launches again: null turns Wi-Fi off, and
        // HOTSPOT puts the phone on the controller's own network. Both cases lead to
        // OnWifiActivity instead of the search.
        AppTestSupport.controller();
        assertTrue(routerPath(null) instanceof OnWifiActivity);
        assertTrue(routerPath(HOTSPOT) instanceof OnWifiActivity);
    }

    /** Home, "+", "log the controller into the router", Next: the screen that opens. */
    private static Activity routerPath(String ssid) throws Exception {
        // Sets the phone's network before launching, so the screens read it from their first
        // frame.
        AppTestSupport.wifi(app(), ssid);
        grantWifiAndLocation();
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        Activity home = AppTestSupport.launch(app());
        home.findViewById(R.id.add).performClick();
        Activity explain = AppTestSupport.follow(home);
        explain.findViewById(R.id.logs_btn).performClick();
        Activity logs = AppTestSupport.follow(explain);
        // Next on the logs screen picks the screen from the phone's current Wi-Fi.
        logs.findViewById(R.id.logs_next_btn).performClick();
        return AppTestSupport.follow(logs);
    }

    @Test
    public void putControllerOnTheRouterBySmartConfig() throws Exception {
        ControllerStandIn c = AppTestSupport.controller();
        // The new controller is not on the router yet: the search finds nothing.
        c.stop();
        Activity smart;
        try {
            smart = smartConfigPath();
        } finally {
            c.start();
        }
        // The responder answers the SmartConfig broadcast on the controller's behalf, with the
        // controller's IP, MAC and address.
        SmartConfigResponder responder = new SmartConfigResponder(AppTestSupport.CONTROLLER_IP, c.getMac(), c.getAddress());
        responder.start();
        try {
            // targetAddress is static and outlives the test, so each SmartConfig test sets it to
            // the loopback controller.
            SmartConfigTask.targetAddress = AppTestSupport.CONTROLLER_IP;
            ((EditText) smart.findViewById(R.id.password_edit)).setText("router-pass");
            smart.findViewById(R.id.smart_config_btn).performClick();

            // The controller answers with its address; the app then reads it (112, 7, 84).
            running("the result screen", () -> shadowOf(smart).peekNextStartedActivity() != null);
            // The responder captured the SSID prefilled from the phone's Wi-Fi and the password
            // typed above.
            assertEquals("HomeNet", responder.getSsid());
            assertEquals("router-pass", responder.getPassword());
            Activity result = AppTestSupport.follow(smart);
            assertTrue(result instanceof ConfigSucOrFailActivity);
            assertTrue(texts(result).toString(), texts(result).contains(result.getString(R.string.connection_suc)));

            // The result screen's button stores the controller in the DB.
            result.findViewById(R.id.config_sucOrfail_btn).performClick();
            List<Icv6Entity> db = MyApplication.getMyApplication().getmDBManager().queryIcv6All();
            assertEquals(1, db.size());
            assertEquals(c.getName(), db.get(0).getName());
            assertEquals(c.getMac(), db.get(0).getMacAddress());
            assertEquals(HOTSPOT, db.get(0).getSsid());
            assertEquals("1.8", db.get(0).getSW_Version());
        } finally {
            // Frees the responder's port; the next SmartConfig test binds the same address and
            // port.
            responder.stop();
        }
    }

    @Test
    public void smartConfigWithoutAnswerShowsItsHelp() throws Exception {
        ControllerStandIn c = AppTestSupport.controller();
        // Set before the navigation, so the configuration goes to the silent socket below.
        SmartConfigTask.targetAddress = AppTestSupport.CONTROLLER_IP;
        // No controller anywhere: one that hears the configuration but never answers.
        c.stop();
        // Binding the responder's port at the controller's IP receives the app's packets without
        // ever replying. try-with-resources closes it even on failure.
        try (DatagramSocket silent = new DatagramSocket(new InetSocketAddress(AppTestSupport.CONTROLLER_IP, SmartConfigResponder.PORT))) {
            Activity smart = smartConfigPath();
            // With a 10 s timeout, receive throws instead of hanging if the app sends nothing.
            silent.setSoTimeout(10000);
            smart.findViewById(R.id.smart_config_btn).performClick();
            // Returns once the first packet arrives, which proves the click started sending.
            silent.receive(new DatagramPacket(new byte[512], 512));
            // A second of waiting with no reply must not open the result screen yet.
            pass(1000);
            assertNull(shadowOf(smart).peekNextStartedActivity());
            // The 60 s countdown runs out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // The Robolectric clock is past the countdown, but the switch to the result screen
            // still has to be polled.
            running("the result screen", () -> shadowOf(smart).peekNextStartedActivity() != null);
            Activity result = AppTestSupport.follow(smart);
            assertTrue(result instanceof ConfigSucOrFailActivity);
            assertTrue(texts(result).toString(), texts(result).contains(
                    result.getString(R.string.connect_fail) + "\n" + result.getString(R.string.Touch_for_more)));
            result.findViewById(R.id.base_help_btn).performClick();
            assertTrue(AppTestSupport.follow(result) instanceof ConfigFailHelpActivity);
            // A failed configuration stores nothing.
            assertTrue(MyApplication.getMyApplication().getmDBManager().queryIcv6All().isEmpty());

            // The Wi-Fi notes screen is reached through its static activity field; the test checks
            // that its help button opens the Wi-Fi help.
            Activity connect = ConnectWifiActivity.activity;
            connect.findViewById(R.id.base_help_btn).performClick();
            assertTrue(AppTestSupport.follow(connect) instanceof ConnectWifiHelpActivity);
        } finally {
            c.start();
        }
    }

    /** Home, "+", router, Next, Next on the search, Next on the Wi-Fi notes: the SmartConfig screen. */
    private static Activity smartConfigPath() throws Exception {
        Activity add = routerPath("HomeNet");
        // Next on the search screen leaves the LAN search for the Wi-Fi notes.
        add.findViewById(R.id.btn_next_addicv6).performClick();
        Activity connect = AppTestSupport.follow(add);
        connect.findViewById(R.id.connect_wifi_next).performClick();
        Activity smart = AppTestSupport.follow(connect);
        // The SmartConfig screen prefills the SSID from the phone's Wi-Fi.
        assertEquals("HomeNet", ((EditText) smart.findViewById(R.id.wifi_edit)).getText().toString());
        return smart;
    }

    @Test
    public void addControllerByItsHotspot() throws Exception {
        ControllerStandIn c = AppTestSupport.controller();
        // The phone joins the controller's hotspot, as the AP path requires.
        Activity pattern = hotspotPath(HOTSPOT);
        pattern.findViewById(R.id.ap_btn).performClick();

        // Discovery (115) on the hotspot, then 112, 7, 84.
        running("the result screen", () -> shadowOf(pattern).peekNextStartedActivity() != null);
        Activity result = AppTestSupport.follow(pattern);
        assertTrue(result instanceof ConfigSucOrFailActivity);
        assertTrue(texts(result).toString(), texts(result).contains(result.getString(R.string.connection_suc)));
        // The success screen also carries the mobile-connection heading of this path.
        assertTrue(texts(result).contains(result.getString(R.string.Mobile_Device_Connection_Setting)));

        result.findViewById(R.id.config_sucOrfail_btn).performClick();
        List<Icv6Entity> db = MyApplication.getMyApplication().getmDBManager().queryIcv6All();
        assertEquals(1, db.size());
        assertEquals(c.getName(), db.get(0).getName());
        // The stored IP is the loopback address the controller answered from.
        assertEquals(AppTestSupport.CONTROLLER_IP, db.get(0).getIp());
        assertEquals(HOTSPOT, db.get(0).getSsid());
    }

    @Test
    public void hotspotPathRefusesAnotherNetwork() throws Exception {
        AppTestSupport.controller();
        // On HomeNet, not the hotspot, the AP button is refused.
        Activity pattern = hotspotPath("HomeNet");
        pattern.findViewById(R.id.ap_btn).performClick();
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertTrue(texts(refusal).toString(), texts(refusal).contains(
                pattern.getString(R.string.ap_content) + pattern.getString(R.string.wi_fi) + "HomeNet"));
        // No screen is started after a refusal.
        assertNull(shadowOf(pattern).peekNextStartedActivity());

        // The code hides this screen's help icon; its listener opens the AP-mode notes.
        pattern.findViewById(R.id.base_help_btn).performClick();
        assertTrue(AppTestSupport.follow(pattern) instanceof ApDeclareActivity);
    }

    /** Home, "+", "phone connects to the controller", Next: the hotspot screen. */
    private static Activity hotspotPath(String ssid) throws Exception {
        AppTestSupport.wifi(app(), ssid);
        grantWifiAndLocation();
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        Activity home = AppTestSupport.launch(app());
        home.findViewById(R.id.add).performClick();
        Activity explain = AppTestSupport.follow(home);
        explain.findViewById(R.id.connects_btn).performClick();
        Activity ap = AppTestSupport.follow(explain);
        // Next on the mobile-connection explanation opens the hotspot pattern screen.
        ap.findViewById(R.id.ap_btn_next_isv6).performClick();
        Activity pattern = AppTestSupport.follow(ap);
        assertTrue(pattern instanceof ApPatternActivity);
        return pattern;
    }

    /** Waits for a reply while the app's clock runs along with real time. */
    private static void running(String what, BooleanSupplier condition) {
        // The wait gives up after 15 s. waitFor also runs the clock on after its first two
        // seconds, which adds to the 20 ms per poll here.
        AppTestSupport.waitFor(what, 15000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Lets the given time pass, the app's clock along with it. */
    private static void pass(long millis) throws InterruptedException {
        // Each round sleeps 20 ms of real time and advances the looper 20 ms. A 1000 ms pass takes
        // about 50 rounds, and the app's clock moves by no more than the real time that passed.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
