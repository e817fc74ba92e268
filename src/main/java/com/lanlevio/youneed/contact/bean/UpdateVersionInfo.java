/*
 * Holds the answer of a version check. has_new says whether an update exists, and version_info
 * describes it with a version string, notes, a download URL and a file size.
 */
package com.lanlevio.youneed.contact.bean;

import java.io.Serializable;

/**
 * Answer of check_app_version.
 */
public class UpdateVersionInfo implements Serializable {

    private boolean has_new;
    private VersionInfo version_info;

    public boolean isHas_new() {
        return has_new;
    }

    public void setHas_new(boolean has_new) {
        this.has_new = has_new;
    }

    public VersionInfo getVersion_info() {
        return version_info;
    }

    public void setVersion_info(VersionInfo version_info) {
        this.version_info = version_info;
    }

    /**
     * Nested and Serializable like its holder, so the whole answer can travel in an Intent or
     * Bundle.
     */
    public static class VersionInfo implements Serializable {
        private String version;
        private String desc;
        private String url;
        /**
         * Stays 0 when the answer carries no size.
         */
        private long file_size;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getFile_size() {
            return file_size;
        }

        public void setFile_size(long file_size) {
            this.file_size = file_size;
        }
    }

}
