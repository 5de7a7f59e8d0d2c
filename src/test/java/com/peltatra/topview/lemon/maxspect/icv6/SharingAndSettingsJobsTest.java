/*
 * Drives the app under Robolectric from its launcher through four user flows: sharing and
 * importing a console's manual levels as a QR code, feeding pumps from the web feed page, the
 * settings screen (version, cache clearing, language) and the help screens with two explain
 * dialogs. The device flows seed the app's database from a ControllerStandIn and then walk screens
 * with launch, next and back. These keep every screen's controller and its starting intent on two
 * matching stacks, so pause, resume and result delivery run in the system's order. The tap helpers
 * idle the main looper after each tap. The controller field must be set, by openDeviceList or
 * settings, before seed reads it.
 */
package com.peltatra.topview.lemon.maxspect.icv6;

import static com.peltatra.topview.lemon.maxspect.icv6.AppTestSupport.answered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ApDeclareActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConfigFailHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConnectWifiHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ElampUpdateFailHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GrouDefeatedHintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GyreTurbinDecipherActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.HelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.HintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ICV6PasswordHintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.Icv6ConnectFailedHelp;
import com.peltatra.topview.lemon.maxspect.icv6.ui.LanguageSetting;
import com.peltatra.topview.lemon.maxspect.icv6.ui.Myicv6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.SettingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ThreeGyreCustomExplainActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.UpgradeFailHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreHintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreHintMaxMinActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.AllFeedWebActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.Store;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.ExplainAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.UpdateExplainDialog;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import cn.bertsir.zbar.QRUtils;
import cn.bertsir.zbar.QrManager;
import standin.ControllerStandIn;
import standin.ShareServer;

