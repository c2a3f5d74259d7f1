/*
 * Animates the Credits view on the canvas graphics. Every 10 ms it recomputes the speed, stops
 * once the credits are finished or the scroll position stops changing, and clamps overscroll past
 * the view height plus 50. On exit it ends the painter and clears the running flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;
import sama.framework.app.MainCanvas;

final class CreditsScroller implements Runnable
{
	private final Credits credits;

	CreditsScroller( Credits credits )
	{
		this.credits = credits;
	}

	public final void run()
	{
		int prevPos;
		Graphics g;
		int pos;
		Painter painter;
		int endPos;
		// Starts above any real position, so the first frame never matches and never ends the
		// loop.
		prevPos = Integer.MAX_VALUE;

		endPos = credits.getViewHeight();
		g = MainCanvas.getCanvasGraphics();
		painter = new Painter( g );
		painter.begin( credits.rect );

		while( true )
		{
			AnimationTimer.sleep( 10 );

			if( Credits.isFinished( credits ) )
			{
				break;
			}

			// Each frame the speed is half of the remaining distance, so the scroll eases
			// toward rest.
			Credits.setSpeed( credits, ( ( Credits.getDistance( credits ) - Credits.getTravelled( credits ) ) - Credits.getSpeed( credits ) ) / 2.0F );

			if( Credits.getSpeed( credits ) < 0 )
			{
				Credits.setSpeed( credits, 0 );
			}
			else
			{
				pos = Credits.getScrollY( credits );

				// An unchanged position ends the animation unless stalled is set.
				if( !credits.stalled && pos == prevPos )
				{
					break;
				}

				prevPos = pos;

				// For example, endPos 200, pos 180 and height 100 give 280 > 250, so the offset is
				// set to -30.
				if( ( pos + credits.getHeight() ) > ( endPos + 50 ) )
				{
					Credits.setScrollOffset( credits, ( endPos + 50 ) - ( pos + credits.getHeight() ) );

					if( Credits.getSpeed( credits ) < 0 )
					{
						Credits.setSpeed( credits, 0 );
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
						credits.draw( g );
					}

					Credits.advance( credits );
					MainCanvas.flushCanvas();
				}
			}
		}

		painter.end();
		Credits.setRunning( credits, false );
	}
}
