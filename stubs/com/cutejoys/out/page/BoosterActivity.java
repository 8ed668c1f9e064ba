// Stand-in for the out-of-app page com.cutejoys.out.page.BoosterActivity (a plain empty page).
package com.cutejoys.out.page;

import android.app.Activity;

public class BoosterActivity extends Activity {
}
