package com.peltatra.topview.lemon.maxspect.icv6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.DeployConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.SearchActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.eggPoints.EggPointsActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.floodlight.FloodlightConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r5Lamp.R5Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light.R6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.NewTurbinDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ControllerStandIn;

/**
 * The controller's bus: search, groups, device settings and opening a
 * device's screen, each from the app's start: home with the stored controller, connect with
 * the default password, the device list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DeviceBusJobsTest {
    /** The vendor word as the code spells it (hotspot prefix of SSIDs and unit types). */
    private static final String V = "maxspect";

    /** The devices' SW and HW versions as the stand-in starts (tests change some). */
    private static final Map<String, String[]> VERSIONS = new HashMap<>();
    private static Thread listSearchClock;

    private ControllerStandIn controller;
    private ActivityController<GroupingActivity> grouping;

    /** The bus as the stand-in starts: every device attached, not grouped, unnamed, in mode 1. */
    @Before
    public void setUp() throws Exception {
        controller = AppTestSupport.controller();
        for (ControllerStandIn.Device d : controller.getDevices()) {
            VERSIONS.putIfAbsent(d.id, new String[]{d.sw, d.hw});
            d.sw = VERSIONS.get(d.id)[0];
            d.hw = VERSIONS.get(d.id)[1];
            d.connected = true;
            d.group = 0;
            d.name = "";
            d.mode = 1;
        }
    }

    /**
     * The app's socket and listener threads live as long as the JVM: the next test must not get
     * this one's connection or its replies.
     */
    @After
    public void tearDown() {
        MyThreadHandler threads = MyApplication.getMyApplication().getMyThreadHandler();
        threads.setBaseInterface(null);
        threads.revHandler.sendEmptyMessage(113);
        AppTestSupport.waitFor("the disconnect", 5000, () -> MyBaseSocketUtil.getInstance().getmSocket() == null);
    }

    /**
     * "+" on the device list opens the search, which lists every device on the bus by type;
     * "find" blinks one; an old E5 (1.5) can only be attached after its firmware upgrade (old
     * frames 35/36/37, LED1.6.bin), after which the search runs again; a check box detaches and
     * attaches a device; "Next" stores the result and the device list shows the devices.
     */
    @Test
    public void searchTheBus() throws Exception {
        ControllerStandIn.Device old = controller.getDevice("E5A1A000002");
        old.sw = "1.5";
        connect();
        grouping.get().findViewById(R.id.add).performClick();
        ActivityController<? extends Activity> search = open(grouping);
        assertTrue(search.get() instanceof SearchActivity);
        ExpandableListView list = search.get().findViewById(R.id.explistview);
        AppTestSupport.waitFor("the search result", 30000, () -> list.getExpandableListAdapter().getGroupCount() == 8);
        for (ControllerStandIn.Device d : controller.getDevices()) {
            View row = row(list, d.id);
            assertNotNull(d.id + " is not listed", row);
            assertEquals(V + "-" + d.id, ((TextView) row.findViewById(R.id.modelText)).getText().toString());
        }

        row(list, "R6B4A000001").findViewById(R.id.findImage).performClick();
        AppTestSupport.waitFor("the R6 to blink", 10000, () -> "R6B4A000001".equals(controller.lastBlinkId()));

        assertEquals(R.mipmap.ic_uncheck, icon(row(list, old.id).findViewById(R.id.ivChlidCheck)));
        Thread.sleep(1100);
        row(list, old.id).findViewById(R.id.ivChlidCheck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.firmwar_upgrade_confirm).performClick();
        String done = search.get().getString(R.string.update_successful);
        AppTestSupport.waitFor("the old E5's upgrade", 30000, () -> ShadowDialog.getLatestDialog().isShowing()
                && done.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_failOrSuc_textContent))));
        assertEquals("1.6", old.sw);
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_failOrSuc_confirm).performClick();
        AppTestSupport.waitFor("the search again", 30000, () -> list.getExpandableListAdapter().getGroupCount() == 8
                && icon(row(list, old.id).findViewById(R.id.ivChlidCheck)) == R.mipmap.ic_checked);

        ControllerStandIn.Device e5 = controller.getDevice("E5A1A000001");
        Thread.sleep(1100);
        row(list, e5.id).findViewById(R.id.ivChlidCheck).performClick();
        AppTestSupport.waitFor("the E5 to be detached", 10000, () -> !e5.connected
                && icon(row(list, e5.id).findViewById(R.id.ivChlidCheck)) == R.mipmap.ic_uncheck);
        Thread.sleep(1100);
        row(list, e5.id).findViewById(R.id.ivChlidCheck).performClick();
        AppTestSupport.waitFor("the E5 to be attached", 10000, () -> e5.connected
                && icon(row(list, e5.id).findViewById(R.id.ivChlidCheck)) == R.mipmap.ic_checked);

        search.get().findViewById(R.id.base_nxet_text).performClick();
        assertTrue(search.get().isFinishing());
        back(search, grouping);
        ExpandableListView notGrouped = grouping.get().findViewById(R.id.notGrouping_listView);
        for (ControllerStandIn.Device d : controller.getDevices()) {
            View row = row(notGrouped, d.id);
            assertNotNull(d.id + " not on the device list", row);
            assertEquals(V + "-" + d.id, ((TextView) row.findViewById(R.id.myicv6_item_name)).getText().toString());
        }
        assertEquals(9, db().queryNotGrouDeviceBeanAll(mac()).stream()
                .mapToInt(n -> db().queryNotGrouELampBeanAll(n.getField(), n.getMac(), n.getSticky()).size()).sum());
    }

    /**
     * The group icon asks for the type (three types are not grouped), the new-group dialog
     * takes a name and the chosen E5, the group appears and gets the default settings (all
     * channels 0); its gear moves the second E5 in (it gets the group's settings), out again,
     * and then dissolves the group. A feeder group's A1 gets the whole default set (278).
     */
    @Test
    public void groupDevices() throws Exception {
        ControllerStandIn.Device e5a = controller.getDevice("E5A1A000001");
        ControllerStandIn.Device e5b = controller.getDevice("E5A1A000002");
        seed("E5A1A000001", "E5A1A000002", "R6B4A000001", "A1E1A000001");
        connect();
        GroupingActivity screen = grouping.get();

        screen.findViewById(R.id.setting_imag).performClick();
        AppTestSupport.idle();
        Dialog types = ShadowDialog.getLatestDialog();
        List<View> typeButtons = views(types.getWindow().getDecorView(), R.id.choice_type_group_btn);
        assertEquals(3, typeButtons.size());
        typeButtons.stream().filter(b -> text(b).equals(screen.getString(R.string.e_lamp))).findFirst().get().performClick();
        AppTestSupport.idle();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_grou_name_edit)).setText("Reef");
        selectDevice(add, e5a.id);
        add.findViewById(R.id.add_grou_confirm).performClick();
        ExpandableListView groups = screen.findViewById(R.id.groupinglistview);
        AppTestSupport.waitFor("the new group", 15000, () -> groups.getExpandableListAdapter().getGroupCount() == 1
                && e5a.group == 1 && Arrays.equals(new byte[5], e5a.slot("manual")));
        assertEquals("Reef", controller.getGroupName(1));
        View group = groups.getChildAt(0);
        assertEquals("Reef", text(group.findViewById(R.id.grouping_name_text)));
        assertEquals("1", text(group.findViewById(R.id.grouping_count_text)));

        group.findViewById(R.id.grouping_Settings_btn).performClick();
        AppTestSupport.idle();
        Dialog change = ShadowDialog.getLatestDialog();
        selectDevice(change, e5b.id);
        change.findViewById(R.id.add_grou_confirm).performClick();
        AppTestSupport.waitFor("the E5 to join the group", 15000, () -> e5b.group == 1
                && Arrays.equals(new byte[5], e5b.slot("manual")));
        AppTestSupport.waitFor("the group of two", 15000,
                () -> "2".equals(text(groups.getChildAt(0).findViewById(R.id.grouping_count_text))));

        // the second E5 leaves: it is listed under E5 (not A1), also after the screen resumes
        groups.getChildAt(0).findViewById(R.id.grouping_Settings_btn).performClick();
        AppTestSupport.idle();
        change = ShadowDialog.getLatestDialog();
        selectDevice(change, e5b.id);
        change.findViewById(R.id.add_grou_confirm).performClick();
        ExpandableListView notGrouped = screen.findViewById(R.id.notGrouping_listView);
        AppTestSupport.waitFor("the E5 to leave the group", 15000, () -> e5b.group == 0
                && "1".equals(text(groups.getChildAt(0).findViewById(R.id.grouping_count_text))) && row(notGrouped, e5b.id) != null);
        assertEquals("E5", typeOf(notGrouped, e5b.id));
        grouping.pause().resume();
        AppTestSupport.idle();
        assertEquals("E5", typeOf(notGrouped, e5b.id));

        groups.getChildAt(0).findViewById(R.id.grouping_Settings_btn).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_grou_dissolve).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.b_confirm).performClick();
        AppTestSupport.waitFor("the group to go", 15000, () -> e5a.group == 0 && e5b.group == 0
                && groups.getExpandableListAdapter().getGroupCount() <= 0);
        assertNotNull(row(notGrouped, e5a.id));
        assertNotNull(row(notGrouped, e5b.id));

        // a feeder group: the A1 gets the whole default set (278), its one dot included
        ControllerStandIn.Device a1 = controller.getDevice("A1E1A000001");
        screen.findViewById(R.id.setting_imag).performClick();
        AppTestSupport.idle();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.choice_type_group_btn).stream()
                .filter(b -> text(b).equals(screen.getString(R.string.skimmer))).findFirst().get().performClick();
        AppTestSupport.idle();
        Dialog feeder = ShadowDialog.getLatestDialog();
        ((EditText) feeder.findViewById(R.id.add_grou_name_edit)).setText("Feeder");
        selectDevice(feeder, a1.id);
        feeder.findViewById(R.id.add_grou_confirm).performClick();
        AppTestSupport.answered("the A1 group's default settings", () -> groups.getExpandableListAdapter().getGroupCount() == 1
                && a1.group > 0 && Arrays.equals(new byte[]{5}, a1.slot("manual")));
        assertEquals("the A1's auto data (1 dot: dot 1, 01:00, speed 0)", "[1, 1, 1, 0, 0]", Arrays.toString(a1.slot("auto")));
    }

    /**
     * A device's gear shows its versions as the controller reports them (87); rename (162)
     * and delete (98) reach the controller and the list; an R5's water choice is kept on the
     * phone, and its firmware upgrade button tells that its 1.8 needs no upgrade; a G3's pump
     * models are read (171) and written (18, 21).
     */
    @Test
    public void deviceSettings() throws Exception {
        seed("E5A1A000001", "E5A1A000002", "R5B1A000001", "G3X1A000001");
        ControllerStandIn.Device e5a = controller.getDevice("E5A1A000001");
        ControllerStandIn.Device e5b = controller.getDevice("E5A1A000002");
        ControllerStandIn.Device g3 = controller.getDevice("G3X1A000001");
        e5a.hw = "1.1";
        connect();
        ExpandableListView list = grouping.get().findViewById(R.id.notGrouping_listView);

        row(list, e5a.id).findViewById(R.id.myicv6_item_set_image).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("the versions", 10000, () -> text(settings.findViewById(R.id.hw_text)).endsWith("1.1")
                && text(settings.findViewById(R.id.sw_text)).endsWith("1.8"));
        settings.findViewById(R.id.rename_btn).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_edit)).setText("Sump light");
        rename.findViewById(R.id.rename_confirm).performClick();
        AppTestSupport.waitFor("the new name", 10000, () -> "Sump light".equals(e5a.name)
                && "Sump light".equals(text(row(list, e5a.id).findViewById(R.id.myicv6_item_name))));

        openSettings(list, e5b.id).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        AppTestSupport.waitFor("the E5 to go", 10000, () -> !e5b.connected && row(list, e5b.id) == null);

        openSettings(list, "R5B1A000001").findViewById(R.id.setMFwater_btn).performClick();
        Dialog water = ShadowDialog.getLatestDialog();
        water.findViewById(R.id.setFwater_radioButton).performClick();
        water.findViewById(R.id.setMfwater_mode_confirm).performClick();
        ELampBean r5 = (ELampBean) list.getItemAtPosition(list.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group(list, "R5"), 0)));
        assertTrue(r5.getIsSelectMFwater());
        assertFalse(r5.getIsSelectM_Or_F());
        assertTrue(db().queryByELampBeanId(r5).getIsSelectMFwater());

        // the R5's gear offers the firmware upgrade; its 1.8 needs none, and the tip says so
        View upgrade = openSettings(list, "R5B1A000001").findViewById(R.id.firmwar_upgrade_btn);
        assertTrue("the R5's settings show no firmware upgrade button", upgrade.isShown());
        upgrade.performClick();
        AppTestSupport.idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(grouping.get().getString(R.string.no_need_upgrade), text(tip.findViewById(R.id.alert_message)));
        tip.findViewById(R.id.alert_right).performClick();
        AppTestSupport.idle();
        assertFalse(tip.isShowing());

        openSettings(list, g3.id).findViewById(R.id.Pump_Model_Setting_btn).performClick();
        Dialog pumps = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("the pump models", 10000, () -> ((RadioButton) pumps.findViewById(R.id.xf_330_btn_A)).isChecked()
                && ((RadioButton) pumps.findViewById(R.id.xf_330_btn_B)).isChecked());
        pumps.findViewById(R.id.xf_350_btn_B).performClick();
        pumps.findViewById(R.id.pump_set_mode_confirm).performClick();
        AppTestSupport.waitFor("the pump models to be set", 10000, () -> !pumps.isShowing());
        assertEquals(0, g3.slot("ab")[2]);
        assertEquals(1, g3.slot("ab")[3]);
    }

    /**
     * Firmware: an A1 below 1.3 is offered A11.3.bin from its gear; the transfer (38-41)
     * ends in success, the controller's A1 runs 1.3 and so does the phone's record.
     */
    @Test
    public void deviceFirmware() throws Exception {
        ControllerStandIn.Device a1 = controller.getDevice("A1E1A000001");
        a1.sw = "1.2";
        seed(a1.id);
        connect();
        ExpandableListView list = grouping.get().findViewById(R.id.notGrouping_listView);

        openSettings(list, a1.id).findViewById(R.id.firmwar_upgrade_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.not_grou_upgrade_confirm).performClick();
        String done = grouping.get().getString(R.string.update_successful);
        AppTestSupport.waitFor("the upgrade", 30000, () -> ShadowDialog.getLatestDialog().isShowing()
                && done.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_failOrSuc_textContent))));
        assertEquals("1.3", a1.sw);
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_failOrSuc_confirm).performClick();
        AppTestSupport.idle();
        ELampBean stored = db().queryNotGrouELampBeanAll("Group", mac(), "A1").get(0);
        assertEquals("1.3", stored.getSW_Version());
    }

    /**
     * Each type's button reads the device's state and opens its screen: the first time the
     * quick setup where the code has one, then the console.
     */
    @Test
    public void openDeviceScreens() throws Exception {
        String[][] routes = {
                {"E5A1A000001", DeployConsoleActivity.class.getName(), ConsoleActivity.class.getName()},
                {"R6B4A000001", DeployConsoleActivity.class.getName(), R6Activity.class.getName()},
                {"R5B1A000001", DeployConsoleActivity.class.getName(), R5Activity.class.getName()},
                {"F2C1A000001", FloodlightConsoleActivity.class.getName(), FloodlightConsoleActivity.class.getName()},
                {"T1D6A000001", NewTurbinDefaultSetupActivity.class.getName(), TurbinConsoleActivity.class.getName()},
                {"G2X1A000001", GyreDefaultSetupActivity.class.getName(), GyreConsoleActivity.class.getName()},
                {"G3X1A000001", ThreeGyreDefaultSetupActivity.class.getName(), ThreeGyreConsoleActivity.class.getName()},
                {"A1E1A000001", EggPointsActivity.class.getName(), EggPointsActivity.class.getName()},
        };
        String[] ids = new String[routes.length];
        for (int i = 0; i < routes.length; i++) {
            ids[i] = routes[i][0];
        }
        seed(ids);
        connect();
        ExpandableListView list = grouping.get().findViewById(R.id.notGrouping_listView);
        for (String[] route : routes) {
            ControllerStandIn.Device d = controller.getDevice(route[0]);
            d.mode = 2;
            for (int time = 1; time <= 2; time++) {
                row(list, d.id).findViewById(R.id.myicv6_item_btn).performClick();
                AppTestSupport.idle();
                if (d.type.equals("R5") && time == 1) {
                    // first the R5's water: seawater
                    Dialog water = ShadowDialog.getLatestDialog();
                    water.findViewById(R.id.setMwater_radioButton).performClick();
                    water.findViewById(R.id.setMfwater_mode_confirm).performClick();
                }
                AppTestSupport.waitFor(d.id + "'s screen", 10000, () -> shadowOf(grouping.get()).peekNextStartedActivity() != null);
                Intent opened = shadowOf(grouping.get()).getNextStartedActivity();
                assertEquals(d.id + ", time " + time, route[time], opened.getComponent().getClassName());
                assertEquals(2, opened.getIntExtra("state", -1));
                List<?> devices = (List<?>) opened.getSerializableExtra("elbList");
                assertEquals(V + "-" + d.id, ((ELampBean) devices.get(0)).getUnitType());
            }
        }
    }

    /**
     * The gear of a device on the list: its settings dialog, once it shows the versions the
     * controller tells (87); the device reports a newer HW than the list holds, so they show.
     */
    private Dialog openSettings(ExpandableListView list, String id) {
        controller.getDevice(id).hw = "1.2";
        row(list, id).findViewById(R.id.myicv6_item_set_image).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("the versions of " + id, 10000, () -> text(settings.findViewById(R.id.hw_text)).endsWith("1.2"));
        return settings;
    }

    /** The type of the list's entry that holds the device. */
    private static String typeOf(ExpandableListView list, String id) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (((ELampBean) a.getChild(g, c)).getUnitType().equals(V + "-" + id)) {
                    return ((NotGrouDeviceBean) a.getGroup(g)).getSticky();
                }
            }
        }
        return null;
    }

    /** Position of the list's entry of a device type. */
    private static int group(ExpandableListView list, String type) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (((NotGrouDeviceBean) a.getGroup(g)).getSticky().equals(type)) {
                return g;
            }
        }
        throw new AssertionError("no " + type + " on the list");
    }

    /** Ticks a device in the new/change group dialog's list. */
    private static void selectDevice(Dialog dialog, String id) {
        ListView list = dialog.findViewById(R.id.add_grou_listView);
        AppTestSupport.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row.findViewById(R.id.add_newGrou_modelText)).equals(V + "-" + id)) {
                row.findViewById(R.id.add_newGrou_elect_btn).performClick();
                AppTestSupport.idle();
                return;
            }
        }
        throw new AssertionError(id + " is not in the group dialog");
    }

    // ------------------------------------------------------------------ from the app's start

    /** Home with the controller stored as the LAN search stores it, its connect button, the device list. */
    private void connect() throws Exception {
        letListSearchesTimeOut(Thread.currentThread());
        AppTestSupport.wifi(RuntimeEnvironment.getApplication(), "\"" + V + "-I6A1A000001\"");
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        Icv6Entity icv6 = new Icv6Entity();
        icv6.setIp(AppTestSupport.CONTROLLER_IP);
        icv6.setMac(mac());
        icv6.setMacAddress(controller.getMac());
        icv6.setSsid(V + "-I6A1A000001");
        icv6.setName(controller.getName());
        icv6.setSW_Version("1.8");
        icv6.setHW_Version("1.0");
        db().insetIcv6(icv6);

        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.myicv6_item_btn).performClick();
        AppTestSupport.waitFor("the device list", 15000, () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupingActivity.class.getName(), next.getComponent().getClassName());
        grouping = Robolectric.buildActivity(GroupingActivity.class, next).setup();
        AppTestSupport.clockSet();
    }

    /**
     * When a list whose groups are expanded is emptied, ExpandableListView looks for each expanded
     * group until 100 ms of uptime have passed (ExpandableListConnector.findGroupPosition); on a
     * phone that is a short stall. Robolectric's uptime stands still while the UI thread works,
     * so this lets those 100 ms pass whenever the UI thread is caught in that search.
     */
    private static synchronized void letListSearchesTimeOut(Thread ui) {
        if (listSearchClock != null) {
            return;
        }
        Thread t = new Thread(() -> {
            while (ui.isAlive()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                for (StackTraceElement e : ui.getStackTrace()) {
                    if (e.getMethodName().contains("findGroupPosition")) {
                        ShadowSystemClock.advanceBy(Duration.ofMillis(101));
                        break;
                    }
                }
            }
        }, "list-search-clock");
        t.setDaemon(true);
        t.start();
        listSearchClock = t;
    }

    /** Opens what the parent screen started last, with the lifecycle the system gives both. */
    private static ActivityController<? extends Activity> open(ActivityController<? extends Activity> parent) throws Exception {
        Intent next = shadowOf(parent.get()).getNextStartedActivity();
        assertNotNull("nothing was started from " + parent.get().getClass().getSimpleName(), next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        parent.pause();
        ActivityController<? extends Activity> child = Robolectric.buildActivity(cls, next).setup();
        parent.stop();
        AppTestSupport.idle();
        return child;
    }

    /** The finished child screen goes away and the parent comes back. */
    private static void back(ActivityController<? extends Activity> child, ActivityController<? extends Activity> parent) {
        child.pause();
        parent.restart().resume();
        child.stop().destroy();
        AppTestSupport.idle();
    }

    /** The list row of a device (scrolled to, as a user would), by its id. */
    private static View row(ExpandableListView list, String id) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (((ELampBean) a.getChild(g, c)).getUnitType().equals(V + "-" + id)) {
                    list.setSelectedChild(g, c, true);
                    AppTestSupport.idle();
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    return list.getChildAt(flat - list.getFirstVisiblePosition());
                }
            }
        }
        return null;
    }

    private static String text(View v) {
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The resource an ImageView shows. */
    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Devices stored as the bus search stores them: not grouped, one entry per type.
     */
    private void seed(String... ids) {
        for (String id : ids) {
            ControllerStandIn.Device d = controller.getDevice(id);
            NotGrouDeviceBean type = new NotGrouDeviceBean();
            type.setMac(mac());
            type.setSticky(d.type);
            db().insetNotGrouDeviceBean(type);
            ELampBean lamp = new ELampBean();
            lamp.setType(d.type);
            lamp.setMac(mac());
            lamp.setField(type.getField());
            lamp.setUnitType(V + "-" + id);
            lamp.setFacilityId(String.format("%04X", d.number));
            lamp.setDeviceHighId((byte) (d.number >> 8));
            lamp.setDeviceLowId((byte) d.number);
            lamp.setSW_Version(d.sw);
            lamp.setHW_Version(d.hw);
            lamp.setIsOnLine("01");
            lamp.setIsConnect("01");
            lamp.setGroupNumber("0");
            lamp.setScenario("0");
            lamp.setName(d.name);
            db().insetELampBean(lamp);
        }
    }

    /** The controller's mac as the app keeps it: the discovery MAC after its first ':'. */
    private String mac() {
        return controller.getMac().substring(controller.getMac().indexOf(':') + 1);
    }

    private static DBManager db() {
        return MyApplication.getMyApplication().getmDBManager();
    }

    /** Every shown view with the id under root. */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }
}
