/*
 * Unchecked exception for permissions missing from the manifest, with messages for none registered
 * or one named permission.
 */
package com.uni.s668w.opensdk.xpermission;

final class ManifestRegisterException extends RuntimeException {
    ManifestRegisterException() {
        super("No permissions are registered in the manifest file");
    }
    ManifestRegisterException(String permission) {
        super(permission + ": Permissions are not registered in the manifest file");
    }
}
