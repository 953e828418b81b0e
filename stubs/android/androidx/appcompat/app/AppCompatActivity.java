/* Stand-in for androidx.appcompat (served only as an AAR whose theme resources, with those of the AARs it needs, Debian's aapt would have to merge): a plain Activity. */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
