/*
 * Checks that the activity package's MainActivity keeps the FlutterBasicMessageChannel on its
 * engine's DartMessenger only while the activity lives, and that resuming resets AdPosIdManager to
 * its default source.
 */
package com.cylabex.mson.shiqu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylabex.mson.shiqu.FlutterBasicMessageChannel;
import com.cylabex.mson.shiqu.R;
import com.cylabex.mson.shiqu.adpos.AdPosIdManager;

import io.flutter.plugin.common.DartMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CHANNEL = "plugins.flutter.io/FlutterBasicMessageChannel";

    @Test
    public void engineCarriesBasicMessageChannelWhileAttached() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DartMessenger dart = controller.get().getFlutterEngine().getDartMessenger();
        AdPosIdManager.getInstance().setCurrentSource(R.id.guide_source_chooser_chuanshanjia);
        controller.pause().resume();
        assertTrue(AdPosIdManager.getInstance().isDefaultSource());

        List<Object> replies = new ArrayList<>();
        // Dart's message must get the reply "Reply from Android", and sendContent must reach Dart,
        // recorded as the channel name, ": " and the text.
        assertTrue(dart.sendToApp(CHANNEL, "hello", replies::add));
        assertEquals(List.of("Reply from Android"), replies);
        FlutterBasicMessageChannel.Companion.sendContent("from Android");
        assertEquals(List.of(CHANNEL + ": from Android"), dart.received());

        // After destroy, sendContent must send nothing and the channel must have no handler, so
        // sendToApp reports the message as undelivered.
        controller.pause().stop().destroy();
        FlutterBasicMessageChannel.Companion.sendContent("dropped");
        assertEquals(1, dart.received().size());
        assertFalse(dart.sendToApp(CHANNEL, "hello", replies::add));
    }
}
