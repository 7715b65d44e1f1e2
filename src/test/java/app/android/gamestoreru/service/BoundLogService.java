/*
 * Lets tests bind the app's log service under Robolectric. bind builds and creates a
 * NineAppsService, registers the binder from its onBind as Robolectric's answer to bindService for
 * that component, and returns the service so the test can drive it directly. Each call builds a
 * new service and replaces the binder registered before.
 */
package app.android.gamestoreru.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric answers bindService with a null binder unless a service is registered for it, and
 * NineAppsServiceConnector then fails on the main looper. Tests whose code logs events call
 * bind() first: the connector then binds a real NineAppsService.
 */
public final class BoundLogService {

    public static NineAppsService bind() {
        Application app = RuntimeEnvironment.getApplication();
        NineAppsService service = Robolectric.buildService(NineAppsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NineAppsService.class), service.onBind(null));
        return service;
    }
}
