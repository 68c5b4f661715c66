/*
 * Inherits all behaviour from Api24Installer and declares nothing of its own.
 */
package app.compat2;

import base.Api24Installer;

public final class LegacyAppShim extends Api24Installer {
}
