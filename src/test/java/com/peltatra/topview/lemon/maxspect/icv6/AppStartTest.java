/*
 * Starts the app from its launcher in Robolectric and checks that the home screen shows its
 * add-controller tip. It then draws the home window into a PNG under target/ and prints the texts
 * and the file path. Native graphics mode and the 360x640 dp mdpi qualifiers make the drawing
 * produce real pixels at a fixed size.
 */
package com.peltatra.topview.lemon.maxspect.icv6;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.peltatra.topview.lemon.maxspect.icv6.ui.Myicv6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start, as README's start command runs it: the stand-in controller comes up, the
 * launcher activity opens, and the home screen's texts and a PNG of it are shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStartTest {

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        // Points discovery at the loopback controller before the home screen loads.
        AppTestSupport.controller();
        // Skips the what's-new dialog, so the drawing shows the home screen alone.
        GsonUtil.getInstance().saveBoolean("isShowHintDialog", true);
        Activity home = AppTestSupport.launch(RuntimeEnvironment.getApplication());
        assertTrue(home instanceof Myicv6Activity);

        View root = home.getWindow().getDecorView();
        List<String> texts = AppTestSupport.visibleTexts(root);
        String tip = home.getString(R.string.myicv6_add_icv6_tip);
        // Matched by prefix, because the tip only needs to begin with that string.
        assertTrue(String.valueOf(texts), texts.stream().anyMatch(t -> t.startsWith(tip)));

        // The bitmap takes the laid-out size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home-screen.png");
        // mkdirs creates target/ when it is missing; the file is overwritten on each run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen texts: " + texts);
        System.out.println("Home screen picture: " + png.getAbsolutePath());
    }
}
