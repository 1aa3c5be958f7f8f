/*
 * Holds ad position IDs per ad source and returns the one for the current source and ad type. A
 * single, lazily created instance fills a map from source key to a type-to-ID table: one table
 * under default_id and two under view resource IDs. mSourceId selects the active table. getPosId
 * reads the type from that table, or from the default table when the selected source has none.
 * checkPosId uses these lookups to show a view only if at least one given type has a non-empty ID.
 */
package com.cylabex.mson.shiqu.adpos;

import android.text.TextUtils;
import android.view.View;

import com.cylabex.mson.shiqu.R;

import java.util.HashMap;
import java.util.Map;

public class AdPosIdManager {
    public static final String TYPE_MULTI_TYPE = "TYPE_MULTI_TYPE";
    public static final String TYPE_BANNER_POSITION = "TYPE_BANNER_POSITION";
    public static final String TYPE_BANNER = "TYPE_BANNER";
    public static final String TYPE_MATERIAL = "TYPE_MATERIAL";
    public static final String TYPE_NATIVE = "TYPE_NATIVE";
    public static final String TYPE_NATIVE_LIST = "TYPE_NATIVE_LIST";
    public static final String TYPE_NATIVE_EXPRESS = "TYPE_NATIVE_EXPRESS";
    public static final String TYPE_NATIVE_EXPRESS_LIST = "TYPE_NATIVE_EXPRESS_LIST";
    public static final String TYPE_INTERACTION_AD = "TYPE_INTERACTION_AD";
    public static final String TYPE_REWARD_VIDEO = "TYPE_REWARD_VIDEO";
    public static final String TYPE_DRAW_NATIVE_EXPRESS = "TYPE_DRAW_NATIVE_EXPRESS";
    public static final String TYPE_EXTEND_DESKTOP_INSERT = "TYPE_EXTEND_DESKTOP_INSERT";
    public static final String TYPE_NATIVE_DRAW_FEED = "TYPE_NATIVE_DRAW_FEED";
    public static final String TYPE_SPLASH = "TYPE_SPLASH";
    /**
     * Key of the default table and the starting value of mSourceId, so the default IDs apply until
     * another source is set.
     */
    private static final int default_id = -99;
    private static AdPosIdManager mInstance;
    /**
     * The selected source key. Any int is accepted, and keys without a table fall back to the
     * default table in getCurrentPosIdMap.
     */
    private int mSourceId = default_id;
    /**
     * The outer key is a source (default_id or a view resource ID), and the inner map goes from a
     * TYPE_ constant to a position ID string. An empty ID counts as absent in checkPosId.
     */
    private Map<Integer, Map<String, String>> adSourcePosIdMap = new HashMap<>();

    /**
     * All three tables are built here, before getInstance returns, so a lookup always has the
     * default table to fall back on.
     */
    private AdPosIdManager() {
        addDefaultPosId();
        addCsjPosId();
        addGDTPosId();
    }

    private void addDefaultPosId() {
        Map<String, String> map = new HashMap<>();
        // The map is registered before it is filled; the puts below still reach it because the
        // stored reference is the same object.
        adSourcePosIdMap.put(default_id, map);
        map.put(TYPE_MULTI_TYPE, "1310");
        map.put(TYPE_BANNER_POSITION, "1310");
        map.put(TYPE_BANNER, "1576");
        map.put(TYPE_MATERIAL, "1575");
        map.put(TYPE_NATIVE, "1573");

        map.put(TYPE_NATIVE_LIST, "1571");
        map.put(TYPE_NATIVE_EXPRESS, "1574");
        map.put(TYPE_NATIVE_EXPRESS_LIST, "1572");
        map.put(TYPE_INTERACTION_AD, "1579");
        map.put(TYPE_REWARD_VIDEO, "1537");
        map.put(TYPE_DRAW_NATIVE_EXPRESS, "1565");
        map.put(TYPE_SPLASH, "1559");
        map.put(TYPE_EXTEND_DESKTOP_INSERT, "1581");
        map.put(TYPE_NATIVE_DRAW_FEED, "2201");
    }

