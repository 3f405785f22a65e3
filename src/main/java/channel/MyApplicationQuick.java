/*
 * Application subclass whose onCreate only runs GameApplication's own startup.
 */
package channel;

import com.dreamcityxiaomi.GameApplication;

public class MyApplicationQuick extends GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
