/*
 * Base MIDlet that publishes itself and its shared objects in static fields and runs a memory
 * collection when constructed. On first start it creates the single MainCanvas and shows the
 * screen returned by the subclass's getPortlet; later startApp calls only bring that canvas back.
 * showOtherForm and showSamaForm swap between a plain Displayable and the canvas, calling onHide
 * or onResume on the current screen. quitApp nulls appViewer and instance, so static helpers that
 * use instance must not run afterwards.
 */
package sama.framework.app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.DisplayOptions;
import unnamed.MemoryManager;

/**
 * Common base class for application entry points.
 */
public abstract class Application extends MIDlet
{
	public static Application instance;
	public static MainCanvas appViewer;
	public static DisplayOptions displayOptions;
	public static boolean paused = false;
	public static MemoryManager gc;
	public static boolean touchScreenPhone = false;
	public static boolean hasLowMemory;

	public Application()
	{
		instance = this;
		gc = new MemoryManager();
		gc.collect();
	}

	public void startApp()
	{
		// appViewer is null only before the first start or after quitApp.
		if (appViewer == null)
		{
			appViewer = new MainCanvas();
			Display.getDisplay(this).setCurrent(appViewer);
			appViewer.setScreen(getPortlet());
		}
		else
		{
			Display.getDisplay(this).setCurrent(appViewer);
		}
	}

	public static void showOtherForm(Displayable form)
	{
		MainCanvas.getCurrentScreen().onHide();
		Display.getDisplay(instance).setCurrent(form);
	}

	public static void showSamaForm()
	{
		MainCanvas.getCurrentScreen().onResume();
		Display.getDisplay(instance).setCurrent(appViewer);
	}

	public abstract GameScreen getPortlet();

	public void pauseApp()
	{
		Application.instance.notifyPaused();
	}

	public void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}

	public static void quitApp()
	{
		appViewer = null;
		Application.instance.destroyApp(true);
		Application.instance.notifyDestroyed();
		Application.instance = null;
	}

	public static void hide()
	{
		try
		{
			Display.getDisplay(instance).setCurrent(null);
		}
		catch (Exception e)
		{
		}
	}

	public static void unhide()
	{
		Display.getDisplay(instance).setCurrent(appViewer);
	}
}
