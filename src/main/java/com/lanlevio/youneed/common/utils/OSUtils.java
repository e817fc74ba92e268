/*
 * Identifies the phone's vendor ROM by checking which system build properties exist, as read
 * through BuildProperties. getRomType and getRomOS test the same keys in the same order: EMUI keys
 * first, then MIUI, then Flyme, then a display id containing "Flyme". The first vendor that
 * matches wins. An IOException while reading is caught and printed, which leaves OTHER or null as
 * the result.
 */
package com.lanlevio.youneed.common.utils;

import android.text.TextUtils;

import java.io.IOException;

public class OSUtils {
    /**
     * 判断手机的ROM类型
     */
    public static ROM_TYPE getRomType() {
        // Remains OTHER when no vendor key matches or the properties cannot be read.
        ROM_TYPE rom_type = ROM_TYPE.OTHER;
        BuildProperties buildProperties;
        try {
            buildProperties = BuildProperties.getInstance();
            // 华为
            if (buildProperties.containsKey(KEY_EMUI_VERSION_CODE)
                    || buildProperties.containsKey("ro.build.hw_emui_api_level")) {

                rom_type = ROM_TYPE.EMUI;
            }
            // 小米
            else if (buildProperties.containsKey(KEY_MIUI_VERSION_CODE)
                    || buildProperties.containsKey(KEY_MIUI_VERSION_NAME)
                    || buildProperties.containsKey(KEY_MIUI_INTERNAL_STORAGE)) {
                rom_type = ROM_TYPE.MIUI;
            }
            // 魅族
            else if (buildProperties.containsKey(KEY_FLYME_ICON_FLAG)
                    || buildProperties.containsKey(KEY_FLYME_SETUP_FACE)
                    || buildProperties.containsKey(KEY_FLYME_PUBLISHED_FLAG)) {
                rom_type = ROM_TYPE.FLYME;
            } else if (buildProperties.containsKey(KEY_DISPLAY)) {
                String display = buildProperties.getProperty(KEY_DISPLAY);
                if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
                    rom_type = ROM_TYPE.FLYME;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rom_type;
    }

    /**
     * 检测手机OS版本名称
     */
    public static String getRomOS() {
        // Returns a version string from the matched vendor's own key: the EMUI version, the MIUI
        // version name, or the display id for Flyme. If no vendor matches or reading fails, it
        // returns null.
        BuildProperties buildProperties;
        try {
            buildProperties = BuildProperties.getInstance();
            // 华为
            if (buildProperties.containsKey(KEY_EMUI_VERSION_CODE)
                    || buildProperties.containsKey("ro.build.hw_emui_api_level")) {

                return buildProperties.getProperty(KEY_EMUI_VERSION_CODE);
            }
            // 小米
            else if (buildProperties.containsKey(KEY_MIUI_VERSION_CODE)
                    || buildProperties.containsKey(KEY_MIUI_VERSION_NAME)
                    || buildProperties.containsKey(KEY_MIUI_INTERNAL_STORAGE)) {
                return buildProperties.getProperty(KEY_MIUI_VERSION_NAME);
            }
            // 魅族
            else if (buildProperties.containsKey(KEY_FLYME_ICON_FLAG)
                    || buildProperties.containsKey(KEY_FLYME_SETUP_FACE)
                    || buildProperties.containsKey(KEY_FLYME_PUBLISHED_FLAG)) {
                return buildProperties.getProperty(KEY_DISPLAY);
            } else if (buildProperties.containsKey(KEY_DISPLAY)) {
                String display = buildProperties.getProperty(KEY_DISPLAY);
                if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
                    return buildProperties.getProperty("Flyme");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * OTHER is the result whenever none of the three vendor checks match.
     */
    public enum ROM_TYPE {
        MIUI, FLYME, EMUI, OTHER
    }

    /**
     * These are system property names. Only their presence, or for KEY_DISPLAY their text, is used
     * to tell the ROMs apart.
     */
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";

    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    private static final String KEY_FLYME_ICON_FLAG = "persist.sys.use.flyme.icon";

    private static final String KEY_FLYME_SETUP_FACE = "ro.meizu.setupwizard.flyme";

    private static final String KEY_FLYME_PUBLISHED_FLAG = "ro.flyme.published";

    private static final String KEY_DISPLAY = "ro.build.display.id";

    private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";


}
