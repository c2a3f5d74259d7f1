package unnamed;

import sama.framework.app.GameScreen;

/**
 * About page of the book (item 1 of the About menu): a short text under a title; back returns to
 * the screen that opened it. SettingsScreen is a page of the same shape.
 */
public class ReaderScreen extends Menu
{
	private static final String[] ABOUT = {
		"این برنامه متن کتاب را با شرح و ترجمه نشان می‌دهد.",
		"یعرض هذا البرنامج نص الکتاب مع شرحه وترجمته.",
		"This reader shows the text of the book with its commentary and translation." };
	private final GameScreen back;
	private final String picture;
	private final short[] text;

	public ReaderScreen( GameScreen back )
	{
		this( back, GameState.strings.get( 7 ), null, GameState.convert( ABOUT[GameState.language] ));
	}

	protected ReaderScreen( GameScreen back, short[] title, String picture, short[] text )
	{
		super( title, (byte) 0 );
		this.back = back;
		this.picture = picture;
		this.text = text;
	}

	protected final void addItems( MenuBuilder builder )
	{
		if ( picture != null )
		{
			builder.addItem( new ResourceItem( picture ));
		}
		builder.addItem( new Animator( getWidth(), getContentHeight(), text, listFont, MenuBuilder.textColor, true, null ));
	}

	protected final void buildMenu()
	{
		addCommand( new Command( 1, GameState.strings.get( 13 )), 0 );
	}

	/**
	 * The only command is back.
	 */
	public final void handleCommand( Command command )
	{
		canvas.setScreen( back );
	}
}
