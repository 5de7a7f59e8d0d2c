package com.peltatra.topview.lemon.maxspect.icv6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GyreTurbinDecipherActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.eggPoints.EggPointsActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreAutoSetDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreHintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreHintMaxMinActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreTurbinQuickSetActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreSetCoustomDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.NewTurbinDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinAutoSetDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinQuickSetActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.PolygonView;
import com.peltatra.topview.lemon.maxspect.icv6.view.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Deque;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.ControllerStandIn;

/**
 * The pump consoles (G2, G3, T1, A1), the A1 group upgrade and the pump quick-setup wizards,
 * each from the app's start: home with a stored controller, connect, the device list, the device's
 * button, its console.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PumpConsoleJobsTest {
    /** The vendor word as the code spells it (hotspot prefix of unit types and SSIDs). */
    private static final String V = "maxspect";

    private ControllerStandIn controller;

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

    /** The G2 console, one device: manual, feed speed, auto schedule, feed, off, built-in preset. */
    @Test
    public void gyreConsoleJob() throws Exception {
        Activity console = openConsole("G2X1A000001", "G2", 0, true);
        assertTrue(console instanceof GyreConsoleActivity);
        ControllerStandIn.Device g2 = controller.getDevice("G2X1A000001");
        View root = console.getWindow().getDecorView();

        // manual: the stand-in's block (pump A constant at +60%) is read and shown
        waitForText(root, "+60%");
        // pattern: pump A pulsing (its default flow is +50%); flow: two steps up the wheel
        root.findViewById(R.id.gyre_manual_btn_select_mode_A).performClick();
        dialogClick(R.id.gyre_Pulsing_Mode_btn);
        dialogClick(R.id.gyre_set_turbin_patern_confirm);
        root.findViewById(R.id.gyre_manual_rise_time_A).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 2);
        dialogClick(R.id.set_flow_confirm_btn);
        assertEquals("+70%", text(root, R.id.gyre_manual_rise_time_text_A));
        root.findViewById(R.id.gyre_turbin_manual_execute).performClick();
        waitForExecuted(console);
        assertEquals(1, g2.slot("manual")[0]);
        assertEquals(7, g2.slot("manual")[2]);
        topDialog().findViewById(R.id.execute_tvBtnRight).performClick();

        // pump B linked to A (sync, the G2's code 5) goes out as B's three-byte block
        root.findViewById(R.id.gyre_manual_btn_select_mode_B).performClick();
        dialogClick(R.id.gyre_sync_SwitchViewBtn);
        dialogClick(R.id.gyre_set_turbin_patern_confirm);
        root.findViewById(R.id.gyre_turbin_manual_execute).performClick();
        waitForExecuted(console);
        assertEquals(7, g2.slot("manual").length);
        assertEquals(5, g2.slot("manual")[4]);
        topDialog().findViewById(R.id.execute_tvBtnRight).performClick();

        // feed speed of pump A (initialize setting): the wheel sends it when it stops
        popupPick(console, root.findViewById(R.id.floodlight_more), R.string.Initialize_Setting);
        AppTestSupport.waitFor("the feed read", 10000, () -> "+40%".equals(dialogText(R.id.batterySpeed_btnA)));
        dialogClick(R.id.batterySpeed_btnA);
        spinWheel(R.id.turbin_dialog_wheelpicker, -2);
        dialogClick(R.id.set_flow_confirm_btn);
        stored("the feed speed", 10000, () -> g2.slot("feed")[2] == 2);
        dialogClick(R.id.gyre_dismiss_btn);

        // auto: the schedule's first period gets pump A random in GyreAutoSetDataActivity
        root.findViewById(R.id.floodlight_auto).performClick();
        AppTestSupport.waitFor("auto mode", 10000, () -> g2.mode == 2 && root.findViewById(R.id.timeData_ListView) != null);
        Activity period = editFirstPeriod(console, root);
        assertEquals(console.getString(R.string.Constant_Speed_Mode), text(period.getWindow().getDecorView(), R.id.show_text_A));
        period.findViewById(R.id.gyre_manual_btn_select_mode_A).performClick();
        dialogClick(R.id.gyre_random_btn);
        dialogClick(R.id.gyre_set_turbin_patern_confirm);
        period.findViewById(R.id.gyre_modify_data_ok_btn).performClick();
        back();
        root.findViewById(R.id.execute_btn).performClick();
        waitForExecuted(console);
        assertEquals(4, g2.slot("auto")[4]);
        topDialog().findViewById(R.id.execute_tvBtnRight).performClick();

        // feed: the countdown (10 min on the stand-in) is shown and set one step further
        popupPick(console, root.findViewById(R.id.floodlight_more), R.string.Feed_Mode);
        AppTestSupport.waitFor("feed mode", 10000, () -> g2.mode == 3 && "10".equals(text(root, R.id.gyre_countDown_btn)));
        root.findViewById(R.id.gyre_countDown_btn).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        String countDown = text(root, R.id.gyre_countDown_btn);
        stored("the feed time", 10000, () -> String.valueOf(g2.slot("feed")[0]).equals(countDown));

        // off
        popupPick(console, root.findViewById(R.id.floodlight_more), R.string.floodlight_mode_PowerOff_title);
        AppTestSupport.waitFor("off mode", 10000, () -> g2.mode == 4
                && root.findViewById(R.id.gyre_floodlight_mode_content) != null);

        // back to manual: what was set reads back
        root.findViewById(R.id.floodlight_manual).performClick();
        AppTestSupport.waitFor("manual mode", 10000, () -> g2.mode == 1);
        waitForText(root, "+70%");
        assertEquals(console.getString(R.string.Pulsing_Mode), text(root, R.id.show_text_A));
        popupPick(console, root.findViewById(R.id.floodlight_more), R.string.Initialize_Setting);
        AppTestSupport.waitFor("the feed speed read", 10000, () -> "+20%".equals(dialogText(R.id.batterySpeed_btnA)));
        dialogClick(R.id.gyre_dismiss_btn);

        // auto again: the edited period reads back; then a built-in preset (lunar tidal) is applied
        root.findViewById(R.id.floodlight_auto).performClick();
        AppTestSupport.waitFor("auto mode", 10000, () -> g2.mode == 2 && root.findViewById(R.id.timeData_ListView) != null);
        period = editFirstPeriod(console, root);
        assertEquals(console.getString(R.string.Random_Mode), text(period.getWindow().getDecorView(), R.id.show_text_A));
        period.finish();
        back();
        popupPick(console, root.findViewById(R.id.preinstall_btn), R.string.Automatic_mode_preset_and_save);
        GridView presets = (GridView) root.findViewById(R.id.gyre_auto_kingLight_grid_drawer);
        presets.performItemClick(presets.getChildAt(0), 0, 0);
        AppTestSupport.idle();
        dialogClick(R.id.alert_right);
        AppTestSupport.waitFor("the quick setup screen", 10000, () -> shadowOf(console).peekNextStartedActivity() != null);
        assertEquals(GyreDefaultSetupActivity.class.getName(),
                shadowOf(console).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, g2.mode);
        assertEquals(1, g2.slot("preset")[0]);
        assertEquals(4, g2.slot("preset")[3]);
    }

    /**
     * The G3 console, one device: pump models A/B (device settings), then manual with pump A
     * on a custom pattern edited in ThreeGyreSetCoustomDataActivity, auto, feed, off.
     */
    @Test
    public void threeGyreConsoleJob() throws Exception {
        Activity grouping = openDeviceList("G3X1A000001", "G3", 0, true);
        ControllerStandIn.Device g3 = controller.getDevice("G3X1A000001");

        // pump models: the device gear shows the versions the G3 tells (its HW is newer than the
        // list's), then pump model setting: pump A becomes the larger model
        g3.hw = "1.1";
        shownView(grouping.getWindow().getDecorView(), R.id.myicv6_item_set_image).performClick();
        AppTestSupport.waitFor("the G3's versions", 10000, () -> String.valueOf(dialogText(R.id.hw_text)).endsWith("1.1"));
        dialogClick(R.id.Pump_Model_Setting_btn);
        AppTestSupport.waitFor("the pump models read", 10000,
                () -> ((RadioButton) topDialog().findViewById(R.id.xf_330_btn_A)).isChecked());
        topDialog().findViewById(R.id.xf_350_btn_A).performClick();
        dialogClick(R.id.pump_set_mode_confirm);
        stored("the pump models", 10000, () -> g3.slot("ab")[2] == 1 && g3.slot("ab")[3] == 0);
        AppTestSupport.waitFor("the pump model dialog to close", 10000, () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.findViewById(R.id.pump_set_mode_confirm) != null));

        Activity console = openDevice(grouping);
        assertTrue(console instanceof ThreeGyreConsoleActivity);
        View root = console.getWindow().getDecorView();

        // manual: pump A constant +60% is read; then a custom pattern whose first segment's
        // maximum is set one step up in ThreeGyreSetCoustomDataActivity
        waitForText(root, "+60%");
        root.findViewById(R.id.gyre_manual_btn_select_mode_A).performClick();
        dialogClick(R.id.gyre_custom_btn);
        dialogClick(R.id.gyre_set_turbin_patern_confirm);
        ListView customA = (ListView) root.findViewById(R.id.custom_ListViewA);
        AppTestSupport.waitFor("pump A's custom segments", 10000, () -> customA.getChildCount() > 0);
        customA.getChildAt(0).findViewById(R.id.custom_edit_btn).performClick();
        AppTestSupport.idle();
        Activity segment = next(console);
        assertTrue(segment instanceof ThreeGyreSetCoustomDataActivity);
        assertEquals("+50%", text(segment.getWindow().getDecorView(), R.id.gyre_manual_rise_time_text));
        segment.findViewById(R.id.gyre_manual_rise_time).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        assertEquals("+60%", text(segment.getWindow().getDecorView(), R.id.gyre_manual_rise_time_text));
        segment.findViewById(R.id.gyre_modify_data_ok_btn).performClick();
        back();
        root.findViewById(R.id.gyre_turbin_manual_execute).performClick();
        waitForExecuted(console);
        assertEquals(5, g3.slot("manual")[0]); // pump A custom
        assertEquals(6, g3.slot("manual")[5]); // its first segment at +60%
        topDialog().findViewById(R.id.execute_tvBtnRight).performClick();

        // auto: the stand-in's two periods are read
        root.findViewById(R.id.floodlight_auto).performClick();
        AppTestSupport.waitFor("auto mode", 10000, () -> g3.mode == 2 && root.findViewById(R.id.timeData_ListView) != null);
        ListView periods = (ListView) root.findViewById(R.id.timeData_ListView);
        AppTestSupport.waitFor("the schedule", 10000, () -> periods.getAdapter() != null && periods.getAdapter().getCount() == 2);

        // feed: the countdown one step longer
        popupPick(console, root.findViewById(R.id.floodlight_more), R.string.Feed_Mode);
        AppTestSupport.waitFor("feed mode", 10000, () -> g3.mode == 3 && "10".equals(text(root, R.id.gyre_countDown_btn)));
        root.findViewById(R.id.gyre_countDown_btn).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        stored("the feed time", 10000, () -> g3.slot("feed")[0] == 15);

        // off
        popupPick(console, root.findViewById(R.id.floodlight_more), R.string.floodlight_mode_PowerOff_title);
        AppTestSupport.waitFor("off mode", 10000, () -> g3.mode == 4
                && root.findViewById(R.id.gyre_floodlight_mode_content) != null);

        // manual again: the custom pattern reads back with the segment's new maximum
        root.findViewById(R.id.floodlight_manual).performClick();
        stored("manual mode", 10000, () -> g3.mode == 1 && root.findViewById(R.id.custom_ListViewA) != null);
        ListView readBack = (ListView) root.findViewById(R.id.custom_ListViewA);
        AppTestSupport.waitFor("the custom segments read back", 10000, () -> readBack.isShown() && readBack.getChildCount() > 0);
        readBack.getChildAt(0).findViewById(R.id.custom_edit_btn).performClick();
        AppTestSupport.idle();
        segment = next(console);
        assertEquals("+60%", text(segment.getWindow().getDecorView(), R.id.gyre_manual_rise_time_text));
        segment.findViewById(R.id.gyre_auto_modify_data_back).performClick();
        back();
    }

    /**
     * The T1 console for a group (group 1): manual, auto schedule, feed, off. A group's write
     * goes to each device and then, as the group's profile, to controller storage (slot 48 + 1).
     */
    @Test
    public void turbinConsoleJob() throws Exception {
        Activity console = openConsole("T1D6A000001", "T1", 1, true);
        assertTrue(console instanceof TurbinConsoleActivity);
        ControllerStandIn.Device t1 = controller.getDevice("T1D6A000001");
        View root = console.getWindow().getDecorView();

        // manual: constant 6 is read; pulsing, its maximum one step up, executed for the group
        AppTestSupport.waitFor("the manual read", 10000, () -> "6".equals(text(root, R.id.fragment_turbin_manual_tv_to_up)));
        root.findViewById(R.id.fragment_turbin_manual_btn_speech_mode).performClick();
        dialogClick(R.id.Pulsing_Mode_btn);
        dialogClick(R.id.set_turbin_patern_confirm);
        assertEquals(console.getString(R.string.Pulsing_Mode), text(root, R.id.activity_easy_manual_setup_tv_mode));
        Thread.sleep(1100); // the fragment takes one tap a second
        root.findViewById(R.id.fragment_turbin_manual_btn_to_up).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        assertEquals("9", text(root, R.id.fragment_turbin_manual_tv_to_up));
        Thread.sleep(1100);
        root.findViewById(R.id.turbin_manual_execute).performClick();
        waitForExecuted(console);
        assertEquals(1, t1.slot("manual")[0]);
        assertEquals(9, t1.slot("manual")[1]);
        byte[] profile = controller.getMmc(48 + 1);
        assertNotNull("no group profile in storage", profile);
        assertTrue("the profile holds the group's manual block", contains(profile, t1.slot("manual")));
        topDialog().findViewById(R.id.execute_tvBtnRight).performClick();

        // auto: the pump's periods (09:00, 21:00) show before the page's 00:00 placeholder is due
        // (100 ms on the app's clock, held here) and still show once that time has passed
        long opened = SystemClock.uptimeMillis();
        root.findViewById(R.id.floodlight_auto).performClick();
        List<String> schedule = Arrays.asList("09:00", "21:00");
        onHeldClock("the pump's schedule", () -> t1.mode == 2 && AppTestSupport.visibleTexts(root).containsAll(schedule));
        assertTrue("the app's clock passed 100 ms", SystemClock.uptimeMillis() < opened + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue("the schedule was replaced", AppTestSupport.visibleTexts(root).containsAll(schedule));
        // "+" with the phone's clock at 10:58 and the wheels untouched adds 11:00, no minute 60
        addPeriodWithClockAt(root, 10, 58);
        waitForText(root, "11:00");
        assertTrue("a period at minute 60", AppTestSupport.visibleTexts(root).stream().noneMatch(t -> t.contains(":60")));
        // "+" at 22:00 adds a period that starts as a copy of the one before it, 21:00 (speed 3)
        addPeriodWithClockAt(root, 22, 0);
        waitForText(root, "22:00");
        // the first period becomes random in TurbinAutoSetDataActivity
        Activity period = editFirstPeriod(console, root, R.id.tutbin_timeData_ListView);
        assertTrue(period instanceof TurbinAutoSetDataActivity);
        period.findViewById(R.id.fragment_turbin_auto_btn_speech_mode).performClick();
        dialogClick(R.id.Random_Mode_btn);
        dialogClick(R.id.set_turbin_patern_confirm);
        period.findViewById(R.id.turbin_modify_data_ok_btn).performClick();
        back();
        root.findViewById(R.id.tutbin_execute_btn).performClick();
        waitForExecuted(console);
        assertEquals(2, t1.slot("auto")[4]);
        byte[] at22 = t1AutoPeriod(t1.slot("auto"), 22, 0);
        assertNotNull("no 22:00 period stored", at22);
        assertEquals("the 22:00 period's pattern, as 21:00's (constant)", 0, at22[0]);
        assertEquals("the 22:00 period's speed, as 21:00's (not 09:00's 5)", 3, at22[1]);
        topDialog().findViewById(R.id.execute_tvBtnRight).performClick();

        // feed (237): countdown and feed speed
        popupPick(console, root.findViewById(R.id.floodlight_more), R.string.Feed_Mode);
        AppTestSupport.waitFor("feed mode", 10000, () -> t1.mode == 3 && "10".equals(text(root, R.id.countDown_btn)));
        assertEquals("5", text(root, R.id.feedingSpeed_btn));
        root.findViewById(R.id.countDown_btn).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        stored("the feed time", 10000, () -> t1.slot("feed")[0] == 15);
        root.findViewById(R.id.feedingSpeed_btn).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 2);
        dialogClick(R.id.set_flow_confirm_btn);
        stored("the feed speed", 10000, () -> t1.slot("feed")[2] == 7);

        // off
        popupPick(console, root.findViewById(R.id.floodlight_more), R.string.floodlight_mode_PowerOff_title);
        stored("off mode", 10000, () -> t1.mode == 4);

        // manual again: the group's manual setting reads back
        root.findViewById(R.id.floodlight_manual).performClick();
        AppTestSupport.waitFor("manual mode", 10000, () -> t1.mode == 1);
        AppTestSupport.waitFor("the manual read", 10000, () -> "9".equals(text(root, R.id.fragment_turbin_manual_tv_to_up)));
        assertEquals(console.getString(R.string.Pulsing_Mode), text(root, R.id.activity_easy_manual_setup_tv_mode));
    }

    /** The A1 console, one device: the water warning first, then manual, auto, feed, off. */
    @Test
    public void eggPointsConsoleJob() throws Exception {
        Activity grouping = openDeviceList("A1E1A000001", "A1", 0, true);
        ControllerStandIn.Device a1 = controller.getDevice("A1E1A000001");

        // the feeder reports a water problem: the warning shows and no console opens
        controller.setWaterWarning(a1.id, true);
        tapDeviceButton(grouping);
        String warning = grouping.getString(R.string.water_warning);
        AppTestSupport.waitFor("the water warning", 15000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && warning.equals(dialogText(R.id.warning_text)));
        assertNull(shadowOf(grouping).peekNextStartedActivity());
        dialogClick(R.id.warning_dialog_btn);
        controller.setWaterWarning(a1.id, false);

        Activity console = openDevice(grouping);
        assertTrue(console instanceof EggPointsActivity);
        View root = console.getWindow().getDecorView();
        String level = console.getString(R.string.Level) + " ";

        // manual: level 6 is read; the knob turned two levels up and executed
        AppTestSupport.waitFor("the manual read", 10000, () -> (level + 6).equals(text(root, R.id.progressText)));
        turnKnob(root.findViewById(R.id.mScaleSeekBar), 54);
        assertEquals(level + 8, text(root, R.id.progressText));
        root.findViewById(R.id.egg_manual_btn).performClick();
        waitForExecuted(console);
        assertEquals(8, a1.slot("manual")[0]);
        topDialog().findViewById(R.id.execute_tvBtnRight).performClick();

        // auto: the first period's level one step up
        root.findViewById(R.id.egg_auto).performClick();
        AppTestSupport.waitFor("auto mode", 10000, () -> a1.mode == 2 && root.findViewById(R.id.timeData_ListView) != null);
        ListView list = (ListView) root.findViewById(R.id.timeData_ListView);
        AppTestSupport.waitFor("the schedule", 10000, () -> list.getChildCount() > 0);
        list.setSelection(0);
        AppTestSupport.idle();
        View first = rowWithCount(list, "1");
        assertEquals(level + 6, text(first, R.id.egg_max_text));
        first.findViewById(R.id.egg_max_text).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        root.findViewById(R.id.execute_btn).performClick();
        waitForExecuted(console);
        assertEquals(7, a1.slot("auto")[4]);
        topDialog().findViewById(R.id.execute_tvBtnRight).performClick();

        // feed: 10 minutes at level 3 are read; the time one step longer
        popupPick(console, root.findViewById(R.id.egg_more), R.string.Feed_Mode);
        AppTestSupport.waitFor("feed mode", 10000, () -> a1.mode == 3 && "10".equals(text(root, R.id.egg_countDown_btn)));
        assertEquals("3", text(root, R.id.egg_feedingSpeed_btn));
        root.findViewById(R.id.egg_countDown_btn).performClick();
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        stored("the feed time", 10000, () -> a1.slot("feed")[0] == 15);

        // off
        popupPick(console, root.findViewById(R.id.egg_more), R.string.floodlight_mode_PowerOff_title);
        stored("off mode", 10000, () -> a1.mode == 4);

        // manual again: level 8 reads back
        root.findViewById(R.id.egg_manual).performClick();
        AppTestSupport.waitFor("manual mode", 10000, () -> a1.mode == 1);
        AppTestSupport.waitFor("the manual read", 10000, () -> (level + 8).equals(text(root, R.id.progressText)));
    }

    /**
     * An A1 group below 1.3: its button opens the forced group upgrade and the A1 ends on 1.3.
     * The row's bar counts one step per 2 s, however often the list has drawn the row.
     */
    @Test
    public void eggPointsGroupUpgradeJob() throws Exception {
        String id = "A1E1A000001";
        String sw = AppTestSupport.controller().getDevice(id).sw;
        AppTestSupport.controller().getDevice(id).sw = "1.2";
        try {
            Activity grouping = openDeviceList(id, "A1", 1, true);
            tapDeviceButton(grouping);
            Dialog upgrade = topDialog();
            Button button = upgrade.findViewById(R.id.grou_upgrade_The_key_to_upgrade_btn);
            dialogClick(R.id.grou_upgrade_The_key_to_upgrade_btn);
            String confirm = grouping.getString(R.string.Confirm);
            AppTestSupport.waitFor("the group upgrade", 30000, () -> confirm.contentEquals(button.getText()));
            assertEquals("1.3", controller.getDevice(id).sw);
            assertNull(shadowOf(grouping).peekNextStartedActivity());

            ProgressBar bar = upgrade.findViewById(R.id.grou_update_pro_bar);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            int before = bar.getProgress();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals("steps in 10 s", 5, bar.getProgress() - before);
            button.performClick();
        } finally {
            AppTestSupport.controller().getDevice(id).sw = sw;
        }
    }

    /**
     * T1 quick setup: the first open of a T1 runs the quick setup: the mode is read, pulsing is chosen,
     * feeding starts and is cancelled in its dialog, then "advanced" leads through the hint to the
     * console, which shows what the quick setup wrote.
     */
    @Test
    public void turbinQuickSetupJob() throws Exception {
        Activity setup = openConsole("T1D6A000001", "T1", 0, false);
        assertTrue(setup instanceof NewTurbinDefaultSetupActivity);
        ControllerStandIn.Device t1 = controller.getDevice("T1D6A000001");
        View root = setup.getWindow().getDecorView();
        String level = setup.getString(R.string.Level) + " ";

        AppTestSupport.waitFor("the manual read", 10000, () -> (level + 6).equals(text(root, R.id.level_text)));
        assertEquals(setup.getString(R.string.hours_Constant_Speed_Mode_24), text(root, R.id.mode_text));
        drawn(setup);

        // mode: pulsing
        root.findViewById(R.id.adjust_btn).performClick();
        pickFromPopupList(R.id.select_mode_listview, 1);
        assertEquals(setup.getString(R.string.hours_Pulsing_Mode_24), text(root, R.id.mode_text));
        stored("the pulsing mode", 10000, () -> t1.slot("manual")[0] == 1 && t1.slot("manual")[1] == 5);

        // feed (237): the feed dialog shows the stand-in's 10 minutes, the time is set one step
        // longer, then feeding is cancelled
        root.findViewById(R.id.feed_btn).performClick();
        AppTestSupport.waitFor("the feed dialog", 10000, () -> t1.mode == 3 && isShowing(R.id.feed_cancel_btn)
                && "10".equals(dialogText(R.id.countDown_btn_dialog)));
        dialogClick(R.id.countDown_btn_dialog);
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        stored("the feed time", 10000, () -> t1.slot("feed")[0] == 15);
        dialogClick(R.id.feed_cancel_btn);
        stored("feeding to end", 10000, () -> t1.mode == 1);

        // advanced: the hint, then the console
        root.findViewById(R.id.advanced_btn).performClick();
        Activity hint = next(setup);
        assertTrue(hint instanceof TurbinQuickSetActivity);
        hint.findViewById(R.id.hint_quick_setup_btn).performClick();
        Activity console = next(hint);
        assertTrue(console instanceof TurbinConsoleActivity);
        View consoleRoot = console.getWindow().getDecorView();
        AppTestSupport.waitFor("the manual read", 10000, () -> "5".equals(text(consoleRoot, R.id.fragment_turbin_manual_tv_to_up)));
        assertEquals(console.getString(R.string.Pulsing_Mode), text(consoleRoot, R.id.activity_easy_manual_setup_tv_mode));
    }

    /**
     * G2 quick setup: the first open of a G2 runs its quick setup: the lunar tidal preset with its two
     * help screens, feeding started and cancelled in GyreTurbinFeedDialog, constant speed, then
     * "advanced" through the hint to the console, whose auto page has the period help.
     */
    @Test
    public void gyreQuickSetupJob() throws Exception {
        Activity setup = openConsole("G2X1A000001", "G2", 0, false);
        assertTrue(setup instanceof GyreDefaultSetupActivity);
        ControllerStandIn.Device g2 = controller.getDevice("G2X1A000001");
        View root = setup.getWindow().getDecorView();
        AppTestSupport.waitFor("the manual read", 10000,
                () -> setup.getString(R.string.hours_Constant_Speed_Mode_24).equals(text(root, R.id.gyre_mode_text)));
        drawn(setup);

        // preset: lunar tidal; its help and the max/min help
        root.findViewById(R.id.gyre_adjust_btn).performClick();
        pickFromPopupList(R.id.select_mode_listview, 3);
        assertEquals(setup.getString(R.string.Lunar_Tidal_Cycle_LTC), text(root, R.id.gyre_mode_text));
        stored("the preset", 10000, () -> g2.mode == 5 && g2.slot("preset")[0] == 1 && g2.slot("preset")[3] == 4);
        root.findViewById(R.id.defaultHintBtn).performClick();
        helpScreen(setup, GyreHintActivity.class);
        tapHintButton((PolygonView) root.findViewById(R.id.polygonViewA));
        helpScreen(setup, GyreHintMaxMinActivity.class);

        quickSetupFeed(setup, g2, R.id.gyre_feed_btn, R.id.gyre_feed_cancel_btn, R.id.gyre_countDown_btn_dialog);
        AppTestSupport.waitFor("the preset read back", 10000,
                () -> setup.getString(R.string.Lunar_Tidal_Cycle_LTC).equals(text(root, R.id.gyre_mode_text)));

        // constant speed, then advanced
        root.findViewById(R.id.gyre_adjust_btn).performClick();
        pickFromPopupList(R.id.select_mode_listview, 0);
        stored("constant speed", 10000, () -> g2.mode == 1 && g2.slot("manual")[0] == 0);
        root.findViewById(R.id.gyre_advanced_btn).performClick();
        Activity hint = next(setup);
        assertTrue(hint instanceof GyreTurbinQuickSetActivity);
        hint.findViewById(R.id.hint_quick_setup_btn).performClick();
        Activity console = next(hint);
        assertTrue(console instanceof GyreConsoleActivity);
        View consoleRoot = console.getWindow().getDecorView();
        waitForText(consoleRoot, "+50%");

        // the auto page's period help
        consoleRoot.findViewById(R.id.floodlight_auto).performClick();
        AppTestSupport.waitFor("auto mode", 10000, () -> g2.mode == 2 && consoleRoot.findViewById(R.id.gyre_auto_decipher_btn) != null);
        consoleRoot.findViewById(R.id.gyre_auto_decipher_btn).performClick();
        Activity decipher = next(console);
        assertTrue(decipher instanceof GyreTurbinDecipherActivity);
        assertEquals(decipher.getString(R.string.To_set_up_a_period), text(decipher.getWindow().getDecorView(), R.id.auto_hint_text));
        decipher.findViewById(R.id.micvy_home).performClick();
        back();
    }

    /**
     * G3 quick setup: the first open of a G3 runs its quick setup: feeding started and cancelled in
     * ThreeGyreTurbinFeedDialog, then "advanced" through the hint to the G3 console.
     */
    @Test
    public void threeGyreQuickSetupJob() throws Exception {
        Activity setup = openConsole("G3X1A000001", "G3", 0, false);
        assertTrue(setup instanceof ThreeGyreDefaultSetupActivity);
        ControllerStandIn.Device g3 = controller.getDevice("G3X1A000001");
        View root = setup.getWindow().getDecorView();
        AppTestSupport.waitFor("the manual read", 10000,
                () -> setup.getString(R.string.hours_Constant_Speed_Mode_24).equals(text(root, R.id.gyre_mode_text)));
        drawn(setup);

        quickSetupFeed(setup, g3, R.id.gyre_feed_btn, R.id.gyre_feed_cancel_btn, R.id.gyre_countDown_btn_dialog);

        root.findViewById(R.id.gyre_advanced_btn).performClick();
        Activity hint = next(setup);
        assertTrue(hint instanceof GyreTurbinQuickSetActivity);
        hint.findViewById(R.id.hint_quick_setup_btn).performClick();
        Activity console = next(hint);
        assertTrue(console instanceof ThreeGyreConsoleActivity);
        waitForText(console.getWindow().getDecorView(), "+60%");
    }

    /** Feeding from a quick setup screen: its dialog, the time one step longer, cancelled. */
    private void quickSetupFeed(Activity setup, ControllerStandIn.Device pump, int feedBtn, int cancelBtn, int countDownBtn) {
        int before = pump.mode;
        setup.findViewById(feedBtn).performClick();
        stored("the feed dialog", 10000, () -> pump.mode == 3 && isShowing(cancelBtn)
                && "10".equals(dialogText(countDownBtn)));
        dialogClick(countDownBtn);
        spinWheel(R.id.turbin_dialog_wheelpicker, 1);
        dialogClick(R.id.set_flow_confirm_btn);
        stored("the feed time", 20000, () -> pump.slot("feed")[0] == 15);
        dialogClick(cancelBtn);
        stored("feeding to end", 10000, () -> pump.mode == before);
    }

    /** A help screen opened from the given one shows its title and goes back. */
    private void helpScreen(Activity from, Class<? extends Activity> help) {
        AppTestSupport.idle();
        Activity h = next(from);
        assertTrue(help.isInstance(h));
        assertEquals(h.getString(R.string.Quick_Settings), text(h.getWindow().getDecorView(), R.id.base_Title));
        h.findViewById(R.id.base_rollback_btn).performClick();
        back();
    }

    // ------------------------------------------------------------------ user actions

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Waits for the screen with the app's clock held: only what is already due runs. */
    private static void onHeldClock(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            AppTestSupport.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static String dialogText(int id) {
        return text(topDialog().getWindow().getDecorView(), id);
    }

    private static void waitForText(View root, String text) {
        AppTestSupport.waitFor("\"" + text + "\" on screen", 10000, () -> AppTestSupport.visibleTexts(root).contains(text));
    }

    /** Opens a popup menu from its anchor and taps the item with the given text. */
    private static void popupPick(Activity a, View anchor, int text) {
        anchor.performClick();
        AppTestSupport.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        View item = findText(popup.getContentView(), a.getString(text));
        assertNotNull("no popup item " + a.getString(text), item);
        ((View) item.getParent()).performClick();
        AppTestSupport.idle();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** "+" on the T1 auto page with the phone's clock (its default time zone) at the given time; the wheels untouched. */
    private static void addPeriodWithClockAt(View root, int hour, int minute) {
        TimeZone zone = TimeZone.getDefault();
        try {
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            int offset = Math.floorMod(hour * 60 + minute - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE), 1440);
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
            root.findViewById(R.id.tutbin_add_point_btn).performClick();
            dialogClick(R.id.setTime_tvBtnRight);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * The T1 auto period stored at the given time (count, then per period: number, hour, minute
     * and, by pattern 0-3, 2, 4, 3 or 7 bytes of pattern and settings, as
     * DataTreatingUtil.setTurbineAutoData writes them): its pattern and settings, or null.
     */
    private static byte[] t1AutoPeriod(byte[] auto, int hour, int minute) {
        int t = 1;
        for (int n = 0; n < auto[0]; n++) {
            int end = t + 3 + new int[]{2, 4, 3, 7}[auto[t + 3]];
            if (auto[t + 1] == hour && auto[t + 2] == minute) {
                return Arrays.copyOfRange(auto, t + 3, end);
            }
            t = end;
        }
        return null;
    }

    /** The auto schedule's first period, opened with its edit button. */
    private Activity editFirstPeriod(Activity console, View root) {
        Activity period = editFirstPeriod(console, root, R.id.timeData_ListView);
        assertTrue(period instanceof GyreAutoSetDataActivity);
        return period;
    }

    private Activity editFirstPeriod(Activity console, View root, int listId) {
        ListView list = (ListView) root.findViewById(listId);
        AppTestSupport.waitFor("the schedule", 10000, () -> list.getChildCount() > 0);
        list.setSelection(0); // scrolled to the top
        AppTestSupport.idle();
        rowWithCount(list, "1").findViewById(R.id.edit_btn).performClick();
        AppTestSupport.idle();
        return next(console);
    }

    // ------------------------------------------------------------------ screens as the system runs them

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Intent> starts = new ArrayDeque<>();

    /**
     * Opens the activity the given one started last, as the system does: the screen below pauses,
     * the new one gets its own (parcelled) copy of the intent and comes up. Its window is laid out
     * before it resumes: on a phone the first frame comes before the reply to what onResume sends
     * (a PolygonView is placed by the reply only once it has its size); the stand-in on loopback
     * answers faster than any frame.
     */
    private Activity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), started);
        if (!screens.isEmpty() && screens.peek().get() == from) {
            screens.peek().pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            screens.push(Robolectric.buildActivity(cls, parcelled(started)).create().start().postCreate(null)
                    .visible().resume().topActivityResumed(true));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        starts.push(started);
        AppTestSupport.idle();
        return screens.peek().get();
    }

    /** The top screen finishes and goes; its result reaches the screen below, which resumes. */
    private Activity back() {
        ActivityController<? extends Activity> top = screens.pop();
        Intent started = starts.pop();
        Activity gone = top.get();
        if (!gone.isFinishing()) {
            gone.finish();
        }
        top.pause().stop().destroy();
        Activity below = screens.peek().get();
        if (shadowOf(gone).getResultIntent() != null || shadowOf(gone).getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(below).receiveResult(started, shadowOf(gone).getResultCode(),
                    shadowOf(gone).getResultIntent() == null ? null : parcelled(shadowOf(gone).getResultIntent()));
        }
        screens.peek().resume();
        AppTestSupport.quiet("the resumed screen's reads"); // a resumed screen reads its device again
        return below;
    }

    /** An intent as another activity gets it from the system: its extras parcelled, not shared. */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /**
     * Waits until the stand-in holds a setting, then until the screen has got the reply and any
     * reads it sends next.
     */
    private static void stored(String what, long millis, BooleanSupplier condition) {
        AppTestSupport.waitFor(what, millis, condition);
        AppTestSupport.quiet("the replies to " + what);
    }

    /** Turns a knob clockwise by about the given angle, finger on a small circle round its centre. */
    private static void turnKnob(View knob, float degrees) {
        AppTestSupport.idle();
        float cx = knob.getWidth() / 2f;
        float cy = knob.getHeight() / 2f;
        float r = Math.min(knob.getWidth(), knob.getHeight()) / 8f;
        long t = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + r, cy, 0));
        int steps = (int) Math.ceil(degrees / 5);
        float x = cx + r;
        float y = cy;
        for (int i = 1; i <= steps; i++) {
            double a = Math.toRadians(Math.min(degrees, 5f * i));
            x = (float) (cx + r * Math.cos(a));
            y = (float) (cy + r * Math.sin(a));
            knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * steps + 20, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle();
    }

    /** The list row whose count text (period number) is the given one. */
    private static View rowWithCount(ListView list, String count) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (count.equals(text(row, R.id.count_text)) || count.equals(text(row, R.id.egg_count_text))) {
                return row;
            }
        }
        throw new AssertionError("no period " + count + " on screen");
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        for (int i = 0; i + needle.length <= hay.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(hay, i, i + needle.length), needle)) {
                return true;
            }
        }
        return false;
    }

    /** Draws the window as the screen would; a view that cannot draw itself fails here. */
    private static void drawn(Activity a) {
        View root = a.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Whether a showing dialog has the view. */
    private static boolean isShowing(int id) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(id) != null);
    }

    /** Taps a row of the list in the popup shown last. */
    private static void pickFromPopupList(int listId, int position) {
        AppTestSupport.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        assertNotNull("no list in the popup", list);
        list.performItemClick(list.getChildAt(position), position, position);
        AppTestSupport.idle();
    }

    /**
     * Taps the hint button a PolygonView draws beside its name. The view is drawn first, as the
     * screen would, and the tap goes where it drew the button.
     */
    private static void tapHintButton(PolygonView polygon) throws Exception {
        AppTestSupport.idle();
        polygon.draw(new Canvas(Bitmap.createBitmap(polygon.getWidth(), polygon.getHeight(), Bitmap.Config.ARGB_8888)));
        Field f = PolygonView.class.getDeclaredField("mMaxHintPosition");
        f.setAccessible(true);
        Point at = (Point) f.get(polygon);
        long t = SystemClock.uptimeMillis();
        polygon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x + 10, at.y + 10, 0));
        polygon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x + 10, at.y + 10, 0));
        AppTestSupport.idle();
    }

    /** The dialog on top: the last one shown that is still showing. */
    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog is showing");
    }

    /** Taps a view of the dialog on top. */
    private static void dialogClick(int id) {
        View v = topDialog().findViewById(id);
        assertNotNull("no view " + id + " in the dialog", v);
        v.performClick();
        AppTestSupport.idle();
    }

    /**
     * Drags the wheel of the dialog on top up by the given number of rows (down if negative), slow
     * enough not to fling, and lets it settle. A row is the wheel's item height, twice its 18sp text.
     */
    private static void spinWheel(int wheelId, int rows) {
        AppTestSupport.idle();
        WheelPicker wheel = (WheelPicker) topDialog().findViewById(wheelId);
        float row = 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - row * rows * i / 10f, 0));
        }
        for (int i = 1; i <= 5; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + 100 * i, MotionEvent.ACTION_MOVE, x, y - row * rows, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, y - row * rows, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits until the console's execute dialog reports success. */
    private static void waitForExecuted(Activity console) {
        String ok = console.getString(R.string.Execute_successfully);
        AppTestSupport.waitFor("the execute result", 15000, () -> {
            View text = ShadowDialog.getLatestDialog().findViewById(R.id.execute_msg_text);
            return text != null && ok.contentEquals(((TextView) text).getText());
        });
    }

    // ------------------------------------------------------------------ from the app's start

    /**
     * Home with the controller stored as the LAN search stores it and the device stored as the bus search stores
     * it (group 0: not grouped; else in that group, set on the stand-in too), connect with the
     * default password, the device's button, the read dialog: returns the screen it opens.
     * consoleFlag: the type's "first time" flag is already set (its quick setup ran before).
     */
    private Activity openConsole(String id, String type, int group, boolean consoleFlag) throws Exception {
        return openDevice(openDeviceList(id, type, group, consoleFlag));
    }

    /** Home with the stored controller, connect with the default password: the device list. */
    private Activity openDeviceList(String id, String type, int group, boolean consoleFlag) throws Exception {
        controller = AppTestSupport.controller();
        controller.factoryReset(id); // the JVM's stand-in outlives each test
        AppTestSupport.wifi(RuntimeEnvironment.getApplication(), "\"" + V + "-I6A1A000001\"");
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        GsonUtil.getInstance().saveBoolean(type, consoleFlag);
        seed(id, type, group);

        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.myicv6_item_btn).performClick();
        AppTestSupport.waitFor("the device list", 20000,
                () -> shadowOf(home).peekNextStartedActivity() != null);
        Activity grouping = next(home);
        assertTrue(grouping instanceof GroupingActivity);
        AppTestSupport.clockSet();
        if (group > 0) {
            grouping.findViewById(R.id.grouping_item_layout).performClick(); // the group opens
            AppTestSupport.idle();
        }
        return grouping;
    }

    /** The device's (or group's) button on the device list: the read dialog, then the screen it opens. */
    private Activity openDevice(Activity grouping) {
        tapDeviceButton(grouping);
        AppTestSupport.waitFor("the device's screen", 15000,
                () -> shadowOf(grouping).peekNextStartedActivity() != null);
        return next(grouping);
    }

    private static void tapDeviceButton(Activity grouping) {
        Button open = deviceButton(grouping.getWindow().getDecorView());
        assertNotNull("no device button on the device list", open);
        open.performClick();
    }

    private void seed(String id, String type, int group) {
        String mac = controller.getMac().substring(controller.getMac().indexOf(':') + 1);
        DBManager db = MyApplication.getMyApplication().getmDBManager();
        Icv6Entity icv6 = new Icv6Entity();
        icv6.setIp(AppTestSupport.CONTROLLER_IP);
        icv6.setMac(mac);
        icv6.setMacAddress(controller.getMac());
        icv6.setSsid(V + "-I6A1A000001");
        icv6.setName(controller.getName());
        icv6.setSW_Version("1.8");
        icv6.setHW_Version("1.0");
        db.insetIcv6(icv6);

        ControllerStandIn.Device d = controller.getDevice(id);
        d.group = group;
        ELampBean lamp = new ELampBean();
        lamp.setType(type);
        lamp.setMac(mac);
        lamp.setUnitType(V + "-" + id);
        lamp.setFacilityId(String.format("%04X", d.number));
        lamp.setDeviceHighId((byte) (d.number >> 8));
        lamp.setDeviceLowId((byte) d.number);
        lamp.setSW_Version(d.sw);
        lamp.setHW_Version(d.hw);
        lamp.setIsOnLine("01");
        lamp.setIsConnect("01");
        lamp.setGroupNumber(String.valueOf(group));
        lamp.setScenario("0");
        lamp.setName("");
        if (group > 0) {
            GrouDeviceBean g = new GrouDeviceBean();
            g.setGroupingNum(String.valueOf(group));
            g.setGroupingName("Group" + group);
            g.setMac(mac);
            g.setSticky(type);
            lamp.setField(g.getField());
            lamp.setGroupName(g.getGroupingName());
            db.insetGrouDeviceBean(g);
        } else {
            NotGrouDeviceBean g = new NotGrouDeviceBean();
            g.setMac(mac);
            g.setSticky(type);
            lamp.setField(g.getField());
            db.insetNotGrouDeviceBean(g);
        }
        db.insetELampBean(lamp);
    }

    private static Button deviceButton(View v) {
        return (Button) shownView(v, R.id.myicv6_item_btn);
    }

    /** The first shown view with the id (list rows repeat ids). */
    private static View shownView(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View b = shownView(g.getChildAt(i), id);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
