/* Stand-in for the User Messaging Platform (not served by the registries here): consent is not required on this host, so the form loads and is not shown. */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
