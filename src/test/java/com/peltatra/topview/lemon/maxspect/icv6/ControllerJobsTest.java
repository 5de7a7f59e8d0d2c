/*
 * Exercises the jobs on one stored controller against the loopback ControllerStandIn: the gear's
 * manage dialog (versions, rename, password, firmware upgrade, delete), login from the row's
 * button, and the device list. setUp resets the shared controller's version and password, stores
 * nothing, and puts the phone on a router Wi-Fi. Each test stores the controller and any devices,
 * launches home, and drives dialogs found through `shown`/`showing`. It waits on real socket
 * replies with AppTestSupport.waitFor, then checks the controller's new state, the DB and the
 * toasts. tearDown posts 113 to the shared link and waits for the socket to drop, so the next test
 * starts unconnected.
 */
package com.peltatra.topview.lemon.maxspect.icv6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.Icv6ConnectFailedHelp;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import standin.ControllerStandIn;

/**
 * The jobs on one stored controller: manage it from the home row's gear, connect to
 * it from the row's button, and its device list. Each starts at the home screen with the
 * controller stored as "find controllers on the LAN" stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerJobsTest {
    /** The SSID the controller reports (84): the vendor prefix the code uses and its id. */
    private static final String SSID = "maxspect-I6A1A000001";

    /**
     * The one ControllerStandIn kept for the JVM; other tests change its version, password and
     * running state.
     */
    private ControllerStandIn controller;
    private DBManager db;

    @Before
    public void setUp() throws Exception {
        controller = AppTestSupport.controller();
        // Resets the version and password that upgrade and password tests leave changed (1.7,
        // "coral7", "reef42").
        controller.setSwVersion("1.8");
        controller.setPassword("maxspect");
        MyApplication.getMyApplication().getmGsonUtil().saveBoolean("isShowHintDialog", true);
        db = MyApplication.getMyApplication().getmDBManager();
        // Called after controller(), because wifi() reads the controller's MAC as the BSSID.
        AppTestSupport.wifi(RuntimeEnvironment.getApplication(), "HomeRouter");
    }

    /**
     * The app's socket and listener threads live as long as the JVM: the next test must not get
     * this one's connection or its replies.
     */
    @After
    public void tearDown() {
        // Detaches the screen's callback, then posts 113 to the link's handler.
        MyThreadHandler threads = MyApplication.getMyApplication().getMyThreadHandler();
        threads.setBaseInterface(null);
        threads.revHandler.sendEmptyMessage(113);
        // Passes only once MyBaseSocketUtil has no socket; otherwise the test fails after 5 s.
        AppTestSupport.waitFor("the disconnect", 5000, () -> MyBaseSocketUtil.getInstance().getmSocket() == null);
    }

    /**
     * The gear shows id and versions from the controller; rename; delete from the list, which
     * also drops the controller's devices from the DB.
     */
    @Test
    public void manageAController() throws Exception {
        // Stored with older versions, so the dialog and the DB show 1.8/1.0 only if they were read
        // from the controller.
        storeController("1.7", "0.9");
        storeDevices();
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());

        homeRow(home).findViewById(R.id.myicv6_item_set_image).performClick();
        // The dialog can hold a view before its text is filled in, so the wait below checks the
        // text.
        TextView sw = (TextView) shown(R.id.sw_text);
        AppTestSupport.waitFor("the versions from the controller", 10000,
                () -> sw.getText().toString().endsWith("1.8") && shown(R.id.rename_btn).isEnabled());
        assertTrue(((TextView) shown(R.id.hw_text)).getText().toString().endsWith("1.0"));
        // The displayed name ends with the id part of the controller's SSID.
        assertTrue(((TextView) shown(R.id.icv6_name_text)).getText().toString().endsWith("I6A1A000001"));
        // Reading the versions also writes them back to the stored row.
        assertEquals("1.8", db.queryByIcv6Id(mac()).getSW_Version());

        shown(R.id.rename_btn).performClick();
        AppTestSupport.idle();
        ((EditText) shown(R.id.rename_edit)).setText("Reef tank");
        shown(R.id.rename_confirm).performClick();
        AppTestSupport.waitFor("the new name on the home row", 10000,
                () -> "Reef tank".equals(((TextView) homeRow(home).findViewById(R.id.myicv6_item_name)).getText().toString()));
        // The rename reached both the controller and the DB.
        assertEquals("Reef tank", controller.getName());
        assertEquals("Reef tank", db.queryByIcv6Id(mac()).getName());

        // the rename leaves the link open: the gear reads the versions again, Cancel, log in
        homeRow(home).findViewById(R.id.myicv6_item_set_image).performClick();
        AppTestSupport.waitFor("the versions after the rename", 10000, () -> shown(R.id.rename_btn).isEnabled());
        cancel();
        homeRow(home).findViewById(R.id.myicv6_item_btn).performClick();
        // waitForStart only peeks, so the next line consumes the GroupingActivity intent and
        // leaves home's queue empty for the later steps.
        assertEquals(GroupingActivity.class.getName(), waitForStart(home).getComponent().getClassName());
        shadowOf(home).getNextStartedActivity();

        homeRow(home).findViewById(R.id.myicv6_item_set_image).performClick();
        AppTestSupport.idle();
        shown(R.id.delete_btn).performClick();
        AppTestSupport.idle();
        shown(R.id.delete_confirm).performClick();
        AppTestSupport.idle();
        // Deleting drops the controller's row and its devices, grouped and ungrouped, under its
        // short MAC.
        assertNull(db.queryByIcv6Id(mac()));
        assertTrue(db.queryNotGrouELampBeanAll("Group", mac(), MyApplication.E5).isEmpty());
        assertTrue(db.queryGrouELampBeanAll("Group", MyApplication.R6, mac(), "1").isEmpty());
        // The adapter's count includes footer views, so they are subtracted to count the
        // controller rows.
        assertEquals(0, ((ListView) home.findViewById(R.id.myIcv6_lv)).getAdapter().getCount() - footers(home));
        assertTrue(home.findViewById(R.id.add_icv6_tip).isShown());
    }

    /** Change the connection password; a wrong current password is refused. */
    @Test
    public void changeTheControllerPassword() throws Exception {
        storeController("1.8", "1.0");
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        homeRow(home).findViewById(R.id.myicv6_item_set_image).performClick();
        AppTestSupport.waitFor("the password button", 10000, () -> shown(R.id.firmwar_change_password_btn).isEnabled());
        shown(R.id.firmwar_change_password_btn).performClick();
        AppTestSupport.idle();

        // A wrong current password draws the current_password_wrong toast and leaves the
        // controller unchanged.
        typePasswords("wrong", "coral7", "coral7");
        AppTestSupport.waitFor("the refusal", 10000,
                () -> home.getString(R.string.current_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("maxspect", controller.getPassword());
        // The dialog stays open after the refusal, so the second attempt types into the same
        // fields.
        assertTrue(shown(R.id.amend_password_confirm).isShown());

        typePasswords("maxspect", "coral7", "coral7");
        AppTestSupport.waitFor("the change", 10000,
                () -> home.getString(R.string.Password_changed_successful).equals(ShadowToast.getTextOfLatestToast()));
        // With the correct current password, the controller now holds the new one.
        assertEquals("coral7", controller.getPassword());
    }

    /** A controller on SW 1.6 takes ICV6_1.7.bin (38-41) and then reports 1.7. */
    @Test
    public void upgradeTheControllerFirmware() throws Exception {
        // The controller and the stored row both report 1.6, so the upgrade offers the 1.7 image.
        controller.setSwVersion("1.6");
        storeController("1.6", "1.0");
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        homeRow(home).findViewById(R.id.myicv6_item_set_image).performClick();
        AppTestSupport.waitFor("the version from the controller", 10000, () -> shown(R.id.rename_btn).isEnabled());

        shown(R.id.firmwar_upgrade_btn).performClick();
        AppTestSupport.idle();
        assertEquals(home.getString(R.string.icv6_upgrade_1),
                ((TextView) shown(R.id.firmwar_upgrade_textContent)).getText().toString());
        shown(R.id.firmwar_upgrade_confirm).performClick();
        AppTestSupport.waitFor("the upgrade result", 20000,
                () -> showing(R.id.upgrade_failOrSuc_textContent) != null);
        // Compared by prefix, because this path's success text only needs to begin with
        // update_successful.
        assertTrue(((TextView) shown(R.id.upgrade_failOrSuc_textContent)).getText().toString()
                .startsWith(home.getString(R.string.update_successful)));
        assertEquals("1.7", controller.getSwVersion());
    }

    /** A controller below SW 1.6 takes the image over the old protocol (32-34). */
    @Test
    public void upgradeAnOldControllerFirmware() throws Exception {
        controller.setSwVersion("1.5");
        // Stored at 1.4 while the controller reports 1.5; the wait below passes only once the
        // dialog shows the controller's 1.5.
        storeController("1.4", "1.0");
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        homeRow(home).findViewById(R.id.myicv6_item_set_image).performClick();
        TextView sw = (TextView) shown(R.id.sw_text);
        AppTestSupport.waitFor("the version from the controller", 10000, () -> sw.getText().toString().endsWith("1.5"));
        shown(R.id.firmwar_upgrade_btn).performClick();
        AppTestSupport.idle();
        shown(R.id.firmwar_upgrade_confirm).performClick();
        AppTestSupport.waitFor("the upgrade result", 20000, () -> showing(R.id.upgrade_failOrSuc_textContent) != null);
        assertEquals(home.getString(R.string.update_successful),
                ((TextView) shown(R.id.upgrade_failOrSuc_textContent)).getText().toString());
        assertEquals("1.7", controller.getSwVersion());
    }

    /** With the factory password the row's button opens the device list with the controller. */
    @Test
    public void connectToTheController() throws Exception {
        storeController("1.8", "1.0");
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());

        // first the gear's firmware upgrade: at 1.8 there is no need, and the link closes
        homeRow(home).findViewById(R.id.myicv6_item_set_image).performClick();
        AppTestSupport.waitFor("the versions", 10000, () -> shown(R.id.rename_btn).isEnabled());
        // Counts the links the controller has seen closed before the click, so the wait below sees
        // the new close.
        int closed = controller.closedLinks();
        shown(R.id.firmwar_upgrade_btn).performClick();
        AppTestSupport.idle();
        // At 1.8 the upgrade button shows the no_need_upgrade alert instead of the upgrade dialog.
        assertEquals(home.getString(R.string.no_need_upgrade), ((TextView) shown(R.id.alert_message)).getText().toString());
        shown(R.id.alert_right).performClick();
        AppTestSupport.waitFor("the link to close", 10000, () -> controller.closedLinks() > closed);

        homeRow(home).findViewById(R.id.myicv6_item_btn).performClick();
        Intent next = waitForStart(home);
        assertEquals(GroupingActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the stored controller as a Serializable "item" extra.
        Icv6Entity item = (Icv6Entity) next.getSerializableExtra("item");
        assertEquals(SSID, item.getSsid());
        assertEquals(AppTestSupport.CONTROLLER_IP, item.getIp());
        assertTrue(AppTestSupport.follow(home) instanceof GroupingActivity);
    }

    /** A controller with its own password asks for it; a wrong one is refused. */
    @Test
    public void connectAsksForTheControllerPassword() throws Exception {
        // The controller's password now differs from the "maxspect" that setUp gives it.
        controller.setPassword("reef42");
        storeController("1.8", "1.0");
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        homeRow(home).findViewById(R.id.myicv6_item_btn).performClick();
        AppTestSupport.waitFor("the password dialog", 10000, () -> showing(R.id.icv6_login_password_edit) != null);

        ((EditText) shown(R.id.icv6_login_password_edit)).setText("maxspect");
        shown(R.id.icv6_login_confirm).performClick();
        AppTestSupport.idle();
        assertEquals(home.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivity());

        ((EditText) shown(R.id.icv6_login_password_edit)).setText("reef42");
        shown(R.id.icv6_login_confirm).performClick();
        AppTestSupport.idle();
        assertTrue(AppTestSupport.follow(home) instanceof GroupingActivity);
    }

    /** No controller answers: after 20 s the failure dialog offers its help page. */
    @Test
    public void connectFailureOffersHelp() throws Exception {
        storeController("1.8", "1.0");
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        // Stopped after the launch, so only the row's connect finds no controller. finally
        // restarts it for the tests that follow.
        controller.stop();
        try {
            homeRow(home).findViewById(R.id.myicv6_item_btn).performClick();
            // Advances the looper's clock by 20 s with no reply, which brings up the
            // connection_timeout dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertEquals(home.getString(R.string.connection_timeout),
                    ((TextView) shown(R.id.upgrade_failOrSuc_textContent)).getText().toString());
            shown(R.id.dialog_update_help).performClick();
            assertTrue(AppTestSupport.follow(home) instanceof Icv6ConnectFailedHelp);
        } finally {
            controller.start();
        }
    }

    /**
     * After connecting, the device list shows the controller's groups and its ungrouped devices
     * by type, as the bus search stored them, and the controller's clock is set from the phone.
     */
    @Test
    public void showTheControllersDevices() throws Exception {
        storeController("1.8", "1.0");
        storeDevices();
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        homeRow(home).findViewById(R.id.myicv6_item_btn).performClick();
        waitForStart(home);
        Activity grouping = AppTestSupport.follow(home);

        // Passes once the controller's clock is within two minutes of the phone's time.
        AppTestSupport.waitFor("the clock", 10000, () -> Math.abs(clockMillis(controller.getClock()) - System.currentTimeMillis()) < 120000);
        // One more second on the looper lets the list show the stored devices.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = AppTestSupport.visibleTexts(grouping.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Tank lights"));
        assertTrue(texts.toString(), texts.contains("Left E5"));
        // The second E5 has an empty name, so the list shows its unit type instead.
        assertTrue(texts.toString(), texts.contains("maxspect-E5A1A000002"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The devices as the bus search's "Next" stores them (SearchActivity.setReturnResult): two E5
     * ungrouped, an R6 in group 1 "Tank lights".
     */
    private void storeDevices() {
        // Each lamp links to its bean through that bean's getField() value, and to the controller
        // through the short MAC.
        NotGrouDeviceBean e5 = new NotGrouDeviceBean();
        e5.setMac(mac());
        e5.setSticky(MyApplication.E5);
        assertTrue(db.insetNotGrouDeviceBean(e5));
        assertTrue(db.insetELampBean(lamp(e5.getField(), MyApplication.E5, "E5A1A000001", "0", "Left E5")));
        assertTrue(db.insetELampBean(lamp(e5.getField(), MyApplication.E5, "E5A1A000002", "0", "")));

        GrouDeviceBean r6 = new GrouDeviceBean();
        r6.setMac(mac());
        r6.setSticky(MyApplication.R6);
        // The R6 bean's group number "1" matches the group passed for its lamp.
        r6.setGroupingNum("1");
        r6.setGroupingName("Tank lights");
        assertTrue(db.insetGrouDeviceBean(r6));
        assertTrue(db.insetELampBean(lamp(r6.getField(), MyApplication.R6, "R6B4A000001", "1", "")));
    }

    private ELampBean lamp(String field, String type, String id, String group, String name) {
        // Looks up the device the controller reports under this id, so its number and versions
        // match the controller's.
        ControllerStandIn.Device d = controller.getDevice(id);
        ELampBean e = new ELampBean();
        e.setField(field);
        e.setType(type);
        e.setMac(mac());
        e.setUnitType("maxspect-" + id);
        // The device number splits into two bytes and four hex digits: 300 gives high (byte)1, low
        // (byte)44 and "012C".
        e.setDeviceHighId((byte) (d.number >> 8));
        e.setDeviceLowId((byte) d.number);
        e.setFacilityId(String.format("%04X", d.number));
        e.setSW_Version(d.sw);
        e.setHW_Version(d.hw);
        e.setIsOnLine("01");
        e.setIsConnect("01");
        e.setGroupNumber(group);
        e.setScenario("0");
        e.setName(name);
        return e;
    }

    /** The controller clock (22: sec, min, hour, day, weekday, month, yy) as a time. */
    private static long clockMillis(byte[] c) {
        // clear() zeroes every field, milliseconds included, before the set below.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Calendar months start at 0, hence c[5] - 1; the weekday byte c[4] is not used.
        // {30,15,10,5,w,3,24} gives 2024-03-05 10:15:30 in local time.
        cal.set(2000 + c[6], c[5] - 1, c[3], c[2], c[1], c[0]);
        return cal.getTimeInMillis();
    }

    private static Intent waitForStart(Activity from) {
        // Peeks without consuming the intent, so a later follow(from) can still open it.
        AppTestSupport.waitFor("the next screen", 10000, () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Cancel on the manage dialog, which answers half a second after it shows. */
    private static void cancel() {
        // Advances the looper half a second, after which the dialog's Cancel is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shown(R.id.set_cancel).isEnabled());
        shown(R.id.set_cancel).performClick();
        AppTestSupport.idle();
    }

    private static void typePasswords(String current, String password, String confirm) {
        ((EditText) shown(R.id.amend_current_password_edit)).setText(current);
        ((EditText) shown(R.id.amend_new_password_edit)).setText(password);
        ((EditText) shown(R.id.amend_confirm_password_edit)).setText(confirm);
        // Confirm reads all three fields at once, so they are filled in before the click.
        shown(R.id.amend_password_confirm).performClick();
    }

    /** The controller as stored after a LAN search, with the given (older) versions. */
    private void storeController(String sw, String hw) {
        Icv6Entity e = new Icv6Entity();
        e.setFacilityId("0001");
        e.setIp(AppTestSupport.CONTROLLER_IP);
        // The short MAC, after the first colon, keys the DB queries; the full MAC is stored beside
        // it.
        e.setMac(mac());
        e.setMacAddress(controller.getMac());
        e.setSsid(SSID);
        e.setName("ICV6");
        e.setSW_Version(sw);
        e.setHW_Version(hw);
        e.setGroupNumber("0");
        e.setScenarioNumber("0");
        // insetIcv6 returns whether the row was inserted, and a failure stops the test here.
        assertTrue(db.insetIcv6(e));
    }

    private String mac() {
        // Everything after the first colon of the controller's MAC, the key the DB queries use.
        return controller.getMac().substring(controller.getMac().indexOf(':') + 1);
    }

    /** The first row of the home list, laid out. */
    private static View homeRow(Activity home) {
        ListView lv = home.findViewById(R.id.myIcv6_lv);
        // The list has no child views until it is measured and laid out, here at 720x1280 pixels.
        if (lv.getChildCount() == 0) {
            lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            lv.layout(0, 0, 720, 1280);
        }
        View row = lv.getChildAt(0);
        assertNotNull("no row on the home list", row);
        return row;
    }

    /**
     * The count of footer views the home list adds below the controller rows.
     */
    private static int footers(Activity home) {
        return ((ListView) home.findViewById(R.id.myIcv6_lv)).getFooterViewsCount();
    }

    /** A view of the topmost showing dialog that has it. */
    private static View shown(int id) {
        View v = showing(id);
        if (v == null) {
            // Names the missing view by its resource entry name, not by the raw id.
            throw new AssertionError("no showing dialog has " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        return v;
    }

    private static View showing(int id) {
        // Walks from the newest dialog to the oldest and skips dismissed ones, so the topmost open
        // dialog wins.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing()) {
                View v = d.findViewById(id);
                if (v != null) {
                    return v;
                }
            }
        }
        // Null when no open dialog has the view; the waits use this form, because `shown` would
        // throw.
        return null;
    }
}
