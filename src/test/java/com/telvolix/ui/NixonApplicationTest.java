/*
 * Checks under Robolectric that the manifest's application is NixonApplication, and that its
 * static getAppContext returns that same instance, so static lookups in tests see the running
 * application.
 */
package com.telvolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NixonApplicationTest {

    @Test
    public void applicationStartsAndKeepsItsContext() {
        Application application = RuntimeEnvironment.getApplication();
        assertEquals(NixonApplication.class, application.getClass());
        assertSame(application, NixonApplication.getAppContext());
    }
}
