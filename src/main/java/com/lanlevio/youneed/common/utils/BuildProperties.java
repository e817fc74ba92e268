/*
 * Loads the build.prop file under the system root directory into a Properties table and answers
 * key lookups from it. Every getInstance call reads and parses the file again. A missing or
 * unreadable file comes out as the IOException thrown by getInstance.
 */
package com.lanlevio.youneed.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build.prop, read to tell the phone's ROM (EMUI, MIUI, Flyme) apart.
 */
public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        // The finally closes the stream even when load throws, and the exception still leaves the
        // constructor.
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProperties getInstance() throws IOException {
        return new BuildProperties();
    }

    public boolean containsKey(Object key) {
        return properties.containsKey(key);
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }
}
