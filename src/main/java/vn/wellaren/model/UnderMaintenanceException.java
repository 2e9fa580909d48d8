/*
 * Shared instance for code 9001. The empty message from mask 2 lets getMessage show the
 * under-maintenance resource text instead.
 */
package vn.wellaren.model;

import vn.wellaren.core.R;

public final class UnderMaintenanceException extends WellarenException {
    public static final UnderMaintenanceException INSTANCE;

    public UnderMaintenanceException() {
        super(9001, null, R.string.py_text_message_error_under_maintenance, 2, null);
    }

    static {
        UnderMaintenanceException underMaintenanceException = new UnderMaintenanceException();
        INSTANCE = underMaintenanceException;
    }
}
