/*
 * Empty callback type passed to PermissionRequester with each permission request.
 */
package net.zenberix;

public interface PermissionCallback {
}
