package unnamed;

import javax.microedition.lcdui.Image;

import sama.framework.app.ConfigStore;

/**
 * A soft-key or pop-up command. key is the shortcut key code that fires it, 0 for none.
 */
public final class Command
{
	public final int id;
	public final int key;
	private final short[] label;
	private final String iconPath;
	private Image icon;
	private boolean selected;

	public Command( int id, short[] label )
	{
		this( id, label, null, 0 );
	}

	public Command( int id, short[] label, String iconPath )
	{
		this( id, label, iconPath, 0 );
	}

	public Command( int id, short[] label, String iconPath, int key )
	{
		this.id = id;
		this.label = label;
		this.iconPath = iconPath;
		this.key = key;
	}

	public final int getId()
	{
		return id;
	}

	public final short[] getLabel()
	{
		return label;
	}

	/**
	 * Loaded on first use; a missing image gives no icon.
	 */
	public final Image getIcon()
	{
		if ( icon == null && iconPath != null )
		{
			icon = ImageLoader.loadFromPath( iconPath );
		}
		return icon;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final void setSelected( boolean selected )
	{
		this.selected = selected;
	}

	public static int getRowHeight()
	{
		return 22 * ConfigStore.variant;
	}

	public static int getMarginWidth()
	{
		return 20 * ConfigStore.variant;
	}
}
