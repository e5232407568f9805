// Stand-in for the cocos2d-x engine's activity (not rebuilt here): a plain Activity, nothing more.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here; the engine's activity sets up its GL view and native library.
 */
public class Cocos2dxActivity extends Activity {
}
