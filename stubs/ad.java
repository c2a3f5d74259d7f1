// Stand-in for the advertising screen that the action bar looks up by name: no advertising service
// is rebuilt here, so no screen is ever an ad and the fire key acts on every screen.

/**
 * The screen type that keeps the fire key for itself.
 */
public abstract class ad extends sama.framework.app.GameScreen
{
}
