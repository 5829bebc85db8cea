/*
 * Names the two colour themes the app can use, light and dark.
 */
package unnamed;

public enum ThemeMode {
	Light, Dark
}
