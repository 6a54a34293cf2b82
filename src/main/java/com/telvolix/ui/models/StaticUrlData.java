/*
 * Read-only configuration of page addresses and mail boxes. Every getter returns the raw string,
 * or null when the field was never set.
 */
package com.telvolix.ui.models;

/**
 * Addresses of the app's static pages and mail boxes, and the default profile picture.
 */
public class StaticUrlData {
    String aboutUsUrl;
    String androidAppStoreUrl;
    /**
     * Spelled with a lower-case u both here and in getContactusUrl.
     */
    String contactusUrl;
    String disclaimerUrl;
    /**
     * The two mail boxes are plain addresses, not URLs, unlike the page fields.
     */
    String feedbackEmail;
    String helloEditorEmail;
    String privacyPolicyUrl;
    /**
     * Addresses the default picture rather than a page, unlike the other URL fields.
     */
    String profilePic;
    String termsAndConditionsUrl;

    /**
     * No getter checks or normalises its address.
     */
    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getAndroidAppStoreUrl() {
        return androidAppStoreUrl;
    }

    public String getContactusUrl() {
        return contactusUrl;
    }

    public String getDisclaimerUrl() {
        return disclaimerUrl;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public String getHelloEditorEmail() {
        return helloEditorEmail;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }
}
