/*
 * Sets up an Android application test case around the plain Application class.
 */
package com.syrato.aerservadmobadapter;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        // The harness creates an instance of the class passed here.
        super(Application.class);
    }
}
