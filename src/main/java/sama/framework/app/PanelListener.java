package sama.framework.app;

/**
 * Told when a panel, dialog or background task finishes; the argument is the source.
 */
public interface PanelListener
{
	void onSelected( Object source );
}
