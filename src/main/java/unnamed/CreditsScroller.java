package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;
import sama.framework.app.MainCanvas;

/**
 * Scrolls the Credits view until it reports finished or stops moving. On exit it always clears the
 * running flag.
 */
final class CreditsScroller implements Runnable
{
	private final Credits this0;
	/* synthetic */
	CreditsScroller( Credits this0 )
	{
		this( this0, (byte) 0 );
	}// end <synthetic> CreditsScroller...

	/* synthetic */
	private CreditsScroller( Credits this0, byte mangledConstructorFlag )
	{
		this.this0 = this0;
	}// end CreditsScroller...

	public final void run()
	{
		int prevPos;
		Graphics g;
		int step;
		Painter painter;
		int endPos;
		// Starts at MAX_VALUE so the first frame never counts as unchanged.
		prevPos = 2147483647;

		endPos = this0.getViewHeight();
		g = MainCanvas.getCanvasGraphics();
		painter = new Painter( g );
		painter.begin( ((Credits) this0).rect );

		while( true )
		{
			AnimationTimer.sleep( 10 );

			if( Credits.isFinished( this0 ) )
			{
				break;
			}

			// Each frame the offset moves half of the remaining distance, so the scroll eases
			// toward rest.
			Credits.setOffset( this0, ( ( Credits.getScreenHeight( this0 ) - Credits.getMarginHeight( this0 ) ) - Credits.getOffset( this0 ) ) / 2.0F );

			if( Credits.getOffset( this0 ) < 0 )
			{
				Credits.setOffset( this0, 0 );
			}
			else
			{
				step = Credits.getY( this0 );

				// If the position is unchanged since the last frame and the view is not stalled,
				// scrolling has settled.
				if( !this0.stalled && step == prevPos )
				{
					break;
				}

				prevPos = step;

				if( ( step + this0.getHeight() ) > ( endPos + 50 ) )
				{
					// Pulls the view back so its bottom stays within 50 px past endPos.
					Credits.setScrollOffset( this0, ( endPos + 50 ) - ( step + this0.getHeight() ) );

					if( Credits.getOffset( this0 ) < 0 )
					{
						Credits.setOffset( this0, 0 );
					}
				}
				else
				{
					if( Application.hasLowMemory )
					{
						MainCanvas.paintCurrent();
					}
					else
					{
						this0.draw( g );
					}

					Credits.advance( this0 );
					MainCanvas.flushCanvas();
				}
			}
		}

		// The loop only exits by break, so this cleanup runs on every path.
		painter.end();
		Credits.setRunning( this0, false );
	}// end run
}// end class
