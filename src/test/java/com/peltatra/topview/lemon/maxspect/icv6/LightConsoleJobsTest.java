package com.peltatra.topview.lemon.maxspect.icv6;

import static com.peltatra.topview.lemon.maxspect.icv6.AppTestSupport.answered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.CCTActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.DeployConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.DeploySetDateActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.HintQuickSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.SelectRunModeActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.SetR6AuxiliaryLightActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.floodlight.FloodlightConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light.R6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ControllerStandIn;

/**
 * The light consoles (E5, R6, R5, F2) and the lights' quick setup, each from
 * the app's start: home with a stored controller, connect, the device list, the device's button,
 * the read dialog, the console.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LightConsoleJobsTest {
    /** The vendor word as the code spells it (hotspot prefix of unit types and SSIDs). */
    private static final String V = "maxspect";

    /**
     * Set anew by each openConsole from AppTestSupport.controller(); tests read it only after that
     * call, to get the Device whose slots and mode they assert on.
     */
    private ControllerStandIn controller;

    @Test
    public void e5ConsoleJob() throws Exception {
        // Group 0 and flagged true: the lamp is stored ungrouped and its quick setup counts as
        // done, so the device button opens the console directly rather than the first-open screen.
        Activity console = openConsole(0, true, "E5A1A000001");
        ControllerStandIn.Device lamp = controller.getDevice("E5A1A000001");
        // manual: the levels the lamp holds are read (144/145) and shown
        TextView level1 = console.findViewById(R.id.SeekBarTaxt1);
        // Read from the lamp before any tap, so the later checks are relative: if the lamp holds
        // 50, the tap should make it 51, the saved preset keeps 51, the next tap makes 52, and
        // using the preset brings back 51.
        int held = lamp.slot("manual")[0];
        // answered takes a label and a condition; here the screen text must equal the lamp's first
        // manual byte followed by a percent sign.
        answered("the manual levels", () -> (held + "%").equals(level1.getText().toString()));
        // a channel up (146), a colour picked on the wheel (147)
        click(console.findViewById(R.id.SeekBarAddBtn1));
        answered("the channel on the lamp", () -> lamp.slot("manual")[0] == held + 1);
        touch(console.findViewById(R.id.manual_ColorPickView));
        // Only checks that the mood slot changed from all zeros; it does not check which colour
        // was picked, since the touch lands at a fixed third of the wheel.
        answered("the mood colour on the lamp", () -> !allZero(lamp.slot("mood")));
        // the levels saved as a preset, changed, then the preset used again
        menu(console.findViewById(R.id.manual_choice_btn), 0);
        // The first child of this grid is the first preset cell; the same cell is tapped twice
        // below, first to save and then to use.
        GridView presets = console.findViewById(R.id.Preinstall_grid_drawer);
        click(presets.getChildAt(0).findViewById(R.id.preinstall_image));
        // On the first tap the dialog's right button saves the current levels into the cell.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_right));
        Thread.sleep(600); // the +/- buttons take one tap per 500 ms
        click(console.findViewById(R.id.SeekBarAddBtn1));
        answered("the channel changed again", () -> lamp.slot("manual")[0] == held + 2);
        click(presets.getChildAt(0).findViewById(R.id.preinstall_image));
        // On the second tap the middle button applies the stored levels to the lamp.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_middle));
        answered("the preset on the lamp", () -> lamp.slot("manual")[0] == held + 1);
        // The screen must follow the restored value too, not only the lamp.
        assertEquals((held + 1) + "%", level1.getText().toString());
        // Closes the drawer without animation so the mode tabs beneath it can take taps.
        slide(console, R.id.DrawerLayout, false);

        // auto (137): the schedule the lamp holds is read (148) and drawn
        click(console.findViewById(R.id.console_auto));
        answered("auto mode on the lamp", () -> lamp.mode == 2);
        // The chart, the time text and a percentage in the first level text only appear once the
        // schedule read from the lamp has been drawn, so the wait ends there.
        AppTestSupport.waitFor("the schedule", 20000, () -> console.findViewById(R.id.r6_lineChart) != null
                && ((TextView) console.findViewById(R.id.r6_tv_time)).getText().length() > 0
                && ((TextView) console.findViewById(R.id.r6_percent1)).getText().toString().matches("\\d+%"));
        // a point added at the time shown, its first line raised in the point's dialog, executed (149)
        int points = lamp.slot("auto")[0] + 1;
        // The add/edit button is tapped twice, and the point's dialog is the latest one shown
        // after the second tap.
        click(console.findViewById(R.id.r6_iv_edit_or_add));
        click(console.findViewById(R.id.r6_iv_edit_or_add));
        Dialog point = ShadowDialog.getLatestDialog();
        SeekBar line1 = point.findViewById(R.id.auto_light_verticalSeekBar1);
        // The add button raises the first line by one, so its expected value is the current
        // progress plus one.
        int raised = line1.getProgress() + 1;
        click(point.findViewById(R.id.auto_light_SeekBarAddBtn1));
        // While the dialog is open, the raised level already reaches the lamp's manual slot,
        // before anything is executed.
        answered("the raised point shown on the lamp", () -> lamp.slot("manual")[0] == raised);
        click(point.findViewById(R.id.setAutLight_Confirm_btn));
        click(console.findViewById(R.id.r6_iv_execute));
        // The count grows only after execute, so waiting on it ensures the whole schedule has been
        // written.
        answered("the schedule on the lamp", () -> lamp.slot("auto")[0] == points);
        // The slot is byte 0 for the count, then one 15-byte record per point; byte 3 of a record
        // is compared with the raised level. For point 2 that is index 1 + 30 + 3 = 34.
        byte[] auto = lamp.slot("auto");
        boolean found = false;
        for (int i = 0; i < points; i++) {
            // Every record is checked, because the new point's position depends on the time shown
            // and is not known here.
            found |= auto[1 + 15 * i + 3] == raised;
        }
        assertTrue("the raised point is not on the lamp", found);
        // The execute result is a dialog; its text is polled until the success message shows, and
        // then it is closed with its right button.
        Dialog verdict = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("the verdict", 20000, () -> AppTestSupport.visibleTexts(
                verdict.getWindow().getDecorView()).contains("Execute successfully"));
        click(verdict.findViewById(R.id.execute_tvBtnRight));
        // the schedule played fast (152), looped (57), stopped (152)
        View demo = console.findViewById(R.id.r6_demo_operate_layout);
        click(console.findViewById(R.id.r6_iv_play));
        answered("the demo started", () -> demo.getVisibility() == View.VISIBLE);
        Thread.sleep(1100); // the demo buttons take one tap per second
        click(console.findViewById(R.id.r6_iv_redo));
        // Looping is seen only through the app's static CURRENT_ORDER, as the demo layout stays
        // visible.
        answered("the demo looped", () -> MyApplication.CURRENT_ORDER == 57);
        click(console.findViewById(R.id.r6_iv_stop));
        answered("the demo stopped", () -> demo.getVisibility() != View.VISIBLE);
        // the run-mode menu leads to the quick setup
        menu(console.findViewById(R.id.r6_iv_choice), 3);
        // follow returns the activity the console started; the console must also be finishing, not
        // left on the back stack.
        assertTrue(AppTestSupport.follow(console) instanceof SelectRunModeActivity);
        assertTrue(console.isFinishing());
    }

    @Test
    public void r6ConsoleJob() throws Exception {
        Activity console = openConsole(0, true, "R6B4A000001");
        ControllerStandIn.Device lamp = controller.getDevice("R6B4A000001");
        // manual: the six levels read (101) and shown, one raised (150)
        TextView level1 = console.findViewById(R.id.r6_SeekBarTaxt1);
        // After the factory reset in seed the lamp shows 50% on its first channel, so one tap
        // should make it 51.
        answered("the manual levels", () -> "50%".equals(level1.getText().toString()));
        click(console.findViewById(R.id.r6_SeekBarAddBtn1));
        answered("the channel on the lamp", () -> lamp.slot("manual")[0] == 51);
        // a built-in preset picked from the drawer and applied (150)
        menu(console.findViewById(R.id.r6_manual_choice_btn), 0);
        // The drawer is opened by hand because Robolectric draws no frames and the app's animated
        // open does not finish.
        slide(console, R.id.R6_DrawerLayout, true);
        GridView builtIn = console.findViewById(R.id.manual_kingLight_grid_drawer);
        // Position 1 picks the second built-in preset; performItemClick returns true only if the
        // grid has an item click listener.
        View cell = builtIn.getChildAt(1);
        assertTrue(builtIn.performItemClick(cell, 1, builtIn.getItemIdAtPosition(1)));
        AppTestSupport.idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_right));
        // Read after the confirm and idle, so it holds the preset's level as the screen shows it.
        String shown = level1.getText().toString();
        // Two conditions: the lamp and the screen agree, and the value is no longer the 51 from
        // the tap, so the preset did change the level.
        answered("the preset on the lamp", () -> (lamp.slot("manual")[0] + "%").equals(shown) && !"51%".equals(shown));
        slide(console, R.id.R6_DrawerLayout, false);

        // auto (99): the schedule read (97) and drawn; a point added, raised, executed (89)
        click(console.findViewById(R.id.console_auto));
        answered("auto mode on the lamp", () -> lamp.mode == 2);
        answered("the schedule", () -> console.findViewById(R.id.r6_lineChart) != null
                && ((TextView) console.findViewById(R.id.r6_tv_time)).getText().length() > 0
                && ((TextView) console.findViewById(R.id.r6_percent1)).getText().toString().matches("\\d+%"));
        click(console.findViewById(R.id.r6_iv_edit_or_add));
        click(console.findViewById(R.id.r6_iv_edit_or_add));
        Dialog point = ShadowDialog.getLatestDialog();
        // The R6 dialog has its own ids; the expected level is again the current progress plus
        // one.
        int raised = ((SeekBar) point.findViewById(R.id.r6_auto_light_verticalSeekBar1)).getProgress() + 1;
        click(point.findViewById(R.id.r6_auto_light_SeekBarAddBtn1));
        // On the R6 the live level while editing goes to a separate shown slot, which may be null
        // until first written.
        answered("the raised point shown on the lamp", () -> lamp.slot("shown") != null && lamp.slot("shown")[0] == raised);
        click(point.findViewById(R.id.r6_setAutLight_Confirm_btn));
        click(console.findViewById(R.id.r6_iv_execute));
        // The schedule here holds 3 points after the add, with byte 0 as the count.
        answered("the schedule on the lamp", () -> lamp.slot("auto")[0] == 3);
        byte[] auto = lamp.slot("auto");
        // R6 records are 9 bytes long, so byte 3 of the three records sits at indices 4, 13 and
        // 22.
        assertTrue("the raised point is not on the lamp",
                auto[1 + 3] == raised || auto[1 + 9 + 3] == raised || auto[1 + 18 + 3] == raised);
        Dialog verdict = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("the verdict", 20000, () -> AppTestSupport.visibleTexts(
                verdict.getWindow().getDecorView()).contains("Execute successfully"));
        click(verdict.findViewById(R.id.execute_tvBtnRight));
        // the schedule played fast and stopped (103)
        View demo = console.findViewById(R.id.r6_demo_operate_layout);
        // Unlike the E5 test there is no pause before stop, since no loop tap comes between play
        // and stop.
        click(console.findViewById(R.id.r6_iv_play));
        answered("the demo started", () -> demo.getVisibility() == View.VISIBLE);
        click(console.findViewById(R.id.r6_iv_stop));
        answered("the demo stopped", () -> demo.getVisibility() != View.VISIBLE);
    }

    @Test
    public void r5ConsoleJob() throws Exception {
        Activity console = openConsole(0, true, "R5B1A000001");
        ControllerStandIn.Device lamp = controller.getDevice("R5B1A000001");
        // manual: the four levels read (104) and shown, one raised (245)
        TextView level1 = console.findViewById(R.id.r5_SeekBarTaxt1);
        answered("the manual levels", () -> "50%".equals(level1.getText().toString()));
        click(console.findViewById(R.id.r5_SeekBarAddBtn1));
        answered("the channel on the lamp", () -> lamp.slot("manual")[0] == 51);
        // a built-in preset picked from the drawer and applied (245)
        menu(console.findViewById(R.id.r5_manual_choice_btn), 0);
        // The R5 console uses the R6 drawer id for its drawer.
        slide(console, R.id.R6_DrawerLayout, true);
        GridView builtIn = console.findViewById(R.id.manual_kingLight_grid_drawer);
        View cell = builtIn.getChildAt(1);
        assertTrue(builtIn.performItemClick(cell, 1, builtIn.getItemIdAtPosition(1)));
        AppTestSupport.idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_right));
        String shown = level1.getText().toString();
        // As on the R6, the preset must leave both the lamp and the screen at a level other than
        // the tap's 51.
        answered("the preset on the lamp", () -> (lamp.slot("manual")[0] + "%").equals(shown) && !"51%".equals(shown));
        slide(console, R.id.R6_DrawerLayout, false);

        // auto (116): the schedule read (117) and drawn; a point added, raised, executed (88)
        click(console.findViewById(R.id.console_auto));
        answered("auto mode on the lamp", () -> lamp.mode == 2);
        answered("the schedule", () -> console.findViewById(R.id.r6_lineChart) != null
                && ((TextView) console.findViewById(R.id.r6_tv_time)).getText().length() > 0
                && ((TextView) console.findViewById(R.id.r6_percent1)).getText().toString().matches("\\d+%"));
        click(console.findViewById(R.id.r6_iv_edit_or_add));
        click(console.findViewById(R.id.r6_iv_edit_or_add));
        Dialog point = ShadowDialog.getLatestDialog();
        // The point's dialog uses r5 ids while the console's auto page keeps the r6 ids.
        int raised = ((SeekBar) point.findViewById(R.id.r5_auto_light_verticalSeekBar1)).getProgress() + 1;
        click(point.findViewById(R.id.r5_auto_light_SeekBarAddBtn1));
        // The live level while editing goes to the shown slot, as on the R6.
        answered("the raised point shown on the lamp", () -> lamp.slot("shown") != null && lamp.slot("shown")[0] == raised);
        click(point.findViewById(R.id.r5_setAutLight_Confirm_btn));
        click(console.findViewById(R.id.r6_iv_execute));
        answered("the schedule on the lamp", () -> lamp.slot("auto")[0] == 3);
        byte[] auto = lamp.slot("auto");
        // R5 records are 7 bytes long: byte 3 of the three records is at indices 4, 11 and 18.
        assertTrue("the raised point is not on the lamp",
                auto[1 + 3] == raised || auto[1 + 7 + 3] == raised || auto[1 + 14 + 3] == raised);
        Dialog verdict = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("the verdict", 20000, () -> AppTestSupport.visibleTexts(
                verdict.getWindow().getDecorView()).contains("Execute successfully"));
        click(verdict.findViewById(R.id.execute_tvBtnRight));
        // the schedule played fast and stopped (19)
        View demo = console.findViewById(R.id.r6_demo_operate_layout);
        click(console.findViewById(R.id.r6_iv_play));
        answered("the demo started", () -> demo.getVisibility() == View.VISIBLE);
        click(console.findViewById(R.id.r6_iv_stop));
        answered("the demo stopped", () -> demo.getVisibility() != View.VISIBLE);
    }

    @Test
    public void f2ConsoleJob() throws Exception {
        Activity console = openConsole(0, true, "F2C1A000001");
        ControllerStandIn.Device lamp = controller.getDevice("F2C1A000001");
        // manual: the four levels read (208) and shown, one raised (209)
        TextView level1 = console.findViewById(R.id.floodlight_manual_SeekBarTaxt1);
        answered("the manual levels", () -> "50%".equals(level1.getText().toString()));
        click(console.findViewById(R.id.floodlight_manual_SeekBarAddBtn1));
        // Same start as the R5: 50% after the reset, 51 after one tap.
        answered("the channel on the lamp", () -> lamp.slot("manual")[0] == 51);
        // the levels saved in preset slot 1, changed, then the slot used (209): the E5's presets
        // (another key) stay as they were, and the slot is still the selected one when reopened
        String e5Presets = presetNames("ManualDataBean");
        menu(console.findViewById(R.id.floodlight_manual_btn_more), 0);
        slide(console, R.id.DrawerLayout, true);
        GridView presets = console.findViewById(R.id.floodlight_grid_drawer);
        click(presets.getChildAt(0).findViewById(R.id.preinstall_image));
        // Right saves into the slot; AppTestSupport.quiet then waits for the save to settle before
        // the level is changed again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_right));
        AppTestSupport.quiet("the preset saved");
        click(console.findViewById(R.id.floodlight_manual_SeekBarAddBtn1));
        answered("the channel changed again", () -> lamp.slot("manual")[0] == 52);
        click(presets.getChildAt(0).findViewById(R.id.preinstall_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_middle));
        // Using the slot brings the lamp back from 52 to the saved 51.
        answered("the preset on the lamp", () -> lamp.slot("manual")[0] == 51);
        assertEquals("using a floodlight preset changed the E5's stored presets", e5Presets, presetNames("ManualDataBean"));
        slide(console, R.id.DrawerLayout, false);
        // The menu and drawer are opened again to check what the grid shows for the slot after
        // reuse.
        menu(console.findViewById(R.id.floodlight_manual_btn_more), 0);
        slide(console, R.id.DrawerLayout, true);
        // The cell is taken again from the grid after reopening, not from earlier, so its drawable
        // is the one set when the grid was shown again.
        ImageView used = presets.getChildAt(0).findViewById(R.id.preinstall_image);
        // The drawable's resource id comes from Robolectric's shadow and is turned into its entry
        // name for comparison.
        assertEquals("the used preset is not shown selected when the presets are opened again",
                "set_pitch_on_preinstall_default",
                console.getResources().getResourceEntryName(shadowOf(used.getDrawable()).getCreatedFromResId()));
        slide(console, R.id.DrawerLayout, false);
        // the other modes from the menu (212): DMX, 0-10 V, off
        int[] modes = {3, 4, 0};
        for (int i = 0; i < modes.length; i++) {
            int mode = modes[i];
            menu(console.findViewById(R.id.floodlight_more), i);
            // mode is a copy of modes[i] made inside the loop body, so the lambda captures an
            // effectively final local.
            answered("mode " + mode + " on the lamp", () -> lamp.mode == mode);
            // Each mode has a page with a title; the wait ends when that title is on screen.
            AppTestSupport.waitFor("the mode's page", 20000, () -> console.findViewById(R.id.floodlight_mode_title) != null
                    && console.findViewById(R.id.floodlight_mode_title).isShown());
            // the tabs come back 3 s after a mode change
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        }

        // auto (212): the schedule read (210) and drawn; a point added, raised, executed (211)
        click(console.findViewById(R.id.floodlight_auto));
        // After the mode loop the lamp is in mode 0; tapping auto must bring it to 2.
        answered("auto mode on the lamp", () -> lamp.mode == 2);
        AppTestSupport.waitFor("the schedule", 20000, () -> console.findViewById(R.id.floodlight_auto_lineChart) != null
                && ((TextView) console.findViewById(R.id.floodlight_auto_tv_time)).getText().length() > 0
                && ((TextView) console.findViewById(R.id.floodlight_auto_percent1)).getText().toString().matches("\\d+%"));
        click(console.findViewById(R.id.floodlight_auto_iv_edit_or_add));
        click(console.findViewById(R.id.floodlight_auto_iv_edit_or_add));
        Dialog point = ShadowDialog.getLatestDialog();
        // The floodlight checks no shown slot during the edit; only the executed schedule is
        // checked.
        int raised = ((SeekBar) point.findViewById(R.id.dialog_floodlight_auto_light_verticalSeekBar1)).getProgress() + 1;
        click(point.findViewById(R.id.dialog_floodlight_auto_light_SeekBarAddBtn1));
        click(point.findViewById(R.id.dialog_floodlight_setAutLight_Confirm_btn));
        click(console.findViewById(R.id.floodlight_auto_iv_execute));
        answered("the schedule on the lamp", () -> lamp.slot("auto")[0] == 3);
        byte[] auto = lamp.slot("auto");
        // Floodlight records are 7 bytes long, as on the R5: indices 4, 11 and 18.
        assertTrue("the raised point is not on the lamp",
                auto[1 + 3] == raised || auto[1 + 7 + 3] == raised || auto[1 + 14 + 3] == raised);
        Dialog verdict = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("the verdict", 20000, () -> AppTestSupport.visibleTexts(
                verdict.getWindow().getDecorView()).contains("Execute successfully"));
        click(verdict.findViewById(R.id.execute_tvBtnRight));
        // the schedule previewed fast and stopped (213)
        FloodlightConsoleActivity floodlight = (FloodlightConsoleActivity) console;
        click(console.findViewById(R.id.floodlight_auto_iv_play));
        answered("the preview started", floodlight::isQuickDemo);
        // The same play button both starts and stops the preview.
        click(console.findViewById(R.id.floodlight_auto_iv_play));
        answered("the preview stopped", () -> !floodlight.isQuickDemo());
    }

    @Test
    public void lightQuickSetupJob() throws Exception {
        // the first open of an E5 leads to the quick setup
        Activity deploy = openConsole(0, false, "E5A1A000002");
        ControllerStandIn.Device lamp = controller.getDevice("E5A1A000002");
        assertTrue(deploy instanceof DeployConsoleActivity);
        click(deploy.findViewById(R.id.Quick_Settings_btn));
        Activity runMode = AppTestSupport.follow(deploy);
        // Auto run mode leads on through tank, colour and date screens.
        click(runMode.findViewById(R.id.auto_mode_btn));
        Activity species = AppTestSupport.follow(runMode);
        GridView tanks = species.findViewById(R.id.species_grid);
        // The first tank in the grid is picked.
        tanks.performItemClick(tanks.getChildAt(0), 0, tanks.getItemIdAtPosition(0));
        Activity cct = AppTestSupport.follow(species);
        assertTrue(cct instanceof CCTActivity);
        click(cct.findViewById(R.id.cct_btn));
        Activity date = AppTestSupport.follow(cct);
        assertTrue(date instanceof DeploySetDateActivity);
        // sunrise 08:00, sunset 20:00: four points, the lamp set whole (151) to auto
        click(date.findViewById(R.id.setDate_btn_Apply));
        // Auto mode and four points, with byte 0 as the count.
        answered("the lamp set up", () -> lamp.mode == 2 && lamp.slot("auto")[0] == 4);
        byte[] auto = lamp.slot("auto");
        // Records are 15 bytes; byte 1 of the first record (index 2) holds 8 for the 08:00
        // sunrise, and byte 1 of the fourth record (index 1 + 45 + 1 = 47) holds 20 for the 20:00
        // sunset.
        assertEquals(8, auto[1 + 1]);
        assertEquals(20, auto[1 + 45 + 1]);
        Activity hint = AppTestSupport.follow(date);
        assertTrue(hint instanceof HintQuickSetupActivity);
        click(hint.findViewById(R.id.hint_quick_setup_btn));
        Activity console = AppTestSupport.follow(hint);
        assertTrue(console instanceof ConsoleActivity);
        // Each wizard screen must be finishing once the console is open.
        assertTrue(deploy.isFinishing() && runMode.isFinishing() && species.isFinishing()
                && cct.isFinishing() && date.isFinishing());
        // the console opens on auto and shows what the wizard set
        AppTestSupport.waitFor("the schedule", 20000, () -> console.findViewById(R.id.r6_lineChart) != null
                && ((TextView) console.findViewById(R.id.r6_percent1)).getText().toString().matches("\\d+%"));
    }

    /** The quick setup on an R6, manual: the tank's brightness, then an auxiliary light, the lamp set whole (100). */
    @Test
    public void r6QuickSetupJob() throws Exception {
        Activity deploy = openConsole(0, false, "R6B4A000001");
        ControllerStandIn.Device lamp = controller.getDevice("R6B4A000001");
        // Tank index 1 in the species grid; the manual path ends on the colour screen and then the
        // R6's auxiliary light screen.
        Activity cct = quickSetup(deploy, R.id.manual_mode_btn, 1); // LPS: 80%
        click(cct.findViewById(R.id.cct_btn));
        Activity aux = AppTestSupport.follow(cct);
        assertTrue(aux instanceof SetR6AuxiliaryLightActivity);
        ListView bars = aux.findViewById(R.id.setr6_auxiliary_light_listView);
        // Position 1 picks the second auxiliary light in the list.
        bars.performItemClick(bars.getChildAt(1), 1, bars.getItemIdAtPosition(1));
        click(aux.findViewById(R.id.setR6_auxiliary_light_btn));
        // colour temperature 2 {50,100} and light 1 {80,80,80,80}, at 80%
        answered("the lamp set up", () -> Arrays.equals(new byte[]{40, 80, 64, 64, 64, 64}, lamp.slot("manual")));
        // Mode 1 is the manual mode that seed also sets; the check shows the wizard did not switch
        // to auto.
        assertEquals(1, lamp.mode);
        Activity console = finishQuickSetup(aux);
        assertTrue(console instanceof R6Activity);
        TextView level1 = console.findViewById(R.id.r6_SeekBarTaxt1);
        // The console shows the first scaled level, 40.
        answered("the manual levels", () -> "40%".equals(level1.getText().toString()));
    }

    /** The quick setup's manual end on an E5: the colour temperature sets the lamp whole (151) from CCTActivity. */
    @Test
    public void e5ManualQuickSetupJob() throws Exception {
        Activity deploy = openConsole(0, false, "E5A1A000002");
        ControllerStandIn.Device lamp = controller.getDevice("E5A1A000002");
        Activity cct = quickSetup(deploy, R.id.manual_mode_btn, 0); // SPS: 100%
        click(cct.findViewById(R.id.cct_btn));
        // At 100% the levels stand as set; the E5 has five channels here against the R6's six.
        answered("the lamp set up", () -> Arrays.equals(new byte[]{100, 100, 50, 50, 50}, lamp.slot("manual")));
        assertEquals(1, lamp.mode);
        Activity console = finishQuickSetup(cct);
        assertTrue(console instanceof ConsoleActivity);
        TextView level1 = console.findViewById(R.id.SeekBarTaxt1);
        answered("the manual levels", () -> "100%".equals(level1.getText().toString()));
    }

    /** The E5 console for a group: the schedule is written lamp by lamp, each under the 10 s timer. */
    @Test
    public void e5GroupScheduleJob() throws Exception {
        Activity console = openConsole(1, true, "E5A1A000001", "E5A1A000002");
        ControllerStandIn.Device first = controller.getDevice("E5A1A000001");
        ControllerStandIn.Device second = controller.getDevice("E5A1A000002");
        // The title comes from the group name set in seed, "Group" followed by the number.
        assertEquals("Group1", ((TextView) console.findViewById(R.id.console_Title)).getText().toString());
        TextView level1 = console.findViewById(R.id.SeekBarTaxt1);
        // Only checks the format, as the group's levels are not pinned to one lamp.
        answered("the group's manual levels", () -> level1.getText().toString().matches("\\d+%"));
        click(console.findViewById(R.id.console_auto));
        // Both lamps must reach auto mode, not only the first.
        answered("auto mode on the group", () -> first.mode == 2 && second.mode == 2);
        AppTestSupport.waitFor("the schedule", 20000, () -> console.findViewById(R.id.r6_lineChart) != null
                && ((TextView) console.findViewById(R.id.r6_tv_time)).getText().length() > 0
                && ((TextView) console.findViewById(R.id.r6_percent1)).getText().toString().matches("\\d+%"));
        // the first point picked, its first line raised, executed
        click(console.findViewById(R.id.r6_rightBtn));
        click(console.findViewById(R.id.r6_iv_edit_or_add));
        Dialog point = ShadowDialog.getLatestDialog();
        int raised = ((SeekBar) point.findViewById(R.id.auto_light_verticalSeekBar1)).getProgress() + 1;
        click(point.findViewById(R.id.auto_light_SeekBarAddBtn1));
        // The live level is checked on the first lamp only.
        answered("the raised point shown on the lamps", () -> first.slot("manual")[0] == raised);
        click(point.findViewById(R.id.setAutLight_Confirm_btn));
        click(console.findViewById(R.id.r6_iv_execute));
        // The first record's byte 3 holds the raised level, and the second lamp's slot must match
        // the first byte for byte.
        answered("the schedule on both lamps", () -> first.slot("auto")[1 + 3] == raised
                && Arrays.equals(first.slot("auto"), second.slot("auto")));
        Dialog verdict = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("the verdict", 20000, () -> AppTestSupport.visibleTexts(
                verdict.getWindow().getDecorView()).contains("Execute successfully"));
    }

    /** The quick setup from the first-open screen: the run mode, a tank; returns the colour screen. */
    private static Activity quickSetup(Activity deploy, int runModeButton, int tank) {
        // The caller must have opened the lamp with flagged false, or the first-open screen is not
        // there.
        assertTrue(deploy instanceof DeployConsoleActivity);
        click(deploy.findViewById(R.id.Quick_Settings_btn));
        Activity runMode = AppTestSupport.follow(deploy);
        click(runMode.findViewById(runModeButton));
        Activity species = AppTestSupport.follow(runMode);
        GridView tanks = species.findViewById(R.id.species_grid);
        // The tank index serves both as the grid child and as the position passed to
        // performItemClick.
        tanks.performItemClick(tanks.getChildAt(tank), tank, tanks.getItemIdAtPosition(tank));
        Activity cct = AppTestSupport.follow(species);
        assertTrue(cct instanceof CCTActivity);
        return cct;
    }

    /** The hint after the last wizard screen: the console opens, every wizard screen is closed. */
    private static Activity finishQuickSetup(Activity last) {
        // The screen after the last wizard screen must be the hint screen.
        Activity hint = AppTestSupport.follow(last);
        assertTrue(hint instanceof HintQuickSetupActivity);
        click(hint.findViewById(R.id.hint_quick_setup_btn));
        Activity console = AppTestSupport.follow(hint);
        // The earlier wizard screens are reached through their classes' static activity fields,
        // since this helper only receives the last screen.
        assertTrue(DeployConsoleActivity.activity.isFinishing() && SelectRunModeActivity.activity.isFinishing()
                && CCTActivity.activity.isFinishing() && last.isFinishing());
        return console;
    }

    /** A tap, then the main looper run (replies come back on the worker's threads). */
    private static void click(View v) {
        // A missing id gives a null view; the test stops here rather than with a
        // NullPointerException.
        assertNotNull(v);
        // performClick returns true only if a click listener handled the tap, so a view that has
        // no listener fails the test.
        assertTrue(v.performClick());
        AppTestSupport.idle();
    }

    /** Opens a console's menu and picks an item. */
    private static void menu(View button, int item) {
        click(button);
        // The popup is the latest one the application shadow saw, so the button tap must have
        // opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Menu items are the content view's children in order; item is a zero-based index into
        // them.
        click(((ViewGroup) popup.getContentView()).getChildAt(item));
    }

    /**
     * Ends a drawer's slide as the finger would (Robolectric draws no frames, so the app's
     * animated open/close never lands): the drawer the app opened is shown fully.
     */
    private static void slide(Activity console, int drawerLayout, boolean open) {
        DrawerLayout d = console.findViewById(drawerLayout);
        if (open) {
            // Opens the drawer at the END edge without animation; the consoles here place their
            // drawers at that edge.
            d.openDrawer(GravityCompat.END, false);
        } else {
            d.closeDrawer(GravityCompat.END, false);
        }
        AppTestSupport.idle();
    }

    /**
     * The app's socket and listener threads live as long as the JVM: the next test must not get
     * this one's connection or its replies.
     */
    @After
    public void tearDown() {
        // The thread handler is a single app-wide instance, so its listener and socket outlive
        // this test.
        MyThreadHandler threads = MyApplication.getMyApplication().getMyThreadHandler();
        // The listener is cleared first, then message 113 goes to revHandler, and the method waits
        // up to 5 s for the socket to be null.
        threads.setBaseInterface(null);
        threads.revHandler.sendEmptyMessage(113);
        AppTestSupport.waitFor("the disconnect", 5000, () -> MyBaseSocketUtil.getInstance().getmSocket() == null);
    }

    private static void touch(View v) {
        // Both events share this uptime; ACTION_UP is 50 ms later.
        long t = android.os.SystemClock.uptimeMillis();
        // A third of width and height, which on a view with a size of zero is the point (0, 0).
        float x = v.getWidth() / 3f;
        float y = v.getHeight() / 3f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle();
    }

    /** The names of the manual presets the app has stored under the key ("none": nothing stored). */
    private static String presetNames(String key) {
        // A null result means nothing is stored under the key, and gives "none"; otherwise the
        // names come back in stored order as the list's toString, such as "[a, b]".
        List<ManualDataBean> presets = GsonUtil.getInstance().parseJsonWithGsonManualList(key);
        if (presets == null) {
            return "none";
        }
        List<String> names = new ArrayList<>();
        for (ManualDataBean p : presets) {
            names.add(p.getPreinstallName());
        }
        return names.toString();
    }

    /**
     * An empty array counts as all zero and returns true.
     */
    private static boolean allZero(byte[] b) {
        for (byte x : b) {
            if (x != 0) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ from the app's start

    /**
     * Home with the controller stored as the LAN search stores it and the devices stored as the bus search stores
     * them (group 0: not grouped; else all in that group, set on the stand-in too), connect with
     * the default password, the device's button, the read dialog: returns the screen it opens.
     * flagged: the type's "first time" flag is already set (its quick setup ran before).
     */
    private Activity openConsole(int group, boolean flagged, String... ids) throws Exception {
        controller = AppTestSupport.controller();
        // The current Wi-Fi SSID is given with the surrounding quotes that Android's WifiInfo
        // reports.
        AppTestSupport.wifi(RuntimeEnvironment.getApplication(), "\"" + V + "-I6A1A000001\"");
        // The type of the first id is stored for every lamp in seed, so all ids passed together
        // must share a type.
        String type = controller.getDevice(ids[0]).type;
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        // The preference key is the device type itself; true makes the device button open the
        // console, false the first-open screen.
        GsonUtil.getInstance().saveBoolean(type, flagged);
        // Seeding must happen before launch so home finds the stored controller and lamps.
        seed(group, type, ids);

        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.myicv6_item_btn).performClick();
        // The wait ends once home has started the next activity, which follow then resumes.
        AppTestSupport.waitFor("the device list", 30000,
                () -> shadowOf(home).peekNextStartedActivity() != null);
        Activity grouping = AppTestSupport.follow(home);
        assertTrue(grouping instanceof GroupingActivity);
        // Called once the device list is open and before any device is opened.
        AppTestSupport.clockSet();

        if (group > 0) {
            // the group row unfolds its devices
            click(grouping.findViewById(R.id.grouping_item_layout));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        // deviceButton returns the first visible button with that id, searched depth-first.
        Button open = deviceButton(grouping.getWindow().getDecorView());
        assertNotNull("no device button on the device list", open);
        open.performClick();
        AppTestSupport.idle();
        Dialog water = ShadowDialog.getLatestDialog();
        // The water dialog is told apart by its confirm button; for other types the latest dialog
        // is the read dialog or none, and this step is skipped.
        if (water != null && water.isShowing() && water.findViewById(R.id.setMfwater_mode_confirm) != null) {
            // an R5 first asks for sea or fresh water
            ((android.widget.RadioButton) water.findViewById(R.id.setFwater_radioButton)).setChecked(true);
            click(water.findViewById(R.id.setMfwater_mode_confirm));
        }
        AppTestSupport.waitFor("the device's screen", 30000,
                () -> shadowOf(grouping).peekNextStartedActivity() != null);
        return AppTestSupport.follow(grouping);
    }

    private void seed(int group, String type, String... ids) {
        // The stored MAC is the part after the first colon; if there is no colon, indexOf gives -1
        // and the whole string is kept.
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
        // The controller row is inserted first; the group and lamp rows below hold the same
        // shortened MAC.
        db.insetIcv6(icv6);

        GrouDeviceBean grouped = new GrouDeviceBean();
        NotGrouDeviceBean single = new NotGrouDeviceBean();
        // Only one of the two beans is inserted: the group bean when group > 0, else the ungrouped
        // bean with group number "0".
        if (group > 0) {
            grouped.setGroupingNum(String.valueOf(group));
            grouped.setGroupingName("Group" + group);
            grouped.setMac(mac);
            grouped.setSticky(type);
            db.insetGrouDeviceBean(grouped);
        } else {
            single.setMac(mac);
            single.setSticky(type);
            single.setGroupingNum("0");
            db.insetNotGrouDeviceBean(single);
        }
        for (String id : ids) {
            // Reset runs before group and mode are set, so every test starts from the same lamp
            // state.
            controller.factoryReset(id); // the JVM's stand-in outlives each test
            ControllerStandIn.Device d = controller.getDevice(id);
            d.group = group;
            // Mode 1 is manual, which the auto tests then move to 2.
            d.mode = 1; // the lamps run in manual mode
            ELampBean lamp = new ELampBean();
            lamp.setType(type);
            lamp.setMac(mac);
            lamp.setUnitType(V + "-" + id);
            // Four uppercase hex digits: number 300 gives "012C".
            lamp.setFacilityId(String.format("%04X", d.number));
            // The high and low bytes of the number: 300 gives 1 and 44 (0x2C); any bits above 16
            // are lost in the byte casts.
            lamp.setDeviceHighId((byte) (d.number >> 8));
            lamp.setDeviceLowId((byte) d.number);
            lamp.setSW_Version(d.sw);
            lamp.setHW_Version(d.hw);
            lamp.setIsOnLine("01");
            lamp.setIsConnect("01");
            // Group "0" for ungrouped lamps, matching the ungrouped bean above.
            lamp.setGroupNumber(String.valueOf(group));
            lamp.setScenario("0");
            lamp.setName("");
            if (group > 0) {
                // The field comes from the bean inserted above, read after its insert.
                lamp.setField(grouped.getField());
                lamp.setGroupName(grouped.getGroupingName());
            } else {
                lamp.setField(single.getField());
            }
            db.insetELampBean(lamp);
        }
    }

    private static Button deviceButton(View v) {
        // Only shown buttons count, so buttons inside a folded group row are skipped.
        if (v instanceof Button && v.getId() == R.id.myicv6_item_btn && v.isShown()) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited in order, and the first match in any subtree ends the search.
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = deviceButton(g.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        // null when no shown button is found; openConsole then fails with its own message.
        return null;
    }
}
