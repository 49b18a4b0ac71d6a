package fishnoodle._engine30;

import android.preference.PreferenceActivity;

/** Stand-in for the outside engine's settings screen base. */
public class BaseSettingsActivity extends PreferenceActivity {
}
