/*
 * Installs a security manager that allows every permission but turns System.exit into a
 * SecurityException, runs the code, puts the previous manager back and fails the test unless that
 * exception came out.
 */
package channel;

import static org.junit.Assert.assertTrue;

import java.security.Permission;

/**
 * Runs code that ends with System.exit(0), keeping the test JVM alive, and asserts that it tried to exit.
 */
final class NoExit {

    static void expectExit(Runnable code) {
        SecurityManager old = System.getSecurityManager();
        boolean exited = false;
        System.setSecurityManager(new SecurityManager() {
            // Both checkPermission overrides are empty so that only the exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
        } catch (SecurityException e) {
            exited = true;
        } finally {
            // Restored in finally so that a failing run does not leave exits blocked for later
            // tests.
            System.setSecurityManager(old);
        }
        assertTrue("System.exit was not called", exited);
    }
}
