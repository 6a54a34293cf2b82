/*
 * Carries one verification code, set through setOtp.
 */
package com.telvolix.ui.models;

public class GenericOTPModel {
    String verificationCode;

    public void setOtp(String otp) {
        this.verificationCode = otp;
    }
}
