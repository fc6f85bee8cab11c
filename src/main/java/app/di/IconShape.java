package app.di;

/** Which of the launcher's shapes IconShaper fits an icon into: PRIMARY, the user's icon shape. */
public enum IconShape {
    PRIMARY
}
