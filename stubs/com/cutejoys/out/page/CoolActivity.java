// Stand-in for the out-of-app page com.cutejoys.out.page.CoolActivity (a plain empty page).
package com.cutejoys.out.page;

import android.app.Activity;

public class CoolActivity extends Activity {
}
