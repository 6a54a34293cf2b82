/*
 * The android field is exposed as getVersionsAndroidData, and it is null when no Android entry is
 * present.
 */
package com.telvolix.ui.models;

/**
 * App versions per platform; only the Android entry is read.
 */
public class VersionsData {
    VersionsAndroidData android;

    public VersionsAndroidData getVersionsAndroidData() {
        return android;
    }

    /**
     * Minimum and current version numbers (as strings) with the texts of the update dialogs.
     */
    public static class VersionsAndroidData {
        /**
         * Held as strings, so comparing versions needs parsing. Plain string order would put "10"
         * before "9".
         */
        String minimumVersionNumber;
        String currentVersionNumber;
        /**
         * Dialog texts come with the data, so the wording can change without an app update.
         */
        String forceUpdateString;
        String optionalUpdateString;

        public String getMinimumVersionNumber() {
            return minimumVersionNumber;
        }

        public String getCurrentVersionNumber() {
            return currentVersionNumber;
        }

        public String getForceUpdateString() {
            return forceUpdateString;
        }

        public String getOptionalUpdateString() {
            return optionalUpdateString;
        }
    }
}
