/*
 * Robolectric tests that check the launcher entry, the widget-enable broadcast and the widget
 * update of this app, each ending in an intent that carries personaId 2. The launcher test and the
 * widget-update test both end in assertOpensFolderAndFinishes, so the activity is checked the same
 * way whether it is opened from the launcher or from a widget tap.
 */
package com.sec.knox.shortcutii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds ShortcutActivityII with the given intent and runs it through create, start and
     * resume. It then expects the first activity started to be the KnoxFolder class with personaId
     * 2, and expects the activity to be finishing.
     */
    private void assertOpensFolderAndFinishes(Intent launch) {
        Activity activity = Robolectric.buildActivity(ShortcutActivityII.class, launch).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sec.knox.knoxsetupwizardclient.shortcut.KnoxFolder", started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail rather than pass.
        assertEquals(2, started.getIntExtra("personaId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherListsTheActivityAndItOpensTheFolder() {
        PackageManager pm = app.getPackageManager();
        // setPackage limits resolution to this app's own launcher activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launch, 0);
        // Only the first match is checked, and get(0) throws if nothing resolves.
        assertEquals(ShortcutActivityII.class.getName(), found.get(0).activityInfo.name);
        assertEquals(app.getString(R.string.knox_second_shortcut_name), found.get(0).loadLabel(pm).toString());
        // Making the launcher intent explicit lets buildActivity receive the same action and
        // category a launcher would send.
        assertOpensFolderAndFinishes(launch.setClassName(app, ShortcutActivityII.class.getName()));
    }

    @Test
    public void enabledSendsInstallWidgetForPersona2() {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, ShortcutAppWidgetProviderii.class));
        // Broadcasts are queued on the main looper, so it must run before the sent intents are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = null;
        // Keeps the last INSTALL_WIDGET intent; if none was sent, install stays null and the next
        // line throws.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.sec.knox.action.INSTALL_WIDGET".equals(sent.getAction())) install = sent;
        }
        assertEquals(2, install.getIntExtra("personaId", 0));
    }

    @Test
    public void updateBindsOwnWidgetsTapToTheActivityAndLeavesOthersAlone() throws Exception {
        ComponentName own = new ComponentName(app, ShortcutAppWidgetProviderii.class);
        assertEquals(R.xml.knox_shortcutii_widget_info, app.getPackageManager()
                .getReceiverInfo(own, PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.addBoundWidget(1, providerInfo(own));
        // Id 2 belongs to another app's provider, yet the update names both ids.
        widgets.addBoundWidget(2, providerInfo(new ComponentName("other.app", "other.app.Provider")));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(own)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1, 2}));
        shadowOf(Looper.getMainLooper()).idle();

        // A null view for id 2 shows that only widgets of this provider got views.
        assertNull(widgets.getViewFor(2));
        widgets.getViewFor(1).findViewById(R.id.knox_shortcut_icon2).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortcutActivityII.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("personaId", 0));
        assertOpensFolderAndFinishes(tap);
    }

    /**
     * Only provider is filled in, since the shadow matches widgets by it.
     */
    private static AppWidgetProviderInfo providerInfo(ComponentName provider) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        return info;
    }
}
