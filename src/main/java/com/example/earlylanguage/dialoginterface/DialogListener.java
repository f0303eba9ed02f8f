package com.example.earlylanguage.dialoginterface;

/**
 * Callback for the "账号异常" re-login dialog: sure() runs when the user chooses to log in again.
 */
public interface DialogListener {
    void sure();
}
