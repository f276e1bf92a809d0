package com.dorrorex.radiomariaworldstations;

import java.security.Permission;

/**
 * Keeps the test JVM alive where the app ends its process with System.exit: the exit is refused
 * and reported instead.
 */
final class ExitTrap {

    /** Runs the action and tells whether it called System.exit. */
    @SuppressWarnings("removal")
    static boolean exits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // setSecurityManager throws UnsupportedOperationException on Java 18 and later unless
        // java.security.manager=allow is set.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // Only the refusal made here counts. Any other SecurityException gives false.
            return e.getMessage().startsWith("exit ");
        } finally {
            // Restored even when the action throws something else.
            System.setSecurityManager(previous);
        }
    }
}
