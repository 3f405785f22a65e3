// Stand-in for the channel SDK, which no registry serves: only what channel/ calls, so that the game runs here.
package com.dreamcityxiaomi;

import android.app.Application;

public class GameApplication extends Application {
}
