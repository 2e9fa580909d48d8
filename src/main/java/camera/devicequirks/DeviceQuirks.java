package camera.devicequirks;

import androidx.camera.core.impl.C0_2;
import androidx.camera.core.impl.x0_2;
import androidx.camera.core.impl.y0_2;
import androidx.camera.core.impl.z0_2;

import logging.Logger;

import executors.ExecutorProvider;

public abstract class DeviceQuirks {

    /**
     * Volatile because initialize assigns it on the executor thread while other threads read it.
     * It is null until initialize runs, so getQuirk throws NullPointerException before then.
     */
    public static volatile C0_2 quirks;

    static {
        z0_2.b()
                .c(ExecutorProvider.executor(), obj -> DeviceQuirks.initialize((y0_2) obj));
    }

    public static void initialize(y0_2 settings) {
        quirks = new C0_2(QuirksFactory.createQuirks(settings));
        Logger.log("DeviceQuirks", "core DeviceQuirks = " + C0_2.d(quirks));
    }

    public static x0_2 getQuirk(Class quirkClass) {
        return quirks.b(quirkClass);
    }

    public static C0_2 getQuirks() {
        return quirks;
    }
}
