package vn.wellaren.example;

import java.util.List;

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

    /** The last line the shop got from the SDK, or "" when none came. */
    protected String lastResult() {
        List<String> results = app.shop().results;
        return results.isEmpty() ? "" : results.get(results.size() - 1);
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }
}
