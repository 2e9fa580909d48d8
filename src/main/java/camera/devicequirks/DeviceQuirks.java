/*
 * Keeps the current set of CameraX quirks in a volatile static field. The static initializer
 * subscribes to QuirkSettingsHolder on a direct executor. Each settings value it receives rebuilds
 * the set through QuirksFactory, and getQuirk and getQuirks read whichever set was built last.
 */
package camera.devicequirks;

import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettings;
import androidx.camera.core.impl.QuirkSettingsHolder;

import androidx.camera.core.Logger;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

public abstract class DeviceQuirks {

    public static volatile Quirks quirks;

    static {
        QuirkSettingsHolder.instance()
                .observe(CameraXExecutors.directExecutor(), obj -> DeviceQuirks.initialize((QuirkSettings) obj));
    }

    public static void initialize(QuirkSettings settings) {
        quirks = new Quirks(QuirksFactory.createQuirks(settings));
        Logger.d("DeviceQuirks", "core DeviceQuirks = " + Quirks.toString(quirks));
    }

    public static Quirk getQuirk(Class quirkClass) {
        return quirks.get(quirkClass);
    }

    public static Quirks getQuirks() {
        return quirks;
    }
}
