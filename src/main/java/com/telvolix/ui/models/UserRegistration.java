/*
 * Registration body filled by RegisterFragment from the three form fields through the setters.
 */
package com.telvolix.ui.models;

import retrofit.mime.TypedFile;

/**
 * Registration request (name, email, password); the profile picture goes as a file part of an
 * account update, never in the JSON body.
 */
public class UserRegistration {
    String name;
    String email;
    String password;
    /**
     * transient keeps the file out of Java serialization and out of JSON serializers that skip
     * transient fields, as Gson does by default. Callers pass it on separately through
     * getProfilePic.
     */
    transient TypedFile profilePic;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public TypedFile getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(TypedFile profilePic) {
        this.profilePic = profilePic;
    }
}
