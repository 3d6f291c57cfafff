package app.screens;

/**
 * Marks the screens that show or edit the theme colours.
 */
public interface ThemeAware {
}
