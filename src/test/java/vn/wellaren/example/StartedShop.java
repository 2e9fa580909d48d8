package vn.wellaren.example;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A job tested as the start command runs it: the example shop and the stand-in server, started
 * afresh for each test; the test drives them through {@link #app}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedShop {
    protected final Launcher app = new Launcher();

    @Before
    public void start() throws Exception {
        app.quietMs = 300;
        app.start();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }
}