/**
 * QR share and import, feeding all pumps, the settings and the help screens, each from the app's start. Native graphics: the QR code is drawn, saved and read back as
 * real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SharingAndSettingsJobsTest {
    /** The vendor word as the code spells it (hotspot prefix of unit types and SSIDs). */
    private static final String V = "maxspect";

    /**
     * The controller the app talks to, assigned in openDeviceList and settings; seed reads its
     * MAC, name and devices from it, and the tests read device slots here to see what the app
     * wrote.
     */
    private ControllerStandIn controller;

    /**
     * QR share and import on the E5 console in manual mode: "share" stores the levels at the share server and
     * shows their QR code, which is saved to the album; after a change on the lamp, the picture
     * picked from the album brings the shared levels back to the lamp; a code of another type,
     * handed in by the camera, is refused.
     */
    @Test
    public void qrShareAndImport() throws Exception {
        // The URL is read back from getBaseUrl below instead of being built from a fixed port.
        ShareServer share = new ShareServer(AppTestSupport.CONTROLLER_IP, 0);
        share.start();
        try {
            // Both share endpoints in Communal are pointed at this server, so the app's save and
            // enquire requests reach it.
            Communal.SAVE_DATA = share.getBaseUrl() + "/vendor/share/auth/save.do";
            Communal.ENQUIRE_DATA = share.getBaseUrl() + "/vendor/share/auth/enquire.do";
            Application app = RuntimeEnvironment.getApplication();
            // Both the older storage permissions and the newer media permissions are granted, so
            // the scan and album paths pass their permission checks on either API level.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
            // With the camera feature declared present, the scan path is offered alongside the
            // album.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

            Activity console = openDevice("E5A1A000001");
            assertTrue(console instanceof ConsoleActivity);
            ControllerStandIn.Device lamp = controller.getDevice("E5A1A000001");
            TextView level1 = console.findViewById(R.id.SeekBarTaxt1);
            // Waiting for "50%" shows the console has read the lamp's manual levels before any
            // menu item is used.
            AppTestSupport.waitFor("the manual levels", 20000, () -> "50%".contentEquals(level1.getText()));

            // share: the levels go to the share server, the QR screen shows "E5;<id>"
            menu(console.findViewById(R.id.manual_choice_btn), 3);
            // The share item first stores the levels at the server and then starts the QR screen,
            // so a started activity means the share is already stored.
            AppTestSupport.waitFor("the QR screen", 20000, () -> shadowOf(console).peekNextStartedActivity() != null);
            // The first share stored here is fetched by id 1, the id that the QR text "E5;1"
            // carries.
            ShareServer.Share saved = share.getShare(1);
            assertEquals("E5", saved.deviceType);
            assertEquals(1, saved.runMode);
            // The first decoded byte is channel 1's level, the same 50 the console shows.
            assertEquals(50, Base64.getDecoder().decode(saved.shareData)[0]);
            Activity qr = next(console);
            assertTrue(qr instanceof GenerateQrCodesActivity);
            ImageView code = qr.findViewById(R.id.grt_qr_codes_img);
            AppTestSupport.waitFor("the QR code", 20000, () -> code.getDrawable() != null);
            // The bitmap's pixels are decoded back to text, which works only because native
            // graphics really draws the code.
            assertEquals("E5;1", QRUtils.getInstance().decodeQRcode(((BitmapDrawable) code.getDrawable()).getBitmap()));
            // saved to the album: the media scanner is told the picture's file
            click(qr.findViewById(R.id.save_btn));
            AppTestSupport.waitFor("the saved picture", 20000,
                    () -> qr.getString(R.string.Image_saved_to_system_album).equals(ShadowToast.getTextOfLatestToast()));
            Uri picture = null;
            // The loop keeps the last scan broadcast, so the newest saved picture is the one
            // imported later.
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
                    picture = i.getData();
                }
            }
            assertNotNull("no picture saved", picture);
            // A non-empty file shows the bitmap was really written, not just announced.
            assertTrue(new File(picture.getPath()).length() > 0);
            // Cancel finishes the QR screen; back() then pops it off the stack and resumes the
            // console under it.
            click(qr.findViewById(R.id.generate_codes_Cancel_btn));
            assertTrue(qr.isFinishing());
            back();

            // the lamp changes
            AppTestSupport.waitFor("the manual levels again", 20000, () -> "50%".contentEquals(level1.getText()));
            // The plus button on channel 1 moves 50 to 51; once the lamp holds 51, the import has
            // a change to undo.
            click(console.findViewById(R.id.SeekBarAddBtn1));
            answered("the channel on the lamp", () -> lamp.slot("manual")[0] == 51);

            // import: the picture from the album puts the shared levels back on the lamp
            menu(console.findViewById(R.id.manual_choice_btn), 2);
            click(topDialog().findViewById(R.id.select_scanning_dialog_Album_btn));
            // The pick request is taken from the console so its result can be handed back with the
            // same intent.
            ShadowActivity.IntentForResult pick = shadowOf(console).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The result is delivered while the console is paused and followed by a resume, the
            // order the system uses when the picker returns.
            screens.peek().pause();
            shadowOf(console).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
            screens.peek().resume();
            answered("the shared levels on the lamp", () -> lamp.slot("manual")[0] == 50);
            assertEquals(console.getString(R.string.Import_Successful), ShadowToast.getTextOfLatestToast());
            AppTestSupport.waitFor("the levels shown", 20000, () -> "50%".contentEquals(level1.getText()));

            // a code of another type (camera path) is refused and changes nothing
            int r6 = share.putShare("R6", 1, Base64.getEncoder().encodeToString(new byte[]{10, 10, 10, 10, 10, 10}));
            menu(console.findViewById(R.id.manual_choice_btn), 2);
            click(topDialog().findViewById(R.id.select_scanning_dialog_Scan_code_btn));
            // The callback the console registered on the scan button is called with the text, as a
            // camera read would call it.
            QrManager.getInstance().getResultCallback().onScanSuccess("R6;" + r6);
            AppTestSupport.idle();
            assertTrue(dialogTexts().contains(console.getString(R.string.The_code_being)));
            // The pause and second idle give any late reply time to arrive before the lamp and
            // label are checked for an unchanged 50.
            Thread.sleep(1000);
            AppTestSupport.idle();
            assertEquals(50, lamp.slot("manual")[0]);
            assertEquals("50%", level1.getText().toString());

            // a code that ends in ";" (camera path) shows the QR error too, and the console stays
            click(topDialog().findViewById(R.id.warning_dialog_btn));
            // The first error dialog must be gone, so the check below can only pass on a new
            // error.
            assertFalse(dialogTexts().contains(console.getString(R.string.The_code_being)));
            menu(console.findViewById(R.id.manual_choice_btn), 2);
            click(topDialog().findViewById(R.id.select_scanning_dialog_Scan_code_btn));
            // A crash in the callback is rethrown as an assertion failure naming the scanned text.
            try {
                QrManager.getInstance().getResultCallback().onScanSuccess("E5;");
            } catch (RuntimeException e) {
                throw new AssertionError("the scanned code \"E5;\" crashed the E5 console", e);
            }
            AppTestSupport.waitFor("the QR error for \"E5;\"", 20000,
                    () -> dialogTexts().contains(console.getString(R.string.The_code_being)));
            // The console stays open after the error, and the label keeps 50.
            assertFalse(console.isFinishing());
            assertEquals("50%", level1.getText().toString());
        } finally {
            // The server is stopped even when an assertion above fails.
            share.stop();
        }
    }

    /**
     * The device list's "Feed" opens the feed page with the pumps; the page hands back the
     * chosen pumps with their feed time and flow; each gets 294 (T1 twice: flow, then time) and
     * the page is told of the success.
     */
    @Test
    public void feedAllPumps() throws Exception {
        // Both a T1 and a G2 are seeded, so the feed page gets two pumps of different kinds.
        Activity grouping = openDeviceList("T1D6A000001", "G2X1A000001");
        // a radio button has no click listener of its own: its group reports the check
        grouping.findViewById(R.id.feed_rBtn).performClick();
        // Idling lets the radio group's listener start the feed screen before next reads the
        // started intent.
        AppTestSupport.idle();
        Activity feed = next(grouping);
        assertTrue(feed instanceof AllFeedWebActivity);
        // The WebView is taken as the first child of feed_linearLayout.
        WebView page = (WebView) ((ViewGroup) feed.findViewById(R.id.feed_linearLayout)).getChildAt(0);
        assertEquals(MyApplication.ALL_FEED_URL, shadowOf(page).getLastLoadedUrl());
        // The page's asset must exist, since only its URL is checked against the loaded one.
        assertNotNull(feed.getAssets().open("web/html/allFeed.html"));

        // the page has loaded: the activity hands it the texts and the pumps
        shadowOf(page).getWebViewClient().onPageFinished(page, MyApplication.ALL_FEED_URL);
        // The activity answers page-finished by loading a javascript URL that calls Update with
        // the pumps as JSON.
        String update = shadowOf(page).getLastLoadedUrl();
        assertTrue(update, update.startsWith("javascript:Update('"));
        // The prefix and the closing "')" (two characters) are cut off, so
        // "javascript:Update('[...]')" yields "[...]".
        JSONArray pumps = new JSONArray(update.substring("javascript:Update('".length(), update.length() - 2));
        assertEquals(2, pumps.length());

        // as the page's confirmFeed builds it: both chosen, T1 7 min at 80 %, G2 6 min
        for (int i = 0; i < pumps.length(); i++) {
            JSONObject p = pumps.getJSONObject(i);
            p.put("isChoice", true);
            // Each pump is changed as the page's confirm step would change it before it posts the
            // list back.
            p.put("countTime", "T1".equals(p.getString("type")) ? 7 : 6);
            p.put("feedMaxSpeed", 80);
        }
        ((AllFeedWebActivity) shadowOf(page).getJavascriptInterface("feedActivity")).setAllFeed(pumps.toString());
        // The long wait covers three writes in turn: T1's flow, T1's time and G2's time.
        AppTestSupport.waitFor("the page told of the success", 30000,
                () -> "javascript:showSucceedDialog()".equals(shadowOf(page).getLastLoadedUrl()));
        // In T1's feed slot, byte 0 holds the time (7) and byte 2 the flow (80); G2 only gets its
        // time.
        byte[] t1 = controller.getDevice("T1D6A000001").slot("feed");
        assertEquals(7, t1[0]);
        assertEquals(80, t1[2]);
        assertEquals(6, controller.getDevice("G2X1A000001").slot("feed")[0]);
    }

    /**
     * The gear opens the settings with the app's version; "clear cache" clears the app's
     * data and home's controller list; the language chosen is stored, the app follows it and
     * restarts at home, which then reads French.
     */
    @Test
    public void settings() throws Exception {
        controller = AppTestSupport.controller();
        // The SSID is quoted, as Android reports a connected network's name.
        AppTestSupport.wifi(RuntimeEnvironment.getApplication(), "\"" + V + "-I6A1A000001\"");
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        seed();
        // A file in the app's files directory shows whether clearing the cache removes the app's
        // data.
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        Activity home = launch();
        // Home lists the controller by the name seed stored.
        assertTrue(AppTestSupport.visibleTexts(home.getWindow().getDecorView()).contains(controller.getName()));

        // version
        click(home.findViewById(R.id.setting_imag));
        Activity setting = next(home);
        assertTrue(setting instanceof SettingActivity);
        // The version label is the app_version text followed directly by "1.8".
        assertTrue(AppTestSupport.visibleTexts(setting.getWindow().getDecorView())
                .contains(setting.getString(R.string.app_version) + "1.8"));

        // clear cache
        click(setting.findViewById(R.id.clear_cache_activity_setting));
        click(topDialog().findViewById(R.id.clean_cache_confirm));
        // The 200 ms let the delayed work after the confirm run before the settings screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(setting.isFinishing());
        // Settings finishes with result code 3; since that is not RESULT_CANCELED, back() delivers
        // it to home.
        assertEquals(3, shadowOf(setting).getResultCode());
        back();
        assertFalse(kept.exists());
        assertTrue(MyApplication.getMyApplication().getmDBManager().queryIcv6All().isEmpty());
        // After the result, home no longer lists the controller, matching the emptied database.
        assertFalse(AppTestSupport.visibleTexts(home.getWindow().getDecorView()).contains(controller.getName()));

        // language
        click(home.findViewById(R.id.setting_imag));
        setting = next(home);
        click(setting.findViewById(R.id.language_activity_setting));
        // Choosing language finishes settings while it starts the language screen, so next leaves
        // the finishing settings unpaused.
        assertTrue(setting.isFinishing());
        Activity language = next(setting);
        assertTrue(language instanceof LanguageSetting);
        ListView choices = language.findViewById(R.id.language_list_activity_language_setting);
        int french = -1;
        // Only rows with an attached view are searched, and the last row reading "Français" wins.
        for (int i = 0; i < choices.getCount(); i++) {
            if (choices.getChildAt(i) != null && AppTestSupport.visibleTexts(choices.getChildAt(i)).contains("Français")) {
                french = i;
            }
        }
        assertTrue("no French in the list", french >= 0);
        choices.performItemClick(choices.getChildAt(french), french, french);
        AppTestSupport.idle();
        // The choice is stored as "fr", and the screen's locale switches to France at once.
        assertEquals("fr", Store.getData("language"));
        assertEquals(Locale.FRANCE, language.getResources().getConfiguration().getLocales().get(0));
        // The 600 ms cover the delayed restart that finishes the language screen and starts home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(language.isFinishing());
        Activity restarted = next(language);
        assertTrue(restarted instanceof Myicv6Activity);
        assertEquals("fr", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the restarted home reads French: its title and tip
        List<String> texts = AppTestSupport.visibleTexts(restarted.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains("Mon ICV6"));
        // The tip is matched on its start, since its text continues past the checked part.
        assertTrue(String.valueOf(texts), texts.stream().anyMatch(t -> t.startsWith("Rien ici pour l'instant. Touchez")));
    }

    /**
     * Every help screen opened with the intent its opener builds shows its text and its
     * back control closes it; the two explain dialogs show their text and close on their button.
     */
    @Test
    public void helpScreens() throws Exception {
        AppTestSupport.controller();
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        Activity home = launch();
        // This text array is sent to GrouDefeatedHintActivity and to ExplainAlertDialog; both show
        // its entries.
        String[] upgradeFinished = {home.getString(R.string.Why_upgrade_failure), home.getString(R.string.cause4),
                home.getString(R.string.cause3)};
        // Each row holds the screen class, a text it must show and the id of the control that
        // closes it.
        Object[][] screens = {
                {HelpActivity.class, "1." + home.getString(R.string.Controller_Logs_in_Router), R.id.base_rollback_btn},
                {ApDeclareActivity.class, home.getString(R.string.ap_declare_text), R.id.base_rollback_btn},
                {ConfigFailHelpActivity.class, home.getString(R.string.config_fail_help_text), R.id.base_rollback_btn},
                {UpgradeFailHelpActivity.class, home.getString(R.string.upgrade_fail_help_text), R.id.base_rollback_btn},
                {ElampUpdateFailHelpActivity.class, home.getString(R.string.elamp_upgrade_fail_help_text), R.id.base_rollback_btn},
                {GrouDefeatedHintActivity.class, home.getString(R.string.cause4), R.id.base_rollback_btn},
                {ICV6PasswordHintActivity.class, home.getString(R.string.icv6_password_hint_text), R.id.base_rollback_btn},
                {GyreTurbinDecipherActivity.class, home.getString(R.string.To_set_up_a_period_1), R.id.micvy_home},
                {GyreHintActivity.class, home.getString(R.string.gyre_hint_text), R.id.base_rollback_btn},
                {GyreHintMaxMinActivity.class, home.getString(R.string.gyre_hint_max_min_text), R.id.base_rollback_btn},
                {TurbinHelpActivity.class, home.getString(R.string.turbin_help_text), R.id.base_rollback_btn},
                {HintActivity.class, home.getString(R.string.hint_activity_text), R.id.base_rollback_btn},
                {Icv6ConnectFailedHelp.class, home.getString(R.string.icv6_connect_failed_text), R.id.base_rollback_btn},
                {ConnectWifiHelpActivity.class, home.getString(R.string.connect_wifi_help_text), R.id.base_rollback_btn},
                {ThreeGyreCustomExplainActivity.class, home.getString(R.string.three_gyre_custom_explain_text), R.id.base_rollback_btn},
        };
        for (Object[] row : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) row[0];
            Intent intent = new Intent(home, cls);
            // The extras match what each screen's opener puts in its intent.
            if (cls == GrouDefeatedHintActivity.class) {
                intent.putExtra("TextArray", upgradeFinished);
            } else if (cls == GyreTurbinDecipherActivity.class) {
                intent.putExtra("isEgg", true);
            }
            // These screens are built outside the screens stack, so next and back never see them.
            Activity help = Robolectric.buildActivity(cls, parcelled(intent)).setup().get();
            AppTestSupport.idle();
            List<String> texts = AppTestSupport.visibleTexts(help.getWindow().getDecorView());
            assertTrue(cls.getSimpleName() + " shows " + texts, texts.contains((String) row[1]));
            click(help.findViewById((Integer) row[2]));
            // The message names the screen that did not finish when its close control was tapped.
            assertTrue(cls.getSimpleName() + " stays open", help.isFinishing());
        }

        // as the controller's connect dialog opens it for the controller's firmware
        UpdateExplainDialog update = new UpdateExplainDialog(home);
        // The type "ICV6" and an empty second value are what the controller's connect dialog
        // passes for the controller's firmware.
        update.setTypeShowStr("ICV6", "");
        update.show();
        AppTestSupport.idle();
        assertTrue(dialogTexts().contains(home.getString(R.string.upgrade_whatsnew)));
        click(topDialog().findViewById(R.id.update_explain_btn));
        assertFalse(update.isShowing());

        ExplainAlertDialog explain = new ExplainAlertDialog(home);
        explain.setTextArray(upgradeFinished);
        explain.show();
        AppTestSupport.idle();
        assertTrue(dialogTexts().contains(home.getString(R.string.cause3)));
        click(topDialog().findViewById(R.id.explain_dialog_btn));
        assertFalse(explain.isShowing());
    }

    // ------------------------------------------------------------------ taps

    /** A tap, then the main looper run (replies come back on the worker's threads). */
    private static void click(View v) {
        // performClick returns true only when a click listener ran, so a tap on a view without one
        // fails here.
        assertNotNull(v);
        assertTrue(v.performClick());
        AppTestSupport.idle();
    }

    /** Opens a console's menu and picks an item. */
    private static void menu(View button, int item) {
        click(button);
        // The popup is the latest one the application shadow recorded, which is the one the tap
        // just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(((ViewGroup) popup.getContentView()).getChildAt(item));
    }

    /** The dialog on top: the last one shown that is still showing. */
    private static Dialog topDialog() {
        // The search runs from the newest dialog back and skips the dismissed ones.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog is showing");
    }

    /** The texts of every dialog showing. */
    private static List<String> dialogTexts() {
        // Texts are gathered from every dialog still showing, in the order the dialogs were shown.
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                texts.addAll(AppTestSupport.visibleTexts(d.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    // ------------------------------------------------------------------ screens as the system runs them

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * The starts stack holds, at the same depth as screens, the intent that started each screen,
     * so back can answer the screen below with the right request intent.
     */
    private final Deque<Intent> starts = new ArrayDeque<>();

    /** Starts the app from its launcher, as the first screen of the stack. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen is fully up when returned.
        screens.push(Robolectric.buildActivity(launcher, intent).setup());
        starts.push(intent);
        AppTestSupport.idle();
        return screens.peek().get();
    }

    /** Opens the activity the given one started last: the screen below pauses, the new one comes up. */
    private Activity next(Activity from) {
        // getNextStartedActivity consumes the intent, so each started screen is opened only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), started);
        // Only the tracked top screen is paused, and only while it is not finishing; a screen that
        // finished on starting the next is left as it is.
        if (!screens.isEmpty() && screens.peek().get() == from && !from.isFinishing()) {
            screens.peek().pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            screens.push(Robolectric.buildActivity(cls, parcelled(started)).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        starts.push(started);
        AppTestSupport.idle();
        return screens.peek().get();
    }

    /** The top screen goes; its result reaches the screen below, which resumes. */
    private Activity back() {
        // Both stacks are popped together, keeping screens and intents paired.
        ActivityController<? extends Activity> top = screens.pop();
        Intent started = starts.pop();
        Activity gone = top.get();
        if (!gone.isFinishing()) {
            gone.finish();
        }
        top.pause().stop().destroy();
        Activity below = screens.peek().get();
        // A RESULT_CANCELED result is not delivered; any other code, for example 3 from settings,
        // reaches the screen below with its data parcelled.
        if (shadowOf(gone).getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(below).receiveResult(started, shadowOf(gone).getResultCode(),
                    shadowOf(gone).getResultIntent() == null ? null : parcelled(shadowOf(gone).getResultIntent()));
        }
        // The screen below resumes only after its result, as when the system returns to it.
        screens.peek().resume();
        AppTestSupport.idle();
        return below;
    }

    /** An intent as another activity gets it from the system: its extras parcelled, not shared. */
    private static Intent parcelled(Intent intent) {
        // Writing and reading back through a Parcel yields a new Intent whose extras share no
        // objects with the sender's.
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            // The parcel is recycled even when reading fails.
            p.recycle();
        }
    }

    // ------------------------------------------------------------------ from the app's start

    /** Home with the controller and the devices stored, connect: the device list. */
    private Activity openDeviceList(String... ids) throws Exception {
        controller = AppTestSupport.controller();
        AppTestSupport.wifi(RuntimeEnvironment.getApplication(), "\"" + V + "-I6A1A000001\"");
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        seed(ids);
        Activity home = launch();
        // On home this button is the controller's row; tapping it connects and starts the device
        // list.
        click(home.findViewById(R.id.myicv6_item_btn));
        AppTestSupport.waitFor("the device list", 30000, () -> shadowOf(home).peekNextStartedActivity() != null);
        Activity grouping = next(home);
        assertTrue(grouping instanceof GroupingActivity);
        AppTestSupport.clockSet();
        return grouping;
    }

    /** The device list, then the device's button and the read dialog: the device's screen. */
    private Activity openDevice(String id) throws Exception {
        // the type's "first time" flag is set: its quick setup ran before
        GsonUtil.getInstance().saveBoolean(AppTestSupport.controller().getDevice(id).type, true);
        Activity grouping = openDeviceList(id);
        // The device list uses the same button id as home; the first shown one found is taken.
        Button open = deviceButton(grouping.getWindow().getDecorView());
        assertNotNull("no device button on the device list", open);
        click(open);
        AppTestSupport.waitFor("the device's screen", 30000, () -> shadowOf(grouping).peekNextStartedActivity() != null);
        return next(grouping);
    }

    /**
     * The controller as the LAN search stores it and the devices, ungrouped, as the bus search stores them (one
     * ungrouped entry per type).
     */
    private void seed(String... ids) {
        // The stored mac is the controller MAC after its first colon, e.g. "AA:BB:CC" gives
        // "BB:CC", while the full MAC goes to setMacAddress.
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

        for (String id : ids) {
            ControllerStandIn.Device d = controller.getDevice(id);
            // The device is marked ungrouped on the controller too, so it matches the ungrouped
            // database entries.
            d.group = 0;
            NotGrouDeviceBean single = new NotGrouDeviceBean();
            single.setMac(mac);
            single.setSticky(d.type);
            single.setGroupingNum("0");
            db.insetNotGrouDeviceBean(single);
            ELampBean lamp = new ELampBean();
            lamp.setType(d.type);
            lamp.setMac(mac);
            // Unit types take the form V + "-" + device id, the form the device ids are written
            // in.
            lamp.setUnitType(V + "-" + id);
            // The device number becomes four uppercase hex digits and a high and low byte: 26
            // gives "001A", 0x00 and 0x1A.
            lamp.setFacilityId(String.format("%04X", d.number));
            lamp.setDeviceHighId((byte) (d.number >> 8));
            lamp.setDeviceLowId((byte) d.number);
            lamp.setSW_Version(d.sw);
            lamp.setHW_Version(d.hw);
            lamp.setIsOnLine("01");
            lamp.setIsConnect("01");
            lamp.setGroupNumber("0");
            lamp.setScenario("0");
            lamp.setName("");
            // The lamp takes its field from the ungrouped entry inserted before it, which ties the
            // two records together.
            lamp.setField(single.getField());
            db.insetELampBean(lamp);
        }
    }

    /**
     * Searches depth-first in child order for the first shown button with the device-item id,
     * returning null when none is found.
     */
    private static Button deviceButton(View v) {
        if (v instanceof Button && v.getId() == R.id.myicv6_item_btn && v.isShown()) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = deviceButton(g.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
