// Stand-in for the Wear OS support library (not the real library): an Activity base for watch
// screens. There is no ambient (always-on) mode here, so setAmbientEnabled only records the request.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    private boolean ambientEnabled;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }
}
