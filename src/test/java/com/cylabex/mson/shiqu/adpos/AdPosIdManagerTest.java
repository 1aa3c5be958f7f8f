/*
 * Checks AdPosIdManager, the singleton that maps the chosen ad source to a position id per ad
 * type, and its checkPosId view helper. The singleton is shared across tests, so each one ends by
 * restoring the default source.
 */
package com.cylabex.mson.shiqu.adpos;

import static com.cylabex.mson.shiqu.adpos.AdPosIdManager.TYPE_BANNER;
import static com.cylabex.mson.shiqu.adpos.AdPosIdManager.TYPE_MATERIAL;
import static com.cylabex.mson.shiqu.adpos.AdPosIdManager.TYPE_REWARD_VIDEO;
import static com.cylabex.mson.shiqu.adpos.AdPosIdManager.TYPE_SPLASH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cylabex.mson.shiqu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPosIdManagerTest {
    private final AdPosIdManager manager = AdPosIdManager.getInstance();

    @After
    public void restoreDefault() {
        manager.setDefaultSource();
    }

    @Test
    public void posIdsFollowCurrentSourceKeepingEmptyIdsAndFallingBackForUnknownSources() {
        manager.setDefaultSource();
        assertEquals("1537", manager.getPosId(TYPE_REWARD_VIDEO));
        manager.setCurrentSource(R.id.guide_source_chooser_chuanshanjia);
        assertEquals("1592", manager.getPosId(TYPE_REWARD_VIDEO));
        // An empty id is returned as it is, not replaced by the default source's id.
        assertEquals("", manager.getPosId(TYPE_MATERIAL));
        manager.setCurrentSource(R.id.guide_source_chooser_guangdiantong);
        assertEquals("1600", manager.getPosId(TYPE_REWARD_VIDEO));
        // An unknown source id is kept as current, so isDefaultSource() is false, yet ids fall
        // back to the default source's, 1537 for reward video.
        manager.setCurrentSource(12345);
        assertFalse(manager.isDefaultSource());
        assertEquals("1537", manager.getPosId(TYPE_REWARD_VIDEO));
    }

    @Test
    public void checkPosIdShowsViewOnlyWhenSomeTypeHasAnId() {
        View view = new View(RuntimeEnvironment.getApplication());
        manager.setCurrentSource(R.id.guide_source_chooser_guangdiantong);
        // With the guangdiantong source, banner and material have no id, so the view is GONE.
        // Adding splash, which has an id, makes it VISIBLE, and passing no types at all gives
        // GONE.
        AdPosIdManager.checkPosId(view, TYPE_BANNER, TYPE_MATERIAL);
        assertEquals(View.GONE, view.getVisibility());
        AdPosIdManager.checkPosId(view, TYPE_BANNER, TYPE_SPLASH);
        assertEquals(View.VISIBLE, view.getVisibility());
        AdPosIdManager.checkPosId(view);
        assertEquals(View.GONE, view.getVisibility());
    }
}
