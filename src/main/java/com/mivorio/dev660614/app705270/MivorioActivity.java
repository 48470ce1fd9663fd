/*
 * Base activity whose subclasses supply the layout, title, navigation, top-level list and licence
 * answer as hooks. initializeActivity applies them in a fixed order, and a subclass calls it from
 * onCreate after super.onCreate, as the test activity does. The options menu adds About, tints
 * every icon, and routes selections to ThemeConfig before the framework.
 */
package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * Base of the app's activities: layout, title, Up arrow and licence gate from the hooks each activity overrides,
 * and the common options menu
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Whether the action bar shows the Up arrow
     */
    protected abstract boolean hasNavigation();

    /**
     * The top-level activities, as class names relative to the package
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    /**
     * Whether the licence the build is bound to lets this activity run
     */
    protected abstract boolean isFeatureEnabled();

    protected abstract void setContentLayout();

    /**
     * Set the layout, the title and the Up arrow, then ask the licence hook; a refusal shows a message and
     * finishes the activity. The layout is set first, since the activities go on using their views.
     */
    protected final void initializeActivity() {
        setContentLayout();
        setTitle(getActivityTitle());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && hasNavigation()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // finish() does not stop the caller: initializeActivity returns normally, and the rest of
        // onCreate still runs on a finishing activity.
        if (!isFeatureEnabled()) {
            Toast.makeText(this, R.string.licence_refused, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // About is added before the tint loop, so it is tinted too.
        menu.add(Menu.NONE, R.id.about, Menu.NONE, R.string.options_menu_about);

        // Icons are drawn black; tint them to read on the action bar.
        int color = ContextCompat.getColor(this, R.color.action_bar_icon);
        // Only items already in the menu are tinted, so a subclass must add its own items before
        // this loop runs for them to match.
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tint(menu.getItem(i), color);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Items ThemeConfig does not handle fall through to the framework's default.
        return ThemeConfig.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * The licence gate. Its key names the licence the build is bound to: "none" needs no licence and passes.
     * Any other key would need a licence server, which this app has not got, so it refuses.
     */
    public static final class LicenseChecker {
        public boolean isEnabled(final Context context, final String key) {
            // Comparing from the literal keeps a null key from throwing; null, like any key but
            // "none", is refused.
            return "none".equals(key);
        }
    }
}