    private void addCsjPosId() {
        Map<String, String> map = new HashMap<>();
        // Keyed by a view resource ID, so setCurrentSource must receive that same ID to select
        // this table.
        adSourcePosIdMap.put(R.id.guide_source_chooser_chuanshanjia, map);
        map.put(TYPE_MULTI_TYPE, "1584");
        map.put(TYPE_BANNER_POSITION, "1585");
        map.put(TYPE_BANNER, "1593");
        map.put(TYPE_MATERIAL, "");//不传
        map.put(TYPE_NATIVE, "1585");
        map.put(TYPE_NATIVE_LIST, "1586");
        map.put(TYPE_NATIVE_EXPRESS, "1587");
        map.put(TYPE_NATIVE_EXPRESS_LIST, "1588");
        map.put(TYPE_INTERACTION_AD, "1589");
        map.put(TYPE_REWARD_VIDEO, "1592");
        map.put(TYPE_DRAW_NATIVE_EXPRESS, "1591");
        map.put(TYPE_SPLASH, "1590");
        map.put(TYPE_EXTEND_DESKTOP_INSERT, "1581");
        map.put(TYPE_NATIVE_DRAW_FEED, "2201");
    }

    private void addGDTPosId() {
        Map<String, String> map = new HashMap<>();
        adSourcePosIdMap.put(R.id.guide_source_chooser_guangdiantong, map);
        map.put(TYPE_MULTI_TYPE, "1594");

        map.put(TYPE_BANNER_POSITION, "1595");
        // An empty ID makes checkPosId treat this type as unavailable while this source is
        // selected.
        map.put(TYPE_BANNER, "");
        map.put(TYPE_MATERIAL, "");
        map.put(TYPE_NATIVE, "1595");
        map.put(TYPE_NATIVE_LIST, "1596");

        map.put(TYPE_NATIVE_EXPRESS, "1597");
        map.put(TYPE_NATIVE_EXPRESS_LIST, "1598");
        map.put(TYPE_INTERACTION_AD, "1595");
        map.put(TYPE_REWARD_VIDEO, "1600");
        map.put(TYPE_DRAW_NATIVE_EXPRESS, "2361");
        map.put(TYPE_SPLASH, "1601");
        map.put(TYPE_EXTEND_DESKTOP_INSERT, "1581");
        map.put(TYPE_NATIVE_DRAW_FEED,"");
    }

    /**
     * Created on the first call, with later calls returning the same instance, so the selected
     * source is shared by every caller.
     */
    public static AdPosIdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdPosIdManager();
        }
        return mInstance;
    }

    public void setDefaultSource() {
        mSourceId = default_id;
    }

    public boolean isDefaultSource() {
        return mSourceId == default_id;
    }

    /**
     * There is no check that id has a table. An unknown id reads the default table, but
     * isDefaultSource still returns false.
     */
    public void setCurrentSource(int id) {
        mSourceId = id;
    }

    public int getCurrentSource() {
        return mSourceId;
    }

    /**
     * Example: after setCurrentSource(5), with no table under 5, this returns the default_id
     * table.
     */
    private Map<String, String> getCurrentPosIdMap() {
        Map<String, String> posIdMap = adSourcePosIdMap.get(mSourceId);
        if (posIdMap != null) {
            return posIdMap;
        }
        return adSourcePosIdMap.get(default_id);
    }

    /**
     * Returns null only for a type missing from the active table; each of the 14 TYPE_ constants
     * is put in all three tables.
     */
    public String getPosId(String type) {
        return this.getCurrentPosIdMap().get(type);
    }

    /**
     * Stops at the first type with a non-empty ID and shows v. Otherwise, including when no types
     * are passed, it hides v with GONE. Example: with the table from addGDTPosId active, passing
     * TYPE_BANNER and TYPE_NATIVE skips the empty banner ID, then shows v because the native ID is
     * non-empty.
     */
    public static void checkPosId(View v, String... posIdTypes) {
        for (String posIdType : posIdTypes) {
            // TextUtils.isEmpty treats both a null lookup result and an empty string as missing.
            if (!TextUtils.isEmpty(AdPosIdManager.getInstance().getPosId(posIdType))) {
                v.setVisibility(View.VISIBLE);
                return;
            }
        }
        v.setVisibility(View.GONE);
    }

}
